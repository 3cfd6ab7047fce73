/*
 * Status entry for type 1, filled by parseFollowedUser; count comes from num and followedUsers
 * holds one element per list entry.
 */
package com.meltavex.photo.android.ui.status;

import java.io.Serializable;
import java.util.List;

public class FollowedUserItem extends BaseStatusItem implements Serializable {
    public int count;
    public List<FollowedUserItem$FollowedUser> followedUsers;
    public String headUrl;
    public long time;
    public long userId;
    public String userName;
    public FollowedUserItem$VerificationInfo verificationInfo;
}
