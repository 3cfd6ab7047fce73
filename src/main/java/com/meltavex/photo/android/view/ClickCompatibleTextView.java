/*
 * TextView that lets clickable spans and an ordinary click listener share touches. Each touch
 * first goes to the ClickCompatibleLinkMovementMethod, which is enabled only for that call. It is
 * disabled again so that TextView's own touch handling does not pass the same event to it a second
 * time. The touch is then mapped to a text offset; a ClickableSpan at that offset sets
 * ignoreClickOnce, which the wrapped listeners read to skip the click that follows.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickCompatibleTextView extends TextView {

	protected boolean ignoreClickOnce;

	public ClickCompatibleTextView(Context context) {
		super(context);
	}

	public ClickCompatibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		new StringBuilder("event = ").append(event.toString());
		boolean touchedBySpan = false;
		if (getMovementMethod() == null || !(getMovementMethod() instanceof ClickCompatibleLinkMovementMethod)
				|| getText() == null || !(getText() instanceof Spannable)) {

		} else {
			((ClickCompatibleLinkMovementMethod) getMovementMethod())
					.enable();
			touchedBySpan = getMovementMethod().onTouchEvent(this,
					(Spannable) getText(), event);
			((ClickCompatibleLinkMovementMethod) getMovementMethod())
					.disable();
		}

		// Converts view coordinates to layout coordinates: for example, a touch at x 50 with 10 px
		// of left padding and scrollX 0 gives x 40.
		int x = (int) event.getX();
		int y = (int) event.getY();
		x -= getTotalPaddingLeft();
		y -= getTotalPaddingTop();
		x += getScrollX();
		y += getScrollY();

		Layout layout = getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] link = getText() instanceof Spannable
				? ((Spannable) getText()).getSpans(off, off, ClickableSpan.class)
				: new ClickableSpan[0];

		boolean touchedBySuper = false;
		if (link.length != 0) {
			ignoreClickOnce = true;
		} else { // link.length == 0
			ignoreClickOnce = false;
		}
		new StringBuilder("mIgnoreClickOnce = ").append(ignoreClickOnce);
		touchedBySuper = super.onTouchEvent(event);

		// True if either the link handling or the normal TextView handling consumed the event.
		return touchedBySpan || touchedBySuper;
	}

	/**
	 * 包装监听器，点中链接时不再触发这次点击
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// A non-null listener is wrapped; a null listener clears the current one.
		super.setOnClickListener(l == null ? null : new ClickCompatibleTextView$1(this, l));
	}

	/**
	 * Null clears the listener; any other listener is wrapped so it can skip a long press on a
	 * link.
	 */
	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		super.setOnLongClickListener(l == null ? null : new ClickCompatibleTextView$2(
				this, l));
	}

}
