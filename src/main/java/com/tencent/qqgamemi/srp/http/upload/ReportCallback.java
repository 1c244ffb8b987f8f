/*
 * Handles the reply to the finished-upload report. On success it stores the returned video id on
 * the task and sends the task's success notice. On failure it reports the server's code and
 * message. In both cases it then tells the uploader's listener whether the report succeeded.
 */
package com.tencent.qqgamemi.srp.http.upload;

import TelreZo.TBodyReportUploadVideoRsp;

import com.tencent.component.protocol.ProtocolRequest;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.video.RequestCallback;

class ReportCallback implements RequestCallback {
    final ContentUploader uploader;

    ReportCallback(ContentUploader contentUploader) {
        uploader = contentUploader;
    }

    @Override
    public void onSuccess(int eventId, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        LogUtil.i("ContentUploader", "upload success + report finish.");
        // A missing business response still counts as success, and fileId then keeps its
        // previous value.
        TBodyReportUploadVideoRsp rsp = (TBodyReportUploadVideoRsp) protocolResponse.getBusiResponse();
        if (rsp != null) {
            uploader.task.fileId = rsp.txVedioId;
        }
        // The task's success notice goes out before the listener hears that the report finished.
        uploader.task.notifySuccess(uploader.task);
        if (uploader.listener != null) {
            uploader.listener.onReportFinished(true);
        }
    }

    @Override
    public void onFailed(int eventId, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        if (protocolResponse != null) {
            // Uses the server's result code and message when a response exists; a null response
            // maps to code -5 instead.
            uploader.task.notifyError(protocolResponse.getResultCode(), protocolResponse.getResultMsg(), "结束上传发生错误", true);
        } else {
            uploader.task.notifyError(-5, "未知错误(response 为空)", "结束上传发生错误", true);
        }
        if (uploader.listener != null) {
            uploader.listener.onReportFinished(false);
        }
    }
}
