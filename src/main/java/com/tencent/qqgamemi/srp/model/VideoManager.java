/*
 * Sends video requests for the screen-record plugin through MsgHandle.sendPluginProtocol and turns
 * the replies into Handler messages with fixed what codes. Most request methods register this
 * object as the callback, so replies arrive in onSuccess or onFailed, which dispatch on the
 * command number. It keeps three in-memory stores: server video lists per package, per-video like
 * and comment overrides, and local recordings per package. The local recordings come from scanning
 * the external screen-record directory on background threads. A LocalVideoRecord table links cloud
 * video ids to local file paths, so cloud entries can point at a file still on the device.
 */
package com.tencent.qqgamemi.srp.model;

import TelreZo.TBodyGetUserVideoListRsp;
import TelreZo.TBodyGetVideoListRsp;
import TelreZo.TBodyGetVideoShareUrlRsp;
import TelreZo.TPkgVideoList;
import TelreZo.TShareRights;
import TelreZo.TShareRightsConfRsp;
import TelreZo.TVideoBaseInfo;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.component.db.EntityManager;
import com.tencent.component.db.sqlite.Selector;
import com.tencent.component.event.Observable;
import com.tencent.component.protocol.ProtocolRequest;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.PlatformUtil;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.protocol.BaseProtocolRequest;
import com.tencent.qqgamemi.protocol.MsgHandle;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.video.AddVideoCommentRequest;
import com.tencent.qqgamemi.srp.video.BaseVideoRequest;
import com.tencent.qqgamemi.srp.video.DeleteVideoRequest;
import com.tencent.qqgamemi.srp.video.GetHotVideoListRequest;
import com.tencent.qqgamemi.srp.video.GetPopVideoListRequest;
import com.tencent.qqgamemi.srp.video.GetUserVideoListRequest;
import com.tencent.qqgamemi.srp.video.GetVideoCommentListRequest;
import com.tencent.qqgamemi.srp.video.GetVideoListRequest;
import com.tencent.qqgamemi.srp.video.GetVideoPlayUrlRequest;
import com.tencent.qqgamemi.srp.video.GetVideoShareUrlRequest;
import com.tencent.qqgamemi.srp.video.RequestCallback;
import com.tencent.qqgamemi.srp.video.ShareRightsConfRequest;
import com.tencent.qqgamemi.srp.video.VideoPraiseRequest;
import com.tencent.qqgamemi.srp.util.SysUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Observers registered on the "Video" observable get notifyNormal with what 3 after a delete
 * succeeds; all other results go only to the caller's Handler.
 */
public class VideoManager extends Observable implements RequestCallback {
	private static final String TAG = "VideoManager";

	public static final int INVALID_ID = -1;
	private static VideoManager instance = null;
	/**
	 * Maps runPkgName to the latest TPkgVideoList from a command 134 reply. It stays null until
	 * the first non-empty reply, so readers must allow null.
	 */
	private HashMap pkgVideoListCache = null;
	/**
	 * Maps videoId to a VideoInteraction override; created lazily by cacheInteraction or
	 * cacheInteractions.
	 */
	private HashMap interactionCache = null;
	/**
	 * Ends with a slash, so file names are appended directly. It is null when external storage
	 * gives no directory, and then both scans find nothing.
	 */
	private final String recordDirPath;
	private final File recordDir;
	/**
	 * Maps game package name to an ArrayList of VideoInfo. It is filled by scanLocalVideos, which
	 * runs on threads started by loadLocalVideos.
	 */
	HashMap localVideoMap;

	/**
	 * The instance is created lazily on first use; the lock is taken only while it is still null.
	 */
	public static VideoManager getInstance() {
		if (instance == null) {
			synchronized (TAG) {
				if (instance == null) {
					instance = new VideoManager();
				}
			}
		}
		
		return instance;
	}
	
	public VideoManager() {
		super("Video");
		File storageDirectory = Environment.getExternalStorageDirectory();
		if (storageDirectory != null) {
			recordDirPath = storageDirectory.toString() + "/Tencent/shouyoubao/ScreenRecord/";
			recordDir = new File(recordDirPath);
		} else {
			LogUtil.e(TAG, "Can't get screen record path!!!");
			recordDirPath = null;
			recordDir = null;
		}
		localVideoMap = new HashMap();
	}

	/**
	 * 分页获取游戏视频列表
	 *
	 * @return 返回request序列号
	 */
	public long requestVideoList(String packageName, int page, int pageSize, Handler handler) {
		ArrayList packageNames = null;
		if (packageName != null) {
			packageNames = new ArrayList();
			packageNames.add(packageName);
			return requestVideoList(packageNames, page, pageSize, handler);
		}
		return 0;
	}

