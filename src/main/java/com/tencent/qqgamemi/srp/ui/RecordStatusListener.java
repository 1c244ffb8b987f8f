package com.tencent.qqgamemi.srp.ui;

/**
 * Clicks on the record status panel: stop while recording, preview once the output file (its
 * path passed) is ready.
 */
public interface RecordStatusListener {
    public void onStopClick();
    public void onPreviewClick(String path);
}
