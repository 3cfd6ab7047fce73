/*
 * Listener for the like animation started by a double tap. When the animation ends, it hides the
 * overlay and returns the card to the idle tap state.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.view.View;
import android.view.animation.Animation;

class NewsfeedTemplateJournal$1$3 implements Animation.AnimationListener {
    private NewsfeedTemplateJournal$1 clickListener;

    NewsfeedTemplateJournal$1$3(NewsfeedTemplateJournal$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing animating and clickState is what turns taps back on, because onClick ignores
        // every tap while animating is true.
        this.clickListener.journal.likeAnimView.setVisibility(View.GONE);
        this.clickListener.journal.animating = false;
        this.clickListener.journal.clickState = 0;
    }
}
