/*
 * Empty interface: it declares no methods for a listener to implement.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

public abstract interface NewsfeedAdapter$OnAdapterDataEmptyListener
{
}
