package apiserver;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.User;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings paths of the API server stand-in: the preference labels a user binds to the profile,
 * and the area (province and city) nearest to a device location.
 */
public class SettingApi {
    /** The labels users pick from (ids 1..n) with their background names. */
    static final String[][] LABELS = {{"人像", "people"}, {"风光", "nature"}, {"街拍", "city"},
            {"美食", "table"}, {"宠物", "home"}, {"旅行", "road"}};
    /** Province, city, latitude, longitude of the places the area lookup knows. */
    static final Object[][] PLACES = {{"北京", "北京", 39.90, 116.40}, {"上海", "上海", 31.23, 121.47},
            {"广东", "广州", 23.13, 113.26}, {"广东", "深圳", 22.54, 114.06}, {"广东", "珠海", 22.27, 113.58},
            {"浙江", "杭州", 30.27, 120.15}, {"浙江", "宁波", 29.87, 121.55}, {"江苏", "南京", 32.06, 118.80},
            {"江苏", "苏州", 31.30, 120.58}, {"四川", "成都", 30.67, 104.07}, {"湖北", "武汉", 30.59, 114.31}};

    private final ApiServer server;
    /** Per user, the ids of the labels bound to the profile. */
    public final Map<Long, List<Long>> boundLabels = new HashMap<Long, List<Long>>();

    SettingApi(ApiServer server) {
        this.server = server;
        server.setting = this;
        server.route("/label/get", this::labelGet);
        server.route("/label/bind", this::labelBind);
        server.route("/lbs/location/get", this::locationGet);
    }

    private JsonObject label(int index) {
        JsonObject o = new JsonObject();
        o.put("id", (long) index + 1);
        o.put("name", LABELS[index][0]);
        o.put("background", LABELS[index][1]);
        return o;
    }

    /** The labels bound to the user, as the profile lists them. */
    JsonArray labelsOf(User u) {
        JsonArray list = new JsonArray();
        List<Long> ids = boundLabels.get(u.id);
        if (ids != null) {
            for (long id : ids) {
                list.add(label((int) id - 1));
            }
        }
        return list;
    }

    private JsonObject labelGet(Call call) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < LABELS.length; i++) {
            list.add(label(i));
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", list);
        return o;
    }

    /** "label_ids": label ids joined with "_". */
    private JsonObject labelBind(Call call) {
        User u = call.requireUser();
        List<Long> ids = new ArrayList<Long>();
        for (String part : call.require("label_ids").split("_")) {
            long id;
            try {
                id = Long.parseLong(part.trim());
            } catch (NumberFormatException e) {
                throw new ApiException(1, "偏好标签有误");
            }
            if (id < 1 || id > LABELS.length) {
                throw new ApiException(1, "偏好标签不存在");
            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        boundLabels.put(u.id, ids);
        return ApiServer.ok();
    }

    /** "device_location_info": {latitude, longitude}; answers the nearest place's province and city. */
    private JsonObject locationGet(Call call) {
        JsonValue info = JsonParser.parse(call.require("device_location_info"));
        if (!(info instanceof JsonObject) || !((JsonObject) info).containsKey("latitude")) {
            throw new ApiException(1, "无法获取当前位置");
        }
        double lat = ((JsonObject) info).getDouble("latitude");
        double lon = ((JsonObject) info).getDouble("longitude");
        Object[] nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double dLat = lat - (Double) place[2];
            double dLon = (lon - (Double) place[3]) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLon * dLon;
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        JsonObject o = ApiServer.ok();
        o.put("nation_name", (String) nearest[0]);
        o.put("city_name", (String) nearest[1]);
        return o;
    }
}
