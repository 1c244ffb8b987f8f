package com.tencent.qqgamemi.srp.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqgamemi.srp.task.SendConfigTask;

/**
 * Shows the result of the config request sent from ConfigDebugDialog: code 0 is success, any other
 * code is the server's or the transport's failure.
 */
class ConfigDebugHandler extends Handler {

	final ConfigDebugDialog dialog;

	ConfigDebugHandler(ConfigDebugDialog dialog, Looper looper) {
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SendConfigTask.MSG_RESULT) {
			dialog.showConfirmDialog(msg.arg1 == 0 ? "发送成功" : "发送失败",
					"result " + msg.arg1 + (msg.obj != null ? ": " + msg.obj : ""), null);
		}
	}
}
