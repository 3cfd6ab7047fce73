/*
 * A plain Serializable record for one news feed entry. It holds ids and time, type and display
 * codes, text, counts and like state, and owner and source details. It also holds lists of likes,
 * comments, sliding images, recommended users and photos, along with verification, upload and
 * location data. It has no behaviour.
 */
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
     * These three default to empty strings, so unlike title they are non-null until assigned.
     */
    public String description = "";

    public String extraText = "";

    public String emptyTip = "";

    public int displayType;

    public int likeCount;

    public int xiangFeedKey;

    public int commentCount;

    public int state;

    public int sourceId;

    public String sourceName;

    public String sourceUrl;

    public String linkUrl;

    public long ownerId;

    public String userName;

    public boolean isLike;

    public List<NewsfeedItem$LikeInfo> likeList;

    public List<NewsfeedItem$CommentInfo> commentList;

    public int recommendType;

    public int slidingType;

    public List<NewsfeedItem$HorizontalSlidingImageInfo> content;

    public List<NewsfeedItem$RecommendedUserInfo> recommendedUsers;

    public NewsfeedItem$VerificationInfo verifiedGroupInfo;

    public NewsfeedItem$VerificationInfo verifiedIndividualInfo;

    public int verificationType;

    public String coverUrl;

    public long albumId;

    public int photoType;

    public List<NewsfeedItem$PhotoInfo> photoInfos;

    public int[] recommendedUserIndexes;

    public int uploadState;

    public NewsfeedItem$XiangInfo xiangInfo;

    /**
     * Serializing this item also serializes requestModel. Java therefore needs it to be null or a
     * Serializable instance at that time, or writing fails with NotSerializableException.
     */
    public BaseRequestModel requestModel;

    public int feedType;

    public String headUrl;

    public int showLbs;

    public String gpsLbs;

    public String exifLbs;

    public int isOwner;

    public long themeId;

    public int journalCount;

    public int relation;

    public String explain;

    public int from;

    public int recommendNum;

    public int lastIndex;
}
