/*
 * Builds the app's server API calls and hands them to the shared HTTP provider. Most methods
 * follow one path: buildBaseParams collects the device, app and session fields, the method adds
 * its own fields, and an HttpRequestWrapper gets picBaseUrl plus an endpoint path, the data and
 * the callback before HttpProviderWrapper.getInstance().addRequest queues it. Image and
 * registration uploads take a different route: buildSignedParams, buildSignedData or
 * filterRecommend produce a multipart body through buildMultipartBody, which signs the fields with
 * signParams, and the body is sent with type 2. The static picBaseUrl, appId and apiKey are shared
 * by every call and are filled by initAppConfig, so that method has to run before requests are
 * built, or they carry the defaults. A few calls skip the queue: the token and user-info lookups
 * run their own task objects, and sendRawRequest uses HttpProviderWrapper.sendRequest directly.
 */
package com.meltavex.photo.android.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.photo.android.app.AppConfig;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.log.LogInfo;
import com.meltavex.photo.android.net.http.HttpProviderWrapper;
import com.meltavex.photo.android.net.http.HttpRequestWrapper;
import com.meltavex.photo.android.ui.queue.FeedRequest;
import com.meltavex.photo.android.ui.queue.FeedRequestModel;
import com.meltavex.photo.android.ui.queue.JournalRequestModel;
import com.meltavex.photo.android.ui.thirdpart.IThirdNetResponse;
import com.meltavex.photo.android.ui.weixin.ConstantsWX;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.Md5;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.UserInfo.Location;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Vector;
import com.meltavex.photo.android.R;

/**
 * All members are static, and every request builder reads the shared fields below plus UserInfo
 * and AppInfo at call time, so a request reflects the state at the moment it was built.
 */
public class ServiceProvider {

    /**
     * Prefix for the endpoint paths of the API requests in this class. It is public and mutable,
     * and initAppConfig replaces it with the server URL setting when that setting is non-empty, so
     * requests built before that call go to this default.
     */
    public static String picBaseUrl = "http://api.example";
    
    /**
     * Empty until initAppConfig reads it from the string resources. In this class only
     * addPushToken sends it, as app_id.
     */
    public static String appId = "";
    /**
     * Empty until initAppConfig loads it from resources. It is sent as api_key by buildBaseParams,
     * by the signed multipart field lists and inside the client_info JSON of filterRecommend, so
     * calls made earlier send the empty value.
     */
    private static String apiKey = "";
    
    public static String accessBaseUrl = "http://gateway.example";
    
    /**
     * Holds no state; the class is used only through its static methods.
     */
    public ServiceProvider() {
        
    }
    
    /**
     * Builds, but does not queue, a FeedRequest for the photo upload endpoint, tagged with the
     * caller's id. Its type is 2, the same value the multipart calls below pass to setType. Its
     * body comes from elsewhere; buildSignedData builds a multipart body that carries an id as
     * q_id.
     */
    public static FeedRequest newPhotoUploadRequest(long id) {
        FeedRequest feed = new FeedRequest();
        feed.setRequestId(id);
        feed.setUrl(picBaseUrl + "/photo/upload/v2");
        // The secret key string is read once here, so a later change of the user's key does not
        // reach this request object.
        feed.setSecretKey(UserInfo.getInstance().getSecretKey());
        feed.setType(2);
        return feed;
    }
    
