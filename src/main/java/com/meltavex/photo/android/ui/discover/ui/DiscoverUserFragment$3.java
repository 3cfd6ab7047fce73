/*
 * Receives the talent-group reply and forwards it. A JsonObject is prepared here, before posting,
 * and handed to DiscoverUserFragment$3$1 through AppInfo's handler. Any other JsonValue is dropped
 * with no callback.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

class DiscoverUserFragment$3
	implements INetResponse
{
  final DiscoverUserFragment fragment;

  DiscoverUserFragment$3(DiscoverUserFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    if ((response instanceof JsonObject))
    {
      JsonObject result = (JsonObject)response;
      result.prepare();
      AppInfo.getHandler().post(new DiscoverUserFragment$3$1(this, result));
    }
  }
}
