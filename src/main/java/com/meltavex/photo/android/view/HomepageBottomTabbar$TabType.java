/*
 * The tab type codes. Each also serves as the tab's index in HomepageBottomTabbar's tabItems.
 */
package com.meltavex.photo.android.view;

public interface HomepageBottomTabbar$TabType {

    public final static int NEWS = 0;
    public final static int MEMBERS = 1;
    public final static int HOT = 2;
    public final static int PROFILE = 3;

}
