package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;

import java.util.List;

/**
 * The hot topics of the search page, one line each in its hot_topic_container; a tap opens the topic's tag page.
 * Promoted topics are shown in the accent colour.
 */
public class DiscoverSearchHotTopicLayout extends LinearLayout {

    public DiscoverSearchHotTopicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setHotTopics(List items) {
        ViewGroup container = (ViewGroup) findViewById(R.id.hot_topic_container);
        View errorLayout = findViewById(R.id.error_layout);
        container.removeAllViews();
        container.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final DiscoverSearchHotTopicLayout$HotTopicItem item = (DiscoverSearchHotTopicLayout$HotTopicItem) items.get(i);
            TextView line = new TextView(getContext());
            line.setText("#" + item.tagName + "#");
            line.setPadding(padding, padding, padding, padding);
            line.setTextColor(item.promoted ? 0xff2d7fd2 : 0xff333333);
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString("tagName", item.tagName);
                    HashTagMainFragment.start(getContext(), args);
                }
            });
            container.addView(line);
        }
    }
}
