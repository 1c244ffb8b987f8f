/*
 * Records which adapter position is pinned and the view drawn for it.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.View;

class PinnedHeaderInfo {

	public int position;

	public View view;

}
