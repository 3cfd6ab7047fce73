/*
 * Handles a choice in the recommendation menu. The first item opens the add-friend screen. The
 * second removes recommendation cards from the feed and asks the service to hide the
 * recommendation page.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;

class NewsfeedTemplateRecommendedUser$1$2 implements AdapterView.OnItemClickListener {
    private NewsfeedTemplateRecommendedUser$1 clickListener;

    NewsfeedTemplateRecommendedUser$1$2(NewsfeedTemplateRecommendedUser$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions follow the order of the two-item array built in the more-button listener. Any
        // other position is ignored.
        switch (position) {
            case 0:
                // AddFriendFragment is started with no argument bundle.
                TerminalActivity.start(this.clickListener.template.activity, AddFriendFragment.class, null);
                return;
            case 1:
                // Cards are removed from the adapter first, then hideRecommendPage is called with
                // a null argument.
                this.clickListener.template.removeRecommendedItems();
                ServiceProvider.hideRecommendPage(null);
                return;
            default:
                return;
        }
    }
}
