/*
 * Callback for follow changes started from setRelationWithExtra. It matches the setRelation
 * callback, except that onFollowed also shows its own success toast. Both paths notify the change
 * listener, move the shared following count by one and post UI work through the context, which
 * must be an Activity.
 */
package com.meltavex.photo.android.ui.attention;

import android.app.Activity;

import com.meltavex.photo.android.ui.profile.utils.IAddFollowed;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class FollowImageView$2$1 extends IAddFollowed {
    final FollowImageView$2 outer;

    FollowImageView$2$1(FollowImageView$2 outer) {
        this.outer = outer;
    }

    @Override
    public final void onFollowed(Long relation) {
        super.onFollowed(relation);
        Methods.showShortToast("添加关注成功");
        if (outer.view.changedListener != null) {
            outer.view.changedListener.onRelationChanged(relation);
        }

        UserInfo.getInstance().setFollowingCount(UserInfo.getInstance().getFollowingCount() + 1);
        // The refresh runnable is posted only when an adapter exists.
        if (outer.adapter != null) {
            ((Activity) outer.context).runOnUiThread(new FollowImageView$2$1$1(this));
        }

    }

    @Override
    public final void onUnfollowed(Long relation) {
        super.onUnfollowed(relation);
        if (outer.view.changedListener != null) {
            outer.view.changedListener.onRelationChanged(relation);
        }
        // The count is lowered before the cancel listener is notified on the UI thread.
        UserInfo.getInstance().setFollowingCount(UserInfo.getInstance().getFollowingCount() - 1);
        ((Activity) outer.context).runOnUiThread(new FollowImageView$2$1$2(this, relation));
    }
}
