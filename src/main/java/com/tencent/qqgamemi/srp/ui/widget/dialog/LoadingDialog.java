/*
 * Spinner dialog with an optional 15-second timeout. create sets the class-wide timeout flag,
 * builds the dialog with the spinner layout and stores it in current. Each show schedules a
 * TimeoutTask on the dialog's Timer if the flag is on, and the frame animation starts when the
 * window changes focus. When the timeout fires, TimeoutAction shows a failure dialog carrying
 * message and dismisses this one. dismiss cancels the Timer, which drops any timeout still
 * pending.
 */
package com.tencent.qqgamemi.srp.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.qqgamemi.plugin.srp.R;

import java.util.Timer;

public class LoadingDialog extends BaseQmiDialog {

    /**
     * Most recently created instance; withMessage and withTitle return it, which need not be this
     * dialog.
     */
    public static LoadingDialog current = null;

    /**
     * Bound to the main looper because TimeoutTask fires on the Timer's own thread, and
     * TimeoutAction must touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static, so the latest create call decides for every instance. That includes timeouts already
     * scheduled, since TimeoutAction reads the flag only when it fires.
     */
    static boolean timeoutEnabled = true;

    ImageView loadingImage;

    Timer timeoutTimer;

    Animation loadingAnimation;

    /**
     * Passed to LoadFailedDialog when the timeout fires; if it is empty, that dialog keeps its
     * layout's title text.
     */
    String message;

    private Context context = null;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    /**
     * Also replaces current, so later withMessage or withTitle calls on any instance return this
     * new dialog.
     */
    public static LoadingDialog create(Context context, boolean timeoutEnabled) {
        LoadingDialog.timeoutEnabled = timeoutEnabled;
        current = new LoadingDialog(context);
        current.setContentView(R.layout.customprogressdialog);
        return current;
    }

    @Override
    public void show() {
        showWithTimeout(getContext().getResources().getString(R.string.chatplug_outtime));
    }

    /**
     * The show path passes the chatplug_outtime string here, but the timeout message comes from
     * the message field.
     */
    public void showWithTimeout(String msg) {
        super.show();
        if(timeoutEnabled) {
            if(timeoutTimer==null){
                timeoutTimer = new Timer();
            }
            TimeoutTask task = new TimeoutTask(this);
            // 1000*15 is 15000 ms. Each show without a dismiss in between adds another task to the
            // same Timer, so showing twice queues two timeouts.
            timeoutTimer.schedule(task, 1000*15);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, losing focus included, and each run sets the animation
        // background again and restarts it.
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
        if (loadingImage != null) {
            loadingImage.setBackgroundResource(R.anim.comm_loading_anim);

            AnimationDrawable animation = (AnimationDrawable) loadingImage.getBackground();
            animation.start();
        }
    }

    public LoadingDialog withMessage(String msg) {
        message = msg;
        return current;
    }

    public LoadingDialog withTitle(String title) {
        return current;
    }

    public void setMessage(String msg) {
        message = msg;
    }

    @Override
    public void dismiss() {
        if(timeoutTimer != null) {
            timeoutTimer.cancel();
            // a cancelled Timer cannot schedule again, so the next show creates a new one
            timeoutTimer = null;
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        super.dismiss();
    }
}
