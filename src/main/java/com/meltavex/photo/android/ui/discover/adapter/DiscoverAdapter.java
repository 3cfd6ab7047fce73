/*
 * Builds the discover page as a list of five kinds of rows: a section title, a horizontal strip of
 * groups, a pair of picks covers, a single tag photo and a pair of hashtag labels. Each list
 * position maps to a HashMap whose Integer key is the row type and whose value is that row's data,
 * so getItemViewType and getView read the same key. Taps go to one listener class that switches on
 * the tapped view's id to log a statistics event and open the album picks, photo picks or hashtag
 * page for its Tag.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.discover.data.Tag;
import com.meltavex.photo.android.ui.discover.ui.DiscoverJXAlbumFragment;
import com.meltavex.photo.android.ui.discover.ui.DiscoverJXPhotoFragment;
import com.meltavex.photo.android.ui.discover.view.HorizontalListView;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private SparseArray sections; // one HashMap per ListView item, keyed by its view type
	Context mContext;

	/**
	 * The array is used directly and positions are looked up as its keys, so rows are found only
	 * when the keys run from 0 to size minus 1.
	 */
	public DiscoverAdapter(Context context, SparseArray array) {
		sections = array;
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	public static class ViewHolderGroup {
		HorizontalListView horizontalList;
	}

	public static class ViewHolderChoice {
		AutoAttachRecyclingImageView leftCover;
		TextView leftLabel;
		AutoAttachRecyclingImageView rightCover;
		TextView rightLabel;
	}

	public static class ViewHolderTitle {
		TextView titleText;
	}

	public static class ViewHolderTagPhotoList {
		AutoAttachRecyclingImageView cover;
		TextView nameText;
	}

	public static class ViewHolderTagList {
		TextView leftTagText;
		TextView rightTagText;
	}
	
	/**
	 * One class serves every tappable view; the action depends on the tapped view's id, not on the
	 * row type, and the Tag is fixed when the row is bound.
	 */
	class clickEvent implements View.OnClickListener {
    	private Tag clickedTag;
    	clickEvent(Tag _tag){
    		clickedTag = _tag;
    	}
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// The single-photo cover logs BD_3006 with the tag name as its parameter, then opens
			// the photo picks for that tag.
			case R.id.newsfeed_top_recommend_single_photo:
				if(clickedTag!=null&&clickedTag.tagName!=null){
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("活动", clickedTag.tagName);
					UmengStatistics.logEventWithParams(mContext, "BD_3006", map);
				}
				openJxPhotos(clickedTag);
				break;
			// The left picks cover logs BD_3004 and opens the album picks page for the tag name.
			case R.id.newsfeed_topccommend_group1:
				if(clickedTag!=null){
					UmengStatistics.logEvent(mContext, "BD_3004");
					Bundle bundle = new Bundle();
					bundle.putString("tag_name", clickedTag.tagName);
					DiscoverJXAlbumFragment.launch(mContext, bundle);
				}
				break;
			// The right picks cover logs BD_3005 even when the tag is null; openJxPhotos then does
			// nothing.
			case R.id.newsfeed_top_recommend_single_photo1:
				UmengStatistics.logEvent(mContext, "BD_3005");
				openJxPhotos(clickedTag);
				break;
			
			// Both hashtag labels log the same BD_3006 event as the photo cover but open the
			// hashtag page instead.
			case R.id.newsfeed_top_recommend_tag1:
			case R.id.newsfeed_top_recommend_tag2:
				if(clickedTag!=null&&clickedTag.tagName!=null){
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("活动", clickedTag.tagName);
					UmengStatistics.logEventWithParams(mContext, "BD_3006", map);
				}
				openHashTagPage(clickedTag);
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A null tag makes this a no-op; otherwise the tag name goes under tag_name.
	 */
	final synchronized void openJxPhotos(Tag _tag_obj) {
		if(_tag_obj!=null){
			Bundle bundle = new Bundle();
			bundle.putString("tag_name", _tag_obj.tagName);
			DiscoverJXPhotoFragment.launch(mContext, bundle);
		}
	}

	/**
	 * Trims the name, drops every space and every # and wraps the rest in #, so " #city walk "
	 * becomes "#citywalk#"; null gives an empty string, so setText never receives null.
	 */
	private synchronized String formatTagName(String tagName) {
		String name = null;
		if (tagName != null) {
			String tmp = tagName.trim().replaceAll(" ", "")
					.replaceAll("#", "");
			name = new StringBuffer().append("#").append(tmp).append("#")
					.toString();
		}
		return (name == null) ? "" : name;
	}

	/**
	 * Passes the name under tagName, not the tag_name key the picks pages use, and sets
	 * is_show_share to false.
	 */
	final synchronized void openHashTagPage(Tag _tag_obj) {
		if(_tag_obj!=null){
			Bundle bundle = new Bundle();
			bundle.putString("tagName", _tag_obj.tagName);
			bundle.putBoolean("is_show_share", false);
			HashTagMainFragment.start(mContext, bundle);
		}
	}

	/**
	 * Returns null when sections is null or the index is at or beyond its size.
	 */
	private HashMap getSection(int index) {
		return (null != sections && index < sections.size()) ? (HashMap) sections
				.get(index) : null;
	}

	@Override
	public int getCount() {
		// Unlike getSection this has no null check, so the array must be non-null.
		return sections.size();
	}

	@Override
	public Object getItem(int index) {
		return getSection(index);
	}

	@Override
	public long getItemId(int index) {
		return (long) index;
	}

	// the view type is the Integer key of the item's HashMap
	@Override
	public int getItemViewType(int index) {
		// With the single entry each item holds, the loop returns that entry's key; with more
		// entries the last one iterated wins, and an empty map gives -1.
		int key = -1;
		HashMap node = (HashMap) sections.get(index);
		for (Object obj : node.entrySet()) {
			Map.Entry entry = (Map.Entry) obj;
			key = (Integer) entry.getKey();
		}
		return key;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every view type to lie in 0 to this count minus 1; the types 0 to 4
		// are the switch cases in getView, so a new type needs this raised.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type picks both the layout and the holder class; ListView only hands back a
		// convertView built for the same type, so each tag cast matches.
		final int type = getItemViewType(position);

		HashMap section = getSection(position);
		switch (type) {
		case 0: {
			ViewHolderTitle holderTitle;
			if (null == convertView) {
				holderTitle = new ViewHolderTitle();
				convertView = mInflater.inflate(
						R.layout.newsfeed_top_recommend_cell, null);
				holderTitle.titleText = (TextView) convertView
						.findViewById(R.id.newsfeed_top_recommend_tag_class);
				convertView.setTag(holderTitle);
			} else {
				holderTitle = (ViewHolderTitle) convertView.getTag();
			}
			// Type 0 stores the title string under key 0.
			String titleValue = (String) section.get(0);
			holderTitle.titleText.setText(titleValue);
		}
			break;

		case 1: {
			ViewHolderGroup holder;
			if (null == convertView) {
				holder = new ViewHolderGroup();
				convertView = mInflater.inflate(
						R.layout.activity_discover_group_view, null);
				holder.horizontalList = (HorizontalListView) convertView
						.findViewById(R.id.activity_discover_group_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderGroup) convertView.getTag();
			}
			// A new GroupAdapter is set on every bind, so the strip always shows this row's
			// groups.
			ArrayList groups = (ArrayList) section.get(1);
			holder.horizontalList.setAdapter(new GroupAdapter(mContext, groups));
		}
			break;

		case 2: {
			ViewHolderChoice holder;
			if (null == convertView) {
				holder = new ViewHolderChoice();
				convertView = mInflater.inflate(
						R.layout.newsfeed_top_recommend_two_tags, null);
				holder.leftCover = (AutoAttachRecyclingImageView) convertView
						.findViewById(R.id.newsfeed_topccommend_group1);
				holder.leftLabel = (TextView) convertView
						.findViewById(R.id.newsfeed_topccommend_group1_text);
				holder.rightCover = (AutoAttachRecyclingImageView) convertView
						.findViewById(R.id.newsfeed_top_recommend_single_photo1);
				holder.rightLabel = (TextView) convertView
						.findViewById(R.id.tv_discover_jingxua_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderChoice) convertView.getTag();
			}
			// Both labels are made visible on every bind and given fixed texts.
			holder.leftLabel.setVisibility(View.VISIBLE);
			holder.rightLabel.setVisibility(View.VISIBLE);
			LoadOptions options = new LoadOptions();
			options.placeholderResId = R.drawable.newsfeed_common_default_image_horizontal;
			options.errorResId = R.drawable.newsfeed_common_default_image_horizontal;
			// The list must hold at least two Tags: index 0 drives the left album-picks cover and
			// index 1 the right photo-picks cover.
			ArrayList tags = (ArrayList) section.get(2);
			String leftUrl = NewsfeedImageHelper.getInstance()
					.getImageUrlForType(
							NewsfeedImageHelper$PhotoType.DISCOVER_JOUNAL_COVER_400_400,
							((Tag) tags.get(0)).imageUrl);
			String rightUrl = NewsfeedImageHelper.getInstance()
					.getImageUrlForType(
							NewsfeedImageHelper$PhotoType.DISCOVER_JOUNAL_COVER_400_400,
							((Tag) tags.get(1)).imageUrl);
			holder.leftCover.loadImage(leftUrl, options, null);
			holder.rightCover.loadImage(rightUrl, options, null);
			holder.leftLabel.setText("图组精选");
			holder.rightLabel.setText("美图精选");
			holder.leftCover.setOnClickListener(new clickEvent((Tag) tags.get(0)));
			holder.rightCover.setOnClickListener(new clickEvent((Tag) tags.get(1)));
		}
			break;

		case 3: {
			ViewHolderTagPhotoList holder;
			if (null == convertView) {
				holder = new ViewHolderTagPhotoList();
				convertView = mInflater.inflate(
						R.layout.newsfeed_top_recommend_cell_single_photo, null);
				holder.cover = (AutoAttachRecyclingImageView) convertView
						.findViewById(R.id.newsfeed_top_recommend_single_photo);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.newsfeed_top_recommend_single_photo_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderTagPhotoList) convertView.getTag();
			}

			// Type 3 holds one Tag; its cover uses the 480 by 480 image and the same placeholder
			// as the picks row.
			Tag tag = (Tag) section.get(3);
			LoadOptions options = new LoadOptions();
			options.placeholderResId = R.drawable.newsfeed_common_default_image_horizontal;
			options.errorResId = R.drawable.newsfeed_common_default_image_horizontal;
			String url = NewsfeedImageHelper.getInstance().getImageUrlForType(
					NewsfeedImageHelper$PhotoType.SINGLE_NORMAL_480_480, tag.imageUrl);
			holder.cover.loadImage(url, options, null);
			holder.nameText.setText(tag.tagName);
			holder.cover.setOnClickListener(new clickEvent(tag));
			
		}
			break;

		case 4: {
			ViewHolderTagList holder;
			if (null == convertView) {
				holder = new ViewHolderTagList();
				convertView = mInflater.inflate(
						R.layout.newsfeed_top_recommend_tags, null);
				holder.leftTagText = (TextView) convertView
						.findViewById(R.id.newsfeed_top_recommend_tag1);
				holder.rightTagText = (TextView) convertView
						.findViewById(R.id.newsfeed_top_recommend_tag2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderTagList) convertView.getTag();
			}
			// The left label is set whenever the first tag has a name; the right one only when a
			// named second tag exists and the list size is even, so a list of 3 tags fills only
			// the left label.
			ArrayList tags = (ArrayList) section.get(4);
			if(null!=tags&&tags.size()>0){
				if(tags.get(0)!=null&&((Tag) tags.get(0)).tagName!=null){
					
					
					holder.leftTagText.setText(formatTagName(((Tag) tags.get(0)).tagName));
					holder.leftTagText.setOnClickListener(new clickEvent((Tag) tags.get(0)));
				}
				if(tags.size()>1&&tags.get(1)!=null&&((Tag) tags.get(1)).tagName!=null && tags.size()%2==0){
					holder.rightTagText.setOnClickListener(new clickEvent((Tag) tags.get(1)));
					holder.rightTagText.setText(formatTagName(((Tag) tags.get(1)).tagName));
				}
			}
		}
			break;

		default:
			break;
		}
		return convertView;
	}
}
