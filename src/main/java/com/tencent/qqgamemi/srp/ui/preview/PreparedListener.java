/*
 * Runs once the video player is prepared. It first corrects the screen orientation and then sizes
 * the video area. Next it fills in the elapsed and total time labels. Finally it either starts
 * playback or shows the play button.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.tencent.qqgamemi.srp.util.DateUtil;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final PreviewUiLogic owner;

    PreparedListener(PreviewUiLogic preview) {
        owner = preview;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int videoW = mp.getVideoWidth();
        int videoH = mp.getVideoHeight();

        // If adjustOrientation requested a rotation, the rest is skipped. In fragment mode the
        // configuration change goes through recreateVideoView, which loads the video again.
        boolean rotate = owner.adjustOrientation(videoW, videoH);
        if (rotate) {
            return;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
            owner.fitVideoToLayout(videoW, videoH);
        } else {
            // 尚无有效尺寸时才使用播放器给出的尺寸
            if ((owner.videoWidth <= 0) || (owner.videoHeight <= 0)) {
                // Sizes that SetBitmapTask took from the thumbnail win; the player's sizes are
                // used only when none were set.
                owner.videoWidth = videoW;
                owner.videoHeight = videoH;
                owner.fitVideoToLayout(owner.videoWidth, owner.videoHeight);
            }
        }
        owner.duration = owner.getDuration();
        owner.playTime.setText(DateUtil.formatTime(owner.getCurrentPosition()));
        owner.totalTime.setText(DateUtil.formatTime(owner.getDuration()));
        // Auto-play reuses the root click path, which starts playback from STATE_IDLE.
        if (owner.autoPlay) {
            owner.rootLayout.performClick();
        } else {
            owner.playButtonCenter.setVisibility(View.VISIBLE);
        }
    }
}
