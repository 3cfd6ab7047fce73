package com.meltavex.photo.android;

import static org.junit.Assert.assertTrue;

import android.graphics.Picture;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the job tests share: replies come on the HTTP worker threads, so they wait on the main looper. */
public final class JobTests {

    /** Idles the main looper until cond holds (cond may consume what it finds: it is asked once after it holds). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        // There are at most 400 rounds of a 25 ms sleep plus an idle, about 10 seconds before
        // giving up.
        for (int i = 0; i < 400; i++) {
            if (cond.getAsBoolean()) {
                ShadowLooper.idleMainLooper(); // what the reply posted runs
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // The last idle and check make a condition that never held fail the test, not return
        // quietly.
        ShadowLooper.idleMainLooper();
        assertTrue(cond.getAsBoolean());
    }

    /** Lays out and draws the window's root at the start command's 720x1280; true when the view then shows inside it with a size. */
    public static boolean shown(View root, View view) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // a drawn frame lets scrolling containers (a pager moving to its page) take their place
        Picture frame = new Picture();
        root.draw(frame.beginRecording(720, 1280));
        frame.endRecording();
        Rect r = new Rect();
        // getGlobalVisibleRect is false when the view is clipped away entirely. A zero width or
        // height also counts as not shown.
        return view.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    /**
     * Clicks the view (a list's row through its list) once it shows on a 720x1280 screen (the start command's size;
     * robolectric.properties sets it): its window laid out, the view inside it with a size.
     */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        assertTrue("the screen is not 720x1280", screen.widthPixels == 720 && screen.heightPixels == 1280);
        Rect shown = new Rect();
        // The visible part must be non-empty and lie wholly inside the 720x1280 screen.
        assertTrue(view + " is not on the screen", view.getGlobalVisibleRect(shown) && !shown.isEmpty()
                && new Rect(0, 0, 720, 1280).contains(shown));
        if (view.getParent() instanceof AdapterView) { // a list's row: the list takes the tap
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The tap goes through the list as a row click at the row's adapter position.
            int position = list.getPositionForView(view);
            assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
        } else {
            // performClick is true only when a click listener ran, so a control with no action
            // fails here.
            assertTrue(view.performClick());
        }
    }
}
