/*
 * Shares game videos and links to QQ and WeChat through the MSDK platform, which is reached by
 * reflection using the class names held below, and can also hand a video to the gamejoy app by
 * intent. shareVideoByScene maps a numeric share type to a scene name, then routes QQ scenes to
 * sendToQQ and WeChat scenes to shareViaWxShare. For MSDK older than SDK_VERSION, shareViaWxShare
 * swaps the registered observer for an ObserverWrapper via getObserver and setObserver, and the
 * wrapper puts its delegate back when a login notification arrives. shareLinkToWeixin moves the
 * thumbnail download and the WeChat call onto a worker thread through WechatShareTask.
 */
package com.tencent.qqgamemi.srp.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.qqgamemi.srp.util.UrlUtil;
import com.tencent.qqgamemi.srp.wxshare.WeChatShare;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 分享工具集合。
 */
public class ShareHelper
{
	public static final String TAG = ShareHelper.class.getSimpleName();

	/**
	 * Minimum MSDK version that isSdkVersionSupported compares against.
	 */
	private static final String SDK_VERSION = "2.0.5";

	/**
	 * target intent to be sent to gamejoy
	 */
	private static final String EXTRA_FORM_TYPE = "FORM_TYPE";
	private static final String EXTRA_VIDEO_IMG_URL = "SHARE_VIDEO_IMG_URL";
	private static final String EXTRA_VIDEO_CONTENT = "SHARE_VIDEO_CONTENT";
	private static final String EXTRA_VIDEO_TITLE = "SHARE_VIDEO_TITLE";
	private static final String EXTRA_VIDEO_VID = "SHARE_VIDEO_VID";
	private static final String EXTRA_SHARE_TYPE = "CHATPLUGIN_SHARE_TYPE";

	/**
	 * Fully qualified MSDK class names passed to Class.forName by the reflective calls below.
	 */
	public static final String WGPLATFORM_CLASS = "com.tencent.msdk.api.WGPlatform";
	public static final String WEGAME_NOTIFY_CLASS = "com.tencent.msdk.WeGameNotifyGame";
	public static final String OBSERVER_CLASS = "com.tencent.msdk.api.WGPlatformObserver";
	public static final String QQ_SCENE_CLASS = "com.tencent.msdk.api.eQQScene";
	public static final String WECHAT_SCENE_CLASS = "com.tencent.msdk.api.eWechatScene";

	/**
	 * Scene names are matched case-insensitively against the toString of eQQScene or eWechatScene
	 * enum constants, so they must spell those constant names.
	 */
	public static final String SCENE_QQ_QZONE = "QQScene_QZone";
	public static final String SCENE_QQ_SESSION = "QQScene_Session";
	public static final String SCENE_WECHAT_SESSION = "WechatScene_Session";
	public static final String SCENE_WECHAT_TIMELINE = "WechatScene_Timeline";

	/**
	 * Width and height in pixels of the square thumbnail; downloadThumbnail scales to it without
	 * keeping the aspect ratio.
	 */
	private static final int THUMB_SIZE = 150;

	public static Class getWGPlatformClass() throws ClassNotFoundException
	{
		return Class.forName(WGPLATFORM_CLASS);
	}

