package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyAddVCommentReq;
import TelreZo.TBodyAddVCommentRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class AddVideoCommentRequest extends BaseVideoRequest {
    public String videoId = null;
    public int commentType = 0;

    public AddVideoCommentRequest(Handler handler, String content, String videoId,
                                  int commentType) {
        // Arguments go in as videoId then content, the reverse of the parameter order;
        // packageJceStruct reads them at indexes 0 and 1, so change both together.
        super(150, handler, videoId, content);
        this.videoId = videoId;
        this.commentType = commentType;
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyAddVCommentReq req = new TBodyAddVCommentReq();
        req.videoId = (String) data[0];
        req.content = (String) data[1];
        return req;
    }

    @Override
    public Class getResponseClass() {
        return TBodyAddVCommentRsp.class;
    }
}
