/*
 * Fetches the recording white list with command 1008, sending the plugin version, the current
 * game's package name and device info. A successful response with a body is handed to
 * SCRWhiteList.onWhiteListFinish. Every other outcome, a null response, a null body or a failure,
 * is only logged.
 */
package com.tencent.qqgamemi.srp.protocol;

import RalvoMex.TBodyGetGameJoyRecordingWhiteListReq;
import RalvoMex.TBodyGetGameJoyRecordingWhiteListRsp;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SCRWhiteList;

public class SCRWhiteListRequest extends SCRProtocolRequest {

    private static final String TAG = "SCRWhiteListRequest";

    public SCRWhiteListRequest() {
        // No handler is passed and what is 0, so results are handled in the callbacks below.
        super(1008, null, 0);
        setNeedDeviceInfo(true);
    }

    @Override
    public Class<? extends JceStruct> getResponseClass() {
        return TBodyGetGameJoyRecordingWhiteListRsp.class;
    }

    @Override
    public void onRequestSuccess(ProtocolResponse response) {
        // The white list is updated only when both the protocol response and its business body are
        // present.
        if (response != null) {
            TBodyGetGameJoyRecordingWhiteListRsp rsp = (TBodyGetGameJoyRecordingWhiteListRsp) response.getBusiResponse();
            if (rsp != null) {
                SCRWhiteList.getInstance().onWhiteListFinish(rsp);
            } else {
                LogUtil.e(TAG, "update white list failed(onRequestSuccess but business response is empty).");
            }
        } else {
            LogUtil.e(TAG, "update white list failed(onRequestSuccess but protocolResponse is empty).");
        }
    }

    @Override
    public void onRequestFailed(ProtocolResponse response) {
        if(response != null) {
            LogUtil.e(TAG, "update white list failed --> " + response.getResultCode());
        } else {
            LogUtil.e(TAG, "update white list failed.");
        }
    }

    @Override
    protected JceStruct packageJceStruct(Object... params){
        TBodyGetGameJoyRecordingWhiteListReq req = new TBodyGetGameJoyRecordingWhiteListReq();

        PluginInfo pluginInfo = SCRPlugin.getInstance().getScrPluginInfo();
        req.setVersion(pluginInfo.version);

        // The foreground package name as reported by QMiApi; null becomes an empty string so the
        // field is never null when sent.
        req.gamePkgName = QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getCurrentPackageName();
        if(req.gamePkgName == null){
            req.gamePkgName = "";
        }
        return req;
    }
}
