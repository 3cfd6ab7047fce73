/*
 * Click handler for a recommendation card's more button. It builds a two-item menu dialog and
 * shows it, creating a new dialog on each tap.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.view.View;

import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

class NewsfeedTemplateRecommendedUser$1 implements View.OnClickListener {
    final NewsfeedTemplateRecommendedUser template;

    NewsfeedTemplateRecommendedUser$1(NewsfeedTemplateRecommendedUser newsfeedTemplateRecommendedUser) {
        this.template = newsfeedTemplateRecommendedUser;
    }

    @Override
    public void onClick(View v) {
        RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(this.template.activity);
        builder.setOnCancelListener(new NewsfeedTemplateRecommendedUser$1$1(this));
        // The item order here fixes the position mapping in the item-click listener: 0 opens the
        // add-friend screen and 1 hides the recommendations.
        String[] menuItems = new String[]{"更多推荐", "隐藏推荐位"};
        builder.setItems(menuItems, new NewsfeedTemplateRecommendedUser$1$2(this));
        builder.create().show();
    }
}
