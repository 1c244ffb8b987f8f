/*
 * Shows the record-start layout in a movable floating panel placed near the right edge of the
 * screen. Closing the panel stops the live stream and then finishes the panel.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.plugin.support.v6.app.MovableFloatPanel;
import com.tencent.qqgamemi.srp.util.SysUtil;

public class RecordBtnDialog extends MovableFloatPanel {
	private String TAG = "RecordBtnDialog";

	public RecordBtnDialog(Context context) {
		super(context);
	}

	@Override
	protected void onPanelClose() {
		super.onPanelClose();
		// The stream is stopped before finish(), so it ends even though the panel is being torn
		// down.
		LiveStreamManager.getInstance().stop();
		finish();
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.layout_record_start);
		WindowManager windowManager = (WindowManager) getContext().
				getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager. LayoutParams params = getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Right-aligned with a 10dp margin. For example, a 1080px-wide screen, a 200px container
		// and 10dp = 30px give x = 850.
		params.x = (metrics.widthPixels - getViewContainer().getMeasuredWidth() -
				SysUtil.dpToPx(10.0F, getContext()));
		// Moves the panel down by the container's own measured height.
		params.y = getViewContainer().getMeasuredHeight();
		LogUtil.debug(TAG, "WH is " + metrics.widthPixels + ":" + metrics.heightPixels);
	}
}
