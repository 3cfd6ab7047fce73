package com.meltavex.photo.android.ui.discover.view;

/**
 * One hot topic: its tag name and whether it is promoted.
 */
public class DiscoverSearchHotTopicLayout$HotTopicItem {
    public String tagName;
    public boolean promoted;
}
