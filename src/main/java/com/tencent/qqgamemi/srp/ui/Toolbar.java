/*
 * Floating toolbar anchored at the bottom centre, 20 dp above the edge, with buttons for close,
 * video list, record and settings. Close, video list and record are forwarded to the
 * ToolbarActions listener if one is set, and settings opens a new SettingDialog. clickRecord lets
 * other code trigger recording through the same click path.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.plugin.support.v6.app.NotFullScreenFloatPanel;
import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.util.SysUtil;

public class Toolbar extends NotFullScreenFloatPanel implements View.OnClickListener {

	private ImageView closeButton;
	private ImageView videoListButton;
	private ImageView recordButton;
	private ImageView settingButton;
	private SettingDialog settingDialog;

	public Toolbar(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		setContentView(R.layout.dialog_toolbar);
		videoListButton = (ImageView)findViewById(R.id.btn_video_list);
		recordButton = (ImageView)findViewById(R.id.btn_record);
		closeButton = (ImageView)findViewById(R.id.btn_close);
		settingButton = (ImageView)findViewById(R.id.btn_setting);

		videoListButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		WindowManager.LayoutParams lp = getAttributes();
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		lp.y = SysUtil.dpToPx(20, SCRPlugin.getInstance().getContext());
	}

	@Override
	public void onClick(View view) {
		// The tapped view is disabled and EnableViewTask is posted on it for 500 ms later, so
		// repeat taps in that window are not delivered.
		view.setEnabled(false);
		view.postDelayed(new EnableViewTask(this, view), 500);

		switch (view.getId()) {
		case R.id.btn_close:
			closeToolbar();
			break;
		case R.id.btn_video_list:
			openVideoList();
			break;
		case R.id.btn_record:
			startRecord();
			break;
		case R.id.btn_setting:
			// Logs action 2008, then builds a fresh SettingDialog on every tap, replacing the
			// stored reference.
			UserAccessStatics.addQMiAction(2008,
			SCRPlugin.getInstance().getContext());
			settingDialog = new SettingDialog(SCRPlugin.getInstance().getContext());
			settingDialog.show();
			break;
		}

	}

	/**
	 * Goes through onClick, so a programmatic record click also disables the button for 500 ms;
	 * before onCreate it does nothing.
	 */
	public void clickRecord() {
		if (recordButton != null) {
			recordButton.performClick();
		}
	}


	private void startRecord() {
		// With no listener set, the click has no effect.
		if (listener != null) {
			listener.onRecordClick(this);
		}
	}

	private void openVideoList() {
		if (listener != null) {
			listener.onMenuClick(this);
		}
	}

	private void closeToolbar() {
		if (listener != null) {
			listener.onBackClick(this);
		}
	}

	public ToolbarActions listener;

	public void setListener(ToolbarActions listener) {
		this.listener = listener;
	}
}
