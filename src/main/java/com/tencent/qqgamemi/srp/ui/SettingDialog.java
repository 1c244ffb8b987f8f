/*
 * Settings panel built on SRPFloatPanel, whose onCreate sets the dialog_setting layout before the
 * views here are looked up. It shows the record directory, binds the auto-play-preview switch to
 * SrpSettings, and positions the quality slider from the stored quality type. Closing goes through
 * SettingCloseListener, and the right title button is hidden.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.ui.component.SwitchButton;
import com.tencent.qqgamemi.srp.ui.component.SwitchMoveLayout;
import com.tencent.qqgamemi.srp.util.SysUtil;

public class SettingDialog extends SRPFloatPanel implements CompoundButton.OnCheckedChangeListener {

	private View leftButton;
	private TextView locationText;
	private SwitchMoveLayout moveLayout;
	private SwitchButton previewSwitch;

	public SettingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		leftButton = findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new SettingCloseListener(this));

		ImageView rightButton = (ImageView)findViewById(R.id.title_right_btn);
		rightButton.setVisibility(View.GONE);

		TextView titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText(R.string.title_setting);

		locationText = (TextView)findViewById(R.id.setting_video_location);
		locationText.setText(SrpSettings.getInstance()
		                     .getRecordDir());

		previewSwitch = (SwitchButton)findViewById(R.id.preview_switchbutton);
		previewSwitch.setChecked(SrpSettings.getInstance()
		                         .isAutoPlayPreview());
		// The listener is attached after setChecked so that loading the saved value does not write
		// it back.
		previewSwitch.setOnCheckedChangeListener(this);

		moveLayout = (SwitchMoveLayout)findViewById(R.id.movelayout);
		moveLayout.setPadding(SysUtil.dpToPx(15, getContext()), 0, SysUtil.dpToPx(15, getContext()), 0);
		moveLayout.setOnSlideSelect(new SettingOptionListener(this));

		// Quality types 1, 2 and 3 map to slider indexes 0, 1 and 2; any other value leaves the
		// slider at its own default.
		int qualityType = SrpSettings.getInstance().getVideoQualityType();
		switch (qualityType) {
		case 1:
			moveLayout.setCurIndex(0);
			break;
		case 2:
			moveLayout.setCurIndex(1);
			break;
		case 3:
			moveLayout.setCurIndex(2);
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_setting;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle is written to SrpSettings at once, and RecordStatusDialog reads it when it
		// reaches preview.
		SrpSettings.getInstance().setAutoPlayPreview(isChecked);
	}
}
