/*
 * Receives recording-agent callbacks for SrpUIManager. Storage warnings and encode progress go to
 * the manager on the calling thread. Save, stop and failure results are posted to the manager's
 * main handler as RecordSuccessTask, EncodeFailTask and RecordFailTask, so their UI work runs on
 * the UI thread. State changes are only logged.
 */
package com.tencent.qqgamemi.srp.ui;

import android.util.Log;

import com.tencent.qqgamemi.srp.agent.RecordTaskListener;

class RecordEventHandler implements RecordTaskListener {
	final SrpUIManager manager;

	RecordEventHandler(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void onStateChanged(int what, int arg1) {
		Log.i("SrpUIManager",
				"onRecordStateUpdate [state:" + what + "| stateValue:" + arg1 + "]");
	}

	@Override
	public void onSpaceWarning() {
		Log.i("SrpUIManager", "onLowStorageSpace");
		this.manager.showLowStorage();
	}

	@Override
	public void onSpaceCritical() {
		Log.i("SrpUIManager", "onStorageSpaceNotEnough");
		// The stop is requested first so recording ends, then the user is told. Both calls run
		// directly rather than being posted to mainHandler, unlike the result callbacks below.
		this.manager.requestStopRecord();
		this.manager.showDialog("\u5f55\u50cf\u5df2\u81ea\u52a8\u4fdd\u5b58",
				"\u7531\u4e8e\u7a7a\u95f4\u4e0d\u8db3\uff0c\u5f55\u50cf\u5df2\u81ea\u52a8\u7ec8\u6b62\uff0c\u521a\u624d\u7684\u5f55\u5c4f\u5df2\u81ea\u52a8\u4fdd\u5b58",
				null);
	}

	@Override
	public void onRecordSaved(String record) {
		Log.i("SrpUIManager", "onRecordSuccess:" + record);
		this.manager.mainHandler.post(new RecordSuccessTask(this, record));
	}

	@Override
	public void onRecordStopped() {
		// A stop callback is reported to the user as an encode failure.
		this.manager.mainHandler.post(new EncodeFailTask(this));
	}

	@Override
	public void onEncodeProgress(float progress) {
		// Not posted, so the manager receives progress on whatever thread delivers it.
		this.manager.updateRecordProgress(progress);
	}

	@Override
	public void onRecordFailed(int what) {
		this.manager.mainHandler.post(new RecordFailTask(this, what));
	}
}
