/*
 * Main-thread step that follows LoadVideoJob. When a thumbnail exists, its size becomes the video
 * size, the layout is letterboxed and the image is shown.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import com.tencent.component.utils.log.LogUtil;

class SetBitmapTask implements Runnable {
    final LoadVideoJob loader;

    SetBitmapTask(LoadVideoJob loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.owner.previewBitmap != null) {
            // The sizes set here take priority over the player's sizes in PreparedListener.
            loader.owner.videoWidth = loader.owner.previewBitmap.getWidth();
            loader.owner.videoHeight = loader.owner.previewBitmap.getHeight();
            LogUtil.v("FeedVideo", loader.owner.videoWidth + " x " + loader.owner.videoHeight);
            loader.owner.fitVideoToLayout(loader.owner.videoWidth, loader.owner.videoHeight);
            loader.owner.previewImage.setImageBitmap(loader.owner.previewBitmap);
        }
        // Runs even when the thumbnail is null, so the player still opens the video.
        loader.owner.openUrl(loader.owner.videoUrl);
    }
}
