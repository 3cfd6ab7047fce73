/*
 * Click handler for one cell of the three-photo hashtag row. It reads the NewsfeedItem at position
 * in items, the full feed list, and opens either the journal viewer or the sliding photo viewer.
 * The position therefore indexes the whole list, not the row's photos.
 */
package com.meltavex.photo.android.ui.hashtag.view;

import android.os.Bundle;
import android.view.View;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;

import java.util.ArrayList;
import java.util.List;

class HashTagThreePhotoOneLineView$ClickListener implements View.OnClickListener {
    private HashTagThreePhotoOneLineView parentView;
    private List items;
    private int position;
    private int mFrom;
    private long tagId;
    private String tagName;
    private boolean tagFlag;

    public HashTagThreePhotoOneLineView$ClickListener(HashTagThreePhotoOneLineView view, List list, int position, int from,
            long tagId, String tagName, boolean tagFlag) {
        parentView = view;
        items = list;
        this.position = position;
        mFrom = from;
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagFlag = tagFlag;
    }

    @Override
    public void onClick(View v) {
        // type 202 is a journal
        if (((NewsfeedItem) items.get(position)).feedType == 202) {
            // Opens the journal by its feed id, passed as not a local draft.
            Bundle args = new Bundle();
            args.putLong("journal_id", ((NewsfeedItem) items.get(position)).feedId);
            args.putBoolean("is_local_draft", false);
            TerminalActivity.start(parentView.getContext(),
                    JournalFeedViewerFragment.class, args);
        } else {
            // every item's feed id is collected in list order and passed with position, so the
            // sliding activity gets the whole list and the clicked index
            ArrayList list = new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                list.add(Long.valueOf(((NewsfeedItem) items.get(i)).feedId));
            }
            // The tag id, name and flag and the from value are forwarded unchanged, so the viewer
            // keeps the hashtag context.
            FeedTerminalSlidingActivity.startWithTag(parentView.getContext(), "照片详情",
                    list, position, tagId, tagName, tagFlag, mFrom);
        }
    }
}
