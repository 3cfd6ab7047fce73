/*
 * Shows a photo newsfeed item. onCreateView reads the NewsfeedItem and a list position from args,
 * fills a header with the owner's head image, name, relative time and description, adds that
 * header above a NewsfeedAdapter list, and scrolls to the position. The tag view is hidden or
 * filled with sourceUrl depending on sourceId, and the title is built from the owner's name.
 * Tapping the name or the head image opens the owner's home page inside CommentPublisherActivity
 * with the comment publisher hidden.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.profile.ui.PersonHomePageMainPageFragment;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiPhotoNewsfeedFragment extends BaseFragment {
    private View headerView;
    private AutoAttachRecyclingImageView photoView;
    private TextView nameText;
    private TextView tagText;
    private TextView dateText;
    private TextView descriptionText;
    private ListView listView;
    private NewsfeedAdapter adapter;

    //header
    private LayoutInflater mInflater;

    /**
     * Every header field below dereferences it, so args must carry value_nesfeed.
     */
    NewsfeedItem feedItem;
    private List photoList;
    /**
     * Passed to setSelection; the header is row 0 of the list, so positions count it.
     */
    private int position;


    @Override
    protected final void scrollToTop() {
        super.scrollToTop();
        // Row 0 is the header, so this brings the header back to the top.
        listView.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.multiphoto_detail_layout, null);
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (args != null) {
            feedItem = (NewsfeedItem) args.getSerializable("value_nesfeed");
            position = args.getInt("value_position");
        }

        photoList = new ArrayList();
        if (feedItem != null) {
            NewsfeedItem feed = feedItem;
            // the photo items are not handed to the list
            photoList = null;
        }

        listView = (ListView) mContentView.findViewById(R.id.lv_multiphoto);
        headerView = mInflater.inflate(R.layout.multiphoto_newsfeed_header_layout, null);
        // Added as non-selectable, and before setAdapter, which older platform versions require
        // for header views.
        listView.addHeaderView(headerView, null, false);
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new NewsfeedAdapter(getActivity(), photoList, 3);
        listView.setAdapter(adapter);
        listView.setSelection(position);

        photoView = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.iv_photo);
        // The placeholder and error drawables are the same, so a failed load looks the same as an
        // image still loading.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.placeholderResId = R.drawable.common_default_image;
        loadOptions.errorResId = R.drawable.common_default_image;
        photoView.loadImage(feedItem.headUrl, loadOptions, null);

        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        nameText.setText(feedItem.userName);

        // Looked up in the content view rather than in the header.
        tagText = (TextView) mContentView.findViewById(R.id.tv_tag);
        // sourceId 0 hides the tag and 1 shows sourceUrl; any other value, for example 2, matches
        // no branch and leaves the tag as the layout inflated it.
        if (feedItem.sourceId == 0) {
            tagText.setVisibility(View.GONE);
        } else if (feedItem.sourceId == 1) {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(feedItem.sourceUrl);
        } else if (feedItem.sourceId == 1) {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(feedItem.sourceUrl);
        }


        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        // The item's time is shown relative to now rather than as a fixed date.
        dateText.setText(DateFormat.formatRelativeTime(feedItem.time));

        descriptionText = (TextView) headerView.findViewById(R.id.tv_description);
        descriptionText.setText(feedItem.description);

        nameText.setOnClickListener(clickListener);
        photoView.setOnClickListener(clickListener);
        // The title bar is set up before setTitle writes into it.
        this.initTitleBar();
        setTitle(feedItem.userName + "的照片");
        return mContentView;
    }

    /**
     * Shared by the name text and the head image; it opens PersonHomePageMainPageFragment for
     * feedItem.ownerId with the comment publisher hidden and not popped up.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("arg_hide_comment_publisher", true);
            bundle.putBoolean("arg_is_popup_comment_publisher", false);
            bundle.putLong("userId", feedItem.ownerId);
            CommentPublisherActivity.launch(getActivity(), PersonHomePageMainPageFragment.class, bundle);
        }
    };

    @Override
    public void onDestroy() {
        // The adapter is released only if onCreateView ran and created it.
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
