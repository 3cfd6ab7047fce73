package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.discover.data.TalentItem$PhotoWallItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a group's photo wall: three square photos; a tap opens the detail pager over the whole wall at the
 * tapped photo, paging on through the group's photos.
 */
public class GroupThreePhotoOneLineView extends LinearLayout {
    private static final int PAGE_SIZE = 27;
    private final AutoAttachRecyclingImageView[] cells = new AutoAttachRecyclingImageView[3];
    private List allItems;
    private int row;
    private int from;
    private int groupId;

    public GroupThreePhotoOneLineView(Context context) {
        this(context, null);
    }

    public GroupThreePhotoOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        int gap = Methods.dpToPx(1);
        for (int i = 0; i < 3; i++) {
            cells[i] = new AutoAttachRecyclingImageView(context);
            LayoutParams params = new LayoutParams((AppInfo.screenWidth - gap * 2) / 3, (AppInfo.screenWidth - gap * 2) / 3);
            params.setMargins(i == 0 ? 0 : gap, gap, 0, 0);
            cells[i].setLayoutParams(params);
            cells[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int cell = i;
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(GroupThreePhotoOneLineView.this.row * 3 + cell);
                }
            });
            addView(cells[i]);
        }
    }

    /** rowItems: this row's photos; allItems: the wall's feeds (NewsfeedItem) in the same order as its photos. */
    public final void setRowData(List rowItems, List allItems, int row, int from, int displayType, int groupId,
            boolean isEditable) {
        this.allItems = allItems;
        this.row = row;
        this.from = from;
        this.groupId = groupId;
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.common_default_icon;
        options.errorResId = R.drawable.common_default_icon_failed;
        for (int i = 0; i < 3; i++) {
            if (rowItems != null && i < rowItems.size()) {
                TalentItem$PhotoWallItem item = (TalentItem$PhotoWallItem) rowItems.get(i);
                cells[i].setVisibility(VISIBLE);
                cells[i].loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(
                        NewsfeedImageHelper$PhotoType.PHOTO_WALL_200_200, item.photoUrl), options, null);
            } else {
                cells[i].setVisibility(INVISIBLE);
            }
        }
    }

    private void openDetail(int position) {
        if (allItems == null || position >= allItems.size()) {
            return;
        }
        ArrayList ids = new ArrayList();
        for (int i = 0; i < allItems.size(); i++) {
            ids.add(Long.valueOf(((NewsfeedItem) allItems.get(i)).feedId));
        }
        FeedTerminalSlidingActivity.startWithGroup(getContext(), "照片详情",
                ids, position, ids.size() / PAGE_SIZE, groupId, true, from);
    }
}
