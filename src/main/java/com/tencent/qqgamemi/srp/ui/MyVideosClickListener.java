/*
 * Click handler for the "my videos" entry. When SysUtil.isGameJoyInstalled is true, it starts that
 * app's cloud-video screen and passes the current uin. When it is false, it starts a download
 * through QMiApi instead.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.util.SysUtil;

class MyVideosClickListener implements View.OnClickListener {
	
	private static final String UIN = "UserVideosActivity.uin";
	private static final String COME_FROM_QMI = "UserVideosActivity.comeFromQmi";
	final CloudVideoListLayout layout;

	MyVideosClickListener(final CloudVideoListLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(final View view) {
		if(SysUtil.isGameJoyInstalled(this.layout.context))
		{
			// The intent is resolved by its action string alone. The extras use the receiving
			// activity's key names, defined as constants above.
			Intent intent = new Intent("com.tencent.gamejoy.MY_ClOUD_VIDEO");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra(COME_FROM_QMI, true);
			intent.putExtra(UIN, QMiApi.getInstance(this.layout.context).getUin());
			this.layout.context.startActivity(intent);
		}
		else
		{
			QMiApi.startDownLoadGameJoy("screencapshare");
		}
	}
}
