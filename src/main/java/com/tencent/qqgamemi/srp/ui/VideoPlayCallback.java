/*
 * Select handler for the video list dialog. It first tells the dialog's listener, if set, about
 * the chosen file path. It then opens the preview screen through the plugin helper, set to play
 * that file at once in embedded mode.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Intent;

import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.ui.preview.PreviewFragment;
import com.tencent.qqgamemi.srp.ui.preview.PreviewUiLogic;

class VideoPlayCallback implements VideoSelectListener {

	VideoPlayCallback(final VideoListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onSelect(final String filePath) {
		if (this.dialog.listener != null) {
			this.dialog.listener.onPlay(filePath);
		}

		// 转到预览界面
		Intent intent = new Intent(this.dialog.getContext(), PreviewFragment.class);
		// NEW_TASK lets the activity start from the dialog's context, which need not be an
		// Activity. EXCLUDE_FROM_RECENTS keeps the preview out of the recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra(PreviewUiLogic.AUTO_PLAY_KEY, true);
		intent.putExtra(PreviewUiLogic.PREVIEW_MODE_KEY, PreviewUiLogic.PREVIEW_MODE_EMBEDDED);
		intent.putExtra(PreviewUiLogic.VIDEO_URL_KEY, filePath);
		// The preview starts even when no listener is set.
		SCRPlugin.getInstance().getPluginHelper().startActivity(this.dialog.getContext(), SCRPlugin.getInstance(), intent);
	}

	final VideoListDialog dialog;
}
