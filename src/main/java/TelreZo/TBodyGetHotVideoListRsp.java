/*
 * JCE struct for one page of results: a list of TPopVideoInfo at tag 0, nextIndex at tag 1 and
 * continueFlag at tag 2. readFrom decodes all three as optional, so absent tags leave the current
 * values.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetHotVideoListRsp extends JceStruct
{
	/**
	 * Shared by all instances and built lazily on the first readFrom. Its single TPopVideoInfo
	 * element tells the decoder what element type the list at tag 0 holds.
	 */
	static java.util.ArrayList cacheVideoBaseInfos ;

	public TBodyGetHotVideoListRsp()
	{

		videoBaseInfos = null ;

		nextIndex = 0L ;

		continueFlag = true ;

	}
	public TBodyGetHotVideoListRsp(java.util.ArrayList videoBaseInfos, long nextIndex, boolean continueFlag)
{
		this.videoBaseInfos = videoBaseInfos ;
		this.nextIndex = nextIndex ;
		this.continueFlag = continueFlag ;
	}

	public java.util.ArrayList videoBaseInfos;

	public long nextIndex;

	public boolean continueFlag;


	public void writeTo(JceOutputStream _os)
	{
		// When videoBaseInfos is null, tag 0 is left out entirely, and the optional read on the
		// other side accepts its absence.
		if (null != videoBaseInfos) _os.write(videoBaseInfos, 0);		_os.write(nextIndex, 1);		_os.write(continueFlag, 2);	}


	public void readFrom(JceInputStream _is)
	{
		if (null == cacheVideoBaseInfos)
		{
			cacheVideoBaseInfos = new java.util.ArrayList();
			TPopVideoInfo temp_TPopVideoInfo = new TPopVideoInfo();
			cacheVideoBaseInfos.add(temp_TPopVideoInfo);
		}
		videoBaseInfos = (java.util.ArrayList) _is.read(cacheVideoBaseInfos, 0, false);		nextIndex = _is.read( nextIndex, 1, false);		continueFlag = _is.read( continueFlag, 2, false);	}
}
