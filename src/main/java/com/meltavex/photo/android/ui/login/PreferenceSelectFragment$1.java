/*
 * Handles the reply to the preference list request. When the service reports no error, each entry
 * of the "perference_list" array becomes a PreferenceItem appended to the fragment's shared
 * itemList. Then a PreferenceSelectFragment$1$1 is posted to the activity's UI thread, which
 * passes that list to the adapter. Parsing happens inside this callback; the adapter is touched
 * only by the posted Runnable.
 */
package com.meltavex.photo.android.ui.login;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.setting.modle.PreferenceItem;
import com.meltavex.photo.android.utils.ServiceError;

class PreferenceSelectFragment$1 
implements INetResponse
{
  final PreferenceSelectFragment fragment;

  PreferenceSelectFragment$1(PreferenceSelectFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    response.toJson();
    JsonObject json = (JsonObject)response;
    // Items are parsed only when the response passes the error check. The UI refresh below runs
    // either way while the fragment is attached.
    if (ServiceError.handleResponseWithToast(json, true))
    {
      JsonArray preferenceArray = json.getJsonArray("perference_list");
      if ((preferenceArray != null) && (preferenceArray.size() > 0))
      {
        for (int i = 0; i < preferenceArray.size(); i++)
        {
          PreferenceItem item = new PreferenceItem();
          JsonObject itemJson = (JsonObject)preferenceArray.get(i);
          // Indexes 0 and 1 start checked, which is what the fragment's starting count of 2
          // assumes.
          if (i <= 1)
            item.checked = true;
          item.id = itemJson.getNum("id");
          item.name = itemJson.getString("name");
          // The "background" field is stored in title.
          item.title = itemJson.getString("background");
          this.fragment.itemList.add(item);
        }
      }
    }
    // A detached fragment has no activity to post to, so the refresh is dropped while the parsed
    // items stay in itemList.
    if (this.fragment.getActivity() == null)
      return;
    this.fragment.getActivity().runOnUiThread(new PreferenceSelectFragment$1$1(this));
  }
}
