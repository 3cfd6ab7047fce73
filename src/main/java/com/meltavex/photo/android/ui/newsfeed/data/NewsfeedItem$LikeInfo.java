package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

/**
 * One like, with the liker's id, name and head image.
 */
public class NewsfeedItem$LikeInfo implements Serializable {
    public long userId;

    public long time;

    public String name;

    public String headUrl;

    public int type;

    public int relation;
}
