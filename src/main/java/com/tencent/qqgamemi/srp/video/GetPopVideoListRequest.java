package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetPopVideoListReq;
import TelreZo.TBodyGetPopVideoListRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class GetPopVideoListRequest extends BaseVideoRequest {
    public static final int DEFAULT_COUNT = 10;
    public String runPkgName = null;
    /**
     * Replaced by the constructor argument in every instance.
     */
    public long index = -128L;
    private Object[] extras = new Object[2];

    public GetPopVideoListRequest(Handler handler, String runPkgName,
                                  long index) {
        // Order is package name, index (boxed to Long), then the fixed count of 10;
        // packageJceStruct reads them by the same positions and types.
        super(136, handler,
                runPkgName, index, DEFAULT_COUNT);
        this.index = index;
        this.runPkgName = runPkgName;
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetPopVideoListReq reqData = new TBodyGetPopVideoListReq();
        reqData.runPkgName = (String) data[0];
        reqData.index = (Long) data[1];
        reqData.count = (Integer) data[2];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetPopVideoListRsp.class;
    }
}
