/*
 * Checks that an event sent from a worker thread by an Observable named "src" with code 1 is
 * delivered only to the UI observer registered for that source and code. Delivery happens on the
 * main looper, and only once the test runs that looper's queue.
 */
package com.tencent.component.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {
    @Test
    public void eventReachesOnlyObserversOfItsSourceAndCodeOnMainThread() throws Exception {
        final List<String> got = new ArrayList<String>();
        EventCenter center = EventCenter.getInstance();
        // This observer listens to source "src" for codes 2 and 1. It records the source name, the
        // code, the first parameter and whether it runs on the main looper, so the expected
        // "src1xtrue" is src, 1, x, true.
        center.addUIObserver(e -> got.add(e.source.name + e.what + ((Object[]) e.params)[0]
                + (Looper.myLooper() == Looper.getMainLooper())), "src", 2, 1);
        center.addUIObserver(e -> got.add("other source"), "other", 1);
        center.addUIObserver(e -> got.add("other code"), "src", 3);

        Thread sender = new Thread(() -> new Observable("src").notifyNormal(1, "x"));
        sender.start();
        sender.join();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("src1xtrue"), got);
    }
}
