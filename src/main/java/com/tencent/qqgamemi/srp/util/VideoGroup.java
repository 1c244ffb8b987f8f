package com.tencent.qqgamemi.srp.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one day: label is the day's text, timestamp a time of that day in milliseconds.
 */
public class VideoGroup {
    public String label;
    private long timestamp;
    private final List videos = new ArrayList();

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List getVideos() {
        return videos;
    }
}
