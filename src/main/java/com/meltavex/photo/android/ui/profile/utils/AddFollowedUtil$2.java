/*
 * Runnable that restyles a relation badge for one of four relation states; the badge is an icon, a
 * label and their container. AddFollowedUtil.applyFollowState posts it to the UI thread. The
 * constructor captures the views and the activity, and run reads them once to set the icon, the
 * text color, the container background and the label text.
 */
package com.meltavex.photo.android.ui.profile.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;

final class AddFollowedUtil$2 implements Runnable {
    private int state;
    private ImageView imageView;
    private TextView textView;
    private Activity activity;
    private LinearLayout layout;

    /**
     * Takes the state and the three views as passed in, plus the activity, which is used only to
     * look up colors.
     */
    AddFollowedUtil$2(int state, ImageView imageView, TextView textView, Activity context,
            LinearLayout layout) {
        this.state = state;
        this.imageView = imageView;
        this.textView = textView;
        this.activity = context;
        this.layout = layout;
    }

    @Override
    public final void run() {

        // States 0 and 1 pair the friends_valid text color with the inactive background. States 2
        // and 3 pair friends_inactive with the listening background. Each state also has its own
        // icon and label.
        switch (this.state) {
            case 0: {
                this.imageView.setImageResource(R.drawable.common_icon_top_friends);
                this.textView
                        .setTextColor(this.activity.getResources().getColor(R.color.friends_valid));
                this.layout.setBackgroundResource(R.drawable.common_bg_top_inactive);
                this.textView.setText(R.string.profile_followed_user_friend);
                break;
            }
            case 1: {
                this.imageView.setImageResource(R.drawable.common_icon_top_stranger);
                this.textView
                        .setTextColor(this.activity.getResources().getColor(R.color.friends_valid));
                this.layout.setBackgroundResource(R.drawable.common_bg_top_inactive);
                this.textView.setText(R.string.profile_followed_user_stranger);
                break;
            }
            case 2: {
                this.imageView.setImageResource(R.drawable.common_icon_top_unfollows);
                this.textView
                        .setTextColor(this.activity.getResources().getColor(R.color.friends_inactive));
                this.layout.setBackgroundResource(R.drawable.common_bg_top_listening);
                this.textView.setText(R.string.profile_followed_user_follows);
                break;
            }
            case 3: {
                this.imageView.setImageResource(R.drawable.common_icon_top_listened);
                this.textView
                        .setTextColor(this.activity.getResources().getColor(R.color.friends_inactive));
                this.layout.setBackgroundResource(R.drawable.common_bg_top_listening);
                this.textView.setText(R.string.profile_followed_user_lasin);
                break;
            }
            // Any state outside 0 to 3 leaves all three views unchanged.
            default:
                break;
        }

    }
}
