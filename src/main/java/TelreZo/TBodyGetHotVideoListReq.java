/*
 * JCE struct with an offset and a count. writeTo encodes the long index at tag 0 and the int count
 * at tag 1, and readFrom requires both.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetHotVideoListReq extends JceStruct
{

	
	public TBodyGetHotVideoListReq()
	{

		index = 0L ;

		count = 0 ;

	}
	public TBodyGetHotVideoListReq(long index, int count)
{
		this.index = index ;
		this.count = count ;
	}

	public long index;

	public int count;


	public void writeTo(JceOutputStream _os)
	{
				_os.write(index, 0);		_os.write(count, 1);	}


	public void readFrom(JceInputStream _is)
	{
		index = _is.read( index, 0, true);		count = _is.read( count, 1, true);	}
}
