/*
 * Feed card for a journal item. It shows the cover image, entry count, title and formatted date,
 * and it gives cover taps to a listener that opens the journal on a single tap and likes it on a
 * double tap. Tap state, the handler, the animation flag and the like overlay are package-visible,
 * because the listener and its delayed tasks read and write them.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.Date;

public class NewsfeedTemplateJournal extends BaseNewsfeedTemplate {
    // 0: idle, 1: waiting for a possible second tap, 2: second tap received
    int clickState;
    /**
     * Null until the first cover tap creates it. It is then reused to post the single-tap task.
     */
    Handler handler;
    /**
     * True from the start of a like animation until its end callback. While it is set, taps and
     * the single-tap task do nothing.
     */
    boolean animating;
    /**
     * Overlay made visible only while the like animation plays, and set to GONE when the animation
     * ends.
     */
    ImageView likeAnimView;


    private RelativeLayout coverContainer;
    private TextView countView;
    private TextView titleView;
    private AutoAttachRecyclingImageView coverView;
    private TextView dateView;

    /**
     * Passes layoutId to the base template unchanged.
     */
    public NewsfeedTemplateJournal(Activity activity, int layoutId, NewsfeedItem newsfeedItem, int currentTime) {
        super(activity, layoutId, newsfeedItem, currentTime);
    }

    @Override
    protected void bindViews() {
        coverContainer = (RelativeLayout) rootView.findViewById(R.id.newsfeed_journal_cover_container);
        countView = (TextView) rootView.findViewById(R.id.newsfeed_journal_count);
        titleView = (TextView) rootView.findViewById(R.id.newsfeed_journal_title);
        coverView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.newsfeed_journal_cover);
        dateView = (TextView) rootView.findViewById(R.id.newsfeed_journal_date);

        // The container and the cover both take AppInfo.screenShortSide as their height. For
        // example, a value of 1080 gives a 1080 px tall cover area.
        ViewGroup.LayoutParams lp1 = coverContainer.getLayoutParams();
        lp1.height = AppInfo.screenShortSide;
        coverContainer.setLayoutParams(lp1);
        ViewGroup.LayoutParams lp2 = coverView.getLayoutParams();
        lp2.height = AppInfo.screenShortSide;
        coverView.setLayoutParams(lp2);

        likeAnimView = (ImageView) rootView.findViewById(R.id.journal_like_anim);

    }

    @Override
    protected void bindData() {

        countView.setText(String.valueOf(newsfeedItem.journalCount));

        titleView.setText(newsfeedItem.title);


        // newsfeedItem.time is read as epoch milliseconds by new Date. It is formatted as
        // year/month/day with two-digit month and day, then inserted into the Feed_Journal_Date
        // string.
        String formateDate = DateFormat.formatDate(new Date(newsfeedItem.time), "yyyy/MM/dd");
        dateView.setText(activity.getString(R.string.Feed_Journal_Date, formateDate));

        ViewGroup.LayoutParams lp = coverView.getLayoutParams();

        // The same default image is shown while loading and if loading fails.
        LoadOptions lo = new LoadOptions();
        lo.placeholderResId = R.drawable.common_default_image;
        lo.errorResId = R.drawable.common_default_image;

        // The helper converts the cover URL into its 720-max-width photo variant before loading.
        String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_720,
                newsfeedItem.coverUrl);
        coverView.loadImage(url, lo, null);
        // The extra row shows when either count is nonzero. For example, 0 likes and 3 comments
        // shows it, while 0 and 0 hides it.
        if ((newsfeedItem.likeCount != 0)||(newsfeedItem.commentCount != 0)){
            extraContainer.setVisibility(View.VISIBLE);
        }else {
            extraContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListeners() {
        // A new listener is attached on each bind. It reads the template's fields when clicked, so
        // it always sees the current item.
        coverView.setOnClickListener(new NewsfeedTemplateJournal$1(this));
    }
}
