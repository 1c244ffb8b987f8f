/*
 * Decodes the recording-config reply. readFrom walks tags 0 to 10 in ascending order, taking the
 * per-model list through a one-element prototype list and the quality bundle through a prototype
 * struct; both prototypes are built once and shared by all instances. writeTo emits the same tags
 * and skips only the list and the bundle when they are null, so every primitive setting is always
 * present in what it writes. Primitive reads fall back to the field's current value, which is why
 * the field initializers double as the defaults for missing tags.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Response body of command 1006. confList (tag 0) holds one RecordingConf per device model; tags 1
 * to 10 carry the single-device form of the config that model.RecordConfig copies. Every tag is
 * optional, and an absent one keeps the defaults below (the same as RecordConfig's).
 */
public final class TBodyGetGameJoyRecordingConfRsp extends JceStruct implements Cloneable
{
    public ArrayList<RecordingConf> confList = null;
    public short defaultQuality = 0;
    /**
     * These two default to true, so a reply that omits tag 2 or tag 3 leaves them true rather than
     * false.
     */
    public boolean forceSoftEncode = true;
    public boolean nv21 = true;
    public QulityConfBundle qualities = null;
    public boolean isRootEnabled = false;
    public boolean isSdkEnabled = false;
    public boolean isEGLEnabled = false;
    public int codectype = 0;
    public int xPos = 0;
    public int yPos = 0;

    public String className()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingConfRsp";
    }

    public String fullClassName()
    {
        return "RalvoMex.TBodyGetGameJoyRecordingConfRsp";
    }

    public TBodyGetGameJoyRecordingConfRsp()
    {
    }

    /**
     * May return null when the reply had no tag 0, so callers need a null check before iterating.
     */
    public ArrayList<RecordingConf> getConfList()
    {
        return this.confList;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof TBodyGetGameJoyRecordingConfRsp))
            return false;
        TBodyGetGameJoyRecordingConfRsp other = (TBodyGetGameJoyRecordingConfRsp)obj;
        // Compares all eleven fields, with the list compared through its own element-wise equals;
        // hashCode returns 0 for every instance.
        return JceUtil.equals(this.confList, other.confList)
                && JceUtil.equals(this.defaultQuality, other.defaultQuality)
                && JceUtil.equals(this.forceSoftEncode, other.forceSoftEncode)
                && JceUtil.equals(this.nv21, other.nv21)
                && JceUtil.equals(this.qualities, other.qualities)
                && JceUtil.equals(this.isRootEnabled, other.isRootEnabled)
                && JceUtil.equals(this.isSdkEnabled, other.isSdkEnabled)
                && JceUtil.equals(this.isEGLEnabled, other.isEGLEnabled)
                && JceUtil.equals(this.codectype, other.codectype)
                && JceUtil.equals(this.xPos, other.xPos)
                && JceUtil.equals(this.yPos, other.yPos);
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
        // A null list is omitted rather than written, so a null list reads back as null after a
        // round trip.
        if (null != this.confList)
        {
            _os.write(this.confList, 0);
        }
        _os.write(this.defaultQuality, 1);
        _os.write(this.forceSoftEncode, 2);
        _os.write(this.nv21, 3);
        if (null != this.qualities)
        {
            _os.write(this.qualities, 4);
        }
        _os.write(this.isRootEnabled, 5);
        _os.write(this.isSdkEnabled, 6);
        _os.write(this.isEGLEnabled, 7);
        _os.write(this.codectype, 8);
        _os.write(this.xPos, 9);
        _os.write(this.yPos, 10);
    }

    /** Prototypes: the single RecordingConf marks tag 0 as a list of RecordingConf. */
    static ArrayList<RecordingConf> cache_confList;
    /**
     * Prototype for tag 4, shared across instances like the list prototype.
     */
    static QulityConfBundle cache_qualities;

    /**
     * Because of erasure, the cast of the decoded list to ArrayList<RecordingConf> cannot be
     * checked at run time, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_confList)
        {
            // Built only on the first readFrom of any instance and reused by every later one.
            cache_confList = new ArrayList<RecordingConf>();
            cache_confList.add(new RecordingConf());
        }
        this.confList = (ArrayList<RecordingConf>) _is.read(cache_confList, 0, false);
        // defaultQuality is a short here, while RecordingConf uses an int for the field of the
        // same name.
        this.defaultQuality = _is.read(this.defaultQuality, 1, false);
        this.forceSoftEncode = _is.read(this.forceSoftEncode, 2, false);
        this.nv21 = _is.read(this.nv21, 3, false);
        if (null == cache_qualities)
        {
            cache_qualities = new QulityConfBundle();
        }
        // Stays null when tag 4 is absent, so the bundle needs a null check as well.
        this.qualities = (QulityConfBundle) _is.read(cache_qualities, 4, false);
        this.isRootEnabled = _is.read(this.isRootEnabled, 5, false);
        this.isSdkEnabled = _is.read(this.isSdkEnabled, 6, false);
        this.isEGLEnabled = _is.read(this.isEGLEnabled, 7, false);
        this.codectype = _is.read(this.codectype, 8, false);
        this.xPos = _is.read(this.xPos, 9, false);
        this.yPos = _is.read(this.yPos, 10, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.confList, "confList");
        _ds.display(this.defaultQuality, "defaultQuality");
        _ds.display(this.forceSoftEncode, "forceSoftEncode");
        _ds.display(this.nv21, "nv21");
        _ds.display(this.qualities, "qualities");
        _ds.display(this.isRootEnabled, "isRootEnabled");
        _ds.display(this.isSdkEnabled, "isSdkEnabled");
        _ds.display(this.isEGLEnabled, "isEGLEnabled");
        _ds.display(this.codectype, "codectype");
        _ds.display(this.xPos, "xPos");
        _ds.display(this.yPos, "yPos");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.confList, true);
        _ds.displaySimple(this.defaultQuality, true);
        _ds.displaySimple(this.forceSoftEncode, true);
        _ds.displaySimple(this.nv21, true);
        _ds.displaySimple(this.qualities, true);
        _ds.displaySimple(this.isRootEnabled, true);
        _ds.displaySimple(this.isSdkEnabled, true);
        _ds.displaySimple(this.isEGLEnabled, true);
        _ds.displaySimple(this.codectype, true);
        _ds.displaySimple(this.xPos, true);
        // Only the last field passes false, so no separator follows yPos.
        _ds.displaySimple(this.yPos, false);
    }
}
