package com.tencent.qqgamemi.srp.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qqgamemi.srp.SCRPlugin;

import java.io.File;

/**
 * Turns a picture's content:// address into a file:// one.
 */
public class UriUtil {

    /** A file:// address as it is; a content:// one through the ContentResolver; null when none is found. */
    public static Uri parseUri(Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return uri;
        }
        Cursor cursor = SCRPlugin.getInstance().getContext().getContentResolver()
                .query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? Uri.fromFile(new File(cursor.getString(0))) : null;
        } finally {
            cursor.close();
        }
    }
}
