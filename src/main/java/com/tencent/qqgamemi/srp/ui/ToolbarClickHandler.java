/*
 * Implements the toolbar buttons for SrpUIManager. A record click first requires mounted external
 * storage with at least 50 MB free, then branches on the plugin's record type. Recording starts
 * only for the success type, and only when no record task exists or it is not busy. The menu opens
 * the video manager panel, and back logs a statistic then finishes the toolbar.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;
import com.tencent.qqgamemi.srp.util.SysUtil;

class ToolbarClickHandler implements ToolbarActions {
	final SrpUIManager manager;

	ToolbarClickHandler(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void onRecordClick(Toolbar toolbar) {
		// Storage is checked before the record type, so a low-space device shows the storage
		// notice even when recording is otherwise unsupported.
		if (!SysUtil.isExternalStorageMounted() || SysUtil.getAvailableMb() < 50.0) {
			this.manager.showLowStorageOnInit();
			return;
		}
		// Only RECORD_SUCCESS can record; the others show their notice. Any other value does
		// nothing.
		switch (SCRPlugin.getInstance().getRecordType()) {
		case SCRPlugin.RECORD_SUCCESS: {
			// Fast unlocked check. If a task is busy, the user is asked whether to stop it rather
			// than a second recording starting.
			if (this.manager.recordTask == null || !this.manager.recordTask.isBusy()) {
				// check again under the lock before starting a new recording
				synchronized (this) {
					if (this.manager.recordTask == null || !this.manager.recordTask.isBusy()) {
						this.manager.hideRecordStatus();
						this.manager.startRecording();
					} else {
						this.showAlreadyRecordingDialog();
					}
				}
				// The statistic is logged whenever the first check passes, even if the locked
				// check then shows the already-recording dialog.
				UserAccessStatics.addQMiAction(2002, this.manager.context);
			} else {
				this.showAlreadyRecordingDialog();
			}
			break;
		}
		case SCRPlugin.RECORD_NOT_ROOT:
			SCRPlugin.getInstance().showRootDenied();
			break;
		case SCRPlugin.RECORD_NOT_SUPPORT: {
			TimedDialog
					.makeText(
							this.manager.context,
							this.manager.context.getResources().getString(
									R.string.not_support_to_record),
							2500).show();
			break;
		}
		case SCRPlugin.RECORD_NOT_SPACE:
			this.manager.showLowStorageOnInit();
			break;
		}
	}

	private void showAlreadyRecordingDialog() {
		// Offers an OK button, wired to StopRecordConfirmListener which requests a stop, and a
		// cancel button with no listener. The warning log notes that the start request was
		// ignored.
		this.manager.showDialogWithButtons("\u542f\u52a8\u5f55\u5c4f\u5931\u8d25",
				"\u5f55\u5c4f\u5df2\u7ecf\u542f\u52a8\uff0c\u662f\u5426\u505c\u6b62?",
				R.string.ok, new StopRecordConfirmListener(this),
				R.string.cancel, null);
		LogUtil.w("SrpUIManager",
				"Another record task has started,ingnore current start record request.");
	}

	@Override
	public void onMenuClick(Toolbar toolbar) {
		VideoManagerPanel.open(this.manager.context, 0);
	}

	@Override
	public void onBackClick(Toolbar toolbar) {
		UserAccessStatics.addQMiAction(2001, this.manager.context);
		toolbar.finish();
	}
}
