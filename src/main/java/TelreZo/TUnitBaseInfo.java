/*
 * Gathers a game package's identity, upgrade, download, display and link details into one Jce
 * struct of 32 fields at tags 0 to 31. writeTo emits them in tag order and readFrom reads them
 * back in the same order. readFrom expects tags 0 to 10 to be present and treats tags 11 to 31 as
 * optional. Two nested TPkgDownInfo structs sit at tags 7 and 19, each decoded through its own
 * class-wide prototype. TUnitDetailInfo embeds this struct as its required tag 0.
 */
package TelreZo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// 游戏包基础信息

public final class TUnitBaseInfo extends JceStruct {

	/**
	 * 游戏Id
	 * 
	 */
	public long gameId;

	/**
	 * 父游戏Id
	 * 
	 */
	public long parentId;

	public int cpId;

	/**
	 * 游戏名称
	 * 
	 */
	public String gameName;

	/**
	 * 游戏升级方式
	 * 
	 */
	public int upgradeType;

	/**
	 * 升级版本
	 * 
	 */
	public String upgradeVer;

	/**
	 * 包类型
	 * 
	 */
	public int pkgType;

	/**
	 * 下载信息
	 * 
	 */
	public TPkgDownInfo downInfo;

	/**
	 * 图标Url
	 * 
	 */
	public String iconUrl;

	/**
	 * 游戏运行的包名
	 * 
	 */
	public String runPkgName;

	/**
	 * 更新方式
	 * 
	 */
	public short updateType;

	/**
	 * 升级版本显示名
	 * 
	 */
	public String upgradeVerName;

	/**
	 * 升级内容文字
	 * 
	 */
	public String upgradeMsg;

	/**
	 * 登录类型
	 * 
	 */
	public int authType;

	public short loginMode;

	/**
	 * 游戏时间戳
	 * 
	 */
	public int timestamp;

	public int svcGameId;

	public int openAppId;

	/**
	 * 扩展游戏信息
	 * 
	 */
	public String extGameInfo;

	/**
	 * 补丁信息
	 * 
	 */
	public TPkgDownInfo patchInfo;

	/**
	 * 游戏当前hash值
	 * 
	 */
	public String gameCurHash;

	/**
	 * 游戏提示消息
	 * 
	 */
	public String promptMsg;

	/**
	 * 大分辨率列表打底图
	 * 
	 */
	public String gameScrRes;

	/**
	 * 下载量标记
	 * 
	 */
	public int downNum;

	public int starLevel;

	/**
	 * 游戏来源
	 * 
	 */
	public int gameSource;

	/**
	 * 游戏签名
	 * 
	 */
	public String gameSign;

	/**
	 * 版本简介
	 * 
	 */
	public String verIntro;

	/**
	 * 编辑语
	 * 
	 */
	public String editorIntro;
	
	/**
	 * 应用类型
	 * 
	 */
	public int appType;
	
	/**
	 * 游戏介绍文章的url地址。
	 * 
	 */
	public String articleUrl;
	
	
	/**
	 * 游戏论坛url
	 * 
	 */
	public String bbsUrl;	

	/**
	 * Numbers default to 0, strings to "", and both nested TPkgDownInfo fields to null.
	 */
	public TUnitBaseInfo() {
		gameId = 0L;
		parentId = 0L;
		cpId = 0;
		gameName = "";
		upgradeType = 0;
		upgradeVer = "";
		pkgType = 0;
		downInfo = null;
		iconUrl = "";
		runPkgName = "";
		updateType = 0;
		upgradeVerName = "";
		upgradeMsg = "";
		authType = 0;
		loginMode = 0;
		timestamp = 0;
		svcGameId = 0;
		openAppId = 0;
		extGameInfo = "";
		patchInfo = null;
		gameCurHash = "";
		promptMsg = "";
		gameScrRes = "";
		downNum = 0;
		starLevel = 0;
		gameSource = 0;
		gameSign = "";
		verIntro = "";
		editorIntro = "";
		appType = 0;
		articleUrl = "";
		bbsUrl = "";
	}

	/**
	 * The parameters follow field order, which is also tag order, so the parameter at zero-based
	 * position N lands on tag N. For example, the eleventh parameter, updateType, is tag 10.
	 */
	public TUnitBaseInfo(long gameId, long parentId, int cpId,
			String gameName, int upgradeType, String upgradeVer, int pkgType,
			TPkgDownInfo downInfo, String iconUrl, String runPkgName,
			short updateType, String upgradeVerName, String upgradeMsg,
			int authType, short loginMode, int timestamp, int svcGameId,
			int openAppId, String extGameInfo, TPkgDownInfo patchInfo,
			String gameCurHash, String promptMsg, String gameScrRes,
			int downNum, int starLevel, int gameSource,
			String gameSign, String verIntro, String editorIntro, int appType, String articleUrl, String bbsUrl) {
		this.gameId = gameId;
		this.parentId = parentId;
		this.cpId = cpId;
		this.gameName = gameName;
		this.upgradeType = upgradeType;
		this.upgradeVer = upgradeVer;
		this.pkgType = pkgType;
		this.downInfo = downInfo;
		this.iconUrl = iconUrl;
		this.runPkgName = runPkgName;
		this.updateType = updateType;
		this.upgradeVerName = upgradeVerName;
		this.upgradeMsg = upgradeMsg;
		this.authType = authType;
		this.loginMode = loginMode;
		this.timestamp = timestamp;
		this.svcGameId = svcGameId;
		this.openAppId = openAppId;
		this.extGameInfo = extGameInfo;
		this.patchInfo = patchInfo;
		this.gameCurHash = gameCurHash;
		this.promptMsg = promptMsg;
		this.gameScrRes = gameScrRes;
		this.downNum = downNum;
		this.starLevel = starLevel;
		this.gameSource = gameSource;
		this.gameSign = gameSign;
		this.verIntro = verIntro;
		this.editorIntro = editorIntro;
		this.appType = appType;
		this.articleUrl = articleUrl;
		this.bbsUrl = bbsUrl;
	}

