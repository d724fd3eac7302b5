package com.albenex.livechatwithgirl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, where the HTTP callbacks arrive, until the condition holds or 10 s pass. */
public final class Wait {

    public static void until(BooleanSupplier condition) {
        // Wall-clock time is used, not looper time, because the replies come from real threads
        // that idling the looper does not run.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // Runs what those threads posted to the main looper; the sleep then gives them time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
