/*
 * Holds a list of strings and two ints as a JCE struct, all required, under tags 0, 1 and 2.
 * readFrom decodes the list against a static prototype list that holds one empty string. The
 * prototype is built on the first read and shared by every instance, and it makes the reader
 * decode each element as a string.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TBodyGetVideoListReq extends JceStruct {

    public ArrayList runPkgNames = null;
    public int index = 0;
    public int count = 0;

    public TBodyGetVideoListReq()
    {
    }

    public TBodyGetVideoListReq(ArrayList runPkgNames, int index, int count)
    {
        this.runPkgNames = runPkgNames;
        this.index = index;
        this.count = count;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.runPkgNames, 0);
        _os.write(this.index, 1);
        _os.write(this.count, 2);
    }

    static ArrayList cache_runPkgNames;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_runPkgNames)
        {
            cache_runPkgNames = new ArrayList();
            // Only the element's type matters here, not its value.
            String _tmp_string_0 = "";
            cache_runPkgNames.add(_tmp_string_0);
        }
        this.runPkgNames = (ArrayList) _is.read(cache_runPkgNames, 0, true);
        // The current index and count are passed as the reader's defaults.
        this.index = _is.read(this.index, 1, true);
        this.count = _is.read(this.count, 2, true);
    }

}
