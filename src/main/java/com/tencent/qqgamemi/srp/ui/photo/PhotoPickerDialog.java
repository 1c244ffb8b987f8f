package com.tencent.qqgamemi.srp.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.ui.component.SoftInputDialog;

/**
 * Asks for a picture from the gallery or the camera. ProxyPhotoChooseFragment, shown by the host,
 * gets it; with cropping on, PhotoCropDialog crops and uploads it first. The callback gets the
 * picture's path, or the crop's URL.
 */
public class PhotoPickerDialog extends SoftInputDialog {

    /** The crop panel's mask: a rectangle. */
    private static final int SHAPE_RECT = 1;

    final boolean cropEnabled;
    final PhotoPickCallback callback;
    final Handler handler = new PhotoResultHandler(this);

    PhotoPickerDialog(Context context, boolean cropEnabled, PhotoPickCallback callback) {
        super(context);
        this.cropEnabled = cropEnabled;
        this.callback = callback;
        addButton(R.string.photo_from_gallery, TYPE_NORMAL, new ChooseClickListener(this, 3));
        addButton(R.string.photo_from_camera, TYPE_NORMAL, new ChooseClickListener(this, 4));
    }

    /** Has the host show the fragment that opens the gallery (3) or the camera (4). */
    void choose(int requestCode) {
        ProxyPhotoChooseFragment.outHandler = handler;
        ProxyPhotoChooseFragment.shapeType = SHAPE_RECT;
        Intent intent = new Intent(context, ProxyPhotoChooseFragment.class);
        intent.putExtra(DelayedOpenTask.REQUEST_CODE, requestCode);
        SCRPlugin.getInstance().getPluginHelper().startActivity(context, SCRPlugin.getInstance(), intent);
        dismiss();
    }

    static class ChooseClickListener implements View.OnClickListener {
        final PhotoPickerDialog dialog;
        final int requestCode;

        ChooseClickListener(PhotoPickerDialog dialog, int requestCode) {
            this.dialog = dialog;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            dialog.choose(requestCode);
        }
    }

    /**
     * The fragment's answer (what = the mask shape, obj = the path, empty when nothing was picked)
     * and the crop panel's (UseClickListener.MSG_CROPPED, obj = the uploaded crop's URL).
     */
    static class PhotoResultHandler extends Handler {
        final PhotoPickerDialog dialog;

        PhotoResultHandler(PhotoPickerDialog dialog) {
            super(Looper.getMainLooper());
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            String path = (String) msg.obj;
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (msg.what != UseClickListener.MSG_CROPPED && dialog.cropEnabled) {
                new PhotoCropDialog(SCRPlugin.getInstance().getContext(), path, msg.what, this).show();
            } else if (dialog.callback != null) {
                dialog.callback.onPhotoPicked(path);
            }
        }
    }
}
