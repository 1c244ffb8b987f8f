/*
 * Collects the crop switch and the callback, then passes both with the context to a new
 * PhotoPickerDialog; unset, cropping stays off and the callback stays null.
 */
package com.tencent.qqgamemi.srp.ui.photo;

import android.content.Context;

public class PhotoPickerDialogBuilder {
    private final Context context;
    private boolean cropEnabled;
    private PhotoPickCallback callback;

    public PhotoPickerDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each setter returns this so that calls can be chained before create.
     */
    public PhotoPickerDialogBuilder setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public PhotoPickerDialogBuilder setCallback(PhotoPickCallback callback) {
        this.callback = callback;
        return this;
    }

    public PhotoPickerDialog create() {
        return new PhotoPickerDialog(context, cropEnabled, callback);
    }
}
