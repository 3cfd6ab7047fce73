package com.meltavex.photo.android.friend.at.view.letter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LetterListViewTest {

    @Test
    public void rowClicksAndLetterTouchesReachTheirListeners() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LetterListView view = new LetterListView(activity);
        // A fixed 320x480 size gives the index bar a real height, which the touch below scales.
        activity.setContentView(view, new ViewGroup.LayoutParams(320, 480));

        final List<String> names = new ArrayList<String>();
        List<String> initials = new ArrayList<String>();
        // Four letters with ten names each make 40 rows, each letter's rows contiguous, so C
        // starts at row 2 * 10 = 20.
        for (char c = 'A'; c <= 'D'; c++) {
            for (int i = 0; i < 10; i++) {
                names.add(c + "name" + i);
                initials.add(String.valueOf(c));
            }
        }
        // Each row's section TextView carries R.id.alpha, the id given here, and the header checks
        // below look it up.
        view.setup(R.id.alpha, R.id.alpha, initials, initials);
        view.setAdapter(new BaseAdapter() {
            public int getCount() { return names.size(); }
            public Object getItem(int position) { return names.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.VERTICAL);
                TextView section = new TextView(activity);
                section.setId(R.id.alpha);
                TextView name = new TextView(activity);
                name.setText(names.get(position));
                row.addView(section);
                row.addView(name);
                return row;
            }
        });
        final List<String> events = new ArrayList<String>();
        view.setOnLetterItemClickListener(new LetterListView$OnItemClickListener() {
            public void onLetterClick(int position) { events.add("row " + position); }
        });
        view.setOnTouchLetterListener(new LetterListView$ITouchLetterViewListener() {
            public void onTouchLetter() { events.add("touch"); }
        });
        // Run the posted layout work so the list has its children before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) view.getChildAt(0);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // Only the first row of a letter group shows its header with the letter. The next row of
        // the same group hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.alpha).getVisibility());
        assertEquals("A", ((TextView) first.findViewById(R.id.alpha)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.alpha).getVisibility());

        // The listener gets the adapter position, so this records "row 1".
        list.performItemClick(second, 1, 1);

        // The index holds A..D over its height; a touch in the third quarter jumps to C.
        View bar = view.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // At 0.6 of the height, x = 5 is just inside the bar. Only a DOWN event is sent, enough to
        // pick a letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 0.6f, 0));
        // The scroll to the touched letter may be posted, so the looper runs again before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The row click and the single touch are recorded in the order they happened.
        assertEquals(Arrays.asList("row 1", "touch"), events);
        assertEquals(20, list.getFirstVisiblePosition());
    }
}
