/*
 * Single no-argument callback; implementers receive no state with it.
 */
package com.tencent.qqgamemi.srp.ui.component;

public interface OnReadyListener
{
	public void onReady();
}
