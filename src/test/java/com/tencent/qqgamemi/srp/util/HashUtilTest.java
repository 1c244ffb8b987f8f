/*
 * Checks, under Robolectric, that HashUtil.removeJsInterface takes a JavaScript interface added
 * under a name back off a WebView, reading the result through Robolectric's WebView shadow.
 */
package com.tencent.qqgamemi.srp.util;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HashUtilTest {
    @Test
    public void removesJavascriptInterface() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        webView.addJavascriptInterface(new Object(), "bridge");
        HashUtil.removeJsInterface(webView, "bridge");
        // The shadow keeps each interface added to the WebView, so null here shows the one named
        // "bridge" is gone.
        assertNull(shadowOf(webView).getJavascriptInterface("bridge"));
    }
}
