/*
 * Main-thread step that reads the player position and moves the seek bar and elapsed-time label
 * while progress is running.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import com.tencent.qqgamemi.srp.util.DateUtil;

class ProgressUpdateTask implements Runnable {
    @Override
    public void run() {
        if (task.owner.progressRunning) {
            task.owner.currentPosition = task.owner.getCurrentPosition();
            // Skipped until a duration is known, which avoids a division by zero. For example,
            // position 15000 of 60000 gives ceil(25.0) = 25, while 15001 gives ceil(25.0017) = 26.
            if (task.owner.duration != 0) {
                int position = (int)Math.ceil(task.owner.currentPosition
                        * 1.00 / (task.owner.duration * 1.00) * 100);
                task.owner.seekBar.setProgress(position);
                if (null != task.owner.playTime) {
                    task.owner.playTime.setText(DateUtil.formatTime(task.owner.currentPosition));
                }
            }
        }
    }

    final ProgressTimerTask task;

    ProgressUpdateTask(ProgressTimerTask task) {
        this.task = task;
    }
}
