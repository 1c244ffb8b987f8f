/*
 * Forwards each click on its view to the crop dialog's rotateRight; the listener keeps no state
 * besides the dialog.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import android.view.View;

/**
 * Rotates the image a quarter turn clockwise.
 */
class RotateRightClickListener implements View.OnClickListener {
    final PhotoCropDialog dialog;

    RotateRightClickListener(PhotoCropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.rotateRight();
    }
}
