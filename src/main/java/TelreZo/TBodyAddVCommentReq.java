/*
 * JCE struct pairing a video id with comment text. writeTo encodes both strings under tags 0 and
 * 1, and readFrom decodes them back by the same tags. display and displaySimple render the fields
 * for logging, and equals compares both fields.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TBodyAddVCommentReq extends JceStruct implements Cloneable
{

	
	public TBodyAddVCommentReq()
	{

		videoId = "" ;

		content = "" ;

	}
	public TBodyAddVCommentReq(String videoId, String content)
{
		this.videoId = videoId ;
		this.content = content ;
	}

	public String className()
	{
		return "TelreZo.TBodyAddVCommentReq";
	}

	public String fullClassName()
	{
		return "TelreZo.TBodyAddVCommentReq";
	}

	public String videoId;
	
	public String getVideoId()
	{
		return videoId;
	}

	public void setVideoId(String videoId)
	{
		this.videoId = videoId;
	}

	public String content;
		
	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}


	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
				// Each field is written with its name, in tag order.
				_ds.display(videoId, "videoId");		_ds.display(content, "content");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
				// The true flag is passed for every field except the last, content.
				_ds.displaySimple(videoId, true);		_ds.displaySimple(content, false);	}



	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		TBodyAddVCommentReq t = (TBodyAddVCommentReq) o;
		// Fields are compared through JceUtil.equals, so two requests with the same videoId and
		// content are equal.
		return (JceUtil.equals(videoId, t.videoId) && JceUtil.equals(content, t.content) );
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
				// These tag numbers must match readFrom and the peer's schema. Swapping them would
				// decode videoId as content and content as videoId.
				_os.write(videoId, 0);		_os.write(content, 1);	}


	public void readFrom(JceInputStream _is)
	{
		// Both tags are read as required. The default empty strings from the no-argument
		// constructor only matter before a read.
		videoId = _is.readString( 0, true);		content = _is.readString( 1, true);	}
}
