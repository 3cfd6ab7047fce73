/*
 * Supplies the Weibo app key; APP_KEY is computed once, when the interface is initialised, from
 * whether the build is the official channel package.
 */
package com.meltavex.photo.android.ui.weibo;

import com.meltavex.photo.android.utils.ChannalManager;

public interface Constants {
    /**
     * 微博 APP_KEY，按渠道包选择
     */
        public static final String  APP_KEY 		=getAppKey();
        
        public static String getAppKey(){
        	return ChannalManager.isOfficialPackage ? "YOUR_OFFICIAL_WEIBO_APP_KEY" : "YOUR_WEIBO_APP_KEY";
        }
}
