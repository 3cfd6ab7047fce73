/*
 * Holds one thumbnail of a recommended user: its feed id, its feed type (which openFeed switches
 * on) and its square image url.
 */
package com.meltavex.photo.android.ui.discover.adapter;

public class HotUserListAdapter$RecommendedFriendItem$PhotoInfo {
    public long feedId;
    public int feedType;
    public String url;

    public HotUserListAdapter$RecommendedFriendItem$PhotoInfo(final long feedId, final int feedType, final String url) {
        this.feedId = feedId;
        this.feedType = feedType;
        this.url = url;
    }
}
