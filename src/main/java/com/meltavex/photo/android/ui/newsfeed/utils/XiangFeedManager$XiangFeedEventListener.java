/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.meltavex.photo.android.ui.newsfeed.utils;

public abstract interface XiangFeedManager$XiangFeedEventListener {
}
