/*
 * Builds a TimedDialog from the result_toast layout. setMessage and setIconResource store values,
 * and build inflates the layout and binds the message and icon into it. It then makes a
 * system-alert dialog in the Qmi_Toast style whose window takes neither focus nor touches.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

public class TimedDialogBuilder {
	private Context context;

	/**
	 * Keeps the dialog from the latest build call. Each build makes a new one.
	 */
	private TimedDialog dialog = null;

	private TextView messageView;

	private ImageView iconView;

	/**
	 * The default "" leaves the message view empty when setMessage is never called.
	 */
	private String message = "";

	/**
	 * 0 means no icon, so bindViews hides the icon view.
	 */
	private int iconRes;

	public TimedDialogBuilder(Context context) {
		this.context = context;
	}

	public TimedDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public TimedDialogBuilder setIconResource(int resId) {
		this.iconRes = resId;
		return this;
	}

	public TimedDialog build() {

		View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.result_toast, null);

		bindViews(layout);

		dialog = new TimedDialog(context, R.style.Qmi_Toast);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(layout);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// The same value is passed as flags and mask, so just these three bits are set and other
		// flags are untouched. Touches pass through to the windows behind the dialog.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		return dialog;
	}
	
	private void bindViews(View layout){
		messageView = (TextView) layout.findViewById(R.id.message);
		iconView = (ImageView) layout.findViewById(R.id.icon);
		
		messageView.setText(message);
		
		// A resource id of 0 skips the image and removes the icon view from the layout.
		if (iconRes != 0) {
			iconView.setImageResource(iconRes);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}
}
