package com.meltavex.sdk.talk;

import android.os.AsyncTask;

import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads all message history in the background and queues the upgraded rows for saving.
 */
class TalkManager$2 extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
        List list = new Select().from(MessageHistory.class).execute();
        ArrayList arrayList = new ArrayList();
        TalkManager.getString(R.string.unknown_message);
        // Nothing is added to arrayList, so the save request always receives an empty list.
        for (MessageHistory history : (List<MessageHistory>) list) {
            if (history.type != MessageType.C_WEAK) {
                MessageType type = history.type;
                MessageType otherType = MessageType.OTHER;
            }
        }
        DBEvent.post(new TalkManager$2$1(this, arrayList));
        return null;
    }

    TalkManager$2(TalkManager talkManager) {
    }
}
