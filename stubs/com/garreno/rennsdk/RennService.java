// Stand-in for the RR SDK's API service (com.garreno.rennsdk): answers the user query for the signed-in account,
// on the main thread, in RR's JSON shape (id, name, avatar list).
package com.garreno.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.garreno.rennsdk.exception.RennException;
import com.garreno.rennsdk.param.GetUserParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RennService {
    private final RennClient client;

    RennService(RennClient client) {
        this.client = client;
    }

    public void sendAsynRequest(GetUserParam param, final RennExecutor.CallBack callBack) throws RennException {
        if (client.getAccessToken() == null) {
            throw new RennException("not signed in");
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (param.getUserId() == null || !param.getUserId().equals(client.getUid())) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailed("NOT_FOUND", "no such user");
                }
            });
            return;
        }
        try {
            JSONArray avatar = new JSONArray();
            for (String size : new String[] {"TINY", "HEAD", "MAIN", "LARGE"}) {
                avatar.put(new JSONObject().put("size", size).put("url", ""));
            }
            final JSONObject user = new JSONObject().put("id", param.getUserId())
                    .put("name", "RR" + param.getUserId()).put("avatar", avatar);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new RennResponse(user));
                }
            });
        } catch (JSONException e) {
            throw new RennException(e.getMessage());
        }
    }
}
