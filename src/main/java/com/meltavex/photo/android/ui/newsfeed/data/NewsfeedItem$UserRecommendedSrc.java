package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

public class NewsfeedItem$UserRecommendedSrc implements Serializable {
    /**
     * FRIEND and FOLLOW both hold 1, so a source value alone cannot tell the two apart.
     */
    public static int SOURCE_TYPE_FRIEND = 1;
    public static int SOURCE_TYPE_FOLLOW = 1;
    public static int SOURCE_TYPE_RECOMMEND = 5;
    /**
     * The accepted source range is 1 to 5; without a source, recommend (5) is used.
     */
    public static int FROM_MIN = SOURCE_TYPE_FRIEND;
    public static int FROM_MAX = SOURCE_TYPE_RECOMMEND;
    public static int FROM_DEFAULT = SOURCE_TYPE_RECOMMEND;
}
