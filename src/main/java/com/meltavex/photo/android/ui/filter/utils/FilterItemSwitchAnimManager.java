/*
 * Scrolls a horizontal filter strip so the item at position comes into view, treating the
 * dimension filter_view_frame_width as each item's width.
 */
package com.meltavex.photo.android.ui.filter.utils;

import android.widget.HorizontalScrollView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.utils.AppInfo;

import java.util.List;

public class FilterItemSwitchAnimManager {

	public static void smoothScrollToItem(int position, List mList, HorizontalScrollView scrollView) {
		new StringBuilder("position = ").append(position).append("   mList.Size = ").append(mList.size());
		// The first three positions snap to the start and the last three to the end; the rest are
		// centred, e.g. position 8, width 100 and short side 720 give 8.5 * 100 - 360 = 490.
		if (position <= 2) {
			scrollView.smoothScrollTo(0, 0);
		} else if (mList != null && position >= mList.size() - 3) {

			// The end offset is total strip width minus the screen's short side plus one item
			// margin; the width dimension is truncated to int before multiplying.
			scrollView.smoothScrollTo((int) ((int)PhotoApplication.getContext().getResources().getDimension(R.dimen.filter_view_frame_width)*mList.size()-AppInfo.screenShortSide+PhotoApplication.getContext().getResources().getDimension(R.dimen.filter_item_layout_margin)), 0);
		}else {
			scrollView.smoothScrollTo((int)((position+0.5)*(int)PhotoApplication.getContext().getResources().getDimension(R.dimen.filter_view_frame_width)-AppInfo.screenShortSide/2), 0);
		}

	}

}
