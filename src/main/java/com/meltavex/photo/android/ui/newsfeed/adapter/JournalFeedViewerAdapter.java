/*
 * Lists the items of a journal as rows. Items whose sourceType is 3 show their content text, and
 * all other items show a picture. An image row is as wide as the screen's short side minus two
 * pager margins, and its height keeps the picture's aspect ratio. When an item gives no size, the
 * size is read from the local file if there is one. Items arrive through replaceItems, which
 * copies them and refreshes the list.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.data.JournalData;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.FileUtils;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class JournalFeedViewerAdapter extends BaseAdapter {
    private List journalItems;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Starts with an empty list; rows appear once replaceItems is called.
     */
    public JournalFeedViewerAdapter(Context context, List list) {

        mContext = context;
        journalItems = new ArrayList();
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets the view's width to listItemWidth and its height scaled from the w by h source size,
     * then loads the local file or the width-limited network URL. For example, listItemWidth 680
     * with a 1360 by 1000 picture gives a factor of 0.5 and a height of 500.
     */
    private static void bindImage(AutoAttachRecyclingImageView imageView,
                                  String url, int w, int h, int listItemWidth) {
        boolean isLocal = false;
        // Unknown size: read the bounds from the local file if there is one
        if (w == 0 || h == 0) {
            // A path counts as local only if it starts with "/" and FileUtils.isRegularFile
            // accepts it; anything else is loaded as a network URL, even when its size is unknown.
            isLocal = (url != null && url.startsWith("/") && FileUtils.isRegularFile(url));
            BitmapFactory.Options options;

            if (isLocal) {
                options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile read only the image size without allocating
                // a bitmap; if decoding fails, outWidth and outHeight come back as -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(url, options);

                w = options.outWidth;
                h = options.outHeight;
            }
        }

        // When w is 0 this is infinity, but the factor is used only when w and h are both
        // positive. Otherwise the height falls back to WRAP_CONTENT, as for a remote picture with
        // no size or an unreadable local file.
        double factor = 1.0 * listItemWidth / w;
        int scaledHeight = (w > 0 && h > 0) ? (int) (factor * h)
                : RelativeLayout.LayoutParams.WRAP_CONTENT;

        LoadOptions lo = new LoadOptions();
        // The placeholder colour fills the view while loading and when loading fails.
        lo.errorResId = R.color.photo_placeholder;
        lo.placeholderResId = R.color.photo_placeholder;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        // Existing layout params are changed in place, and new ones are made only when the view
        // has none; the view's params must be RelativeLayout ones or the cast throws.
        if (params != null) {
            params.width = listItemWidth;
            params.height = scaledHeight;
        } else {
            params = new RelativeLayout.LayoutParams(listItemWidth,
                    scaledHeight);
        }
        imageView.setLayoutParams(params);

        if (isLocal) {
            // Local paths are wrapped in the FILE scheme before they reach the image loader.
            imageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(url), lo, null);
        } else {
            imageView.loadImage(NewsfeedImageHelper
                    .getInstance()
                    .getImageUrlForType(
                            NewsfeedImageHelper$PhotoType.NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_720,
                            url), lo, null);
        }
    }

    /**
     * Empties the list and copies the items in, so later changes to the caller's list do not reach
     * the adapter; a null argument makes addAll throw.
     */
    public final void replaceItems(List items) {

        if (journalItems == null) {
            journalItems = new ArrayList();
        } else {
            journalItems.clear();
        }
        journalItems.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return journalItems.size();
    }

    @Override
    public Object getItem(int position) {
        return journalItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Tells the ListView to keep recycled rows apart by type; getItemViewType below returns 0
        // or 1.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // sourceType 3 maps to text row type 1, and every other value maps to image row type 0.
        int type=((JournalData.JournalDataItem) journalItems.get(position)).sourceType;
        if (type==3){
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JournalFeedViewerAdapter$ViewHolder holder;
        JournalData.JournalDataItem jItem=(JournalData.JournalDataItem) journalItems.get(position);
        // A new row is inflated for its type, and only the matching holder field is filled; the
        // ListView hands back a recycled row only to a position of the same type, so that field is
        // present on reuse.
        if (convertView == null) {
            holder = new JournalFeedViewerAdapter$ViewHolder(this);
            switch (getItemViewType(position)){
                case 0:
                    convertView=mInflater.inflate(R.layout.journal_comment_begin_image_view,null);
                    holder.imageView=(AutoAttachRecyclingImageView)convertView.findViewById(R.id.comment_bar_begin_image_view);
                    break;
                case 1:
                default:
                    convertView=mInflater.inflate(R.layout.journal_comment_begin_text_view,null);
                    holder.textView=(TextView)convertView.findViewById(R.id.comment_bar_begin_text_view);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (JournalFeedViewerAdapter$ViewHolder) convertView.getTag();
        }
        switch (getItemViewType(position)){
            case 0:
                if (jItem.imageItem!=null) {
                    // The width is the screen's short side minus the pager margin on each side,
                    // and it is used for both local and remote pictures.
                    int viewWidth = AppInfo.screenShortSide - 2
                            * mContext.getResources().getDimensionPixelOffset(
                            R.dimen.journal_view_pager_magin_size);

                    // The original version is preferred; the scaled version is used only when the
                    // original or its URL is missing, and with neither no image is bound.
                    if (jItem.imageItem.original != null
                            && jItem.imageItem.original.url != null) {
                        bindImage(holder.imageView,
                                jItem.imageItem.original.url,
                                jItem.imageItem.original.width,
                                jItem.imageItem.original.height, viewWidth);
                    } else if (jItem.imageItem.scale != null
                            && jItem.imageItem.scale.url != null) {
                        bindImage(holder.imageView, jItem.imageItem.scale.url,
                                jItem.imageItem.scale.width,
                                jItem.imageItem.scale.height, viewWidth);
                    }
                }
                break;
            case 1:
            default:
                // Text is set only when content is non-null.
                if (((JournalData.JournalDataItem) journalItems.get(position)).content!=null){
                    holder.textView.setText(((JournalData.JournalDataItem) journalItems.get(position)).content);
                }
                break;

        }
        return convertView;
    }


}
