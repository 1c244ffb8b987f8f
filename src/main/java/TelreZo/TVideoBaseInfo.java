/*
 * Carries summary data for one video and encodes it to, or decodes it from, the JCE tagged format
 * with tags 0 to 11. writeTo skips the three description strings when they are null. readFrom
 * treats every tag except the video id (tag 0) as optional, so a record holding only an id can
 * still be decoded.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TVideoBaseInfo extends JceStruct{

	public String videoId = "";
	public long fileSize = 0;
	public int playTime = 0;
	public int uploadTime = 0;
	public String picUrl = "";
	public String fileName = "";
	public String fileDesc = "";
	public int videoStatus = 0;
	public int commentNum = 0;
	public int likeNum = 0;
	public int playNum = 0;
	public int likeFlag = 0;

	public TVideoBaseInfo(){}
	public TVideoBaseInfo(String videoId, long fileSize, int playTime, int uploadTime, String picUrl, String fileName, String fileDesc, 
		int videoStatus, int commentNum, int likeNum, int playNum, int likeFlag)
	{
		this.videoId = videoId;
		this.fileSize = fileSize;
		this.playTime = playTime;
		this.uploadTime = uploadTime;
		this.picUrl = picUrl;
		this.fileName = fileName;
		this.fileDesc = fileDesc;
		this.videoStatus = videoStatus;
		this.commentNum = commentNum;
		this.likeNum = likeNum;
		this.playNum = playNum;
		this.likeFlag = likeFlag;
	}

	public void writeTo(JceOutputStream jceOutputStream)
	{
		jceOutputStream.write(videoId, 0);
		jceOutputStream.write(fileSize, 1);
		jceOutputStream.write(playTime, 2);
		jceOutputStream.write(uploadTime, 3);
		// A null string is left out rather than written, so tag 4 is simply absent from the
		// output; readFrom accepts this because tags 4 to 6 are read as optional.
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
		jceOutputStream.write(likeFlag, 11);
	}
	public void readFrom(JceInputStream jceInputStream)
	{
		// Only tag 0 is required: a stream without the id fails to decode, while each later
		// missing numeric tag leaves its field at the fallback passed in.
		videoId = jceInputStream.readString(0, true);
		fileSize = jceInputStream.read(fileSize, 1, false);
		playTime = jceInputStream.read(playTime, 2, false);
		uploadTime = jceInputStream.read(uploadTime, 3, false);
		// No fallback is passed for strings, so the result of readString replaces picUrl even when
		// tag 4 is absent, unlike the numeric reads.
		picUrl = jceInputStream.readString(4, false);
		fileName = jceInputStream.readString(5, false);
		fileDesc = jceInputStream.readString(6, false);
		videoStatus = jceInputStream.read(videoStatus, 7, false);
		commentNum = jceInputStream.read(commentNum, 8, false);
		likeNum = jceInputStream.read(likeNum, 9, false);
		playNum = jceInputStream.read(playNum, 10, false);
		likeFlag = jceInputStream.read(likeFlag, 11, false);
	}
}
