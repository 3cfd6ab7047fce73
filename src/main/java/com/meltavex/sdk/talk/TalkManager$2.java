/*
 * Background task for the one-time message upgrade. It loads every stored MessageHistory, rewrites
 * OTHER-typed rows as weak notices carrying the unknown-message text, and posts a DB request that
 * saves the changed rows. Changes are made in memory here and persisted only by that request.
 */
package com.meltavex.sdk.talk;

import android.os.AsyncTask;

import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;

import java.util.ArrayList;
import java.util.List;

class TalkManager$2 extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
        List list = new Select().from(MessageHistory.class).execute();
        ArrayList arrayList = new ArrayList();
        String unknown = TalkManager.getString(R.string.unknown_message);
        // Rows of a content type this client does not know become weak notices with the
        // "unknown message" text, as new ones are stored.
        for (MessageHistory history : (List<MessageHistory>) list) {
            if (history.type != MessageType.C_WEAK) {
                MessageType type = history.type;
                MessageType otherType = MessageType.OTHER;
                if (type == otherType) {
                    history.type = MessageType.C_WEAK;
                    history.text = unknown;
                    arrayList.add(history);
                }
            }
        }
        // Posted even when no row changed; the save then has nothing to write.
        DBEvent.post(new TalkManager$2$1(this, arrayList));
        return null;
    }

    TalkManager$2(TalkManager talkManager) {
    }
}