    /**
     * Builds the signed multipart body for a photo upload and returns it wrapped in a JsonObject
     * under "data". Eleven names and eleven values are appended in matching order, so index i of
     * keys pairs with index i of values. q_id carries the id, and the final sig entry is an empty
     * placeholder that buildMultipartBody overwrites with the computed signature.
     */
    public static JsonObject buildSignedData(long id,byte photo[]) {
    	
    	JsonObject signedData = new JsonObject();
        Vector<String> keys = new Vector<String>();
        Vector<String> values = new Vector<String>();
        
        keys.add("version");
        keys.add("model");
        keys.add("os");
        keys.add("api_key");
        keys.add("from");
        keys.add("device_id");
        keys.add("mac");
        keys.add("screen");
        keys.add("session_key");
        keys.add("q_id");
        keys.add("sig");
        
        values.add(AppInfo.versionName);
        values.add(Build.MODEL);
        values.add(Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
        values.add(apiKey);
        values.add(String.valueOf(AppConfig.getFromId()));
        values.add(AppInfo.deviceId);
        values.add(AppInfo.uniqueId);
        values.add(AppInfo.screenSize);
        // Added even when the session key is empty, unlike buildBaseParams, which leaves the field
        // out in that case.
        values.add(UserInfo.getInstance().getSessionKey());
        values.add(""+id);
        // Placeholder that has to stay last: buildMultipartBody signs every entry except the final
        // one and then writes the signature into this slot.
        values.add("");
        
        // The vectors are copied into arrays because buildMultipartBody indexes arrays and writes
        // the signature into the last element of the value array it receives.
        String keyArray[] = new String[keys.size()];
        keys.copyInto(keyArray);
        String valueArray[] = new String[values.size()];
        values.copyInto(valueArray);
        
        
        // buildMultipartBody returns null when building throws. That null is what ends up under
        // "data", and nothing here checks for it.
        byte body[] = buildMultipartBody(keyArray, valueArray, photo,null);
        signedData.put("data", body);
 
        return signedData;
    }

    /**
     * Like buildSignedData, but the caller's fields go between the fixed fields and sig. If either
     * array is null, only the fixed fields are signed; setUserCover and setUserHead rely on this
     * to send just an image. If both arrays are non-null and their lengths differ, the method
     * returns null instead of an object, and callers pass that result straight to setData.
     */
    private static JsonObject buildSignedParams(String[] paramKeys,
            String[] paramValues, byte[] photo) {
        JsonObject signedData;
        // The condition passes when either array is null or when the lengths match. Only two
        // non-null arrays of different length reach the else branch.
        if (paramKeys == null || paramValues == null
                || paramKeys.length == paramValues.length) {
            signedData = new JsonObject();
            Vector<String> keys = new Vector<String>();
            Vector<String> values = new Vector<String>();
            keys.add("version");
            keys.add("model");
            keys.add("os");
            keys.add("api_key");
            keys.add("from");
            keys.add("device_id");
            keys.add("mac");
            keys.add("screen");
            keys.add("session_key");
            values.add(AppInfo.versionName);
            values.add(Build.MODEL);
            values.add(Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
            values.add(apiKey);
            values.add(String.valueOf(AppConfig.getFromId()));
            values.add(AppInfo.deviceId);
            values.add(AppInfo.uniqueId);
            values.add(AppInfo.screenSize);
            // session_key is added even when empty, so the signed field list always has the same
            // fixed prefix of nine entries.
            values.add(UserInfo.getInstance().getSessionKey());
            // Both arrays are checked again because the outer test also lets a single null array
            // through. In that case the extras are skipped rather than indexing a null array.
            if (paramKeys != null && paramValues != null) {
                for (int i = 0; i < paramKeys.length; i++) {
                    keys.add(paramKeys[i]);
                    // Extras keep the caller's order. Signing sorts a separate array of
                    // "key=value" strings, so the field order in the body still follows this list.
                    values.add(paramValues[i]);
                }
            }
            // sig is appended after the extras so that it stays the final entry, the one
            // buildMultipartBody excludes from signing and then overwrites.
            keys.add("sig");
            values.add("");

            String keyArray[] = new String[keys.size()];
            keys.copyInto(keyArray);
            String valueArray[] = new String[values.size()];
            values.copyInto(valueArray);
            byte[] body = buildMultipartBody(keyArray, valueArray, photo, null);
            signedData.put("data", body);
        } else {
            signedData = null;
        }
        return signedData;
    }
    
    /**
     * Turns log records into a JSON string: an object whose "logs" array holds one object per
     * record, in input order, with the tag as pid, the time and, if present, a msgs array. A
     * record with no entries gets no msgs field. An empty input array gives a logs array with no
     * items. The array and each record's entry list have to be non-null, because both are iterated
     * directly.
     */
    private static String buildCrashLogJson(LogInfo logs[]) {
    	
        JsonObject json = new JsonObject();
        JsonArray jsonLogs = new JsonArray();
        json.putJson("logs", jsonLogs);
        
        for(LogInfo log : logs) {
        	JsonObject logObject = new JsonObject();
        	logObject.put("pid",log.getTag() );
        	logObject.put("time", log.getTime());
        	JsonArray msgs = new JsonArray();
        	ArrayList<String> temMsgs = log.getEntries();
        	for(String msg:temMsgs) {
        	    msgs.addString(msg);
        	}
        	// An empty message list is left out rather than sent as an empty array, so receivers
        	// have to treat a missing msgs field as "no messages".
        	if(msgs.size()>0) {
               logObject.putJson("msgs", msgs);
        	}
        			
            jsonLogs.add(logObject);
        }
        
       return json.toJsonString();
    }
    
	/**
	 * Returns Md5.md5String of the sorted entries joined with no separator and followed by appKey.
	 * The sort works in place, so the caller's array comes back reordered. For example,
	 * {"v=1","a=2"} becomes "a=2","v=1", and the hashed text is "a=2v=1" followed by the key.
	 */
	public static String signParams(String[] postDatas, String appKey) {
		
		// A bubble sort by String.compareTo. Each outer pass walks from the end towards i and
		// swaps neighbours that are out of order, which leaves the smallest remaining entry at
		// index i. With n entries it makes about n*(n-1)/2 comparisons, which is fine for the
		// dozen or so fields signed here.
		for (int i = 0; i < postDatas.length; i++) {
			for (int j = postDatas.length - 1; j > i; j--) {
				if (postDatas[j].compareTo(postDatas[j - 1]) < 0) {
					String tempStr = "";
					tempStr = postDatas[j];
					postDatas[j] = postDatas[j - 1];
					postDatas[j - 1] = tempStr;
				}
			}
		}
		
		// Concatenation without any delimiter: the sorted order is the only structure in the
		// signed text, so the sorting rule and the signing side have to agree exactly.
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < postDatas.length; i++) {
			strBuf.append(postDatas[i]);
		}
		
		// The appKey parameter is reused to hold the combined text; the caller's key string is not
		// changed, only this local reference.
		appKey = strBuf.append(appKey).toString();

		return Md5.md5String(appKey);
	}

    /**
     * Requests a location list for up to two coordinate sets, the photo's and the device's. A set
     * is sent only when both its latitude and longitude differ from 2.55E8, the value this method
     * treats as unset. Each set becomes a nested object only when it ends up non-empty. Passing
     * 2.55E8 for every coordinate and a null lbsLatlon therefore sends just the base parameters.
     */
    public static void requestLocationList(double deflectLat, double deflectLng, boolean deflectNeed2deflect, double gpsLat, double gpsLng, boolean gpsNeed2deflect, String lbsLatlon, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        JsonObject photoLbsInfo = new JsonObject();
        JsonObject deviceLbsInfo = new JsonObject();
        // 设置默认值用的
        double defaultLat = 2.55E8D;
        double defaultLng = 2.55E8D;
        // 添加照片坐标位置信息
        if(deflectLat != defaultLat && deflectLng != defaultLng) {
            photoLbsInfo.put("latitude", deflectLat);
            photoLbsInfo.put("longitude", deflectLng);
            photoLbsInfo.put("need2deflect", deflectNeed2deflect);
        }
        // 填写GPS坐标位置信息
        if(gpsLat != defaultLat && gpsLng != defaultLng) {
            deviceLbsInfo.put("latitude", gpsLat);
            deviceLbsInfo.put("longitude", gpsLng);
            deviceLbsInfo.put("need2deflect", gpsNeed2deflect);
        }
        // lbsLatlon goes into the device object even when the GPS pair was dropped, so the device
        // object can hold latlon alone.
        if(lbsLatlon != null) {
            deviceLbsInfo.put("latlon", lbsLatlon);
        }
        // 只有在不为空的情况下放入对应的字段里
        if(photoLbsInfo.size() > 0) {
            params.putJson("photo_location_info", photoLbsInfo);
        }
        if(deviceLbsInfo.size() > 0) {
            params.putJson("device_location_info", deviceLbsInfo);
        }
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/lbs/location/list/v2");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Unlike requestLocationList, this always sends latitude, longitude, need2deflect and
     * accuracy, with no sentinel check. An optional latlon string is added to the same nested
     * location_info object. begin and limit page the results.
     */
    public static void requestNearbyPoi(double lat, double lng, boolean need2deflect, double accuracy, String lbsLatlon, int start, int limit, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        JsonObject lbsInfo = new JsonObject();
        lbsInfo.put("latitude", lat);
        lbsInfo.put("longitude", lng);
        lbsInfo.put("need2deflect", need2deflect);
        lbsInfo.put("accuracy", accuracy);
        if(lbsLatlon != null) {
            lbsInfo.put("latlon", lbsLatlon);
        }
        params.putJson("location_info", lbsInfo);
        params.put("begin", start);
        params.put("limit", limit);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/lbs/poi/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Pages the members of one group by offset, with the limit fixed at 15 (0x0f) and put as a
     * long.
     */
    public static void requestSuperGroupMembers(int groupId, int startPos, int ownerId, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("group_id", groupId);
        params.put("offset", startPos);
        long limit = 0x000000000000000fL;
        params.put("limit", limit);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/super/group/member");
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Pages the hot journal list with caller-supplied begin and limit.
     */
    public static void requestHotJournals(int start, int limit, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("begin", start);
        params.put("limit", limit);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/hot/journal/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Searches users by query text. Paging uses begin with the limit fixed at 20 (0x14), put as a
     * long.
     */
    public static void searchUsers(int begin, int pos, String query, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("begin", begin);
        long limit = 0x0000000000000014L;
        params.put("limit", limit);
        params.put("query", query);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/search/user");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Sends only the target user id as to_id with the base parameters.
     */
    public static void removeFollower(int userId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("to_id", userId);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/follower/remove");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Pages the feed from current_inbox_id in the direction given by isforward. The limit sent is
     * the constant 20.
     */
    public static void requestFeedList(long start,int direction,int limit,INetResponse response) {
        JsonObject params = buildBaseParams(false);
    	params.put("current_inbox_id", start);
    	params.put("isforward", direction);
    	params.put("limit",20L);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Pages a user's follower list by page number, with the page size fixed at 25.
     */
    public static void requestFollowerList(long pid,int pn,INetResponse response) {
        JsonObject params = buildBaseParams(false);
    	params.put("to_id", pid);
    	params.put("page_size", 25L);
    	params.put("page_num", pn);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/friend/follower/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Pages feeds for one tag through the hot-ordered endpoint, starting at begin with count as
     * limit.
     */
    public static void requestHotTagFeeds(long pos,int count,String tag,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("begin", pos);
		params.put("tag_name",tag);
		params.put("limit",count);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/tag/feed/list/hot");
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Requests photos of one theme for owner pid. Each field is filled from the argument named in
     * its put call, so a change to the paging arguments has to keep that mapping.
     */
    public static void requestThemePhotos(long themeId,long pid,int offset,int count,int direction,INetResponse response) {
        JsonObject params = buildBaseParams(false);
    	params.put("limit", offset);
    	params.put("current_inbox_id", count);
    	params.put("owner_id", pid);
    	params.put("theme_id", themeId);
    	params.put("isforward", direction);
    	
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/profile/theme/photo");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * themeId is sent as current_inbox_id and serves as the paging cursor, with the limit fixed at
     * 15 (0x0f). The owner is sent both by id and by name.
     */
    public static void requestTimeline(long themeId,long pid,int direction,String name,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        
        long limit = 0x000000000000000fL;
		params.put("limit", limit);
		
		params.put("current_inbox_id", themeId);
		params.put("owner_id", pid);
		params.put("owner_name", name);
		params.put("isforward", direction);
		
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/profile/timeline");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * The statistics event is recorded right after the request is queued and before any response,
     * so it counts like attempts, not confirmed likes.
     */
    public static void likeFeed(long id,long userId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", id);
        params.put("feed_owner_id", userId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/like/add");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
        UmengStatistics.onEvent(AppInfo.getContext(), "BD-1010");
    }
    
    /**
     * All reply fields are sent whatever the value of isReply; the int flag is what marks the
     * comment as a reply. As in likeFeed, the statistics event fires when the request is queued.
     */
    public static void commentFeed(long id,long userId,String text,long replyId,long replyOwnerId,int isReply,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", id);
        params.put("feed_owner_id", userId);
        params.put("content", text);
        params.put("reply_comment_id", replyId);
        params.put("reply_user_id", replyOwnerId);
        params.put("is_reply", isReply);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/comment/add");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
        UmengStatistics.onEvent(AppInfo.getContext(), "BD-1009");
    }
    
    /**
     * Unliking needs only the feed id; the owner id sent by likeFeed is not part of this request.
     */
    public static void unlikeFeed(long feedId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/like/remove");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Logs the requested id and name, then sends both as info_owner_id and info_owner_name.
     */
    public static void requestUserInfo(long pid,String name,INetResponse response) {
        Methods.logMessage("devuser getuserinfo","id"+pid+"name"+name);
        JsonObject params = buildBaseParams(false);
        params.put("info_owner_id", pid);
        params.put("info_owner_name", name);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/user/info/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends fixed method, v and format fields, the d value and the GPS pair. latlon, the JSON text
     * of location, and request_time, the device clock in milliseconds, are added only when
     * location is non-null and has at least one key.
     */
    public static void requestLabelInfo(JsonObject location, long longitude, long latitude,
        int d, INetResponse response,boolean b) {
        JsonObject params = buildBaseParams(false);
        params.put("method", "place.getNearbyActivityNoticeCount");
        params.put("v", "1.0");
        params.put("format", "json");
        params.put("d", d);
        params.put("lat_gps", latitude);
        params.put("lon_gps", longitude);
        if(location != null) {
            String[] keys = location.getKeys();
            // A null key array is checked as well as an empty one, so either case leaves out
            // latlon and request_time together.
            if (keys != null && keys.length > 0) {
                params.put("latlon", location.toJsonString());
                params.put("request_time", System.currentTimeMillis());
            }
        }
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/label/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
     
    /**
     * types2Range is nested as a JSON object, not serialised to a string first. requestNotifyRange
     * reads the setting back from the matching get endpoint.
     */
    public static void setNotifyRange(JsonObject types2Range,INetResponse response) {
        JsonObject params = buildBaseParams(false);
    	// 构造值为JSON格式的参数
    	params.putJson("type2range", types2Range);    	
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/notify/config/setRange");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * The type field is put after the URL is set. This is harmless because the params object is
     * attached to the request only on the next line.
     */
    public static void reportUnloginStatistic(INetResponse response,String unLoginInfo){
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/unLogin/statistical");
        params.put("type", unLoginInfo);
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends a post built from the model: group id as q_id, theme, description, the three location
     * fields, the joined id string and the recommend flag.
     */
    public static void postFeed(FeedRequestModel feedRequestModel,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("q_id", feedRequestModel.getGroupId());
        
        params.put("theme_id", feedRequestModel.mThemeId);
        
        params.put("description", feedRequestModel.mDescription);
        
        params.put("gps_lbs", feedRequestModel.mGpsLbs);
    	
        params.put("exif_lbs", feedRequestModel.mExifLbs);
        
        params.put("show_lbs", feedRequestModel.mShowLbs);
    	
        // 去掉末尾的一个字符
        StringBuilder sBuilder = feedRequestModel.mIdBuilder;
        String keys = sBuilder.toString();
        // end is clamped to 0 so that an empty builder gives substring(0, 0), an empty ids value,
        // instead of substring(0, -1), which would throw. Only the string copy is trimmed; the
        // model's builder is unchanged.
        int end = keys.length() - 1;
        if(end < 0) {
            end = 0;
        }
        keys  = keys.substring(0, end);
		params.put("ids", keys);
        params.put("should_recommend_to_group", feedRequestModel.mShouldRecommendToGroup);
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/post/v2");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * journal_version is sent as the fixed string "1", and the item list is serialised by the
     * model's buildItemsJson.
     */
    public static void postJournal(JournalRequestModel journalRequestModel, INetResponse response) {
    	JsonObject params = buildBaseParams(false);
    	
    	params.put("feed_id", journalRequestModel.mFeedId);
    	
    	params.put("cover_id", journalRequestModel.mCoverId);
    	params.put("title", journalRequestModel.mTitle);
    	params.put("journal_version", "1");
    	params.put("journal_content", journalRequestModel.buildItemsJson());
    	
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(picBaseUrl + "/journal/post");
		request.setData(params);
		request.setResponse(response);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
    
    /**
     * 请求微信访问令牌
     * @param response
     */
    public static void requestWeixinAccessToken(IThirdNetResponse response) {
    	/**
    	 * https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
    	 */
    	StringBuilder strBuilder = new StringBuilder();
    	// The base address comes from the settings, not from picBaseUrl. The app id, the secret
    	// and the stored authorization code are then appended as query parameters in this order.
    	strBuilder.append(SettingManager.getInstance().getWeixinServerUrl() + "/sns/oauth2/access_token?");
    	//appId
    	strBuilder.append("appid=");
    	strBuilder.append(ConstantsWX.APP_ID);
    	//appSecret
    	strBuilder.append("&secret=");
    	strBuilder.append(ConstantsWX.APP_SECRET);
    	//code
    	strBuilder.append("&code=");
    	strBuilder.append(SettingManager.getInstance().getWxCode());
    	//type
    	strBuilder.append("&grant_type=");
    	strBuilder.append("authorization_code");
    	String url = strBuilder.toString();
    	new StringBuilder("url:").append(url);
		// Runs through ThirdExternalTask with the IThirdNetResponse callback instead of going
		// through the shared provider queue and its INetResponse callbacks.
		new ThirdExternalTask(response).execute(url);
	}
    
    /**
     * 设置用户个人资料
     */
    public static void setUserInfo(UserInfo userInfo,INetResponse response) {
    	// Sends name, gender and description taken from the given UserInfo object, which need not
    	// be the singleton instance.
    	JsonObject params = buildBaseParams(false);
		params.put("name", userInfo.getName());
		params.put("gender",userInfo.getGender());
		params.put("description",userInfo.getDescription());
		
		JsonObject location = userInfo.getLocation();
		// When the user has no location, a freshly built Location's JSON string is sent instead,
		// so the location field is always present.
		params.put("location", location != null ? location.toJson() : new Location().toJsonString());
		
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(picBaseUrl + "/user/info/set");
		request.setData(params);
		request.setResponse(response);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
    
    /**
     * 
     * 请求验证码
     * @param unencryptedPhone 要获取注册码的手机号
     * @param verifyFrom 验证码的用途
     * @param response 回调
     */
    public static void requestVerifyCode(String unencryptedPhone, int verifyFrom, INetResponse response) {
        // The phone number is sent only as typed, with no hashing; register and bindPhone also
        // send a hashed copy.
        JsonObject params = buildBaseParams(false);
        params.put("unencrypted_phone", unencryptedPhone);
        params.put("verify_from", verifyFrom);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/verifycode/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 发送意见反馈
     * @param desc 意见反馈内容
     * @param type 未使用
     * @param os 反馈内容的机型和版本
     * @param version 反馈内容的应用版本
     * @param response 
     */
    public static void submitFeedback(String desc, int type, String os,    String version ,INetResponse response) {
        // Sends the feedback text with the os and version strings the caller supplies. The type
        // field is always the constant 0.
        JsonObject params = buildBaseParams(false);
        params.put("content", desc);
        params.put("type", 0L);
        params.put("os", os);
        params.put("version", version);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/feedback/add");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 取得热门标签信息
     * 
     * @param tag
     *            标签名
     * @param minFeedId
     *            min_id
     * @param count
     *            返回条数
     * @param response
     *            回调
     */
    public static void requestHotTagInfo(String tag, long minFeedId, int count, INetResponse response) {
        // Pages a tag's info from min_id, returning up to count items.
        JsonObject params = buildBaseParams(false);
        params.put("tag_name", tag);
        params.put("min_id", minFeedId);
        params.put("count", count);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/hot/tag/info");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 感兴趣的项目提交
     * @param perferenceIds
     * @param response
     */
    public static void followPreference(String perferenceIds, INetResponse response) {
        // The id string is sent exactly as given, so any joining or separators are the caller's
        // job.
        JsonObject params = buildBaseParams(false);
        params.put("perference_ids", perferenceIds);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/preference/follow");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 取得推送消息列表
     * @param minId 作为 max_message_id 发送
     * @param maxId 作为 min_message_id 发送
     * @param forward is_forward
     * @param limit 未使用，每次请求 50 条
     * @param rangeType 消息类型
     * @param response 回调
     */
    public static void requestNotifyList(String minId, String maxId, int forward, int limit, int rangeType, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("max_message_id", minId);
        params.put("min_message_id", maxId);
        params.put("is_forward", forward);
        // Declared as a long so that put stores it as a long, like the other fixed limits in this
        // class.
        long lim = 50;
        params.put("limit", lim);
        params.put("type", rangeType);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/notify/list_type");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * 验证验证码是否正确
     * @param unencryptedPhone
     * @param verifyCode
     * @param response
     */
    public static void checkVerifyCode(String unencryptedPhone, String verifyCode, INetResponse response) {
        // Sends the plain phone number and the code for checking; nothing is hashed here.
        JsonObject param = buildBaseParams(false);
        param.put("unencrypted_phone", unencryptedPhone);
        param.put("verifycode", verifyCode);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/verifycode/check");
        request.setData(param);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

	/**
	 * 第三方登录
	 * 
	 * @param thirdpartyUserId
	 *            第三方的id
	 * @param thirdpartyToken
	 *            第三方的令牌
	 * @param thirdpartyType
	 *            第三方类型
	 * @param response
	 *            回调
	 */
    public static void loginThirdparty(String thirdpartyUserId, String thirdpartyToken, String thirdpartyType, INetResponse response) {
    	// Stored third-party data is cleared before the request is even built, so it is gone even
    	// if the login then fails.
    	UserInfo.getInstance().clearThirdPartyInfo();
        JsonObject params = buildBaseParams(false);
        params.put("thirdparty_user_id", thirdpartyUserId);
        params.put("thirdparty_token", thirdpartyToken);
        params.put("thirdparty_type", thirdpartyType);

        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/login/thirdparty");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Builds a query URL on a fixed host string instead of picBaseUrl and sends no base
     * parameters. The four device identifiers are appended in this order, and TokenTask runs the
     * request without any callback from the caller.
     */
    public static void requestImToken(String iMei, String serialNumber, String androidID ,String pusherID) {
    	StringBuilder strBuilder = new StringBuilder();
    	strBuilder.append("http://gateway.example/im/tokengen?");
    	//IMEI
    	strBuilder.append("IMEI=");
    	strBuilder.append(iMei);
    	//SerialNumber
    	strBuilder.append("&SerialNumber=");
    	strBuilder.append(serialNumber);
    	//AndroidID
    	strBuilder.append("&AndroidID=");
    	strBuilder.append(androidID);
    	//pusherID
    	strBuilder.append("&pusherID=");
    	strBuilder.append(pusherID);
    	String url = strBuilder.toString();
    	new StringBuilder("url:").append(url);
    	new TokenTask().execute(url);
    }
    
    /**
     * 修改密码
     * 
     * @param newPwd
     *            新密码
     * @param keyId
     *            phone
     * @param uniqKey
     *            phone_identity_key
     * @param phone
     *            未加密的手机号
     * @param response
     *            回调
     */
    public static void resetPassword(String newPwd, String keyId, String uniqKey, String phone, INetResponse response) {
        // Only the new password is hashed. keyId and uniqKey are sent as given, and the plain
        // phone goes alongside them.
        JsonObject params = buildBaseParams(false);
        params.put("passwd", Md5.md5String(newPwd));
        params.put("phone", keyId);
        params.put("phone_identity_key", uniqKey);
        // 存入未加密的手机号
        params.put("unencrypted_phone", phone);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/passwd/reset");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Like loginThirdparty, clears the stored third-party data first. It also sends the display
     * name and avatar URL with the token.
     */
    public static void shareThirdparty(String thirdpartyUserId, String thirdpartyUserName, String headUrl, String thirdpartyToken, String thirdpartyType, INetResponse response) {
    	UserInfo.getInstance().clearThirdPartyInfo();
        JsonObject params = buildBaseParams(false);
        params.put("thirdparty_user_id", thirdpartyUserId);
        params.put("user_name", thirdpartyUserName);
        params.put("head_url", headUrl);
        
        params.put("thirdparty_token", thirdpartyToken);
        params.put("thirdparty_type",thirdpartyType);
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/share/thirdparty");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 注册
     * 
     * @param phoneNumber 手机号
     * @param nickName 昵称
     * @param psn 密码
     * @param uniqKey phone_identity_key
     * @param gentle 性别
     * @param fileContent 头像数据
     * @param response 回调
     */
    public static void register(String phoneNumber, String nickName, String psn, String uniqKey, String gentle, byte[] fileContent, INetResponse response) {
        // 加密后手机号码
        String md5PhoneNumber = "";
        // 加密后密码
        String md5Psn = "";
        // 未加密的手机号
        String phone = phoneNumber;
        // The try block covers both hashing and padding, so one failure skips everything after it
        // in the block.
        try {
            md5Psn = Md5.md5String(psn);
            // 手机号不足 11 位时在前面补 0
            while (phone.length() < 11) {
                phone = new StringBuffer().append("0").append(phone).toString();
            }
            md5PhoneNumber = Md5.md5String(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Keys and values are paired by position. buildSignedParams returns null if their lengths
        // ever differ, so an added field has to go into both arrays at the same index. area_code
        // is fixed at "86".
        String[] keys = { "phone", "unencrypted_phone", "passwd", "user_name", "area_code", "phone_identity_key", "gender" };
        String[] values = { md5PhoneNumber, phone,md5Psn, nickName, "86", uniqKey, gentle };
        JsonObject postData = ServiceProvider.buildSignedParams(keys, values, fileContent);
        // 发送注册请求 在data中加上签名
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/register");
        // Type 2 marks the multipart body; the upload calls that set a type all use this value.
        request.setType(2);
        request.setData(postData);
        // The request carries the default secret key, while the signature inside postData was
        // computed earlier with getSecretKey when buildMultipartBody ran.
        request.setSecretKey(UserInfo.getInstance().getDefaultSecretKey());
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 注册第三方
     * @param userName
     * @param headData
     * @param thirdpartyUserId
     * @param thirdpartyToken
     * @param thirdpartyType
     * @param response
     */
    public static void registerThirdparty(String userName, byte[] headData, String thirdpartyUserId, String thirdpartyToken, String thirdpartyType, INetResponse response) {
        // 发送注册第三方请求
        INetRequest request = new HttpRequestWrapper();
        // Registration for a third-party account: the four third-party fields plus optional avatar
        // bytes are signed into a multipart body and sent with type 2. Unlike register, no secret
        // key is set on the request.
        request.setUrl(picBaseUrl + "/register/thirdparty");
        
		request.setType(2);
		String[] paramKeys = { "user_name", "thirdparty_user_id", "thirdparty_token", "thirdparty_type" };
		String[] paramValues = { userName, thirdpartyUserId, thirdpartyToken, thirdpartyType };
		JsonObject postData = ServiceProvider.buildSignedParams(paramKeys,paramValues, headData);
		
		request.setData(postData);
		request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
     
    /**
     * 检测更新请求
     * @param manual 未使用
     * @param response
     */
    public static void checkUpdate(boolean manual, INetResponse response) {
        
        JsonObject params = buildBaseParams(false);
        // manual is sent as the constant false.
        params.put("manual", false);
        INetRequest request = new HttpRequestWrapper();
        
        // The package flag chooses between the general and the channel update endpoint; the
        // parameters are the same for both.
        if (ChannalManager.isOfficialPackage) {
            request.setUrl(picBaseUrl + "/checkupdate");
        } else {
            request.setUrl(picBaseUrl + "/channel/checkupdate");
        }
        request.setData(params);
        request.setResponse(response);
        // Uses the default secret key, like register.
        request.setSecretKey(UserInfo.getInstance().getDefaultSecretKey());
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 设置用户封面
     * @param cover 封面图片数据
     */
    public static void setUserCover(byte[] cover,INetResponse response) {
    	// Sends only the image with the fixed signed fields. Passing null for both arrays is what
    	// lets buildSignedParams skip the extra fields.
    	INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/user/cover/set");
        int contentType = 2;
        request.setType(contentType);
        JsonObject postData = buildSignedParams(null, null, cover);
        request.setData(postData);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);

    }
    
    /**
     * 上传日志
     */
    public static void reportCrash(LogInfo logs[], INetResponse response) {       
        // Sends crash logs as a JSON string in cause_crash. os is the release and model joined by
        // a space, device_id is the device id, and the model field carries AppConfig.getVersion().
        JsonObject params = buildBaseParams(false);
        params.put("os",Build.VERSION.RELEASE + " "+ Build.MODEL);
        String causeCrash = buildCrashLogJson(logs);
        params.put("device_id",AppInfo.deviceId);
        params.put("cause_crash",causeCrash);
        params.put("model",AppConfig.getVersion());
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/client/crash");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 组织 multipart 数据，最后一个值会被替换为签名
     * @param keys
     * @param values
     * @param fileContent
     * @param clientInfo
     */
    private static byte[] buildMultipartBody(String[] keys, String[] values, byte[] fileContent, String clientInfo) {
        // Builds a multipart/form-data body in which every key is a text part, followed by an
        // optional photo part and the closing boundary, all encoded as UTF-8. Before writing, it
        // signs every pair except the last and stores the signature in the last value. So the last
        // key has to be the signature field, values has to be at least as long as keys, and the
        // caller's values array is changed. Any exception, including an empty keys array, makes it
        // return null.
        byte[] sendData = null;
        try {
        	
        	//1、sig 参数
            String[] sigParams = new String[keys.length-1];
            for (int i = 0; i < sigParams.length; i++) {
            	// Only the signature input is cut to the first 50 characters; the body below still
            	// carries the full value. For a value of 80 characters, characters 0 to 49 are
            	// signed. A null value signs as "key=null" through string concatenation.
            	if (values[i]!=null&&values[i].length()>50) {
            		sigParams[i] = keys[i] + "=" + values[i].substring(0, 50);
				}else {
					sigParams[i] = keys[i] + "=" + values[i];
				}
            }
            
			// The signing key is the user's current secret key, read at build time.
			String appKey = UserInfo.getInstance().getSecretKey();
			String sigValue = signParams(sigParams, appKey);
			
			// Writes the signature over the placeholder in the caller's array, which is why the
			// callers put an empty string as the last value.
			values[values.length - 1] = sigValue;
			
			//2、添加keys，values
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < keys.length; i++) {
            	// Each text part is the boundary line, a Content-Disposition header naming the
            	// field, a blank line and the value. The same boundary token is used by the file
            	// part and the closing line, and all of them have to match.
            	sb = sb.append("--").append("FlPm4LpSXsE").append("\r\n")
            			.append("Content-Disposition: form-data; name=\""+keys[i]+"\"\r\n\r\n")
            			.append(values[i]).append("\r\n");
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(sb.toString().getBytes("UTF-8"));

            // The file part is written only when bytes are given. It is named "photo", gets a
            // timestamp-based .jpg file name and is declared as image/jpg. The raw bytes are
            // written directly, with no text encoding.
            if (fileContent != null) {
                sb = new StringBuffer();
				sb.append("--").append("FlPm4LpSXsE").append("\r\n")
	                .append("Content-Disposition: form-data;name=\"photo\";filename=\""+DateFormat.getTimestampString()+".jpg")
	                .append("\"\r\n")
	                .append("Content-Type: image/jpg").append("\r\n\r\n");
                
                byte[] tmp1 = sb.toString().getBytes("UTF-8");
                byte[] tmp2 = "\r\n".getBytes("UTF-8");
                //3、添加文件分界线、文件名称、文件内容
                baos.write(tmp1);
                baos.write(fileContent);
                baos.write(tmp2);
            }

            sb = new StringBuffer();
			// The closing boundary ends with "--", which marks the end of the body; it is written
			// whether or not a file part was added.
			sb.append("--").append("FlPm4LpSXsE").append("--").append("\r\n");
            baos.write(sb.toString().getBytes("UTF-8"));
            sendData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendData;
    }
    
    
    /**
     * timeStamp goes into the offset field, and the limit is fixed at 27 (0x1b). The other id
     * arguments are not put into the request.
     */
    public static void requestSuperGroupRcdFeed(int groupId, int timeStamp, int feedId, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("group_id", groupId);
        params.put("offset", timeStamp);
        long limit = 0x000000000000001bL;
        params.put("limit", limit);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/super/group/rcd/feed");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    /**
     * Same paging fields as requestHotJournals, sent to the channel variant of the endpoint.
     */
    public static void requestHotJournalsByChannel(int start, int limit, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("begin", start);
        params.put("limit", limit);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/hot/journal/list/channel");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends the target user id as to_id; removeFromBlacklist undoes this through the matching
     * remove endpoint.
     */
    public static void addToBlacklist(int userId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("to_id", userId);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/blacklist/add");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Mirrors requestFollowerList, with the same fixed page size of 25, but for the followed list.
     */
    public static void requestFollowedList(long pid,int pn,INetResponse response) {
        JsonObject params = buildBaseParams(false);
    	params.put("to_id", pid);
    	params.put("page_num", pn);
    	params.put("page_size", 25L);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/friend/followed/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Unlike requestHotTagFeeds, this pages by min_feed_id with a count field rather than begin
     * and limit.
     */
    public static void requestTagFeeds(long pos,int count,String tag,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("min_feed_id", pos);
		params.put("tag_name",tag);
		params.put("count",count);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/tag/feed/list");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Both the feed id and the comment id are sent, so the comment is identified within its feed.
     */
    public static void removeComment(long feedId,long commentId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        params.put("comment_id", commentId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/comment/remove");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Fetches the comments of one feed; no paging fields are sent.
     */
    public static void requestCommentList(long feedId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/comment/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * The only builder here that sends an empty JsonObject, without base parameters or session
     * key.
     */
    public static void requestUnloginFeedList(INetResponse response) {
        INetRequest request = new HttpRequestWrapper();
        JsonObject params = new JsonObject();
        request.setUrl(picBaseUrl + "/unLogin/feed/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * 请求微信用户信息
     * @param response
     */
    public static void requestWeixinUserInfo(IThirdNetResponse response) {
    	/**
    	 * https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID 
    	 */
    	StringBuilder strBuilder = new StringBuilder();
    	// Like requestWeixinAccessToken, this builds the URL from the settings base address. The
    	// token and open id appended here are values stored in SettingManager, and the task
    	// reports to an IThirdNetResponse.
    	strBuilder.append(SettingManager.getInstance().getWeixinServerUrl() + "/sns/userinfo?");
    	//access_token
    	strBuilder.append("access_token=");
    	strBuilder.append(SettingManager.getInstance().getWxToken());
    	//openid
    	strBuilder.append("&openid=");
    	strBuilder.append(SettingManager.getInstance().getWxOpenid());
    	
    	String url = strBuilder.toString();
    	new StringBuilder("url:").append(url);
		new ThirdExternalTask(response).execute(url);
	}
    
    /**
     * privacyCode is sent as a plain int; its meaning is set by the caller.
     */
    public static void createTheme(String themeName, int privacyCode, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("theme_name", themeName);
        params.put("privacy_code", privacyCode);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/theme/create");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * The feed id is sent as a string here, while most feed calls send it as a long.
     */
    public static void requestFeedEncode(String feedId, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/encode/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * The password is hashed before sending, and the phone goes as login_name unchanged.
     */
    public static void loginWithPassword(String phone, String password, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("login_name", phone);
        params.put("passwd", Md5.md5String(password));
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/login");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 设置添加头像
     * @param head 头像图片数据
     */
    public static void setUserHead(byte[] head,INetResponse response) {
    	// Same as setUserCover apart from the endpoint: the image plus the fixed signed fields,
    	// sent with type 2.
    	INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/user/head/set");
        int contentType = 2;
        request.setType(contentType);
        JsonObject postData = buildSignedParams(null, null, head);
        request.setData(postData);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 用旧密码重置密码
     * @param oldPwd 修改前旧密码
     * @param newPwd 修改后新密码
     * @param phone  手机号
     * @param response 回调
     */
    public static void resetPasswordWithOld(String oldPwd, String newPwd, String phone,
            INetResponse response) {
        // All three values are hashed, including the phone sent as login_name, unlike
        // loginWithPassword, which sends the login name as typed.
        JsonObject params = buildBaseParams(false);
        params.put("new_passwd", Md5.md5String(newPwd));
        params.put("old_passwd", Md5.md5String(oldPwd));
        params.put("login_name", Md5.md5String(phone));
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/passwd/resetwithold");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Sends the page id with the limit fixed at 10.
     */
    public static void requestRecommendPages(int goTo, int pn, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("page_id", goTo);
        params.put("limit", (long)10);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/recommend_page_add/v2");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Reverses addToBlacklist by sending the same to_id field to the remove endpoint.
     */
    public static void removeFromBlacklist(int userId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("to_id", userId);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/blacklist/remove");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Pages the user's liked items from current_id with count as limit.
     */
    public static void requestUserLikeList(long start,int count,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("current_id", start);
		params.put("limit", count);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/user/like/list");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Lists the likes of one feed; no paging fields are sent.
     */
    public static void requestFeedLikeList(long feedId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/like/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends only the base parameters; followPreference submits the chosen ids.
     */
    public static void requestPreference(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/preference/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * The tag text goes as query, the same field name searchUsers uses.
     */
    public static void searchTags(String tag,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("query", tag);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/tag/search");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 绑定微博
     * 
     * @param uid 将要绑定的微博id
     * @param token 授权令牌
     * @param response
     */
    public static void bindWeibo(String uid, String token, INetResponse response) {
        // Sends the account id as wb_id together with its token.
        JsonObject params = buildBaseParams(false);
        params.put("wb_id", uid);
        params.put("token", token);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/weibo/bind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * 分享到人人
     * @param macToken 身份令牌
     * @param macKey 密钥
     * @param feedId 照片id
     * @param response 未使用
     */
    public static void synchronRenren(String macToken, String macKey, String feedId, INetResponse response) {
    	
        // The request is queued with a null callback instead of the response argument.
        JsonObject params = buildBaseParams(false);
        params.put("mac_token", macToken);
        params.put("mac_key", macKey);
        params.put("feed_id", feedId);
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/synchron/renren");
        request.setData(params);
        request.setResponse(null);
        HttpProviderWrapper.getInstance().addRequest(request);
	}
    
    /**
	 * 向服务提交内容/头像数据，进行推荐关系的过滤
	 * @param file 头像数据内容
	 * @param response
	 */
    public static void filterRecommend(byte[] file, INetResponse response) {
        // Sends content bytes as a signed multipart body wrapped inside the base parameters under
        // "data", with type 2. The third field is uniq_key when the user has a non-empty one.
        // Otherwise it is client_info, a JSON string of the same device fields that
        // buildBaseParams sends.
        JsonObject params = buildBaseParams(false);

        String uniqKey = UserInfo.getInstance().getUniqKey();
        String key = null, value = null;
        // TextUtils.isEmpty treats both null and "" as absent, so either one selects the
        // client_info branch.
        if(!TextUtils.isEmpty(uniqKey)) {
            key = "uniq_key";
            value = uniqKey;
        } else {
            key = "client_info";
            JsonObject clientInfo = new JsonObject();
            clientInfo.put("version", AppInfo.versionName);
            clientInfo.put("model", Build.MODEL);
            clientInfo.put("os", Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
            clientInfo.put("api_key", apiKey);
            clientInfo.put("from", String.valueOf(AppConfig.getFromId()));
            clientInfo.put("device_id", AppInfo.deviceId);
            clientInfo.put("mac", AppInfo.uniqueId);
            clientInfo.put("screen", AppInfo.screenSize);
            value = clientInfo.toJsonString();
        }
        // The chosen name and value are packed into a Pair and read straight back out, so they
        // travel together into the field lists.
        Pair<String,String> uniqKeyOrClientInfoPair = new Pair<String, String>(key,value);
        
        String uniq_key_or_client_info = uniqKeyOrClientInfoPair.first;
        String uniq_key_or_client_info_value = uniqKeyOrClientInfoPair.second;
        // call_id is the current time in milliseconds, so two calls in the same millisecond get
        // the same id.
        long callId = System.currentTimeMillis();
		// sig is the last entry, with an empty placeholder, because buildMultipartBody signs all
		// entries before it and then writes the signature into that slot.
		String[] paramKeys = { "api_key", "call_id", uniq_key_or_client_info, "format", "session_key", "v", "sig" };
		String[] paramValues = { apiKey, String.valueOf(callId), uniq_key_or_client_info_value, "json", UserInfo.getInstance().getSessionKey(), AppInfo.versionName, "" };
		byte[] postData = buildMultipartBody(paramKeys, paramValues, file, null);

        // The multipart bytes are added next to the base fields, not in place of them.
        // buildSignedParams callers, by contrast, send an object that holds only "data".
        params.put("data", postData);
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/recommend/filter");
        request.setType(2);
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * Sends the page id with the limit fixed at 15.
     */
    public static void requestRecommendPageHot(int goTo, int pn, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("page_id", goTo);
        long limit = 15;
        params.put("limit", limit);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/recommend_page_hot");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * The count field is always the constant 6, held in the local named from.
     */
    public static void requestSubtitleSample(int count, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        long from = 6;
        params.put("count", from);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/subtitle/sample");
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * 删除照片
     * @param feedId
     */
    public static void removeFeed(long feedId, INetResponse response) {
        // Deletes one feed by id with the base parameters.
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/remove");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Sends only the base parameters; requestHotTagsV2 calls the newer endpoint the same way.
     */
    public static void requestHotTags(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/hot/tag/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 请求多个LBS位置
     * 
     * @param gpsLocationSets 多个GPS位置数据
     * @param response HTTP返回值
     */
    public static void requestLocationGet(String gpsLocationSets, INetResponse response) {
        // The location sets are passed as a ready-made string and put as a plain field, not as a
        // nested JSON object as in requestLocationList.
        JsonObject params = buildBaseParams(false);
        params.put("device_location_info", gpsLocationSets);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/lbs/location/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 绑定QQ
     * 
     * @param uid 将要绑定的QQid
     * @param openapiKey 授权令牌openapiKey
     * @param response
     */
    public static void bindQq(String uid, String openapiKey, INetResponse response) {
        // Sends the account id as qq_id with its token.
        JsonObject params = buildBaseParams(false);
        params.put("qq_id", uid);
        params.put("token", openapiKey);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/qq/bind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 字幕翻译
     * @param text 要翻译的内容
     * @param sl 要翻译的语言
     * @param tl 翻译成为的语言
     * @param response 回调
     */
    public static void translateSubtitle(String text, String sl, String tl, INetResponse response) {
        // Sends the source text with source and target language codes as given.
        JsonObject params = buildBaseParams(false);
        params.put("source_text", text);
        params.put("source_lang", sl);
        params.put("target_lang", tl);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/subtitle/translate");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * 取得热门照片列表
     * 
     * @param pos
     *            数据偏移量
     * @param count
     *            每页数量
     * @param response
     *            回调
     */
    public static void requestHotFeeds(int pos, int count, INetResponse response) {
        // Pages hot feeds with begin and limit on the v3 endpoint.
        JsonObject params = buildBaseParams(false);
        params.put("begin", pos);
        params.put("limit", count);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/hot/feed/list/v3");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Fetches a single feed by its numeric id.
     */
    public static void requestFeed(long feedId,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Same endpoint as requestLabelInfo but with only the base parameters, without the method,
     * location or d fields.
     */
    public static void requestLabels(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/label/get");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 直接请求指定地址
     * @param requestUrl
     * @param response
     */
    public static void sendRawRequest(String requestUrl, INetResponse response) {
        // Bypasses the queue: no URL or data are set on the request object, and the address is
        // handed straight to HttpProviderWrapper.sendRequest with the callback.
        INetRequest request = new HttpRequestWrapper();
        request.setResponse(response);
        HttpProviderWrapper.sendRequest(requestUrl, request);
    }
    
    /**
     * 绑定微信
     * 
     * @param uid 将要绑定的微信id
     * @param openapiKey 授权令牌
     * @param response
     */
    public static void bindWeixin(String uid, String openapiKey, INetResponse response) {
        // Sends the account id as weixin_id with its token.
        JsonObject params = buildBaseParams(false);
        params.put("weixin_id", uid);
        params.put("token", openapiKey);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/weixin/bind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * 取得热门照片列表
     * 
     * @param start
     *            数据偏移量
     * @param limit
     *            每页数量
     * @param response
     *            回调
     */
    public static void requestHotFeedsByChannel(int start, int limit, INetResponse response) {
        // Same paging fields as requestHotFeeds, sent to the channel variant.
        JsonObject params = buildBaseParams(false);
        params.put("begin", start);
        params.put("limit", limit);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/hot/feed/list/channel");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 举报照片
     * @param feedId 要举报的照片ID
     */
    public static void reportFeed(long feedId,INetResponse response) {
        // Reports one feed by id with the base parameters.
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/feed/report");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends only the base parameters.
     */
    public static void requestAtList(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/at/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Despite the unLogin path, it still uses buildBaseParams, so a session key is sent whenever
     * one exists.
     */
    public static void requestUnloginTag(String tag,INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("tag_name", tag);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/unLogin/tag/get");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * 同步新浪微博
     * 
     * @param accessToken 身份令牌
     * @param feedId 照片id
     * @param response 未使用
     */
    public static void synchronWeibo(String accessToken, String feedId, INetResponse response) {
        // Like synchronRenren, this queues the request with a null callback.
        JsonObject params = buildBaseParams(false);
        params.put("feed_id", feedId);
        params.put("access_token", accessToken);
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/synchron/weibo");
        request.setData(params);
        request.setResponse(null);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * Follows a user by to_id; forceAddFollowed sends the same field to a separate endpoint.
     */
    public static void addFollowed(long userId, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("to_id", userId);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/followed/add");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 添加push token
     * @param response
     */
    public static void addPushToken(INetResponse response){
        // Sends the stored push token, the fixed push_id string and appId. session_key is put
        // explicitly, so the field is present even when the session key is empty and
        // buildBaseParams left it out.
        JsonObject params = buildBaseParams(false);
        params.put("token", SettingManager.getInstance().getToken());
        params.put("push_id", "44");
        params.put("app_id", appId);
        params.put("session_key", UserInfo.getInstance().getSessionKey());
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/push/token/add");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 绑定标签
     * 
     * @param labels 标签id
     * @param response
     */
    public static void bindLabels(String labels, INetResponse response) {
        // The label ids are sent as one string.
        JsonObject params = buildBaseParams(false);
        params.put("label_ids", labels);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/label/bind");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 关联微博帐号
     * 
     * @param wid 微博id
     * @param accessToken 授权令牌
     * @param response
     */
    public static void linkWeibo(String wid,
    		String accessToken, INetResponse response) {
        // Sends the token with the account id under wid.
        JsonObject params = buildBaseParams(false);
        params.put("token", accessToken);
        params.put("wid", wid);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/weibo/link");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * Unfollows by sending to_id to the removal endpoint.
     */
    public static void removeFollowed(long userId, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("to_id", userId);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/followed/remove");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends only the base parameters.
     */
    public static void requestAddressList(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/addresslist/list");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * The address list is sent as one string field, already serialised by the caller.
     */
    public static void uploadAddressList(String addressList, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("address_list", addressList);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/addresslist/upload");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    
    /**
     * 绑定手机
     */
    public static void bindPhone(String phoneUnencrypted, String password, INetResponse response) {
        // session_key is put explicitly, as in addPushToken. The password and the phone are
        // hashed, and the plain phone is also sent.
        JsonObject params = buildBaseParams(false);
        params.put("session_key", UserInfo.getInstance().getSessionKey());
        params.put("passwd", Md5.md5String(password));
        // 存入未加密的手机号
        params.put("unencrypted_phone", phoneUnencrypted);
        params.put("phone", Md5.md5String(phoneUnencrypted));
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/phone/bind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Lists the themes of owner pid.
     */
    public static void requestThemeList(long pid,INetResponse response) {
        JsonObject params = buildBaseParams(false);
		params.put("owner_id", pid);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/profile/theme/list");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Starts a new thread that checks the login state when it runs, not when the method is called,
     * and then queues the group info request. Failing to create or start the thread is only
     * printed. The callback is captured as final so the thread can use it.
     */
    public static void startBackgroundTask(final INetResponse response) {
        Thread thread;
        try {
            thread = new Thread(new Runnable() {
                public void run() {
                    if (UserInfo.getInstance().isLoggedIn()) {
                        ServiceProvider.requestSuperGroupInfo(response);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 绑定人人
     * 
     * @param uid 将要与人人绑定的id
     * @param response
     */
    public static void bindRenren(String uid, INetResponse response) {
        // Sends only the account id as renren_id.
        JsonObject params = buildBaseParams(false);
        params.put("renren_id", uid);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/renren/bind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Same to_id field as addFollowed, sent to the separate forceadd endpoint.
     */
    public static void forceAddFollowed(long userId, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("to_id", userId);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friend/followed/forceadd");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends only the base parameters; startBackgroundTask calls this for logged-in users.
     */
    public static void requestSuperGroupInfo(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/super/group/info");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 解绑人人
     * 
     * @param uid 将要与人人解绑的id
     * @param response
     */
    public static void unbindRenren(String uid, INetResponse response) {
        // Mirror of bindRenren with the same renren_id field.
        JsonObject params = buildBaseParams(false);
        params.put("renren_id", uid);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/renren/unbind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 举报用户
     * @param reporter 被举报人
     */
    public static void reportUser(long reporter, INetResponse response) {
        // Sends the user id under reported_user_id.
        JsonObject params = buildBaseParams(false);
        params.put("reported_user_id", reporter);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/user/report");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 取得好友最新动态
     */
    public static void requestFriendActivities(INetResponse response) {
        // Sends only the base parameters.
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/friends/activities/list");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 解绑微博
     * 
     * @param uid 将要解绑的微博id
     * @param response
     */
    public static void unbindWeibo(String uid, INetResponse response) {
        // Sends only the account id as wb_id.
        JsonObject params = buildBaseParams(false);
        params.put("wb_id", uid);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/weibo/unbind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Reads back the setting written by setNotifyRange.
     */
    public static void requestNotifyRange(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/notify/config/getRange");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 解绑QQ
     * 
     * @param uid 将要从QQ解绑的QQid
     * @param response
     */
    public static void unbindQq(String uid, INetResponse response) {
        // Sends only the account id as qq_id.
        JsonObject params = buildBaseParams(false);
        params.put("qq_id", uid);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/qq/unbind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    /**
     * Loads appId and apiKey from the string resources and overrides picBaseUrl with the server
     * URL setting when it is non-empty. It has to run before any request builder, because they all
     * read these fields when they are called. An empty setting keeps the current base URL.
     */
    public static void initAppConfig() {
        // 从资源中读取 app_id 与 api_key
        appId = AppInfo.getContext().getResources().getString(R.string.appid);
        apiKey = AppInfo.getContext().getResources().getString(R.string.apikey);
        String serverUrl = SettingManager.getInstance().getServerUrl();
        if (!TextUtils.isEmpty(serverUrl)) {
            picBaseUrl = serverUrl;
        }
    }
    
    /**
     * app激活
     */
    public static void activateApp()
    {
        // Sends an activation request whose callback marks the app as activated in preferences.
        // That step only runs when the response is a JSON object holding errorcode 0, 2011 or
        // 2012.
        JsonObject params = buildBaseParams(false);
        
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(new INetResponse() {
            
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                // The value is cast to JsonObject without a type check; a null response returns
                // early.
                JsonObject jsonObject = (JsonObject) value;
                if (jsonObject == null) {
                    return;
                }else{
                    if (jsonObject != null) {
                        if (jsonObject.containsKey("errorcode")) {
                            // The numeric error code is narrowed to int before it is compared.
                            int errorCode = (int) jsonObject.getNumber("errorcode");
        
                            // These three codes all count as success for this method's purpose;
                            // any other code, or a missing errorcode key, leaves the preferences
                            // untouched.
                            if (errorCode == 0
                                    || errorCode == 2011
                                    || errorCode == 2012) {
                                AppInstancePreferences preferences = AppInstancePreferences
                                        .getDefaultInstance(AppInfo.getContext());
                                preferences.setBooleanValue(
                                        "is_activated_app", true);
                                preferences.setStringValue(
                                        "activated_app_version",
                                        AppInfo.versionName);
                                // The flag and the version are set first and then written
                                // together, so both values are saved in one step.
                                preferences.saveToFile();
                                
                                // Chained from a successful activation, so the statistics request
                                // goes out only after that check passes.
                                sendUnloginStatistic();
                            }
                        }
                    }
                }
                
            }
        });
        request.setUrl(picBaseUrl + "/activate");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends only the base parameters, with no type field and no callback, unlike
     * reportUnloginStatistic, which adds type and a callback.
     */
    public static void sendUnloginStatistic(){
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setUrl(picBaseUrl + "/unLogin/statistical");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    /**
     * Queued with a null callback instead of the response argument, like the sync calls.
     */
    public static void hideRecommendPage(INetResponse response) {
    	INetRequest request = new HttpRequestWrapper();
		JsonObject jsonObject = buildBaseParams(false);
		request.setData(jsonObject);
		request.setResponse((INetResponse) null);
		request.setUrl(picBaseUrl + "/friend/recommend_page_home/hide");
		HttpProviderWrapper.getInstance().addRequest(request);
	}
    
    /**
     * 解绑微信
     * 
     * @param uid 将要解绑的微信id
     * @param response
     */
    public static void unbindWeixin(String uid, INetResponse response) {
        // Mirror of bindWeixin with only the weixin_id field.
        JsonObject params = buildBaseParams(false);
        params.put("weixin_id", uid);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/weixin/unbind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Sends only the base parameters.
     */
    public static void requestNewFriendCount(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/newfriend/count");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * The URL is picBaseUrl itself with an empty path, and the type argument is sent in the data
     * field.
     */
    public static void sendRawData(String type, INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("data", type);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * Fills the shared fields every JSON request in this class starts from: app version, device
     * model, OS level and release, apiKey, source id, device id, unique id and screen size. Every
     * call in this class passes false, so gz is never added here.
     */
    private static JsonObject buildBaseParams(boolean gzip) {
        JsonObject params = new JsonObject();

        params.put("version", AppInfo.versionName);
        params.put("model", Build.MODEL);
        params.put("os", Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
        params.put("api_key", apiKey);
        params.put("from", String.valueOf(AppConfig.getFromId()));
        params.put("device_id", AppInfo.deviceId);
        params.put("mac", AppInfo.uniqueId);
        params.put("screen", AppInfo.screenSize);
        
        if (gzip) {
            params.put("gz", "compression");
        }
        // session_key is added only when the user has a non-empty one, so logged-out requests
        // leave the field out entirely. Some callers put it again explicitly.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getSessionKey())) { // 登陆状态下才有
            params.put("session_key", UserInfo.getInstance().getSessionKey());
        }
        return params;
    }
    
    // 更新票根
    public static void renewTicket(INetResponse response) {
		// Writes the URL through the class name, but it is the same static picBaseUrl the other
		// methods use.
		JsonObject params = buildBaseParams(false);
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(ServiceProvider.picBaseUrl + "/ticket/renew");
		request.setData(params);
		request.setResponse(response);
		HttpProviderWrapper.getInstance().addRequest(request);		
	}
    
    /**
     * 关联人人
     * 
     * @param accessToken 作为 renren_id 发送
     * @param response
     */
    public static void linkRenren(String accessToken,INetResponse response) {
    	// Sends the access token string in the renren_id field, as the doc comment above the
    	// method describes.
    	JsonObject params = buildBaseParams(false);
        params.put("renren_id", accessToken);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/renren/link");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
	/**
	 * 解绑定手机
	 */
	public static void unbindPhone(INetResponse response) {	    
        // Puts session_key explicitly, so the field is present even when buildBaseParams leaves it
        // out.
        JsonObject params = buildBaseParams(false);
        params.put("session_key",UserInfo.getInstance().getSessionKey());
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/phone/unbind");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
	}
    /**
     * 绑定微博 token
     * 
     * @param token 微博 token
     * @param response 未使用
     */
    public static void bindWeiboToken(String token, INetResponse response) {
        // The token is queued with a null callback, so the caller's response object is never
        // attached.
        JsonObject params = buildBaseParams(false);
        params.put("token", token);
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/weibo/bind_token");
        request.setData(params);
        request.setResponse(null);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * session_key is put explicitly, as in bindPhone and unbindPhone.
     */
    public static void requestBindingInfo(INetResponse response) {
        JsonObject params = buildBaseParams(false);
        params.put("session_key", UserInfo.getInstance().getSessionKey());
        
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/info/binding");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 请求当前用户的推荐标签
     * @param tagName 推荐原始标签  例如 “X MEN”
     * @param response
     */
    public static void requestPromotedTag(String tagName, INetResponse response) {
        // Sends the raw tag name as given.
        JsonObject params = buildBaseParams(false);
        params.put("tag_name", tagName);
        INetRequest request = new HttpRequestWrapper();
        request.setData(params);
        request.setResponse(response);
        request.setUrl(picBaseUrl + "/tag/promoted/get");
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    
    /**
     * 取得热门标签列表
     * 
     * @param response
     *            回调
     */
    public static void requestHotTagsV2(INetResponse response) {
        // Newer variant of requestHotTags with the same base parameters.
        JsonObject params = buildBaseParams(false);
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(picBaseUrl + "/hot/tag/list/v2");
        request.setData(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
    }
    /**
     * Sends only the base parameters to the activity endpoint with the caller's callback.
     */
    public static void requestActivityFlash(INetResponse response) {
    	INetRequest iNetRequest = new HttpRequestWrapper();
		JsonObject jsonObject = buildBaseParams(false);
	
		iNetRequest.setData(jsonObject);
		iNetRequest.setResponse(response);

		iNetRequest.setUrl(picBaseUrl
				+ "/activity/flash");
		HttpProviderWrapper.getInstance().addRequest(iNetRequest);
	} 
}
