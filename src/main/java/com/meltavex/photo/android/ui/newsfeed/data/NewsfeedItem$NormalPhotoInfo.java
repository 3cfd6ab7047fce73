package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

/**
 * A photo address with its pixel size. Equality covers all three fields, so the same url at
 * another size counts as a different photo.
 */
public class NewsfeedItem$NormalPhotoInfo implements Serializable {
    public String photoUrl;

    public int width;

    public int height;
    
    /**
     * Equal only when url, width and height all match. photoUrl must be non-null on both
     * objects for equals and on this one for hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }else if(o instanceof NewsfeedItem$NormalPhotoInfo){
            return ((NewsfeedItem$NormalPhotoInfo)o).photoUrl.equals(photoUrl) && ((NewsfeedItem$NormalPhotoInfo)o).width == width && ((NewsfeedItem$NormalPhotoInfo)o).height == height;
        }
        return false;
    }
    
    @Override
    public int hashCode(){
        // Hashing on photoUrl alone stays consistent with equals, because equal objects always
        // share the same url.
        return photoUrl.hashCode();
    }
}
