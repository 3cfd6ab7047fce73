/*
 * Runnable posted to the UI thread after an unfollow. It reports the relation to the view's cancel
 * listener and refreshes the adapter, checking each for null because the poster does not check the
 * adapter.
 */
package com.meltavex.photo.android.ui.attention;

class FollowImageView$2$1$2 implements Runnable {
    private FollowImageView$2$1 outer;
    private Long relation;

    FollowImageView$2$1$2(FollowImageView$2$1 outer, Long relation) {
        this.outer = outer;
        this.relation = relation;
    }

    @Override
    public void run() {
        if (outer.outer.view.cancelListener != null) {
            outer.outer.view.cancelListener.onRelationCanceled(relation);
        }

        if (outer.outer.adapter != null) {
            outer.outer.adapter.notifyDataSetChanged();
        }

    }
}
