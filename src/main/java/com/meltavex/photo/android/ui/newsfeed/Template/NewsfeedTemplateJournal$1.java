/*
 * Click handler on a journal cover that tells a single tap from a double tap using a 500 ms
 * window. The first tap sets clickState to 1 and schedules the open-journal task. A second tap
 * inside the window sets clickState to 2, so that task does nothing when it runs. The second tap
 * then either shows a toast, if the item is already liked, or likes the item and plays the overlay
 * animation. All of this state is kept on the journal template.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class NewsfeedTemplateJournal$1 implements View.OnClickListener {
    final NewsfeedTemplateJournal journal;

    NewsfeedTemplateJournal$1(NewsfeedTemplateJournal newsfeedTemplateJournal) {
        this.journal = newsfeedTemplateJournal;
    }

    @Override
    public void onClick(View v) {
        if (journal.animating) {
            return;
        }
        if (journal.clickState == 0) {
            journal.clickState = 1;
            // The handler is created on first use and kept on the template for later taps.
            if (journal.handler == null) {
                journal.handler = new Handler();
            }
            journal.handler.postDelayed(new NewsfeedTemplateJournal$1$1(this), 500L);
            return;
        }
        journal.clickState = 2;
        if (journal.newsfeedItem.isLike) {
            Methods.showToast("您已赞过了哦", false);
            // The reset comes after the window, so the single-tap task already scheduled still
            // sees clickState 2 and stays inert.
            new Handler().postDelayed(new NewsfeedTemplateJournal$1$2(this), 500L);
            return;
        }
        // animating is set before the like so that taps arriving during the animation return at
        // once.
        journal.animating = true;
        journal.toggleLike();
        Animation an = AnimationUtils.loadAnimation(journal.activity, R.anim.newsfeed_journal_like_anim);
        an.setAnimationListener(new NewsfeedTemplateJournal$1$3(this));
        journal.likeAnimView.setVisibility(View.VISIBLE);
        journal.likeAnimView.startAnimation(an);
        UmengStatistics.logEvent(journal.activity, "AD-3004");
    }
}
