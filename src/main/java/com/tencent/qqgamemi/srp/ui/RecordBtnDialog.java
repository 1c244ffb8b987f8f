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

	/**
	 * Closing the panel also stops the live stream before the dialog is dismissed.
	 */
	@Override
	protected void onPanelClose() {
		super.onPanelClose();
		LiveStreamManager.getInstance().stop();
		finish();
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.layout_record_start);
		WindowManager localWindowManager = (WindowManager) getContext().
				getApplicationContext().getSystemService("window");
		WindowManager. LayoutParams localLayoutParams = getAttributes();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
		// Places the panel's right edge 10 dp in from the screen's right edge. For example, 1080
		// px width, 200 px content and 10 dp = 30 px at density 3 gives x = 850.
		localLayoutParams.x = (localDisplayMetrics.widthPixels - getViewContainer().getMeasuredWidth() -
				SysUtil.dpToPx(10.0F, getContext()));
		localLayoutParams.y = getViewContainer().getMeasuredHeight();
		LogUtil.debug(TAG, "WH is " + localDisplayMetrics.widthPixels + ":" + localDisplayMetrics.heightPixels);
	}
}
