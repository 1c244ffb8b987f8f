/*
 * Describes per-package share settings as two flags and two app-id strings in a Jce struct.
 * writeTo and readFrom pair up on tags 0 to 3, and every tag is optional on read.
 * TShareRightsConfRsp decodes maps whose values are of this type. The accessors and constructors
 * only set or return fields, while display and displaySimple print them for debugging.
 */
package TelreZo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 分享信息
 */
public final class TShareRights extends JceStruct
        implements Cloneable {
    /**
     * 是否支持微信分享
     */
    public boolean wx = false;
    /**
     * 是否支持QQ分享
     */
    public boolean qq = false;
    /**
     * QQ  AppId
     */
    public String appId = "";
    /**
     * 微信AppId
     */
    public String wxAppId = "";

    public String className() {
        return "TelreZo.TShareRights";
    }

    public String fullClassName() {
        return "TelreZo.TShareRights";
    }

    public TShareRights() {
    }

    public TShareRights(boolean wx, boolean qq, String appId, String wxAppId) {
        this.wx = wx;
        this.qq = qq;
        this.appId = appId;
        this.wxAppId = wxAppId;
    }

    public boolean getWx() {
        return wx;
    }

    public void setWx(boolean wx) {
        this.wx = wx;
    }

    public boolean getQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        TShareRights t = (TShareRights) o;
        // Compares field by field through JceUtil.equals, so two instances with the same flags and
        // equal id strings compare equal.
        return (JceUtil.equals(wx, t.wx) && JceUtil.equals(qq, t.qq) && JceUtil.equals(appId, t.appId) && JceUtil.equals(wxAppId, t.wxAppId));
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
            // Object.clone copies the two flags and the two String references, and Strings are
            // immutable, so later setter calls on one instance do not change the other.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(wx, 0);
        _os.write(qq, 1);
        // The string tags are written only when non-null, while the boolean tags 0 and 1 are
        // always written.
        if (appId != null) {
            _os.write(appId, 2);
        }
        if (wxAppId != null) {
            _os.write(wxAppId, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the current field as its default, so an absent flag keeps its value
        // (false on a fresh instance). An absent string comes back from readString as null rather
        // than the "" initializer.
        wx = _is.read(wx, 0, false);
        qq = _is.read(qq, 1, false);
        appId = _is.readString(2, false);
        wxAppId = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(wx, "wx");
        _ds.display(qq, "qq");
        _ds.display(appId, "appId");
        _ds.display(wxAppId, "wxAppId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(wx, true);
        _ds.displaySimple(qq, true);
        _ds.displaySimple(appId, true);
        _ds.displaySimple(wxAppId, false);
    }

}
