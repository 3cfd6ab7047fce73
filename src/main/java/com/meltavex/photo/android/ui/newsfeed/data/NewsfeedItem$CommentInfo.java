package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;

public class NewsfeedItem$CommentInfo implements Serializable {
    public long commentId;

    public long authorId;

    public String authorName;

    public long time;

    public String content;

    public String replyContent;

    public String replyName;

    public int commentType;

    public String headUrl;

    /**
     * 1 marks a reply. CommentItemConstructUtils then puts replyName before the content.
     */
    public int isReply;
}
