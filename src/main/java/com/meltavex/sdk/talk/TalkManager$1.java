/*
 * Database request posted by TalkManager.initUser. It initialises the ActiveAndroid ORM, starts
 * the one-time message upgrade, and then broadcasts that talk setup succeeded, with the
 * talk_initial extra set to true.
 */
package com.meltavex.sdk.talk;

import android.app.Application;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;

class TalkManager$1 extends SampleDBUIRequest {
    private Application application;
    private TalkManager talkManager;

    @Override
    public final void runDbOperation() {
        // Initialisation comes first because the upgrade it starts queries MessageHistory through
        // the ORM.
        ActiveAndroid.initialize(this.application, true);
        this.talkManager.upgradeMessages();
    }

    @Override
    public final void onUiFinished() {
        Intent intent = new Intent();
        intent.putExtra("talk_initial", true);
        intent.setAction("com.meltavex.talk.init.success");
        TalkManager.INSTANCE.getApplication().sendBroadcast(intent);
    }

    TalkManager$1(TalkManager manager, Application application) {
        this.talkManager = manager;
        this.application = application;
    }

}
