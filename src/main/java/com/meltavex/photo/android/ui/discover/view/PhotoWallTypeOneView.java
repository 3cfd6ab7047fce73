package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.discover.adapter.HotPhotoListAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.List;

/**
 * A journal row of the hot photo wall: the first journal of the row as a wide cover with its title; a tap opens
 * the journal.
 */
public class PhotoWallTypeOneView extends LinearLayout implements View.OnClickListener {
    private final AutoAttachRecyclingImageView cover;
    private final TextView titleView;
    private NewsfeedItem journal;

    public PhotoWallTypeOneView(Context context) {
        this(context, null);
    }

    public PhotoWallTypeOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cover = new AutoAttachRecyclingImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cover is 180 dp tall; at density 2.0 that is 360 px.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * getResources().getDisplayMetrics().density)));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /** row: this row's feeds; only its first (a journal) is shown. */
    public final void bindPhotos(HotPhotoListAdapter adapter, List allItems, List row) {
        // A null or empty row, or a null first element, hides the whole view. The first element
        // must be a NewsfeedItem or the cast throws ClassCastException.
        journal = row == null || row.isEmpty() ? null : (NewsfeedItem) row.get(0);
        if (journal == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The same default icon shows while loading and when loading fails.
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.common_default_icon;
        options.errorResId = R.drawable.common_default_icon;
        cover.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(
                NewsfeedImageHelper$PhotoType.DISCOVER_JOUNAL_COVER_400_400, journal.coverUrl), options, null);
        titleView.setText(journal.title);
    }

    @Override
    public void onClick(View v) {
        // journal is null after a binding that hid the view, so a tap then does nothing.
        if (journal != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("journal_id", journal.feedId);
            // Always opens the published journal, never a local draft.
            bundle.putBoolean("is_local_draft", false);
            TerminalActivity.start(getContext(), JournalFeedViewerFragment.class, bundle);
        }
    }
}
