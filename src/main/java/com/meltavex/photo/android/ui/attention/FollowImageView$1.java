/*
 * Click listener installed by setRelation. It asks AddAttentionManager to follow when the relation
 * is 0 or 1 and to unfollow otherwise, passing a callback that updates the view's listeners and
 * adapter.
 */
package com.meltavex.photo.android.ui.attention;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

class FollowImageView$1 implements View.OnClickListener {
    final FollowImageView view;
    final Context context;
    private long relation;
    private String userIdText;
    final BaseAdapter adapter;
    private String userName;

    FollowImageView$1(FollowImageView view, Context context, long relation, String userIdText, BaseAdapter adapter, String userName) {
        this.view = view;
        this.context = context;
        this.relation = relation;
        this.userIdText = userIdText;
        this.adapter = adapter;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        // userIdText must parse as an int. A relation of 2 or 3 leads to the unfollow confirmation
        // dialog.
        AddAttentionManager.getInstance().toggleFollow(context, relation == 1L || relation == 0L, Integer.valueOf(userIdText).intValue(), new FollowImageView$1$1(this), userName);
    }
}
