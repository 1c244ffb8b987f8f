package com.tencent.qqgamemi.srp.task;

import RalvoMex.TBodyGetGameJoyRecordingConfReq;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.srp.video.PluginConfigRequest;

/**
 * Sends the recording-config request (cmd 1006) with the body fields given in params, in the order
 * version, enc, gamePkgName, gameVersion, pluginId, srpVersion, display. The answer is handled as
 * PluginConfigRequest handles it, then the handler gets message 1006 with the result code in arg1
 * and the result message in obj.
 */
public class SendConfigTask implements Runnable {

    public static final int MSG_RESULT = 1006;

    private final Handler handler;
    private final int seqNo;
    private final Object[] params;

    public SendConfigTask(Handler handler, int seqNo, Object[] params) {
        this.handler = handler;
        this.seqNo = seqNo;
        this.params = params;
    }

    @Override
    public void run() {
        MsgHandle.sendPluginProtocol(new EditedConfigRequest(handler, seqNo, params));
    }

    static class EditedConfigRequest extends PluginConfigRequest {

        private final Object[] params;

        EditedConfigRequest(Handler handler, int seqNo, Object[] params) {
            super(handler, seqNo);
            this.params = params;
        }

        @Override
        protected JceStruct packageJceStruct(Object... data) {
            TBodyGetGameJoyRecordingConfReq req = new TBodyGetGameJoyRecordingConfReq();
            req.version = (Integer) params[0];
            req.enc = Integer.valueOf((String) params[1]);
            req.gamePkgName = (String) params[2];
            req.gameVersion = (Integer) params[3];
            req.pluginId = (Long) params[4];
            req.srpVersion = (Integer) params[5];
            req.display = (String) params[6];
            return req;
        }

        @Override
        public void onRequestSuccess(ProtocolResponse response) {
            super.onRequestSuccess(response);
            sendMessage(MSG_RESULT, response.getResultCode(), response.getResultMsg());
        }

        @Override
        public void onRequestFailed(ProtocolResponse response) {
            super.onRequestFailed(response);
            sendMessage(MSG_RESULT, response != null ? response.getResultCode() : -1,
                    response != null ? response.getResultMsg() : null);
        }
    }
}
