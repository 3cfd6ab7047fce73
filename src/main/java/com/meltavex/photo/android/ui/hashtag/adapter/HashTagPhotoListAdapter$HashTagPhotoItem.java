package com.meltavex.photo.android.ui.hashtag.adapter;

/**
 * One photo of a hashtag list, with the feed it belongs to.
 */
public class HashTagPhotoListAdapter$HashTagPhotoItem {
	public String photoUrl;
	public long newsfeedId;
	public int type;
}
