/*
 * Carries a reply body of two boolean switches and moves it through the JCE tagged format as a
 * JceStruct, in the same way as the request struct beside it. writeTo emits isRootEnabled under
 * tag 0 and isSdkEnabled under tag 1, and readFrom reads the same tags back in the same order,
 * each marked required. Both fields start as true, so an instance that has not yet been filled by
 * readFrom or a setter reports both switches on.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TBodyGetGameJoyRecordingWhiteListRsp extends JceStruct implements Cloneable
{
    public boolean isRootEnabled = true;
    public boolean isSdkEnabled = true;

    public String className()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingWhiteListRsp";
    }

    public String fullClassName()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingWhiteListRsp";
    }

    public TBodyGetGameJoyRecordingWhiteListRsp()
    {
    }

    /**
     * The no-argument constructor leaves both switches true; this constructor is the way to build
     * an instance with either switch false without calling a setter.
     */
    public TBodyGetGameJoyRecordingWhiteListRsp(boolean isRootEnabled, boolean isSdkEnabled)
    {
        this.isRootEnabled = isRootEnabled;
        this.isSdkEnabled = isSdkEnabled;
    }

    public boolean getIsRootEnabled()
    {
        return this.isRootEnabled;
    }

    public void setIsRootEnabled(boolean isRootEnabled)
    {
        this.isRootEnabled = isRootEnabled;
    }

    public boolean getIsSdkEnabled()
    {
        return this.isSdkEnabled;
    }

    public void setIsSdkEnabled(boolean isSdkEnabled)
    {
        this.isSdkEnabled = isSdkEnabled;
    }

    public boolean equals(Object obj)
    {
        if (null == obj)
            return false;
        TBodyGetGameJoyRecordingWhiteListRsp other = (TBodyGetGameJoyRecordingWhiteListRsp)obj;
        // Compares the two switches through JceUtil.equals in tag order and returns false at the
        // first mismatch.
        if (!JceUtil.equals(this.isRootEnabled, other.isRootEnabled))
            return false;
        if (!JceUtil.equals(this.isSdkEnabled, other.isSdkEnabled))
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
        _os.write(this.isRootEnabled, 0);
        _os.write(this.isSdkEnabled, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // The current field value selects the boolean overload of read, and true makes each tag
        // required, so the decoded values replace the true defaults.
        this.isRootEnabled = _is.read(this.isRootEnabled, 0, true);
        this.isSdkEnabled = _is.read(this.isSdkEnabled, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.isRootEnabled, "isRootEnabled");
        _ds.display(this.isSdkEnabled, "isSdkEnabled");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.isRootEnabled, true);
        _ds.displaySimple(this.isSdkEnabled, false);
    }
}
