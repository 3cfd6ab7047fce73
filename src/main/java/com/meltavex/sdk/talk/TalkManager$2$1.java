/*
 * Database request that saves each MessageHistory row of its input list inside one transaction. It
 * returns null and does nothing when finished.
 */
package com.meltavex.sdk.talk;

import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.sdk.talk.eventhandler.DBRequest;

import java.util.Iterator;
import java.util.List;

class TalkManager$2$1 extends DBRequest {

    @Override
    public final boolean needTransaction() {
        return true;
    }

    @Override
    public final void onDbOperationFinish(Object input, Object result) {
    }

    @Override
    public final Object dbOperation(Object input) {
        // Input is the list passed to the constructor. An empty list saves nothing.
        Iterator iterator = ((List)input).iterator();
        while (iterator.hasNext()) {
            ((MessageHistory)iterator.next()).save();
        }
        return null;
    }

    TalkManager$2$1(TalkManager$2 task, List list) {
        super(list);
    }
}
