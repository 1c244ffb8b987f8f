/*
 * Asks for the play URL of one video of a given type, sending device info but no login status, and
 * decodes the reply as TBodyGetVideoPlayUrlRsp.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetVideoPlayUrlReq;
import TelreZo.TBodyGetVideoPlayUrlRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class GetVideoPlayUrlRequest extends BaseVideoRequest {

    public GetVideoPlayUrlRequest(Handler handler, String videoId,
                                  int videoType) {
        super(135, handler, videoId,
                videoType);
        setNeedDeviceInfo(true);
        setNeedLoginStatus(false);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetVideoPlayUrlReq reqData = new TBodyGetVideoPlayUrlReq();
        reqData.videoId = (String) data[0];
        reqData.videoType = (Integer) data[1];
        // platform is fixed to 3 for every request, whatever the caller passes.
        reqData.platform = 3;
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetVideoPlayUrlRsp.class;
    }
}
