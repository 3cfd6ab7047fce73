/*
 * Applies the promotion response on the thread of AppInfo's handler. Before the result code is
 * looked at, it adopts the tag id if still unknown, stores the tag mode that the upload button
 * reads, and fills or hides the promotion panel. A zero code shows a success toast, except on the
 * first load. A nonzero code shows the server message as a toast and reports
 * REFRESH_NEW_LIST_FAILED.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.utils.Methods;

class HashTagMainFragment$4$1 implements Runnable {
    private HashTagMainFragment$4 outer;
    private JsonObject response;

    HashTagMainFragment$4$1(HashTagMainFragment$4 outer, JsonObject response) {
        this.outer = outer;
        this.response = response;
    }


    @Override
    public void run() {
        if (response != null) {
            int errorCode = (int) response.getNum("code");
            String errorMsg = response.getString("msg");
            if (outer.fragment.tagId < 0
                    && response.getNumOrDefault("tag_id", -1L) >= 0) {
                outer.fragment.tagId = response.getNumOrDefault("tag_id", -1L);
            }
            outer.fragment.tagMode = response.getString("mode");
            JsonObject promotedInfo = response.getJsonObject("promoted_info");
            outer.fragment.showPromotedInfo(promotedInfo);
            if (errorCode == 0) {
                // onCreateView sets isFirstLoad, so the initial load stays silent and later
                // pull-to-refresh loads show the toast.
                if (!outer.fragment.isFirstLoad) {
                    Methods.showToastResource(R.string.hashtag_load_success);
                }
                outer.fragment.isFirstLoad = false;
            } else {
                Methods.showShortToast(errorMsg);
                outer.fragment.handler.sendEmptyMessage(HashTagMainFragment.REFRESH_NEW_LIST_FAILED);
            }
        }
    }

}
