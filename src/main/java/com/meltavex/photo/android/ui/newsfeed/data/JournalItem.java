/*
 * A journal row item that can be sent through Parcels and compared by value. writeToParcel and the
 * Parcel constructor handle the same nine fields in the same order, with booleans written as 1 or
 * 0. equals and hashCode use those same nine fields, so an item restored from a Parcel compares
 * equal to the one written. isSelected and the editor fields are neither parcelled nor compared,
 * so an unparcelled item gets their initial values: false, 0, 0, false and true.
 */
package com.meltavex.photo.android.ui.newsfeed.data;

import android.os.Parcel;
import android.os.Parcelable;

public class JournalItem implements Parcelable {

    public String mContent;

    public long itemId;

    public int itemType;

    /** 图片宽度 */
    public int width;

    /** 图片高度 */
    public int height;

    public int likeCount;

    public boolean isLiked;

    public int commentCount;

    public boolean isVisible = true;

    public boolean isSelected = false;

    /** Editor state of a journal being written: its place, media id, cover mark, upload need. */
    public int sortOrder;

    public int photoId;

    public boolean isCover;

    public boolean needsUpload = true;

    public JournalItem() {
    }

    /**
     * Reads in writeToParcel order: id, type, content, visibility, like count, liked flag, comment
     * count, width, height. Any flag value other than 1 reads back as false.
     */
    public JournalItem(Parcel parcel) {
        itemId = parcel.readLong();
        itemType = parcel.readInt();
        mContent = parcel.readString();
        isVisible = parcel.readInt() == 1 ? true : false;
        likeCount = parcel.readInt();
        isLiked = parcel.readInt() == 1 ? true : false;
        commentCount = parcel.readInt();
        width = parcel.readInt();
        height = parcel.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof JournalItem) {
            JournalItem item = (JournalItem) o;
            // Content is compared null-safely. Selection and editor fields are left out, matching
            // hashCode, so equal items always hash alike.
            return this.itemId == item.itemId
                    && this.itemType == item.itemType
                    && this.isVisible == item.isVisible
                    && this.isLiked == item.isLiked
                    && this.likeCount == item.likeCount
                    && this.commentCount == item.commentCount
                    && this.width == item.width
                    && this.height == item.height
                    && (this.mContent == null ? item.mContent == null : this.mContent.equals(item.mContent));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For example, itemId
        // 1L<<32 contributes 1.
        result = 31 * result + ((int) (itemId ^ (itemId >>> 32)));
        result = 31 * result + itemType;
        result = 31 * result + (mContent == null ? 0 : mContent.hashCode());
        result = 31 * result + (isVisible ? 1 : 0);
        result = 31 * result + (isLiked ? 1 : 0);
        result = 31 * result + likeCount;
        result = 31 * result + commentCount;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(itemId);
        parcel.writeInt(itemType);
        parcel.writeString(mContent);
        parcel.writeInt(isVisible ? 1 : 0);
        parcel.writeInt(likeCount);
        parcel.writeInt(isLiked ? 1 : 0);
        parcel.writeInt(commentCount);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public JournalItem createFromParcel(Parcel parcel) {
            return new JournalItem(parcel);
        }

        public JournalItem[] newArray(int size) {
            return new JournalItem[size];
        }
    };

}
