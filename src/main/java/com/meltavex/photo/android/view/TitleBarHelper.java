package com.meltavex.photo.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen that builds its own title view.
 */
public interface TitleBarHelper {
    /**
     * Returns the view this screen uses as its title bar.
     */
    View createTitleView(Context context, ViewGroup viewGroup);
}
