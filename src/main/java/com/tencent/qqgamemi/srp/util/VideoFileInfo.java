package com.tencent.qqgamemi.srp.util;

/**
 * A video file of the own video list: date is the file's time in milliseconds, duration in
 * milliseconds, size in bytes.
 */
public class VideoFileInfo {
    public String name;
    public String id;
    public String path;
    public long size;
    public long duration;
    public long date;
}
