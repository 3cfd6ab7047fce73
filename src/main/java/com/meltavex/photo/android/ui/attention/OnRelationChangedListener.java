/*
 * Notified with the relation from a follow or unfollow reply, before the UI-thread refresh is
 * posted.
 */
package com.meltavex.photo.android.ui.attention;

public interface OnRelationChangedListener {
    void onRelationChanged(long relation);
}
