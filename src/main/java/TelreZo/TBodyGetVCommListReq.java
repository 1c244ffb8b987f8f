/*
 * Holds one string and two ints (videoId, index, count) as a JCE struct, sent under tags 0, 1 and
 * 2. writeTo and readFrom must keep the same tag-to-field mapping, because a peer matches fields
 * by tag and not by name. All three tags are required on read, so a stream missing any of them
 * fails to decode. equals compares the fields through JceUtil, and display and displaySimple print
 * them through JceDisplayer.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TBodyGetVCommListReq extends JceStruct implements Cloneable {

    public String videoId = "";
    public int index = 0;
    public int count = 0;

    public String className()
    {
        return "TelreZo.TBodyGetVCommListReq";
    }

    public String fullClassName()
    {
        return "TelreZo.TBodyGetVCommListReq";
    }

    public TBodyGetVCommListReq()
    {
    }

    public TBodyGetVCommListReq(String videoId, int index, int count)
    {
        this.videoId = videoId;
        this.index = index;
        this.count = count;
    }

    public String getVideoId()
    {
        return this.videoId;
    }

    public void setVideoId(String videoId)
    {
        this.videoId = videoId;
    }

    public int getIndex()
    {
        return this.index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * A null argument returns false; otherwise all three fields must match for the result to be
     * true.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        TBodyGetVCommListReq t = (TBodyGetVCommListReq) o;
        return (JceUtil.equals(this.videoId, t.videoId))
                && (JceUtil.equals(this.index, t.index))
                && (JceUtil.equals(this.count, t.count));
    }

    /**
     * Each call builds and prints the stack trace of a caught exception, then returns 0, so every
     * instance gets the same hash.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Field-by-field copy from Object.clone; the catch cannot run because the class implements
     * Cloneable.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Tag numbers here must stay equal to the ones in readFrom: 0 is videoId, 1 is index, 2 is
        // count.
        _os.write(this.videoId, 0);
        _os.write(this.index, 1);
        _os.write(this.count, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.videoId = _is.readString(0, true);
        // The current field value is passed as the default the reader would fall back to.
        this.index = _is.read(this.index, 1, true);
        this.count = _is.read(this.count, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.videoId, "videoId");
        _ds.display(this.index, "index");
        _ds.display(this.count, "count");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag adds a separator after a field; count gets false, so the line has no
        // trailing separator.
        _ds.displaySimple(this.videoId, true);
        _ds.displaySimple(this.index, true);
        _ds.displaySimple(this.count, false);
    }

}
