/*
 * Wraps a single string as a JCE struct under tag 0, written always and read as a required field.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TBodyReportUploadVideoRsp extends JceStruct {

    public String txVedioId = "";

    public TBodyReportUploadVideoRsp()
    {
    }

    public TBodyReportUploadVideoRsp(String txVedioId)
    {
        this.txVedioId = txVedioId;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.txVedioId, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Decoding fails if tag 0 is missing.
        this.txVedioId = _is.readString(0, true);
    }

}
