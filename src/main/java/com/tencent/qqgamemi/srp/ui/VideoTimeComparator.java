/*
 * Comparator that orders VideoFileInfo by date, newest first.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.util.VideoFileInfo;

import java.util.Comparator;

class VideoTimeComparator implements Comparator<VideoFileInfo> {

	VideoTimeComparator(final VideoListDialog dialog) {
        this.dialog = dialog;
    }
	
    @Override
    public int compare(VideoFileInfo lhs, VideoFileInfo rhs) {
        return this.compareByTime(lhs, rhs);
    }
    
    /**
     * A larger date sorts earlier. For example, dates 5 and 3 give -1, so the one with date 5
     * comes first, and equal dates give 0. The explicit comparisons avoid the overflow that
     * subtracting the dates could cause.
     */
    public int compareByTime(VideoFileInfo lhs, VideoFileInfo rhs) {
        int ret = 0;
        if(lhs.date > rhs.date) {
             ret = -1;
        } else if(lhs.date < rhs.date) {
             ret = 1;
        }
        return ret;
    }
   
    final VideoListDialog dialog;
}
