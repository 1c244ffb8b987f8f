package com.tencent.qqgamemi.srp.ui.photo;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.http.upload.TaskListener;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;

/**
 * Answer to a cropped photo's upload, which comes on the service's thread: the loading dialog goes;
 * on success the URL it is kept under goes to the dialog's result handler as MSG_CROPPED and the
 * panel closes, on an error the panel stays open.
 */
class UploadTaskCallback implements TaskListener {
    final PhotoCropDialog dialog;
    final String photoPath;

    UploadTaskCallback(PhotoCropDialog dialog, String photoPath) {
        this.dialog = dialog;
        this.photoPath = photoPath;
    }

    @Override
    public void onResult(UploadItem item, final Object url) {
        dialog.loadingDialog.handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.loadingDialog.dismiss();
                dialog.resultHandler.obtainMessage(UseClickListener.MSG_CROPPED, url).sendToTarget();
                dialog.finish();
            }
        });
    }

    @Override
    public void onStatus(UploadItem item, int status) {
    }

    @Override
    public void onError(UploadItem item, int code, String msg) {
        LogUtil.e("PhotoCropDialog", "upload of " + photoPath + " failed: " + code + " " + msg);
        dialog.loadingDialog.handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onProgress(UploadItem item, long current, long max) {
    }
}
