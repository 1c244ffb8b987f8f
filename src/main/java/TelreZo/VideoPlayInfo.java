/*
 * Describes a playable video, including its counts, source kind, local and cloud addresses and
 * deletion permission, and serializes it with JCE tags 0 to 17. writeTo emits each field under its
 * tag in ascending order and omits the six string fields after the id when they are null. readFrom
 * walks the same tags, requiring only the video id. Tags 0 to 10 line up with those of
 * TVideoBaseInfo, except that tag 3 is named date here; tag 11 holds videoSourceType instead of
 * likeFlag.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoPlayInfo extends JceStruct{

	public String videoId = "";
	public long fileSize = 0;
	public int playTime = 0;
	public int date = 0;
	public String picUrl = "";
	public String fileName = "";
	public String fileDesc = "";
	public int videoStatus = 0;
	public int commentNum = 0;
	public int likeNum = 0;
	public int playNum = 0;
	public int videoSourceType = 0;
	public boolean shared = false;
	public String localSourceUrl = "";
	public String cloudSourceUrl = "";
	public String gamePackageName = "";
	public int praiseFlag = 0;
	public boolean canDelete = false;

	public VideoPlayInfo(){}
	public VideoPlayInfo(String videoId, long fileSize, int playTime, int date, String picUrl, String fileName, String fileDesc, 
		int videoStatus, int commentNum, int likeNum, int playNum, int videoSourceType,
		boolean shared, String localSourceUrl, String cloudSourceUrl, String gamePackageName, int praiseFlag, boolean canDelete)
	{
		this.videoId = videoId;
		this.fileSize = fileSize;
		this.playTime = playTime;
		this.date = date;
		this.picUrl = picUrl;
		this.fileName = fileName;
		this.fileDesc = fileDesc;
		this.videoStatus = videoStatus;
		this.commentNum = commentNum;
		this.likeNum = likeNum;
		this.playNum = playNum;
		this.videoSourceType = videoSourceType;
		this.shared = shared;
		this.localSourceUrl = localSourceUrl;
		this.cloudSourceUrl = cloudSourceUrl;
		this.gamePackageName = gamePackageName;
		this.praiseFlag = praiseFlag;
		this.canDelete = canDelete;
	}

	/**
	 * Tag order here must match readFrom, because the reads move forward through the stream by tag
	 * number.
	 */
	public void writeTo(JceOutputStream jceOutputStream)
	{
		jceOutputStream.write(videoId, 0);
		jceOutputStream.write(fileSize, 1);
		jceOutputStream.write(playTime, 2);
		jceOutputStream.write(date, 3);
		if (picUrl != null)
		{
			jceOutputStream.write(picUrl, 4);
		}
		if (fileName != null)
		{
			jceOutputStream.write(fileName, 5);
		}
		if (fileDesc != null)
		{
			jceOutputStream.write(fileDesc, 6);
		}
		jceOutputStream.write(videoStatus, 7);
		jceOutputStream.write(commentNum, 8);
		jceOutputStream.write(likeNum, 9);
		jceOutputStream.write(playNum, 10);
		jceOutputStream.write(videoSourceType, 11);
		// Booleans get their own tags, 12 here and 17 for canDelete; if either is absent on
		// decode, readFrom keeps the field's current value.
		jceOutputStream.write(shared, 12);

		// The same null rule as tags 4 to 6 applies: a null URL or package name produces no tag at
		// all, which still decodes without error because tags 13 to 15 are optional.
		if (localSourceUrl != null)
		{
			jceOutputStream.write(localSourceUrl, 13);
		}
		if (cloudSourceUrl != null)
		{
			jceOutputStream.write(cloudSourceUrl, 14);
		}
		if (gamePackageName != null)
		{
			jceOutputStream.write(gamePackageName, 15);
		}
		jceOutputStream.write(praiseFlag, 16);
		jceOutputStream.write(canDelete, 17);
	}
	public void readFrom(JceInputStream jceInputStream)
	{
		// Example: a stream holding only tags 0 and 12 yields an object with that id and shared
		// flag, while the numeric fields keep their current values, 0 on a fresh instance.
		videoId = jceInputStream.readString(0, true);
		fileSize = jceInputStream.read(fileSize, 1, false);
		playTime = jceInputStream.read(playTime, 2, false);
		date = jceInputStream.read(date, 3, false);
		picUrl = jceInputStream.readString(4, false);
		fileName = jceInputStream.readString(5, false);
		fileDesc = jceInputStream.readString(6, false);
		videoStatus = jceInputStream.read(videoStatus, 7, false);
		commentNum = jceInputStream.read(commentNum, 8, false);
		likeNum = jceInputStream.read(likeNum, 9, false);
		playNum = jceInputStream.read(playNum, 10, false);
		videoSourceType = jceInputStream.read(videoSourceType, 11, false);
		shared = jceInputStream.read(shared, 12, false);
		// String reads take no fallback, so whatever readString returns for a missing tag replaces
		// the field, unlike the numeric and boolean reads around them.
		localSourceUrl = jceInputStream.readString(13, false);
		cloudSourceUrl = jceInputStream.readString(14, false);
		gamePackageName = jceInputStream.readString(15, false);
		praiseFlag = jceInputStream.read(praiseFlag, 16, false);
		canDelete = jceInputStream.read(canDelete, 17, false);
	}
}
