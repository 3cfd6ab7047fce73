/*
 * Runnable posted to the UI thread after a follow to refresh the adapter; it is only posted when
 * the adapter is non-null.
 */
package com.meltavex.photo.android.ui.attention;

class FollowImageView$2$1$1 implements Runnable {
    private FollowImageView$2$1 outer;

    FollowImageView$2$1$1(FollowImageView$2$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.adapter.notifyDataSetChanged();
    }
}
