/*
 * Applies a picked photo path to LiveSettingDialog: it stores the path as the live cover in
 * LiveConfig, shows it in the dialog's face icon, and marks the cover as changed.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.srp.LiveConfig;
import com.tencent.qqgamemi.srp.ui.photo.PhotoPickCallback;

/**
 * The picked picture becomes the live cover.
 */
class FacePhotoCallback implements PhotoPickCallback {
    final LiveSettingDialog dialog;

    FacePhotoCallback(LiveSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPhotoPicked(String path) {
        LiveConfig.getInstance().setLiveCoverUrl(path);
        dialog.faceIcon.setAsyncImageUrl(path);
        // Records on the dialog that the cover was changed while it was open.
        dialog.faceChanged = true;
        dialog.updateFaceText(true);
        // The placeholder stub may be null, so it is hidden only when present.
        if (dialog.placeholderStub != null) {
            dialog.placeholderStub.setVisibility(View.GONE);
        }
    }
}
