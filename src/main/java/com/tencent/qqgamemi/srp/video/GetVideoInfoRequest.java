/*
 * Fetches details for one video id, held in a field rather than passed as data. On success it
 * posts the decoded TBodyGetVideoInfoRsp to the handler as message 8418.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetVideoInfoReq;
import TelreZo.TBodyGetVideoInfoRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;

public class GetVideoInfoRequest extends BaseVideoRequest {
    private String videoId;

    public GetVideoInfoRequest(Handler handler, String videoId) {
        super(140, handler);
        this.videoId = videoId;
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetVideoInfoReq req = new TBodyGetVideoInfoReq();
        req.videoId = videoId;
        return req;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetVideoInfoRsp.class;
    }

    @Override
    public void onRequestSuccess(ProtocolResponse response) {
        // Unlike the list requests, the second argument is 0 rather than the sequence number, and
        // the callback is not called.
        sendMessage(8418,
                0, response.getBusiResponse());
    }

}
