/*
 * Plain holder of one SDK recording's settings and callbacks, filled field by field within the
 * package. It has no logic, and its defaults are only Java's zeros and nulls.
 */
package com.tencent.qqgamemi.srp.agent.sdk;

import com.tencent.qqgamemi.srp.agent.RecordCallback;
import com.tencent.qqgamemi.srp.agent.StartCallback;

/**
 * 一次SDK录制的参数，游戏引擎回调开始录制时使用。
 */
class RecordConfig {
    int frameRate;
    int bitrate;
    long startTime;
    int orientation;
    String outputPath;
    StartCallback startCallback;
    RecordCallback recordCallback;
    /** 视频短边、长边 */
    int minSide;
    int maxSide;
    /** 屏幕短边、长边 */
    int screenMin;
    int screenMax;
}
