/*
 * Verification data kept for a followed-user entry: only its url.
 */
package com.meltavex.photo.android.ui.status;

import java.io.Serializable;

public class FollowedUserItem$VerificationInfo implements Serializable {
    public String url;
}
