/*
 * Holds a string and an int as a JCE struct under required tags 0 and 1, which writeTo and
 * readFrom use in the same order.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyVideoPraiseReq extends JceStruct {

    public String videoId = "";
    public int praiseOper = 0;

    public TBodyVideoPraiseReq()
    {
    }

    public TBodyVideoPraiseReq(String videoId, int praiseOper)
    {
        this.videoId = videoId;
        this.praiseOper = praiseOper;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.videoId, 0);
        _os.write(this.praiseOper, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.videoId = _is.readString(0, true);
        // The current praiseOper value is passed to the reader as its default.
        this.praiseOper = _is.read(this.praiseOper, 1, true);
    }

}
