/*
 * Holds a journal as the feed shows it: title, subtitle, a cover in up to three renditions, owner
 * details, like and comment state, and an ordered list of text or image items. Every nested type
 * is Serializable, so the whole tree can be serialized together.
 */
package com.meltavex.photo.android.ui.newsfeed.data;

import java.io.Serializable;
import java.util.List;

public class JournalData implements Serializable {

    public String title;

    public String subtitle;

    public JournalImageItem cover;

    /**
     * Filled from the cover object's own source_id, and narrowed to int when copied into
     * JournalModel.
     */
    public long coverId;

    public long journalId;

    // 保存时间
    public long saveTime;

    // 用户名
    public String userName;

    // 头像
    public String headUrl;

    // 用户的Id
    public long ownerId;

    /**
     * Row items
     */
    public List<JournalDataItem> dataItems;

    public int likeCount;

    public int commentCount;

    public boolean isLike;

    public boolean isOwner;

    /**
     * The parser in this package treats sourceType 3 as text held in content and 1 as an image
     * held in imageItem.
     */
    public static class JournalDataItem implements Serializable {
        public int sourceType;

        public long sourceId;

        public String content;

        public JournalImageItem imageItem;
    }

    public static class JournalImageItem implements Serializable {
        public ImageData original;

        public ImageData square;

        public ImageData scale;

        public static class ImageData implements Serializable {
            public int width;

            public int height;

            public String url;
        }
    }
}
