package com.meltavex.photo.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.utils.TitleBarUtils;

/**
 * Base of the app's fragments. A subclass inflates {@link #mContentView} in onCreateView and may
 * call {@link #initTitleBar()}, which puts a title bar (left view, title, right view, built by the
 * hooks below) above the content; the subclass then returns mContentView.
 */
public class BaseFragment extends Fragment {
    public View mContentView;
    /** The host; both names are used by the subclasses. */
    public BaseFragmentActivity activity;
    public BaseFragmentActivity mActivity;
    public Context mContext;
    public Bundle args;

    protected ViewGroup mTitleBar;
    protected View mTitleBarLeftView;
    protected TextView mTitleView;

    @Override
    public void onAttach(Activity host) {
        super.onAttach(host);
        // mContext is the host; activity and mActivity stay null when the host is not a
        // BaseFragmentActivity.
        mContext = host;
        if (host instanceof BaseFragmentActivity) {
            activity = mActivity = (BaseFragmentActivity) host;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // null when the fragment was created without arguments.
        args = getArguments();
    }

    /** Wraps mContentView in a column whose first row is the title bar. */
    protected void initTitleBar() {
        Context context = getActivity();
        // Runs once, only after mContentView is inflated and while attached. Call it before
        // onCreateView returns, since mContentView is replaced below.
        if (mTitleBar != null || mContentView == null || context == null) {
            return;
        }
        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(0xff303030);
        int height = TitleBarUtils.getIconSize(context);
        // Built while mTitleBar is still null, so onCreateTitleBar receives null as its group.
        View left = createLeftView(context);
        if (left != null) {
            mTitleBarLeftView = left;
            // Square, one bar height on each side.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(height, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            bar.addView(left, lp);
        }
        View title = createTitleView(context, bar);
        if (title != null) {
            // getTitleView already sets mTitleView. This picks up a TextView from an override that
            // did not set it, without replacing one the hook set.
            if (title instanceof TextView && mTitleView == null) {
                mTitleView = (TextView) title;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.addView(title, lp);
        }
        View right = createRightView(context);
        if (right != null) {
            // A right view's own RelativeLayout params, such as width and margins, are kept; only
            // the alignment rules are added.
            RelativeLayout.LayoutParams lp = right.getLayoutParams() instanceof RelativeLayout.LayoutParams
                    ? (RelativeLayout.LayoutParams) right.getLayoutParams()
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            bar.addView(right, lp);
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // A view can have only one parent, and addView throws if the old parent still holds it.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // Height 0 with weight 1 lets the content fill what the bar leaves.
        column.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mTitleBar = bar;
        // From here mContentView is the column, which onCreateView must return.
        mContentView = column;
    }

    protected void showTitleBar() {
        if (mTitleBar == null) {
            initTitleBar();
        }
        // initTitleBar may still return without a bar when the content or the host is missing.
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** The left view of the title bar: a back button by default. */
    public View createLeftView(Context context) {
        return onCreateTitleBar(context, mTitleBar);
    }

    public View onCreateTitleBar(Context context, ViewGroup titleBarGroup) {
        View back = TitleBarUtils.createIconView(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment gets the click first; only when it declines does the host handle
                // back.
                if (!onBackPressed() && getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return back;
    }

    /** The title view of the title bar: a TextView by default. */
    public View createTitleView(Context context, ViewGroup viewGroup) {
        return onCreateTitleView(context, viewGroup);
    }

    public View onCreateTitleView(Context context, ViewGroup container) {
        return getTitleView(context, container);
    }

    public View getTitleView(Context context, ViewGroup viewGroup) {
        TextView title = new TextView(context);
        title.setTextColor(0xffffffff);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView = title;
        return title;
    }

    /** The right view of the title bar: none by default. */
    public View createRightView(Context context) {
        return createTitleBarRightView(context);
    }

    public View createTitleBarRightView(Context context) {
        return null;
    }

    /** Called by the host on the back key; true when the fragment handled it. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void scrollToTop() {
    }
}
