/*
 * JCE struct wrapping a list of TPkgVideoList under tag 0. writeTo omits the tag when the list is
 * null, and readFrom decodes it as optional.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetUserVideoListRsp extends JceStruct
{
	static java.util.ArrayList cachePkgVideoLists ;

	public TBodyGetUserVideoListRsp()
	{

		pkgVideoLists = null ;

	}
	public TBodyGetUserVideoListRsp(java.util.ArrayList pkgVideoLists)
{
		this.pkgVideoLists = pkgVideoLists ;
	}

	public java.util.ArrayList pkgVideoLists;


	public void writeTo(JceOutputStream _os)
	{
		if (null != pkgVideoLists) _os.write(pkgVideoLists, 0);	}


	public void readFrom(JceInputStream _is)
	{
		// Lazily builds the shared static prototype list once. Its one TPkgVideoList element gives
		// the decoder the element type for tag 0.
		if (null == cachePkgVideoLists)
		{
			cachePkgVideoLists = new java.util.ArrayList();
			TPkgVideoList temp_TPkgVideoList = new TPkgVideoList();
			cachePkgVideoLists.add(temp_TPkgVideoList);
		}
		pkgVideoLists = (java.util.ArrayList) _is.read(cachePkgVideoLists, 0, false);	}
}
