/*
 * Checks that a SimpleClock calls its listener on the main looper, repeating until the listener
 * returns false or the clock is cancelled, with time advanced through Robolectric's paused main
 * looper.
 */
package com.tencent.component.utils.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleClockTest {
    /**
     * Separate tick counters for the two tests: index 0 for the first, index 1 for the second.
     */
    private final int[] ticks = new int[2];

    @Test
    public void repeatsOnMainThreadUntilListenerReturnsFalse() {
        SimpleClock clock = SimpleClock.set(1000, 0, c -> {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            // Returns true on ticks 1 and 2 and false on tick 3, so exactly three ticks are
            // expected, after which the clock reports itself cancelled.
            return ++ticks[0] < 3;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, ticks[0]);
        assertTrue(clock.isCanceled());
    }

    @Test
    public void stopsOnCancel() {
        SimpleClock clock = SimpleClock.set(1000, 500, c -> ++ticks[1] > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(clock.isCanceled());
        SimpleClock.cancel(clock);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The 1600 ms of looper time before the cancel allow two ticks, and the ten seconds after
        // it add none.
        assertEquals(2, ticks[1]);
        assertTrue(clock.isCanceled());
    }
}
