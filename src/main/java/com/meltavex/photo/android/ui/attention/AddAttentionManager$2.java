/*
 * Positive-button listener for the unfollow confirmation dialog. On click it sends the unfollow
 * request for the stored user and routes the reply to a handler that reads this object's followed
 * callback.
 */
package com.meltavex.photo.android.ui.attention;

import android.view.View;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.profile.utils.IAddFollowed;

class AddAttentionManager$2 implements View.OnClickListener
{
    private long userId;
    /**
     * Package-private so the reply handler can reach it.
     */
    final IAddFollowed followed;

    AddAttentionManager$2(AddAttentionManager manager, long userId, IAddFollowed followed)
    {
        this.userId = userId;
        this.followed = followed;
    }

    @Override
    public void onClick(View view) {
        ServiceProvider.removeFollowed(userId, new AddAttentionManager$2$1(this));
    }
}
