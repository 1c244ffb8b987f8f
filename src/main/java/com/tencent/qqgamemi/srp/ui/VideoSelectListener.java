/*
 * Callback that receives the path or URL of the video chosen in a list.
 */
package com.tencent.qqgamemi.srp.ui;

public interface VideoSelectListener {

	void onSelect(String videoUrl);
}
