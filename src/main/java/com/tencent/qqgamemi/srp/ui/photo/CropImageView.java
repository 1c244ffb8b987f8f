package com.tencent.qqgamemi.srp.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the image through a matrix under a dimmed mask with a centred crop frame of the dialog's
 * cropWidth x cropHeight. Zoom and rotation turn about the frame centre.
 */
class CropImageView extends ImageView {
    private static final float ZOOM_STEP = 1.25f;

    final PhotoCropDialog dialog;
    MaskType maskType = MaskType.RECT;
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean transformEnabled;
    private InitialImageStrategy initialStrategy;

    CropImageView(PhotoCropDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
    }

    void setTransformEnabled(boolean enabled) {
        transformEnabled = enabled;
    }

    void setInitialImageShowStratege(InitialImageStrategy strategy) {
        initialStrategy = strategy;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        placeImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeImage();
    }

    /** The first matrix: the strategy's, or else the image fitted into the view, centred. */
    private void placeImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        if (initialStrategy != null) {
            initialStrategy.place(matrix, image, frame());
        } else {
            matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    /** The crop frame, centred in the view. */
    RectF frame() {
        float left = (getWidth() - dialog.cropWidth) / 2f;
        float top = (getHeight() - dialog.cropHeight) / 2f;
        return new RectF(left, top, left + dialog.cropWidth, top + dialog.cropHeight);
    }

    void zoomInImage() {
        transform(ZOOM_STEP, 0);
    }

    void zoomOutImage() {
        transform(1 / ZOOM_STEP, 0);
    }

    void rotate(float degrees) {
        transform(1, degrees);
    }

    private void transform(float scale, float degrees) {
        RectF frame = frame();
        matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
        matrix.postRotate(degrees, frame.centerX(), frame.centerY());
        setImageMatrix(matrix);
    }

    /** Moves the image by a drag; does nothing while transforms are off. */
    void pan(float dx, float dy) {
        if (transformEnabled) {
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = frame();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (maskType == MaskType.CIRCLE) {
            mask.addCircle(frame.centerX(), frame.centerY(), Math.min(frame.width(), frame.height()) / 2, Path.Direction.CW);
        } else {
            mask.addRect(frame, Path.Direction.CW);
        }
        canvas.drawPath(mask, maskPaint);
    }

    /** A new bitmap of the crop frame with what the image shows inside it; null with no image. */
    Bitmap captureBitmap() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(dialog.cropWidth, dialog.cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF frame = frame();
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        d.draw(canvas);
        return bitmap;
    }
}
