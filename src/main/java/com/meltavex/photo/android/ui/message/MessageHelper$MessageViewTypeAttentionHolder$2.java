/*
 * Relation-change callback for the follow button of an attention row. It stores the new relation
 * on the captured module so a later rebind shows it, and it logs a statistics event with a fixed
 * type entry for relation values 1 and 0.
 */
package com.meltavex.photo.android.ui.message;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

class MessageHelper$MessageViewTypeAttentionHolder$2 implements OnRelationChangedListener {

    private MessageModule module;


    MessageHelper$MessageViewTypeAttentionHolder$2(MessageHelper$MessageViewTypeAttentionHolder holder,
            MessageModule module) {
        this.module = module;
    }

    @Override
    public final void onRelationChanged(long relation) {
        module.relation = relation;
        // Any other relation value updates the module but logs nothing.
        if (relation == 1 || relation == 0) {
            HashMap<String, String> m = new HashMap<String, String>();
            m.put("type", "207");
            UmengStatistics.logEvent(PhotoApplication.getApplication(), "AD-1004",m);
        }
    }
}
