/*
 * Fixes the layout's height: onMeasure swaps the parent's height spec for an exact spec of the
 * tab_height dimension while passing the width spec through unchanged.
 */
package com.meltavex.photo.android.ui.filter.view;

import android.widget.FrameLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;

public class RenrenBaseTabsLayout extends FrameLayout {
 
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec = MeasureSpec.makeMeasureSpec((int)PhotoApplication.getInstance().getResources().getDimension(R.dimen.tab_height), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	protected RenrenBaseTabsLayout() {
		super(null);
	}
	
}