	/**
	 * Tags 0 to 10 are written without null checks, matching the required reads in readFrom.
	 * Numeric fields further on, such as authType and downNum, are always written as well.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(gameId, 0);
		_os.write(parentId, 1);
		_os.write(cpId, 2);
		_os.write(gameName, 3);
		_os.write(upgradeType, 4);
		_os.write(upgradeVer, 5);
		_os.write(pkgType, 6);
		_os.write(downInfo, 7);
		_os.write(iconUrl, 8);
		_os.write(runPkgName, 9);
		_os.write(updateType, 10);
		// From tag 11 on, string and struct fields are skipped when null, so a field left null by
		// decoding an absent optional tag stays absent when encoded again.
		if (upgradeVerName != null) {
			_os.write(upgradeVerName, 11);
		}
		if (upgradeMsg != null) {
			_os.write(upgradeMsg, 12);
		}

		_os.write(authType, 13);
		_os.write(loginMode, 14);
		_os.write(timestamp, 15);
		_os.write(svcGameId, 16);
		_os.write(openAppId, 17);
		if (extGameInfo != null) {
			_os.write(extGameInfo, 18);
		}
		// patchInfo starts as null in the no-argument constructor, so a fresh instance writes no
		// tag 19.
		if (patchInfo != null) {
			_os.write(patchInfo, 19);
		}
		if (gameCurHash != null) {
			_os.write(gameCurHash, 20);
		}
		if (promptMsg != null) {
			_os.write(promptMsg, 21);
		}
		if (gameScrRes != null) {
			_os.write(gameScrRes, 22);
		}

		_os.write(downNum, 23);
		_os.write(starLevel, 24);
		_os.write(gameSource, 25);
		if (gameSign != null) {
			_os.write(gameSign, 26);
		}
		if (verIntro != null) {
			_os.write(verIntro, 27);
		}
		if (editorIntro != null) {
			_os.write(editorIntro, 28);
		}
		_os.write(appType, 29);
		if (articleUrl != null) {
			_os.write(articleUrl, 30);
		}
		if (bbsUrl != null) {
			_os.write(bbsUrl, 31);
		}
	}

	/**
	 * Prototypes that tell read which type to decode at tags 7 and 19. Each is created on the
	 * first readFrom that reaches it and is then shared by all instances.
	 */
	static TPkgDownInfo cache_downInfo;

	static TPkgDownInfo cache_patchInfo;

	public void readFrom(JceInputStream _is) {
		// Numeric reads pass the current field value as their default. For the required tags 0 to
		// 10, however, the stream rejects a missing tag instead of falling back to that default.
		gameId = _is.read(gameId, 0, true);
		parentId = _is.read(parentId, 1, true);
		cpId = _is.read(cpId, 2, true);
		gameName = _is.readString(3, true);
		upgradeType = _is.read(upgradeType, 4, true);
		upgradeVer = _is.readString(5, true);
		pkgType = _is.read(pkgType, 6, true);
		if (cache_downInfo == null) {
			cache_downInfo = new TPkgDownInfo();
		}
		downInfo = (TPkgDownInfo) _is.read(cache_downInfo, 7, true);
		iconUrl = _is.readString(8, true);
		runPkgName = _is.readString(9, true);
		updateType = _is.read(updateType, 10, true);
		upgradeVerName = _is.readString(11, false);
		upgradeMsg = _is.readString(12, false);
		// Optional numeric tags keep the field's current value when absent. Decoding into a reused
		// instance can therefore carry over values from an earlier decode, while a fresh instance
		// gets 0.
		authType = _is.read(authType, 13, false);
		loginMode = _is.read(loginMode, 14, false);
		timestamp = _is.read(timestamp, 15, false);
		svcGameId = _is.read(svcGameId, 16, false);
		openAppId = _is.read(openAppId, 17, false);
		extGameInfo = _is.readString(18, false);
		if (cache_patchInfo == null) {
			cache_patchInfo = new TPkgDownInfo();
		}
		// Unlike downInfo, patchInfo is read as optional, which matches its null default and the
		// null check in writeTo.
		patchInfo = (TPkgDownInfo) _is.read(cache_patchInfo, 19, false);
		gameCurHash = _is.readString(20, false);
		promptMsg = _is.readString(21, false);
		gameScrRes = _is.readString(22, false);
		downNum = _is.read(downNum, 23, false);
		starLevel = _is.read(starLevel, 24, false);
		gameSource = _is.read(gameSource, 25, false);
		gameSign = _is.readString(26, false);
		verIntro = _is.readString(27, false);
		editorIntro = _is.readString(28, false);
		appType = _is.read(appType, 29, false);
		articleUrl = _is.readString(30, false);
		bbsUrl = _is.readString(31, false);
	}
}
