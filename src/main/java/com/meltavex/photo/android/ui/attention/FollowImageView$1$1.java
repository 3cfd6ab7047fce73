/*
 * Callback for follow changes started from setRelation. After the base handling, both paths report
 * the new relation to the view's change listener and move the shared following count by one. Both
 * then post UI work through the context, which must be an Activity or the cast throws.
 */
package com.meltavex.photo.android.ui.attention;

import android.app.Activity;

import com.meltavex.photo.android.ui.profile.utils.IAddFollowed;
import com.meltavex.photo.android.utils.UserInfo;

class FollowImageView$1$1 extends IAddFollowed {
    final FollowImageView$1 outer;

    FollowImageView$1$1(FollowImageView$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onFollowed(Long relation) {
        super.onFollowed(relation);
        if (outer.view.changedListener != null) {
            outer.view.changedListener.onRelationChanged(relation);
        }

        UserInfo.getInstance().setFollowingCount(UserInfo.getInstance().getFollowingCount() + 1);
        // The refresh is posted only when there is an adapter.
        if (outer.adapter != null) {
            ((Activity) outer.context).runOnUiThread(new FollowImageView$1$1$1(this));
        }

    }

    @Override
    public final void onUnfollowed(Long relation) {
        super.onUnfollowed(relation);
        if (outer.view.changedListener != null) {
            outer.view.changedListener.onRelationChanged(relation);
        }
        // The decrement happens on the calling thread, before the posted cancel notification runs.
        UserInfo.getInstance().setFollowingCount(UserInfo.getInstance().getFollowingCount() - 1);
        ((Activity) outer.context).runOnUiThread(new FollowImageView$1$1$2(this, relation));
    }
}
