// Stand-in for the Weibo SDK's user model: the fields the app reads.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id;
    public String screen_name;
    public String avatar_large;

    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            if (!o.has("id")) {
                return null;
            }
            User u = new User();
            u.id = o.optString("idstr", o.optString("id"));
            u.screen_name = o.optString("screen_name");
            u.avatar_large = o.optString("avatar_large");
            return u;
        } catch (JSONException e) {
            return null;
        }
    }
}
