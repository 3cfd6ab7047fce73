/*
 * A GridView that measures to the full height of its content rather than scrolling inside a fixed
 * box.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its top two bits for the mode, so Integer.MAX_VALUE >> 2 is the
		// largest size it can carry. AT_MOST with that size lets the grid grow to fit every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	protected NoScrollGridView() {
		super(null);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
