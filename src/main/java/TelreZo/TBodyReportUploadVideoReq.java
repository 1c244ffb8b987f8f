/*
 * Holds ten fields as a JCE struct under tags 0 through 9: eight strings, a long, an int and a
 * list of strings. Only tags 0 and 1 are required on read. writeTo always emits tags 0 to 3, and
 * emits each of tags 4 to 9 only when its field is non-null, which matches the optional reads in
 * readFrom. The tag list is decoded against a static prototype holding one empty string. That
 * prototype is built on the first read and shared by every instance.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TBodyReportUploadVideoReq extends JceStruct {

    public String runPkgName = "";
    public String videoId = "";
    public long fileSize = 0;
    public int playTime = 0;
    public String fileName = "";
    public String fileDesc = "";
    public String fileMd5 = "";
    /**
     * Null until assigned; writeTo then omits tag 7.
     */
    public ArrayList tags = null;
    public String category = "";
    public String videoTitle = "";

    public TBodyReportUploadVideoReq()
    {
    }

    public TBodyReportUploadVideoReq(String runPkgName, String videoId, long fileSize, int playTime, String fileName, String fileDesc, String fileMd5, ArrayList tags, String category, String videoTitle)
    {
        this.runPkgName = runPkgName;
        this.videoId = videoId;
        this.fileSize = fileSize;
        this.playTime = playTime;
        this.fileName = fileName;
        this.fileDesc = fileDesc;
        this.fileMd5 = fileMd5;
        this.tags = tags;
        this.category = category;
        this.videoTitle = videoTitle;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.runPkgName, 0);
        _os.write(this.videoId, 1);
        _os.write(this.fileSize, 2);
        _os.write(this.playTime, 3);
        if (null != this.fileName)
        {
            _os.write(this.fileName, 4);
        }
        if (null != this.fileDesc)
        {
            _os.write(this.fileDesc, 5);
        }
        if (null != this.fileMd5)
        {
            _os.write(this.fileMd5, 6);
        }
        if (null != this.tags)
        {
            _os.write(this.tags, 7);
        }
        if (null != this.category)
        {
            _os.write(this.category, 8);
        }
        if (null != this.videoTitle)
        {
            _os.write(this.videoTitle, 9);
        }
    }

    static ArrayList cache_tags;

    public void readFrom(JceInputStream _is)
    {
        this.runPkgName = _is.readString(0, true);
        this.videoId = _is.readString(1, true);
        // Optional: when tag 2 or 3 is missing, the current value (0 by default) is passed as the
        // fallback and kept.
        this.fileSize = _is.read(this.fileSize, 2, false);
        this.playTime = _is.read(this.playTime, 3, false);
        // Optional string reads return null for an absent tag, so these fields can end up null
        // instead of the empty default.
        this.fileName = _is.readString(4, false);
        this.fileDesc = _is.readString(5, false);
        this.fileMd5 = _is.readString(6, false);
        // Lazily built once; the single empty string makes the reader decode each tag as a string.
        if (null == cache_tags)
        {
            cache_tags = new ArrayList();
            String _tmp_string_0 = "";
            cache_tags.add(_tmp_string_0);
        }
        this.tags = (ArrayList) _is.read(cache_tags, 7, false);
        this.category = _is.readString(8, false);
        this.videoTitle = _is.readString(9, false);
    }

}
