/*
 * Lazily creates one process-wide wrapper over a private SharedPreferences file. It holds a single
 * Editor that putValue reuses and commits synchronously on each write, and getString returns an
 * empty string for absent keys.
 */
package com.garreno.sharecomponent;

import android.content.Context;
import android.content.SharedPreferences;

public  class ShareValueStorage {

	 private SharedPreferences sharedPreferences;
	    private android.content.SharedPreferences.Editor editer;
	    private static ShareValueStorage instance;

	    private ShareValueStorage(Context context)
	    {
	        sharedPreferences = context.getSharedPreferences("com.garreno.sharecomponent.valuestorage", Context.MODE_PRIVATE);
	        editer = sharedPreferences.edit();
	    }

	    public static synchronized ShareValueStorage getInstance(Context context)
	    {
	        // Only the first caller's context is used; later contexts are ignored.
	        if(instance == null)
	            instance = new ShareValueStorage(context);
	        return instance;
	    }

	    public final String getString(String key)
	    {
	        return sharedPreferences.getString(key, "");
	    }

	    public final void putValue(String key, String value)
	    {
	        editer.putString(key, value);
	        editer.commit();
	    }
}
