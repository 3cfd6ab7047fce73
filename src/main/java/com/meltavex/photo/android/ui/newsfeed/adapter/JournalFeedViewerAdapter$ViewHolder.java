/*
 * Holds the views of one journal row: imageView is filled for image rows and textView for text
 * rows, and the other field stays null.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class JournalFeedViewerAdapter$ViewHolder {
	AutoAttachRecyclingImageView imageView;
	TextView textView;

	public JournalFeedViewerAdapter$ViewHolder(JournalFeedViewerAdapter adapter) {}
}
