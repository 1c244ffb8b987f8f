package com.tencent.qqgamemi.srp.ui.photo;

import android.view.View;

import com.tencent.component.utils.log.LogUtil;

/**
 * Saves the crop and uploads it under the dialog's loading dialog; UploadTaskCallback hands on the
 * answer. If nothing could be saved the panel stays open.
 */
class UseClickListener implements View.OnClickListener {
    /** The result handler's message: obj is the URL the uploaded crop is kept under. */
    static final int MSG_CROPPED = 100;

    final PhotoCropDialog dialog;

    UseClickListener(PhotoCropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.saveCroppedBitmap()) {
            LogUtil.w("PhotoCropDialog", "crop not saved");
            return;
        }
        dialog.loadingDialog.show();
        dialog.uploadPhoto(dialog.savedPath);
    }
}
