/*
 * List adapter that binds each row to an UploadItem and hands the row's holder to a per-item
 * UploadProgressListener. That listener wraps each upload callback in a task run through
 * runOnUiThread. The task updates the row via the holder, then forwards to the outer TaskListener
 * given here. Button look depends only on the item state, and the size text only on uploaded and
 * total bytes.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.component.ui.widget.adapter.SafeAdapter;
import com.tencent.component.ui.widget.image.AsyncMarkImageView;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.http.upload.TaskListener;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;
import com.tencent.qqgamemi.srp.ui.component.AlertDialogBuilder;
import com.tencent.qqgamemi.srp.ui.component.CustomAlertDialog;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;

import java.math.BigDecimal;

public class UploadListAdapter extends SafeAdapter {
	public static final double BYTES_PER_KB = 1024;
	public static final double BYTES_PER_MB = 1024 * 1024;
	private static final String TAG = "UploadListAdapter";
	/**
	 * Outer listener; it may be null, and each forwarding task checks it first.
	 */
	TaskListener listener;
	Context context;
	/**
	 * Bound to the main looper at construction, so posts reach the UI thread whichever thread
	 * builds the adapter.
	 */
	private Handler mainHandler;

	public UploadListAdapter(TaskListener listener, Context context) {
		super();
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.listener = listener;
		this.context = context;
	}

	private static double formatMegabytes(long bytes) {
		// Rounds to two decimals, half up. For example, 1,600,000 bytes is 1.5259 MB, which
		// shows as 1.53.
		return new BigDecimal(((double) bytes) / BYTES_PER_MB).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * Reuses convertView when given; otherwise it inflates a row, looks up its views once and
	 * stores the holder as the tag. Every call rebinds all state and replaces both click listeners
	 * and the item's progress listener, so progress goes to the row bound most recently.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadItemHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_upload_list, null);
			viewholder = new UploadItemHolder();
			viewholder.icon = (AsyncMarkImageView) convertView
					.findViewById(R.id.upload_icon);
			viewholder.infoText = (TextView) convertView
					.findViewById(R.id.upload_progress_info);
			viewholder.pauseButton = (ImageView) convertView
					.findViewById(R.id.upload_operation_pause);
			viewholder.cancelButton = (ImageView) convertView
					.findViewById(R.id.upload_operation_cancle);
			viewholder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.upload_progress);
			viewholder.infoContainer = convertView
					.findViewById(R.id.upload_progress_info_container);
			viewholder.resultText =
							(TextView) convertView
							.findViewById(R.id.upload_result);
			// The marker is set only at inflation because it is the same constant for every row.
			viewholder.icon.setMarker(R.drawable.video_play_icon);
			viewholder.icon.setMarkerPosition(1);
			viewholder.icon.setMarkerVisible(true);
			convertView.setTag(viewholder);
		} else {
			viewholder = ((UploadItemHolder) convertView.getTag());
		}
		UploadItem item = ((UploadItem) this.getItem(position));
		viewholder.icon.setAsyncImageUrl(item.imageUrl);
		// Progress is drawn here and again inside updateStatusView for active states; failed rows
		// get it only here.
		this.updateProgress(viewholder, item.getUploadedBytes(),
				item.totalBytes);
		this.updateButtonState(viewholder, item.getState());
		this.updateStatusView(viewholder, item);
		viewholder.pauseButton.setOnClickListener(new UploadActionClickListener(
				this, item));
		viewholder.cancelButton.setOnClickListener(new UploadCancelClickListener(
				this, item));
		// Replacing the item's listener redirects its later callbacks to this row's holder.
		item.progressListener = new UploadProgressListener(this, viewholder);
		return convertView;
	}

	final void showConfirmDialog(String title, String message,
			int okButtonTextId,
			DialogInterface.OnClickListener okListener, int cancelButtonTextId,
			DialogInterface.OnClickListener cancelListener) {
		this.buildConfirmDialog(title, message, okButtonTextId,
				okListener, cancelButtonTextId, cancelListener).show();
	}

	private CustomAlertDialog buildConfirmDialog(String title, String message,
			int okButtonTextId,
			DialogInterface.OnClickListener okListener, int cancelButtonTextId,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this.context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		// Passing -1 for either text id skips that button and its listener.
		if (okButtonTextId != -1) {
			dialogBuilder.setPositiveButton(okButtonTextId,
					okListener);
		}
		if (cancelButtonTextId != -1) {
			dialogBuilder.setNegativeButton(
					cancelButtonTextId,
					cancelListener);
		}
		// A new dialog is built on each call; showConfirmDialog shows it at once.
		return dialogBuilder.create();
	}

	void showToast(String msg) {
		// Uses the plugin's context rather than this adapter's context.
		TimedDialog.makeText(SCRPlugin.getInstance().getContext(), msg, 1).show();
	}

	/**
	 * Waiting or uploading shows pause, paused shows continue, and failed shows retry with the
	 * result text. Other states leave the row's previous look unchanged.
	 */
	void updateButtonState(UploadItemHolder viewholder, int state) {
		switch (state) {
		case UploadItem.STATE_WAITING:
		case UploadItem.STATE_UPLOADING: {
			viewholder.pauseButton.setImageResource(R.drawable.upload_ic_pause);
			viewholder.resultText.setVisibility(View.GONE);
			viewholder.infoContainer.setVisibility(View.VISIBLE);
			break;
		}
		case UploadItem.STATE_PAUSED: {
			viewholder.pauseButton.setImageResource(R.drawable.upload_ic_continue);
			viewholder.resultText.setVisibility(View.GONE);
			viewholder.infoContainer.setVisibility(View.VISIBLE);
			break;
		}
		case UploadItem.STATE_FAILED: {
			viewholder.pauseButton
					.setImageResource(R.drawable.upload_ic_retry);
			viewholder.resultText.setVisibility(View.VISIBLE);
			viewholder.infoContainer.setVisibility(View.GONE);
			break;
		}
		default:{
			break;
		}
		}
	}

	/**
	 * Active states redraw progress. A failed item gets its result text and a toast of its stored
	 * error message each time the row is bound, so every refresh of a failed row toasts again.
	 */
	private void updateStatusView(UploadItemHolder viewholder,
			UploadItem item) {
		switch (item.getState()) {
		case UploadItem.STATE_WAITING:
		case UploadItem.STATE_PAUSED:
		case UploadItem.STATE_UPLOADING:
			this.updateProgress(viewholder, item.getUploadedBytes(),
					item.totalBytes);
			break;
		case UploadItem.STATE_FAILED:
			viewholder.resultText.setText("上传失败");
			this.showToast(item.errorMessage);
			break;
		}
	}

	/**
	 * Shows both sizes in MB and a percent truncated toward zero. For example, 524,288 of
	 * 2,097,152 bytes shows 0.5MB/2.0MB with progress 25. A total of zero or below shows 0MB/0MB
	 * with an empty bar and avoids dividing by zero.
	 */
	final void updateProgress(UploadItemHolder viewholder, long uploadSize,
			long totalSize) {
		if (totalSize > 0) {
			viewholder.infoText.setText(formatMegabytes(uploadSize) + "MB/"
					+ formatMegabytes(totalSize) + "MB");
			viewholder.progressBar
					.setProgress((int) (((double) uploadSize)
							/ totalSize * 100));
		} else {
			viewholder.infoText.setText("0MB/0MB");
			viewholder.progressBar.setProgress(0);
		}
	}

	void runOnUiThread(Runnable task) {
		if(task != null){
			// Runs inline when already on the main thread so the row updates at once; otherwise it
			// posts to the main handler, so tasks run later in posting order. Null tasks are
			// ignored.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				task.run();
			} else {
				this.mainHandler.post(task);
			}
		}
	}
}
