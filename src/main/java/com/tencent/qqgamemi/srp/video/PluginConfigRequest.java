/*
 * Fetches the recording configuration for the current plugin version as command 1006 through the
 * ScrBaseRequest header. On success it hands the returned config list to RecordConfigManager.
 * Failures are only logged, with the result code when a response exists.
 */
package com.tencent.qqgamemi.srp.video;

import RalvoMex.TBodyGetGameJoyRecordingConfReq;
import RalvoMex.TBodyGetGameJoyRecordingConfRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.RecordConfigManager;
import com.tencent.qqgamemi.srp.SCRPlugin;

public class PluginConfigRequest extends ScrBaseRequest {

    private static final String LOG_TAG = "PluginConfigRequest";

    public PluginConfigRequest(Handler handler, int seqNo) {
        super(1006, handler, seqNo);
        setNeedDeviceInfo(true);
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetGameJoyRecordingConfRsp.class;
    }

    @Override
    public void onRequestSuccess(ProtocolResponse response) {
        TBodyGetGameJoyRecordingConfRsp rsp = (TBodyGetGameJoyRecordingConfRsp) response.getBusiResponse();
        // A null business response leaves the saved config unchanged.
        if (null != rsp) {
            RecordConfigManager.getInstance().saveConfigList(rsp.getConfList());
        }
    }

    @Override
    public void onRequestFailed(ProtocolResponse response) {
        if (null != response) {
            LogUtil.e(LOG_TAG, "update plugin config failed --> " + response.getResultCode());
        } else {
            LogUtil.e(LOG_TAG, "update plugin config failed.");
        }
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetGameJoyRecordingConfReq req = new TBodyGetGameJoyRecordingConfReq();
        // The plugin version goes here in the body as well as in the header written by
        // ScrBaseRequest.
        req.setVersion(SCRPlugin.getInstance().getScrPluginInfo().version);
        return req;
    }
}
