/*
 * Requests share-rights configuration, command 3003, for a single game package and decodes
 * TShareRightsConfRsp; login status is not set here.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TShareRightsConfReq;
import TelreZo.TShareRightsConfRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class ShareRightsConfRequest extends BaseVideoRequest {

    public ShareRightsConfRequest(Handler handler,
                                  String runPkgName) {
        super(3003, handler,
                runPkgName);
        setNeedDeviceInfo(false);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TShareRightsConfReq reqData = new TShareRightsConfReq();
        ArrayList<String> packageNames = new ArrayList<String>();
        // The request field takes a list, so the single package name from the constructor is
        // wrapped in a new one-element list.
        packageNames.add((String) data[0]);
        reqData.setPackageName(packageNames);
        return reqData;
    }

    @Override
    public Class getResponseClass() {
        return TShareRightsConfRsp.class;
    }
}