	/**
	 * Sends a message to QQ through MSDK's WGSendToQQ, looked up by reflection.
	 */
	public static void sendToQQ(String qqScene, String link, String title, String desc, String thumbUrl)
	{
		try
		{
			// A share needs a description. An empty link or title becomes a single space rather
			// than being passed empty.
			if (!TextUtils.isEmpty(desc))
			{
				if (TextUtils.isEmpty(link))
				{
					link = " ";
				}
				if (TextUtils.isEmpty(title))
				{
					title = " ";
				}
				Class cls = ShareHelper.getWGPlatformClass();
				Class clsQQType = Class.forName(QQ_SCENE_CLASS);
				Method method = cls.getMethod("WGSendToQQ", clsQQType, String.class, String.class, String.class, String.class, int.class);

				// The scene string is resolved by scanning the enum constants, and if none matches
				// the method returns without sending. WGSendToQQ is static, so the class object
				// passed as receiver is ignored. The last argument is the length of the thumbnail
				// URL.
				Object[] objs = clsQQType.getEnumConstants();
				if (objs != null)
				{
					for (Object obj : objs)
					{
						if (obj.toString().equalsIgnoreCase(qqScene))
						{
							method.setAccessible(true);
							method.invoke(cls, obj, link, title, desc, thumbUrl, thumbUrl.length());
							return;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtil.d(TAG, "QQ分享失败！");
		}
	}

	/**
	 * Gets the observer currently registered with MSDK's WeGameNotifyGame.
	 * 
	 * @return the observer, or null if it cannot be read
	 */
	public static WGPlatformObserver getObserver()
	{
		WGPlatformObserver observer = null;

		try
		{
			Class cls = Class.forName(WEGAME_NOTIFY_CLASS);
			// WeGameNotifyGame is a singleton: getInstance is invoked statically, and mObserver is
			// read as a public field of the instance. Any reflective failure leaves the result
			// null.
			Method method = cls.getMethod("getInstance");
			Object object = method.invoke(cls);
			Field field = cls.getField("mObserver");
			observer = (WGPlatformObserver) field.get(object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return observer;
	}

	/**
	 * Sets the observer registered with MSDK's WeGameNotifyGame.
	 * 
	 * @param observer new delegate
	 * @see #getObserver()
	 */
	public static void setObserver(WGPlatformObserver observer)
	{
		try
		{
			Class cls = Class.forName(WEGAME_NOTIFY_CLASS);
			// Uses the same singleton instance as getObserver. Exceptions are printed, not thrown,
			// so callers cannot tell whether the swap failed.
			Object object = cls.getMethod("getInstance").invoke(cls);
			Method method = cls.getMethod("setObserver", WGPlatformObserver.class);
			method.setAccessible(true);
			method.invoke(object, observer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * If the MSDK version is greater than or equals to 2.0.5.
	 * 
	 * @return true if it is
	 */
	public static boolean isSdkVersionSupported()
	{
		String foundVersion = getSdkVersion();
		if (foundVersion == null) return true; // no MSDK: no observer of its to wrap
		// The last character of the reported version is dropped before comparing, and the result
		// is true when UrlUtil.compareVersion returns 0 or more.
		foundVersion = foundVersion.substring(0, foundVersion.length() - 1);
		return UrlUtil.compareVersion(foundVersion, SDK_VERSION) > -1;
	}

	/**
	 * Gets the MSDK version from WGPlatform.WGGetVersion.
	 * 
	 * @return version in string format, or null on failure
	 * @see #isSdkVersionSupported()
	 */
	public static String getSdkVersion()
	{
		String wgVersion = null;
		try
		{
			Class cls = ShareHelper.getWGPlatformClass();
			Method getVersionMethod = cls.getMethod("WGGetVersion");
			// WGGetVersion is invoked with the class object as an ignored receiver. A null result
			// makes toString throw, and the method then returns null.
			wgVersion = getVersionMethod.invoke(cls).toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return wgVersion;
	}

	public static void shareLinkToWeixin(String scene, String title, String desc, String tag, String link, String imgUrl)
	{
		// Both the link and the image URL are required; otherwise nothing is shared.
		if (TextUtils.isEmpty(link) || TextUtils.isEmpty(imgUrl))
		{
			return;
		}
		// share to WeChat asynchronously.
		WechatShareTask task = new WechatShareTask(imgUrl, scene, title, desc, link, tag);
		// The task downloads the thumbnail over the network, which Android forbids on the main
		// thread.
		ThreadPool.runOnNonUIThread(task);
	}

	public static void shareViaWxShare(String shareScene, String title, String description, String tag, String link, String imgUrl)
	{
		if (shareScene == null)
		{
			return;
		}
		// Type 1 for the timeline scene, and 0 for any other scene name, including QQ scene names.
		int shareType = shareScene.equalsIgnoreCase(SCENE_WECHAT_TIMELINE) ? 1 : 0;
		String format = "target(type,url,title,desc,imgUrl)to(%d,%s,%s,%s,%s)";
		LogUtil.d(TAG, String.format(format, shareType, link, title, description, imgUrl));
		// Older MSDK versions get the current observer wrapped before the share. Each such call
		// adds one more wrapper layer around whatever observer is registered.
		if (!ShareHelper.isSdkVersionSupported())
		{
			ObserverWrapper obs = new ObserverWrapper(ShareHelper.getObserver());
			ShareHelper.setObserver(obs);
		}
		WeChatShare.getInstance().shareVideo(shareType, link, title, description, imgUrl);
	}

	public static void shareVideoByScene(int shareType, String vid, String title, String link, String imgUrl)
	{
		// Only types 0 to 3 map to a scene; any other type returns without sharing.
		final String scene = getSceneName(shareType);
		if (scene == null)
		{
			return;
		}
		// QQ scenes go to sendToQQ with fixed Chinese texts. The two WeChat scenes go through
		// shareViaWxShare with a single-space tag.
		if (scene.equalsIgnoreCase(ShareHelper.SCENE_QQ_QZONE) || scene.equalsIgnoreCase(ShareHelper.SCENE_QQ_SESSION))
		{
			sendToQQ(scene, "视频分享", "终于通关了，请大家不要客气猛赞！", link, imgUrl);
		}
		else
		{
			shareViaWxShare(scene, "视频分享", "终于通关了，请大家不要客气猛赞！", " ", link, imgUrl);
		}
	}

	public static String getSceneName(int shareType)
	{
		String shareTo = null;
		// Maps 0 to QQ session, 1 to QZone, 2 to WeChat session and 3 to WeChat timeline; any
		// other value, e.g. 4 or -1, returns null.
		switch (shareType)
		{
			case 0:
			{
				shareTo = ShareHelper.SCENE_QQ_SESSION;
				break;
			}
			case 1:
			{
				shareTo = ShareHelper.SCENE_QQ_QZONE;
				break;
			}
			case 2:
			{
				shareTo = ShareHelper.SCENE_WECHAT_SESSION;
				break;
			}
			case 3:
			{
				shareTo = ShareHelper.SCENE_WECHAT_TIMELINE;
				break;
			}
		}
		return shareTo;
	}

	/**
	 * Downloads and resize image by THUMB_SIZE, then compresses it to jpeg.
	 */
	public static byte[] downloadThumbnail(String thumbUrl)
	{
		if (!TextUtils.isEmpty(thumbUrl))
		{
			try
			{
				URL imgUrl = new URL(thumbUrl);
				boolean recycle = true;
				// Returns null for an empty URL, for bytes that do not decode to an image, or on
				// an I/O error.
				InputStream in = imgUrl.openStream();
				Bitmap thumbnail = BitmapFactory.decodeStream(in);
				in.close();
				if (thumbnail == null) return null; // not an image
				// The original bitmap is recycled once the 150 by 150 copy exists, and
				// compressToJpeg then recycles the copy, so no bitmap from this call outlives it.
				Bitmap newBmp = Bitmap.createScaledBitmap(thumbnail, THUMB_SIZE, THUMB_SIZE, true);
				thumbnail.recycle();
				thumbnail = newBmp;
				return compressToJpeg(thumbnail, recycle);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Compresses an Bitmap to jpeg.
	 * 
	 * @param recycle if bitmap will be recycled
	 * @return compressed content
	 */
	public static byte[] compressToJpeg(Bitmap thumbnail, boolean recycle)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Quality is 80 of 100. Recycling afterwards does not affect the result, because the
		// encoded bytes are already in the output stream.
		thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, output);
		if (recycle)
			thumbnail.recycle();
		byte[] result = output.toByteArray();
		try
		{
			output.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param context
	 * @param shareType 分享类型
	 * @param vid 视频id
	 * @param shareContent 分享描述
	 * @param imgUrl 封面图片地址
	 * @param title 标题
	 */
	public static void sendShareVideoIntent(Context context, int shareType, String vid, String shareContent, String imgUrl, String title)
	{
		LogUtil.d("share_dev", "info=" + shareType + "<<<" + vid + "<<<<" + imgUrl);
		// NEW_TASK is needed when the context is not an Activity. The extras carry the video
		// fields, with FORM_TYPE fixed at 1.
		Intent intentToGamejoy = new Intent("com.tencent.gamejoy.SHARE_SYB_VIDEO");
		intentToGamejoy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentToGamejoy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentToGamejoy.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intentToGamejoy.putExtra(EXTRA_FORM_TYPE, 1);
		intentToGamejoy.putExtra(EXTRA_VIDEO_VID, vid);
		intentToGamejoy.putExtra(EXTRA_VIDEO_IMG_URL, imgUrl);
		intentToGamejoy.putExtra(EXTRA_VIDEO_CONTENT, shareContent);
		intentToGamejoy.putExtra(EXTRA_SHARE_TYPE, shareType);
		intentToGamejoy.putExtra(EXTRA_VIDEO_TITLE, title);
		context.startActivity(intentToGamejoy);
	}
}
