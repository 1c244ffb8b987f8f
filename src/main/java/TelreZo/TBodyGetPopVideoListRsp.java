/*
 * JCE struct for one page of results: a TPopVideoInfo list at tag 0, nextIndex at tag 1 and
 * continueFlag at tag 2. All three are optional on read, so absent tags keep the current field
 * values.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetPopVideoListRsp extends JceStruct
{
	static java.util.ArrayList cacheVideoBaseInfos ;

	public TBodyGetPopVideoListRsp()
	{

		videoBaseInfos = null ;

		nextIndex = 0L ;

		continueFlag = true ;

	}
	public TBodyGetPopVideoListRsp(java.util.ArrayList videoBaseInfos, long nextIndex, boolean continueFlag)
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
		if (null != videoBaseInfos) _os.write(videoBaseInfos, 0);		_os.write(nextIndex, 1);		_os.write(continueFlag, 2);	}


	public void readFrom(JceInputStream _is)
	{
		// The first call builds a one-element prototype list in the static cacheVideoBaseInfos,
		// and later calls reuse it. The decoder uses this element to learn the list's item type.
		if (null == cacheVideoBaseInfos)
		{
			cacheVideoBaseInfos = new java.util.ArrayList();
			TPopVideoInfo temp_TPopVideoInfo = new TPopVideoInfo();
			cacheVideoBaseInfos.add(temp_TPopVideoInfo);
		}
		videoBaseInfos = (java.util.ArrayList) _is.read(cacheVideoBaseInfos, 0, false);		nextIndex = _is.read( nextIndex, 1, false);		continueFlag = _is.read( continueFlag, 2, false);	}
}
