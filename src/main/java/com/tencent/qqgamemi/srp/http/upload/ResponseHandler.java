/*
 * Receives the HTTP reply to each uploaded piece and decides the next step. Transport failures,
 * timeouts and cancels become task errors with negative codes. A successful reply is parsed as a
 * header, a flag byte and a next offset. A nonzero header status is an error, flag 0 asks for the
 * piece at nextOffset, and flag 1 means the whole file is stored, after which the uploader moves
 * on to the report. Every error path calls notifyError on the task that is shared with
 * ContentUploader.
 */
package com.tencent.qqgamemi.srp.http.upload;

import android.util.Log;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.http.HttpStatusException;
import com.tencent.qqgamemi.srp.http.RequestCallback;
import com.tencent.qqgamemi.srp.http.RequestResult;
import com.tencent.qqgamemi.srp.http.ResultError;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;
import com.tencent.qqgamemi.srp.model.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class ResponseHandler implements RequestCallback {
    final ContentUploader uploader;

    ResponseHandler(ContentUploader contentUploader) {
        uploader = contentUploader;
    }

    @Override
    public void onQueued(HttpRequest request) {}

    @Override
    public void onBegin(HttpRequest request) {}

    @Override
    public void onFailure(HttpRequest request, RequestResult requestResult) {
        // A null result is dropped without any notice to the task.
        if (requestResult != null) {
            int errorCode = Integer.MIN_VALUE;
            ResultError error = requestResult.getState().getError();
            // Maps the framework's error kind to a task code; an unlisted kind leaves
            // Integer.MIN_VALUE in place. For example, kind 2 gives -8, which then appears in
            // parentheses in the message.
            switch (error.code) {
                case 2:
                    errorCode = -8;
                    break;
                case 3:
                    // Kind 3 carries an Integer payload. HttpStatusException.HTTP_ERROR_CODE
                    // passes through unchanged, and any other value is converted by
                    // ErrorCode.toMinorErrorCode.
                    errorCode = ((Integer) error.payload).intValue();
                    if (errorCode != HttpStatusException.HTTP_ERROR_CODE) {
                        errorCode = ErrorCode.toMinorErrorCode(errorCode);
                    }
                    break;
                case 4:
                    // Kind 4 carries a Throwable, which ErrorCode converts to a code.
                    errorCode = ErrorCode.toErrorCode((Throwable) error.payload);
                    break;
                case 5:
                    errorCode = -7;
                    break;
                case 6:
                    errorCode = -1;
                    break;
                default:
                    break;
            }
            String errorMessage = "上传失败(" + errorCode + ")";
            uploader.task.notifyError(errorCode, errorMessage, errorMessage, true);
        }
    }

    @Override
    public void onSuccess(HttpRequest request, RequestResult requestResult) {
        byte[] data = (byte[]) requestResult.getData().payload;
        // Missing or empty data counts as an unpack failure with code -102, the same code used
        // when parsing returns null.
        if (data != null && data.length > 0 && requestResult != null) {
            try {
                UploadResponse response = parseResponse(data);
                if (response != null) {
                    LogUtil.i("ContentUploader", "receive piece response (errorCode:"
                            + response.header.reserved
                            + " |flag:"
                            + response.flag
                            + " |nextOffset:"
                            + response.nextOffset + ")");
                    // The header's reserved word holds the server's status. Zero means the piece
                    // was accepted; any other value is reported with that value itself as the
                    // error code.
                    if (response.header.reserved == 0) {
                        switch (response.flag) {
                            case 0:
                                // The next piece is sent only while the task is uploading. In any
                                // other state the reply is logged and the chain of pieces stops.
                                if (uploader.task.getState() == UploadItem.STATE_UPLOADING) {
                                    uploader.task.setProgress(response.nextOffset);
                                    uploader.task.notifyProgress(response.nextOffset);
                                    // Each accepted piece sends the next one from inside this
                                    // callback, so pieces go strictly one at a time and the chain
                                    // stops once the task leaves the uploading state. The long
                                    // offset is narrowed to int for uploadPiece.
                                    uploader.uploadPiece((int) response.nextOffset);
                                } else {
                                    LogUtil.i("ContentUploader", "ignore continue upload flag as task state is note uploading (vid:"
                                            + uploader.task.vid
                                            + " |path:"
                                            + uploader.task.filePath + "| state:" + uploader.task.getState() + ")");
                                }
                                break;
                            case 1:
                                LogUtil.i("ContentUploader", "upload content success (vid:" + uploader.task.vid + " |path:" + uploader.task.filePath + ")");
                                // The listener hears that the content is done before prepareReport
                                // starts the report. Progress is set to the full size only after
                                // the report has been sent or its hashing thread has started.
                                if (uploader.listener != null) {
                                    uploader.listener.onContentUploaded(true);
                                }
                                uploader.prepareReport();
                                uploader.task.setProgress(uploader.task.totalBytes);
                                uploader.task.notifyProgress(uploader.task.totalBytes);
                                break;
                            // Any other flag value leaves the task with no progress, no error and
                            // no further request.
                            default:
                                break;
                        }
                    } else {
                        String errorMessage = "上传失败(" + response.header.reserved + ")";
                        uploader.task.notifyError(response.header.reserved, errorMessage, errorMessage, true);
                    }
                } else {
                    uploader.task.notifyError(-102, "上传解包失败", "上传解包失败", true);
                }
            } catch (IOException e) {
                uploader.task.notifyError(-103, Log.getStackTraceString(e), "解包异常", true);
                LogUtil.e("ContentUploader", e.getMessage(), e);
            }
        } else {
            uploader.task.notifyError(-102, "上传解包失败", "上传解包失败", true);
        }
    }

    /**
     * Reads a fixed layout of 21 bytes: four four-byte header words, one flag byte and a four-byte
     * offset. On a shorter reply, stream.read returns -1, which becomes a 0xFF byte rather than an
     * exception.
     */
    private UploadResponse parseResponse(byte[] data) throws IOException {
        UploadResponse response = new UploadResponse();
        PacketHeader header = new PacketHeader();
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        header.magic = ByteConverter.toLong(readFourBytes(stream));
        header.reserved = ByteConverter.toInt(readFourBytes(stream));
        header.sequence = ByteConverter.toLong(readFourBytes(stream));
        header.length = ByteConverter.toLong(readFourBytes(stream));
        response.header = header;
        response.flag = (byte) stream.read();
        response.nextOffset = ByteConverter.toLong(readFourBytes(stream));
        return response;
    }

    private byte[] readFourBytes(ByteArrayInputStream stream) {
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) stream.read();
        }
        return result;
    }

    @Override
    public void onTimeout(HttpRequest request) {
        // Timeout and cancel each end the upload with their own code, -6 and -9, and neither one
        // sends the piece again.
        uploader.task.notifyError(-6, "网络请求超时", "网络请求超时", true);
    }

    @Override
    public void onCancel(HttpRequest request) {
        uploader.task.notifyError(-9, "上传任务被取消", "上传任务被取消", true);
    }
}
