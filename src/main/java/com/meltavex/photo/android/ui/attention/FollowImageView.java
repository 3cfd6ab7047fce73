/*
 * Image button that shows the follow state for a user and toggles it when tapped. setRelation or
 * setRelationWithExtra picks the icon from the relation and installs a click listener that goes
 * through AddAttentionManager. The optional change and cancel listeners are read by those
 * callbacks when a reply arrives, and either may stay null.
 */
package com.meltavex.photo.android.ui.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.meltavex.photo.android.R;

public class FollowImageView extends ImageView {
    public OnRelationChangedListener changedListener;
    /**
     * Package-private so the follow callbacks can read it.
     */
    FollowImageView$OnRelationCancelListener cancelListener;

    public FollowImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public FollowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // picks the follow button image for the given relation value
    private void updateIcon(long relation) {
        // Values 0 and 1 share the add icon; a value outside 0 to 3 leaves the current image
        // unchanged.
        if (0L == relation) {
            setImageResource(R.drawable.follow_btn_add);
        } else if (1L == relation) {
            setImageResource(R.drawable.follow_btn_add);
        } else if (2L == relation) {
            setImageResource(R.drawable.follow_btn_each);
        } else if (3L == relation) {
            setImageResource(R.drawable.follow_btn_only);
        }
    }

    /**
     * Each call installs a new listener that replaces any earlier one, so a recycled view acts on
     * the latest relation and adapter.
     */
    public final void setRelation(Context context, long relation, String userIdText, BaseAdapter adapter, String userName) {
        updateIcon(relation);
        setOnClickListener(new FollowImageView$1(this, context, relation, userIdText, adapter, userName));
    }

    /**
     * Same as setRelation, but the installed listener also saves the user with the extra text
     * before toggling.
     */
    public final void setRelationWithExtra(Context context, long relation, String userIdText, BaseAdapter adapter, String userName, String extra) {
        updateIcon(relation);
        setOnClickListener(new FollowImageView$2(this, userIdText, userName, extra, context, relation, adapter));
    }

    public final void setOnRelationCancelListener(FollowImageView$OnRelationCancelListener listener) {
        cancelListener = listener;
    }

    public final void setOnRelationChangedListener(OnRelationChangedListener listener) {
        changedListener = listener;
    }
}
