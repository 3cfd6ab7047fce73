package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.discover.data.TalentItem;
import com.meltavex.photo.android.ui.discover.ui.OrganizationDetailsFragment;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * One photographer group at the top of the people page: its photo, name, honour and member count, over a
 * divider; a tap opens the group's page.
 */
public class DiscoverTalentTopLayout extends LinearLayout implements View.OnClickListener {
    private final AutoAttachRecyclingImageView photoView;
    private final TextView nameView;
    private final TextView infoView;
    private final View divider;
    private TalentItem item;

    public DiscoverTalentTopLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        photoView = new AutoAttachRecyclingImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(photoView, new LayoutParams(pad * 4, pad * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        nameView = new TextView(context);
        infoView = new TextView(context);
        texts.addView(nameView);
        texts.addView(infoView);
        row.addView(texts);
        addView(row);
        divider = new View(context);
        divider.setBackgroundColor(0xffe0e0e0);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        setOnClickListener(this);
    }

    public final void setTalentItem(TalentItem talentItem) {
        item = talentItem;
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.common_default_icon;
        options.errorResId = R.drawable.common_default_icon;
        photoView.loadImage(talentItem.groupPhoto, options, null);
        nameView.setText(talentItem.groupName);
        infoView.setText(talentItem.honour == null ? String.valueOf(talentItem.member_count)
                : talentItem.honour + "  " + talentItem.member_count);
    }

    public final void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            Bundle args = new Bundle();
            args.putString(OrganizationDetailsFragment.groupImgKey, item.groupPhoto);
            args.putString(OrganizationDetailsFragment.groupNameKey, item.groupName);
            args.putString(OrganizationDetailsFragment.groupDescKey, item.groupDescription);
            args.putInt(OrganizationDetailsFragment.groupIdKey, item.groupId);
            args.putLong(OrganizationDetailsFragment.groupCreateTimeKey, item.time);
            args.putString(OrganizationDetailsFragment.groupHonourKey, item.honour);
            args.putInt(OrganizationDetailsFragment.memberCountKey, item.member_count);
            OrganizationDetailsFragment.launch(getContext(), args);
        }
    }
}
