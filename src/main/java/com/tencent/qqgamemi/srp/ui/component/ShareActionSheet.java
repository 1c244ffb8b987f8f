/*
 * Bottom-sheet dialog that offers share targets. The constructor inflates the layout and routes
 * every target and the cancel button to this class's onClick. onClick maps the clicked view id to
 * a ShareActionListener code, reports it to the listener set through setActionListener, and
 * dismisses the sheet. show() displays the dialog with the sheet and backdrop hidden, then posts a
 * ShowSheetTask to the main looper to make them visible and animate them in. A touch above the
 * sheet or the menu key also dismisses it.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

public class ShareActionSheet extends Dialog implements DialogInterface.OnCancelListener,
        View.OnClickListener {
    protected Context context;
    /**
     * Main-looper handler that show() uses to defer the entrance animations.
     */
    private Handler  handler = new Handler(Looper.getMainLooper());

    private View.OnClickListener cancelListener = null;

    LinearLayout    container;
    RelativeLayout  background;
    ShareActionListener listener;
    /**
     * Rebuilt by ShowSheetTask on each show; its start offset is the container's height at that
     * moment.
     */
    TranslateAnimation  slideAnimation;

    public ShareActionSheet(Context context, int theme) {
        super(context, theme);
        this.context = context;

        // The layout must be set before initViews, because initViews looks each view up by id.
        setContentView(R.layout.dialog_share_action_sheet);
        initViews();
    }

    public ShareActionSheet(Context context) {
        this(context, R.style.AlertDialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key dismisses the sheet, but the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // Calling this while the sheet is already showing does nothing, so the animation does not
        // restart.
        if (!isShowing()) {
            super.show();
            // use runnable to deal with the animation
            container.setVisibility(View.INVISIBLE);
            background.setVisibility(View.INVISIBLE);
            // ShowSheetTask reads the container height for its slide offset, so it runs in a later
            // main-loop pass instead of inline here.
            handler.postDelayed(new ShowSheetTask(this), 0);
        }
    }

    protected void initViews() {
        container = (LinearLayout) findViewById(R.id.mContainer);
        background = (RelativeLayout) findViewById(R.id.background);

        TextView shareWxFriend = (TextView) findViewById(R.id.wx_friend);
        shareWxFriend.setOnClickListener(this);

        TextView shareWxCircle = (TextView) findViewById(R.id.wx_circle);
        shareWxCircle.setOnClickListener(this);

        TextView shareQq = (TextView) findViewById(R.id.share_qq);
        shareQq.setOnClickListener(this);

        TextView shareQzone = (TextView) findViewById(R.id.share_qzone);
        shareQzone.setOnClickListener(this);

        TextView sybTextView = (TextView) findViewById(R.id.syb_share);
        sybTextView.setOnClickListener(this);

        Button btnCancel = (Button) findViewById(R.id.actionSheetCancelButton);
        btnCancel.setOnClickListener(this);
    }

    private void setSybShareVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.syb_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.syb_share).setVisibility(View.GONE);
        }
    }

    private void setQqShareVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.share_qq).setVisibility(View.VISIBLE);
            findViewById(R.id.share_qzone).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.share_qq).setVisibility(View.GONE);
            findViewById(R.id.share_qzone).setVisibility(View.GONE);
        }
    }

    private void setWxShareVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.wx_friend).setVisibility(View.VISIBLE);
            findViewById(R.id.wx_circle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.wx_friend).setVisibility(View.GONE);
            findViewById(R.id.wx_circle).setVisibility(View.GONE);
        }
    }

    /**
     * Each flag shows or hides one group: syb on its own, QQ with Qzone, and WeChat friend with
     * circle. Hidden items use GONE, so they take up no space.
     */
    public void setShareItemsVisible(boolean sybVisible, boolean qqVisible, boolean wxVisible) {
        setSybShareVisible(sybVisible);
        setQqShareVisible(qqVisible);
        setWxShareVisible(wxVisible);
    }

    @Override
    public void onCancel(DialogInterface di) {
        // The cancel listener receives a null view, and any exception it throws is swallowed.
        if (cancelListener != null) {
            try {
                cancelListener.onClick(null);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down whose y is above the container's top edge dismisses the sheet. The
            // event is still passed to the superclass.
            if (event.getY() < container.getTop()) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Starts as CANCEL_SHARE, and any id without a case below keeps that value; a tap on
        // syb_share, for example, reports CANCEL_SHARE.
        int which = ShareActionListener.CANCEL_SHARE;
        switch (v.getId()) {
            case R.id.wx_friend:
                which = ShareActionListener.WX_FRIEND_SHARE;
                break;
            case R.id.wx_circle:
                which = ShareActionListener.WX_CIRCLE_SHARE;
                break;
            case R.id.share_qq:
                which = ShareActionListener.QQ_SHARE;
                break;
            case R.id.share_qzone:
                which = ShareActionListener.QZONE_SHARE;
                break;
        }
        // Only the cancel button skips the listener; every other item calls it, so
        // setActionListener must be called before the user can tap.
        if (v.getId() != R.id.actionSheetCancelButton) {
            listener.onItemSelected(which);
        }
        // Every click dismisses the sheet, and this happens after the listener has returned.
        dismiss();
    }

    public void setActionListener(ShareActionListener listener) {
        this.listener = listener;
    }

}
