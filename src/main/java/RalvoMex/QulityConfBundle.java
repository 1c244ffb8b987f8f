/*
 * Groups up to three QualityConf tiers for Jce transfer: writeTo emits only the tiers that are
 * set, and readFrom rebuilds each one from a shared static prototype, so missing tiers stay null.
 * Equality compares the three tiers through JceUtil, so two bundles match only when the same tiers
 * are present with equal values.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The three quality tiers of one recording config: high (tag 0), mid (tag 1) and low (tag 2).
 * Each is optional; an absent tier reads back as null.
 */
public final class QulityConfBundle extends JceStruct implements Cloneable
{
    public QualityConf high = null;
    public QualityConf mid = null;
    public QualityConf low = null;

    public String className()
    {
        return "RalvoMex.QulityConfBundle";
    }

    public String fullClassName()
    {
        return "RalvoMex.QulityConfBundle";
    }

    public QulityConfBundle()
    {
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof QulityConfBundle))
            return false;
        QulityConfBundle other = (QulityConfBundle)obj;
        return JceUtil.equals(this.high, other.high)
                && JceUtil.equals(this.mid, other.mid)
                && JceUtil.equals(this.low, other.low);
    }

    /**
     * Every instance hashes to 0, which keeps equal bundles at equal hashes while equals compares
     * the fields.
     */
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
        // A null tier is skipped rather than written, so the reader sees that tag as absent
        // instead of failing on it.
        if (null != this.high)
        {
            _os.write(this.high, 0);
        }
        if (null != this.mid)
        {
            _os.write(this.mid, 1);
        }
        if (null != this.low)
        {
            _os.write(this.low, 2);
        }
    }

    /** Prototype that tells the stream which struct type the three tags hold. */
    static QualityConf cache_quality;

    public void readFrom(JceInputStream _is)
    {
        // Created lazily on the first read, then reused by every later read for all three tags.
        if (null == cache_quality)
        {
            cache_quality = new QualityConf();
        }
        // These are optional reads, so a tag missing from the stream does not fail the read. One
        // prototype serves all three tags because they hold the same struct type.
        this.high = (QualityConf) _is.read(cache_quality, 0, false);
        this.mid = (QualityConf) _is.read(cache_quality, 1, false);
        this.low = (QualityConf) _is.read(cache_quality, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.high, "high");
        _ds.display(this.mid, "mid");
        _ds.display(this.low, "low");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.high, true);
        _ds.displaySimple(this.mid, true);
        _ds.displaySimple(this.low, false);
    }
}
