/*
 * Handles the server reply to a follow request, and only acts on a JSON object reply. If the
 * ServiceError check passes and code is 0, it shows a success toast and passes the returned
 * relation to the callback. If the check fails, code 64 opens a follow dialog and code 65 shows a
 * message, each only when the reply has a msg. Other replies are ignored.
 */
package com.meltavex.photo.android.ui.attention;

import android.content.Context;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.profile.utils.IAddFollowed;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class AddAttentionManager$1 implements INetResponse
{
    private IAddFollowed followed;
    private Context context;
    private long userId;

    /**
     * The manager argument is not kept; context is used by both the 64 and 65 paths, and userId
     * only by the 64 path.
     */
    AddAttentionManager$1(AddAttentionManager manager, IAddFollowed followed, Context context, long userId)
    {
        this.followed = followed;
        this.context = context;
        this.userId = userId;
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
                    Methods.showShortToast("添加关注成功");
                    followed.onFollowed(Long.valueOf(json.getNum("relation")));
                }
            }
            else if (json.getNum("code") == 64L)
            {
                String msg = json.getString("msg");
                if (msg != null)
                {
                    followed.showFollowDialog(msg, context, userId);
                }
            }
            else if(json.getNum("code") == 65L)
            {
                 String msg = json.getString("msg");
                if (msg != null)
                {
                    followed.showMessageOnUiThread(context, msg);
                }
            }
        }
    }
}
