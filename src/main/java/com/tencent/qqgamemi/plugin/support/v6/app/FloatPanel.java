/*
 * An Activity-like floating window built on a FloatViewContainer, which is added to the
 * WindowManager as a system alert window. The container passes its key and touch events back to
 * this class. Lifecycle callbacks go through dispatch methods and Runnables that run on the main
 * thread, and each callback checks through mCalled that the subclass called through to super. show
 * attaches the container the first time and later only toggles its visibility; hide sets it GONE;
 * finish removes it and reports the code and data from setResult to the FloatViewManager. Starting
 * other panels or activities is delegated to the default FloatViewManager, and dialogs are cached
 * per id, much like Activity managed dialogs.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.support.v6.app.dialog.SupportDialog;

/**
 * @FloatPanel 类似于 Activity 的悬浮窗体
 */
public class FloatPanel implements android.view.KeyEvent.Callback, FloatViewContainer.FloatContainerListener
{

    private static final String TAG = "FloatPanel";
    /**
     * Pairs a dialog built by onCreateDialog with the Bundle last passed to showDialog for the
     * same id.
     */
    private static class ManagedDialog
    {

        SupportDialog mDialog;
        Bundle mArgs;
        
        private ManagedDialog()
        {
            
        }
    }

    /**
     * These values match the Activity result constants. mResultCode starts as RESULT_CANCELED, so
     * a panel that finishes without setResult reports 0 and null data.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;
    /**
     * 设置返回结果
     */
    private int mResultCode = RESULT_CANCELED;
    private Context mContext;
    /**
     * Set only after onCreate has run and passed the super check. It guards against a second
     * onCreate and against a second reportPanelCreate in showInner.
     */
    private boolean mCreated;
    /**
     * 是否已调用 finish
     */
    private boolean mFinished;
    /**
     * 是否已显示
     */
    private boolean mShowing;
    /**
     * 用于主线程操作
     */
    private Handler mUIHandler;
    /**
     * 设置返回结果
     */
    private Intent mResultData;
    /**
     * 任务管理类
     */
    private FloatViewManager mPluginViewManager;
    /**
     * 视图容器
     */
    FloatViewContainer mViewContainer;
    /**
     * 是否已将视图添加到 WindowManager
     */
    private boolean mAttatched;
    /**
     * WindowManager
     */
    WindowManager mWindowManager;
    /**
     * 屏幕分辨率
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * One final object shared by every caller: getAttributes returns this same instance, and
     * subclasses such as DialogFloatPanel edit it in place. This class hands it to the
     * WindowManager only through addView on first attach.
     */
    private final WindowManager.LayoutParams mWindowAttributes = new WindowManager.LayoutParams();
    /**
     * Volatile flag cleared before each lifecycle callback and set by the base implementation.
     * checkSuperMethodCalled throws if it is still false afterwards.
     */
    private volatile boolean mCalled;
    /**
     * Created lazily by showDialog. onDestroy sets it back to null after dismissing any dialogs
     * that are showing.
     */
    private SparseArray<ManagedDialog> mManagedDialogs;
    private OnKeyListener mOnKeyListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept in step with FLAG_WATCH_OUTSIDE_TOUCH in the attributes by setFinishOnTouchOutside, and
     * read by onTouchOutside.
     */
    private volatile boolean mFinishOnTouchOutside;

    /**
     * 屏幕宽度
     */
    int mScreenWidth;
    /**
     * 屏幕高度
     */
    int mScreenHeight;
    /**
     * The intent this panel was started or restarted with. This class only stores it; it is set
     * from outside through setIntent.
     */
    private FloatViewIntent mIntent;
    /**
     * Gets the first look at every key event in dispatchKeyEvent. Returning true stops the panel's
     * own key handling.
     */
    public interface OnKeyListener
    {
        /**
         * Called when a key is pressed or released. When this is called to
         * process a key down event, the down and repeat counts can be found in
         * <code>event.getRepeatCount()</code>.
         * 
         * @param keyCode The keycode of the key that was pressed.
         * @param event A {@link KeyEvent} object describing the event, from
         * which you can retrieve the repeat count and down/up status.
         * @return You should return true if you handled the event and don't
         * want anything further done, or false to allow the normal processing
         * of the key.
         */
        boolean onKey(int keyCode, KeyEvent event);
    }

