/*
 * Builds a CustomAlertDialog from the dialog_alert layout. The setters store a title, a message,
 * button texts with their listeners, a cancel listener and a cancelable flag, and most of them
 * return the builder so calls can be chained. create inflates a fresh layout, fills in each part
 * that was set, hides the title and any button that was not set, and wires the buttons to
 * PositiveClickListener and NegativeClickListener. show is create followed by showing the dialog.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

public class AlertDialogBuilder {
	/**
	 * Create the custom dialog
	 */
	public CustomAlertDialog create() {
		// get layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each call makes a new dialog and layout, so one builder can produce several dialogs.
		// Texts are copied in now, but the button listeners are read from this builder only when a
		// button is clicked.
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		View layout = inflater.inflate(R.layout.dialog_alert, null);
		dialog.setContentView(layout);
		// TextUtils.isEmpty treats null and "" alike, so an empty title hides the title view. The
		// buttons below test only for null, so "" still shows a button with no label.
		if (!TextUtils.isEmpty(title)) {
			((TextView) layout.findViewById(R.id.alert_dialog_title)).getPaint().setFakeBoldText(true);
			((TextView) layout.findViewById(R.id.alert_dialog_title)).setText(title);
		} else {
			layout.findViewById(R.id.alert_dialog_title).setVisibility(View.GONE);
		}
		if (positiveText != null) {
			((TextView) layout.findViewById(R.id.alert_dialog_positive_button)).setText(positiveText);
			// A null positiveListener is allowed: the button still shows, and a click only
			// dismisses the dialog.
			layout.findViewById(R.id.alert_dialog_positive_button)
					.setOnClickListener(new PositiveClickListener(this, dialog));
		} else {
			layout.findViewById(R.id.alert_dialog_positive_button).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((TextView) layout.findViewById(R.id.alert_dialog_negative_button)).setText(negativeText);
			layout.findViewById(R.id.alert_dialog_negative_button)
					.setOnClickListener(new NegativeClickListener(this, dialog));
		} else {
			layout.findViewById(R.id.alert_dialog_negative_button).setVisibility(View.GONE);
		}

		// When message is null the content view keeps whatever text the inflated layout gives it.
		if (message != null) {
			((TextView) layout.findViewById(R.id.alert_dialog_content)).setText(message);
		} else if (customView != null) {

		}

		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}

		// Defaults to true unless setCancelable was called. With false, back presses and outside
		// touches do not cancel the dialog.
		dialog.setCancelable(cancelable);

		dialog.setContentView(layout);
		return dialog;
	}

	public CustomAlertDialog show() {
		CustomAlertDialog dialog = create();
		dialog.show();
		return dialog;
	}

	/**
	 * Builder constructor
	 */
	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Set cancelable
	 */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Set the Dialog message from String
	 */
	public AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Set the Dialog message from resource
	 */
	public AlertDialogBuilder setMessage(int message) {
		// The resource is resolved right away with the builder's context, not later in create.
		this.message = (String) context.getText(message);
		return this;
	}

	/**
	 * Set the Dialog title from resource
	 */
	public AlertDialogBuilder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
	}

	/**
	 * Set the Dialog title from String
	 */
	public AlertDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	/**
	 * Set the positive button resource and it's listener
	 */
	public AlertDialogBuilder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
		// Setting the button by resource replaces any text and listener set earlier by either
		// overload. The same holds for the negative button.
		this.positiveText = (String) context.getText(positiveButtonText);
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Set the positive button text and it's listener
	 */
	public AlertDialogBuilder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
		this.positiveText = positiveButtonText;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Set the negative button resource and it's listener
	 */
	public AlertDialogBuilder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeButtonText);
		this.negativeListener = listener;
		return this;
	}

	/**
	 * Set the negative button text and it's listener
	 */
	public AlertDialogBuilder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
		this.negativeText = negativeButtonText;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * Passed to the dialog only if it is non-null when create runs.
	 */
	public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}

	private Context context;
	private CharSequence title;
	private String message;
	private String positiveText;
	private View customView;
	private String negativeText;

	/**
	 * These two fields are package-private so the click listeners can read them when a button is
	 * clicked.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnCancelListener cancelListener;
	private boolean cancelable = true;
}
