/*
 * One liked photo: feed id, image url and the name from its user.
 */
package com.meltavex.photo.android.ui.status;

import java.io.Serializable;

public class LikePhotoItem$likePhoto implements Serializable {
    public long feedId;
    public String name;
    public String photoUrl;
}
