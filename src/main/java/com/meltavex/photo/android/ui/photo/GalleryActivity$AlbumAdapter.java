/*
 * Feeds the album drop-down list from the activity's albums field and adds one leading row that
 * stands for all photos, so list position p maps to albums entry p - 1. getView fills a recycled
 * row with a cover, a title and a photo count. Its click handler builds a new id list for
 * selectedAlbumIds and calls switchAlbums with the new and old lists. It then stores the choice
 * through saveSelectedAlbum and closes the popup.
 */
package com.meltavex.photo.android.ui.photo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import com.meltavex.photo.android.R;

class GalleryActivity$AlbumAdapter extends BaseAdapter {
    final GalleryActivity activity;

    GalleryActivity$AlbumAdapter(GalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Example: three albums give four rows, and a null list gives zero rows with no extra row.
        return activity.albums == null ? 0 : activity.albums.size() + 1; // albums列表不包含“全部照片”这一项
    }

    @Override
    public Object getItem(int position) {
        return activity.albums == null ? null : (AlbumItem) activity.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (activity.albums == null) {
            return null;
        }

        GalleryActivity$AlbumHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.gallery_album_item, null);
            // -1 is MATCH_PARENT, so each row spans the list width at a fixed height of 75dp.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, Methods.dpToPixels(75)));

            holder = new GalleryActivity$AlbumHolder();
            holder.thumbnail = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.album_cover_iv);
            holder.titleText = (TextView) convertView.findViewById(R.id.album_name_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.photo_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (GalleryActivity$AlbumHolder) convertView.getTag();
            // The thumbnail's view id records the position the row last showed. When a recycled
            // row comes back for another position, the old bitmap is cleared so it does not show
            // under the new cover while that cover loads.
            if (holder.thumbnail.getId() != position) {
                holder.thumbnail.setImageBitmap(null);
            }
        }
        holder.thumbnail.setId(position);

        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.local_photo_placeholder;
        options.errorResId = R.drawable.local_photo_placeholder;

        final AlbumItem album;

        if (position == 0) { // “全部照片”
            // The leading row uses the cover of the first real album.
            holder.thumbnail.loadImage(RecyclingUtils.Scheme.FILE.wrap(((AlbumItem) activity.albums.get(0)).previewImagePath), options, null);
            holder.titleText.setText("\u5168\u90e8\u56fe\u7247");

            int totalPhotoCount = 0;
            // Sums imageNum over every album, e.g. albums of 120 and 35 photos show 155.
            for (AlbumItem item : (ArrayList<AlbumItem>) activity.albums) {
                totalPhotoCount = item.imageNum + totalPhotoCount;
            }
            holder.countText.setText("" + totalPhotoCount);

            album = null;
        } else {
            // 减1是因为albums列表不包含“全部照片”这一项
            album = (AlbumItem) activity.albums.get(position - 1);
            holder.thumbnail.loadImage(RecyclingUtils.Scheme.FILE.wrap(album.previewImagePath), options, null);
            holder.titleText.setText(album.albumName);
            holder.countText.setText("" + album.imageNum);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList constantNewAlbumIds = new ArrayList();
                ArrayList constantOldAlbumIds = new ArrayList();

                if (position == 0) { // 所有照片
                    // The view switches to all photos only while at most one album id is selected.
                    // With several ids selected, the tap just closes the popup.
                    if (activity.selectedAlbumIds == null || activity.selectedAlbumIds.size() <= 1) {
                        constantNewAlbumIds.addAll(activity.allAlbumIds);
                        // The old selection is copied before selectedAlbumIds is replaced, because
                        // switchAlbums uses it to remove those albums' items from displayItems.
                        constantOldAlbumIds.addAll(activity.selectedAlbumIds);
                        activity.switchAlbums(constantNewAlbumIds, constantOldAlbumIds);
                        activity.selectedAlbumIds = constantNewAlbumIds;
                        activity.saveSelectedAlbum(null);
                    }
                } else if (album == null || activity.selectedAlbumIds == null || activity.selectedAlbumIds.size() != 1
                        || album.albumId != activity.selectedAlbumIds.get(0)) {
                    // 选中的相册不是已经选中的唯一一个相册
                    constantNewAlbumIds.add(album.albumId);
                    // The old ids are captured before the reassignment below, for the same removal
                    // step in switchAlbums.
                    constantOldAlbumIds.addAll(activity.selectedAlbumIds);
                    activity.switchAlbums(constantNewAlbumIds, constantOldAlbumIds);
                    // selectedAlbumIds must hold the new list before saveSelectedAlbum runs,
                    // because that method persists the field.
                    activity.selectedAlbumIds = constantNewAlbumIds;
                    activity.saveSelectedAlbum(album);
                }

                // The popup closes on every tap, including taps that change nothing.
                activity.albumPopup.dismiss();
                activity.albumArrow.setImageResource(R.drawable.gallery_album_arrow_down);
            }
        });

        return convertView;
    }
}
