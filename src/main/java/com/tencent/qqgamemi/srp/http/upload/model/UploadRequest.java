package com.tencent.qqgamemi.srp.http.upload.model;

import com.tencent.qqgamemi.srp.http.upload.TaskListener;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A picture for the live service (a live cover, say). The service answers through
 * uploadTaskCallback with the URL it keeps the picture under, also set as imageUrl.
 */
public class UploadRequest extends UploadItem {
    private static final long serialVersionUID = 1L;

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    public String type;
    public String uploadFilePath;
    public String category;
    public String bizId;
    /** The uploader's login token. */
    public String ownerId;
    public String remark;
    public transient TaskListener uploadTaskCallback;

    /** A number no other request of this process has had. */
    public static long generateId() {
        return lastId.incrementAndGet();
    }
}
