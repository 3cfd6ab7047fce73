package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

/**
 * A suggested user. Group and individual verification are held as separate entries.
 */
public class NewsfeedItem$RecommendedUserInfo implements Serializable {
    public long userId;

    public String desc;

    public String name;

    public String imgUrl;

    public int type;

    public NewsfeedItem$VerificationInfo verifiedGroupInfo;

    public NewsfeedItem$VerificationInfo verifiedIndividualInfo;

    public int relation;
}
