/*
 * Restyles a relation badge from any thread by posting an AddFollowedUtil$2 to the activity's UI
 * thread, so the views are changed only when that runnable runs.
 */
package com.meltavex.photo.android.ui.profile.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddFollowedUtil {
    
    public static void applyFollowState(Activity context, LinearLayout backLayout, ImageView imageView,
            TextView titleTextView, int newRelation) {
        context.runOnUiThread(new AddFollowedUtil$2(newRelation, imageView, titleTextView, context, backLayout));
    }

}
