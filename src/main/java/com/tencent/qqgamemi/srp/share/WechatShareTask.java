/*
 * Runs one WeChat link share off the UI thread: it fetches the thumbnail with
 * ShareHelper.downloadThumbnail, then calls MSDK's sendToWeixinWithUrl by reflection with the
 * scene chosen by name. The fields are final and set once in the constructor, so the task carries
 * a fixed snapshot of the share.
 */
package com.tencent.qqgamemi.srp.share;

import com.tencent.component.utils.log.LogUtil;

import java.lang.reflect.Method;

final class WechatShareTask implements Runnable
{
	final String imgUrl;
	final String scene;
	final String title;
	final String desc;
	final String link;
	final String tag;

	WechatShareTask(String imgUrl, String scene, String title, String desc, String link, String tag)
	{
		this.imgUrl = imgUrl;
		this.scene = scene;
		this.title = title;
		this.desc = desc;
		this.link = link;
		this.tag = tag;
	}

	@Override
	public void run()
	{
		try
		{
			byte[] thumbData = ShareHelper.downloadThumbnail(this.imgUrl);
			Class platform = ShareHelper.getWGPlatformClass();
			Class clsWeChatScene = Class.forName(ShareHelper.WECHAT_SCENE_CLASS);
			Method method = platform.getMethod("sendToWeixinWithUrl", clsWeChatScene, String.class, String.class, String.class, String.class, byte[].class,
					int.class);
			// The scene is matched case-insensitively against the eWechatScene constants, and no
			// match ends the task without sending.
			Object[] objs = clsWeChatScene.getEnumConstants();
			if (objs != null)
			{
				for (Object obj : objs)
				{
					if (obj.toString().equalsIgnoreCase(this.scene))
					{
						method.setAccessible(true);
						String format = "tag(title,desc,url,tagName,imgDatelen)to(%s,%s,%s,%s,%d)";
						// If the thumbnail could not be fetched, thumbData is null and reading its
						// length throws, so the share ends in the catch block.
						LogUtil.d(ShareHelper.TAG, String.format(format, this.title, this.desc, this.link, this.tag, thumbData.length));
						method.invoke(platform, obj, this.title, this.desc, this.link, this.tag, thumbData, thumbData.length);
						return;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtil.d(ShareHelper.TAG, "微信分享失败！");
		}
	}
}
