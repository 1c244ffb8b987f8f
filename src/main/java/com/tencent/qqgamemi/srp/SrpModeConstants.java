/*
 * Three numbered mode constants and the VIDEO_TYPE string tag.
 */
package com.tencent.qqgamemi.srp;

public final class SrpModeConstants {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public static final String VIDEO_TYPE = "Video";
}
