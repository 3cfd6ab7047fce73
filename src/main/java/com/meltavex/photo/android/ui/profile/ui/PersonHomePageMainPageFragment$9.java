/*
 * Click handler for the unfollow control: it sends a remove-followed request for the viewed user's
 * id and, on a code 0 reply, reverses what a follow does. relationState becomes 1, and the viewed
 * user's follower count and the signed-in user's followed count each drop by one. The button and
 * fan label are then redrawn on the UI thread from the reply's relation value, and the friends
 * list is refreshed.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.profile.utils.AddFollowedUtil;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class PersonHomePageMainPageFragment$9 implements View.OnClickListener {
  final PersonHomePageMainPageFragment fragment;

  PersonHomePageMainPageFragment$9(PersonHomePageMainPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The user id is a long on the fragment and is narrowed to int for the request.
    ServiceProvider.removeFollowed((int) fragment.userId, new INetResponse() {
      @Override
      public final void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
          JsonObject result = (JsonObject) response;
          // Only a reply that passes the service error check with code 0 changes any state; error
          // replies get no handling beyond what handleResponseWithToast does.
          if (ServiceError.handleResponseWithToast(result, false)) {
            long value = result.getLong("code");
            if (value == 0) {
              Methods.showShortToast("取消关注成功");
              fragment.relationState = 1;
              fragment.userInfo.setFollowerCount(fragment.userInfo.getFollowerCount() - 1);
              UserInfo.getInstance().setFollowedCount(UserInfo.getInstance().getFollowedCount() - 1);
              final int relation = (int) result.getLong("relation");
              fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  AddFollowedUtil.applyFollowState(fragment.getActivity(), fragment.followLayout, fragment.followIcon, fragment.followText, relation);
                  fragment.fansLabel.setText(fragment.userInfo.getFollowerCount()+"");
                }
              });
              FollowedUserHelper.refreshFriends();
            }
          }

        }
      }
    });
  }
}
