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
        // Clicks do nothing without the file. The values 1, 2 and 3 are STATE_IDLE, STATE_PLAYING
        // and STATE_PAUSED.
        if (owner.videoFileExists()) {
            // idle
            if (owner.playState == 1) {
                UserAccessStatics.addQMiAction(2007, SCRPlugin.getInstance().getContext());
                owner.startPlayback();
                owner.hidePlayButton();
            // playing
            } else if (owner.playState == 2) {
                // A click while playing pauses and brings the play button back.
                owner.showPlayButton();
            // paused
            } else if (owner.playState == 3) {
                owner.startPlayback();
                if (owner.playButtonCenter != null) {
                    owner.playButtonCenter.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
