/*
 * Asks for share settings for a list of package names, sent as a Jce struct holding one optional
 * list at tag 0. writeTo omits the tag when the list is null, and readFrom decodes it back as a
 * list of strings using a shared prototype.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取分享信息请求
 */
public final class TShareRightsConfReq extends JceStruct
        implements Cloneable {
	/**
	 * 包名列表
	 */
	public java.util.ArrayList packageName = null;


	public String className()
	{
		return "TelreZo.TShareRightsConfReq";
	}

	public String fullClassName()
	{
		return "TelreZo.TShareRightsConfReq";
	}




	public TShareRightsConfReq()
	{
	}

	public TShareRightsConfReq(java.util.ArrayList packageName)
	{
		this.packageName = packageName;
	}



	public java.util.ArrayList  getPackageName()
	{
		return packageName ;
	}

	public void setPackageName(java.util.ArrayList  packageName)
	{
		this.packageName = packageName;
	}

	public boolean equals(Object o) 
	{
		if (null == o)
			return false;
		TShareRightsConfReq t = (TShareRightsConfReq)o;
		return (    JceUtil.equals( packageName, t.packageName  ) );
	}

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
			// This is a shallow copy: the clone refers to the same packageName list, so adding to
			// it through either object shows in both.
			o = super.clone();
		}
		catch(CloneNotSupportedException ex) 
		{
			assert false;
		}
		return o;
	}

    
  public void writeTo(JceOutputStream _os) 
  {
		// Skipping a null list means a peer sees tag 0 as absent, which readFrom accepts because
		// it reads that tag as optional.
		if (packageName != null) {
			_os.write(packageName,0);
		}
		
	}

	/**
	 * Prototype list whose one "" entry tells the decoder that the elements at tag 0 are strings.
	 * It is built on the first readFrom.
	 */
	static java.util.ArrayList cache_packageName;

  public void readFrom(JceInputStream _is) 
  {
		if (cache_packageName == null) {
			cache_packageName = new java.util.ArrayList();
			cache_packageName.add("");
		}
		packageName = (java.util.ArrayList )_is.read(cache_packageName, 0, false);

		
	}

  public void display(StringBuilder _os, int _level)
  {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(packageName,"packageName");
		
  }

 	public void displaySimple(StringBuilder _os, int _level)
 	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(packageName,false);
		
 	}

 }
