package com.meltavex.photo.android.view.page_indicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LinePageIndicatorTest {

    @Test
    public void followsItsViewPagerBothWays() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinePageIndicator indicator = new LinePageIndicator(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(activity);
                page.setText("page " + position);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Both views get fixed sizes so the pager can lay out its pages.
        root.addView(indicator, new LinearLayout.LayoutParams(300, 6));
        root.addView(pager, new LinearLayout.LayoutParams(300, 300));
        activity.setContentView(root);

        indicator.setViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        // The listener is set on the indicator, not the pager, and still receives the pager's
        // selections.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) { selected.add(position); }
        });

        // No smooth scroll, so the page changes at once. Idling lets the change reach the
        // indicator and the listener.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, indicator.getCurrentItem());
        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));

        // Driving the indicator moves the pager as well.
        indicator.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicator.getCurrentItem());
    }
}
