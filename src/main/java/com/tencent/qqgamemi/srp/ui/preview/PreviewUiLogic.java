/*
 * Shared controller for the video preview in both PreviewDialog and PreviewFragment. setupUi binds
 * the views, reads the URL, auto-play flag and mode from a Bundle, and submits LoadVideoJob. That
 * job builds a thumbnail off the main thread, then posts SetBitmapTask to show it, size the layout
 * and open the video. After that, player callbacks and the click and seek listeners move playState
 * between idle, playing and paused. A one-second Timer feeds progress updates through mainHandler.
 * The helper classes read and write the package-private fields directly. Most methods use the
 * bound views, so they must be called only after setupUi.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.component.event.Observable;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.EventConst;
import com.tencent.qqgamemi.srp.ui.component.ActionSheetDialog;
import com.tencent.qqgamemi.srp.ui.component.OnReadyListener;
import com.tencent.qqgamemi.srp.ui.component.SoftInputDialog;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;
import com.tencent.qqgamemi.srp.ui.component.VideoView;
import com.tencent.qqgamemi.srp.util.DateUtil;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreviewUiLogic extends Observable implements MediaPlayer.OnCompletionListener,
        OnReadyListener {

    private static final String TAG = "PreviewUiLogic";

    /**
     * Bundle keys that readArguments reads; PreviewDialog fills them in, and PreviewFragment reads
     * them from its arguments.
     */
    public static final String PREVIEW_MODE_KEY = "preview_mode";
    public static final String VIDEO_URL_KEY = "video_url";
    public static final String AUTO_PLAY_KEY = "auto_play";
    /**
     * handleBack shows the discard sheet for any mode other than PREVIEW_MODE_EMBEDDED.
     */
    public static final int PREVIEW_MODE_DEFAULT = 0x01;
    public static final int PREVIEW_MODE_EMBEDDED = 0x02;

    private Context context;
    private UIMode uiMode;

    private ViewGroup controlContainer;
    private VideoView videoView;

    RelativeLayout rootLayout;
    ImageView previewImage;
    TextView playButtonCenter;

    TextView playTime;
    TextView totalTime;
    SeekBar seekBar;

    Bitmap previewBitmap;
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Cached from the player by PreparedListener. ProgressUpdateTask skips updates while it is 0,
     * and seek positions scale it by a 0 to 100 progress value.
     */
    int duration;
    int currentPosition = 0;
    /**
     * Latest seek bar value on a 0 to 100 scale; SeekBarListener reads it when the user releases
     * the bar.
     */
    int seekProgress;

    String videoUrl;

    int previewMode;

    /**
     * Holds STATE_IDLE, STATE_PLAYING or STATE_PAUSED.
     */
    int playState;
    static final int STATE_IDLE = 0x01;
    static final int STATE_PLAYING = 0x02;
    static final int STATE_PAUSED = 0x03;

    /**
     * Null whenever no timer is running; a new Timer is created on each start.
     */
    private Timer progressTimer;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Taken only around seekTo.
     */
    private ReentrantLock seekLock = new ReentrantLock();
    /**
     * Both timer stages check this flag, so ticks that were queued before a stop do nothing.
     */
    boolean progressRunning = false;

    boolean autoPlay = false;

    /**
     * The root layout and the centre play button share this listener; the ok and cancel buttons
     * share the other one.
     */
    private View.OnClickListener rootClickListener = new ControlClickListener(this);
    private View.OnClickListener controlClickListener = new PreviewClickListener(this);

    public PreviewUiLogic(Context context, UIMode uiMode) {
        super(EventConst.Preview.EVENT_SOURCE_NAME);
        this.context = context;
        this.uiMode = uiMode;
    }

    /**
     * The order matters: views are bound and arguments read before loadVideo, because the posted
     * SetBitmapTask resizes rootLayout, sets previewImage and opens videoUrl.
     */
    void setupUi(Bundle bundle, View view, Bundle savedInstanceState) {

        if (uiMode == UIMode.FRAGMENT) {
            // In fragment mode the floating view is moved to the back, and finishOrShowFront
            // brings it to the front again.
            SCRPlugin.getInstance().getFloatViewManager().moveTaskToBack();
        }

        bindViews(view);
        readArguments(bundle);
        applyPreviewMode();
        loadVideo();
    }

    /**
     * Copies the URL, auto-play flag and mode, and resets playState to STATE_IDLE; keys that are
     * missing give null, false and 0.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            videoUrl = bundle.getString(VIDEO_URL_KEY);
            autoPlay = bundle.getBoolean(AUTO_PLAY_KEY);
            previewMode = bundle.getInt(PREVIEW_MODE_KEY);
            playState = STATE_IDLE;
            LogUtil.i(TAG, "initArgs[mUrl:" + videoUrl + " |mAutoPlay:" + autoPlay
                    + "|mPreviewMode:" + previewMode + "]");
        }
    }

    private void applyPreviewMode() {
        if (previewMode == PREVIEW_MODE_DEFAULT) {
            // 默认模式
        }
    }

    @SuppressLint("InlinedApi")
    private void bindViews(View view) {
        videoView = new VideoView(context);

        rootLayout = (RelativeLayout) view.findViewById(R.id.layoutBase);
        rootLayout.setOnClickListener(rootClickListener);
        // Inserted at index 0 so that the layout's other children draw on top of the video.
        rootLayout.addView(videoView, 0);

        View cancelBtn = view.findViewById(R.id.cancel_button);
        View okBtn = view.findViewById(R.id.ok_button);
        cancelBtn.setOnClickListener(controlClickListener);
        okBtn.setOnClickListener(controlClickListener);
        // the control container
        controlContainer = (ViewGroup) view.findViewById(R.id.control_btn_container);

        playTime = (TextView)view.findViewById(R.id.play_playtime);
        totalTime = (TextView)view.findViewById(R.id.total_playtime);
        seekBar = (SeekBar)view.findViewById(R.id.video_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        previewImage = (ImageView)view.findViewById(R.id.video_preview_img);
        previewImage.setVisibility(View.VISIBLE);
        playButtonCenter = (TextView)view.findViewById(R.id.play_btn_center);
        playButtonCenter.setVisibility(View.VISIBLE);
        playButtonCenter.setOnClickListener(rootClickListener);
    }

    /**
     * Pauses before the button appears, so a tap that brings up the button always stops playback.
     */
    final void showPlayButton() {
        pausePlayback();
        if (playButtonCenter != null) {
            playButtonCenter.setVisibility(View.VISIBLE);
        }
    }

    private void loadVideo() {
        ThreadPool.getInstance().submit(new LoadVideoJob(this));
    }

    final void hidePlayButton() {
        playButtonCenter.setVisibility(View.GONE);
        previewImage.setVisibility(View.GONE);
    }

    /**
     * Restores the idle look after completion: the play button and preview image become visible
     * again, and the bar and elapsed time go back to zero.
     */
    private void resetPlayback() {
        playButtonCenter.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        seekBar.setProgress(0);
        playTime.setText(DateUtil.formatTime(0));
    }

    private void startProgressTimer() {
        progressTimer = new Timer();
        // The first tick fires at once and then every 1000 ms on the Timer's own thread.
        // ProgressTimerTask hands each tick to the main handler.
        progressTimer.scheduleAtFixedRate(new ProgressTimerTask(this), 0, 1000);
        progressRunning = true;
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            try {
                progressTimer.cancel();
                // Clearing the flag turns any ProgressUpdateTask that is already posted into a
                // no-op.
                progressRunning = false;
                progressTimer = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Pads rootLayout so the video keeps its aspect ratio, using measured sizes, so the layout
     * must already be measured. For a 1080x1920 layout and a 1280x720 video, the scaled height is
     * 720/1280*1080 = 607, so (1920-607)/2 = 656 px is added at the top and bottom. When the
     * scaled height is larger than the layout, padding goes on the left and right instead. For a
     * 1920x1080 layout and a 720x1280 video, that is (1920-607)/2 = 656 px on each side.
     */
    final void fitVideoToLayout(int width, int height) {
        int layoutWidth = rootLayout.getMeasuredWidth();
        int layoutHeight = rootLayout.getMeasuredHeight();
        int topBottom = (layoutHeight - (int)(height * 1.0f / (width * 1.0f) * layoutWidth)) / 2;
        if (topBottom >= 0) {
            //上下黑边
            rootLayout.setPadding(0, topBottom, 0, topBottom);
        } else {
            //左右黑边
            int leftRight = (layoutWidth - (int)(layoutHeight * (width * 1.0f / (height * 1.0f)))) / 2;
            rootLayout.setPadding(leftRight, 0, leftRight, 0);
        }
    }

    /**
     * Only local file paths count; an empty or null URL returns false without touching the file
     * system.
     */
    final boolean videoFileExists() {
        if (!TextUtils.isEmpty(videoUrl)) {
            return new File(videoUrl).exists();
        }
        return false;
    }

    /**
     * 开始播放可能要做的事情
     */
    public void startPlayback() {
        // If the VideoView reports that it cannot play yet, nothing happens and playState stays
        // unchanged.
        if (videoView.canPlay()) {
            videoView.start();
            startProgressTimer();
            playState = STATE_PLAYING;
        }
    }

    /**
     * 停止播放可能要做的事情
     */
    public void stopPlayback() {
        // Zeroes currentPosition and stops the timer, but leaves playState unchanged.
        videoView.stopVideo();
        currentPosition = 0;
        stopProgressTimer();
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Stopping the timer first turns off progressRunning, so queued progress tasks do not
        // query the released player.
        stopProgressTimer();
        videoView.releaseVideo();
    }

    /**
     * 暂停播放可能要做的事情
     */
    public void pausePlayback() {
        // Always sets STATE_PAUSED, whatever the state was before.
        stopProgressTimer();
        videoView.pause();
        playState = STATE_PAUSED;
    }

    /**
     * 更新播放进度
     */
    public void seekTo(int position) {
        seekLock.lock();
        videoView.seekTo(position);
        seekLock.unlock();
    }

    // 获取当前播放位置
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Returned as {width, height}, as the VideoView reports them.
     */
    public int[] getVideoSize() {
        return new int[] { videoView.getVideoWidth(), videoView.getVideoHeight() };
    }

    public void setVideoRect(int x, int y) {
        videoView.resizeVideo(x, y);
    }

    private void setScreenOrientation(int requestedOrientation) {
        if (uiMode == UIMode.FRAGMENT) {
            ((Activity) context)
                    .setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * In fragment mode, requests the orientation that matches the video's shape and returns true
     * when the current orientation differs. For example, a 720x1280 video in landscape requests
     * portrait. Square videos, dialog mode and null resources all return false.
     */
    final boolean adjustOrientation(int videoW, int videoH) {
        if (uiMode == UIMode.FRAGMENT) {
            Resources resources = SCRPlugin.getInstance().getResources();
            if (resources != null) {
                int currentOrientation = resources.getConfiguration().orientation;
                switch (currentOrientation) {
                    // 系统横屏
                    case Configuration.ORIENTATION_LANDSCAPE:
                        if (videoW < videoH) {
                            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            return true;
                        }
                        break;
                    // 系统竖屏
                    case Configuration.ORIENTATION_PORTRAIT:
                        if (videoW > videoH) {
                            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            return true;
                        }
                        break;
                }
            }
        }
        return false;
    }

    public void openUrl(String url) {
        LogUtil.i(TAG, "openURL url=" + url);

        // The callbacks are registered before openVideo so that preparation, completion and size
        // events reach these listeners.
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnInfo(new InfoListener(this));
        videoView.setOnCompletionListener(this);
        videoView.setMySizeChangeLinstener(this);
        videoView.openVideo(url);
    }

    /**
     * 重新创建VideoView并重新加载视频
     *
     * @param newConfig
     */
    public void recreateVideoView(Configuration newConfig) {
        // Acts only after bindViews has created a view. The new VideoView goes back in at index 0,
        // and the thumbnail and player are loaded again from the start.
        if (videoView != null) {
            releasePlayer();
            rootLayout.removeView(videoView);
            videoView = new VideoView(context);
            rootLayout.addView(videoView, 0);
            applyPreviewMode();
            loadVideo();
        }
    }

    private void showToast(int resId) {
        TimedDialog.makeText(context,
                context.getString(resId), 2000).show();
    }

    @Override
    public void onReady() {
        Log.d(TAG, "OnMyVideoSizeChanged");
    }

    /**
     * MediaPlayer.OnCompletionListener
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        // Back to idle, so the next root tap starts playback again from STATE_IDLE.
        playState = STATE_IDLE;
        stopProgressTimer();
        resetPlayback();
    }

    /**
     * 关闭自身Dialog并显示主界面
     */
    final void finishOrShowFront() {
        if (uiMode == UIMode.FRAGMENT) {
            ((Activity) context).finish();
            // The activity is finished and the floating view is brought back to the front, which
            // reverses the moveTaskToBack in setupUi.
            SCRPlugin.getInstance().getFloatViewManager().broughtToFront();
        } else if (uiMode == UIMode.DIALOG) {
        }
    }

    final void showDiscardDialog() {
        ActionSheetDialog discardView;
        // Fragment mode builds the sheet on the activity; dialog mode uses the SoftInputDialog
        // subclass with a plain context.
        if (uiMode == UIMode.FRAGMENT) {
            discardView = new ActionSheetDialog(
                    (Activity) context);
        } else {
            discardView = new SoftInputDialog(
                    context);
        }
        // The button's listener receives both this logic and the sheet.
        View.OnClickListener itemOnClickListener = new DismissClickListener(this,
                discardView);
        discardView.addButtonWithText(
                "放弃该视频", 1,
                itemOnClickListener);
        discardView.show();
    }

    /**
     * 处理返回键
     * @return true if back press was handled
     */
    public boolean handleBack() {
        // Only embedded mode leaves the back press to the host.
        if (previewMode != PREVIEW_MODE_EMBEDDED) {
            showDiscardDialog();
            return true;
        }
        return false;
    }

    /**
     * extract the part of the name between '-' and the extension
     *
     * @return the extracted part. if no name extracted, return null
     */
    String extractFileName(String url) {
        // Takes the text from the first '-' up to the last '.' after it, because the match is
        // greedy. "a-clip.mp4" gives "clip", and "x-a.b.mp4" gives "a.b". If there is no '-'
        // followed by at least one character and a '.', the result is null.
        if (url == null || url.length() == 0) {
            return null;
        }
        Pattern p = Pattern.compile("-.*.\\.");
        Matcher m = p.matcher(url);
        if (m.find()) {
            int start = m.start() + 1;
            int end = m.end() - 1;
            if (end > start) {
                return url.substring(start, end);
            }
        }
        return null;
    }

}
