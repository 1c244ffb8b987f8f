/*
 * Requests one page of a user's videos by uid, with caller-chosen index and count, decoded as
 * TBodyGetUserVideoListRsp; success and failure go through the base class callback.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetUserVideoListReq;
import TelreZo.TBodyGetUserVideoListRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class GetUserVideoListRequest extends BaseVideoRequest {
    public long uid;

    public GetUserVideoListRequest(Handler handler, long uid, int index, int count) {
        // uid boxes to Long and index and count to Integer, matching the casts in
        // packageJceStruct.
        super(133, handler, uid, index, count);
        this.uid = uid;
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetUserVideoListReq reqData = new TBodyGetUserVideoListReq();
        reqData.uid = (Long) data[0];
        reqData.index = (Integer) data[1];
        reqData.count = (Integer) data[2];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetUserVideoListRsp.class;
    }
}
