/*
 * JCE struct carrying one int, commId, under tag 0. writeTo and readFrom encode and decode that
 * tag. The display methods and equals each work on the single field.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TBodyAddVCommentRsp extends JceStruct implements Cloneable
{

	
	public TBodyAddVCommentRsp()
	{

		commId = 0 ;

	}
	public TBodyAddVCommentRsp(int commId)
{
		this.commId = commId ;
	}

	public String className()
	{
		return "TelreZo.TBodyAddVCommentRsp";
	}

	public String fullClassName()
	{
		return "TelreZo.TBodyAddVCommentRsp";
	}

	public int commId;
	
	public int getCommId()
	{
		return commId;
	}

	public void setCommId(int commId)
	{
		this.commId = commId;
	}


	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
				_ds.display(commId, "commId");	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
				_ds.displaySimple(commId, false);	}



	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		TBodyAddVCommentRsp t = (TBodyAddVCommentRsp) o;
		// Equality depends only on commId. For example, two responses holding 7 are equal.
		return (JceUtil.equals(commId, t.commId) );
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try 
		{
			o = super.clone();
		} 
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
				_os.write(commId, 0);	}


	public void readFrom(JceInputStream _is)
	{
		// The current commId is passed in as the value read() returns when the tag is absent. With
		// required set to true, that fallback is not used.
		commId = _is.read(commId, 0, true);	}
}
