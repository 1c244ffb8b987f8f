/*
 * Wraps a single string as a JCE struct under tag 0; writeTo writes it and readFrom reads it as a
 * required field.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetVideoInfoReq extends JceStruct {

    public String videoId = "";

    public TBodyGetVideoInfoReq()
    {
    }

    public TBodyGetVideoInfoReq(String videoId)
    {
        this.videoId = videoId;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.videoId, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // A stream missing tag 0 fails to decode.
        this.videoId = _is.readString(0, true);
    }

}
