package com.meltavex.photo.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StartPointSeekBarTest {

    @Test
    public void dragReportsProgressAndSignedValueOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Value range -50 to 50, so a progress of 0 to 100 maps onto it with an offset of 50.
        StartPointSeekBar bar = new StartPointSeekBar(-50, 50, activity);
        root.addView(bar, new FrameLayout.LayoutParams(440, 40));
        activity.setContentView(root);
        bar.setStartPoint(0.5);
        // Laid out by hand so the touch math below works on a known 440-pixel width.
        bar.layout(0, 0, 440, 40);

        final List<String> events = new ArrayList<String>();
        bar.setOnProgressChangedListener(new StartPointSeekBar.OnProgressChangedListener() {
            public void onRotateProgressChanged(int progress, boolean fromUser) { events.add("drag " + progress); }
            public void onStartProgressChanged(int progress) { events.add("end " + progress); }
        });
        bar.setOnSeekBarChangeListener(new StartPointSeekBar$OnSeekBarChangeListener() {
            public void onStartPointChanged(StartPointSeekBar seekBar, Object value) { events.add("value " + value); }
        });

        // The track runs from x=10 to x=430 (thumb radius 10), so x=325 is three quarters along.
        long t = SystemClock.uptimeMillis();
        // Down at x=220 is (220-10)/420 = 0.5 of the track, reported as drag 50. Up at 325 gives
        // end 75 and value -50 + 75 = 25.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 220, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 325, 20, 0));

        assertEquals("[drag 50, end 75, value 25]", events.toString());
    }
}
