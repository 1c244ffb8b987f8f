/*
 * Callbacks for the record, menu and back buttons, each receiving the toolbar that was clicked.
 */
package com.tencent.qqgamemi.srp.ui;

public interface ToolbarActions {
	public void onRecordClick(Toolbar toolbar);

	public void onMenuClick(Toolbar toolbar);

	public void onBackClick(Toolbar toolbar);
}
