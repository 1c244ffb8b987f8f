/*
 * Forwards each click on its view to the crop dialog's zoomIn; the listener keeps no state besides
 * the dialog.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import android.view.View;

/**
 * Enlarges the image.
 */
class ZoomInClickListener implements View.OnClickListener {
    final PhotoCropDialog dialog;

    ZoomInClickListener(PhotoCropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.zoomIn();
    }
}
