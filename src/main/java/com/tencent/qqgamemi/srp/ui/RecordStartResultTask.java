/*
 * Applies a recording start outcome on the main thread. On success it hides the scroll entry when
 * the plugin helper version is at least 6, then hides the toolbar and shows the status panel. On
 * failure it hides the panel and shows an error dialog.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.plugin.api.QMiApi;

class RecordStartResultTask implements Runnable {
	final RecordStartHandler handler;
	final boolean success;

	RecordStartResultTask(RecordStartHandler handler, boolean success) {
		super();
		this.handler = handler;
		this.success = success;
	}

	@Override
	public void run() {
		if (this.success) {
			if (this.handler.manager.pluginHelper.currentVersion() >= 6) {
				QMiApi.getInstance(this.handler.manager.context).hideScrollQMi();
			}
			this.handler.manager.hideToolbar();
			this.handler.manager.showRecordStatus();
		} else {
			this.handler.manager.hideRecordStatus();
			this.handler.manager.showDialog("\u9519\u8bef", "\u542f\u52a8\u5f55\u5236\u5931\u8d25", null);
		}
	}
}
