/*
 * Requests the comment list for one video, starting at index and asking for DEFAULT_COUNT (20)
 * comments per page, decoded as TBodyGetVCommListRsp.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetVCommListReq;
import TelreZo.TBodyGetVCommListRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class GetVideoCommentListRequest extends BaseVideoRequest {
    public static final int DEFAULT_COUNT = 20;
    public int index = 0;
    public String videoId = null;
    public Object[] extras = new Object[2];

    public GetVideoCommentListRequest(Handler handler, String videoId, int index) {
        // The argument order fixes the packageJceStruct indexes: video id at 0, index at 1, count
        // at 2; for index 40 the body carries index 40 and count 20.
        super(154, handler, videoId, index,
                DEFAULT_COUNT);
        this.index = index;
        this.videoId = videoId;
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetVCommListReq reqData = new TBodyGetVCommListReq();
        reqData.videoId = (String) data[0];
        reqData.index = (Integer) data[1];
        reqData.count = (Integer) data[2];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetVCommListRsp.class;
    }
}
