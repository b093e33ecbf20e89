/*
 * Polls a condition, draining the Robolectric main looper between checks and sleeping 10 ms each
 * round, so callbacks posted back from request threads get run.
 */
package com.lantalio.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds: requests answer on a background thread. */
public final class Await {

    public static void until(BooleanSupplier condition) {
        // The test fails with "timed out" once 10 seconds pass without the condition holding.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs tasks still queued when the condition turned true, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
