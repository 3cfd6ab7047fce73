/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.meltavex.photo.android.ui.profile.utils;

public interface HomePageViewUtil$IListViewChangeListener {
}
