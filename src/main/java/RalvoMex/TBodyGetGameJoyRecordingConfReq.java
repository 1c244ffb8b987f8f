/*
 * Builds the body of the recording-config request in Jce form. Callers set version through
 * setVersion or fill the public fields directly; writeTo sends tags 0 to 6 in ascending order, and
 * readFrom decodes them back in that order. Numeric fields are always written, while the two
 * strings are written only when non-null, which matches their optional reads.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of command 1006 (recording config). version (tag 0), the plug-in version, is
 * required; the device and game details at tags 1 to 6 are optional.
 */
public final class TBodyGetGameJoyRecordingConfReq extends JceStruct implements Cloneable
{
    public int version = 0;
    public int enc = 0;
    public String gamePkgName = "";
    public int gameVersion = 0;
    public long pluginId = 0;
    public int srpVersion = 0;
    public String display = "";

    public String className()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingConfReq";
    }

    public String fullClassName()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingConfReq";
    }

    public TBodyGetGameJoyRecordingConfReq()
    {
    }

    /**
     * This is the only setter; the other fields are assigned directly. version is the one tag
     * readFrom requires, so it must hold the intended value before the request is sent.
     */
    public void setVersion(int version)
    {
        this.version = version;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof TBodyGetGameJoyRecordingConfReq))
            return false;
        TBodyGetGameJoyRecordingConfReq other = (TBodyGetGameJoyRecordingConfReq)obj;
        // Compares all seven fields; hashCode returns 0 for every instance, so only equality tells
        // requests apart.
        return JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.enc, other.enc)
                && JceUtil.equals(this.gamePkgName, other.gamePkgName)
                && JceUtil.equals(this.gameVersion, other.gameVersion)
                && JceUtil.equals(this.pluginId, other.pluginId)
                && JceUtil.equals(this.srpVersion, other.srpVersion)
                && JceUtil.equals(this.display, other.display);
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
        // Numbers go out even when they are 0, so a decoded request always carries tags 0, 1, 3, 4
        // and 5.
        _os.write(this.version, 0);
        _os.write(this.enc, 1);
        if (null != this.gamePkgName)
        {
            _os.write(this.gamePkgName, 2);
        }
        _os.write(this.gameVersion, 3);
        // pluginId is a long, so it keeps its full 64-bit range on the wire.
        _os.write(this.pluginId, 4);
        _os.write(this.srpVersion, 5);
        if (null != this.display)
        {
            _os.write(this.display, 6);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Only tag 0 is required, so a request without it fails to decode. Any other missing tag
        // keeps the field's current value, or, for the two strings, whatever readString gives for
        // an absent tag.
        this.version = _is.read(this.version, 0, true);
        this.enc = _is.read(this.enc, 1, false);
        this.gamePkgName = _is.readString(2, false);
        this.gameVersion = _is.read(this.gameVersion, 3, false);
        this.pluginId = _is.read(this.pluginId, 4, false);
        this.srpVersion = _is.read(this.srpVersion, 5, false);
        this.display = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.version, "version");
        _ds.display(this.enc, "enc");
        _ds.display(this.gamePkgName, "gamePkgName");
        _ds.display(this.gameVersion, "gameVersion");
        _ds.display(this.pluginId, "pluginId");
        _ds.display(this.srpVersion, "srpVersion");
        _ds.display(this.display, "display");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.enc, true);
        _ds.displaySimple(this.gamePkgName, true);
        _ds.displaySimple(this.gameVersion, true);
        _ds.displaySimple(this.pluginId, true);
        _ds.displaySimple(this.srpVersion, true);
        // The last field passes false, so no separator trails the line.
        _ds.displaySimple(this.display, false);
    }
}
