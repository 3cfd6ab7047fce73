/*
 * Shows the users that a profile follows, with an avatar, name, verification badges and follow
 * button in each row. userId names the profile whose list this is. When it equals the signed-in
 * user, cancelling a follow removes that entry from the list, and emptying the list sends a
 * no_followed_rl broadcast. On anyone else's list, a cancel only updates the stored relation.
 * setFollowed and addFollowed replace or extend the adapter's own copy and redraw.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.FollowImageView$OnRelationCancelListener;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.model.FollowedItem;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowedListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Raw list; every use casts its elements to FollowedItem.
     */
    List  followed;
    private LayoutInflater inflater;
    /**
     * Owner of the shown list, compared with the signed-in user's uid when a follow is cancelled.
     */
    long userId ;

    private String headUrl;

    public FollowedListAdapter(Context context, List list, long userId) {
        this.mContext = context;
        followed = new ArrayList();
        followed.addAll(list);
        this.userId = userId;

    }

    /**
     * Replaces the contents and redraws; a null newData makes addAll throw NullPointerException.
     */
    public final void setFollowed(List newData) {
        if (followed == null) {
            followed = new ArrayList();
        }
        followed.clear();
        followed.addAll(newData);
        this.notifyDataSetChanged();
    }

    /**
     * Appends newData after the current entries and redraws.
     */
    public final void addFollowed(List newData) {
        if (followed == null) {
            followed = new ArrayList();
        }
        followed.addAll(newData);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return followed.size();
    }

    @Override
    public Object getItem(int position) {
        return followed.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are removed.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        FollowedHolder holder;
        // Inflation and view lookups run only for a fresh row; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.person_homepage_followedlist_item, null);
            holder = new FollowedHolder();
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.personal_followed_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.personal_followed_name);
            holder.followButton = (FollowImageView) convertView.findViewById(R.id.attention_btn);
            holder.leftImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.followed_vip_verify_img);
            holder.rightImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.followed_vip_img);
            convertView.setTag(holder);
        } else {
            holder = (FollowedHolder) convertView.getTag();
        }
        //判断用户类型并显示相应的logo
        if(((FollowedItem)followed.get(i)).individualVeriUrl != null){
            holder.leftImage.setVisibility(View.VISIBLE);
            holder.leftImage.setImageUri(((FollowedItem)followed.get(i)).individualVeriUrl);
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without badges
            // line up.
            holder.leftImage.setVisibility(View.INVISIBLE);
        }

        if(((FollowedItem)followed.get(i)).groupVeriUrl != null){
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightImage.setImageUri(((FollowedItem)followed.get(i)).groupVeriUrl);
        }else{
            holder.rightImage.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText("" + ((FollowedItem)followed.get(i)).userName);
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.head_placeholder;
        options.errorResId = R.drawable.head_placeholder;

        // The helper turns the stored head address into its 90 by 90 head-icon form.
        headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(
                  NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90,
                  ((FollowedItem)followed.get(i)).headUrl);


        holder.avatar.loadImage(headUrl, options, null);

        // This listener is set on every row, including the user's own row whose button is hidden,
        // and it sends the event with parameter "203".
        holder.followButton
                .setOnRelationChangedListener(new OnRelationChangedListener() {
                    @Override
                    public void onRelationChanged(long newRelation) {
                    	((FollowedItem)followed.get(i)).relation = (int) newRelation;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("param", "203");
                        UmengStatistics.onEvent(mContext, "AD-1004", map);
                    }
                });

        // The signed-in user's own entry hides the follow button, and no cancel listener or
        // relation is set for it.
        if (((FollowedItem)followed.get(i)).userId == UserInfo.getInstance().getUid()) {
            holder.followButton.setVisibility(View.INVISIBLE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            // The listener captures this bind's i, so it acts on whatever entry sits at that index
            // when the cancel fires.
            holder.followButton.setOnRelationCancelListener(new FollowImageView$OnRelationCancelListener() {
                @Override
                public void onRelationCanceled(long newRelation) {
                    // Only on the user's own list is the entry dropped: with 3 entries one cancel
                    // leaves 2 and sends nothing, and cancelling the last one sends the broadcast.
                    if (userId == UserInfo.getInstance().getUid()) {
                        followed.remove(followed.get(i));
                        if (followed.size() == 0) {
                            // The intent carries only the action no_followed_rl, with no extras.
                            Intent intent = new Intent();
                            intent.setAction("no_followed_rl");
                            mContext.sendBroadcast(intent);
                        }
                    } else {
                    	((FollowedItem)followed.get(i)).relation = (int) newRelation;
                    }
                }
            });
            // The target id goes in as a string, and this adapter is passed along with the context
            // and name.
            holder.followButton.setRelation(mContext, ((FollowedItem)followed.get(i)).relation, ""
                    + ((FollowedItem)followed.get(i)).userId, this, ((FollowedItem)followed.get(i)).userName);
        }
        return convertView;
    }

}
