/*
 * Requests a page of hot videos starting at index, always asking for DEFAULT_COUNT (10) entries.
 * On success it posts the result to the handler as message 8416 instead of calling the callback.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyGetHotVideoListReq;
import TelreZo.TBodyGetHotVideoListRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;

public class GetHotVideoListRequest extends BaseVideoRequest {

    public static final int DEFAULT_COUNT = 10;
    public long index = 0;
    private Object[] extras = new Object[2];

    public GetHotVideoListRequest(Handler handler, long index) {
        // index autoboxes to Long and DEFAULT_COUNT to Integer, which is what the casts in
        // packageJceStruct expect.
        super(139, handler, index,
                DEFAULT_COUNT);
        this.index = index;
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyGetHotVideoListReq reqData = new TBodyGetHotVideoListReq();
        reqData.index = (Long) data[0];
        reqData.count = (Integer) data[1];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TBodyGetHotVideoListRsp.class;
    }

    @Override
    public void onRequestSuccess(ProtocolResponse response) {
        // extras is one array per request, reused on every success, holding this request and the
        // decoded response.
        extras[0] = this;
        extras[1] = response.getBusiResponse();
        sendMessage(8416,
                getSeqNo(), response.getTimestamp(), extras);
    }
}
