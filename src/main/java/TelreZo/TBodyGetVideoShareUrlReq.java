/*
 * Wraps a single string as a JCE struct under tag 0; writeTo and readFrom are its only behaviour
 * beyond the constructors.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetVideoShareUrlReq extends JceStruct {

    public String videoId = "";

    public TBodyGetVideoShareUrlReq()
    {
    }

    public TBodyGetVideoShareUrlReq(String videoId)
    {
        this.videoId = videoId;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.videoId, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Required, so input without tag 0 fails to decode.
        this.videoId = _is.readString(0, true);
    }

}
