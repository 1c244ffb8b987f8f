/*
 * Defines three fixed scale, frame-rate and bit-rate presets, and picks a MatcheVideoQuality
 * resolution tier for a given longer side. matchByLongerSide finds the nearest tier and caps
 * HIGHEST on screens under six million pixels. matchByLevel then moves that tier up or down by a
 * level number, so both methods depend on the enum's declaration order.
 */
package com.tencent.qqgamemi.srp.model;

import com.tencent.qqgamemi.srp.util.DisplayUtils;

/**
 * @description 视频质量参数（缩放、帧率、码率）及清晰度匹配
 *
 */

public class VideoQualityType {

    /**
     * 3.145728E06 is 3 × 1024 × 1024 = 3,145,728 bit/s; the constructor truncates it to an int.
     */
    public static final VideoQualityType QUALITY_QUARTER = new VideoQualityType(1, 0.25, 10,
            3.145728E06);
    public static final VideoQualityType QUALITY_THIRD = new VideoQualityType(2, 0.33333, 10,
            3.145728E06);
    public static final VideoQualityType QUALITY_HALF = new VideoQualityType(3, 0.5, 15,
            3.145728E06);

    public VideoQualityType() {
    }

    /**
     * The bit rate arrives as a double and is truncated toward zero when stored.
     */
    public VideoQualityType(int id, double scale, int frameRate, double bitRate) {
        this.scale = scale;
        this.frameRate = frameRate;
        this.id = id;
        this.bitRate = (int) bitRate;
    }

    // ID
    public int id;
    // 缩放处理
    public double scale;
    // 帧率，帧率越高，画面越连贯、平滑；帧率越低，随视频越模糊、卡。
    public int frameRate;
    // 码率，码率越高，画面越清晰；码率越小，画面越模糊。
    public int bitRate;

    /**
     * The search starts from MID and walks values() in declaration order, replacing the best only
     * on a strictly smaller distance, so ties go to the earlier tier. Example: 704 is 64 from both
     * HIGHEST and HIGH, and HIGHEST wins.
     */
    public static MatcheVideoQuality matchByLongerSide(int longerSide) {
        MatcheVideoQuality miniResult = MatcheVideoQuality.MID;
        int mini = Math.abs(miniResult.longerSide - longerSide);
        MatcheVideoQuality[] values = MatcheVideoQuality.values();
        for (MatcheVideoQuality vq : values) {
            int temp = Math.abs(vq.longerSide - longerSide);
            if (temp < mini) {
                mini = temp;
                miniResult = vq;
            }
        }
        // A 1080×1920 screen has 2,073,600 pixels, under 6,000,000, so a HIGHEST match is lowered
        // to HIGH there.
        if (miniResult == MatcheVideoQuality.HIGHEST
                && DisplayUtils.getScreenWidth() * DisplayUtils.getScreenHeight() < 6 * 1000 * 1000) {
            miniResult = MatcheVideoQuality.HIGH;
        }
        return miniResult;
    }

    /**
     * With 4 tiers, index = 4 − level. For a base of HIGHEST, levels 1, 2 and 3 give MID, HIGH and
     * HIGHEST. For HIGH they give LOW, MID and HIGH. For MID they give LOW, LOW and MID. A base of
     * LOW, or a level of 0 or below, always gives LOW.
     */
    public static MatcheVideoQuality matchByLevel(int longerSide, int level) {
        MatcheVideoQuality result = matchByLongerSide(longerSide);
        MatcheVideoQuality[] values = MatcheVideoQuality.values();
        int length = values.length;
        int index = MatcheVideoQuality.values().length - level;
        if (result == MatcheVideoQuality.HIGHEST
                && index < length) {
            index -= 1;
            // The index is clamped at 0 so that large levels stay on HIGHEST.
            result = values[index < 0 ? 0 : index];
        } else if (result == MatcheVideoQuality.HIGH
                && index < length) {
            result = values[index];
        } else if (result == MatcheVideoQuality.MID
                && index < length) {
            index += 1;
            // The index is clamped to the last entry, LOW.
            result = values[index >= length ? length - 1 : index];
        } else if (result == MatcheVideoQuality.LOW) {
            result = MatcheVideoQuality.LOW;
        } else {
            result = MatcheVideoQuality.LOW;
        }
        return result;
    }

    /**
     * @description 获取不同分辨率的视频清晰度匹配，比如说在长和短边（h=768，w=448）的情况下,匹配比特率为1M的质量
     *
     */

    public enum MatcheVideoQuality {
        // 长宽，比特率(bit/s) 1m ：1024*1024

        HIGHEST(768, 448, (1.0 * 1024 * 1024)),
        /**
         * The order runs from the largest tier to the smallest; matchByLevel indexes values()
         * directly, so reordering or adding entries changes its results.
         */
        HIGH(640, 384, (1.0 * 1024 * 1024)),
        MID(448, 256, (800.0 * 1024)),
        LOW(320, 192, (800.0 * 1024));

        /**
         * 值越小，表示列举出的分辨率越低
         */
        int longerSide;

        private int shorterSide;
        private int videoBitRate;

        /**
         * The bit rate is cast to int, e.g. MID's 800.0 × 1024 becomes 819200 bit/s.
         */
        private MatcheVideoQuality(int longerSide, int shorterSide, double videoBitRate) {
            this.longerSide = longerSide;
            this.shorterSide = shorterSide;
            this.videoBitRate = (int) videoBitRate;
        }

        public int getLongerSide() {
            return longerSide;
        }

        public int getShorterSide() {
            return shorterSide;
        }

        public int getVideoBitRate() {
            return videoBitRate;
        }

        @Override
        public String toString() {
            return "longerSide:" + longerSide + " shorterSide:" + shorterSide + " videoBitRate:"
                    + videoBitRate;
        }

    }
}
