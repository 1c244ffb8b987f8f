/*
 * JCE struct for an upload request with five fields under tags 0 to 4. writeTo encodes them in tag
 * order and readFrom decodes them by the same tags.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyApplyUploadVideoReq extends JceStruct
{

	
	public TBodyApplyUploadVideoReq()
	{

		videoId = "" ;

		fileSize = 0L ;

		fileSha = "" ;

		fileMd5 = "" ;

		addrType = 0 ;

	}
	public TBodyApplyUploadVideoReq(String videoId, long fileSize, String fileSha, String fileMd5, int addrType)
{
		this.videoId = videoId ;
		this.fileSize = fileSize ;
		this.fileSha = fileSha ;
		this.fileMd5 = fileMd5 ;
		this.addrType = addrType ;
	}

	public String videoId;

	public long fileSize;

	public String fileSha;

	public String fileMd5;

	public int addrType;


	public void writeTo(JceOutputStream _os)
	{
				_os.write(videoId, 0);		_os.write(fileSize, 1);		_os.write(fileSha, 2);		_os.write(fileMd5, 3);		_os.write(addrType, 4);	}


	public void readFrom(JceInputStream _is)
	{
		// addrType alone is read as optional, so when tag 4 is absent the field keeps its current
		// value, which is 0 after the no-argument constructor.
		videoId = _is.readString( 0, true);		fileSize = _is.read( fileSize, 1, true);		fileSha = _is.readString( 2, true);		fileMd5 = _is.readString( 3, true);		addrType = _is.read( addrType, 4, false);	}
}
