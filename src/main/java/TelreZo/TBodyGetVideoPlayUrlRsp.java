/*
 * Wraps a single string as a JCE struct under tag 0, and readFrom reads it as a required field.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetVideoPlayUrlRsp extends JceStruct {

    public String playUrl = "";

    public TBodyGetVideoPlayUrlRsp()
    {
    }

    public TBodyGetVideoPlayUrlRsp(String playUrl)
    {
        this.playUrl = playUrl;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.playUrl, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Decoding fails when tag 0 is absent, because the read is marked required.
        this.playUrl = _is.readString(0, true);
    }

}
