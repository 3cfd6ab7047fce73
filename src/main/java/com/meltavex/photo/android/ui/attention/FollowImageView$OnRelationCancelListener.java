/*
 * Notified on the UI thread with the relation returned after an unfollow.
 */
package com.meltavex.photo.android.ui.attention;

public interface FollowImageView$OnRelationCancelListener {
    void onRelationCanceled(long relation);
}
