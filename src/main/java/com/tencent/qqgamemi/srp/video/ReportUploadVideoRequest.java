/*
 * Sends request 131 describing a video file by game package, video id, size, description and MD5,
 * with device info attached, and decodes the reply as TBodyReportUploadVideoRsp.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyReportUploadVideoReq;
import TelreZo.TBodyReportUploadVideoRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class ReportUploadVideoRequest extends BaseVideoRequest {
    private String runPkgName;
    private String videoId;
    private long fileSize;
    private String fileDesc;
    private String fileMd5;

    public ReportUploadVideoRequest(Handler handler, String runPkgName, String videoId, long fileSize,
                                    String fileDesc, String fileMd5) {
        // As in ApplyUploadVideoRequest, nothing is passed to super as data; packageJceStruct
        // copies the private fields, which have no setters, so the body always matches the
        // constructor arguments.
        super(131, handler);
        setNeedDeviceInfo(true);
        this.runPkgName = runPkgName;
        this.videoId = videoId;
        this.fileSize = fileSize;
        this.fileDesc = fileDesc;
        this.fileMd5 = fileMd5;
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyReportUploadVideoReq jceObject = new TBodyReportUploadVideoReq();
        jceObject.runPkgName = runPkgName;
        jceObject.videoId = videoId;
        jceObject.fileSize = fileSize;
        jceObject.fileDesc = fileDesc;
        jceObject.fileMd5 = fileMd5;

        return jceObject;
    }

    @Override
    public Class getResponseClass() {
        return TBodyReportUploadVideoRsp.class;
    }

}
