/*
 * Floating-panel host for PreviewUiLogic in DIALOG mode. The constructor packs the auto-play flag,
 * preview mode and video path into a Bundle. show() passes that Bundle to setupUi together with
 * the panel's view container. Back presses go to handleBack first and reach the panel only when
 * handleBack returns false.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.plugin.support.v6.app.FloatPanel;

public class PreviewDialog extends FloatPanel {
	
	private PreviewUiLogic uiLogic;
	private Bundle args;

	public PreviewDialog(Context context, int previewMode, boolean autoPlay, String url) {
		super(context);
		
		uiLogic = new PreviewUiLogic(this.getContext(), UIMode.DIALOG);
		
		args = new Bundle();
		args.putBoolean(PreviewUiLogic.AUTO_PLAY_KEY, autoPlay);
		args.putInt(PreviewUiLogic.PREVIEW_MODE_KEY, previewMode);
		args.putString(PreviewUiLogic.VIDEO_URL_KEY, url);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		
		this.setContentView(R.layout.dialog_video_preview);
	}
	
	@Override
	public void show() {
		super.show();

		// Runs on every show(), so each showing binds the views again and reloads the video.
		uiLogic.setupUi(args, this.getViewContainer(), null);
	}
	
	@Override
	public void onBackPressed() {
		if (!uiLogic.handleBack()) {
			super.onBackPressed();
		}
	}

}
