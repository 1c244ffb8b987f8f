/*
 * Builds request 132, which deletes a video given its game package name and video id; the same two
 * values are kept in fields with getters and setters.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyDeleteVideoReq;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class DeleteVideoRequest extends BaseVideoRequest {
    private String runPkgName;
    private String videoId;

    public DeleteVideoRequest(Handler handler, String runPkgName,
                              String videoId) {
        // The body is built from the values given to super here, so changing the fields later
        // through the setters does not change what packageJceStruct writes.
        super(132, handler, runPkgName, videoId);
        this.runPkgName = runPkgName;
        this.videoId = videoId;
        setNeedDeviceInfo(true);
        setNeedLoginStatus(true);
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyDeleteVideoReq req = new TBodyDeleteVideoReq();
        req.runPkgName = (String) data[0];
        req.videoId = (String) data[1];
        return req;
    }

    @Override
    public Class getResponseClass() {
        return null;
    }

    public String getRunPkgName() {
        return runPkgName;
    }

    public void setRunPkgName(String runPkgName) {
        this.runPkgName = runPkgName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