    /**
     * The handler is bound to the main looper, whatever thread builds the panel. The container's
     * listener is set to this panel so its events come back here. Screen width and height are read
     * once from the default display and are not refreshed by this class.
     */
    public FloatPanel(Context context)
    {
        mContext = context;
        mUIHandler = new Handler(Looper.getMainLooper());
        mViewContainer = new FloatViewContainer(mContext);
        mViewContainer.setFloatContainerListener(this);
        mPluginViewManager = FloatViewManager.getDefaultViewManager();
        // The WindowManager comes from the application context, so the panel window is not tied to
        // any one Activity.
        mWindowManager = (WindowManager) mContext
                .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        mScreenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
        // This runs inside the base constructor, so a subclass constructor, which runs after
        // super(), can still override any of these attributes.
        initAttributes();
    }

    /**
     * With LEFT|TOP gravity at 0,0, x and y are absolute offsets from the screen's top-left
     * corner. TYPE_SYSTEM_ALERT draws over other apps. The keyboard starts hidden and the window
     * resizes when it opens. Width and height keep the LayoutParams defaults of MATCH_PARENT.
     */
    private void initAttributes()
    {
        mWindowAttributes.x = 0;
        mWindowAttributes.y = 0;
        mWindowAttributes.format = PixelFormat.RGBA_8888;
        mWindowAttributes.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowAttributes.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mWindowAttributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }
    
    public FloatViewIntent getIntent()
    {
        return mIntent;
    }
    
    public void setIntent(FloatViewIntent intent)
    {
        mIntent = intent;
    }

    /*package*/void dispatchOnCreate()
    {
        // A quick early check. mCreateAction checks again, because a posted action may run after
        // another create has already finished.
        if (!mCreated)
        {
            runOnUIThread(mCreateAction);
        }
    }
    
    /*package*/void dispatchOnStart()
    {
        // Unlike create, start has no guard, so onStart runs on every dispatch.
        runOnUIThread(mStartAction);
    }
    
    /*package*/void dispatchOnStop()
    {
        runOnUIThread(mStopAction);
    }

    /**
     * @dispatchOnNewIntent
     * @param intent
     */
    /* package */void dispatchOnNewIntent(final FloatViewIntent intent)
    {
        // Wrapped so onNewIntent always runs on the main thread, even when the manager calls from
        // another thread.
        runOnUIThread(new Runnable()
        {

            @Override
            public void run()
            {
                onNewIntent(intent);
            }
        });
    }

    /**
     * @onCreate called when the {@link FloatPanel} start.
     */
    protected void onCreate()
    {
        // Base lifecycle methods only set mCalled. An override that skips super makes the matching
        // action throw a RuntimeException.
        mCalled = true;
    }

    /**
     * @onStart called when the {@link FloatPanel} start.
     */
    protected void onStart()
    {
        mCalled = true;
    }
    
    /**
     * @onStop called when the {@link FloatPanel} stop.
     */
    protected void onStop()
    {
        mCalled = true;
    }
    
    /**
     * @onDestroy called when the {@link FloatPanel} destoryed.
     */
    protected void onDestroy()
    {
        mCalled = true;
        // Only dialogs that are showing are dismissed, but the whole cache is dropped. A later
        // showDialog therefore builds a new dialog through onCreateDialog.
        if (mManagedDialogs != null)
        {
            final int numDialogs = mManagedDialogs.size();
            for (int i = 0; i < numDialogs; i++)
            {
                final ManagedDialog md = mManagedDialogs.valueAt(i);
                if (md.mDialog.isShowing())
                {
                    md.mDialog.dismiss();
                }
            }
            mManagedDialogs = null;
        }
    }

    /**
     * @onNewIntent
     * @param intent
     */
    protected void onNewIntent(FloatViewIntent intent)
    {

    }
    
