/*
 * JCE struct with two strings encoded under tags 0 and 1 by writeTo and both read back as required
 * by readFrom.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyDeleteVideoReq extends JceStruct
{

	
	public TBodyDeleteVideoReq()
	{

		runPkgName = "" ;

		videoId = "" ;

	}
	public TBodyDeleteVideoReq(String runPkgName, String videoId)
{
		this.runPkgName = runPkgName ;
		this.videoId = videoId ;
	}

	public String runPkgName;

	public String videoId;


	public void writeTo(JceOutputStream _os)
	{
				_os.write(runPkgName, 0);		_os.write(videoId, 1);	}


	public void readFrom(JceInputStream _is)
	{
		runPkgName = _is.readString( 0, true);		videoId = _is.readString( 1, true);	}
}
