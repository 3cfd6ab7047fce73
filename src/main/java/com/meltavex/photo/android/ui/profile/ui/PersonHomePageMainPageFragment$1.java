/*
 * Touch listener whose onTouch returns true for every event, marking each one as handled; the
 * constructor's fragment argument is not kept.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费全部触摸事件的透明遮罩
 */
class PersonHomePageMainPageFragment$1 implements View.OnTouchListener {

	PersonHomePageMainPageFragment$1(PersonHomePageMainPageFragment fragment) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
