/*
 * Shows the users who liked an item, one row each with avatar, name, relative like time and a
 * follow button. The button is hidden on the current user's own row. On other rows it is bound to
 * the record's relation type. When that relation changes, the new value is written back into the
 * record on the UI thread, a statistics event is logged, and the button is bound again. Tapping an
 * avatar opens that user's home page by name.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LikeUserListAdapter extends BaseAdapter {
    List likeInfos;
    Context mContext;
    private LayoutInflater mInflater;

    /**
     * Copies the given list into a new ArrayList, so the caller's later changes do not show here;
     * a null list makes addAll throw.
     */
    public LikeUserListAdapter(Context context, List list) {

        mContext = context;
        likeInfos = new ArrayList();
        likeInfos.addAll(list);
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties the current list and copies the new records in before refreshing; the null guard
     * rebuilds the list if it is ever null.
     */
    public final void replaceLikeInfos(List likeInfos) {
        if (this.likeInfos == null) {
            this.likeInfos = new ArrayList();
        }

        this.likeInfos.clear();
        this.likeInfos.addAll(likeInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return likeInfos != null ? likeInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are read from likeInfos directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LikeUserListAdapter$ViewHolder holder;
        // Only a new row is inflated and has its children found; the holder goes into the tag so
        // recycled rows reuse it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.like_user_list_item, null);
            holder = new LikeUserListAdapter$ViewHolder(this);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.like_user_name);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.like_time);
            holder.avatarView = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.like_user_avatar);
            holder.followView = (FollowImageView) convertView
                    .findViewById(R.id.image_follow);
            convertView.setTag(holder);
        } else {
            holder = (LikeUserListAdapter$ViewHolder) convertView.getTag();
        }
        LoadOptions lo = new LoadOptions();
        lo.placeholderResId = R.drawable.common_default_head;
        lo.errorResId = R.drawable.common_default_head;

        String imageUrl = NewsfeedImageHelper
                .getInstance()
                .getImageUrlForType(
                        NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100,
                        ((NewsfeedItem$LikeInfo) likeInfos.get(position)).headUrl);

        holder.avatarView.loadImage(imageUrl, lo, null);
        // The avatar's tag holds the head URL as a string, which becomes "null" when headUrl is
        // null.
        holder.avatarView.setTag(String
                .valueOf(((NewsfeedItem$LikeInfo) likeInfos.get(position)).headUrl));
        holder.nameText.setText(((NewsfeedItem$LikeInfo) likeInfos.get(position)).name);
        holder.timeText.setText(DateFormat
                .formatRelativeTime(((NewsfeedItem$LikeInfo) likeInfos
                        .get(position)).time));
        new StringBuilder("userId = ").append(((NewsfeedItem$LikeInfo) likeInfos.get(position)).userId)
                .append("  relation = ").append(((NewsfeedItem$LikeInfo) likeInfos.get(position)).type);

        // 不显示自己的关注按钮
        if (((NewsfeedItem$LikeInfo) likeInfos.get(position)).userId == UserInfo.getInstance().getUid()) {
            holder.followView.setVisibility(View.GONE);
        } else {
            // Visibility is set on both branches because a recycled row may have been hidden for
            // the current user.
            holder.followView.setVisibility(View.VISIBLE);
            bindFollowView(holder.followView, (NewsfeedItem$LikeInfo) likeInfos.get(position));
        }

        bindFollowView(holder.followView, (NewsfeedItem$LikeInfo) likeInfos.get(position));

        // The handler looks the record up by position at tap time; it does nothing when the record
        // or its name is null.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeInfos.get(position) != null
                        && ((NewsfeedItem$LikeInfo)likeInfos.get(position)).name != null)
                    EnterPersonHomePageUtil.openPersonHomePage(
                            mContext, 0,
                            ((NewsfeedItem$LikeInfo) likeInfos.get(position)).name,
                            1);
            }
        });

        return convertView;
    }

    /**
     * Sets the button's relation from info.type, with the user id as a decimal string, and listens
     * for changes. The callback runs its work on the UI thread, so mContext must be an Activity or
     * the cast throws. There it logs the event, stores the new relation in info.type (narrowed
     * from long to int) and calls this method again to rebind with the new value.
     */
    final void bindFollowView(final FollowImageView view,
                              final NewsfeedItem$LikeInfo info) {
        view.setRelation(mContext, info.type, Long.toString(info.userId),
                null, info.name);
        view.setOnRelationChangedListener(new OnRelationChangedListener() {
            @Override
            public final void onRelationChanged(final long relation) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final HashMap map = new HashMap();
                        map.put("param", "105");
                        UmengStatistics.logEvent(mContext, "AD-1004", map);
                        info.type = (int) relation;
                        bindFollowView(view, info);
                    }
                });
            }
        });
    }
}
