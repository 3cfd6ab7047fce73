package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

/**
 * The type, name and id of a xiang, as the feed gives them.
 */
public class NewsfeedItem$XiangInfo implements Serializable{
    public int xiangType;

    public String xiangName;

    public int xiangId;
}
