/*
 * Forwards each click on its view to the crop dialog's zoomOut; the listener keeps no state
 * besides the dialog.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import android.view.View;

/**
 * Shrinks the image.
 */
class ZoomOutClickListener implements View.OnClickListener {
    final PhotoCropDialog dialog;

    ZoomOutClickListener(PhotoCropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.zoomOut();
    }
}
