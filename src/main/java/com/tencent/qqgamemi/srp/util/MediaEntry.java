package com.tencent.qqgamemi.srp.util;

/**
 * A media file: its path.
 */
public class MediaEntry {
    public String path;
}
