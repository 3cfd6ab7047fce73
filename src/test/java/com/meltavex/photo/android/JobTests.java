package com.meltavex.photo.android;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the job tests share: replies come on the HTTP worker threads, so they wait on the main looper. */
public final class JobTests {

    /** Idles the main looper until cond holds (cond may consume what it finds: it is asked once after it holds). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (cond.getAsBoolean()) {
                ShadowLooper.idleMainLooper(); // what the reply posted runs
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(cond.getAsBoolean());
    }
}
