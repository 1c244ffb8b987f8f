/*
 * Requests the recording configuration from the server with command 1006, sending the plugin
 * version along with device info. The response body is decoded as TBodyGetGameJoyRecordingConfRsp,
 * and on success its config list goes to SCRConfig.onConfigChange. Failures are only logged, with
 * the result code when a response exists.
 */
package com.tencent.qqgamemi.srp.protocol;

import RalvoMex.TBodyGetGameJoyRecordingConfReq;
import RalvoMex.TBodyGetGameJoyRecordingConfRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRConfig;
import com.tencent.qqgamemi.srp.SCRPlugin;

public class PluginConfigRequest extends SCRProtocolRequest {
    private static final String TAG = "PluginConfigRequest";
    public PluginConfigRequest(Handler handler, int what) {
        super(1006, handler, what);
        setNeedDeviceInfo(true);
    }

    @Override
    public Class<? extends JceStruct> getResponseClass() {
        return TBodyGetGameJoyRecordingConfRsp.class;
    }

    @Override
    public void onRequestSuccess(ProtocolResponse response) {
        // The cast matches getResponseClass(); a null business body is ignored, so SCRConfig is
        // not told of any change.
        TBodyGetGameJoyRecordingConfRsp rsp = (TBodyGetGameJoyRecordingConfRsp) response.getBusiResponse();
        if (rsp != null) {
            SCRConfig.getInstance().onConfigChange(rsp.getConfList());
        }
    }

    @Override
    public void onRequestFailed(ProtocolResponse response) {
        if (response != null){
            LogUtil.e(TAG, "update plugin config failed --> " + response.getResultCode());
        } else {
            LogUtil.e(TAG, "update plugin config failed.");
        }
    }

    @Override
    protected JceStruct packageJceStruct(Object... params) {
        TBodyGetGameJoyRecordingConfReq req = new TBodyGetGameJoyRecordingConfReq();

        // The version sent is the one in the plugin info, the same value SCRProtocolRequest puts
        // in the header.
        PluginInfo pluginInfo = SCRPlugin.getInstance().getScrPluginInfo();
        req.setVersion(pluginInfo.version);

        return req;
    }
}
