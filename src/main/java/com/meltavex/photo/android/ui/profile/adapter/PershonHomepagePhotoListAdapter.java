/*
 * Backs a list in which each row shows up to three photos, made by splitting a flat photo list
 * into groups of three. setPhotos replaces the flat list and appendPhotos extends it; both rebuild
 * every row from the start and notify the list. getView passes each row's group, the shared feed
 * item list and the owner values from setOwnerInfo to the row view. addLike and removeLike change
 * the like state of those shared feed items in place.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.ui.profile.view.PersonHomePageThreePhotoOneLineView;

import java.util.ArrayList;
import java.util.List;

public class PershonHomepagePhotoListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Owned by the adapter: the constructor and the setters copy elements into it instead of
     * keeping the caller's list.
     */
    private List photoList;
    /**
     * Each element is a List of one to three consecutive photos from photoList.
     */
    private List rowList;
    /**
     * Kept by reference, so like edits here show up in the caller's list; it must be non-null
     * before addLike or removeLike runs, since both iterate it directly.
     */
    private List newsfeedItems;
    private long ownerId;
    private long sourceId;
    private String sourceName;
    private boolean showOwnerActions;

    /**
     * The context must be non-null because the inflater is fetched from it.
     */
    public PershonHomepagePhotoListAdapter(Context context, List photoList, List newsfeedItems) {
        // like/unlike receivers are created here but never registered
        new PershonHomepagePhotoListAdapter$1(this);
        new PershonHomepagePhotoListAdapter$2(this);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.photoList = new ArrayList();
        rowList = new ArrayList();
        this.newsfeedItems = newsfeedItems;
        // With a null photo list the adapter starts with zero rows.
        if (photoList != null) {
            this.photoList.addAll(photoList);
            groupIntoRows();
        }
    }

    /**
     * Appends to rowList without clearing it, so every caller clears or freshly creates rowList
     * first; otherwise rows would be duplicated.
     */
    private void groupIntoRows() {
        if (rowList == null) {
            rowList = new ArrayList();
        }
        // Example: 7 photos give rowNum 3 and rows of 3, 3 and 1; 6 photos also give rowNum 3, but
        // the third group is empty.
        int rowNum = (photoList.size() / 3) + 1;
        int index = 0;
        for (int i = 0; i < rowNum; i++) {
            List componentPhotos = new ArrayList();
            for (int j = 0; j < 3 && index < photoList.size(); j++, index++) {
                componentPhotos.add(photoList.get(index));
            }
            // Drops the empty group the +1 produces when the photo count is a multiple of three,
            // zero included.
            if (componentPhotos.size() > 0) {
                rowList.add(componentPhotos);
            }
        }
    }

    /**
     * The values are read only in getView and nothing is notified here, so rows already on screen
     * keep the old values until they are rebound.
     */
    public final void setOwnerInfo(long ownerId, long sourceId, String sourceName, boolean showOwnerActions) {
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.showOwnerActions = showOwnerActions;
    }

    /**
     * Feed items are matched by their feedId against newsfeedId, and every match gets the
     * like. The row views are not refreshed from here.
     */
    public final void addLike(long newsfeedId, NewsfeedItem$LikeInfo likeInfo) {
        for (int i = 0; i < newsfeedItems.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) newsfeedItems.get(i);
            if (item.feedId == newsfeedId) {
                // The list is created lazily, so the first like on an item without a like list is
                // still stored.
                if (item.likeList == null) {
                    item.likeList = new ArrayList<NewsfeedItem$LikeInfo>();
                }
                // There is no duplicate check: the same like applied twice adds two entries and
                // raises likeCount by two.
                item.likeCount++;
                item.isLike = true;
                item.likeList.add(likeInfo);
            }
        }
    }

    /**
     * Also matched by the item's feedId. Entries whose userId equals likeId are removed.
     */
    public final void removeLike(long newsfeedId, long likeId) {
        for (int i = 0; i < newsfeedItems.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) newsfeedItems.get(i);
            if (item.feedId == newsfeedId) {
                // The null check sits in the loop condition, so an item without a like list is
                // skipped.
                for (int j = 0; item.likeList != null && j < item.likeList.size(); j++) {
                    if (item.likeList.get(j).userId == likeId) {
                        // isLike is cleared as soon as any entry matches, even if likes by other
                        // users remain.
                        item.isLike = false;
                        item.likeList.remove(j);
                        item.likeCount--;
                        // Steps back so the element shifted into slot j is checked next; without
                        // this, the second of two adjacent matches would be skipped.
                        j--;
                    }
                }
            }
        }
    }

    /**
     * Both lists are cleared before addAll, so a null argument throws after the old contents are
     * already gone.
     */
    public final void setPhotos(List photoList) {
        if (this.photoList == null) {
            this.photoList = new ArrayList();
        }
        if (this.rowList == null) {
            this.rowList = new ArrayList();
        }
        this.photoList.clear();
        this.rowList.clear();
        this.photoList.addAll(photoList);
        groupIntoRows();
        notifyDataSetChanged();

    }

    /**
     * Rows are regrouped from scratch because the last row may be partial: 5 photos (rows 3 and 2)
     * plus 2 more become 7, grouped 3, 3 and 1.
     */
    public final void appendPhotos(List photoList) {
        if (this.photoList == null) {
            this.photoList = new ArrayList();
        }
        if (this.rowList == null) {
            this.rowList = new ArrayList();
        }
        this.photoList.addAll(photoList);
        // Must run before groupIntoRows, which only appends.
        this.rowList.clear();
        groupIntoRows();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts rows, not photos.
        return rowList != null ? this.rowList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PershonHomepagePhotoListAdapter$ViewHolder holder = null;
        // Only a new row inflates the layout and tags a holder; a recycled row reads its holder
        // back from the tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.person_home_page_photo_linearlayout, null);
            holder = new PershonHomepagePhotoListAdapter$ViewHolder();
            holder.photoLine = (PersonHomePageThreePhotoOneLineView) convertView
                    .findViewById(R.id.person_home_page_photo_linear_layout);
            convertView.setTag(holder);
        } else {
            holder = (PershonHomepagePhotoListAdapter$ViewHolder) convertView.getTag();
        }
        List item = (List) rowList.get(position);
        // Every row receives the whole newsfeedItems list along with its own group of photos and
        // its position.
        holder.photoLine.bindPhotos(item, this.newsfeedItems, position, ownerId, sourceId, sourceName, showOwnerActions);

        return convertView;
    }
}
