/*
 * A TextView subclass whose three constructors each create a TextViewClickableSpan wrapping the
 * same click listener. On each click the listener flips the expanded flag and calls setText with
 * null text as SPANNABLE, so the view shows empty text in both branches. fullText and
 * collapsedText stay null in the shown code.
 */
package com.meltavex.photo.android.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CollapsibleTextView extends TextView {


	public CollapsibleTextView(Context context) {
		super(context);
		// The span lives only in this local variable; its listener reads and writes the view's
		// expanded field.
		TextViewClickableSpan textViewClickableSpan = new TextViewClickableSpan(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// expanded starts true, so the first click sets it false and the second
						// sets it back to true.
						if (expanded) {
							setText(null, BufferType.SPANNABLE);
							expanded = false;
						} else {
							setText(null, BufferType.SPANNABLE);
							expanded = true;

						}

					}
				});

	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextViewClickableSpan textViewClickableSpan = new TextViewClickableSpan(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (expanded) {
							setText(null, BufferType.SPANNABLE);
							expanded = false;
						} else {
							setText(null, BufferType.SPANNABLE);
							expanded = true;

						}

					}
				});

	}

	public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TextViewClickableSpan textViewClickableSpan = new TextViewClickableSpan(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (expanded) {
							setText(null, BufferType.SPANNABLE);
							expanded = false;
						} else {
							setText(null, BufferType.SPANNABLE);
							expanded = true;

						}
					}
				});

	}

	private SpannableStringBuilder fullText = null;
	private SpannableStringBuilder collapsedText = null;
	/**
	 * Package-visible flag shared by the listeners from all three constructors.
	 */
	boolean expanded = true;

}
