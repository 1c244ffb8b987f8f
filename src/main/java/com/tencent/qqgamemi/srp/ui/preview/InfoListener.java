/*
 * MediaPlayer info callback tied to a preview. It ignores every info event and always returns
 * true.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {
    final PreviewUiLogic owner;

    InfoListener(PreviewUiLogic preview) {
        owner = preview;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return true;
    }

}
