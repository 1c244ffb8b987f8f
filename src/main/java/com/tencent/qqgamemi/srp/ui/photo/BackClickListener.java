package com.tencent.qqgamemi.srp.ui.photo;

import android.view.View;

/**
 * Back closes the crop panel without a result.
 */
class BackClickListener implements View.OnClickListener {
    final PhotoCropDialog dialog;

    BackClickListener(PhotoCropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
