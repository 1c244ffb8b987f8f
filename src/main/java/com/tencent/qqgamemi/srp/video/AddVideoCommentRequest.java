/*
 * Builds the add-comment request, request code 150, whose body carries a video id and comment text
 * and whose reply is decoded as TBodyAddVCommentRsp.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyAddVCommentReq;
import TelreZo.TBodyAddVCommentRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class AddVideoCommentRequest extends BaseVideoRequest {
    public String videoId = null;
    public int commentType = 0;

    public AddVideoCommentRequest(Handler handler, String videoId, String content,
                                  int commentType) {
        // packageJceStruct reads videoId and content at indexes 0 and 1.
        super(150, handler, videoId, content);
        this.videoId = videoId;
        this.commentType = commentType;
        // Device info is left out, but login status is required for this request.
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyAddVCommentReq req = new TBodyAddVCommentReq();
        // The casts follow constructor order, so a non-String at either index fails with
        // ClassCastException.
        req.videoId = (String) data[0];
        req.content = (String) data[1];
        return req;
    }

    @Override
    public Class getResponseClass() {
        return TBodyAddVCommentRsp.class;
    }
}
