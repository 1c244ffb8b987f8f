/*
 * Sorts file paths into media kinds by their extension alone. mimeType maps the extension to a
 * MIME type, getMediaEntry accepts video, audio and image types, and isSupportedFormat accepts
 * video only.
 */
package com.tencent.qqgamemi.srp.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Tells media files by their extension.
 */
public class MediaInfoLookup {

    /** The entry of a file with a known media extension, or null. */
    public static MediaEntry getMediaEntry(String path) {
        String type = mimeType(path);
        if (type == null || !(type.startsWith("video/") || type.startsWith("audio/") || type.startsWith("image/"))) {
            return null;
        }
        MediaEntry entry = new MediaEntry();
        entry.path = path.trim();
        return entry;
    }

    /** True for video files. */
    public static boolean isSupportedFormat(String path) {
        String type = mimeType(path);
        return type != null && type.startsWith("video/");
    }

    private static String mimeType(String path) {
        // A path with no dot has no extension, so it is not media.
        if (path == null || path.lastIndexOf('.') < 0) {
            return null;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).trim().toLowerCase(Locale.US);
        // These four are answered here without the platform table, e.g. "clip.MKV" gives
        // video/mkv.
        if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("mkv") || ext.equals("webm")) {
            return "video/" + ext;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
