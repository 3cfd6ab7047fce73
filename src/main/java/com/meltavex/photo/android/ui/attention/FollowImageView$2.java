/*
 * Click listener installed by setRelationWithExtra. It first records the user id, name and extra
 * text through SearchUserUtils, then toggles the follow state the same way as the setRelation
 * listener.
 */
package com.meltavex.photo.android.ui.attention;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.ui.hashtag.utils.SearchUserUtils;

class FollowImageView$2 implements android.view.View.OnClickListener {
    final FollowImageView view;
    private String userIdText;
    private String userName;
    private String extra;
    final Context context;
    private long relation;
    final BaseAdapter adapter;

    FollowImageView$2(FollowImageView view, String userIdText, String userName, String extra, Context context, long relation, BaseAdapter adapter) {
        this.view = view;
        this.userIdText = userIdText;
        this.userName = userName;
        this.extra = extra;
        this.context = context;
        this.relation = relation;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The user is saved on every click, whether following or unfollowing. userIdText must
        // parse as a number, or this throws before any request is sent.
        SearchUserUtils.getInstance().saveUser(Long.valueOf(userIdText), userName, extra);
        // A relation of 0 or 1 means follow; any other value asks for unfollow confirmation.
        AddAttentionManager.getInstance().toggleFollow(context, relation == 1L || relation == 0L, Integer.valueOf(userIdText).intValue(), new FollowImageView$2$1(this), userName);
    }
}
