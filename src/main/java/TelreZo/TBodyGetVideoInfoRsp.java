/*
 * Holds a TVideoBaseInfo, a TUserInfo, two ints, a list of TUserInfo and a string as a JCE struct
 * under tags 0 through 5. Only tag 0 is required on read. writeTo skips the user info, list and
 * string whenever they are null, which the optional reads in readFrom accept. The three static
 * cache fields are prototypes that tell the reader which struct or element type to decode. Each is
 * built on first use and shared by every instance.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TBodyGetVideoInfoRsp extends JceStruct {

    public TVideoBaseInfo videoBaseInfo = null;
    public TUserInfo userInfo = null;
    public int friendRelation = 0;
    public int followRelation = 0;
    public ArrayList praiserList = null;
    public String videoPlayUrl = "";

    public TBodyGetVideoInfoRsp()
    {
    }

    public TBodyGetVideoInfoRsp(TVideoBaseInfo videoBaseInfo, TUserInfo userInfo, int friendRelation, int followRelation, ArrayList praiserList, String videoPlayUrl)
    {
        this.videoBaseInfo = videoBaseInfo;
        this.userInfo = userInfo;
        this.friendRelation = friendRelation;
        this.followRelation = followRelation;
        this.praiserList = praiserList;
        this.videoPlayUrl = videoPlayUrl;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Written with no null check, matching the required read of tag 0.
        _os.write(this.videoBaseInfo, 0);
        if (null != this.userInfo)
        {
            _os.write(this.userInfo, 1);
        }
        _os.write(this.friendRelation, 2);
        _os.write(this.followRelation, 3);
        if (null != this.praiserList)
        {
            _os.write(this.praiserList, 4);
        }
        if (null != this.videoPlayUrl)
        {
            _os.write(this.videoPlayUrl, 5);
        }
    }

    /**
     * Prototypes shared by all instances and created lazily in readFrom; only the type they give
     * the reader matters.
     */
    static TVideoBaseInfo cache_videoBaseInfo;
    static TUserInfo cache_userInfo;
    static ArrayList cache_praiserList;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_videoBaseInfo)
        {
            cache_videoBaseInfo = new TVideoBaseInfo();
        }
        this.videoBaseInfo = (TVideoBaseInfo) _is.read(cache_videoBaseInfo, 0, true);
        if (null == cache_userInfo)
        {
            cache_userInfo = new TUserInfo();
        }
        // Optional, so a stream without tag 1 still decodes.
        this.userInfo = (TUserInfo) _is.read(cache_userInfo, 1, false);
        // When tag 2 or 3 is absent, the current value is passed as the default and kept.
        this.friendRelation = _is.read(this.friendRelation, 2, false);
        this.followRelation = _is.read(this.followRelation, 3, false);
        if (null == cache_praiserList)
        {
            cache_praiserList = new ArrayList();
            // The one TUserInfo tells the reader that each list entry is a TUserInfo.
            TUserInfo _tmp_TUserInfo_0 = new TUserInfo();
            cache_praiserList.add(_tmp_TUserInfo_0);
        }
        this.praiserList = (ArrayList) _is.read(cache_praiserList, 4, false);
        this.videoPlayUrl = _is.readString(5, false);
    }

}