    /**
     * @onFloatPanelResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onFloatPanelResult(int requestCode, int resultCode, Intent data)
    {
        
    }
    
    /**
     * @onActivityResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        
    }
    
    /**
     * @dispatchFloatPanelResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    /* package */void dispatchPanelResult(final int requestCode, final int resultCode,
            final Intent data)
    {
        // Posted or run inline through runOnUIThread, so onFloatPanelResult is always called on
        // the main thread.
        runOnUIThread(new Runnable()
        {

            @Override
            public void run()
            {
                onFloatPanelResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * @startPanel
     * @param intent
     */
    public void startFloatPanel(FloatViewIntent intent)
    {
        // Does nothing if no manager is set; the constructor takes the manager from
        // getDefaultViewManager.
        if (mPluginViewManager != null)
        {
            mPluginViewManager.startFloatPanel(this, intent);
        }
    }

    /**
     * @startFloatPanelForResult
     * @param intent
     * @param requestCode
     */
    public void startFloatPanelForResult(FloatViewIntent intent,
            int requestCode)
    {
        if (mPluginViewManager != null)
        {
            mPluginViewManager.startFloatPanelForResult(this, intent, requestCode);
        }
    }

    /**
     * @startActivityForResult
     * @param finishCurrent
     * @param intent
     * @param requestCode
     */
    public void startActivityForResult(boolean finishCurrent, Intent intent, int requestCode)
    {
        if (mPluginViewManager != null)
        {
            // The panel passes itself and finishCurrent straight on; whether the current panel
            // closes is decided by the manager.
            mPluginViewManager.startActivityForResult(this, finishCurrent, intent, requestCode);
        }
    }
    
    /**
     * @show
     */
    public void show()
    {
        // If called off the main thread, this returns before the window is attached, because the
        // action is posted.
        runOnUIThread(mShowAction);
    }
    
    /**
     * First show: reports create while mCreated is false, reports start, adds the container to the
     * window, then makes it visible. Showing again while already showing only forces VISIBLE and
     * reports nothing. After hide the container stays attached, so the next show reports start
     * again and only makes it visible.
     */
    private void showInner(){
        if (mViewContainer != null)
        {
            if (mShowing)
            {
                mViewContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                if (!mCreated && mPluginViewManager != null){
                    mPluginViewManager.reportPanelCreate(this);
                }
                if (mPluginViewManager != null){
                    mPluginViewManager.reportPanelStart(this);
                }
                if (!mAttatched)
                {
                    WindowManager.LayoutParams attr = getAttributes();
                    // The shared attributes object is the one read here. Later edits to it are not
                    // pushed to the window by this class.
                    mWindowManager.addView(mViewContainer, attr);
                    mShowing = true;
                    mAttatched = true;
                }
                else
                {
                    mShowing = true;
                }
                mViewContainer.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * @getViewContainer
     * @return
     */
    public View getViewContainer()
    {
        return mViewContainer;
    }
    
    /*package*/ void dispatchOnDestroy()
    {
        runOnUIThread(mDestroyAction);
    }
    
    /**
     * @destroyInner
     */
    private void destroyInner()
    {
        // mCalled is cleared first, so the check afterwards shows whether the onDestroy override
        // called through to super.
        mCalled = false;
        onDestroy();
        checkSuperMethodCalled("onDestroy()");
    }

    /**
     * @finish
     */
    public void finish()
    {
        runOnUIThread(mFinishAction);
    }
    
    private void finishInner()
    {
        // After a successful removal, mFinished blocks repeat calls. The finally block reports
        // finish and clears the showing and attached flags even if removeView throws; in that case
        // mFinished stays false, so a later finish runs again.
        if (mViewContainer != null && !mFinished)
        {
            try
            {
                mWindowManager.removeView(mViewContainer);
                mFinished = true;
            }
            catch (Exception e)
            {
                LogUtil.w(TAG, e.getMessage(), e);
            }
            finally
            {
                if (mPluginViewManager != null)
                {
                    // The manager receives the result code and data last given to setResult, or
                    // RESULT_CANCELED and null.
                    mPluginViewManager.reportPanelFinish(this, mResultCode, mResultData);
                }
                mShowing = false;
                mAttatched = false;
            }
        }
    }

    /**
     * @hide
     */
    public void hide()
    {
        hide(true);
    }

    /* package */void hide(final boolean hideByManual)
    {
        // mShowing is cleared even if the view is already gone. The hide is reported only when
        // visibility really changes, so two hides in a row report once. The public hide passes
        // true for hideByManual.
        runOnUIThread(new Runnable()
        {

            @Override
            public void run()
            {
                mShowing = false;
                if (mViewContainer != null
                        && mViewContainer.getVisibility() != View.GONE)
                {
                    mViewContainer.setVisibility(View.GONE);
                    if (mPluginViewManager != null)
                    {
                        mPluginViewManager.reportPanelHide(FloatPanel.this, hideByManual);
                    }
                }
            }
        });
    }

    /**
     * @Finds and returns the first view in this container that has the given
     *       id
     * @param id
     * @return
     */
    public View findViewById(int id)
    {
        // Searches only the container's view tree; the container is never null after construction.
        return mViewContainer.findViewById(id);
    }

    /**
     * @setContentView
     * @param layoutResId
     */
    public void setContentView(int layoutResId)
    {
        // The container removes the old content before inflating, and the onContentChange hook
        // runs after each replacement.
        mViewContainer.setContentView(layoutResId);
        onContentChange();
    }

    /**
     * @setContentView
     * @param view
     */
    public void setContentView(View view)
    {
        mViewContainer.setContentView(view);
        onContentChange();
    }

    /**
     * @setContentView
     * @param view
     * @param params All views added must define a layout, as with the normal
     *            {@link LayoutInflater} operation
     */
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        mViewContainer.setContentView(view, params);
        onContentChange();
    }


    /**
     * @param resId
     */
    protected void setBackgroundResource(int resId)
    {
        mViewContainer.setBackgroundResource(resId);
    }
    
    /**
     * @param drawable
     */
    protected void setBackground(Drawable drawable)
    {
       mViewContainer.setBackgroundDrawable(drawable);
    }

    /**
     * @onContentChange called when content view setup.
     */
    protected void onContentChange()
    {
        
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The key listener goes first, and a true from it ends handling. Otherwise event.dispatch
        // calls this panel's onKeyDown, onKeyUp or onKeyLongPress, using the container's
        // KeyDispatcherState so that key tracking works across down and up events.
        if (mOnKeyListener == null || !mOnKeyListener.onKey(event.getKeyCode(), event))
        {
            return event.dispatch(this, mViewContainer != null ? mViewContainer
                    .getKeyDispatcherState() : null, this);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The base onTouchEvent returns false, so by default the container goes on with normal
        // view dispatch.
        return onTouchEvent(ev);
    }

    @Override
    public void onTouchOutside()
    {
        // The container calls this on an ACTION_DOWN outside its child's bounds; the panel
        // finishes only if that was enabled.
        if (mFinishOnTouchOutside)
        {
            finish();
        }
    }

    /**
     * @onTouchEvent
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

    /**
     * @setOnKeyListener
     * @param listener
     */
    public void setOnKeyListener(OnKeyListener listener)
    {
        mOnKeyListener = listener;
    }

    /**
     * @getLayoutInflater
     * @return
     */
    public LayoutInflater getLayoutInflater()
    {
        // Created on first use from the panel's context, then reused.
        if (mLayoutInflater == null)
        {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        return mLayoutInflater;
    }

    public Context getContext()
    {
        return mContext;
    }
    
    /**
     * @setAttributes
     * @param params
     */
    public void setAttributes(WindowManager.LayoutParams params)
    {
        // Copies into the existing final object rather than replacing it, so references from
        // getAttributes stay valid.
        mWindowAttributes.copyFrom(params);
    }
    
    /**
     * @return The {@link WindowManager.LayoutParams} used when this panel is
     *         added to the {@link WindowManager}.
     */
    public final WindowManager.LayoutParams getAttributes()
    {
        return mWindowAttributes;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Starting tracking on BACK down lets onKeyUp tell a full press from an up event with no
        // matching down.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            event.startTracking();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back is handled only when the press was tracked from its down event and not cancelled,
        // which matches Activity behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
                && !event.isCanceled())
        {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * @setFinishOnTouchOutside
     * @param finish
     */
    public void setFinishOnTouchOutside(boolean finish)
    {
        // This only edits the shared attributes, which this class passes on only when the
        // container is first attached. Call it before the first show to change the window flag.
        if (finish != mFinishOnTouchOutside)
        {
            if (finish)
            {
                getAttributes().flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            }
            if (!finish)
            {
                getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            }
            mFinishOnTouchOutside = finish;
        }
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        return false;
    }
    
    /**
     * @onBackPressed <br />
     *                Default default call {@link FloatPanel#finish()}
     */
    public void onBackPressed()
    {
        // Subclasses can override this to keep the panel open on BACK.
        finish();
    }
    
    /**
     * @isFinishing
     * @return
     */
    public boolean isFinishing(){
        // True only after removeView has succeeded in finishInner; a panel that is hidden or never
        // shown returns false.
        return mFinished;
    }
    
    public WindowManager getWindowManager(){
        return mWindowManager;
    }
    
    public final void setResult(int resultCode)
    {
        // Synchronized with the two-argument setResult, so the code and data are always set
        // together. This form clears any earlier data.
        synchronized (this)
        {
            mResultCode = resultCode;
            mResultData = null;
        }
    }
    
    /**
     * @setResult
     * @param resultCode
     * @param data
     */
    public final void setResult(int resultCode, Intent data)
    {
        synchronized (this)
        {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
    
    /**
     * @runOnUIThread
     * @param runnable
     */
    public void runOnUIThread(Runnable runnable){
        if (runnable != null)
        {
            // On the main thread the runnable runs at once and returns after it. On any other
            // thread it is posted and runs later. A null runnable is ignored.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                runnable.run();
            }
            else
            {
                mUIHandler.post(runnable);
            }
        }
    }
    
    private void checkSuperMethodCalled(String methodName){
        // Throws rather than logs, so a subclass that forgets super fails at the first lifecycle
        // call.
        if (!mCalled)
        {
            throw new RuntimeException("FloatPanel " + getClass().getName()
                    + " did not call through to super." + methodName);
        }
    }
    
    /**
     * @onCreateDialog
     * @param id
     * @return
     */
    protected SupportDialog onCreateDialog(int id)
    {
        return null;
    }
    
    /**
     * @onCreateDialog
     * @param id
     * @param args
     * @return
     */
    protected SupportDialog onCreateDialog(int id, Bundle args)
    {
        // By default the Bundle is dropped and the one-argument version decides.
        return onCreateDialog(id);
    }
    
    /**
     * @showDialog
     * @param id
     */
    public final void showDialog(int id)
    {
        showDialog(id, null);
    }
    
    /**
     * @showDialog
     * @param id
     * @param args
     * @return
     */
    public final boolean showDialog(int id, Bundle args){
        // Each id builds its dialog once, and later calls reuse the cached dialog, only updating
        // args and calling show again. If onCreateDialog returns null, nothing is cached and false
        // is returned, so the next call tries again.
        if (mManagedDialogs == null)
        {
            mManagedDialogs = new SparseArray<ManagedDialog>();
        }
        ManagedDialog md = mManagedDialogs.get(id);
        if (md == null)
        {
            md = new ManagedDialog();
            md.mDialog = createDialog(id, null, args);
            if (md.mDialog == null)
            {
                return false;
            }
            mManagedDialogs.put(id, md);
        }
        
        md.mArgs = args;
        md.mDialog.show();
        return true;
    }
    
    /**
     * @dismissDialog
     * @param id
     */
    public final void dismissDialog(int id)
    {
        // Hides the dialog but keeps it cached, so showDialog with the same id shows the same
        // instance again.
        if (mManagedDialogs == null)
        {
            return;
        }
        
        final ManagedDialog md = mManagedDialogs.get(id);
        if (md == null)
        {
            return;
        }
        md.mDialog.dismiss();
    }

    private SupportDialog createDialog(Integer dialogId, Bundle state, Bundle args)
    {
        final SupportDialog dialog = onCreateDialog(dialogId.intValue(), args);
        if (dialog == null)
        {
            return null;
        }
        return dialog;
    }
    
    /**
     * @removeDialog
     * @param id
     */
    public final void removeDialog(int id)
    {
        // Dismisses the dialog and drops it from the cache, so the next showDialog for this id
        // calls onCreateDialog again.
        if (mManagedDialogs != null)
        {
            final ManagedDialog md = mManagedDialogs.get(id);
            if (md != null)
            {
                md.mDialog.dismiss();
                mManagedDialogs.remove(id);
            }
        }
    }
    
    /**
     * @isManualManage
     * @return
     */
    public boolean isManualManage()
    {
        return false;
    }
    
    /**
     * mCreated is set only after the super check passes. If the check throws, mCreated stays false
     * and a later dispatch would try onCreate again.
     */
    private Runnable mCreateAction = new Runnable()
    {
        
        @Override
        public void run()
        {
        	if (!mCreated)
        	{
        		 mCalled = false;
                 onCreate();
                 checkSuperMethodCalled("onCreate()");
                 mCreated = true;
        	}
        }
    };
    
    private Runnable mStartAction = new Runnable()
    {
        
        @Override
        public void run()
        {
           // Same super-check pattern as create, but with no once-only guard, so each start or
           // stop dispatch calls the callback again.
           mCalled = false;
           onStart();
           checkSuperMethodCalled("onStart()");
        }
    };
    
    private Runnable mStopAction = new Runnable()
    {
        @Override
        public void run()
        {
           mCalled = false;
           onStop();
           checkSuperMethodCalled("onStop()");
        }
    };
    
    private Runnable mDestroyAction = new Runnable()
    {
        
        @Override
        public void run()
        {
           destroyInner();
        }
    };
    
    private Runnable mShowAction = new Runnable()
    {
        
        @Override
        public void run()
        {
           showInner();
        }
    };
    
    private Runnable mFinishAction = new Runnable()
    {
        
        @Override
        public void run()
        {
           finishInner();
        }
    };
}
