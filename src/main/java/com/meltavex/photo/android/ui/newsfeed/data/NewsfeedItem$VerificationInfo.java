package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

/**
 * A verification entry; only its url is carried.
 */
public class NewsfeedItem$VerificationInfo implements Serializable {
    public String url;
}
