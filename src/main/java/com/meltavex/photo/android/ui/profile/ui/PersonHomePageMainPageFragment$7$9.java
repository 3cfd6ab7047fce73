/*
 * Fills the profile header from userInfo once $7 has updated it, and is posted by $7 to the UI
 * thread because it changes views. It sets the name, counts, description and avatar, copies the
 * follow, black and relation flags from the reply into the fragment, applies the follow-button
 * state, and loads the verified icons when their objects carry a url.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.AddFollowedUtil;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.R;

class PersonHomePageMainPageFragment$7$9 implements Runnable {
    private PersonHomePageMainPageFragment$7 owner;
    /**
     * The same reply object that $7 handed in. Its is_follower, is_black and relation fields are
     * read below.
     */
    private JsonObject response;

    PersonHomePageMainPageFragment$7$9(PersonHomePageMainPageFragment$7 owner, JsonObject jsonObject) {
        this.owner = owner;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        this.owner.fragment.nameText.setText(this.owner.fragment.userInfo.getName());
        // This plain number is replaced a few lines later by the formatted text, so only the later
        // value stays on screen.
        this.owner.fragment.followedCountText.setText("" + this.owner.fragment.userInfo.getFollowedCount());
        // A null description or one of length 0 hides statusText entirely. Otherwise the text is
        // shown.
        if (this.owner.fragment.userInfo.getDescription() == null || this.owner.fragment.userInfo.getDescription() == "" || this.owner.fragment.userInfo.getDescription().length() <= 0) {
            this.owner.fragment.statusText.setVisibility(View.GONE);
        } else {
            this.owner.fragment.statusText.setVisibility(View.VISIBLE);
            this.owner.fragment.statusText.setText(this.owner.fragment.userInfo.getDescription());
        }
        LoadOptions options = new LoadOptions();
        // The placeholder shows until the 120-by-120 avatar loads, and remains if the load fails.
        options.placeholderResId = R.drawable.head_placeholder;
        this.owner.fragment.avatarImage.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120, this.owner.fragment.userInfo.getHeadUrl()), options, null);
        // Each count is passed through formatCount first and then through formatItalicBold before
        // being shown.
        this.owner.fragment.followedCountText.setText(PersonHomePageMainPageFragment.formatItalicBold(this.owner.fragment, PersonHomePageMainPageFragment.formatCount(this.owner.fragment, this.owner.fragment.userInfo.getFollowedCount())));
        this.owner.fragment.fansLabel.setText(PersonHomePageMainPageFragment.formatItalicBold(this.owner.fragment, PersonHomePageMainPageFragment.formatCount(this.owner.fragment, this.owner.fragment.userInfo.getFollowerCount())));
        this.owner.fragment.relationState = (int) this.response.getNum("is_follower");
        // $5 reads this value on the next blacklist tap: 1 opens the removal dialog, 0 opens the
        // add dialog, and any other value opens nothing.
        this.owner.fragment.isBlack = (int) this.response.getNum("is_black");
        this.owner.fragment.relation = (int) this.response.getNum("relation");
        Methods.logMessage("alex relation", "" + this.owner.fragment.relation);
        // Uses the relation value stored just above, so these two steps must stay in this order.
        AddFollowedUtil.applyFollowState(this.owner.fragment.getActivity(), this.owner.fragment.followLayout, this.owner.fragment.followIcon, this.owner.fragment.followText, this.owner.fragment.relation);
        // userInfoJson is the verified_individual_info object that $7 stored. The icon is set only
        // when that object exists and has a url key.
        if (this.owner.fragment.userInfoJson != null && this.owner.fragment.userInfoJson.containsKey("url")) {
            String verified_ind_pic = this.owner.fragment.userInfoJson.getString("url");
            AutoAttachRecyclingImageView v_sign = (AutoAttachRecyclingImageView) this.owner.fragment.headerView.findViewById(R.id.person_homepage_verified_individual_icon_iv);
            // A value of 0 is a fully transparent background color for the drawing cache.
            v_sign.setDrawingCacheBackgroundColor(0);
            v_sign.setImageUri(verified_ind_pic);
        }
        if (this.owner.fragment.userDetailJson != null && this.owner.fragment.userDetailJson.containsKey("url")) {
            String verified_grp_pic = this.owner.fragment.userDetailJson.getString("url");
            // The int -1 is 0xFFFFFFFF, which is opaque white.
            this.owner.fragment.menuImage.setDrawingCacheBackgroundColor(-1);
            this.owner.fragment.menuImage.setImageUri(verified_grp_pic);
        }
    }
}
