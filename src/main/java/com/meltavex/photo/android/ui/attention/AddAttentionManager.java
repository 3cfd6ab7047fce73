/*
 * Entry point for following and unfollowing a user. toggleFollow sends a follow request at once.
 * For an unfollow it first shows a confirmation dialog, and only that dialog's positive button
 * sends the request. Replies go to the IAddFollowed callback.
 */
package com.meltavex.photo.android.ui.attention;

import android.content.Context;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.profile.utils.IAddFollowed;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.meltavex.photo.android.R;

public class AddAttentionManager
{
    /**
     * Created lazily on the first getInstance call and then reused by every later call.
     */
    private static AddAttentionManager instance = null;

    public static AddAttentionManager getInstance()
    {
        if (instance == null)
        {
            instance = new AddAttentionManager();
        }

        return instance;
    }

    /**
     * When shouldFollow is true, the follow request goes out immediately with no dialog. When it
     * is false, the dialog message is the remove_followed_config string formatted with userName.
     */
    public final void toggleFollow(Context context, boolean shouldFollow, long userId,
            IAddFollowed followed, String userName)
    {
        RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(context);
        if (shouldFollow)
        {
            ServiceProvider.addFollowed(userId, new AddAttentionManager$1(this, followed, context, userId));
        }
        else
        {
            // ask for confirmation before unfollowing
            builder.setMessage(String.format(context.getResources().getString(R.string.remove_followed_config), new Object[]{userName}));
            // Only this button triggers the unfollow request.
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), new AddAttentionManager$2(this, userId, followed));
            builder.setNegativeButton(context.getResources().getString(R.string.cancel), new AddAttentionManager$3(this));
            builder.create().show();
        }
    }

}
