/*
 * Runnable that restyles one ImageView to show a follow relation, picking a background and an icon
 * drawable from the integer state. States 0 and 1 share the friends_2_3 background, states 2 and 3
 * share friends_1_3, and any other value leaves the view as it was.
 */
package com.meltavex.photo.android.ui.profile.utils;

import android.widget.ImageView;

import com.meltavex.photo.android.R;

final class AddFollowedUtil$1 implements Runnable {
    private int state;
    private ImageView imageView;

    @Override
    public final void run() {
        // State 0 is tested on its own and matches none of the branches below, so only this pair
        // of calls runs for it.
        if (state == 0) {
            this.imageView.setBackgroundResource(R.drawable.friends_2_3);
            this.imageView.setImageResource(R.drawable.header_add_friend);
        }
        if (state == 1) {
            this.imageView.setBackgroundResource(R.drawable.friends_2_3);
            this.imageView.setImageResource(R.drawable.header_add_follow);
        } else if (state == 2) {
            this.imageView.setBackgroundResource(R.drawable.friends_1_3);
            this.imageView.setImageResource(R.drawable.header_followed);
        } else if (state == 3) {
            this.imageView.setBackgroundResource(R.drawable.friends_1_3);
            this.imageView.setImageResource(R.drawable.header_followed_each_other);
        }
    }
}
