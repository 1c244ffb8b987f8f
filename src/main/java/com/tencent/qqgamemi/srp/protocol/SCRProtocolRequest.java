/*
 * Base for this plugin's requests: passes command, handler, what and params to QMiProtocolRequest,
 * and fills a request header with app id 10005 and the plugin version as a string.
 */
package com.tencent.qqgamemi.srp.protocol;

import RalvoMex.TPkgReqHead;

import android.os.Handler;

import com.tencent.qqgamemi.protocol.QMiProtocolRequest;
import com.tencent.qqgamemi.srp.SCRPlugin;

public abstract class SCRProtocolRequest extends QMiProtocolRequest {
	private static final int APPID = 10005;
	public SCRProtocolRequest(int cmd, Handler handler, int what, Object ... params) {
		super(cmd, handler, what, params);
	}
	
	protected void fillCustomHeader(TPkgReqHead header) {
		header.setAppVer(String.valueOf(SCRPlugin.getInstance().getScrPluginInfo().version));
        header.setAppId(APPID);
    }
}
