/*
 * Holds a request body made of an int version and a package-name string, and moves it into and out
 * of the JCE tagged binary format through the JceStruct methods writeTo and readFrom. Those two
 * methods must agree field by field: version travels under tag 0 and gamePkgName under tag 1, and
 * readFrom overwrites both fields in that order. display and displaySimple render the same two
 * fields as text.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TBodyGetGameJoyRecordingWhiteListReq extends JceStruct implements Cloneable
{
    public int version = 0;
    /**
     * Starts as the empty string rather than null; the two-argument constructor and the setter
     * store whatever value they are given.
     */
    public String gamePkgName = "";

    public String className()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingWhiteListReq";
    }

    public String fullClassName()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingWhiteListReq";
    }

    public TBodyGetGameJoyRecordingWhiteListReq()
    {
    }

    public TBodyGetGameJoyRecordingWhiteListReq(int version, String gamePkgName)
    {
        this.version = version;
        this.gamePkgName = gamePkgName;
    }

    public int getVersion()
    {
        return this.version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public String getGamePkgName()
    {
        return this.gamePkgName;
    }

    public void setGamePkgName(String gamePkgName)
    {
        this.gamePkgName = gamePkgName;
    }

    public boolean equals(Object obj)
    {
        if (null == obj)
            return false;
        TBodyGetGameJoyRecordingWhiteListReq other = (TBodyGetGameJoyRecordingWhiteListReq)obj;
        // Fields are compared with JceUtil.equals one at a time, and the method returns false at
        // the first field that differs.
        if (!JceUtil.equals(this.version, other.version))
            return false;
        if (!JceUtil.equals(this.gamePkgName, other.gamePkgName))
            return false;
        return true;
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
            return o;
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // These tag numbers must match the ones readFrom uses; changing one side alone means
        // readFrom no longer finds the field under the tag it expects.
        _os.write(this.version, 0);
        _os.write(this.gamePkgName, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Passing the current version selects the int overload of read, and true marks tag 0 as
        // required.
        this.version = _is.read(this.version, 0, true);
        this.gamePkgName = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.version, "version");
        _ds.display(this.gamePkgName, "gamePkgName");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.gamePkgName, false);
    }
}
