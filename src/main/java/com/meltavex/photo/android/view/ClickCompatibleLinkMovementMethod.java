/*
 * Link movement method that can be switched off: while it is disabled, touches are reported as
 * unhandled and never reach link handling. It starts enabled, and ClickCompatibleTextView enables
 * it only around its own dispatch.
 */
package com.meltavex.photo.android.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 *
 * 自己的实现了点击事件的方法
 *
 */
public class ClickCompatibleLinkMovementMethod extends
		android.text.method.LinkMovementMethod {

	private boolean enabled = true;

	public final void disable() {
		enabled = false;
	}

	public final void enable() {
		enabled = true;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
		if (enabled) {
			return super.onTouchEvent(widget, text, event);
		}
		return false;
	}

}
