// Stand-in for the host app's platform API: a plug-in request with a command number and a JCE
// body, which MsgHandle sends to the game server.
package com.tencent.qqgamemi.protocol;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;

import RalvoMex.TPkgReqHead;

public abstract class QMiProtocolRequest extends BaseProtocolRequest {
    final int cmd;
    final Object[] data;
    int seqNo;
    boolean needDeviceInfo = true;
    boolean needLoginStatus = true;

    public QMiProtocolRequest(int cmd, Handler handler, int seqNo, Object... data) {
        super(handler);
        this.cmd = cmd;
        this.seqNo = seqNo;
        this.data = data;
    }

    /** Builds the request body from the data given to the constructor. */
    protected abstract JceStruct packageJceStruct(Object... data);

    /** The body class of the answer, or null when the command answers none. */
    public abstract Class<? extends JceStruct> getResponseClass();

    public void onRequestSuccess(ProtocolResponse response) {
    }

    public void onRequestFailed(ProtocolResponse response) {
    }

    /** Lets the request add its own fields to the header. */
    protected void fillCustomHeader(TPkgReqHead header) {
    }

    public void setNeedDeviceInfo(boolean needDeviceInfo) {
        this.needDeviceInfo = needDeviceInfo;
    }

    public void setNeedLoginStatus(boolean needLoginStatus) {
        this.needLoginStatus = needLoginStatus;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
        }
    }

    public void sendMessage(int what, int arg1, Object obj) {
        sendMessage(what, arg1, 0, obj);
    }
}
