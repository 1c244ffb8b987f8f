/*
 * Holds an int total and a list of TComment entries as a JCE struct under required tags 0 and 1.
 * readFrom decodes the list against a static prototype list that is created on the first read and
 * shared by every instance. The one TComment in that prototype tells the reader what type to build
 * for each entry. equals compares both fields through JceUtil, and display and displaySimple print
 * them.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TBodyGetVCommListRsp extends JceStruct implements Cloneable {

    public int totalCnt = 0;
    /**
     * Null until set through the constructor or setter, or filled by readFrom.
     */
    public ArrayList commList = null;

    public String className()
    {
        return "TelreZo.TBodyGetVCommListRsp";
    }

    public String fullClassName()
    {
        return "TelreZo.TBodyGetVCommListRsp";
    }

    public TBodyGetVCommListRsp()
    {
    }

    public TBodyGetVCommListRsp(int totalCnt, ArrayList commList)
    {
        this.totalCnt = totalCnt;
        this.commList = commList;
    }

    public int getTotalCnt()
    {
        return this.totalCnt;
    }

    public void setTotalCnt(int totalCnt)
    {
        this.totalCnt = totalCnt;
    }

    public ArrayList getCommList()
    {
        return this.commList;
    }

    public void setCommList(ArrayList commList)
    {
        this.commList = commList;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        // A null argument returns false; otherwise both the total and the list must match through
        // JceUtil.
        TBodyGetVCommListRsp t = (TBodyGetVCommListRsp) o;
        return (JceUtil.equals(this.totalCnt, t.totalCnt))
                && (JceUtil.equals(this.commList, t.commList));
    }

    /**
     * Each call prints a stack trace and returns 0, so every instance shares one hash value.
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
        _os.write(this.totalCnt, 0);
        _os.write(this.commList, 1);
    }

    /**
     * Static, so one prototype serves every instance and every call to readFrom.
     */
    static ArrayList cache_commList;

    public void readFrom(JceInputStream _is)
    {
        this.totalCnt = _is.read(this.totalCnt, 0, true);
        // Built only on the first read; later reads reuse the same list.
        if (null == cache_commList)
        {
            cache_commList = new ArrayList();
            TComment _tmp_TComment_0 = new TComment();
            cache_commList.add(_tmp_TComment_0);
        }
        // Tag 1 is required, so a stream without the list fails to decode instead of leaving the
        // field null.
        this.commList = (ArrayList) _is.read(cache_commList, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.totalCnt, "totalCnt");
        _ds.display(this.commList, "commList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.totalCnt, true);
        // false on the last field leaves no trailing separator.
        _ds.displaySimple(this.commList, false);
    }

}
