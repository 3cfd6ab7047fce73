/*
 * Runnable that turns the journal items into sub-requests on the activity's journalRequestModel
 * and queues that model for upload.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.ui.queue.QueueManager;

import java.util.List;

class JournalPublisherScollEndActivity$18 implements Runnable {
    private JournalPublisherScollEndActivity activity;
    private List items;

    JournalPublisherScollEndActivity$18(JournalPublisherScollEndActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public void run() {
        // items must be non-empty, since get(0) seeds the string. Contents a, b and c give a,b,c.
        StringBuilder titleStr = new StringBuilder(((JournalItem) this.items.get(0)).mContent);
        for (int i = 1; i < this.items.size(); i++) {
            titleStr.append(",").append(((JournalItem) this.items.get(i)).mContent);
        }
        // shareType is read once and passed to buildContent for every item as the shareType == 1
        // flag.
        int shareType = JournalPublisherScollEndActivity.getShareType(this.activity);
        for (JournalItem item : (List<JournalItem>) this.items) {
            String content = item.mContent;
            this.activity.journalRequestModel.addSubRequest(101, Long.valueOf(System.currentTimeMillis()), this.activity.contentBuilder.buildContent(item.mentionData, content, shareType == 1, true), item.mediaPath, item.mediaDescription);
        }
        // totalCount has to equal the number of sub-requests added, because the status listener's
        // onProgress divides by it to compute the percentage.
        this.activity.journalRequestModel.totalCount = this.items.size();
        QueueManager.getInstance().addRequest(this.activity.journalRequestModel, false);
    }
}
