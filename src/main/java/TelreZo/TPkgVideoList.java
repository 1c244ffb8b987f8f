/*
 * Holds a package name, a count and a list of video entries, written to and read from a Jce stream
 * under tags 0 to 2, all three read as required.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 单个游戏运行期间可以关联的视频列表
 * 
 *
 */

public final class TPkgVideoList extends JceStruct {

	/**
	 * 游戏包名
	 * 
	 */
	public String runPkgName;

	/**
	 * 该游戏返回的视频总数
	 * 
	 */
	public int total;

	/**
	 * 视频基础信息
	 * 
	 */
	public java.util.ArrayList videoBaseInfos;

	public TPkgVideoList() {
		runPkgName = "";
		total = 0;
		videoBaseInfos = null;
	}

	public TPkgVideoList(String runPkgName, int total,
			java.util.ArrayList videoBaseInfos) {
		this.runPkgName = runPkgName;
		this.total = total;
		this.videoBaseInfos = videoBaseInfos;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(runPkgName, 0);
		_os.write(total, 1);
		_os.write(videoBaseInfos, 2);
	}

	/**
	 * Prototype list whose single TVideoBaseInfo stub gives the decoder the element type for tag
	 * 2. It is built on the first readFrom and then shared by every instance.
	 */
	static java.util.ArrayList cache_videoBaseInfos;

	public void readFrom(JceInputStream _is) {
		runPkgName = _is.readString(0, true);
		total = _is.read(total, 1, true);
		if (cache_videoBaseInfos == null) {
			cache_videoBaseInfos = new java.util.ArrayList();
			TVideoBaseInfo stub = new TVideoBaseInfo();
			cache_videoBaseInfos.add(stub);
		}
		videoBaseInfos = (java.util.ArrayList) _is.read(cache_videoBaseInfos, 2,
				true);
	}
}
