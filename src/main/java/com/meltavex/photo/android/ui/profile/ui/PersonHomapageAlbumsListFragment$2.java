/*
 * Network callback for the theme-list request. It posts the response to the UI thread as a $2$1
 * task, because that task changes the fragment's list and views.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class PersonHomapageAlbumsListFragment$2
  implements INetResponse
{
  final PersonHomapageAlbumsListFragment fragment;

  PersonHomapageAlbumsListFragment$2(PersonHomapageAlbumsListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    new StringBuilder().append("获取个人主页相册列表的：").append(response.toJson());
    // Unchecked cast, so a response that is not a JSON object throws here.
    JsonObject resultObject = (JsonObject)response;
    // A detached fragment has no activity, so the response is dropped instead of posted.
    if (this.fragment.getActivity() == null) {
      return;
    }
    this.fragment.getActivity().runOnUiThread(new PersonHomapageAlbumsListFragment$2$1(this, resultObject));
  }
}
