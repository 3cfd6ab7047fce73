/*
 * The same OverScroller-backed scroller as its parent, marked for API level 14, with
 * computeScrollOffset made final.
 */
package com.meltavex.photo.android.ui.filter.view.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsScroller extends GingerScroller {

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public final boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
