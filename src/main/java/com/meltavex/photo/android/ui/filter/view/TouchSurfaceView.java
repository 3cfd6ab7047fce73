/*
 * A GL surface view whose touch-listener callback forwards each event to the inherited
 * onTouchEvent handling.
 */
package com.meltavex.photo.android.ui.filter.view;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

public class TouchSurfaceView extends GLSurfaceView implements View.OnTouchListener {
	protected TouchSurfaceView() {
		super(null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			return super.onTouchEvent(event);
	}
	
}
