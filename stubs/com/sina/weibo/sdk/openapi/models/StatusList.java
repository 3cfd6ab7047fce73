// Stand-in for the Weibo SDK's status list model: the statuses and their total.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatusList {
    public List<Status> statusList = new ArrayList<Status>();
    public int total_number;

    public static StatusList parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            JSONArray statuses = o.optJSONArray("statuses");
            if (statuses == null) {
                return null;
            }
            StatusList list = new StatusList();
            for (int i = 0; i < statuses.length(); i++) {
                list.statusList.add(Status.parse(statuses.getJSONObject(i)));
            }
            list.total_number = o.optInt("total_number");
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
