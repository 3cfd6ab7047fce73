/*
 * Click handler for one grid cell that opens the feed gallery at that cell's index.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.view.View;

import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryActivity;

class NewsfeedTemplateMutiImage$1 implements View.OnClickListener {
    private NewsfeedTemplateMutiImage template;
    private int position;

    NewsfeedTemplateMutiImage$1(NewsfeedTemplateMutiImage newsfeedTemplateMutiImage, int i) {
        this.template = newsfeedTemplateMutiImage;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host activity to be a BaseFragmentActivity. galleryList is read at
        // click time, so it holds the list from the latest bindData. position is the grid child
        // index, which matches the photoInfos index of the photo that cell shows.
        this.template.hideInputMethod();

        FeedGalleryActivity.start((BaseFragmentActivity) this.template.activity, this.template.galleryList, this.position, true);
    }
}
