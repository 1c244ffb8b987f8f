// Host example: the host app's part under Robolectric. It prepares the device, loads SCRPlugin through
// the host stand-in, calls onCreate() and onStart() as the host does, launches the activities the plug-in
// asks the host to start (launch()), and prints each window the plug-in shows with its visible texts. Run: mvn -B test -Dtest=PluginHost
package com.tencent.qqgamemi.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.component.plugin.PluginHelper;
import com.tencent.component.plugin.PluginInfo;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.ui.SrpUIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PluginHost {

    /** Mounts external storage with this much free space, as the device would report it. */
    public static void freeMb(int mb) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), mb * 256, mb * 256, mb * 256);
    }

    /** Loads and starts the plug-in as the host does, and waits until its recorder is prepared. */
    public static SCRPlugin start() {
        Application app = RuntimeEnvironment.getApplication();
        freeMb(500);
        // A frame takes 1 ms of the test clock, so idling ends while the status panel blinks; the
        // animations an earlier test left running are dropped (their looper was emptied).
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        ValueAnimator.clearAllAnimations();
        final SCRPlugin plugin = new SCRPlugin();
        PluginInfo info = new PluginInfo();
        info.pluginId = "srp";
        info.version = 1;
        info.versionName = "1.0";
        info.nativeLibraryDir = app.getApplicationInfo().nativeLibraryDir;
        plugin.attach(app, info, new PluginHelper());
        plugin.onCreate();
        plugin.onStart();
        // Robolectric gives each test a new application, while the plug-in's UI manager lives for
        // the process: point it at this run's plug-in.
        ReflectionHelpers.setField(SrpUIManager.getInstance(), "context", app);
        ReflectionHelpers.setField(SrpUIManager.getInstance(), "pluginHelper", plugin.getPluginHelper());
        until(() -> !shadowOf(app).getRegisteredReceivers().isEmpty() || plugin.getRecordType() != 0);
        return plugin;
    }

    /** Runs the main looper until the condition holds (background work goes on meanwhile), 10 s at most. */
    public static void until(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 1000 && !done.call(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the activity the plug-in last asked the host to start; the display gives its SurfaceViews their surfaces. */
    public static Activity launch() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        surfaces(activity.getWindow().getDecorView());
        return activity;
    }

    private static void surfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The windows on screen, oldest first. */
    public static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
    }

    /** The shown view with this id, in any window (the newest first); null when none. */
    public static View view(int id) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = ws.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Presses the shown button with this id and runs what it posts on the main looper. */
    public static void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the window that holds this view (a panel that takes the whole touch). */
    public static void tap(View view) {
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a view tree (a button's description where it has no text), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Each window the plug-in shows, with its visible texts. */
    public static String screen() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) {
            if (w.isShown()) {
                sb.append(w.getClass().getSimpleName()).append(' ').append(texts(w)).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void run() {
        start();
        System.out.println("The plug-in shows:\n" + screen());
    }
}
