/*
 * Holds the per-model recording settings that arrive inside the config response. readFrom fills
 * the fields from tags 0 to 8 in ascending order, writeTo emits them in the same order, and the
 * getters expose every field except the nested quality bundle. Primitive fields are read with
 * their current value as the fallback, so a tag missing from the stream leaves that field
 * unchanged. The nested bundle is decoded through a lazily built static prototype, and equals
 * covers all nine fields, including that bundle.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Recording config for one device model. model (tag 0) is required, since the plug-in keeps only
 * the entry that matches Build.MODEL; tags 1 to 8 are optional.
 */
public final class RecordingConf extends JceStruct implements Cloneable
{
    public String model = "";
    public String man = "";
    public int enc = 0;
    public boolean nv21 = false;
    public boolean verticalImageData = false;
    public boolean verticalBlitData = false;
    public int defaultQuality = 0;
    public boolean forceSoftEncode = false;
    public QulityConfBundle qualities = null;

    public String className()
    {
        return "RalvoMex.RecordingConf";
    }

    public String fullClassName()
    {
        return "RalvoMex.RecordingConf";
    }

    public RecordingConf()
    {
    }

    public String getModel()
    {
        return this.model;
    }

    public String getMan()
    {
        return this.man;
    }

    public int getEnc()
    {
        return this.enc;
    }

    public boolean getNv21()
    {
        return this.nv21;
    }

    public boolean getVerticalImageData()
    {
        return this.verticalImageData;
    }

    public boolean getVerticalBlitData()
    {
        return this.verticalBlitData;
    }

    public int getDefaultQuality()
    {
        return this.defaultQuality;
    }

    public boolean getForceSoftEncode()
    {
        return this.forceSoftEncode;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof RecordingConf))
            return false;
        RecordingConf other = (RecordingConf)obj;
        return JceUtil.equals(this.model, other.model)
                && JceUtil.equals(this.man, other.man)
                && JceUtil.equals(this.enc, other.enc)
                && JceUtil.equals(this.nv21, other.nv21)
                && JceUtil.equals(this.verticalImageData, other.verticalImageData)
                && JceUtil.equals(this.verticalBlitData, other.verticalBlitData)
                && JceUtil.equals(this.defaultQuality, other.defaultQuality)
                && JceUtil.equals(this.forceSoftEncode, other.forceSoftEncode)
                && JceUtil.equals(this.qualities, other.qualities);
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
        // model is written with no null check because readFrom requires tag 0. man and qualities
        // are guarded, so a null in either is simply left out of the stream.
        _os.write(this.model, 0);
        if (null != this.man)
        {
            _os.write(this.man, 1);
        }
        // The remaining primitives are always written, even at their zero or false defaults, so a
        // reader gets explicit values for tags 2 to 7.
        _os.write(this.enc, 2);
        _os.write(this.nv21, 3);
        _os.write(this.verticalImageData, 4);
        _os.write(this.verticalBlitData, 5);
        _os.write(this.defaultQuality, 6);
        _os.write(this.forceSoftEncode, 7);
        if (null != this.qualities)
        {
            _os.write(this.qualities, 8);
        }
    }

    /**
     * Prototype that only tells the stream the struct type of tag 8; it is built lazily on the
     * first read and shared by all instances.
     */
    static QulityConfBundle cache_qualities;

    public void readFrom(JceInputStream _is)
    {
        // Tags must be read in ascending order because the stream only seeks forward to the tag it
        // is asked for; reading tag 8 before tag 2 would miss tag 2.
        this.model = _is.readString(0, true);
        this.man = _is.readString(1, false);
        // Passing the field's current value means an absent tag keeps it, so on a reused instance
        // an earlier value can survive the read.
        this.enc = _is.read(this.enc, 2, false);
        this.nv21 = _is.read(this.nv21, 3, false);
        this.verticalImageData = _is.read(this.verticalImageData, 4, false);
        this.verticalBlitData = _is.read(this.verticalBlitData, 5, false);
        this.defaultQuality = _is.read(this.defaultQuality, 6, false);
        this.forceSoftEncode = _is.read(this.forceSoftEncode, 7, false);
        if (null == cache_qualities)
        {
            cache_qualities = new QulityConfBundle();
        }
        // Left null when tag 8 is absent, so callers must check qualities before using any tier.
        this.qualities = (QulityConfBundle) _is.read(cache_qualities, 8, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.model, "model");
        _ds.display(this.man, "man");
        _ds.display(this.enc, "enc");
        _ds.display(this.nv21, "nv21");
        _ds.display(this.verticalImageData, "verticalImageData");
        _ds.display(this.verticalBlitData, "verticalBlitData");
        _ds.display(this.defaultQuality, "defaultQuality");
        _ds.display(this.forceSoftEncode, "forceSoftEncode");
        _ds.display(this.qualities, "qualities");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.model, true);
        _ds.displaySimple(this.man, true);
        _ds.displaySimple(this.enc, true);
        _ds.displaySimple(this.nv21, true);
        _ds.displaySimple(this.verticalImageData, true);
        _ds.displaySimple(this.verticalBlitData, true);
        _ds.displaySimple(this.defaultQuality, true);
        _ds.displaySimple(this.forceSoftEncode, true);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(this.qualities, false);
    }
}
