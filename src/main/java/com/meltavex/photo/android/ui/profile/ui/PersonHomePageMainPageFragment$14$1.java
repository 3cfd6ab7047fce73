/*
 * UI-thread step after a head icon upload succeeds. It reloads the avatar view at a square size
 * and passes the cropped round bytes to the terminal dialog.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRoundImgActivity;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;

class PersonHomePageMainPageFragment$14$1 implements Runnable {
    private PersonHomePageMainPageFragment$14 parent;

    PersonHomePageMainPageFragment$14$1(PersonHomePageMainPageFragment$14 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LoadOptions options = new LoadOptions();
        // One dimension is used for both width and height, so the request is square; for example,
        // a 120 px dimension gives 120 by 120.
        int dimensionPixelSize = this.parent.fragment.getResources().getDimensionPixelSize(R.dimen.share_view_width);
        options.setSize(dimensionPixelSize, dimensionPixelSize);
        options.placeholderResId = R.drawable.main_tab_profile_icon_default;
        // The URL is the fragment's userInfo head URL mapped to its 120x120 head-icon variant, and
        // the placeholder shows until it loads.
        this.parent.fragment.avatarImage.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120, this.parent.fragment.userInfo.getHeadUrl()), options, null);
        // Reads the static roundBytes field of the crop activity, so it shows whatever that
        // activity last stored there.
        this.parent.fragment.terminalDialog.setHeadImage(NewCropRoundImgActivity.roundBytes);
    }
}
