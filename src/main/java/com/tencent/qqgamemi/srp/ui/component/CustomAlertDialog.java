/*
 * A system-alert Dialog styled with R.style.AlertDialog, whose width is the screen width less a
 * small margin. Its setters change the title and message views by id, so they only work once a
 * layout with those ids is the content view, as AlertDialogBuilder.create sets.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

public class CustomAlertDialog extends Dialog {
	public CustomAlertDialog(Context context) {
		super(context, R.style.AlertDialog);
		Window window = this.getWindow();

		// TYPE_SYSTEM_ALERT lets the dialog show above other apps' windows. The keyboard starts
		// hidden, and the window resizes when it opens.
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				 | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// The margin is 6.5 dp. For example, at density 2.0 on a screen 1080 px wide, the width is
		// 1080 − 13 = 1067 px.
		wl.width = metrics.widthPixels - (int)(6.5 * metrics.density);		
	}

	@Override
	public void setTitle(int resId) {
		((TextView) findViewById(R.id.alert_dialog_title)).setText(resId);
	}

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.alert_dialog_title)).setText(title);
	}

	public void setMessage(int resId) {
		((TextView) findViewById(R.id.alert_dialog_content)).setText(resId);
	}

	public void setMessage(String msg) {
		((TextView) findViewById(R.id.alert_dialog_content)).setText(msg);
	}
}
