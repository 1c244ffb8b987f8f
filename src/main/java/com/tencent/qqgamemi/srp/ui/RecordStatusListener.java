package com.tencent.qqgamemi.srp.ui;

/**
 * Callbacks for recording. onRecordFinish receives the path of the output file.
 */
public interface RecordStatusListener {
    public void onRecordStart();
    public void onRecordFinish(String path);
}
