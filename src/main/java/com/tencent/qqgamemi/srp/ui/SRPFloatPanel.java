package com.tencent.qqgamemi.srp.ui;

import android.content.Context;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.plugin.support.v6.app.FloatPanel;

/**
 * Subclasses give the layout. onCreate sets it before the dialog background is applied, then has
 * the subclass find its views in initViews. Back dismisses the panel through onDismiss.
 */
public abstract class SRPFloatPanel extends FloatPanel {

	public SRPFloatPanel(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(getLayoutId());
		setBackgroundResource(R.drawable.qmi_dialog_bg);
		initViews();
	}

	protected void initViews() {
	}

	@Override
	public void onBackPressed() {
		onDismiss();
	}

	public void onDismiss() {
		finish();
	}

	protected abstract int getLayoutId();

}
