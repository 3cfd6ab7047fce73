package com.meltavex.photo.android.friend.at.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric supplies a real Activity and view tree, so visibility and child views can be read
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HListViewTest {

    @Test
    public void showsEmptyViewUntilItemsComeThenDeliversItemClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        HListView list = new HListView(activity);
        TextView empty = new TextView(activity);
        root.addView(list);
        root.addView(empty);
        activity.setContentView(root);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        // The empty view is set before the adapter so the still-empty adapter already decides both
        // visibilities checked below.
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        final List<Integer> clicks = new ArrayList<Integer>();
        list.setOnItemClickListener(new AdapterView$OnItemClickListener() {
            public void onItemClick(int position) { clicks.add(position); }
        });
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // There is no explicit refresh call: the list must follow the adapter's own change
        // notices, which ArrayAdapter.add sends.
        adapter.add("Ann");
        adapter.add("Bob");
        adapter.add("Cid");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // All three items sit side by side in one row, the list's first child.
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        assertEquals(3, row.getChildCount());
        // performClick returns true only when a click listener ran, and the third child must
        // report position 2.
        assertTrue(row.getChildAt(2).performClick());
        assertEquals("Cid", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals(Integer.valueOf(2), clicks.get(0));
    }
}
