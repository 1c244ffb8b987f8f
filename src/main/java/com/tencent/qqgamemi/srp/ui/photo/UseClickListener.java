package com.tencent.qqgamemi.srp.ui.photo;

import android.view.View;

import com.tencent.component.utils.log.LogUtil;

/**
 * Saves the crop and sends its path to the dialog's result handler, then closes the panel. If
 * nothing could be saved the panel stays open.
 */
class UseClickListener implements View.OnClickListener {
    /** The result handler's message: obj is the cropped picture's path (or its URL once uploaded). */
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
        dialog.resultHandler.obtainMessage(MSG_CROPPED, dialog.savedPath).sendToTarget();
        dialog.finish();
    }
}
