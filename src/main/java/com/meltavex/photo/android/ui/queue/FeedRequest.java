package com.meltavex.photo.android.ui.queue;

public class FeedRequest extends BaseRequest {
    /**
     * In journals, itemIndex is matched against a JournalItem's sortOrder.
     */
    public int itemIndex;
    public boolean isLiked;
    public String mPath;

    public FeedRequest() {
    }
}
