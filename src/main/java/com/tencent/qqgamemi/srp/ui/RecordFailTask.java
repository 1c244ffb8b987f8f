/*
 * Main-thread task for a failed recording. It hides the status panel and shows an error dialog
 * whose message ends with the failure code in parentheses; for example, code 3 gives "(3)".
 */
package com.tencent.qqgamemi.srp.ui;

class RecordFailTask implements Runnable {
	final RecordEventHandler handler;
	final int what;

	RecordFailTask(RecordEventHandler handler, int what) {
		super();
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void run() {
		this.handler.manager.hideRecordStatus();
		this.handler.manager
				.showDialog("\u5f55\u5236\u5931\u8d25",
						"\u5f55\u5236\u8fc7\u7a0b\u4e2d\u53d1\u751f\u9519\u8bef("
								+ this.what + ")", null);
	}
}
