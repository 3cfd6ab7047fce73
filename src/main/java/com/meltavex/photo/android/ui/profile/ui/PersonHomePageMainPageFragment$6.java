/*
 * Handles taps in a share dialog that has only the five share targets. Each index from 0 to 4 logs
 * a statistics event naming the target and then calls the matching ThirdpartShareManager method
 * with the profile's avatar, description, uid and name. The body repeats cases 0 to 4 of $5, so a
 * change to the shared arguments must be made in both.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;

import java.util.HashMap;

class PersonHomePageMainPageFragment$6 implements CommonContentShareToDlg$OnDialogItemClickListener {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$6(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public final void onItemClicked(int where) {
        // The avatar URL is built at the 100-by-100 head size from the profile's head URL. It is
        // read from userInfo on every tap, so userInfo must be set first.
        String imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100, this.fragment.userInfo.getHeadUrl());
        String content = this.fragment.userInfo.getDescription();
        Long userId = this.fragment.userInfo.getUid();
        String userName = this.fragment.userInfo.getName();
        // Each share case puts exactly one entry in this map, and all cases use the same event id.
        HashMap<String, String> values = new HashMap<>();
        switch (where) {
            case 0:
                values.put("分享个人主页", "人人");
                UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2001", values);
                ThirdpartShareManager.getInstance(this.fragment.getActivity()).shareToRenren(imageUrl, content, userId.longValue(), userName, "个人主页", "个人主页", 2);
                return;
            case 1:
                values.put("分享个人主页", "朋友圈");
                UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2001", values);
                // Unlike the other targets, this call takes an extra boolean argument, passed as
                // false.
                ThirdpartShareManager.getInstance(this.fragment.getActivity()).shareToWeixin(imageUrl, content, userId.longValue(), userName, "个人主页", "个人主页", false, 2);
                return;
            case 2:
                values.put("分享个人主页", "微信好友");
                UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2001", values);
                ThirdpartShareManager.getInstance(this.fragment.getActivity()).shareToWeixinFriends(imageUrl, content, userId, userName, "个人主页", "个人主页", 2);
                return;
            case 3:
                values.put("分享个人主页", "QQ空间");
                UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2001", values);
                ThirdpartShareManager.getInstance(this.fragment.getActivity()).shareToTencent(imageUrl, content, userId, userName, "个人主页", "个人主页", 2);
                return;
            case 4:
                values.put("分享个人主页", "新浪微博");
                UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2001", values);
                ThirdpartShareManager.getInstance(this.fragment.getActivity()).shareToWeibo(imageUrl, content, userId, userName, "个人主页", "个人主页", 2);
                return;
            // Any index outside 0 to 4 does nothing and logs no event.
            default:
                return;
        }
    }
}
