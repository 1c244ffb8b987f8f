/*
 * Video helpers around Android's MediaStore and media scanner: thumbnail creation, a cursor over
 * external videos, requests to scan files, and building VideoFileInfo either from a VideoInfo or
 * from a path (MediaStore row first, plain file attributes otherwise). groupByDate buckets
 * VideoInfo items into per-day VideoGroups, and mergeGroups appends a further list of groups to an
 * existing one, joining the day at the seam. Failures are mostly caught and turned into null or
 * partly filled results.
 */
package com.tencent.qqgamemi.srp.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.model.MapListStore;
import com.tencent.qqgamemi.srp.model.NewestFirstComparator;
import com.tencent.qqgamemi.srp.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoUtil {

    public static final int DEFAULT_LIMIT = 10;

    private static final String TAG = "VideoUtil";
    
    /**
     * Grabs a MINI_KIND frame and center-crops and scales it to width x height;
     * OPTIONS_RECYCLE_INPUT recycles the intermediate frame; any Throwable, including
     * OutOfMemoryError, yields null.
     */
    @SuppressLint("InlinedApi")
    public static Bitmap createScaledThumbnail(String videoPath, int width, int height) {
        Bitmap bm = null;
        try {
            Bitmap frame = ThumbnailUtils
                    .createVideoThumbnail(
                            videoPath,
                            MediaStore.Images.Thumbnails.MINI_KIND);
                                    
            if (frame != null) {
                bm = ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bm;
    }
	
    @SuppressLint("InlinedApi")
	public static Bitmap createVideoThumbnail(String videoPath, int kind) {
        Bitmap bm = null;
        try {
            bm = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bm;
    }

    /**
     * Returns only rows with positive duration, newest DATE_ADDED first, and groups on the first
     * projection column, the file path; the caller owns the cursor and must close it, and a failed
     * query gives null.
     */
    public static Cursor queryVideos(Context context) {
    	  String[] projection = new String[] { 
			  MediaStore.Video.VideoColumns.DATA,
			  MediaStore.Video.VideoColumns._ID,
			  MediaStore.Video.VideoColumns.DISPLAY_NAME,
			  MediaStore.Video.VideoColumns.DURATION,
			  MediaStore.Video.VideoColumns.SIZE,
			  MediaStore.Video.VideoColumns.RESOLUTION };
    	  // the closing/opening parentheses turn the selection into a GROUP BY clause
    	  String whereClause = "duration > 0) GROUP BY (1";
    	  ContentResolver cr = context.getContentResolver();
    	  Cursor cursor = null;
    	  try {
    	    cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
    	    		projection, whereClause, null,
    	    		MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
    	  } catch (Exception e) {
    	    e.printStackTrace();
    	  }
    	  return cursor;
    }
    
    /**
     * Only direct children are queued, with no recursion; a non-directory or unreadable path gives
     * null from listFiles and nothing is scanned; passing null MIME types leaves the type to the
     * scanner.
     */
    public static void scanDirectory(Context context, String directoryPath) {
        File folder = new File(directoryPath);
        File[] files = folder.listFiles();
        
        if (files != null && files.length > 0) {
            String[] paths = new String[files.length];
            int i = 0;
            for (File f : files) {
                paths[i++] = f.getAbsolutePath();
            }
            MediaScannerConnection.scanFile(context, paths, null,
                    new VideoScanCompletedListener());
        }
    }
    
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] { path }, null, new VideoScanCompletedListener());
    }

    /**
     * The path is filled from cloudSourceUrl, not a local path; info must be non-null.
     */
    public static VideoFileInfo fromVideoInfo(VideoInfo info) {

        VideoFileInfo video = new VideoFileInfo();
        video.name = info.fileName;
        video.id = info.videoId;
        video.path = info.cloudSourceUrl;
        video.size = info.fileSize;
        video.duration = info.playTime;
        video.date = info.date;

        return video;
    }

    /**
     * Returns null for a null context, an empty path, no MediaInfoLookup entry, or an unsupported
     * format; past those gates it always returns an object, filled from MediaStore when a row
     * matches and from the file otherwise.
     */
    public static VideoFileInfo loadVideoInfo(Context context, String path) {

        VideoFileInfo video = null;
        if (context == null || TextUtils.isEmpty(path)) {
            return video;
        }
        
        MediaEntry entry = MediaInfoLookup.getMediaEntry(path);

        if (entry == null || MediaInfoLookup.isSupportedFormat(entry.path) == false) {
            return video;
        }

        String[] projection = new String[] {
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.SIZE
        };
        // The path is bound as a parameter and trimmed, so it must match the stored DATA value
        // exactly.
        String whereClause = MediaStore.Video.VideoColumns.DATA + "=?";
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        video = new VideoFileInfo();

        try {
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, whereClause, new String[] { path.trim() }, null);

            if (cursor != null && cursor.moveToNext()) {
                video.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                video.id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                video.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                video.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                video.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                
                try {
                    video.date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                } catch (IllegalArgumentException e) {
                    // date_modified is not part of the projection
                }
                
                // A date of 0 falls back to the file's last-modified time in milliseconds.
                if (video.date == 0) {
                    video.date = new File(path.trim()).lastModified();
                }
                
                if (TextUtils.isEmpty(video.path)) {
                    video.path = path.trim();
                }
            } else {
                // No MediaStore row: only path, size and date are set, from the file; name, id and
                // duration stay unset, and a missing file gives size 0 and date 0.
                File file = new File(path.trim());
                video.path = path.trim();
                video.size = file.length();
                video.date = file.lastModified();
            }
        } catch (IllegalArgumentException e) {
            // A missing column is logged and the partly filled object is still returned.
            Log.e(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return video;
    }

    /**
     * Mutates both lists: when the last label of groups equals the first label of newGroups,
     * ignoring case, their videos are joined; e.g. [Mon, Tue] + [Tue, Wed] gives [Mon, Tue, Wed]
     * with the Tue videos appended. Either list null yields null, and an empty groups returns
     * newGroups itself.
     */
    public static List<VideoGroup> mergeGroups(List<VideoGroup> groups, List<VideoGroup> newGroups) {
        if (groups == null || newGroups == null) {
            groups = null;
        } else if (groups.size() == 0) {
            groups = newGroups;
        } else if (newGroups.size() != 0) {
            String lastDate = groups.get(groups.size() - 1).label;
            String firstDate = newGroups.get(0).label;
            if (lastDate.equalsIgnoreCase(firstDate)) {
                groups.get(groups.size() - 1).getVideos().addAll(newGroups.get(0).getVideos());
                if (newGroups.size() > 1) {
                    newGroups.remove(0);
                    groups.addAll(newGroups);
                }
            } else {
                groups.addAll(newGroups);
            }
        }

        return groups;
    }

    /**
     * Sorts the input list in place, then buckets by DateUtil.formatDay of date * 1000, treating
     * date as seconds. Each group's timestamp comes from its first video in sorted order. The
     * HashMap loses order, so groups are sorted again by VideoGroupComparator; null input gives
     * null, empty gives an empty list.
     */
    public static List<VideoGroup> groupByDate(Context context, List<VideoInfo> videos)
    {

        List<VideoGroup> groups = null;
        if (videos != null) {
            if (videos.size() != 0) {
                Collections.sort(videos, new NewestFirstComparator(null));
            }

            Map<String, VideoGroup> groupMap = new HashMap<String, VideoGroup>();

            for (VideoInfo v : videos) {

                VideoGroup group = groupMap.get(DateUtil.formatDay(v.date * 1000L));
                if (group == null) {
                    group = new VideoGroup();
                    group.setLabel(DateUtil.formatDay(v.date * 1000L));
                    group.setTimestamp(v.date * 1000L);
                    groupMap.put(group.getLabel(), group);
                }
                // Each video's shareType is looked up by videoId, or by localSourceUrl when the id
                // is null.
                v.shareType = MapListStore.getEntry(v.videoId != null ? v.videoId : v.localSourceUrl);
                LogUtil.d("videodebug", "sharet=" +v.shareType);
                group.getVideos().add(v);
            }

            groups = new ArrayList<VideoGroup>(groupMap.values());
            Collections.sort(groups, new VideoGroupComparator());
        }

        return groups;
    }

}
