/*
 * Handles the server reply to a follow request for the profile being viewed. On success it logs a
 * statistics event, shows a toast, sets the fragment's relationState to 0, and raises the viewed
 * user's follower count and the signed-in user's followed count. It then redraws the follow button
 * and fan count on the UI thread and refreshes the friends list. Failures are routed by error code
 * to a dialog, a text message or a plain toast.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.profile.utils.AddFollowedUtil;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

class PersonHomePageMainPageFragment$8 implements INetResponse {
  final PersonHomePageMainPageFragment fragment;

  PersonHomePageMainPageFragment$8(PersonHomePageMainPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest req, JsonValue response) {
    if (response instanceof JsonObject) {
      JsonObject result = (JsonObject) response;
      // A true result means the error check found no problem; within it only code 0 counts as a
      // completed follow, and any other code is ignored.
      if (ServiceError.handleResponseWithToast(result, false)) {
        long value = result.getLong("code");
        if (value == 0) {
          final HashMap<String, String> map = new HashMap<String, String>();
          map.put("type", "101");
          UmengStatistics.logEvent(PhotoApplication.getAppContext(), "AD-1004", map);
          Methods.showShortToast("添加关注成功");
          fragment.relationState = 0;
          fragment.userInfo.setFollowerCount(fragment.userInfo.getFollowerCount() + 1);
          UserInfo.getInstance().setFollowedCount(UserInfo.getInstance().getFollowedCount() + 1);
          // The relation value from the reply, not relationState, decides how applyFollowState
          // draws the button.
          final int relation = (int) result.getLong("relation");
          fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              AddFollowedUtil.applyFollowState(fragment.getActivity(), fragment.followLayout, fragment.followIcon, fragment.followText, relation);
              fragment.fansLabel.setText(fragment.userInfo.getFollowerCount()+"");
            }
          }
          );
          FollowedUserHelper.refreshFriends();
        }
      } else {
        // Error path: code 64 opens a dialog for the viewed user's id and code 65 shows the text
        // on the UI thread, both only when msg is present; any other code toasts msg directly.
        if (result.getLong("code") == 64) {
          String errorInfo = result.getString("msg");
          if (errorInfo != null)
            PersonHomePageMainPageFragment.showFollowResultDialog(fragment, errorInfo, (int) fragment.userId);
        } else if (result.getLong("code") == 65) {
          String errorInfo = result.getString("msg");
          if (errorInfo != null) {
            PersonHomePageMainPageFragment.showTextOnUiThread(fragment, errorInfo);
          }
        } else {
          Methods.showShortToast(result.getString("msg"));
        }
      }
    }
  }
}
