/*
 * Handler on a given looper for the float panel. Message 10202 registers WeChatShare with the
 * application context, and only when SysUtil returns an app id.
 */
package com.tencent.qqgamemi.srp.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.wxshare.WeChatShare;

class PanelHandler extends Handler {

	PanelHandler(SRPFloatPanel panel, Looper looper) {
		super(looper);
		this.panel = panel;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10202:
			String wxAppId = SysUtil.getWxAppId(panel.getContext());
			// A null app id skips registration, and nothing else is done.
			if (wxAppId != null)
				WeChatShare.getInstance().registerApp(panel.getContext().getApplicationContext(), wxAppId);
			break;
		}
	}
	
	final SRPFloatPanel panel;

}
