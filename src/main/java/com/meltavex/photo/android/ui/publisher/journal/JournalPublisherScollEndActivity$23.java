/*
 * Handler for a tap outside the input area. It hides the keyboard, closes any popup and ends title
 * editing.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.text.TextUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.friend.at.view.MiniPublisherTopView$onClickOutsideListener;
import com.meltavex.photo.android.utils.Methods;

class JournalPublisherScollEndActivity$23 implements MiniPublisherTopView$onClickOutsideListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$23(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOutsideClick() {
        Methods.logWithCaller("onClickOutside");
        this.activity.hideSoftInput();
        if (this.activity.popupView != null) {
            this.activity.dismissPopupView();
        }
        // With no cover image path, only the plain title field loses focus. With a cover, the
        // cover title edit loses focus and is hidden (GONE), and its text is copied into the cover
        // title view. That view is then shown (VISIBLE) with the frame background.
        if (TextUtils.isEmpty(this.activity.coverImagePath)) {
            this.activity.clearEditFocus(this.activity.titleEdit);
            return;
        }
        this.activity.clearEditFocus(this.activity.coverTitleEdit);
        this.activity.coverTitleEdit.setVisibility(8);
        this.activity.coverTitleView.setText(this.activity.coverTitleEdit.getText().toString());
        this.activity.coverTitleView.setVisibility(0);
        this.activity.coverTitleView.setBackgroundResource(R.drawable.publisher_image_frame_bg);
    }
}