	/**
	 * The returned sequence comes back as arg1 of the what 8400 message, so callers can match a
	 * reply to its page request. A null or empty list sends nothing and returns 0.
	 */
	public long requestVideoList(ArrayList packageNames, int page, int pageSize, Handler handler) {
		if (packageNames == null || packageNames.isEmpty()) return 0;
		GetVideoListRequest request = new GetVideoListRequest(handler, packageNames, page, pageSize);
		request.setCallback(this);
		MsgHandle.sendPluginProtocol(request);
		return request.sequence;
	}

	/**
	 * 从服务端获取分享视频链接
	 */
	public GetVideoShareUrlRequest requestVideoShareUrl(Handler handler, String id) {
		LogUtil.d(TAG, "send Video:" + id);
		GetVideoShareUrlRequest request = new GetVideoShareUrlRequest(handler, id);
		request.setCallback(this);
		MsgHandle.sendPluginProtocol(request);
		return request;
	}
	
	/**
	 * Converts each TPkgVideoList into one ScanResult with delete enabled. It posts them as what
	 * 8400 with arg1 set to the request sequence. An empty or missing list is still posted as an
	 * empty ArrayList; a null body or null handler posts nothing.
	 */
	private void handleVideoListResponse(TBodyGetVideoListRsp rsp, Handler handler, ProtocolRequest request) {
		if (rsp == null || handler == null) {
			return;
		}
		ArrayList pkgVideos = rsp.pkgVideoLists;
		ArrayList videos = new ArrayList();
		if (pkgVideos != null && pkgVideos.size() != 0) {
			Iterator iterator = pkgVideos.iterator();
			while (iterator.hasNext()) {
				videos.add(toPackageVideos((TPkgVideoList)iterator.next(), true));
			}
		}
		handler.sendMessage(handler.obtainMessage(8400, 
			((GetVideoListRequest)request).sequence, 
			0, videos));
	}
	
	/**
	 * Asks for share rights for the package currently in the foreground; the reply is handled
	 * under command 3003. With no current package, nothing is sent.
	 */
	public void requestShareRights(Handler handler) {
		String packageName = QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getCurrentPackageName();
		if (packageName != null) {
			ShareRightsConfRequest request = new ShareRightsConfRequest(handler, packageName);
			request.setCallback(this);
			MsgHandle.sendPluginProtocol(request);
			return;
		}
	}
	
	public int requestUserVideoList(long uid, int page, int pageSize, Handler handler) {
		GetUserVideoListRequest request = new GetUserVideoListRequest(handler, uid, page, pageSize);
		request.setCallback(this);
		MsgHandle.sendPluginProtocol(request);
		return request.sequence;
	}
	
	/**
	 * Delete is enabled only when the user is logged in and the requested uid equals the own uin.
	 * Videos from every package are flattened into one list and sorted with NewestFirstComparator,
	 * then posted as what 8414 with the sequence in arg1.
	 */
	private void handleUserVideoListResponse(TBodyGetUserVideoListRsp rsp, Handler handler, ProtocolRequest request) {
		if (rsp != null && handler != null) {
			boolean canDelete = false;
			GetUserVideoListRequest reqWrapper = (GetUserVideoListRequest)request;
			if (QMiApi.isLogined() && reqWrapper.uid == QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getUin()) {
				canDelete = true;
			}
			
			ArrayList pkgVideos = rsp.pkgVideoLists;
			ArrayList videos = new ArrayList();
			if (pkgVideos != null && pkgVideos.size() != 0) {
				Iterator iterator = pkgVideos.iterator();
				while (iterator.hasNext()) {
					videos.addAll(toPackageVideos((TPkgVideoList)iterator.next(), canDelete).videoList);
				}
			}
			if (videos.size() != 0) {
				Collections.sort(videos, new NewestFirstComparator(this));
			}
			
			handler.sendMessage(handler.obtainMessage(8414, 
				((GetUserVideoListRequest)request).sequence, 
				0, videos));
		}
	}
	
