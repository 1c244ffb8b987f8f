package com.tencent.qqgamemi.srp.ui.preview;

import static com.tencent.qqgamemi.host.PluginHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    SCRPlugin plugin;

    @Before
    public void begin() { com.nineoldandroids.animation.ValueAnimator.setFrameDelay(100); plugin = start(); }

    @After
    public void stop() { plugin.onStop(); shadowOf(Looper.getMainLooper()).idle(); }

    static View find(int id) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) { View v = ws.get(i).findViewById(id); if (v != null && v.isShown()) return v; }
        return null;
    }

    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        find(R.id.btn_record).performClick();
        until(() -> find(R.id.record_timer) != null);
        System.out.println("4:\n" + screen() + (System.currentTimeMillis() - t0));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Thread.sleep(1000);
        tap(find(R.id.record_timer).getRootView());
        until(() -> screen().contains("预览"));
        System.out.println("5:\n" + screen() + (System.currentTimeMillis() - t0));
        tap(find(R.id.record_timer).getRootView());
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity a = launch();
        System.out.println(a.getFragmentManager().findFragmentById(android.R.id.content).getArguments());
        until(() -> false);
        System.out.println(texts(a.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        until(() -> false);
        System.out.println(texts(a.getWindow().getDecorView()));
        System.out.println("6:\n" + screen() + (System.currentTimeMillis() - t0));
    }
}
