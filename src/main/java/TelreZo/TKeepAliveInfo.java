/*
 * Carries a gameId and a cpId as a two-field Jce struct. writeTo encodes them under tags 0 and 1,
 * and readFrom decodes the same tags, so the two methods must keep matching tag numbers. The
 * constructors, getters and setters only assign or return the fields, and display and
 * displaySimple render them into a caller's StringBuilder.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 心跳包发送请求
 */
public final class TKeepAliveInfo extends JceStruct
        implements Cloneable {
    public long gameId = 0L;
    public int cpId = 0;

    public String className() {
        return "TelreZo.TKeepAliveInfo";
    }

    public String fullClassName() {
        return "TelreZo.TKeepAliveInfo";
    }

    public TKeepAliveInfo() {
    }

    public TKeepAliveInfo(long gameId, int cpId) {
        this.gameId = gameId;
        this.cpId = cpId;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        TKeepAliveInfo t = (TKeepAliveInfo) o;
        return (JceUtil.equals(gameId, t.gameId) && JceUtil.equals(cpId, t.cpId));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a field-by-field copy, and both fields are primitives, so the
            // copy is fully independent of the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(gameId, 0);
        _os.write(cpId, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required and tag 1 as optional, so if a peer omits tag 1, cpId keeps
        // its current value, which is 0 on a fresh instance.
        gameId = _is.read(gameId, 0, true);
        cpId = _is.read(cpId, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(gameId, "gameId");
        _ds.display(cpId, "cpId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for gameId and false for the last field, so the separator falls only
        // between the two values.
        _ds.displaySimple(gameId, true);
        _ds.displaySimple(cpId, false);
    }

}
