/*
 * Tag on a row's delete icon, holding the video with its group and child index so the delete
 * confirmation can remove the right entry.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.model.VideoInfo;

public class VideoItemTag {
	final LocalVideoListAdapter owner;
    /**
     * Set when the row is bound; valid only while sections keeps the same order.
     */
    int groupIndex;
    int childIndex;
    VideoInfo video;

    public VideoItemTag(LocalVideoListAdapter owner , int groupIndex, int childIndex, VideoInfo video) {
    	this.owner = owner;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.video = video;
    }
}
