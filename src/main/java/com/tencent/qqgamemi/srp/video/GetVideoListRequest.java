/*
 * Requests one page of videos for a list of game package names, with caller-chosen index and
 * count, decoded as TBodyGetVideoListRsp.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetVideoListReq;
import TelreZo.TBodyGetVideoListRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetVideoListRequest extends BaseVideoRequest {
    public GetVideoListRequest(Handler handler, ArrayList runPkgNames,
                               int index, int count) {
        super(134, handler, runPkgNames,
                index, count);
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetVideoListReq reqData = new TBodyGetVideoListReq();
        // The cast does not check elements, so the list passed to the constructor must hold only
        // strings.
        reqData.runPkgNames = (ArrayList<String>) data[0];
        reqData.index = (Integer) data[1];
        reqData.count = (Integer) data[2];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetVideoListRsp.class;
    }
}
