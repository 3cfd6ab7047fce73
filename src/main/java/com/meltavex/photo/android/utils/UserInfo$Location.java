package com.meltavex.photo.android.utils;

import com.meltavex.photo.android.json.JsonObject;

/*
 * 地点信息实体类
 */
public class UserInfo$Location {

	public String nationName;
	public String city_name;
	public int cityId;

	/**
	 * 转换成Json字符串
	 */
	public String toJsonString() {
		return toJsonObject().toJson();
	}

	/**
	 * 转换成Json对象
	 */
	public JsonObject toJsonObject() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("nation_name", nationName);
		jsonObject.put("city_name", city_name);
		jsonObject.put("city_id", cityId);
		return jsonObject;
	}
}
