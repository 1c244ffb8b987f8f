/*
 * JCE struct with runPkgName, index and count at tags 0, 1 and 2. writeTo encodes them and
 * readFrom decodes all three as required.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetPopVideoListReq extends JceStruct
{

	
	public TBodyGetPopVideoListReq()
	{

		runPkgName = "" ;

		index = 0L ;

		count = 0 ;

	}
	public TBodyGetPopVideoListReq(String runPkgName, long index, int count)
{
		this.runPkgName = runPkgName ;
		this.index = index ;
		this.count = count ;
	}

	public String runPkgName;

	public long index;

	public int count;


	public void writeTo(JceOutputStream _os)
	{
				_os.write(runPkgName, 0);		_os.write(index, 1);		_os.write(count, 2);	}


	public void readFrom(JceInputStream _is)
	{
		runPkgName = _is.readString( 0, true);		index = _is.read( index, 1, true);		count = _is.read( count, 2, true);	}
}
