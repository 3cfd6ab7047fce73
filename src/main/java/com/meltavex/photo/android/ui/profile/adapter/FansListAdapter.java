/*
 * Shows a list of fans, with each row holding an avatar, a name, up to two verification badges and
 * a follow button. The adapter copies the given list into its own, and removeFan, setFans and
 * addFans edit that copy in place and redraw. getView fills a recycled row through a
 * FansViewHolder and hands the follow button the entry's stored relation. When the button reports
 * a change, the entry's relation is updated and a statistics event is sent whose parameter depends
 * on isFromFans.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.model.FansItem;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansListAdapter extends BaseAdapter {

    
    private LayoutInflater inflater;
    /**
     * Scratch value reused by every getView call; it holds only the last row's avatar address.
     */
    private String headUrl;
    Context mContext;
    
    /**
     * Picks the statistics parameter sent on a relation change: "201" when true, "202" otherwise.
     */
    boolean isFromFans = false;
    /**
     * Raw list; getView casts each element to FansItem.
     */
    List fans;

    public FansListAdapter(Context context, List list, boolean isFromFans) {
        this.mContext = context;
        fans = new ArrayList();
        fans.addAll(list);
        this.isFromFans = isFromFans;
    }   

    /**
     * Removes the first entry equal to fan by equals(); the list redraws even when fan was absent.
     */
    public final void removeFan(FansItem fan) {
        if (fans != null) {
            if (fans.contains(fan)) {
                fans.remove(fan);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents, for example on a refresh; a null newData makes addAll throw
     * NullPointerException.
     */
    public final void setFans(List newData) {
        if (fans == null) {
            fans = new ArrayList();
        }
        fans.clear();
        fans.addAll(newData);
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries, so a second page of 20 on top of 20 gives getCount() 40.
     */
    public final void addFans(List newData) {
        if (fans == null) {
            fans = new ArrayList();
        }
        fans.addAll(newData);
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        FansViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.person_homepage_fanslist_item, null);
            holder = new FansViewHolder();
            holder.avatar = (RoundedImageView) convertView
                    .findViewById(R.id.personal_fans_avatar);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.personal_fans_name);
            holder.followButton = (FollowImageView) convertView
                    .findViewById(R.id.attention_btn);
            holder.leftImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.vip_verify_img);
            holder.rightImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.vip_img);
            convertView.setTag(holder);
        } else {
            holder = (FansViewHolder) convertView.getTag();
        }

        // A null badge address hides the view with INVISIBLE, which keeps its space, so the name
        // and other views keep their place in every row.
        if (((FansItem)fans.get(i)).individualVeriUrl != null) {
            holder.leftImage.setVisibility(View.VISIBLE);
            holder.leftImage.setImageUri(((FansItem)fans.get(i)).individualVeriUrl);
        } else {
            holder.leftImage.setVisibility(View.INVISIBLE);
        }

        if (((FansItem)fans.get(i)).groupVeriUrl != null) {
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightImage.setImageUri(((FansItem)fans.get(i)).groupVeriUrl);
        } else {
            holder.rightImage.setVisibility(View.INVISIBLE);
        }

        // The same head placeholder shows while loading and when loading fails.
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.head_placeholder;
        options.errorResId = R.drawable.head_placeholder;

        // The helper turns the raw head address into the address of its 90 by 90 head-icon form.
        headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(
                NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90,
                ((FansItem)fans.get(i)).fansHeadUrl);

        holder.avatar.loadImage(headUrl, options, null);

        holder.nameView.setText(((FansItem)fans.get(i)).fansName);

        // The signed-in user's own entry gets no follow button; the else-if test is the exact
        // opposite, so every other entry takes that branch.
        if (((FansItem)fans.get(i)).fansId == UserInfo.getInstance().getUid()) {
            holder.followButton.setVisibility(View.INVISIBLE);
        } else if (((FansItem)fans.get(i)).fansId != UserInfo.getInstance().getUid()) {
            holder.followButton.setVisibility(View.VISIBLE);
            // The listener is set again on each bind, so a recycled button reports to the entry at
            // the current i and not to the row it showed before.
            holder.followButton
                    .setOnRelationChangedListener(new OnRelationChangedListener() {
                        @Override
                        public void onRelationChanged(long newRelation) {
                        	((FansItem)fans.get(i)).relation = (int) newRelation;
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Both branches send the same event name; only the parameter marks
                            // which screen the change came from.
                            if(isFromFans)
                            	map.put("param", "201");
                            else
                            	map.put("param", "202");
                            UmengStatistics.onEvent(mContext, "AD-1004", map);
                        }
                    });
            // The id is passed as a string, built by concatenation with "".
            holder.followButton.setRelation(mContext, ((FansItem)fans.get(i)).relation,
                    "" + ((FansItem)fans.get(i)).fansId, this, ((FansItem)fans.get(i)).fansName);
        }
        return convertView;
    }
    
}
