/*
 * Fetches the recording white list as command 1008, sending the current plugin version and the
 * current package name from QMiApi, and passes the returned list to WhiteListManager. It is built
 * without a handler and with sequence 0, so its results reach the rest of the app only through
 * WhiteListManager or the log. A missing response, a missing business body and a failure are each
 * logged as errors.
 */
package com.tencent.qqgamemi.srp.video;

import RalvoMex.TBodyGetGameJoyRecordingWhiteListReq;
import RalvoMex.TBodyGetGameJoyRecordingWhiteListRsp;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.WhiteListManager;

/**
 * update white list from qmi server.
 */
public class WhiteListRequest extends ScrBaseRequest {

	private static final String LOG_TAG = "SCRWhiteListRequest";

	public WhiteListRequest() {
		super(1008, null, 0);
		setNeedDeviceInfo(true);
	}

	@Override
	public void onRequestSuccess(ProtocolResponse response) {
		// Both the protocol response and its business body are checked, and when either is null
		// the log message names which one was empty.
		if(null != response) {
			TBodyGetGameJoyRecordingWhiteListRsp rsp = (TBodyGetGameJoyRecordingWhiteListRsp) response.getBusiResponse();
            if (null != rsp) {
                WhiteListManager.getInstance().onServerWhiteList(rsp);
            } else {
                LogUtil.e(LOG_TAG, "update white list failed(onRequestSuccess but business response is empty).");
            }
        } else {
            LogUtil.e(LOG_TAG, "update white list failed(onRequestSuccess but protocolResponse is empty).");
        }
	}

	@Override
	public void onRequestFailed(ProtocolResponse response) {
		if(null != response) {
            LogUtil.e(LOG_TAG, "update white list failed --> " + response.getResultCode());
        } else {
            LogUtil.e(LOG_TAG, "update white list failed.");
        }
	}
	
	@Override
	protected JceStruct packageJceStruct(Object... data) {
		TBodyGetGameJoyRecordingWhiteListReq req = new TBodyGetGameJoyRecordingWhiteListReq();
        req.setVersion(SCRPlugin.getInstance().getScrPluginInfo().version);
        String currentPkgName = QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getCurrentPackageName();
        // A null package name is sent as an empty string, so the field is never null.
        req.gamePkgName = null != currentPkgName ? currentPkgName : "";
		return req;
	}

    @Override
    public Class getResponseClass() {
        return TBodyGetGameJoyRecordingWhiteListRsp.class;
    }
}
