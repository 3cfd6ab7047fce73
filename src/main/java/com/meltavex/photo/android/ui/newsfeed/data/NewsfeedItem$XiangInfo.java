package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

public class NewsfeedItem$XiangInfo implements Serializable{
    public int remainingCount;

    public String photoPath;

    public int totalCount;
}
