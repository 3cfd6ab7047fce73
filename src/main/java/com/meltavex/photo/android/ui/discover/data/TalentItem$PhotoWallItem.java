/*
 * Plain holder for one photo wall entry: type, id and url.
 */
package com.meltavex.photo.android.ui.discover.data;

public class TalentItem$PhotoWallItem {
		public int type;
		public long photoId;
		public String photoUrl;
	}
