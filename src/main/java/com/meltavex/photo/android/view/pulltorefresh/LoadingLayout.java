package com.meltavex.photo.android.view.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;

/**
 * The header shown while a PullToRefreshBase is pulled: an image the subclass animates, a label
 * for the current state and an optional "last updated" line. Invisible while reset.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected final ImageView headerImage;
    protected final Interpolator animationInterpolator = new LinearInterpolator();
    private final TextView headerText;
    private final TextView subHeaderText;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs) {
        super(context);
        LinearLayout inner = new LinearLayout(context);
        inner.setGravity(Gravity.CENTER);
        headerImage = new ImageView(context);
        inner.addView(headerImage);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        headerText = new TextView(context);
        subHeaderText = new TextView(context);
        // Hidden until setLastUpdatedLabel gets a non-empty text.
        subHeaderText.setVisibility(View.GONE);
        texts.addView(headerText);
        texts.addView(subHeaderText);
        inner.addView(texts);
        // Full height and centred, so the image and labels stay in the middle of the header.
        addView(inner, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        Drawable drawable = context.getResources().getDrawable(R.drawable.ptr_rotate);
        headerImage.setImageDrawable(drawable);
        // The same drawable is already in headerImage when the subclass hook runs.
        setImageDrawable(drawable);
    }

    /** Called with the pulled distance as a fraction of the header height. */
    protected abstract void onPull(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();

    /** Called once the header image holds its drawable. */
    public abstract void setImageDrawable(Drawable imageDrawable);

    public final CharSequence getLabel() {
        return headerText.getText();
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        subHeaderText.setText(label);
        // A null or empty label hides the line so it takes no space.
        subHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    final void pullToRefresh() {
        // Made visible again because reset hid it. Each state method sets the label before its
        // subclass hook, so the hook sees the new text.
        setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        pullToRefreshImpl();
    }

    final void releaseToRefresh() {
        headerText.setText(R.string.pull_to_refresh_release_label);
        releaseToRefreshImpl();
    }

    final void refreshing() {
        setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshingImpl();
    }

    final void reset() {
        // INVISIBLE rather than GONE, so the header keeps its height and the parent's negative top
        // padding still hides it exactly.
        setVisibility(View.INVISIBLE);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        resetImpl();
    }
}
