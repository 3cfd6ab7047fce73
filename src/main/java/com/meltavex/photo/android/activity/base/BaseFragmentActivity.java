package com.meltavex.photo.android.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import java.util.List;

import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.utils.ActivityStack;
import com.meltavex.photo.android.utils.AppInfo;

/**
 * Base of the fragment hosts: shows fragments in {@link #containerId}, keeps a back stack of them,
 * and lets the fragment that asked for it handle the back key first.
 */
public class BaseFragmentActivity extends FragmentActivity {
    /** The activity of this kind that is in front, if any. */
    public static BaseFragmentActivity currentActivity;

    /**
     * The subclass sets this to its container view id before any fragment is shown.
     */
    protected int containerId;

    private BaseFragment backPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.initScreenMetrics(this);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public void replaceFragment(Fragment fragment) {
        // Not added to the back stack, so back does not return to the replaced fragment.
        // commitAllowingStateLoss lets this run after state is saved, but the change may be lost
        // on restore.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void pushFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    public void popBackStack() {
        // With nothing to pop, back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void setOnBackPressedListener(BaseFragment fragment) {
        backPressedListener = fragment;
    }

    /** The fragment that asked for the back key, else the last one showing. */
    private BaseFragment currentFragment() {
        // A listener that has been detached is ignored, and the search falls back to the visible
        // fragments.
        if (backPressedListener != null && backPressedListener.isAdded()) {
            return backPressedListener;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Searching from the end means the most recently added visible BaseFragment wins.
        // instanceof also skips null entries.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment && fragments.get(i).isVisible()) {
                return (BaseFragment) fragments.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = currentFragment();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment fragment = currentFragment();
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
