/*
 * Builds the queued upload for a publish. Each journal item becomes one entry on the activity's
 * request model, carrying photo text from the multi-image manager, its owner and source ids and a
 * timestamp. The item count is stored as totalCount, which the status listener uses to compute
 * progress, and then the request is added to the queue.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.ui.queue.JournalRequestModel;
import com.meltavex.photo.android.ui.queue.QueueManager;

import java.util.List;

class JournalPublisherScollActivity$21 implements Runnable {
    private JournalPublisherScollActivity activity;
    private List items;

    JournalPublisherScollActivity$21(JournalPublisherScollActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public void run() {
        StringBuilder content = new StringBuilder(((JournalItem) this.items.get(0)).mContent);
        for (int i = 1; i < this.items.size(); i++) {
            content.append(",").append(((JournalItem) this.items.get(i)).mContent);
        }
        String photoText = null;
        JournalRequestModel requestModel = this.activity.requestModel;
        // The mode is read once, so every item is built with the same mode; whether it equals 1 is
        // passed as the third buildPhotoText flag.
        int publishMode = JournalPublisherScollActivity.getPublishMode(this.activity);
        for (JournalItem journalItem : (List<JournalItem>) this.items) {
            String text = journalItem.mContent;
            photoText = this.activity.multiImageManager.buildPhotoText(journalItem.imagePath, text, publishMode == 1, true);
            this.activity.requestModel.addItem(101, Long.valueOf(System.currentTimeMillis()), photoText, journalItem.ownerId, journalItem.sourceId);
        }
        this.activity.requestModel.totalCount = this.items.size();
        QueueManager.getInstance().addRequest(this.activity.requestModel, false);
    }
}
