/*
 * JCE struct with index and count at tags 0 and 1 and uid at tag 2, encoded by writeTo and decoded
 * by readFrom.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetUserVideoListReq extends JceStruct
{

	
	public TBodyGetUserVideoListReq()
	{

		index = 0 ;

		count = 0 ;

		uid = 0L ;

	}
	public TBodyGetUserVideoListReq(int index, int count, long uid)
{
		this.index = index ;
		this.count = count ;
		this.uid = uid ;
	}

	public int index;

	public int count;

	public long uid;


	public void writeTo(JceOutputStream _os)
	{
				_os.write(index, 0);		_os.write(count, 1);		_os.write(uid, 2);	}


	public void readFrom(JceInputStream _is)
	{
		// uid is optional, so when tag 2 is absent it keeps its current value, 0L after the
		// no-argument constructor.
		index = _is.read( index, 0, true);		count = _is.read( count, 1, true);		uid = _is.read( uid, 2, false);	}
}
