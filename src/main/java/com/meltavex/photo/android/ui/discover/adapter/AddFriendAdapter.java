/*
 * Supplies the rows of a list of recommended users, each showing an avatar, verification icons, a
 * "new" badge, a name, an optional description and a follow button. setItems and addItems change a
 * shared item list under its own lock and then notify the list view. getView inflates a row or
 * reuses a recycled one through the ViewHolder stored in its tag, and bindItem fills it.
 * RecommendedFriendItem.fromJson builds items from server JSON. Relation changes made with the
 * follow button are written back into the item, so a later rebind of that row shows the new state.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddFriendAdapter extends BaseAdapter {
    /**
     * Holds only RecommendedFriendItem objects; getItemAt and getView cast on read, so any other
     * element type throws ClassCastException there.
     */
    private ArrayList items = new ArrayList();
    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Overwritten by every getView call, so it refers only to the row being bound in the current
     * call.
     */
    private ViewHolder viewHolder;

    public AddFriendAdapter(Activity activity) {
        this.activity = activity;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Sets each view both ways, shown or hidden, because a recycled row still carries the previous
     * item's state; for example, a row that showed a group icon must hide it for an item whose
     * groupVerifiedUrl is null.
     */
    private void bindItem(ViewHolder holder, final RecommendedFriendItem item) {
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.common_default_head;
        options.errorResId = R.drawable.common_default_head;
        // The raw head URL is turned into its 100x100 head-icon variant; the default head drawable
        // stands in while loading and on error.
        String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100, item.headUrl);
        holder.avatar.loadImage(url, options, null);
        String individualUrl = item.individualVerifiedUrl;
        String groupUrl = item.groupVerifiedUrl;
        // Only null hides an icon, so an empty URL string still makes the icon visible.
        if (individualUrl != null) {
            holder.individualVerifiedIcon.setVisibility(View.VISIBLE);
            holder.individualVerifiedIcon.setImageUri(individualUrl);
        } else {
            holder.individualVerifiedIcon.setVisibility(View.GONE);
        }

        if (groupUrl != null) {
            holder.groupVerifiedIcon.setVisibility(View.VISIBLE);
            holder.groupVerifiedIcon.setImageUri(groupUrl);
        } else {
            holder.groupVerifiedIcon.setVisibility(View.GONE);
        }

        if (item.isNew) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        holder.nameView.setText(item.userName);
        
        // A null or empty description collapses the text view with GONE, so it takes no space in
        // the row.
        if (item.description != null && item.description.length() > 0) {
            holder.descView.setText(item.description);
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        
        // Storing the new relation in the item means the next bind of this row passes it to
        // setRelation; the cast to int drops the upper bits of the long value.
        holder.followView.setOnRelationChangedListener(new OnRelationChangedListener()
        {
			@Override
            public void onRelationChanged(final long relation) 
            {
	            item.relation = (int)relation;
	            // Only relation values 1 and 0 send a statistics event, tagged with a fixed type
	            // parameter.
	            if(relation==1 || relation==0){
	            	HashMap<String, String> mHashMap = new HashMap<String, String>();
	            	mHashMap.put("type", "207");
	            	UmengStatistics.onEventWithParams(PhotoApplication.getApplication(), "AD-1004", mHashMap);
	            }
            }
        });
        // The user id goes in as a decimal string, and this adapter is passed along with the
        // activity and the user name.
        holder.followView.setRelation(activity, item.relation, "" + item.userId, this, item.userName);
    }
    
    /**
     * Valid indexes run from 0 to getCount() - 1; any other index throws
     * IndexOutOfBoundsException.
     */
    public final RecommendedFriendItem getItemAt(int index) {
        return (RecommendedFriendItem) items.get(index);
    }
    
    /**
     * The list is cleared and refilled inside one locked block, and the list view is notified only
     * after the lock is released.
     */
    public final void setItems(List newItems) {
        synchronized (items) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }
    /**
     * Appends without checking for duplicates, so a user already in the list appears twice.
     */
    public final void addItems(List newItems) {
        synchronized (items) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever setItems or addItems reorders or
        // shifts the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendedFriendItem item = (RecommendedFriendItem)items.get(position);

        View view;
        // A new row is inflated with no parent, given a holder that is kept in its tag, and bound;
        // a recycled row gets its holder back from the tag and is rebound with the current item.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.add_firend_list_item, null);
            viewHolder = new ViewHolder(view);

            bindItem(viewHolder, item);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();

            bindItem(viewHolder, item);
        }
        
        return view;
    }
    
    static class ViewHolder {
        RoundedImageView avatar;
        TextView nameView;
        TextView descView;
        FollowImageView followView;
        
        AutoAttachRecyclingImageView individualVerifiedIcon;
        AutoAttachRecyclingImageView groupVerifiedIcon;
        LinearLayout newBadge;

        ViewHolder(View container) {
            avatar = (RoundedImageView) container.findViewById(R.id.avatar);
            nameView = (TextView) container.findViewById(R.id.name);
            descView = (TextView) container.findViewById(R.id.desc);
            followView = (FollowImageView) container.findViewById(R.id.follow_button);
            container.findViewById(R.id.personality_layout);
            container.findViewById(R.id.photo_container);
            individualVerifiedIcon = (AutoAttachRecyclingImageView) container.findViewById(R.id.individual_verified);
            groupVerifiedIcon = (AutoAttachRecyclingImageView) container.findViewById(R.id.group_verified);
            newBadge = (LinearLayout)container.findViewById(R.id.new_badge);
        }
    }
    
	/**
	 * Public fields filled by fromJson; relation is also rewritten by the follow-button listener
	 * in bindItem.
	 */
	public static class RecommendedFriendItem{
        public int userId;
        public String headUrl;
        public String userName;
        public int bindStatus;
        public boolean isNew;
        public int relation;
        public String description;
        public String individualVerifiedUrl;
        public String groupVerifiedUrl;
        
        public static RecommendedFriendItem fromJson(JsonObject jsonObject) 
        {
            RecommendedFriendItem item = new RecommendedFriendItem();
            // The number is cast to int, so a value outside the int range wraps.
            item.userId = (int) jsonObject.getNum("user_id");
            item.userName = jsonObject.getString("user_name");
            item.headUrl = jsonObject.getString("head_url");
            item.isNew = jsonObject.getBool("is_new");
            
            // desc and relation are read only when present; without them, description stays null
            // and relation stays 0.
            if(jsonObject.containsKey("desc")){
            	item.description = jsonObject.getString("desc");
            }
            
            item.bindStatus = (int) jsonObject.getNum("is_bind");
            
            if(jsonObject.containsKey("relation")){
            	item.relation = (int) jsonObject.getNum("relation");
            }
            // A verified-info object is optional; when it exists, its "url" becomes the icon URL
            // that bindItem shows.
            if (jsonObject.getJsonObject("verified_individual_info") != null) {
                item.individualVerifiedUrl = jsonObject.getJsonObject("verified_individual_info").getString("url");
            }
            if (jsonObject.getJsonObject("verified_group_info") != null) {
                item.groupVerifiedUrl = jsonObject.getJsonObject("verified_group_info").getString("url");
            }
            return item;
        }
    }
}
