/*
 * Supplies list rows for users, each with an avatar, name, description, verification icons, a
 * follow button and, optionally, a strip of photo tiles. The showPhotos flag, fixed at
 * construction, decides whether ViewHolder collects and sizes the three photo views and whether
 * bindItem fills them. Tapping the avatar, the name or the description opens that user's home
 * page. Tapping a photo goes through openItem, which picks a feed terminal or a journal viewer by
 * photo type. Rows are recycled through the holder in each view's tag, as in the other list
 * adapters.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class CommonUserListAdapter extends BaseAdapter {
    private ArrayList items = new ArrayList();
    private LayoutInflater mInflater;
    private ViewHolder viewHolder;
    /**
     * Read both when holders are built and in bindItem, so it must not become true after rows
     * exist: holders built with it false have a null photoViews.
     */
    boolean showPhotos = true;
    Activity activity;
    public CommonUserListAdapter(Activity activity, boolean showPhotos) {
        this.activity = activity;
        this.showPhotos = showPhotos;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        RoundedImageView avatar;
        TextView nameView;
        TextView descView;
        FollowImageView followView;
        private View photoContainer;
        /**
         * Null when showPhotos is false; otherwise it holds the three tiles p1, p2 and p3 in
         * display order.
         */
        List photoViews;
        AutoAttachRecyclingImageView individualVerifiedIcon;
        AutoAttachRecyclingImageView groupVerifiedIcon;

        ViewHolder(CommonUserListAdapter adapter, View container) {
            avatar = (RoundedImageView) container.findViewById(R.id.avatar);
            nameView = (TextView) container.findViewById(R.id.name);
            descView = (TextView) container.findViewById(R.id.desc);
            followView = (FollowImageView) container.findViewById(R.id.follow_button);
            container.findViewById(R.id.personality_layout);
            photoContainer = container.findViewById(R.id.photo_container);
            individualVerifiedIcon =  (AutoAttachRecyclingImageView) container.findViewById(R.id.user_individual_verified);
            groupVerifiedIcon = (AutoAttachRecyclingImageView)container.findViewById(R.id.user_group_verified);

            if (adapter.showPhotos) {
                container.findViewById(R.id.photo_panel).setVisibility(View.VISIBLE);
                photoViews = new ArrayList();
                photoViews.add((AutoAttachRecyclingImageView)container.findViewById(R.id.p1));
                photoViews.add((AutoAttachRecyclingImageView)container.findViewById(R.id.p2));
                photoViews.add((AutoAttachRecyclingImageView)container.findViewById(R.id.p3));
                // The photo container is hidden and the photo panel is shown instead.
                photoContainer.setVisibility(View.GONE);
                for (int i = 0; (i<photoViews.size()); i++) {
                    ImageView img = (ImageView)photoViews.get(i);
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)img.getLayoutParams();
                    // Each tile gets an equal share of the short screen side after n + 1 gaps of 2
                    // dp. With 3 tiles, a 1080 px side and 2 dp equal to 4 px: (1080 - 16) / 3 =
                    // 354 px, using integer division.
                    llp.height = (AppInfo.screenShortSide - Methods.dpToPixels(2) * (photoViews.size() + 1)) / photoViews.size();
                    img.setLayoutParams(llp);
                    // Tiles start out invisible but still take up space; bindItem shows those that
                    // have a photo.
                    img.setVisibility(View.INVISIBLE);
                }

            }
        }
    }
    
    /**
     * The listener is set after setRelation and installs a new listener on each call, because the
     * callback calls this method again.
     */
    private void bindFollowView(final FollowImageView followView, final CommonUserItem item){
        followView.setRelation(activity, item.relation, "" + item.userId, this, "" + item.userName);
        followView.setOnRelationChangedListener(new OnRelationChangedListener()
        {
			@Override
            public void onRelationChanged(final long relation) 
			{
				// store the new relation and rebind on the UI thread
				activity.runOnUiThread(new Runnable()
				{
					@Override
                    public void run() {
						item.relation = relation;
						bindFollowView(followView, item);
                    }
				});
	            
            }
        });
    }

    /**
     * Sets each view in the row, shown or hidden, because a recycled row keeps the state left by
     * the previous item.
     */
    private void bindItem(ViewHolder holder, final CommonUserItem item) {
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.common_default_head;
        options.errorResId = R.drawable.common_default_head;
        // Uses the 120x120 head-icon variant, with the default head drawable as placeholder and on
        // error.
        String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120, item.headUrl);
        holder.avatar.loadImage(url, options, null);
        // The avatar, the name and the description all open the same user home page.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterPersonHomePageUtil.enterPersonHomePage(activity, item.userId, item.userName);
            }
        });
        holder.nameView.setText(item.userName);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterPersonHomePageUtil.enterPersonHomePage(activity, item.userId, item.userName);
            }
        });
        
        if (item.individualVerifiedUrl != null) {
            holder.individualVerifiedIcon.setVisibility(View.VISIBLE);
            holder.individualVerifiedIcon.setImageUri(item.individualVerifiedUrl);
        } else {
            holder.individualVerifiedIcon.setVisibility(View.GONE);
        }

        if (item.groupVerifiedUrl != null) {
            holder.groupVerifiedIcon.setVisibility(View.VISIBLE);
            holder.groupVerifiedIcon.setImageUri(item.groupVerifiedUrl);
        } else {
            holder.groupVerifiedIcon.setVisibility(View.GONE);
        }
        if (item.description != null && item.description.length() > 0) {
            holder.descView.setText(item.description);
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnterPersonHomePageUtil.enterPersonHomePage(activity, item.userId, item.userName);
                }
            });
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // Fills min(photos, tiles) tiles and hides the rest. For example, with 2 photos and 3
        // tiles, sz is 2, so tiles 0 and 1 load and tile 2 becomes invisible; item.photos must be
        // non-null here.
        if (showPhotos) {
            int sz1 = item.photos.size();
            int sz2 = holder.photoViews.size();
            int sz = (sz1 < sz2) ? sz1 : sz2;
            int id = 0;
            for (id = 0; id < sz; id++) {
                final CommonUserItem.PhotoInfo info = (CommonUserItem.PhotoInfo)item.photos.get(id);
                long journalId = info.id;
                // The type and id are copied into finals for the click listener, so each tile
                // opens its own photo.
                final int openType = info.type;
                String photoUrl = info.url;
                photoUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, photoUrl);
                AutoAttachRecyclingImageView imgView = (AutoAttachRecyclingImageView)holder.photoViews.get(id);
                imgView.setVisibility(View.VISIBLE);
                LoadOptions recommendpicOptions = new LoadOptions();
                // The placeholder colour covers the tile while the 200x200 variant loads or if it
                // fails.
                recommendpicOptions.placeholderResId = R.color.photo_placeholder;
                recommendpicOptions.errorResId = R.color.photo_placeholder;
                imgView.loadImage(photoUrl, recommendpicOptions, null);
                final long jid = journalId;
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openItem(jid, openType);
                    }
                });
            }

            // Continues from the index where the first loop stopped.
            for ( ; id < sz2; id++){
                ((AutoAttachRecyclingImageView)holder.photoViews.get(id)).setVisibility(View.INVISIBLE);
            }
        }
        // The follow button is hidden on the signed-in user's own row, compared by uid.
        if(item.userId == UserInfo.getInstance().getUid())
        {
        	holder.followView.setVisibility(View.INVISIBLE);
        }
        else
        {
        	holder.followView.setVisibility(View.VISIBLE);
        	bindFollowView(holder.followView, item);
        }
        bindFollowView(holder.followView, item);
    }

    /**
     * Type 0 records a statistics event and opens the feed terminal for the id. Type 1 opens the
     * journal viewer with journal_id set and is_local_draft set to false. Any other type does
     * nothing.
     */
    final void openItem(long id, int type) {
        switch(type) {
            case 0:
                UmengStatistics.onEvent(PhotoApplication.getApplication(), "AD-1011");
                FeedTerminalFragmentHelper.openFeedTerminal(activity, id, "\u7167\u7247");
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putLong("journal_id", id);
                bundle.putBoolean("is_local_draft", false);
                TerminalActivity.start(activity, JournalFeedViewerFragment
                        .class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Valid indexes run from 0 to getCount() - 1; other indexes throw.
     */
    public final CommonUserItem getItemAt(int index) {
        return (CommonUserItem) items.get(index);
    }

    /**
     * The list is replaced under its lock, and the view is notified after the lock is released.
     */
    public final void setItems(List newItems) {
        synchronized (items) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }
    /**
     * Appends without removing duplicates.
     */
    public final void addItems(List newItems) {
        synchronized (items) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    //BaseAdapter interfaces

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
        // The id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonUserItem item = (CommonUserItem)items.get(position);

        View view;
        // A new row is inflated and gets a holder built from the current showPhotos; a recycled
        // row reuses the holder from its tag.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.public_user_list_item, null);
            viewHolder = new ViewHolder(this, view);
            bindItem(viewHolder, item);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
            bindItem(viewHolder, item);
        }
        return view;
    }

    /**
     * Public data filled elsewhere; photos holds PhotoInfo objects, and relation is rewritten by
     * the follow-button listener.
     */
    public static class CommonUserItem {
        public long userId;
        public long relation;
        public String headUrl;
        public String userName;
        public String description;
        public List photos;
        public String individualVerifiedUrl;
        public String groupVerifiedUrl;
        /**
         * id is opened as a feed or as a journal, depending on type, by openItem.
         */
        public static class PhotoInfo {
            public long id;
            public int type;
            public String url;

            public PhotoInfo(long photoId, int photoType, String photoUrl) {
                id = photoId;
                type = photoType;
                url = photoUrl;
            }
        }

    }
}
