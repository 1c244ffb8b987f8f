/*
 * Holds a string and two ints as a JCE struct under tags 0, 1 and 2, and all three are required on
 * read. writeTo and readFrom must keep this tag order in step.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyGetVideoPlayUrlReq extends JceStruct {

    public String videoId = "";
    public int videoType = 0;
    public int platform = 0;

    public TBodyGetVideoPlayUrlReq()
    {
    }

    public TBodyGetVideoPlayUrlReq(String videoId, int videoType, int platform)
    {
        this.videoId = videoId;
        this.videoType = videoType;
        this.platform = platform;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.videoId, 0);
        _os.write(this.videoType, 1);
        _os.write(this.platform, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.videoId = _is.readString(0, true);
        // The current field value is passed to the reader as its default.
        this.videoType = _is.read(this.videoType, 1, true);
        this.platform = _is.read(this.platform, 2, true);
    }

}
