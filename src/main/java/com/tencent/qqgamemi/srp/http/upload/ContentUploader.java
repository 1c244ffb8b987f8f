/*
 * Uploads one file to the server in chunks and then reports the finished upload. start sends the
 * first piece from the task's uploaded byte count. uploadPiece reads a chunk, encodes a body of
 * session id, token, size, offset and data, puts a header in front and posts it through
 * UploadClient with ResponseHandler as the callback. ResponseHandler calls uploadPiece again with
 * each offset the server returns. When the server says the file is complete, it calls
 * prepareReport, which may hash the file on HashThread before reportUploadStart sends the report
 * whose reply goes to ReportCallback.
 */
package com.tencent.qqgamemi.srp.http.upload;

import android.text.TextUtils;

import com.qq.taf.jce.HexUtil;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.srp.http.RequestCallback;
import com.tencent.qqgamemi.srp.util.StorageUtil;
import com.tencent.qqgamemi.srp.video.ReportUploadVideoRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ContentUploader {

    private static final String TAG = "ContentUploader";

    /**
     * Package access lets ResponseHandler, HashThread and ReportCallback read and update the same
     * task this uploader sends.
     */
    UploadRequest task;
    private ServerInfo server;
    /**
     * May stay null; both ReportCallback and ResponseHandler check it before every use.
     */
    UploadListener listener;
    /**
     * One handler per uploader, reused as the callback for every piece this uploader posts.
     */
    private RequestCallback responseListener = new ResponseHandler(this);

    public ContentUploader(UploadRequest uploadTask, ServerInfo server) {
        task = uploadTask;
        this.server = server;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at the offset the server answered last, so a paused or stopped upload resumes there.
     */
    public void start() {
        // uploadPiece takes an int, so the long byte count is narrowed here.
        uploadPiece((int) task.getUploadedBytes());
    }

    /**
     * Reports the finished upload, computing the file MD5 on a worker thread first if it is missing.
     */
    final void prepareReport() {
        // An MD5 already on the task skips hashing and sends the report at once on the calling
        // thread.
        if (!TextUtils.isEmpty(task.fileMd5)) {
            reportUploadStart();
        } else {
            new HashThread(this).start();
        }
    }

    /**
     * task.fileMd5 must be set before this runs, because the report carries it. prepareReport and
     * HashThread make sure of that.
     */
    final void reportUploadStart() {
        ReportUploadVideoRequest report = new ReportUploadVideoRequest(null, task.packageName, task.vid, task.totalBytes,
                task.description, task.fileMd5);
        report.setCallback(new ReportCallback(this));
        MsgHandle.sendPluginProtocol(report);
    }

    /**
     * Sends the piece starting at the given offset; the server answers with the next offset.
     */
    void uploadPiece(int offset) {
        // Every piece goes to the same host, port and path, taken from the ServerInfo given at
        // construction.
        String url = "http://" + server.host + ":" + server.port + "/ftn_handler";
        String sessionId = server.sessionId;
        // With a null task the call does nothing: no piece is sent and no error is reported.
        if (task != null) {
            // Reads up to CHUNK_SIZE bytes from the offset. A nonzero code carries the reader's
            // own error, which is passed on to notifyError unchanged.
            SendDataResult result = UploadUtil.retrieveSendData(task, offset, UploadConstants.CHUNK_SIZE);
            if (result != null) {
                if (result.code == 0) {
                    UploadRequestBody requestBody = new UploadRequestBody();
                    // Session id and token are held as hex strings and sent as raw bytes; a null
                    // or empty conversion gives a length of zero.
                    requestBody.sessionId = HexUtil.hexStr2Bytes(sessionId);
                    requestBody.sessionIdLength = (short) ((requestBody.sessionId == null || requestBody.sessionId.length == 0) ? 0
                            : requestBody.sessionId.length);
                    requestBody.offset = offset;
                    requestBody.data = result.data;
                    requestBody.dataLength = (requestBody.data == null) ? 0 : (requestBody.data.length);
                    // The uin field is filled with the task's total byte count.
                    requestBody.uin = task.totalBytes;
                    requestBody.token = HexUtil.hexStr2Bytes(task.token);
                    requestBody.tokenLength = (short) ((requestBody.token == null || requestBody.token.length == 0) ? 0
                            : requestBody.token.length);
                    // encodeBody returns null only when writing to its in-memory stream throws,
                    // and that case is reported as code -104.
                    byte[] bodyBuffers = encodeBody(requestBody);
                    if (bodyBuffers != null) {
                        PacketHeader reqHeader = new PacketHeader();
                        reqHeader.command = 1000;
                        reqHeader.magic = UploadConstants.MAGIC_NUMBER;
                        // The header length counts only the body bytes, not the header; sequence
                        // keeps its default of zero.
                        reqHeader.length = bodyBuffers.length;
                        byte[] reqBody = encodeWithHeader(reqHeader, bodyBuffers);
                        if (reqBody != null) {
                            // The reply arrives later at responseListener. If header encoding
                            // returns null, nothing is sent and no error is reported.
                            UploadClient client = UploadClient.getInstance();
                            client.upload(url, reqBody, responseListener);
                        }
                    } else {
                        task.notifyError(-104, "组包失败", "组包失败", true);
                    }
                } else {
                    task.notifyError(result.code, result.message, result.message, true);
                }
            } else {
                task.notifyError(-105, "读取分片数据失败", "读取分片数据失败", true);
            }
        }
    }

    /**
     * Lays out the body in this order: session id length and bytes, token length and bytes, uin,
     * offset, data length, then the data. Each number's width is whatever the
     * ByteConverter.toBytes overload for its field type produces.
     */
    private byte[] encodeBody(UploadRequestBody body) {
        if (body != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                // A null id writes a literal zero in place of the length field, and no id bytes
                // follow it.
                if (body.sessionId == null) {
                    bos.write(ByteConverter.toBytes(0));
                } else {
                    bos.write(ByteConverter.toBytes(body.sessionIdLength));
                    bos.write(body.sessionId);
                }
                if (body.token == null) {
                    bos.write(ByteConverter.toBytes(0));
                } else {
                    bos.write(ByteConverter.toBytes(body.tokenLength));
                    bos.write(body.token);
                }
                bos.write(ByteConverter.toBytes(body.uin));
                bos.write(ByteConverter.toBytes(body.offset));
                bos.write(ByteConverter.toBytes(body.dataLength));
                // Data bytes follow only when present and nonempty, so with a zero data length the
                // body ends at the length field.
                if (body.data != null && body.dataLength > 0) {
                    bos.write(body.data);
                }
                return bos.toByteArray();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage(), e);
            } finally {
                StorageUtil.closeQuietly(bos);
            }
        }
        return null;
    }

    /**
     * Writes magic, command, sequence and length in front of the encoded body. The reserved field
     * is not written.
     */
    private byte[] encodeWithHeader(PacketHeader header, byte[] data) {
        if (header == null || data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(ByteConverter.toBytes(header.magic));
            bos.write(ByteConverter.toBytes(header.command));
            bos.write(ByteConverter.toBytes(header.sequence));
            bos.write(ByteConverter.toBytes(header.length));
            bos.write(data);
            return bos.toByteArray();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
        } finally {
            StorageUtil.closeQuietly(bos);
        }
        return null;
    }
}
