package com.tencent.qqgamemi.srp.ui.photo;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.http.upload.TaskListener;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;

/**
 * Answer to a cropped photo's upload: the URL it is kept under goes to the dialog's result handler
 * as MSG_CROPPED.
 */
class UploadTaskCallback implements TaskListener {
    final PhotoCropDialog dialog;
    final String photoPath;

    UploadTaskCallback(PhotoCropDialog dialog, String photoPath) {
        this.dialog = dialog;
        this.photoPath = photoPath;
    }

    @Override
    public void onResult(UploadItem item, Object url) {
        dialog.resultHandler.obtainMessage(UseClickListener.MSG_CROPPED, url).sendToTarget();
    }

    @Override
    public void onStatus(UploadItem item, int status) {
    }

    @Override
    public void onError(UploadItem item, int code, String msg) {
        LogUtil.e("PhotoCropDialog", "upload of " + photoPath + " failed: " + code + " " + msg);
    }

    @Override
    public void onProgress(UploadItem item, long current, long max) {
    }
}
