/*
 * Base for the recording plugin requests: it stamps every request header with the plugin version
 * as a string and the fixed app id 10005.
 */
package com.tencent.qqgamemi.srp.video;

import RalvoMex.TPkgReqHead;

import android.os.Handler;

import com.tencent.qqgamemi.protocol.QMiProtocolRequest;
import com.tencent.qqgamemi.srp.SCRPlugin;

public abstract class ScrBaseRequest extends QMiProtocolRequest {

    private final static int APP_ID = 10005;

    public ScrBaseRequest(int cmdId, Handler observer, int sequence, Object... data) {
        // Unlike BaseVideoRequest, callers supply the sequence number passed to super.
        super(cmdId, observer, sequence, data);
    }

    @Override
    protected void fillCustomHeader(TPkgReqHead header) {
        String version = String.valueOf(SCRPlugin.getInstance().getScrPluginInfo().version);
        header.setAppVer(version);
        header.setAppId(APP_ID);
    }
}
