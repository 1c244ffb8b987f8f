// Stand-in for the live service, which this version does not ship: it keeps the live title and
// cover it is sent and each photo it is given, and answers from a background thread as the
// service's network reply would.
package com.tencent.qqgamemi.srp.model;

import android.os.Handler;
import android.util.Log;

import com.tencent.qqgamemi.srp.http.upload.model.UploadRequest;

import java.io.File;

public class LiveInfoUploader {

    private static final String TAG = "LiveInfoUploader";

    /** The answer to upload(): arg1 is 0 when the service took the title and cover. */
    public static final int MSG_UPLOAD_RESULT = 2001;

    private static final LiveInfoUploader INSTANCE = new LiveInfoUploader();

    private String title;

    private String coverUrl;

    public static LiveInfoUploader getInstance() {
        return INSTANCE;
    }

    public void upload(final Handler handler, final String title, final String coverUrl) {
        Log.i(TAG, "upload " + title + " " + coverUrl);
        new Thread(TAG) {
            @Override
            public void run() {
                synchronized (LiveInfoUploader.this) {
                    LiveInfoUploader.this.title = title;
                    LiveInfoUploader.this.coverUrl = coverUrl;
                }
                handler.obtainMessage(MSG_UPLOAD_RESULT, 0, 0).sendToTarget();
            }
        }.start();
    }

    /** Takes the photo and answers through the request's callback with the URL it is kept under. */
    public void uploadPhoto(final UploadRequest request) {
        Log.i(TAG, "uploadPhoto " + request.bizId + " " + request.uploadFilePath);
        new Thread(TAG) {
            @Override
            public void run() {
                File photo = new File(request.uploadFilePath);
                if (!photo.isFile()) {
                    request.uploadTaskCallback.onError(request, -1, "no such photo");
                    return;
                }
                request.imageUrl = "file://" + photo.getAbsolutePath();
                request.uploadTaskCallback.onResult(request, request.imageUrl);
            }
        }.start();
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized String getCoverUrl() {
        return coverUrl;
    }
}
