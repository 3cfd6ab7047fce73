/*
 * Dispatches taps in the profile share dialog. Indices 0 to 4 log a statistics event and share the
 * profile through ThirdpartShareManager. FIRST_ITEM sends a report request. FIRST_ITEM + 1 opens a
 * confirmation dialog whose confirm button adds the user to the blacklist or removes them, chosen
 * by the fragment's isBlack. The nested listeners reach the fragment through the fragment field,
 * and the blacklist reply handlers flip isBlack, so later taps choose the other dialog.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;

import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg;
import java.util.HashMap;
import com.meltavex.photo.android.R;

class PersonHomePageMainPageFragment$5 implements CommonContentShareToDlg$OnDialogItemClickListener {
    /**
     * Read by the nested listeners $5$1, $5$2 and $5$3 to reach the fragment's userInfo, userId
     * and isBlack.
     */
    final PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$5(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public final void onItemClicked(int where) {
        // These four values are computed on every tap, even for the report and blacklist items
        // that don't use them, so userInfo must be set before the dialog is used.
        String imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100, this.fragment.userInfo.getHeadUrl());
        String content = this.fragment.userInfo.getDescription();
        Long userId = this.fragment.userInfo.getUid();
        String userName = this.fragment.userInfo.getName();
        // A new map is built on each tap. The chosen share case puts one entry in it under a fixed
        // key, whose value differs per case, before logging the event.
        HashMap<String, String> values = new HashMap<>();
        switch (where) {
            case 0:
                values.put("分享个人主页", "人人");
                UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2001", values);
                // Cases 0 and 1 pass the id as a primitive long, while cases 2 to 4 pass the Long
                // object itself.
                ThirdpartShareManager.getInstance(this.fragment.getActivity()).shareToRenren(imageUrl, content, userId.longValue(), userName, "个人主页", "个人主页", 2);
                return;
            case 1:
                values.put("分享个人主页", "朋友圈");
                UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2001", values);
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
            // Being a case label, FIRST_ITEM is a compile-time constant, and neither it nor
            // FIRST_ITEM + 1 can equal any of 0 to 4.
            case CommonContentShareToDlg.FIRST_ITEM:
                // Uses the uid from userInfo, not the fragment's userId field that the blacklist
                // calls use. $5$1 handles the reply.
                ServiceProvider.reportUser(this.fragment.userInfo.getUid(), new PersonHomePageMainPageFragment$5$1(this));
                return;
            case CommonContentShareToDlg.FIRST_ITEM + 1:
                // If isBlack is 1, confirming runs $5$2, which calls removeFromBlacklist. If it is
                // 0, confirming runs $5$3, which calls addToBlacklist.
                if (this.fragment.isBlack == 1) {
                    RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(this.fragment.getActivity());
                    // The user's name fills the format slot of the message string.
                    builder.setMessage(String.format(this.fragment.getResources().getString(R.string.pull_black_config), new Object[]{this.fragment.userInfo.getName()}));
                    builder.setPositiveButtonId(R.string.confirm, new PersonHomePageMainPageFragment$5$2(this));
                    builder.create().show();
                    return;
                } else if (this.fragment.isBlack == 0) {
                    RenrenConceptDialog$Builder blackBuiler = new RenrenConceptDialog$Builder(this.fragment.getActivity());
                    blackBuiler.setMessage(String.format(this.fragment.getResources().getString(R.string.remove_black_config), new Object[]{this.fragment.userInfo.getName()}));
                    blackBuiler.setPositiveButtonId(R.string.confirm, new PersonHomePageMainPageFragment$5$3(this));
                    blackBuiler.create().show();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
