/*
 * Sends a praise operation on one video as request 138, with login status and without device info;
 * getResponseClass returns null.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyVideoPraiseReq;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class VideoPraiseRequest extends BaseVideoRequest {
    public String videoId = null;
    public int praiseOper = 0;
    public int praiseState = 0;
    public VideoPraiseRequest(Handler handler,String videoId,
            int praiseOper,int praiseState) {        
        // Only videoId and praiseOper are passed as data, so packageJceStruct reads those two at
        // indexes 0 and 1; praiseOper boxes to Integer for its cast.
        super(138,handler,videoId,
                praiseOper);
        this.videoId = videoId;
        this.praiseOper = praiseOper;
        this.praiseState = praiseState;
        setNeedDeviceInfo(false);
        setNeedLoginStatus(true);
    }
    
    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyVideoPraiseReq reqData = new TBodyVideoPraiseReq();
        reqData.videoId = (String) data[0];
        reqData.praiseOper = (Integer) data[1];
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return null;
    }

}
