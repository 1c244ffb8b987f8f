package com.tencent.qqgamemi.srp.ui.photo;

/**
 * Gets the picture the user picked (cropped when cropping is on), as a file path.
 */
public interface PhotoPickCallback {
    void onPhotoPicked(String path);
}
