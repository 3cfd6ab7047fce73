/*
 * Declares an empty public interface with no methods to implement.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

public interface FeedListAdapter$OnAdapterDataEmptyListener {}
