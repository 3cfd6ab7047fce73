package com.meltavex.photo.android.ui.newsfeed.data;

import com.meltavex.photo.android.ui.queue.BaseRequestModel;

import java.io.Serializable;
import java.util.List;

public class NewsfeedItem implements Serializable {

    public long feedId;

    public long time;

    public int type;

    public String title;

    /**
     * These three strings start empty, unlike the other String fields, which start null.
     */
    public String description = "";

    public String extraText = "";

    public String emptyTip = "";

    public int displayType;

    public int likeCount;

    public int shareCount;

    public int commentCount;

    public int state;

    public int sourceId;

    public String sourceName;

    public String sourceUrl;

    public String linkUrl;

    public int sourceType;

    public long ownerId;

    public String userName;

    public boolean isLike;

    public List likeInfos;

    public List commentInfos;

    public int recommendType;

    public int slidingType;

    public List slidingImages;

    public List recommendedUsers;

    public NewsfeedItem.VerificationInfo sourceVerification;

    public NewsfeedItem.VerificationInfo ownerVerification;

    public int verificationType;

    public String coverUrl;

    public long albumId;

    public int photoType;

    public List photoInfos;

    public int[] photoSizes;

    public int albumType;

    public NewsfeedItem.XiangInfo xiangInfo;

    public BaseRequestModel requestModel;

    public static class NormalPhotoInfo implements Serializable {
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
            }else if(o instanceof NewsfeedItem.NormalPhotoInfo){
                return ((NewsfeedItem.NormalPhotoInfo)o).photoUrl.equals(photoUrl) && ((NewsfeedItem.NormalPhotoInfo)o).width == width && ((NewsfeedItem.NormalPhotoInfo)o).height == height;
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

    public static class HorizontalSlidingImageInfo implements Serializable {
        public NewsfeedItem.NormalPhotoInfo photoInfo;

        public String action;
        
        /**
         * Both photoInfo and action must be non-null on each side, since both are dereferenced
         * directly.
         */
        @Override
        public boolean equals(Object o) {
            if(o == this){
                return true;
            }else if(o instanceof NewsfeedItem.HorizontalSlidingImageInfo){
                return ((NewsfeedItem.HorizontalSlidingImageInfo)o).photoInfo.equals(photoInfo) && ((NewsfeedItem.HorizontalSlidingImageInfo)o).action.equals(action);
            }
            return false;
        }
        
        @Override
        public int hashCode(){
            // Combines the same two fields that equals compares, so equal objects hash equal.
            return photoInfo.hashCode() * 7 + action.hashCode() * 13;
        }
    }

    public static class VerificationInfo implements Serializable {
        public String url;
    }

    public static class UserRecommendedSrc implements Serializable {
        public static int SOURCE_TYPE_FRIEND = 1;
        public static int SOURCE_TYPE_FOLLOW = 1;
        public static int SOURCE_TYPE_RECOMMEND = 5;
    }

    public static class RecommendedUserInfo implements Serializable {
        public long userId;

        public String desc;

        public String name;

        public String imgUrl;

        public int type;

        public NewsfeedItem.VerificationInfo sourceVerification;

        public NewsfeedItem.VerificationInfo ownerVerification;
    }

    public static class LikeInfo implements Serializable {
        public long userId;

        public long time;

        public String name;

        public String headUrl;

        public int type;
    }

    public static class CommentInfo implements Serializable {
        public long commentId;

        public long authorId;

        public String authorName;

        public long time;

        public String content;

        public String replyContent;

        public String replyName;

        public int commentType;
    }

    public static class XiangInfo implements Serializable{
        public int xiangType;

        public String xiangName;

        public int xiangId;
    }

    public static class PhotoInfo implements Serializable {
        public NewsfeedItem.NormalPhotoInfo leftPhoto;

        public NewsfeedItem.NormalPhotoInfo rightPhoto;
    }
}
