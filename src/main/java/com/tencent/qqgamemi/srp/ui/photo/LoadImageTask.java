package com.tencent.qqgamemi.srp.ui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;

import com.tencent.component.utils.log.LogUtil;

/**
 * Decodes the photo in the background, turned upright by its EXIF rotation, then shows it in the
 * crop view. A photo that cannot be decoded leaves the view empty.
 */
class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    final PhotoCropDialog dialog;
    final String path;

    LoadImageTask(PhotoCropDialog dialog, String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap decoded = BitmapFactory.decodeFile(path);
        int rotation = PhotoCropDialog.getExifRotation(path);
        if (decoded == null || rotation == 0) {
            return decoded;
        }
        // A quarter turn swaps the sides.
        boolean swap = ((rotation / 90) & 1) == 1;
        int width = swap ? decoded.getHeight() : decoded.getWidth();
        int height = swap ? decoded.getWidth() : decoded.getHeight();
        Bitmap upright = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(upright);
        PhotoCropDialog.rotateCanvas(canvas, width, height, rotation);
        canvas.drawBitmap(decoded, 0, 0, null);
        decoded.recycle();
        return upright;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result == null) {
            LogUtil.w("PhotoCropDialog", "cannot decode " + path);
            return;
        }
        dialog.bitmap = result;
        dialog.cropView.setImageBitmap(result);
    }
}
