/*
 * Base for the plugin's overlay dialogs. At construction it reads the display metrics into metrics
 * and registers itself with DialogRegistry. It also lets outside touches cancel it, sets the
 * window type to TYPE_PHONE and keeps the soft keyboard hidden. A dismissed flag follows each
 * show/dismiss cycle. Content views are added to fill the whole window.
 */
package com.tencent.qqgamemi.srp.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.qqgamemi.plugin.srp.R;

public class BaseQmiDialog extends ManagedDialog {

    private final static String TAG = BaseQmiDialog.class.getSimpleName();

    private DisplayMetrics metrics;

    private Context context;

    private boolean initialized = false;

    /**
     * Starts false, so isDismissed reports false for a dialog that was built but never shown.
     */
    private boolean dismissed = false;

    private View contentView = null;

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * ManagedDialog.dismiss catches exceptions from the platform dismiss, so the flag becomes true
     * and the dialog leaves the registry even if removing the window failed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dismissed = true;
        DialogRegistry.unregister(this);
    }

    /**
     * Uses the chatplug_QmiDialog theme when the caller gives none.
     */
    public BaseQmiDialog(Context context) {
        super(context, R.style.chatplug_QmiDialog);
        this.metrics = new DisplayMetrics();

        setup(context);
    }

    public BaseQmiDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.metrics = new DisplayMetrics();

        setup(context);
    }

    /**
     * ManagedDialog.show registers the dialog again; register skips duplicates, so re-showing
     * after a dismiss puts it back in the registry exactly once.
     */
    @Override
    public void show() {
        super.show();
        dismissed = false;
    }

    /**
     * Shared by both constructors, which must create metrics first because getMetrics fills the
     * object in place.
     */
    private void setup(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        DialogRegistry.register(this);
        initialized = true;

        configureWindow(context);

        setSoftInputAdjust(false);
    }

    private void configureWindow(Context context) {
        setCanceledOnTouchOutside(true);
        // TYPE_PHONE lets the window float above other apps' windows; on Android this type needs
        // the system-alert-window permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
    }

    /**
     * Inflating with a null root drops the layout's own root params, which attachContentView
     * replaces with MATCH_PARENT in both directions.
     */
    public void setContentView(int layoutResID) {
        contentView = getLayoutInflater().inflate(layoutResID, null);
        attachContentView();
    }

    public void setContentView(View view) {
        contentView = view;
        attachContentView();
    }

    /**
     * addContentView adds to the existing content instead of replacing it, so calling
     * setContentView twice leaves both views in the window.
     */
    private void attachContentView() {
        addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * True keeps the keyboard hidden at first but resizes the window when it opens; false keeps it
     * hidden and never resizes the window.
     */
    public void setSoftInputAdjust(boolean editTextFocused) {
        if(editTextFocused) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

}
