/*
 * Requests a page of popular videos for one game package, starting at index and asking for
 * DEFAULT_COUNT entries. The result is posted to the handler rather than sent to the callback.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetPopVideoListReq;
import TelreZo.TBodyGetPopVideoListRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;

public class GetPopVideoListRequest extends BaseVideoRequest {
    public static final int DEFAULT_COUNT = 10;
    public String runPkgName = null;
    public long index = -128L;
    private Object[] extras = new Object[2];

    public GetPopVideoListRequest(Handler handler, String runPkgName,
                                  long index) {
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
        // For example, a request built with index 20 sends index 20 and count 10.
        reqData.count = (Integer) data[2];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetPopVideoListRsp.class;
    }

    @Override
    public void onRequestSuccess(ProtocolResponse response) {
        // Like the hot list, the result goes out as message 8417 with this request and the
        // business response in extras.
        extras[0] = this;
        extras[1] = response.getBusiResponse();
        sendMessage(8417, getSeqNo(), response.getTimestamp(), extras);
    }
}
