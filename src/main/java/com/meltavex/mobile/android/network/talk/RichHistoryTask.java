/*
 * A background AsyncTask that loads every MessageHistory row and re-parses the saved rich body of
 * INFO and OTHER rows. Rows whose parse reports a change are saved in one database transaction
 * through DBEvent. The save runs on the database event path after doInBackground has queued it.
 */
package com.meltavex.mobile.android.network.talk;

import android.os.AsyncTask;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.List;

class RichHistoryTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        // Loads the whole table into memory in one query.
        List<MessageHistory> allHistory = new Select()
                .from(MessageHistory.class).execute();

        List<MessageHistory> richHistories = new ArrayList<MessageHistory>();

        TalkManager.getString(R.string.unknown_message);
        for (MessageHistory history : allHistory) {
            // 对处于other或者info类型的信息进行进一步处理
            if (history.type == MessageType.INFO
                    || history.type == MessageType.OTHER) {
                try {

                    Message node = history.<Message>getSavedXmlNode();

                    List<XMPPNode> richInfoChilds = node.richBody.mChilds;
                    // Only bodies with at most one rich child are re-parsed; an empty list makes
                    // get(0) throw, and the catch below skips that history.
                    if (richInfoChilds.size() <= 1) {
                        boolean needUpdate = MessageHistory.parseRichBody(
                                history, richInfoChilds.get(0), node);
                        // Only histories for which parseRichBody returns true are queued for
                        // saving.
                        if (needUpdate) {
                            richHistories.add(history);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        // Sent even when the list is empty. needTransaction true groups all the saves into one
        // transaction, and dbOperation casts its argument back to the List<MessageHistory>.
        DBEvent.sendDbRequest(new DBRequest(richHistories) {
            @Override
            public Object dbOperation(final Object richHistories) {
                for (MessageHistory history : (List<MessageHistory>) richHistories) {
                    history.save();
                }
                return null;
            }

            @Override
            public boolean needTransaction() {
                return true;
            }

            // Nothing runs after the saves finish.
            @Override
            public void onDbOperationFinish(final Object richHistories,
                    final Object result) {
            }
        });

        T.logStart();
        return null;
    }
}
