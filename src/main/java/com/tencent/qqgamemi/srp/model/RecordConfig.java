/*
 * Holds the recording settings as a Serializable object: default quality, the soft-encode and NV21
 * flags, a quality bundle, root, SDK and EGL enable flags, codec type and an x/y position. It is
 * either built empty, with the defaults below, or copied field by field from a recording-config
 * response; getters expose most fields, though isRootEnabled and qualities are read only through
 * the public fields.
 */
package com.tencent.qqgamemi.srp.model;

import RalvoMex.QulityConfBundle;
import RalvoMex.TBodyGetGameJoyRecordingConfRsp;

import java.io.Serializable;

public class RecordConfig implements Serializable {

    /**
     * With the no-arg constructor, the defaults are quality 0, soft encoding and NV21 on, no
     * quality bundle, and false or 0 for everything else.
     */
    public short defaultQuality = 0;
    public boolean forceSoftEncode = true;
    public boolean nv21 = true;
    public QulityConfBundle qualities = null;
    public boolean isRootEnabled;
    public boolean isSdkEnabled;
    public boolean isEGLEnabled;
    public int codectype;
    public int xPos;
    public int yPos;

    public RecordConfig() {
    }

    /**
     * rsp must be non-null. The qualities assignment keeps the response's own bundle object, so
     * changes to one are seen through the other.
     */
    public RecordConfig(TBodyGetGameJoyRecordingConfRsp rsp) {
        this.defaultQuality = rsp.defaultQuality;
        this.forceSoftEncode = rsp.forceSoftEncode;
        this.nv21 = rsp.nv21;
        this.qualities = rsp.qualities;
        this.isRootEnabled = rsp.isRootEnabled;
        this.isSdkEnabled = rsp.isSdkEnabled;
        this.isEGLEnabled = rsp.isEGLEnabled;
        this.codectype = rsp.codectype;
        this.xPos = rsp.xPos;
        this.yPos = rsp.yPos;
    }

    public short getDefaultQuality() {
        return defaultQuality;
    }

    public boolean isForceSoftEncode() {
        return forceSoftEncode;
    }

    public boolean isNv21() {
        return nv21;
    }

    public boolean isSdkEnabled() {
        return isSdkEnabled;
    }

    public boolean isEGLEnabled() {
        return isEGLEnabled;
    }

    public int getCodectype() {
        return codectype;
    }

    public int getXPos() {
        return xPos;
    }

    public int getYPos() {
        return yPos;
    }

    @Override
    public String toString() {
        // qualities is printed through its own toString, or as "null" when no bundle was set.
        return "RecordConfig [defaultQuality=" + defaultQuality + ", forceSoftEncode=" + forceSoftEncode
                + ", nv21=" + nv21 + ", qualities=" + qualities + ", isRootEnabled=" + isRootEnabled
                + ", isSdkEnabled=" + isSdkEnabled + ", isEGLEnabled=" + isEGLEnabled + ", codectype=" + codectype
                + ", xPos=" + xPos + ", yPos=" + yPos + "]";
    }

}
