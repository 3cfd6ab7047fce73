package com.meltavex.photo.android.view;

import android.os.Bundle;

/**
 * Receives tab and publisher events from HomepageBottomTabbar.
 */
public interface HomepageBottomTabbar$TabItemClickListener {

    /**
     * args is null when the selection came from selectTab.
     */
    public void onTabSelected(int type, Bundle args);

    public void onPublisherClick();

    public void onPublisherRelease();

}
