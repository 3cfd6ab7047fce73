package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

/**
 * One photo in a horizontally sliding row, paired with the action it carries. Two entries are
 * equal when both photo and action match.
 */
public class NewsfeedItem$HorizontalSlidingImageInfo implements Serializable {
    public NewsfeedItem$NormalPhotoInfo photoInfo;

    public String action;
    
    /**
     * Both photoInfo and action must be non-null on each side, since both are dereferenced
     * directly.
     */
    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }else if(o instanceof NewsfeedItem$HorizontalSlidingImageInfo){
            return ((NewsfeedItem$HorizontalSlidingImageInfo)o).photoInfo.equals(photoInfo) && ((NewsfeedItem$HorizontalSlidingImageInfo)o).action.equals(action);
        }
        return false;
    }
    
    @Override
    public int hashCode(){
        // Combines the same two fields that equals compares, so equal objects hash equal.
        return photoInfo.hashCode() * 7 + action.hashCode() * 13;
    }
}
