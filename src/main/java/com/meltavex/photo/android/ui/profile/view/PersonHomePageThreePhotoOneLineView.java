package com.meltavex.photo.android.ui.profile.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.adapter.PershonHomepagePhotoListAdapter$HotPhotoItem;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the profile photo wall: up to three square photos across the screen's short side.
 * A click opens the photo pager on the owner's feeds (or the journal viewer for a journal).
 */
public class PersonHomePageThreePhotoOneLineView extends LinearLayout {
    private final AutoAttachRecyclingImageView[] cells = new AutoAttachRecyclingImageView[3];

    public PersonHomePageThreePhotoOneLineView(Context context) {
        this(context, null);
    }

    public PersonHomePageThreePhotoOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int spacing = Methods.dpToPixels(1);
        // Three cells leave four 1 dp gaps: left of each cell and right of the last. For example,
        // a 1080 px short side with 3 px spacing gives (1080 - 12) / 3 = 356 px.
        int size = (AppInfo.screenShortSide - 4 * spacing) / 3;
        for (int i = 0; i < 3; i++) {
            cells[i] = new AutoAttachRecyclingImageView(context);
            cells[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            // Only the third cell gets a right margin, which makes the fourth gap.
            lp.setMargins(spacing, spacing, i == 2 ? spacing : 0, 0);
            addView(cells[i], lp);
        }
    }

    /**
     * row holds this row's HotPhotoItems; newsfeedItems is the whole list, indexed by
     * position * 3 + cell. The paging values go on to the photo pager.
     */
    public final void bindPhotos(List row, final List newsfeedItems, int position, final long currentId,
            final long userId, final String userName, final boolean hasMore) {
        // One LoadOptions instance is shared by the three cells of this row.
        LoadOptions options = new LoadOptions();
        for (int i = 0; i < 3; i++) {
            // Cells past the row's end become INVISIBLE, so the others keep their place. Their
            // listener is cleared because the view is reused for other rows.
            if (i >= row.size()) {
                cells[i].setVisibility(View.INVISIBLE);
                cells[i].setOnClickListener(null);
                continue;
            }
            cells[i].setVisibility(View.VISIBLE);
            String url = ((PershonHomepagePhotoListAdapter$HotPhotoItem) row.get(i)).photoUrl;
            cells[i].loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(
                    NewsfeedImageHelper$PhotoType.PHOTO_WALL_200_200, url), options, null);
            // This assumes every earlier row held exactly three items.
            final int index = position * 3 + i;
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps beyond the end of the feed list do nothing.
                    if (index >= newsfeedItems.size()) {
                        return;
                    }
                    NewsfeedItem item = (NewsfeedItem) newsfeedItems.get(index);
                    // Feed type 202 opens the journal viewer instead of the photo pager.
                    if (item.feedType == 202) {
                        Bundle args = new Bundle();
                        args.putLong("journal_id", item.feedId);
                        args.putBoolean("is_local_draft", false);
                        TerminalActivity.start(getContext(), JournalFeedViewerFragment.class, args);
                        return;
                    }
                    // The pager gets every feed id plus the tapped index, so it can swipe across
                    // the whole list.
                    ArrayList ids = new ArrayList();
                    for (Object o : newsfeedItems) {
                        ids.add(Long.valueOf(((NewsfeedItem) o).feedId));
                    }
                    FeedTerminalSlidingActivity.startWithUser(getContext(), userName, ids, index, currentId,
                            userId, userName, hasMore, 0);
                }
            });
        }
    }
}
