/*
 * Turns each finger move on the crop view into a pan of the image by the distance moved since the
 * previous touch event.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import android.view.MotionEvent;
import android.view.View;

/**
 * A drag on the crop view pans the image.
 */
class CropTouchListener implements View.OnTouchListener {
    final PhotoCropDialog dialog;
    private float lastX;
    private float lastY;

    CropTouchListener(PhotoCropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dialog.cropView.pan(event.getX() - lastX, event.getY() - lastY);
        }
        // Recorded on every event, the down included, so the first move measures from where the
        // finger landed; returning true keeps the later moves coming.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
