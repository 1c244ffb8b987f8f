/*
 * Carries one quality tier through Jce serialization: writeTo puts the three numbers at tags 0 to
 * 2, readFrom takes them back in the same ascending order, and display and displaySimple render
 * them as text. The class holds no state beyond its three public fields.
 */
package RalvoMex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One recording quality tier sent by the server: resolutionRatio (tag 0) scales the screen size,
 * frameRate (tag 1) is in frames per second and bitRate (tag 2) in MB/s. All three are required.
 */
public final class QualityConf extends JceStruct implements Cloneable
{
    public double resolutionRatio = 0;
    public int frameRate = 0;
    public double bitRate = 0;

    public String className()
    {
        return "RalvoMex.QualityConf";
    }

    public String fullClassName()
    {
        return "RalvoMex.QualityConf";
    }

    public QualityConf()
    {
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof QualityConf))
            return false;
        QualityConf other = (QualityConf)obj;
        // Compares field by field; hashCode below returns 0 for every instance, so equal objects
        // still get equal hashes.
        return JceUtil.equals(this.resolutionRatio, other.resolutionRatio)
                && JceUtil.equals(this.frameRate, other.frameRate)
                && JceUtil.equals(this.bitRate, other.bitRate);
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
        // Written unconditionally and in tag order, to match the required reads in readFrom.
        _os.write(this.resolutionRatio, 0);
        _os.write(this.frameRate, 1);
        _os.write(this.bitRate, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each tag is required, so a stream that lacks any of them makes the read fail instead of
        // leaving a zero. Tags are read in ascending order because the stream only seeks forward
        // to a tag.
        this.resolutionRatio = _is.read(this.resolutionRatio, 0, true);
        this.frameRate = _is.read(this.frameRate, 1, true);
        this.bitRate = _is.read(this.bitRate, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.resolutionRatio, "resolutionRatio");
        _ds.display(this.frameRate, "frameRate");
        _ds.display(this.bitRate, "bitRate");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.resolutionRatio, true);
        _ds.displaySimple(this.frameRate, true);
        // The last field passes false, so no separator follows the output.
        _ds.displaySimple(this.bitRate, false);
    }
}
