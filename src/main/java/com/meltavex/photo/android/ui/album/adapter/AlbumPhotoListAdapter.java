/*
 * Groups a flat list of photos into rows of up to three for a ListView, with one list row per
 * group. The constructor and replacePhotos rebuild every row from the photos list. addPhotos
 * instead appends the new photos to photos and adds rows made only from those new ones. getCount
 * reports the number of rows. getView gives each row's line view that row's photos, plus the whole
 * photos list, the row position and the inbox id set through setInboxId. Callers change the data
 * through replacePhotos or addPhotos, each of which calls notifyDataSetChanged.
 */
package com.meltavex.photo.android.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.album.view.AlbumPhotoItemLineView;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoListAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Every photo added so far, in order; getView passes this whole list to each row's line view.
     */
    private List photos;
    /**
     * Each entry is a list of one to three photos, and rows.size() is the number of list rows.
     */
    private List rows;
    /**
     * Passed unchanged to each line view; it stays 0 until setInboxId is called.
     */
    private int inboxId;
    public AlbumPhotoListAdapter(Context context, List list) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        photos = new ArrayList<>();
        rows = new ArrayList<>();
        photos.addAll(list);
        buildRows();
    }

    public final void setInboxId(int inboxId) {
        this.inboxId = inboxId;
    }

    /**
     * Builds rows from the given batch alone, so a partial last row from earlier photos stays
     * partial: 4 existing photos plus 2 new ones give rows (3,1,2).
     */
    private void appendRows(List list) {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // Rounds up to whole rows: 7 photos give 3 rows (3,3,1), and 6 photos give 2 rows
        // (3,3), so no empty row is added.
        int rowCount = (list.size() + 2) / 3;
        int currentPictureIndex = 0;
        // 注意一点：此处图片的index和具体缓存在photos中的位置是有区别的，不可弄混!
        for (int i = 0; i < rowCount; i++) {
            // 构造一行
            // 没布满一行，或者没到数据的末尾
            int picturesEachRow = 0;
            ArrayList currentList = new ArrayList<>();
            while (picturesEachRow < 3 && currentPictureIndex < list.size()) {
                currentList.add(list
                        .get(currentPictureIndex));
                currentPictureIndex++;
                picturesEachRow++;
            }
            rows.add(currentList);
        }
    }

    private void buildRows() {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // Same rule as appendRows: whole rows only, so an empty list yields no row.
        int rowCount = (photos.size() + 2) / 3;
        int currentPictureIndex = 0;
        for (int i = 0; i < rowCount; i++) {
            // 构造一行
            // 没布满一行，或者没到数据的末尾
            int picturesEachRow = 0;
            List currentList = new ArrayList<>();
            while (picturesEachRow < 3 && currentPictureIndex < photos.size()) {
                currentList.add(photos
                        .get(currentPictureIndex));
                currentPictureIndex++;
                picturesEachRow++;
            }
            rows.add(currentList);
        }
    }

    public final void replacePhotos(List list) {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (rows == null) {
            rows = new ArrayList<>();
        }
        // buildRows only appends, so without rows.clear() the old rows would stay ahead of the new
        // ones.
        photos.clear();
        rows.clear();
        photos.addAll(list);
        buildRows();
        notifyDataSetChanged();
    }
    public final void addPhotos(List list) {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (rows == null) {
            rows = new ArrayList<>();
        }
        photos.addAll(list);
        // Only the new batch is turned into rows here; rebuilding from photos would duplicate the
        // rows that already exist.
        appendRows(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumPhotoListAdapter$ViewHolder holder = null;
        if (convertView == null) {
            // Inflates without a parent and stores the holder as the view's tag, so a recycled
            // view skips findViewById.
            convertView = mInflater.inflate(R.layout.photo_list_item, null);
            holder = new AlbumPhotoListAdapter$ViewHolder(this);
            holder.lineView = (AlbumPhotoItemLineView) convertView.findViewById(R.id.newfeed_photolist_item_lineview);
            convertView.setTag(holder);
        } else {
            holder = (AlbumPhotoListAdapter$ViewHolder) convertView.getTag();
        }
        holder.lineView.setFeedData(inboxId, position, photos);
        // Rows are looked up by list position, so position must be below getCount().
        holder.lineView.bindPhotos((List) rows.get(position));
        return convertView;
    }
}
