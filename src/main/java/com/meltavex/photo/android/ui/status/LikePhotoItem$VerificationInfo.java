/*
 * Verification data kept for a like-photo entry: only its url.
 */
package com.meltavex.photo.android.ui.status;

import java.io.Serializable;

public class LikePhotoItem$VerificationInfo implements Serializable {
    public String url;
}
