/*
 * Click listener that opens a user's home page through EnterPersonHomePageUtil, using the id, name
 * and context given at construction.
 */
package com.meltavex.photo.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;

/**
 * 
 * at点击监听类
 *
 */
public class MentionClickListenerImpl implements View.OnClickListener {
    private String userId;
    private String userName;

    private Context mContext;

    public MentionClickListenerImpl(String userId, String userName,Context context) {
        this.userId = userId;
        this.userName = userName;
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(userId)) {
            // An empty id does nothing; a non-decimal id such as "abc" throws
            // NumberFormatException, which is swallowed so the click is ignored.
            try {
                EnterPersonHomePageUtil.openPersonHomePage(mContext, Long.valueOf(userId), userName);
            } catch (NumberFormatException e) {
            }
        }
    }

}
