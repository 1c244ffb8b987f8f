/*
 * Builds request 130, which applies to upload a video file described by its id, size, SHA and MD5,
 * and decodes the reply as TBodyApplyUploadVideoRsp.
 */
package com.tencent.qqgamemi.srp.video;

import TelreZo.TBodyApplyUploadVideoReq;
import TelreZo.TBodyApplyUploadVideoRsp;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;

public class ApplyUploadVideoRequest extends BaseVideoRequest {

    private String videoId;
    private long fileSize;
    private String fileSha;
    private String fileMd5;

    public ApplyUploadVideoRequest(Handler handler, String videoId, long fileSize, String fileSha, String fileMd5) {
        // No data is passed to super; the file details live in fields instead, and
        // packageJceStruct copies them into the body and ignores its data argument.
        super(130, handler);
        this.videoId = videoId;
        this.fileSize = fileSize;
        this.fileSha = fileSha;
        this.fileMd5 = fileMd5;
    }

    @Override
    protected JceStruct packageJceStruct(Object... data) {
        TBodyApplyUploadVideoReq jceObject = new TBodyApplyUploadVideoReq();
        jceObject.fileMd5 = fileMd5;
        jceObject.fileSha = fileSha;
        jceObject.videoId = videoId;
        jceObject.fileSize = fileSize;
        return jceObject;
    }

    @Override
    public Class getResponseClass() {
        return TBodyApplyUploadVideoRsp.class;
    }

}
