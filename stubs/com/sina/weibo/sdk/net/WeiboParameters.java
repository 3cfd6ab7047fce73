// Stand-in for the Weibo SDK's request parameters: the app key and named values.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

    public WeiboParameters(String appKey) {
        values.put("source", appKey);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
