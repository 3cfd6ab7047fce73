/*
 * Handles the server reply to an unfollow request. Only a JSON object reply that passes the
 * ServiceError check with code 0 has an effect: it shows a toast and hands the returned relation
 * to the callback held by the confirm-button listener.
 */
package com.meltavex.photo.android.ui.attention;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class AddAttentionManager$2$1 implements INetResponse
{
    private AddAttentionManager$2 owner;

    AddAttentionManager$2$1(AddAttentionManager$2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue)
    {
        if (jsonValue instanceof JsonObject)
        {
            JsonObject json =  (JsonObject)jsonValue;

            if (ServiceError.handleResponseWithToast(json,false))
            {
                if (json.getNum("code") == 0L)
                {
                    Methods.showShortToast("取消关注成功");
                    // The callback is reached through the owner's followed field, so the same
                    // IAddFollowed given to toggleFollow receives the result.
                    owner.followed.onUnfollowed(json.getNum("relation"));
                }
            }
        }
    }
}
