/*
 * A LinkMovementMethod variant shared as one lazily created instance. On touch down it records the
 * time and, over a ClickableSpan, selects the span's text. On touch up it fires the span's onClick
 * only if the finger lifts within 500 ms of the last down. Touches outside links clear the
 * selection; every action except down and up goes straight to the default handling.
 */
package com.meltavex.photo.android.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {
	private static CustomLinkMovementMethod sInstance;
	/**
	 * Since one instance serves all widgets, the last down time is shared across them.
	 */
	private long lastDownTime = 0;

	public static MovementMethod getInstance() {
		if (sInstance == null)
			sInstance = new CustomLinkMovementMethod();

		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			if (action == MotionEvent.ACTION_DOWN) {
				lastDownTime = System.currentTimeMillis();
			}
			
			// Touch coordinates become text layout coordinates: subtract padding, then add scroll,
			// e.g. x=120 with 20 px padding and no scroll gives 100.
			int x = (int) event.getX();
			int y = (int) event.getY();

			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			// str is the text from the touched offset onward; it is empty only when the offset is
			// at the end of the text, and then no click fires.
			String str = widget.getText().toString().substring(off);
			// Finds spans that cover the touched offset; link[0] is the one acted on.
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// 按下后500毫秒内抬起才算点击
					if (System.currentTimeMillis() - lastDownTime < 500) {
						
						if(!TextUtils.isEmpty(str)){
							link[0].onClick(widget);
						}
					} 
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
				}

				// Returning true consumes link touches so the default handling does not also run.
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}

}
