/*
 * Status entry for type 0, filled by parseLikePhoto; count comes from num and likePhotos holds one
 * element per list entry.
 */
package com.meltavex.photo.android.ui.status;

import java.io.Serializable;
import java.util.List;

public class LikePhotoItem extends BaseStatusItem  implements Serializable {
    public int count;
    public String headUrl;
    public List<LikePhotoItem$likePhoto> likePhotos;
    public long time;
    public long userId;
    public String userName;
    public LikePhotoItem$VerificationInfo verificationInfo;
}
