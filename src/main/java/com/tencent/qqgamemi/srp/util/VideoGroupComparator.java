package com.tencent.qqgamemi.srp.util;

import java.util.Comparator;

/**
 * Newest day first, the same direction as the videos within a day.
 */
public class VideoGroupComparator implements Comparator<VideoGroup> {
    @Override
    public int compare(VideoGroup g1, VideoGroup g2) {
        return g1.getTimestamp() == g2.getTimestamp() ? 0 : (g1.getTimestamp() > g2.getTimestamp() ? -1 : 1);
    }
}
