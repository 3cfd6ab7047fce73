/*
 * Cancel listener for the recommendation menu dialog. It takes no action when the dialog is
 * cancelled.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.content.DialogInterface;

class NewsfeedTemplateRecommendedUser$1$1 implements DialogInterface.OnCancelListener {
    NewsfeedTemplateRecommendedUser$1$1(NewsfeedTemplateRecommendedUser$1 clickListener) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
