package com.meltavex.photo.android.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;

/**
 * Builds the views of the fragments' title bar.
 */
public class TitleBarUtils {

    public static int getIconSize(Context context) {
        // 48dp in pixels, truncated: density 1.5 gives 72 and 2.75 gives 132.
        return (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public static ImageView createIconView(Context context) {
        ImageView icon = new ImageView(context);
        // CENTER does not scale, so the back arrow keeps its own size in the middle of the view.
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setImageResource(R.drawable.header_icon_return);
        return icon;
    }

    public static RelativeLayout.LayoutParams createDefaultLayoutParams() {
        // Takes the bar's full height and only the width the view needs.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
