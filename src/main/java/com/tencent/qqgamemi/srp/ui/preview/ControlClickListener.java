/*
 * Click handler for the preview root layout and the centre play button. It moves playback through
 * PreviewUiLogic's idle, playing and paused states.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.view.View;

import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.SCRPlugin;

class ControlClickListener implements View.OnClickListener {

    final PreviewUiLogic owner;

    ControlClickListener(PreviewUiLogic preview) {
        owner = preview;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing without the file.
        if (owner.videoFileExists()) {
            // idle
            if (owner.playState == PreviewUiLogic.STATE_IDLE) {
                // The action is counted only when playback starts from idle, not when it resumes
                // from pause.
                UserAccessStatics.addQMiAction(2007, SCRPlugin.getInstance().getContext());
                // Starting from idle hides both the play button and the preview thumbnail.
                owner.startPlayback();
                owner.hidePlayButton();
            // playing
            } else if (owner.playState == PreviewUiLogic.STATE_PLAYING) {
                // A tap while playing pauses the video, because showPlayButton calls
                // pausePlayback, and then shows the play button.
                owner.showPlayButton();
            // paused
            } else if (owner.playState == PreviewUiLogic.STATE_PAUSED) {
                // Resuming hides only the play button and uses INVISIBLE; the preview image is
                // left as it is.
                owner.startPlayback();
                if (owner.playButtonCenter != null) {
                    owner.playButtonCenter.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
