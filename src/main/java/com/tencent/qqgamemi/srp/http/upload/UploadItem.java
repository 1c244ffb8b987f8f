package com.tencent.qqgamemi.srp.http.upload;

import java.io.File;
import java.io.Serializable;

/**
 * One entry of an upload queue. Its state moves from waiting to uploading to done, or to paused,
 * failed or cancelled; each change, the progress, the error and the result go to progressListener.
 */
public class UploadItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATE_WAITING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_UPLOADING = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_FAILED = 5;
    public static final int STATE_CANCELLED = 6;

    /** Local file to upload. */
    public String filePath;
    public String imageUrl;
    /** The item's key in MapListStore (the file path unless set). */
    public String key;
    public long totalBytes;
    public String errorMessage;
    public transient TaskListener progressListener;

    private volatile int state = STATE_WAITING;
    private volatile long uploadedBytes;
    transient UploadController controller;

    public int getState() {
        return state;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public boolean isValid() {
        return filePath != null && new File(filePath).isFile();
    }

    public void pause() {
        if (state == STATE_WAITING || state == STATE_UPLOADING) {
            changeState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED || state == STATE_FAILED) {
            changeState(STATE_WAITING);
        }
    }

    public void cancel() {
        if (state != STATE_SUCCESS && state != STATE_CANCELLED) {
            changeState(STATE_CANCELLED);
        }
    }

    void setProgress(long bytes) {
        uploadedBytes = bytes;
    }

    void notifyProgress(long bytes) {
        TaskListener l = progressListener;
        if (l != null) {
            l.onProgress(this, bytes, totalBytes);
        }
    }

    void notifySuccess(Object result) {
        state = STATE_SUCCESS;
        TaskListener l = progressListener;
        if (l != null) {
            l.onResult(this, result);
        }
        if (controller != null) {
            controller.onStateChanged(this);
        }
    }

    /**
     * Ends the item in the failed state with userMessage as its error text; with report false the
     * listener is not told.
     */
    void notifyError(int code, String message, String userMessage, boolean report) {
        errorMessage = userMessage;
        state = STATE_FAILED;
        TaskListener l = progressListener;
        if (report && l != null) {
            l.onError(this, code, message);
        }
        if (controller != null) {
            controller.onStateChanged(this);
        }
    }

    void changeStateQuietly(int newState) {
        state = newState;
    }

    void changeState(int newState) {
        state = newState;
        TaskListener l = progressListener;
        if (l != null) {
            l.onStatus(this, newState);
        }
        if (controller != null) {
            controller.onStateChanged(this);
        }
    }
}
