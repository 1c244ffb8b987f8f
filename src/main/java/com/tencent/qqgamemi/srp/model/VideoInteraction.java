package com.tencent.qqgamemi.srp.model;

/**
 * A video's like flag, like count and comment count as the plug-in last set them. Every field
 * starts as null or -1 until a caller assigns it.
 */
public class VideoInteraction {

	public String videoId = null;
	public int likeFlag = -1;
	public int likeNum = -1;
	public int commentNum = -1;
}
