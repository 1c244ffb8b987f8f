/*
 * Callbacks from the video list dialog: ready, play with a file path, and close.
 */
package com.tencent.qqgamemi.srp.ui;

public interface VideoDialogListener {

	
	void onReady();

	
	void onPlay(String filePath);

	
	void onClose();
}
