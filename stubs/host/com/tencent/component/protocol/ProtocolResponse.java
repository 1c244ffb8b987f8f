// Stand-in for the host app's platform API: the server's answer to one protocol request.
package com.tencent.component.protocol;

import com.qq.taf.jce.JceStruct;

public class ProtocolResponse {
    private final int resultCode;
    private final String resultMsg;
    private final int timestamp;
    private final JceStruct busiResponse;

    public ProtocolResponse(int resultCode, String resultMsg, int timestamp, JceStruct busiResponse) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.timestamp = timestamp;
        this.busiResponse = busiResponse;
    }

    /** The decoded body, or null when the command answers none. */
    public JceStruct getBusiResponse() {
        return busiResponse;
    }

    /** 0 means success. */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /** The server's time of the answer, in seconds. */
    public int getTimestamp() {
        return timestamp;
    }
}
