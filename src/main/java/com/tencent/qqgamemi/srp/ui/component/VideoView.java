package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.tencent.component.utils.log.LogUtil;

/**
 * The preview's player: a MediaPlayer drawing on this SurfaceView. The player is made when both a
 * video and a surface are there (openVideo), and released when the surface goes. Its callbacks go
 * through the Video*Listener classes, which keep this view's state and pass them on to the
 * listeners set here. A start or seek asked for before the player is prepared is kept and done
 * once it is.
 */
public class VideoView extends SurfaceView {
    private static final String TAG = "VideoView";

    MediaPlayer mediaPlayer;
    MediaController mediaController;
    SurfaceHolder surfaceHolder;
    Uri videoUri;
    String lastErrorPath;
    boolean prepared;
    boolean startWhenPrepared;
    int seekWhenPrepared;
    int bufferPercent;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnInfoListener infoListener;
    MediaPlayer.OnPreparedListener preparedListener;
    OnReadyListener readyListener;

    private int forcedWidth;
    private int forcedHeight;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfo(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setMySizeChangeLinstener(OnReadyListener listener) {
        readyListener = listener;
    }

    /**
     * Takes a file path or a URL; the video opens as soon as the surface exists.
     */
    public void openVideo(String url) {
        videoUri = Uri.parse(url);
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        if (videoUri == null || surfaceHolder == null) {
            return;
        }
        releaseVideo();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            bufferPercent = 0;
            mediaPlayer.setDataSource(videoUri.toString());
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.w(TAG, "cannot open " + videoUri, e);
            new VideoErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** True once the player is prepared. */
    public boolean canPlay() {
        return mediaPlayer != null && prepared;
    }

    public void start() {
        if (canPlay()) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        startWhenPrepared = false;
    }

    /** Stops playing and goes back to the start; the player stays ready to play again. */
    public void stopVideo() {
        pause();
        seekTo(0);
    }

    public void releaseVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (canPlay()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return canPlay() && mediaPlayer.isPlaying();
    }

    /** In milliseconds; 0 before the player is prepared. */
    public int getCurrentPosition() {
        return canPlay() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** In milliseconds; 0 before the player is prepared. */
    public int getDuration() {
        return canPlay() ? mediaPlayer.getDuration() : 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Fixes the view's size in pixels; 0 or less gives the size back to the layout. */
    public void resizeVideo(int width, int height) {
        forcedWidth = width;
        forcedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (forcedWidth > 0 && forcedHeight > 0) {
            setMeasuredDimension(forcedWidth, forcedHeight);
        } else {
            setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec),
                    getDefaultSize(videoHeight, heightMeasureSpec));
        }
    }
}
