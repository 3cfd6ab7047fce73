package com.meltavex.photo.android.ui.newsfeed.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.Template.BaseNewsfeedTemplate;
import com.meltavex.photo.android.ui.newsfeed.Template.NewsfeedTemplateJournal;
import com.meltavex.photo.android.ui.newsfeed.Template.NewsfeedTemplateMutiImage;
import com.meltavex.photo.android.ui.newsfeed.Template.NewsfeedTemplateRecommendedUser;
import com.meltavex.photo.android.ui.newsfeed.Template.NewsfeedTemplateSingleImage;
import com.meltavex.photo.android.ui.newsfeed.Template.NewsfeedTemplateXiangFeed;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;

/**
 * Builds and rebinds the home feed's rows by feed type: 102 several photos, 201 an upload in the queue, 202 and
 * 206 a journal, 203 recommended users, any other type one photo. The row's template is kept in its tag.
 */
public class NewsfeedHelper {

    public static View createItemView(Context context, NewsfeedItem item, int viewMode, NewsfeedAdapter adapter) {
        Activity activity = (Activity) context;
        // Seconds since the epoch, read once per row and handed to the templates.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        switch (item.feedType) {
            case 201: {
                // Type 201 is inflated, bound and tagged here. bindItemView recognizes it by that
                // tag.
                View view = LayoutInflater.from(context).inflate(R.layout.newsfeed_template_xiang_feed, null);
                NewsfeedTemplateXiangFeed template = new NewsfeedTemplateXiangFeed();
                // The adapter is set before bind, so the row can reach the list it sits in.
                template.setAdapter(adapter);
                template.bind(context, item, view);
                view.setTag(template);
                return view;
            }
            case 102:
                return new NewsfeedTemplateMutiImage(activity, R.layout.newsfeed_template_multi_image, item, currentTime).build();
            case 202:
            case 206:
                return new NewsfeedTemplateJournal(activity, R.layout.newsfeed_template_journal, item, currentTime).build();
            case 203: {
                NewsfeedTemplateRecommendedUser template = new NewsfeedTemplateRecommendedUser(activity,
                        R.layout.newsfeed_template_recommended_user, item, currentTime);
                template.setAdapter(adapter);
                return template.build();
            }
            default:
                return new NewsfeedTemplateSingleImage(activity, R.layout.newsfeed_template_single_image, item, item.feedType).build();
        }
    }

    public static View bindItemView(Context context, NewsfeedItem item, View convertView, int viewMode, NewsfeedAdapter adapter) {
        // Only the template's class is checked, so convertView is expected to come from a row of
        // the same feed type.
        Object template = convertView.getTag();
        if (template instanceof NewsfeedTemplateXiangFeed) {
            ((NewsfeedTemplateXiangFeed) template).setAdapter(adapter);
            ((NewsfeedTemplateXiangFeed) template).bind(context, item, convertView);
        } else if (template instanceof BaseNewsfeedTemplate) {
            // A reused recommended-user row gets the current adapter before it is rebound.
            if (template instanceof NewsfeedTemplateRecommendedUser) {
                ((NewsfeedTemplateRecommendedUser) template).setAdapter(adapter);
            }
            ((BaseNewsfeedTemplate) template).rebind(item);
        } else {
            // A view without a known template is replaced by a new one; convertView is dropped.
            return createItemView(context, item, viewMode, adapter);
        }
        return convertView;
    }
}
