/*
 * Bundles a nested TVideoBaseInfo with uploader and game details as one Jce struct. writeTo and
 * readFrom use tags 0 to 6 in the same order, with tags 0 to 3 required on read and 4 to 6
 * optional.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// 打点视频信息

public final class TPopVideoInfo extends JceStruct {

	// 视频基础信息
	public TVideoBaseInfo videoInfo;

	// 拍摄者UID
	public long uid;

	// 拍摄者昵称
	public String userNick;

	// 拍摄者头像
	public String userFace;

	// 关联的游戏包名
	public String gamePkgName;

	// 关联的游戏名称
	public String gameName;

	public int userVFlag;

	public TPopVideoInfo() {
		videoInfo = null;
		uid = 0L;
		userNick = "";
		userFace = "";
		gamePkgName = "";
		gameName = "";
		userVFlag = 0;
	}

	public TPopVideoInfo(TVideoBaseInfo videoInfo, long uid, String userNick,
			String userFace, String gamePkgName, String gameName, int userVFlag) {
		this.videoInfo = videoInfo;
		this.uid = uid;
		this.userNick = userNick;
		this.userFace = userFace;
		this.gamePkgName = gamePkgName;
		this.gameName = gameName;
		this.userVFlag = userVFlag;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(videoInfo, 0);
		_os.write(uid, 1);
		_os.write(userNick, 2);
		_os.write(userFace, 3);
		// The optional string tags 4 and 5 are skipped when null, so a struct decoded without
		// them, which leaves these fields null, encodes back without them too.
		if (gamePkgName != null) {
			_os.write(gamePkgName, 4);
		}
		if (gameName != null) {
			_os.write(gameName, 5);
		}

		_os.write(userVFlag, 6);
	}

	/**
	 * Prototype instance that tells read which type to decode at tag 0. It is created on the first
	 * readFrom and shared class-wide.
	 */
	static TVideoBaseInfo cache_videoInfo;

	public void readFrom(JceInputStream _is) {
		if (cache_videoInfo == null) {
			cache_videoInfo = new TVideoBaseInfo();
		}
		videoInfo = (TVideoBaseInfo) _is.read(cache_videoInfo, 0, true);
		uid = _is.read(uid, 1, true);
		userNick = _is.readString(2, true);
		userFace = _is.readString(3, true);
		gamePkgName = _is.readString(4, false);
		gameName = _is.readString(5, false);
		userVFlag = _is.read(userVFlag, 6, false);
	}
}
