/*
 * Holds one recorded video as a serializable record. It is filled field by field or copied from a
 * TVideoBaseInfo, and toVideoPlayInfo turns it into a VideoPlayInfo through that type's positional
 * constructor.
 */
package com.tencent.qqgamemi.srp.model;

import TelreZo.TVideoBaseInfo;
import TelreZo.VideoPlayInfo;

import java.io.Serializable;

public class VideoInfo implements Serializable{
	public static final int VIDEO_SOURCE_TYPE_CLOUD = 1;
	public static final int VIDEO_SOURCE_TYPE_LOCAL = 0;
	public static final int VIDEO_SOURCE_TYPE_FEEDS = 2;
	
	public String videoId;
	public long fileSize;
	public int playTime;
	public int date;
	public String picUrl;
	public String fileName;
	public String fileDesc;
	public int videoStatus;
	public int commentNum;
	public int likeNum;
	public int playNum;
	
	
	/**说明：视频来源，取值见 VIDEO_SOURCE_TYPE_* 常量*/	
	public int videoSourceType;
	
	public boolean  shared;

	public int shareType;
	
	/**说明:本地视频源地址*/
	public String localSourceUrl;

	public String cloudSourceUrl;
	/**被录制的游戏包名*/
	public String gamePackageName;

	public int praiseFlag = 0;
	
	public boolean canDelete = false;
   
	
	public VideoInfo() {
		
	}
	
	/**
	 * tinfo must be non-null, because its fields are read before anything else. The result is
	 * always tagged VIDEO_SOURCE_TYPE_CLOUD. date comes from uploadTime and praiseFlag from
	 * likeFlag. The local and cloud URLs, package name, shareType and canDelete keep their
	 * defaults.
	 */
	public VideoInfo(TVideoBaseInfo tinfo){
		this.videoId = tinfo.videoId;
		this.fileSize = tinfo.fileSize;
		this.playTime = tinfo.playTime;
		this.date = tinfo.uploadTime;
		this.picUrl = tinfo.picUrl;
		this.fileName = tinfo.fileName;
		this.fileDesc = tinfo.fileDesc;
		this.videoStatus = tinfo.videoStatus;
		this.commentNum = tinfo.commentNum;
		this.likeNum = tinfo.likeNum;
		this.playTime = tinfo.playTime;
		this.playNum = tinfo.playNum;
		this.videoSourceType = VIDEO_SOURCE_TYPE_CLOUD;
		this.shared = tinfo == null ? false:true;
		this.praiseFlag = tinfo.likeFlag;
	}
	
	
	/**
	 * 说明：转换为 VideoPlayInfo 对象
	 */
	public static VideoPlayInfo toVideoPlayInfo(VideoInfo info){
		// Arguments follow the VideoPlayInfo constructor order, so adding a field here means
		// matching its position there. shareType is not passed, and info must be non-null.
		VideoPlayInfo vinfo = new VideoPlayInfo(
				info.videoId,info.fileSize,
				info.playTime,info.date,info.picUrl,
				info.fileName,info.fileDesc,info.videoStatus,
				info.commentNum,info.likeNum,info.playNum,
				info.videoSourceType,info.shared,info.localSourceUrl,info.cloudSourceUrl,
				info.gamePackageName,info.praiseFlag, info.canDelete);
		return vinfo;
	}

}
