/*
 * Floating status panel for a recording session that moves through three states: recording,
 * encoding and preview. startRecording, startEncoding and startPreview switch the state and swap
 * which indicator is visible. Recording runs a SimpleClock and a blinking stop icon, encoding
 * shows progress fed by setProgress, and preview offers the finished file. Panel clicks are routed
 * by state to the RecordStatusListener. The start methods touch views found in onCreate, so they
 * must be called after it.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.component.utils.clock.SimpleClock;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.plugin.support.v6.app.MovableFloatPanel;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.ui.component.RoundProgerssView;
import com.tencent.qqgamemi.srp.util.SysUtil;
import com.tencent.qqgamemi.srp.util.VideoUtil;

public class RecordStatusDialog extends MovableFloatPanel {

	public enum Status {
		RECORDING, // 正在录制
		ENCODING, // 正在编码
		PREVIEW;//编码完成，待预览
	}

	private Status status = Status.RECORDING;
	private ImageView stopIcon;
	private ImageView previewIcon;
	private RoundProgerssView encodingProgress;
	TextView timerText;
	private String outputPath;
	private ObjectAnimator blinkAnimator;
	private SimpleClock clock;
	Handler handler = new Handler(Looper.getMainLooper());

	long recordStartTime;

	private RecordStatusListener listener;

	public RecordStatusDialog(Context context, RecordStatusListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Stopping the clock when leaving RECORDING keeps RecordTimerListener from firing during
	 * encoding or preview.
	 */
	private void setStatus(Status status) {
		this.status = status;
		switch (this.status) {
		case RECORDING:
			showRecording();
			break;
		case ENCODING:
			cancelClock();
			showEncoding();
			break;
		case PREVIEW:
			cancelClock();
			showPreview();
			break;
		}
	}

	private void cancelClock() {
		if (clock != null) {
			SimpleClock.cancel(clock);
		}
	}

	private void showEncoding() {
		previewIcon.setVisibility(View.GONE);
		encodingProgress.setVisibility(View.VISIBLE);
		stopIcon.setVisibility(View.GONE);

		timerText.setText(R.string.encoding);
		showTip(R.string.tip_encoding);
	}

	private void showPreview() {
		previewIcon.setVisibility(View.VISIBLE);
		encodingProgress.setVisibility(View.GONE);
		stopIcon.setVisibility(View.GONE);

		timerText.setText(R.string.preview);
		VideoUtil.scanFile(getContext(), outputPath);
		showTip(R.string.tip_encode_finish);

		if (SrpSettings.getInstance().isAutoPlayPreview()) {
			// With auto play on, the panel click task is posted 100 ms later, acting as if the
			// user had tapped to preview.
			handler.postDelayed(new RecordStatusPanelClickTask(this), 100);
		}
	}

	private void showTip(int resId) {

	}

	/**
	 * Ignored unless the panel has been created and is ENCODING, so progress that arrives after
	 * the switch to preview is dropped.
	 */
	public void setProgress(float progress) {
		if (encodingProgress != null && status == Status.ENCODING) {
			encodingProgress.setProgress(progress);
		}
	}

	public void startRecording() {
		setStatus(Status.RECORDING);
	}

	public void startEncoding() {
		setStatus(Status.ENCODING);
	}

	public void startPreview(String videoPath) {
		this.outputPath = videoPath;
		setStatus(Status.PREVIEW);
	}

	public Status getStatus() {
		return status;
	}

	private void showRecording() {
		previewIcon.setVisibility(View.GONE);
		encodingProgress.setVisibility(View.GONE);
		stopIcon.setVisibility(View.VISIBLE);
		// Any earlier clock is cancelled first, so restarting recording never leaves two clocks
		// running.
		cancelClock();
		recordStartTime = System.currentTimeMillis();
		clock = SimpleClock.set(1000, 0, new RecordTimerListener(this));

		// Fades the stop icon between full and 0.2 alpha over 1200 ms, reversing forever until a
		// stop click ends it.
		blinkAnimator = ObjectAnimator.ofFloat(stopIcon, "alpha", 1f, 0.2f);
		blinkAnimator.setDuration(1200);
		blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
		blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
		blinkAnimator.start();
	}

	private long lastClickTime = -1;

	@Override
	protected void onPanelClick() {
		switch (status) {
		case RECORDING:

			long clickTime = System.currentTimeMillis();
			// Clicks within 300 ms of the last accepted one are ignored: taps at 1000 and 1200 ms
			// count once, taps at 1000 and 1400 ms count twice.
			if (lastClickTime > 0 && clickTime - lastClickTime < 300) {
				return;
			}
			lastClickTime = clickTime;

			SimpleClock.cancel(clock);

			if (blinkAnimator != null) {
				blinkAnimator.setRepeatCount(0);
				blinkAnimator.cancel();
				blinkAnimator.end();
				// Restores full opacity so the icon does not stay at whatever alpha the blink
				// stopped on.
				stopIcon.setAlpha(1f);
			}
			if (listener != null) {
				listener.onStopClick();
			}

			break;
		// ENCODING has no case, so clicks during encoding do nothing.
		case PREVIEW:
			if (listener != null) {
				listener.onPreviewClick(outputPath);
			}
			break;
		}
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.dialog_recording);

		timerText = (TextView) findViewById(R.id.record_timer);
		stopIcon = (ImageView) findViewById(R.id.record_stop_icon);
		previewIcon = (ImageView) findViewById(R.id.record_preview_icon);
		encodingProgress = (RoundProgerssView) findViewById(R.id.record_encoding_progress_bar);

		encodingProgress.setRoundWidth(SysUtil.dpToPx(2, getContext()));

		// display
		Context appContext = getContext().getApplicationContext();
		WindowManager wm = (WindowManager) appContext
		        .getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = getAttributes();
		DisplayMetrics display = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(display);

		View container = getViewContainer();
		// Converts 2 dp to pixels, rounded to nearest: density 3 gives (int) 6.5 = 6.
		int margin = (int) (2 * display.density + 0.5);
		// Places the panel at the right edge less the margin: a 1080 px screen, a 200 px panel and
		// a 6 px margin give x = 874; y is one panel height.
		lp.x = display.widthPixels - container.getMeasuredWidth() - margin;
		lp.y = container.getMeasuredHeight();
	}
	
}
