/*
 * Broadcast receiver for deleted newsfeed items. It reads the delete type extra and, for known
 * types, moves the fragment's page number back by one and queues a UI runnable.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.Methods;

class PersonHomePageMainPageFragment$17 extends BroadcastReceiver {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$17(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.logMessage("jdoe receiver", "delFeedReceiver");
        // -1 is the default when the extra is missing, and in that case the method returns with no
        // change.
        int intExtra = intent.getIntExtra("value_delete_newsfeed_type", -1);
        if (intExtra != -1) {
            switch (intExtra) {
                // Types 101 and 102 share one branch; for example, pageNo 3 becomes 2.
                case 101:
                case 102:
                    this.fragment.pageNo = this.fragment.pageNo - 1;
                    this.fragment.getActivity().runOnUiThread(new PersonHomePageMainPageFragment$17$1(this));
                    return;
                // Type 202 makes the same one-step decrement but queues a different runnable.
                case 202:
                    this.fragment.pageNo = this.fragment.pageNo - 1;
                    this.fragment.getActivity().runOnUiThread(new PersonHomePageMainPageFragment$17$2(this));
                    return;
                // Any other type leaves pageNo unchanged.
                default:
                    return;
            }
        }
    }
}
