/*
 * Gives out positive numbers one after another from a single shared counter that any thread may
 * use.
 */
package com.tencent.qqgamemi.srp.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared counter that hands out 1, 2, 3, ... and starts again at 1 after Integer.MAX_VALUE.
 */
public class AtomicPositiveInteger {
    private static final AtomicPositiveInteger sInstance = new AtomicPositiveInteger();
    private final AtomicInteger value = new AtomicInteger();

    public static AtomicPositiveInteger getInstance() {
        return sInstance;
    }

    public int next() {
        while (true) {
            int current = value.get();
            int next = current == Integer.MAX_VALUE ? 1 : current + 1;
            // A failed swap means another thread moved the value first; the loop then rereads it
            // and retries.
            if (value.compareAndSet(current, next)) {
                return next;
            }
        }
    }
}
