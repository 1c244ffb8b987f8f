/*
 * Carries a map of String keys to TShareRights values at optional tag 0 of a Jce struct. writeTo
 * leaves the tag out when the map is null, and readFrom decodes it using a shared prototype map.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取分享信息响应
 */
public final class TShareRightsConfRsp extends JceStruct
        implements Cloneable {
	/**
	 * key:包名 value：分享信息
	 */
	public Map rights = null;


	public String className()
	{
		return "TelreZo.TShareRightsConfRsp";
	}

	public String fullClassName()
	{
		return "TelreZo.TShareRightsConfRsp";
	}




	public TShareRightsConfRsp()
	{
	}

	public TShareRightsConfRsp(Map rights)
	{
		this.rights = rights;
	}



	public Map  getRights()
	{
		return rights ;
	}

	public void setRights(Map  rights)
	{
		this.rights = rights;
	}

	public boolean equals(Object o) 
	{
		if (null == o)
			return false;
		TShareRightsConfRsp t = (TShareRightsConfRsp)o;
		return (    JceUtil.equals( rights, t.rights  ) );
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
			// This is a shallow copy, so the clone and the original share one rights map and the
			// same TShareRights values inside it.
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
		if (rights != null) {
			_os.write(rights,0);
		}
		
	}

	/**
	 * Prototype map whose single "" key and TShareRights stub give the decoder the key and value
	 * types for tag 0. It is created once, on the first readFrom.
	 */
	static Map cache_rights;

  public void readFrom(JceInputStream _is) 
  {
		if (cache_rights == null) {
			cache_rights = new HashMap();
			TShareRights stub = new TShareRights();
			cache_rights.put("", stub);
		}
		rights = (Map )_is.read(cache_rights, 0, false);

		
	}

  public void display(StringBuilder _os, int _level)
  {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rights,"rights");
		
  }

 	public void displaySimple(StringBuilder _os, int _level)
 	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passing false for the only field means no separator follows the map.
		_ds.displaySimple(rights,false);
		
 	}

 }
