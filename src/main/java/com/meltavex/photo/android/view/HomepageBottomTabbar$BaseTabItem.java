/*
 * Common shape of a bottom-bar tab: a type code, a root view, and switching between active and
 * inactive icons.
 */
package com.meltavex.photo.android.view;

import android.view.ViewGroup;

abstract class HomepageBottomTabbar$BaseTabItem {
    public int type;

    public abstract void applyActiveIcon();
    public abstract void applyInactiveIcon();
    public abstract ViewGroup getView();
}
