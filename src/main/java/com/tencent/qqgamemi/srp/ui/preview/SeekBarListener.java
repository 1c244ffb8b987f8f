/*
 * Seek bar listener that updates the elapsed-time label while the bar moves and seeks the player
 * only when the user releases the bar.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.view.View;
import android.widget.SeekBar;

import com.tencent.qqgamemi.srp.util.DateUtil;

/**
 * 进度条拖动事件监听
 *
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PreviewUiLogic owner;

    SeekBarListener(PreviewUiLogic preview) {
        owner = preview;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also fires for the timer's setProgress calls, so seekProgress follows playback as
        // well as dragging.
        owner.seekProgress = progress;
        //重新设置当前显示的时间
        int current = (int) (owner.duration * (owner.seekProgress * 1.0f / 100f));
        owner.playTime.setText(DateUtil.formatTime(current));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.previewImage.setVisibility(View.GONE);
        // For example, a duration of 60000 and progress 40 seek to 60000*0.4 = 24000. The preview
        // image is hidden so the video frame shows.
        int position = (int) (owner.duration * (owner.seekProgress * 1.0f / 100f));
        owner.seekTo(position);
    }

}
