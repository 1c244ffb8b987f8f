/*
 * Wraps one string as a JCE struct under tag 0, written unconditionally and read back as a
 * required field.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetVideoShareUrlRsp extends JceStruct {

    public String videoShareUrl = "";

    public TBodyGetVideoShareUrlRsp()
    {
    }

    public TBodyGetVideoShareUrlRsp(String videoShareUrl)
    {
        this.videoShareUrl = videoShareUrl;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.videoShareUrl, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // A stream that lacks tag 0 fails to decode rather than keep the empty default.
        this.videoShareUrl = _is.readString(0, true);
    }

}
