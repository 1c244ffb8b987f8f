/*
 * JCE struct for an upload reply with four fields. writeTo encodes them under tags 0 to 3 and
 * readFrom decodes them by the same tags.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyApplyUploadVideoRsp extends JceStruct
{

	
	public TBodyApplyUploadVideoRsp()
	{

		serverIp = "" ;

		serverPort = 0 ;

		checkKey = "" ;

		fileExist = 0 ;

	}
	public TBodyApplyUploadVideoRsp(String serverIp, int serverPort, String checkKey, short fileExist)
{
		this.serverIp = serverIp ;
		this.serverPort = serverPort ;
		this.checkKey = checkKey ;
		this.fileExist = fileExist ;
	}

	public String serverIp;

	public int serverPort;

	public String checkKey;

	public short fileExist;


	public void writeTo(JceOutputStream _os)
	{
				_os.write(serverIp, 0);		_os.write(serverPort, 1);		_os.write(checkKey, 2);		_os.write(fileExist, 3);	}


	public void readFrom(JceInputStream _is)
	{
		// All four tags are read as required. fileExist is a short, so the short overload of read
		// is chosen.
		serverIp = _is.readString( 0, true);		serverPort = _is.read( serverPort, 1, true);		checkKey = _is.readString( 2, true);		fileExist = _is.read( fileExist, 3, true);	}
}
