package com.meltavex.photo.android.ui.publisher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.List;

/**
 * Grid of picked photos; when the list is empty a single "add" tile stands in its place.
 */
public class PublisherPhotoAdapter extends BaseAdapter {
	private List photoInfoList;
	private LayoutInflater inflater;
	private int itemWidth = -1;

	public PublisherPhotoAdapter(Context context, List photoInfoList) {
		this.inflater = LayoutInflater.from(context);
		this.photoInfoList = photoInfoList;
	}
	
	@Override
	public int getCount() {
		// one extra slot for the "add" item when the list is empty
		int count = photoInfoList.size();
		// A non-empty list gets no extra slot, so the add tile only ever shows as position 0 of an
		// empty list.
		if(count > 0) {
			count = count;
		} else {
			count = count + 1;
		}			
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the list, such as the add tile, return null.
		if(position < photoInfoList.size())
			return photoInfoList.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublisherPhotoAdapter$ViewHolder holder;
		// The add tile is always inflated fresh so a recycled photo view is never reused for it.
		if (convertView == null || position == photoInfoList.size()) {
			convertView = inflater.inflate(R.layout.item_layout_publisher_photo, null);
			holder = new PublisherPhotoAdapter$ViewHolder((byte) 0);
			holder.thumbnail = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.thumbnail);
			convertView.setTag(holder);
		} else {
			holder = (PublisherPhotoAdapter$ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams lp = null;
		// With a width of -1 the layout's own size is kept; otherwise height is 90% of width, e.g.
		// 200 gives 180.
		if(itemWidth != -1) {
			lp = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 9 /10) ;
			holder.thumbnail.setLayoutParams(lp);
		}
		
		if (position == photoInfoList.size()) {
			holder.thumbnail.setImageResource(R.drawable.publisher_add_bg);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			PhotoInfoModel photoInfo = (PhotoInfoModel) photoInfoList.get(position);
			// A width still unset falls back to 60dp and is kept for later calls, so decode size
			// and later tiles use it.
			if(itemWidth <= 0) itemWidth = Methods.dpToPx(60);
			LoadOptions options = new LoadOptions();
			options.setSize(itemWidth,itemWidth);
			options.placeholderResId = R.drawable.default_photo_icon;
			options.errorResId = R.drawable.default_photo_icon;
			holder.thumbnail.loadImage(
				RecyclingUtils.Scheme.FILE.wrap(photoInfo.filePath), options, null
			);
		}
		return convertView;
	}
}
