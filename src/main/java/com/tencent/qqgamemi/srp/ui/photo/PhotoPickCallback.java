package com.tencent.qqgamemi.srp.ui.photo;

/**
 * Gets the picture the user picked: its file path, or with cropping on the uploaded crop's URL.
 */
public interface PhotoPickCallback {
    void onPhotoPicked(String path);
}
