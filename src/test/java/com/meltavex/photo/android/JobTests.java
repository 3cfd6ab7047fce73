package com.meltavex.photo.android;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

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

    /** Lays the window's root out at the start command's 720x1280; true when the view then shows inside it with a size. */
    public static boolean shown(View root, View view) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Rect r = new Rect();
        return view.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    /** Clicks the view once it shows inside the window laid out at 720x1280 (the start command's size). */
    public static void tap(View view) {
        assertTrue(view + " is not on the screen", shown(view.getRootView(), view));
        assertTrue(view.performClick());
    }
}
