package com.tencent.qqgamemi.srp.ui.photo;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Places a new image so that it covers the whole crop frame, centred on it.
 */
class InitialImageStrategy {

    void place(Matrix matrix, RectF image, RectF frame) {
        float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - image.centerX() * scale, frame.centerY() - image.centerY() * scale);
    }
}
