/*
 * Callbacks the journal adapter's row click handlers invoke: divider taps, text taps together with
 * the row's EditText, and image taps with the tapped view.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;
import android.widget.EditText;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;

public interface JournalPublisherAdapter$IClickItemListener
{
	/**
	 * item分隔区域点击
	 */
	public abstract void onItemClick(JournalItem view, int position);

	/**
	 * item文本点击
	 */
	public abstract void onItemEditClick(JournalItem view, int position,
			EditText editText);

	/**
	 * item图片点击
	 */
	public abstract void onImageClick(View view, int position);
}
