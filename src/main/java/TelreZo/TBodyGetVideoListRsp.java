/*
 * Holds an optional list of TPkgVideoList entries as a JCE struct under tag 0. writeTo leaves the
 * tag out when the list is null. readFrom reads the tag as optional, against a static one-element
 * prototype list that is shared by all instances and gives the element type.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TBodyGetVideoListRsp extends JceStruct {

    public ArrayList pkgVideoLists = null;

    public TBodyGetVideoListRsp()
    {
    }

    public TBodyGetVideoListRsp(ArrayList pkgVideoLists)
    {
        this.pkgVideoLists = pkgVideoLists;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Omitting a null list leaves tag 0 absent, which readFrom tolerates because the read is
        // optional.
        if (null != this.pkgVideoLists)
        {
            _os.write(this.pkgVideoLists, 0);
        }
    }

    static ArrayList cache_pkgVideoLists;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_pkgVideoLists)
        {
            cache_pkgVideoLists = new ArrayList();
            TPkgVideoList _tmp_TPkgVideoList_0 = new TPkgVideoList();
            cache_pkgVideoLists.add(_tmp_TPkgVideoList_0);
        }
        this.pkgVideoLists = (ArrayList) _is.read(cache_pkgVideoLists, 0, false);
    }

}
