/*
 * Shows a single horizontal row of filter entries built from a list of filter groups, and reports
 * taps to one listener. setFilterGroups flattens the filters of every group into one position
 * list, resets the selection to the first filter and rebuilds the row. onClick maps a tapped view
 * back to its filter through the view tag and asks the listener whether taps are accepted. It then
 * either reports a repeat tap, or reports a new selection and moves the selected look from the old
 * child view to the new one. Groups with id 30000 and 10013 get special single views instead of
 * one view per filter.
 */
package com.meltavex.photo.android.ui.filter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.filter.data.FilterGroupItem;
import com.meltavex.photo.android.ui.filter.data.FilterItem;
import com.meltavex.photo.android.ui.filter.ui.FilterSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommandFilterListView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Callbacks for taps on tagged filter views; canSelect is asked first on every tap, and when
	 * it returns false neither of the other two methods is called.
	 */
	public interface OnFilterItemSelectListener {
		/**
		 * 是否响应滤镜项的点击。
		 */
		boolean canSelect();

		/**
		 * position is the filter's index in the flattened list built by setFilterGroups, or -1
		 * when the tapped filter is not in it.
		 */
		public void onItemSelected(FilterItem item, int position);

		/**
		 * Called instead of onItemSelected when the tapped filter is the same object as the
		 * current selection and its groupId is not 10000.
		 */
		public void onItemClicked(FilterItem item);
	}

	private List groupItems;
	/**
	 * Filters of all groups in group order; positions reported to the listener and selectedIndex
	 * refer to this list.
	 */
	private List filterItems;
	private LinearLayout itemContainer;
	private OnFilterItemSelectListener listener;
	/**
	 * Also used as a child index into itemContainer when swapping the selected look, so it relies
	 * on positions in filterItems lining up with the row's child views.
	 */
	private int selectedIndex = 0;
	/**
	 * Compared by reference in onClick to tell a repeat tap from a new selection.
	 */
	private FilterItem selectedItem;
	private int groupCount;

	public RecommandFilterListView(Context context) {
		this(context, null, 0);
	}

	public RecommandFilterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(11)
	public RecommandFilterListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.gray_d0d0d5));
		// All filter views go into this horizontal row, which fills the width and takes the height
		// given by recommend_filter_row_height.
		itemContainer = new LinearLayout(getContext());
		itemContainer.setOrientation(HORIZONTAL);

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) getContext().getResources().getDimension(R.dimen.recommend_filter_row_height));
		this.addView(itemContainer, lp);

	}

	/**
	 * A null or empty list is ignored and keeps the current groups and views. Example: groups
	 * holding 1 and 3 filters give four filters at positions 0 to 3, with position 0 selected.
	 */
	public final void setFilterGroups(int defaultIndex, List groupItems) {
		if (groupItems == null || groupItems.isEmpty()) {
			return;
		}
		this.groupItems = groupItems;
		// Rebuilt from scratch on each call so positions from earlier groups never remain.
		this.filterItems = new ArrayList();
		this.groupCount = this.groupItems.size();
		FilterGroupItem item = null;
		int filterCount = 0;
		for (int i = 0; i < groupCount; i++) {
			item = (FilterGroupItem) this.groupItems.get(i);
			if (null != item.filterList) {
				filterCount = item.filterList.size();
				for (int j = 0; j < filterCount; j++) {
					filterItems.add(item.filterList.get(j));
				}
			}
		}
		this.selectedIndex = 0;
		// If no group holds any filter there is no selection, so the first tap on a filter counts
		// as a new selection.
		this.selectedItem = filterItems.isEmpty() ? null : (FilterItem) filterItems.get(selectedIndex);
		this.refreshViews();
	}

	/** Tells the editor the position of each newly selected recommended filter. */
	public final void setOnRecommendFilterTagsClickedListener(final OnRecommendFilterTagsClickedListener tagListener) {
		// Replaces any listener set before; taps are always accepted, only new selections are
		// forwarded as positions, and repeat taps are ignored.
		setOnFilterItemSelectListener(new OnFilterItemSelectListener() {
			@Override
			public boolean canSelect() {
				return true;
			}

			@Override
			public void onItemSelected(FilterItem item, int position) {
				tagListener.onTagClicked(position);
			}

			@Override
			public void onItemClicked(FilterItem item) {
			}
		});
	}

	public interface OnRecommendFilterTagsClickedListener {
		void onTagClicked(int position);
	}

	public final void setOnFilterItemSelectListener(
			OnFilterItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Removes every child of the row and inflates fresh views from groupItems, with index holding
	 * the insertion position for the next view.
	 */
	private void refreshViews() {
		LinearLayout vGroup = itemContainer;
		vGroup.removeAllViews();
		FilterGroupItem group;
		int filterCount;
		int index = 0;
		for (int i = 0; i < groupCount; i++) {
			group = (FilterGroupItem) groupItems.get(i);
			filterCount = group.filterList != null ? group.filterList.size() : 0;
			// A group with id 30000 gets one view describing only its first filter, so its
			// filterList must hold at least one item here; the view is tagged with that filter so
			// onClick can handle it.
			if (group.id == 30000) {
				View v = inflate(getContext(),
						R.layout.view_filter_item_original, null);
				RelativeLayout itemLayout = (RelativeLayout) v
						.findViewById(R.id.item_layout);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						(int) getResources().getDimension(
								R.dimen.filter_item_width),
						(int) getResources().getDimension(
								R.dimen.filter_item_height));
				lp.leftMargin = (int) getResources().getDimension(
						R.dimen.filter_item_mg_2left);
				lp.rightMargin = (int) getResources().getDimension(
						R.dimen.filter_item_mg_right);
				itemLayout.setLayoutParams(lp);
				TextView nameText = (TextView) v
						.findViewById(R.id.filter_name);
				nameText.setText(((FilterItem) group.filterList.get(0)).name);
				nameText.setVisibility(View.VISIBLE);
				TextView textView = (TextView) v
						.findViewById(R.id.item_title_origin);
				textView.setText(((FilterItem) group.filterList.get(0)).groupName);
				v.setTag(group.filterList.get(0));
				v.setOnClickListener(this);
				vGroup.addView(v, index++);
			} else if (group.id == 10013) {
				// entry that opens the filter settings
				View filterLayout = View.inflate(getContext(),
						R.layout.view_filter_item_setting, null);

				RelativeLayout itemLayout = (RelativeLayout) filterLayout
						.findViewById(R.id.layout_ll);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						(int) getResources().getDimension(
								R.dimen.filter_item_width),
						(int) getResources().getDimension(
								R.dimen.filter_item_height));
				lp.rightMargin = (int) getResources().getDimension(
						R.dimen.filter_item_mg_2left);
				itemLayout.setLayoutParams(lp);
				// index is not advanced here, so views of later groups are inserted in front of
				// this entry and it ends up after them.
				vGroup.addView(filterLayout, index);
				// This entry is untagged and has its own click handler, so it opens the filter
				// settings screen and never reaches onClick.
				filterLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						FilterSettingActivity.launch(getContext());
					}
				});

			} else {
				// Every other group gets one view per filter, each tagged with its FilterItem; a
				// null or empty filterList adds nothing.
				if (null != group.filterList && filterCount > 0) {
					FilterItem item;
					for (int j = 0; j < filterCount; j++) {
						item = (FilterItem) group.filterList.get(j);
						View filterLayout = inflate(getContext(),
								R.layout.view_filter_item_layout, null);
						RelativeLayout itemLayout = (RelativeLayout) filterLayout
								.findViewById(R.id.layout_ll);
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
								(int) getResources().getDimension(
										R.dimen.filter_item_width),
								(int) getResources().getDimension(
										R.dimen.filter_item_height));
						lp.rightMargin = (int) getResources().getDimension(
								R.dimen.filter_item_mg_right);
						itemLayout.setLayoutParams(lp);
						filterLayout.findViewById(R.id.filter_icon_bg)
								.setBackgroundColor(
										getResources().getColor(item.bgColor));
						((TextView) filterLayout.findViewById(R.id.filter_name))
								.setText(item.name);
						ImageView imageView = (ImageView) filterLayout
								.findViewById(R.id.filter_icon);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// item.type is passed as a drawable resource id, and item.bgColor above as
						// a color resource id.
						imageView.setImageResource(item.type);
						((RelativeLayout) filterLayout
								.findViewById(R.id.filter_icon_layout))
								.setBackgroundColor(getResources().getColor(
										item.bgColor));
						TextView textView = (TextView) filterLayout
								.findViewById(R.id.item_title_origin);
						textView.setText(item.groupName);
						// The group title stays hidden until onClick marks this filter as
						// selected.
						textView.setVisibility(View.INVISIBLE);
						filterLayout.setTag(item);
						filterLayout.setOnClickListener(this);
						vGroup.addView(filterLayout, index);
						index++;
					}

				}
			}
		}
		// Needed because the children were replaced after the row was last laid out.
		this.requestLayout();
		this.invalidate();
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped while there is no listener or it refuses selection; views without a
		// FilterItem tag are dropped next.
		if (listener == null || !listener.canSelect()) {
			return;
		}
		final FilterItem item = (FilterItem) v.getTag();
		if (item == null) {
			return;
		}
		// -1 when the item is not in filterItems.
		final int index = filterItems.indexOf(item);
		// Example: with filter A selected, a second tap on A calls onItemClicked unless A's
		// groupId is 10000, in which case it is reported as a new selection again.
		if (selectedItem == item && selectedItem.groupId != 10000) {
			listener.onItemClicked(item);
		} else {
			listener.onItemSelected(item, index);
			// The listener is told first; the selected look is only moved when index is below the
			// row's child count, and otherwise selectedIndex and selectedItem stay unchanged.
			if (!(index < itemContainer.getChildCount())) {
				return;
			}

			// Views of group 30000 lack the selection widgets, so the old child is reset to its
			// unselected look only when its filter belongs to another group.
			if (group(selectedIndex) != 30000) {
				((ImageView) itemContainer.getChildAt(selectedIndex)
						.findViewById(R.id.select_icon))
						.setVisibility(View.INVISIBLE);
				itemContainer.getChildAt(selectedIndex)
						.findViewById(R.id.filter_icon_bg)
						.setVisibility(View.INVISIBLE);
				((ImageView) itemContainer.getChildAt(selectedIndex)
						.findViewById(R.id.filter_icon))
						.setVisibility(View.VISIBLE);
				((TextView) itemContainer.getChildAt(selectedIndex)
						.findViewById(R.id.item_title_origin))
						.setVisibility(View.INVISIBLE);
			}
			selectedIndex = index;

			// The new child shows its check icon, colored background and group title, and hides
			// its filter icon.
			if (group(selectedIndex) != 30000) {
				ImageView selectedIcon = (ImageView) itemContainer
						.getChildAt(selectedIndex).findViewById(
								R.id.select_icon);
				View filterBg = itemContainer.getChildAt(selectedIndex)
						.findViewById(R.id.filter_icon_bg);
				ImageView filterIcon = (ImageView) itemContainer.getChildAt(
						selectedIndex).findViewById(R.id.filter_icon);

				selectedIcon.setVisibility(View.VISIBLE);
				filterBg.setVisibility(View.VISIBLE);
				filterIcon.setVisibility(View.GONE);
				TextView textView = (TextView) itemContainer.getChildAt(
						selectedIndex).findViewById(R.id.item_title_origin);
				textView.setVisibility(View.VISIBLE);
			}
			selectedItem = item;
		}

	}

	/**
	 * Looks up by position in filterItems, not by child view, so index must be a valid position in
	 * that list.
	 */
	private int group(int index) {
		return ((FilterItem) filterItems.get(index)).groupId;
	}

}