	/**
	 * Marks each video as a cloud source tagged with the package name. When the database holds a
	 * LocalVideoRecord for the video id and that file still exists, the local path is attached so
	 * the video can be played from disk. videoCount equals the number of entries built.
	 */
	private ScanResult toPackageVideos(TPkgVideoList pkgVideoList, boolean showDel) {
		ScanResult result = new ScanResult(this);
		result.packageName = pkgVideoList.runPkgName;
		ArrayList list = pkgVideoList.videoBaseInfos;
		ArrayList listTmp = new ArrayList();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			TVideoBaseInfo baseInfo = (TVideoBaseInfo)iterator.next();
			VideoInfo videoInfo = new VideoInfo(baseInfo);
			videoInfo.gamePackageName = pkgVideoList.runPkgName;
			videoInfo.videoSourceType = VideoInfo.VIDEO_SOURCE_TYPE_CLOUD;
			videoInfo.canDelete = showDel;
			LocalVideoRecord localRecord = findLocalVideo(baseInfo.videoId);
			if (localRecord != null && new File(localRecord.localUrl).exists()) {
				videoInfo.localSourceUrl = localRecord.localUrl;
			}
			listTmp.add(videoInfo);
		}
		result.videoList = listTmp;
		result.videoCount = result.videoList.size();
		return result;
	}
	
	/**
	 * 删除视频，成功后通知观察者, what=3
	 */
	public void requestDeleteVideo(String packageName, String videoId, Handler handler) {
		if (packageName != null && videoId != null) {
			DeleteVideoRequest request = new DeleteVideoRequest(handler, packageName, videoId);
			request.setCallback(this);
			MsgHandle.sendPluginProtocol(request);
			deleteLocalVideos(videoId);
		}
	}
	
	/**
	 * Order matters here. The cached entry is removed first, so the list passed to observers
	 * (package, id, updated TPkgVideoList) no longer has the video. Then what 8412 is posted with
	 * the sequence in arg1, the timestamp in arg2 and the result code as the object.
	 */
	private void handleDeleteResponse(ProtocolRequest request, ProtocolResponse response) {
		String runPkgName;
		String videoId;
		
		DeleteVideoRequest reqWrapper = (DeleteVideoRequest)request;
		if (reqWrapper != null) {
			videoId = reqWrapper.getVideoId();
			runPkgName = reqWrapper.getRunPkgName();
		} else {
			// Empty strings keep the cache lookup and the notification free of null keys.
			videoId = "";
			runPkgName = "";
		}
		removeCachedVideo(runPkgName, videoId);
		notifyNormal(3, new Object[] {runPkgName, videoId, getPackageVideoList(runPkgName)});
		postResult((BaseProtocolRequest) request, 8412, ((DeleteVideoRequest)request).sequence, 
			response.getTimestamp(), response.getResultCode());
	}
	
	public TPkgVideoList getPackageVideoList(String packageName) {
		return pkgVideoListCache != null ?(TPkgVideoList)pkgVideoListCache.get(packageName) : null;
	}
	
	/**
	 * Removes the first entry whose videoId equals id. If the list refuses removal, the loop moves
	 * on to later entries. total is reset to the list size and the entry is put back; a missing
	 * package or an empty list leaves the cache untouched.
	 */
	private void removeCachedVideo(String packageName, String id) {
		if (pkgVideoListCache != null) {
			TPkgVideoList pkgVideos = (TPkgVideoList)pkgVideoListCache.get(packageName);
			if (pkgVideos != null) {
				ArrayList list = pkgVideos.videoBaseInfos;
				if (list != null && list.size() > 0) {
					Iterator iterator = list.iterator();
					while (iterator.hasNext()) {
						TVideoBaseInfo videoInfo = (TVideoBaseInfo)iterator.next();
						if (id.equals(videoInfo.videoId)) {
							try {
								list.remove(videoInfo);
							} catch (UnsupportedOperationException ex) {
								continue;
							}
							break;
						}
					}
					pkgVideos.videoBaseInfos = list;
					pkgVideos.total = list.size();
					pkgVideoListCache.put(packageName, pkgVideos);
					return;
				}
			}
		}
	}
	
	/**
	 * Replaces the cached entry for each runPkgName in the reply; entries with a null name are
	 * skipped. Packages absent from the reply keep their older cached lists.
	 */
	private void cacheVideoList(TBodyGetVideoListRsp rsp) {
		if (rsp != null) {
			ArrayList pkgVideos = rsp.pkgVideoLists;
			if (pkgVideos != null && pkgVideos.size() != 0) {
				if (pkgVideoListCache == null) {
					pkgVideoListCache = new HashMap();
				}
				Iterator iterator = pkgVideos.iterator();
				while (iterator.hasNext()) {
					TPkgVideoList pkgVideoList = (TPkgVideoList)iterator.next();
					if (pkgVideoList.runPkgName != null) {
						pkgVideoListCache.remove(pkgVideoList.runPkgName);
						pkgVideoListCache.put(pkgVideoList.runPkgName, pkgVideoList);
					}
				}
			}
		}
	}
	
	@Override
	public void onSuccess(int cmd, ProtocolRequest request, ProtocolResponse response) {
		switch (cmd) {
		case 134:/* 分页获取游戏视频列表 */
			TBodyGetVideoListRsp videoListRsp = (TBodyGetVideoListRsp)response.getBusiResponse();
			if (videoListRsp != null) {
				LogUtil.d(TAG, "cache requestMulitpleServerVideos: " + (videoListRsp.pkgVideoLists == null ? 0 : videoListRsp.pkgVideoLists.size()));
				// The cache is filled before handleVideoListResponse, so a handler that reads
				// getPackageVideoList on 8400 already sees the new data.
				cacheVideoList(videoListRsp);
			}
			handleVideoListResponse(videoListRsp, ((BaseProtocolRequest) request).getHandler(), request);
			break;
		case 133:/* 获取用户的视频列表 */
			TBodyGetUserVideoListRsp userVideoListRsp = (TBodyGetUserVideoListRsp)response.getBusiResponse();
			if (userVideoListRsp != null) {
				LogUtil.d(TAG, "cache requestAllCloudVideos: " + (userVideoListRsp.pkgVideoLists == null ? 0 : userVideoListRsp.pkgVideoLists.size()));
			}
			handleUserVideoListResponse(userVideoListRsp, ((BaseProtocolRequest) request).getHandler(), request);
			break;
		case 144: /* 从服务端获取分享视频链接 */
			TBodyGetVideoShareUrlRsp shareUrlRsp = (TBodyGetVideoShareUrlRsp)response.getBusiResponse();
			// A reply without a URL is reported as 10201, the same code used for a failed request.
			if (shareUrlRsp != null && shareUrlRsp.videoShareUrl != null) {
				LogUtil.d(TAG, "urlRsp=" + shareUrlRsp.videoShareUrl);
				postResult((BaseProtocolRequest) request, 10200, ((BaseVideoRequest)request).sequence,
					response.getTimestamp(), shareUrlRsp);
			} else {
				postResult((BaseProtocolRequest) request, 10201, ((BaseVideoRequest)request).sequence,
					response.getTimestamp(), shareUrlRsp);
			}
		break;
		case 154: { /* 获取视频评论列表 */
			// Sends the request with the reply body, so the handler knows which video and page the
			// comments belong to.
			Object result[] = new Object[] {
				(GetVideoCommentListRequest)request,
				response.getBusiResponse(),
			};
			postResult((BaseProtocolRequest) request, 8404, ((BaseVideoRequest)request).sequence,
				response.getTimestamp(), result);
		}
		break;
		case 150: /* 增加视频评论 */
			AddVideoCommentRequest commentRequest = (AddVideoCommentRequest)request;
			// An override is created if missing and cached, so applyInteraction can later raise
			// the displayed comment count above a lagging server value.
			VideoInteraction interaction = getInteraction(commentRequest.videoId);
			if (interaction == null) {
				interaction = new VideoInteraction();
				interaction.videoId = commentRequest.videoId;
			}
			interaction.commentNum = commentRequest.commentType;
			interaction.commentNum++;
			cacheInteraction(interaction);
			postResult((BaseProtocolRequest) request, 8410, ((AddVideoCommentRequest)request).sequence,
					response.getTimestamp(), response.getBusiResponse());
			break;
		case 135:
			postResult((BaseProtocolRequest) request, 8406, ((BaseVideoRequest)request).sequence,
				response.getTimestamp(), response.getBusiResponse());
			break;
		case 138: /* 点赞视频 */ {
			// No payload is sent; the like state was already set by setVideoLike before sending.
			postResult((BaseProtocolRequest) request, 8408, ((BaseVideoRequest)request).sequence,
				response.getTimestamp(), null);
		}
		break;
		case 132: /* 删除视频 */
			handleDeleteResponse(request, response);
			break;
		case 3003:
			// Only rights whose key matches the current foreground package, ignoring case, are
			// saved and reported as 10202. A null body, a null map or no matching key posts no
			// message at all.
			String packageName  = QMiApi.getInstance(SCRPlugin.getInstance().getContext()).getCurrentPackageName();
			final TShareRightsConfRsp rsp = (TShareRightsConfRsp)response.getBusiResponse();
			if (null == rsp) {
				break;
			}
			 Map map = rsp.getRights();
			 if(map != null) {
				Set set = map.keySet(); 
				if(set != null) {
					Iterator iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						if (key.equalsIgnoreCase(packageName)) {
							TShareRights right = (TShareRights) map.get(key);		
							LogUtil.d("ShareAuth","key="+right.wxAppId+"<<"+right.wx+"<<"+right.qq);
							SysUtil.saveShareAuth(SCRPlugin.getInstance().getContext().getApplicationContext(), right.appId,right.wxAppId,right.wx, right.qq);
							postResult((BaseProtocolRequest) request, 10202, ((BaseVideoRequest)request).sequence,
									response.getTimestamp(), rsp);
							// This break leaves only the key loop; the switch is left by the break
							// after it.
							break;
						}
						
					}
				}
			}
			break;

		}
	}

	@Override
	public void onFailed(int cmd, ProtocolRequest request, ProtocolResponse response) {
		switch (cmd) {
		case 132: /* 删除视频 */
			postResult((BaseProtocolRequest) request, 8413, ((BaseVideoRequest)request).sequence,
				response.getTimestamp(), response.getBusiResponse());
			break;
		case 133: /* 获取用户的视频列表 */
			postResult((BaseProtocolRequest) request, 8415, response.getResultCode(), cmd, response.getResultMsg());
			break;
		case 134: /* 分页获取游戏视频列表 */
			postResult((BaseProtocolRequest) request, 8401, response.getResultCode(), cmd, response.getResultMsg());
			break;
		case 135:
			postResult((BaseProtocolRequest) request, 8407, response.getResultCode(), cmd, response.getResultMsg());
			break;
		case 138: { /* 点赞视频 */
			VideoPraiseRequest praiseRequest = (VideoPraiseRequest)request;
			// Result codes 600 and 601 get the same 8408 message as success, so the optimistic
			// like state is kept.
			if (response.getResultCode() == 600 || response.getResultCode() == 601) {
				postResult((BaseProtocolRequest) request, 8408, ((VideoPraiseRequest)request).sequence,
					response.getTimestamp(), null);
			} else {
				// Rolls back the optimistic change from setVideoLike. likeNum goes back to
				// praiseState and likeFlag to the opposite of what was set. Example: 10 likes with
				// oper 1 was shown as 11 with flag 1; after failure it is 10 with flag 0.
				VideoInteraction interaction = getInteraction(praiseRequest.videoId);
				if (interaction == null) {
					interaction = new VideoInteraction();
					interaction.videoId = praiseRequest.videoId;
				}
				interaction.likeNum = praiseRequest.praiseState;
				if (praiseRequest.praiseOper == 1) {
					interaction.likeFlag = 0;
				} else {
					interaction.likeFlag = 1;
				}
				cacheInteraction(interaction);
				postResult((BaseProtocolRequest) request, 8409, response.getResultCode(), cmd, response.getResultMsg());
			}
		}
		break;
		case 154: /* 获取视频评论列表 */
			postResult((BaseProtocolRequest) request, 8405, response.getResultCode(), cmd, response.getResultMsg());
			break;
		case 150: /* 增加视频评论 */
			postResult((BaseProtocolRequest) request, 8411, response.getResultCode(), cmd, response.getResultMsg());
			break;
		case 144: /* 获取分享链接 */
			postResult((BaseProtocolRequest) request, 10201, response.getResultCode(), cmd, response.getResultMsg());
			break;
		case 3003: /* 获取分享权限 */
			// Share-rights failures are only logged; the Handler gets no message.
			LogUtil.d("ShareAuth","fail="+response.getResultCode()+"<<<<"+response.getResultMsg());
			break;
		}
	}
	
	/**
	 * Scans without a Handler, so only localVideoMap is refreshed.
	 */
	public void loadPackageVideos(String packageName) {
		loadLocalVideos(packageName, null);
	}

	/**
	 * 获取已扫描的指定游戏本地视频
	 */
	public List getLocalVideos(String packageName) {
		// Returns null until a scan has stored a list for this package, or when the scan found no
		// files for it.
		return packageName!=null?(List)localVideoMap.get(packageName):null;
	}

	/**
	 * 异步加载指定游戏本地视频信息
	 */
	public void loadLocalVideos(String packageName, Handler handler) {
		// Each call starts its own thread, so several scans may run at once over the same map.
		ScanVideoTask task = new ScanVideoTask(this, packageName, handler);
		new Thread( task ).start();
	}

	List cachedVideos;
	public List getCachedVideos() { return cachedVideos; }
	
	/**
	 * 异步加载所有本地录像
	 */
	public void loadAllLocalVideos(Handler handler) {
		ScanAllVideosTask task = new ScanAllVideosTask(this, handler);
		new Thread( task ).start();
	}
	
	/**
	 * The directory is listed once. Existing entries are cleared only when files are present, so a
	 * missing or empty directory leaves earlier results in place. A null packageName rebuilds
	 * every package; otherwise only that package is rebuilt.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	final void scanLocalVideos(String packageName) {
		String localSourceUrl;
		
		LogUtil.d(TAG, "scanLocalVideoInfo");
		
		File[] recordFiles = null;
		if (recordDir != null) {
			recordFiles = recordDir.listFiles();
		}
		if (recordFiles != null && recordFiles.length != 0) {
			if (packageName == null) {
				localVideoMap.clear();
			} else {
				localVideoMap.remove(packageName);
			}
			for (File videoFile : recordFiles) {
				String packageNameTmp = extractPackageName(videoFile.getName());
				// Files are kept only when a package name can be read from the name, the file is
				// not empty, and it matches the requested package when one is given.
				if (packageNameTmp != null &&
					videoFile.length() != 0 &&
						(packageName == null || packageName.equals(packageNameTmp)) ) {
					VideoInfo video = new VideoInfo();
					video.fileName = videoFile.getName();
					// lastModified is in milliseconds; dividing by 1000 stores seconds.
					video.date = ((int)(videoFile.lastModified() / 1000L));
					localSourceUrl = recordDirPath + videoFile.getName();
					video.localSourceUrl = localSourceUrl;
					video.picUrl = localSourceUrl;
					video.gamePackageName = packageNameTmp;
					video.fileSize = videoFile.length();
					video.shared = isShared(video.localSourceUrl);
					// Below API 10 no duration is read and playTime keeps its default.
					if (PlatformUtil.version() >= Build.VERSION_CODES.GINGERBREAD_MR1) {
						MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						try {
							retriever.setDataSource(video.localSourceUrl);
						} catch (Exception e) {
							e.printStackTrace();
							releaseRetriever(retriever);
							// Files the retriever cannot open are skipped rather than stored
							// without a duration.
							continue ;
						}
						String durationStr = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						releaseRetriever(retriever);
						if (durationStr != null) {
							// The duration metadata is in milliseconds, for example "65432" gives
							// playTime 65 seconds.
							video.playTime = (Integer.parseInt(durationStr) / 1000);
						}
					}
					ArrayList tmp = (ArrayList)localVideoMap.get(packageNameTmp);
					if (tmp == null) {
						tmp = new ArrayList();
						localVideoMap.put(packageNameTmp, tmp);
					}
					tmp.add(video);
				}
			}
			// Only the requested package's list is sorted. With a null packageName, get(null)
			// finds nothing because keys come only from non-null extracted names, so lists keep
			// listFiles order.
			List tmp = (List)localVideoMap.get(packageName);
			if (tmp != null)
				Collections.sort(tmp, new NewestFirstComparator(this));
		} 
	}
	
	/**
	 * Unlike scanLocalVideos, this builds a fresh list without touching localVideoMap and keeps
	 * files whose package name cannot be extracted, with gamePackageName null. Returns null when
	 * the directory is missing or empty, otherwise a newest-first list that may be empty.
	 */
	final List scanAllLocalVideos() {
		File[] recordFiles = null;
		LogUtil.d(TAG, "scanAllLocalVideoInfo");
		if (recordDir != null) {
			recordFiles = recordDir.listFiles();
		}
		if (recordFiles != null && recordFiles.length != 0) {
			ArrayList result = new ArrayList();
			VideoInfo video;
			int length = recordFiles.length;
			for (int i = 0; i < length; ++i) {
				File videoFile = recordFiles[i];
				String gamePackageName = extractPackageName(videoFile.getName());
				video = buildVideoInfo(gamePackageName, videoFile);
				if (video != null) {
					result.add(video);
				}
			}
			if (result.size() != 0) {
				Collections.sort(result, new NewestFirstComparator(this));
			}
			return result;
		}
		return null;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	private VideoInfo buildVideoInfo(String gamePackageName, File videoFile) {
		VideoInfo video;
		String localSourceUrl;
		
		if (videoFile.length() != 0) {
			video = new VideoInfo();
			video.fileName = videoFile.getName();
			video.date = ((int)(videoFile.lastModified() / 1000L));
			localSourceUrl = recordDirPath + videoFile.getName();
			video.localSourceUrl = localSourceUrl;
			video.picUrl = localSourceUrl;
			video.gamePackageName = gamePackageName;
			video.fileSize = videoFile.length();
			video.shared = isShared(video.localSourceUrl);
			if (PlatformUtil.version() >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					retriever.setDataSource(video.localSourceUrl);
				} catch (Exception e) {
					e.printStackTrace();
					releaseRetriever(retriever);
					return null;
				}
				String durationStr = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				releaseRetriever(retriever);
				if (durationStr != null) {
					video.playTime = (Integer.parseInt(durationStr) / 1000);
				}
			}
		} else {
			video = null;
		}
		return video;
	}

	/**
	 * Exceptions from release are swallowed so that one bad file does not end a scan.
	 */
	private static void releaseRetriever(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (Exception e) {
		}
	}

	/**
	 * A recording counts as shared when a LocalVideoRecord row holds this exact path, as written
	 * by saveLocalVideo.
	 */
	private boolean isShared(String localUrl) {
		Selector selector = Selector.create();
		selector.where(LocalVideoRecord.LOCAL_URL_COLUMN, "=", localUrl);
		return ScrDbManager.getInstance().getEntityManager(
				LocalVideoRecord.class, null).findFirst(selector) != null;
	}

	/*
	get package name from local video file name
	 */
	private String extractPackageName(String fileName) {
		if ( fileName == null || 0 == fileName.length() ) {
			return null;
		}
		String packageName = null;
		String patternStr = "-.*.\\.";
		Pattern p = Pattern.compile(patternStr); 
		Matcher m = p.matcher(fileName); 
		if ( m.find() ) {
			int begin = m.start() + 1;
			int end = m.end() -1;
			if ( end > begin ) {
				packageName = fileName.substring(begin, end);
			}
		}
		return packageName;
	}
	
	/**
	 * 请求视频列表，不设置回调
	 */
	public void requestHotVideoList(long page, Handler handler, boolean showDelete) {
		GetHotVideoListRequest request = new GetHotVideoListRequest(handler, page);
		MsgHandle.sendPluginProtocol(request);
	}
	
	/**
	 * 请求指定游戏的视频列表，不设置回调
	 */
	public void requestPopVideoList(String packageName, long page, Handler handler, boolean showDelete) {
		// An empty or null package name sends nothing.
		if (!TextUtils.isEmpty(packageName)) {
			GetPopVideoListRequest request = new GetPopVideoListRequest(handler, packageName, page);
			MsgHandle.sendPluginProtocol(request);
		}
	}
	
	/**
	 * 获取评论列表
	 */
	public void requestVideoCommentList(String videoId, int page, Handler handler, boolean showDelete) {
		if (!TextUtils.isEmpty(videoId)) {
			GetVideoCommentListRequest request = new GetVideoCommentListRequest(handler, videoId, page);
			request.setCallback(this);
			MsgHandle.sendPluginProtocol(request);
		}
	}
	
	/**
	 * 请求视频播放地址
	 * @param sourceType  视频来源类型
	 */
	public void requestVideoPlayUrl(String videoId, int sourceType, Handler handler) {
		if (!TextUtils.isEmpty(videoId)) {
			GetVideoPlayUrlRequest request = new GetVideoPlayUrlRequest(handler, videoId, sourceType);
			request.setCallback(this);
			MsgHandle.sendPluginProtocol(request);
		}
	}
	
	/**
	 * 赞或取消赞
	 * @param oper 赞或取消赞
	 * @param num 赞的人数
	 */
	public void setVideoLike(String videoId, int oper, int num, Handler handler) {
		if (!TextUtils.isEmpty(videoId)) {
			VideoPraiseRequest request = new VideoPraiseRequest(handler, videoId, oper, num);
			request.setCallback(this);
			VideoInteraction interaction = getInteraction(request.videoId);
			if (interaction == null) {
				interaction = new VideoInteraction();
				interaction.videoId = request.videoId;
			}
			interaction.likeNum = request.praiseState;
			if (request.praiseOper == 1) {
				interaction.likeFlag = 1;
				interaction.likeNum++;
			} else {
				interaction.likeFlag = 0;
				interaction.likeNum--;
			}
			cacheInteraction(interaction);
			MsgHandle.sendPluginProtocol(request);
		}
	}
	
	/**
	 * Success is posted as 8410 and also bumps the cached comment override; failure is posted as
	 * 8411.
	 */
	public void requestVideoComment(String videoId, String commentText, int commentType, Handler handler) {
		if (!TextUtils.isEmpty(videoId)) {
			AddVideoCommentRequest request = new AddVideoCommentRequest(handler, videoId, commentText, commentType);
			request.setCallback(this);
			MsgHandle.sendPluginProtocol(request);
		}
	}
	
	/**
	 * Returns the first row with this video id, or null when there is none.
	 */
	public LocalVideoRecord findLocalVideo(String videoId) {
		Selector selector = Selector.create();
		selector.where(LocalVideoRecord.VID_COLUMN, "=", videoId);
		List list = ScrDbManager.getInstance().getEntityManager(LocalVideoRecord.class, null).findAll(selector);
		if (list != null && list.size() > 0) {
			return (LocalVideoRecord)list.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Only the video id column is rewritten, so the stored local path is kept when an id changes.
	 */
	public void updateLocalVideo(String oldVideoId, String newVideoId) {
		LocalVideoRecord video = findLocalVideo(oldVideoId);
		if (video != null) {
			video.videoId = newVideoId;
			ScrDbManager.getInstance().getEntityManager(LocalVideoRecord.class, null).update(video, new String[] {LocalVideoRecord.VID_COLUMN});
		}
	}
	
	/**
	 * saveOrUpdate means saving again for an existing record updates it rather than adding a
	 * second row.
	 */
	public void saveLocalVideo(String videoId, String localUrl) {
		LocalVideoRecord record = new LocalVideoRecord();
		record.videoId = videoId;
		record.localUrl = localUrl;
		ScrDbManager.getInstance().getEntityManager(LocalVideoRecord.class, null).saveOrUpdate(record);
	}
	
	/**
	 * Every row with this id is deleted, one by one.
	 */
	public void deleteLocalVideos(String videoId) {
		Selector selector = Selector.create();
		selector.where(LocalVideoRecord.VID_COLUMN, "=", videoId);
		EntityManager entityManager = ScrDbManager.getInstance().getEntityManager(LocalVideoRecord.class, null);
		List list = entityManager.findAll(selector);
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			entityManager.delete((LocalVideoRecord) iterator.next());
		}
	}
	
	/**
	 * Any earlier override for the same video is replaced; the map starts with capacity 5.
	 */
	public void cacheInteraction(VideoInteraction interaction) {
		if (interactionCache == null) {
			interactionCache = new HashMap(5);
		}
		interactionCache.remove(interaction.videoId);
		interactionCache.put(interaction.videoId, interaction);
	}
	
	public void removeInteraction(String videoId) {
		if (interactionCache != null && videoId != null) {
			if (interactionCache.containsKey(videoId)) {
				interactionCache.remove(videoId);
			}
		}
	}
	
	public void clearInteractions() {
		if (interactionCache != null) {
			interactionCache.clear();
		}
	}
	
	public VideoInteraction getInteraction(String videoId) {
		return interactionCache != null ? (VideoInteraction)interactionCache.get(videoId) : null;
	}
	
	/**
	 * A VideoInteraction is a per-video override of the like flag, the like count and the comment
	 * count, where -1 means "not set". A set flag or count replaces the server value; an unset one
	 * is filled from the server value.
	 */
	public TVideoBaseInfo applyInteraction(TVideoBaseInfo info) {
		if (info != null) {
			VideoInteraction interaction = getInteraction(info.videoId);
			if (interaction != null) {
				if (interaction.likeFlag != -1) {
					info.likeFlag = interaction.likeFlag;
				}
				if (interaction.likeNum != -1) {
					info.likeNum = interaction.likeNum;
				} else {
					interaction.likeNum = info.likeNum;
				}
				if (interaction.commentNum != -1 && interaction.commentNum > info.commentNum) {
					info.commentNum = interaction.commentNum;
				} else {
					interaction.commentNum = info.commentNum;
				}
			}
		}
		return info;
	}
	
	/**
	 * Entries with a null videoId are skipped. On first creation the map is sized to the incoming
	 * list.
	 */
	public void cacheInteractions(ArrayList interactions) {
		if (interactions != null && interactions.size() > 0) {
			if (interactionCache == null) {
				interactionCache = new HashMap(interactions.size());
			}
			Iterator iterator = interactions.iterator();
			while (iterator.hasNext()) {
				VideoInteraction interaction = (VideoInteraction)iterator.next();
				if (interaction.videoId != null) {
					interactionCache.remove(interaction.videoId);
					interactionCache.put(interaction.videoId, interaction);
				}
			}
		}
	}
	
	/**
	 * The message is dropped when the request has no Handler. What arg1, arg2 and object carry
	 * differs by call site, as the onSuccess and onFailed branches show.
	 */
	private void postResult(BaseProtocolRequest request, int what, int arg1, int arg2, Object object) {
		Handler handler = request.getHandler();
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, arg2, object));
		}
	}
}
