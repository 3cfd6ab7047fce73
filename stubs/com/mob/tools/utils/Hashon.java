// Stand-in for MobTools' Hashon (com.mob.tools.utils), which ShareSDK bundles: its map-to-JSON helper: fromHashMap turns a
// map (with lists and maps inside) into its JSON text.
package com.mob.tools.utils;

import org.json.JSONObject;

import java.util.HashMap;

public class Hashon {
    public String fromHashMap(HashMap map) {
        return new JSONObject(map).toString();
    }
}
