/*
 * Asks for the share URL of a video, decoded as TBodyGetVideoShareUrlRsp, without device info or
 * login status.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetVideoShareUrlReq;
import TelreZo.TBodyGetVideoShareUrlRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class GetVideoShareUrlRequest extends BaseVideoRequest {

    public GetVideoShareUrlRequest(Handler handler, Object... data) {
        // data goes to super as the varargs array itself, so its first element must be the video
        // id String; an empty array fails in packageJceStruct.
        super(144, handler,
                data);
        setNeedDeviceInfo(false);
        setNeedLoginStatus(false);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetVideoShareUrlReq reqData = new TBodyGetVideoShareUrlReq();
        reqData.videoId = (String) data[0];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetVideoShareUrlRsp.class;
    }
}
