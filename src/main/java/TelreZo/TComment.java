/*
 * Holds one record of seven fields as a JCE struct under tags 0 through 6: an int, a string, an
 * int, a long, two strings and an int flag. Tags 0 to 3 are required on read and tags 4 to 6 are
 * optional. writeTo skips tags 4 and 5 when their strings are null but always writes tag 6.
 * TBodyGetVCommListRsp places an instance of this class in its prototype list, which tells the JCE
 * reader to decode that list's entries as this type. equals compares all seven fields through
 * JceUtil, display prints them with labels, and displaySimple prints them separated.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TComment extends JceStruct implements Cloneable {

    public int commId = 0;
    public String content = "";
    public int createTime = 0;
    /**
     * A long, unlike the other numeric fields, so it is written and read with the long overloads.
     */
    public long uid = 0;
    public String face = "";
    public String nickName = "";
    public int flag = 0;

    public String className()
    {
        return "TelreZo.TComment";
    }

    public String fullClassName()
    {
        return "TelreZo.TComment";
    }

    public TComment()
    {
    }

    public TComment(int commId, String content, int createTime, long uid, String face, String nickName, int flag)
    {
        this.commId = commId;
        this.content = content;
        this.createTime = createTime;
        this.uid = uid;
        this.face = face;
        this.nickName = nickName;
        this.flag = flag;
    }

    public int getCommId()
    {
        return this.commId;
    }

    public void setCommId(int commId)
    {
        this.commId = commId;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getCreateTime()
    {
        return this.createTime;
    }

    public void setCreateTime(int createTime)
    {
        this.createTime = createTime;
    }

    public long getUid()
    {
        return this.uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public String getFace()
    {
        return this.face;
    }

    public void setFace(String face)
    {
        this.face = face;
    }

    public String getNickName()
    {
        return this.nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public int getFlag()
    {
        return this.flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    /**
     * A null argument returns false; otherwise each of the seven fields must match for a true
     * result.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        TComment t = (TComment) o;
        return (JceUtil.equals(this.commId, t.commId))
                && (JceUtil.equals(this.content, t.content))
                && (JceUtil.equals(this.createTime, t.createTime))
                && (JceUtil.equals(this.uid, t.uid))
                && (JceUtil.equals(this.face, t.face))
                && (JceUtil.equals(this.nickName, t.nickName))
                && (JceUtil.equals(this.flag, t.flag));
    }

    /**
     * Every call prints a stack trace of a caught exception and returns 0, so all comments hash
     * alike.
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
     * Copy from Object.clone; the primitive fields are copied and the string fields refer to the
     * same objects.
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

    /**
     * Tag numbers must stay equal to those in readFrom, because decoding matches fields by tag.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.commId, 0);
        _os.write(this.content, 1);
        _os.write(this.createTime, 2);
        _os.write(this.uid, 3);
        // A null face or nickName leaves tag 4 or 5 out of the stream.
        if (null != this.face)
        {
            _os.write(this.face, 4);
        }
        if (null != this.nickName)
        {
            _os.write(this.nickName, 5);
        }
        // flag is a primitive, so it is never skipped.
        _os.write(this.flag, 6);
    }

    public void readFrom(JceInputStream _is)
    {
        // Tags 0 to 3 are required; a stream missing any of them fails to decode.
        this.commId = _is.read(this.commId, 0, true);
        this.content = _is.readString(1, true);
        this.createTime = _is.read(this.createTime, 2, true);
        this.uid = _is.read(this.uid, 3, true);
        // Optional string reads return null when the tag is absent, replacing the empty default.
        this.face = _is.readString(4, false);
        this.nickName = _is.readString(5, false);
        // When tag 6 is absent, the current flag value is passed as the fallback and kept.
        this.flag = _is.read(this.flag, 6, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        // Each field is printed with its name as the label, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.commId, "commId");
        _ds.display(this.content, "content");
        _ds.display(this.createTime, "createTime");
        _ds.display(this.uid, "uid");
        _ds.display(this.face, "face");
        _ds.display(this.nickName, "nickName");
        _ds.display(this.flag, "flag");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.commId, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.createTime, true);
        _ds.displaySimple(this.uid, true);
        _ds.displaySimple(this.face, true);
        _ds.displaySimple(this.nickName, true);
        // false on the last field ends the output without a trailing separator.
        _ds.displaySimple(this.flag, false);
    }

}
