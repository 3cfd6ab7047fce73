/*
 * Feeds the horizontal group strip on the discover page with one cover image per Group, each sized
 * to an equal share of the screen's short side. Tapping a cover logs event BD_2009 with the group
 * name, then opens the organization details page with the group's photo, name, description, id,
 * creation time, honour and member count packed into a Bundle.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.discover.data.Group;
import com.meltavex.photo.android.ui.discover.ui.OrganizationDetailsFragment;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList groups;

	Context mContext;

	public GroupAdapter(Context context, ArrayList group) {
		groups = group;
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns null for a null list or an index at or past the end.
	 */
	private Group getGroup(int index) {
		return (null != groups && index < groups.size()) ? (Group) groups
				.get(index) : null;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return (null != groups) ? groups.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return getGroup(index);
	}

	@Override
	public long getItemId(int index) {
		return (long) index;
	}

	/**
	 * Captures the Group at bind time, and a null group makes the tap do nothing; statistics go
	 * through the application context while the page is launched from the adapter's context.
	 */
	private class clickEvent implements View.OnClickListener {
		private Group clickedGroup;
		clickEvent(Group _group){
			clickedGroup = _group;
		}
		@Override
		public void onClick(View view) {
			if(null!=clickedGroup){
				HashMap<String, String> map=new HashMap<String, String>();
				map.put("点击", clickedGroup.groupName);
				UmengStatistics.logEventWithParams(PhotoApplication.getApplication(), "BD_2009", map);
				Bundle bundle = new Bundle();
				bundle.putString(OrganizationDetailsFragment.groupImgKey,
						clickedGroup.groupPhoto);
				bundle.putString(OrganizationDetailsFragment.groupNameKey,
						clickedGroup.groupName);
				bundle.putString(OrganizationDetailsFragment.groupDescKey,
						clickedGroup.groupDescription);
				// groupId and memberCount are written with putInt, so the casts narrow them to
				// int.
				bundle.putInt(OrganizationDetailsFragment.groupIdKey,
						(int) clickedGroup.groupId);
				bundle.putLong(OrganizationDetailsFragment.groupCreateTimeKey,
						clickedGroup.time);
				bundle.putString(OrganizationDetailsFragment.groupHonourKey,
						clickedGroup.honour);
				bundle.putInt(OrganizationDetailsFragment.memberCountKey,
						(int) clickedGroup.memberCount);
				OrganizationDetailsFragment.launch(mContext, bundle);
			}
		}
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewGroup.LayoutParams params = null;
		Group clickedGroup=getGroup(index);
		Holder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.activity_discover_group_item_view, parent, false);
			
			holder = new Holder();
			// Width is set only when a row is inflated: with a 720-pixel short side and 4 groups
			// each item gets 180 pixels, and a recycled row keeps the width it was first given.
			int screenWidth = AppInfo.screenShortSide;
			int group_count = getCount();
			if (4 >= group_count || group_count > 0) {
				holder.container = (FrameLayout) convertView.findViewById(R.id.activity_discover_group_item_view);
				params = holder.container.getLayoutParams();
				params.width =  screenWidth / group_count;
				holder.container .setLayoutParams(params);
			}
			
			holder.cover = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.activity_discover_group_item_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Covers use the common default image as both placeholder and error image.
		LoadOptions options = new LoadOptions();
		options.placeholderResId = R.drawable.common_default_image;
		options.errorResId = R.drawable.common_default_image;
		String url = getGroup(index).groupPhoto;
		holder.cover.loadImage(url, options, null);
		// The listener is replaced on every bind so a recycled cover opens the group it now shows.
		holder.cover.setOnClickListener(new clickEvent(clickedGroup));
		return convertView;
	}

	/**
	 * Cached in the row's tag; container is filled only inside the width branch at inflation.
	 */
	private static class Holder {
		public AutoAttachRecyclingImageView cover;
		public FrameLayout container;
	}

}
