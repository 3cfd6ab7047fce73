/*
 * Holds one welcome-screen ad as parseAd fills it: image, click action, display time, stop time
 * and title.
 */
package com.meltavex.photo.android.ui.homepage.data;

public class WelcomeADDate {

    /** 图片地址 **/
    public String imageUrl = null;

    /** url **/
    public String action = null;

    /** 广告持续时间 **/
    public long time;

    /** 广告结束时间 **/
    public long stopTime;
    
    /** 广告title */
    public String title; 
}
