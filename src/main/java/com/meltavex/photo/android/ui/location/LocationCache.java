/*
 * Persists one location fix in the MY_PREF preferences as a single underscore-joined string and
 * reads it back with a freshness check. load always returns an object, marking it valid only when
 * the string has four parts and is at most 300,000 ms old. save writes the same format.
 */
package com.meltavex.photo.android.ui.location;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationCache
{
    public long latitude;
    public boolean isValid;
    public long longitude;
    public int needDeflect;
    public long timestamp;
    
    static {
        String[] keys = {"lbslat", "lbslon", "lbslocateObj", "lbsneed2deflect", "needWait", "lbsuseCache"};
    }
    
    public LocationCache() {
        super();
        // These defaults mark an unset entry, and save refuses any entry whose latitude or
        // longitude still equals this value.
        this.latitude = 255000000L;
        this.longitude = 255000000L;
        this.needDeflect = 0;
        this.timestamp = 0L;
        this.isValid = false;
    }
    
    /**
     * For "120_30_1_T" the fields become latitude 120, longitude 30, needDeflect 1 and timestamp
     * T, valid when now minus T is at most 300000. A string with another part count keeps the
     * defaults with isValid false, and a non-numeric part throws NumberFormatException.
     */
    public static LocationCache load(final Context context) {
        final LocationCache locationCache = new LocationCache();
        final String stored = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getString("LatLonTime", null);
        locationCache.isValid = false;
        if (stored != null) {
            final String[] parts = stored.split("_");
            if (parts != null && parts.length == 4) {
                locationCache.latitude = Long.valueOf(parts[0]);
                locationCache.longitude = Long.valueOf(parts[1]);
                locationCache.needDeflect = Integer.valueOf(parts[2]);
                locationCache.timestamp = Long.valueOf(parts[3]);
                if (System.currentTimeMillis() - locationCache.timestamp <= 300000L) {
                    locationCache.isValid = true;
                }
            }
        }
        return locationCache;
    }
    
    /**
     * Synchronized on the class so two saves never run at once; commit writes synchronously, and
     * load splits the stored value back into the same four fields.
     */
    public static synchronized void save(final LocationCache locationCache, final Context context, final boolean b) {
        if (locationCache != null && locationCache.latitude != 255000000L && locationCache.longitude != 255000000L) {
            final SharedPreferences.Editor editor = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit();
            editor.putString("LatLonTime", new StringBuffer().append(locationCache.latitude).append("_").append(locationCache.longitude).append("_").append(locationCache.needDeflect).append("_").append(locationCache.timestamp).toString());
            editor.commit();
        }
    }
    
    @Override
    public String toString() {
        return "lat = " + this.latitude + " lon = " + this.longitude + " need2deflect " + this.needDeflect + "valid " + this.isValid;
    }
}
