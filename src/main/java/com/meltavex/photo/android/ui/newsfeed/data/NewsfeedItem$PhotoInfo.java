package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

/**
 * Two photos, kept as the left one and the right one.
 */
public class NewsfeedItem$PhotoInfo implements Serializable {
    public NewsfeedItem$NormalPhotoInfo leftPhoto;

    public NewsfeedItem$NormalPhotoInfo rightPhoto;
}
