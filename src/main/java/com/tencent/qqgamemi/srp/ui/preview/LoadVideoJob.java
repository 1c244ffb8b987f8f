/*
 * Background job that PreviewUiLogic.loadVideo submits. It builds a mini thumbnail from the local
 * video file and then posts the next step to the main handler.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.provider.MediaStore;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.util.VideoUtil;

class LoadVideoJob implements ThreadPool.Job {
    final PreviewUiLogic owner;

    LoadVideoJob(PreviewUiLogic preview) {
        owner = preview;
    }

    public Object run(ThreadPool.JobContext context) {
        return loadVideoFrame(context);
    }

    public Void loadVideoFrame(ThreadPool.JobContext jc) {
        Runnable task = null;
        if (owner.videoFileExists()) {
            // Stored on the owner before the post so that SetBitmapTask can read it on the main
            // thread. SetBitmapTask checks it for null.
            owner.previewBitmap = VideoUtil.createVideoThumbnail(owner.videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
            task = new SetBitmapTask(this);
        } else {
            LogUtil.i("PreviewUiLogic", "video not exists --> " + owner.videoUrl);
            // Without the file, the main thread gets a task that does nothing, so openUrl is never
            // reached.
            task = new NoopTask(this);
        }

        if (task != null) {
            owner.mainHandler.post(task);
        }
        // The job's result is not used and is always null.
        return null;
    }
}
