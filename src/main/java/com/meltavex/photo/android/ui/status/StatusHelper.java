/*
 * Builds and rebinds status rows by entry type: createView makes a template and stores it as the
 * view's tag, and bindView fetches that tag to rebind a recycled row.
 */
package com.meltavex.photo.android.ui.status;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.meltavex.photo.android.R;

public class StatusHelper {
    public static View createView(Context context, BaseStatusItem videoItem) {
        View itemView = null;
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Type 0 uses the like-photo template and 1 the followed-user one; any other type returns
        // null. context must be an Activity for the cast.
        switch (videoItem.type) {
            case 0:
                StatusTemplateLikePhoto viewTemplate = new StatusTemplateLikePhoto((Activity) context, R.layout.params_item_layout, videoItem);
                itemView = viewTemplate.getRootView();
                itemView.setTag(viewTemplate);
                break;
            case 1:
                StatusTemplateFollowedUser followTemplate = new StatusTemplateFollowedUser((Activity) context, R.layout.page_indicator_two, videoItem);
                itemView = followTemplate.getRootView();
                itemView.setTag(followTemplate);
                break;
        }
        return itemView;
    }

    public static void bindView(BaseStatusItem videoItem, View view) {
        // The tag must be the template for this type, which the adapter's matching view types
        // ensure.
        switch (videoItem.type) {
            case 0:
                ((StatusTemplateLikePhoto) view.getTag()).bind(videoItem);
                return;
            case 1:
                ((StatusTemplateFollowedUser) view.getTag()).bind(videoItem);
                return;
            default:
                return;
        }
    }
}
