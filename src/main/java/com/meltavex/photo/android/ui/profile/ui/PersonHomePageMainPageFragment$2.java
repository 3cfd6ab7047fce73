/*
 * Network callback for the feed page request. It posts the reply to the app handler, and the
 * parsing runnable there does all the work.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

class PersonHomePageMainPageFragment$2 implements INetResponse {
    final PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$2(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // The reply is cast without a check: null passes through and is ignored later, while a
        // non-object value makes the cast throw.
        AppInfo.getHandler().post(new PersonHomePageMainPageFragment$2$1(this, (JsonObject) jsonValue));
    }
}
