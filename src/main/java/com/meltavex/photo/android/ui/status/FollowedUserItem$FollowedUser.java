/*
 * One user listed in a followed-user entry; name comes from user_name.
 */
package com.meltavex.photo.android.ui.status;

import java.io.Serializable;

public class FollowedUserItem$FollowedUser implements Serializable {
    public String name;
}
