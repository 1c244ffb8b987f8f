/*
 * Mutable holder for one video's size, frame rate, bit rate and type.
 */
package com.tencent.qqgamemi.srp;

public class VideoQuality {
    public int videoWidth;
    public int videoHeight;

    public int videoFrame;
    public int videoBitRate;
    public int type = -1;
}
