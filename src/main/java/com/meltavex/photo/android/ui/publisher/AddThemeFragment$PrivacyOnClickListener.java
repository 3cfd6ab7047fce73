/*
 * Switches the theme screen between public and friends-only privacy by flipping the fragment's
 * flag and redrawing its icons.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class AddThemeFragment$PrivacyOnClickListener implements View.OnClickListener
{
    private AddThemeFragment fragment;

    AddThemeFragment$PrivacyOnClickListener(AddThemeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // toggle only when the option that is not currently chosen is clicked
        if (((view.getId() != fragment.publicPrivacyLayout.getId()) || 
                (fragment.isFriendPrivacy)) && 
                ((view.getId() != fragment.friendPrivacyLayout.getId()) || (!fragment.isFriendPrivacy)))
        {
            // For example, with public chosen, a click on the friend layout passes both tests and
            // flips to friends-only, while a click on the public layout fails the first test.
            fragment.isFriendPrivacy = !fragment.isFriendPrivacy;
            fragment.updatePrivacyIcons(fragment.isFriendPrivacy);
        }
    }
}
