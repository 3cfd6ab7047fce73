/*
 * Declares an empty interface, so implementers need supply no methods.
 */
package com.meltavex.photo.android.ui.profile.view;

public interface PullToRefreshView$OnHeaderRefreshListener{
}
