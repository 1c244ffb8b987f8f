/*
 * Serializes the request header for the plug-in protocol with Jce: writeTo emits tags 0 to 4 in
 * ascending order, and readFrom decodes them in that order. The two setters let request code fill
 * in the app fields, while cmd, seq and uin are set through their public fields.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Header of a plug-in protocol request: the command (tag 0) and sequence number (tag 1) are
 * required; the user's uin (tag 2) and the app id and version the request's fillCustomHeader sets
 * (tags 3 and 4) are optional.
 */
public final class TPkgReqHead extends JceStruct implements Cloneable
{
    public int cmd = 0;
    public int seq = 0;
    public long uin = 0;
    public int appId = 0;
    public String appVer = "";

    public String className()
    {
        return "RalvoMex.TPkgReqHead";
    }

    public String fullClassName()
    {
        return "RalvoMex.TPkgReqHead";
    }

    public TPkgReqHead()
    {
    }

    public void setAppId(int appId)
    {
        this.appId = appId;
    }

    public void setAppVer(String appVer)
    {
        this.appVer = appVer;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof TPkgReqHead))
            return false;
        TPkgReqHead other = (TPkgReqHead)obj;
        // Compares all five fields; hashCode is 0 for every header, so only equals tells headers
        // apart.
        return JceUtil.equals(this.cmd, other.cmd)
                && JceUtil.equals(this.seq, other.seq)
                && JceUtil.equals(this.uin, other.uin)
                && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.appVer, other.appVer);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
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
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.cmd, 0);
        _os.write(this.seq, 1);
        // uin is always written, so a header for a user with no uin goes out with 0 rather than
        // without tag 2.
        _os.write(this.uin, 2);
        _os.write(this.appId, 3);
        // A null appVer is left out, which the optional read of tag 4 accepts.
        if (null != this.appVer)
        {
            _os.write(this.appVer, 4);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // cmd and seq are required, so a header missing either one fails to decode. They are read
        // first, in tag order, because the stream only seeks forward. The later reads fall back to
        // the fields' current values when their tags are absent.
        this.cmd = _is.read(this.cmd, 0, true);
        this.seq = _is.read(this.seq, 1, true);
        this.uin = _is.read(this.uin, 2, false);
        this.appId = _is.read(this.appId, 3, false);
        this.appVer = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cmd, "cmd");
        _ds.display(this.seq, "seq");
        _ds.display(this.uin, "uin");
        _ds.display(this.appId, "appId");
        _ds.display(this.appVer, "appVer");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cmd, true);
        _ds.displaySimple(this.seq, true);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.appId, true);
        // The last field passes false, so no separator trails appVer.
        _ds.displaySimple(this.appVer, false);
    }
}
