package com.meltavex.photo.android.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenrenPullToRefreshListViewTest {

    private Activity activity;
    private RenrenPullToRefreshListView listView;
    private int refreshes, loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new RenrenPullToRefreshListView(activity);
        activity.setContentView(listView);
        listView.setOnPullDownListener(new RenrenPullToRefreshListView.OnPullDownListener() {
            public void onRefresh() { refreshes++; }
            public void onLoadMore() { loads++; }
        });
    }

    /**
     * Sets an adapter of n rows and idles so the list lays them out before any touch.
     */
    private void items(int n) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < n; i++) items.add("item " + i);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One event at x=50. It is recycled after dispatch because obtain takes it from a shared pool.
     */
    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 50, y, 0);
        listView.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullDownRefreshesAndRefreshCompleteHidesHeader() {
        items(3);
        final List<PullToRefreshBase.State> states = new ArrayList<PullToRefreshBase.State>();
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener() {
            public void onPullEvent(PullToRefreshBase.State state) { states.add(state); }
        });
        assertEquals(View.INVISIBLE, listView.getLoadingLayout().getVisibility());

        // A 70-pixel pull reaches PULL_TO_REFRESH but does not refresh until release past the
        // threshold.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_MOVE, 80);
        assertEquals(PullToRefreshBase.State.PULL_TO_REFRESH, listView.getState());
        assertEquals(0, refreshes);
        // The pull goes well past the threshold, so releasing starts exactly one refresh.
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);

        assertEquals(1, refreshes);
        assertTrue(listView.isRefreshing());
        assertEquals(View.VISIBLE, listView.getLoadingLayout().getVisibility());
        // While refreshing, the list stays scrolled up (negative scrollY) so the header shows.
        assertTrue(listView.getScrollY() < 0);
        assertTrue(states.contains(PullToRefreshBase.State.PULL_TO_REFRESH));

        // Completion hides the header, scrolls back to 0, and the last state event is RESET.
        listView.refreshComplete();
        assertFalse(listView.isRefreshing());
        assertEquals(View.INVISIBLE, listView.getLoadingLayout().getVisibility());
        assertEquals(0, listView.getScrollY());
        assertEquals(PullToRefreshBase.State.RESET, states.get(states.size() - 1));
    }

    @Test
    public void shortPullOrDisabledPullDoesNotRefresh() {
        items(3);
        // Releasing after a 60-pixel pull does not refresh, and the list snaps back to 0.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_MOVE, 70);
        touch(MotionEvent.ACTION_UP, 70);
        assertEquals(0, refreshes);
        assertEquals(0, listView.getScrollY());

        // With pull down disabled, even a 390-pixel pull does not refresh.
        listView.setPullDownEnabled(false);
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(0, refreshes);
    }

    @Test
    public void loadsMoreOnceAtEndUntilComplete() {
        // 60 rows put the end off screen, so selecting the last row is what reaches it and fires
        // onLoadMore once.
        items(60);
        listView.setLoadMoreEnabled(true);
        listView.getListView().setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);

        // While a load is pending, leaving and reaching the end again does not fire a second time.
        listView.getListView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        listView.getListView().setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);

        // Only after onLoadMoreComplete does reaching the end fire again.
        listView.onLoadMoreComplete();
        shadowOf(Looper.getMainLooper()).idle();
        listView.getListView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        listView.getListView().setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loads);
    }
}
