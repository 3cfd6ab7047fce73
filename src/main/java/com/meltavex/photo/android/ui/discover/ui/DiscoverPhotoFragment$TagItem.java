/*
 * Holds one promoted tag's name and image url, read from the hot-photo reply and used by the
 * header banner.
 */
package com.meltavex.photo.android.ui.discover.ui;

class DiscoverPhotoFragment$TagItem
{
    public String tagName;
    public String url;
    
    DiscoverPhotoFragment$TagItem(DiscoverPhotoFragment fragment) {
    }
}
