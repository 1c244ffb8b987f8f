package com.tencent.qqgamemi.srp.ui;

import static com.tencent.qqgamemi.host.PluginHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqgamemi.host.PluginHost;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug screen that edits and sends the recording-config request. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDebugTest {
    private SCRPlugin plugin;

    @Before
    public void start() {
        plugin = PluginHost.start();
    }

    @After
    public void stop() {
        plugin.onStop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClearedNumberIsRefused() {
        new ConfigDebugDialog(RuntimeEnvironment.getApplication()).show();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view(R.id.edit_debug_version)).setText("");
        click(R.id.btn_send);
        assertEquals("发送失败", ((TextView) view(R.id.alert_dialog_title)).getText().toString());
    }
}
