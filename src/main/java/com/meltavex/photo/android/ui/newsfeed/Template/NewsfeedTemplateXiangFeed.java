/*
 * Shows a pending photo-upload row in the newsfeed. The row either reports upload progress with a
 * local preview, reports a failure with retry and cancel buttons, or removes itself when its
 * request is no longer valid. bind must run before setItem, because refreshState uses the views
 * that bind finds. setAdapter is optional and only lets an invalid row also be removed from the
 * adapter. The click listener reads the current item, so after a setItem call, retry and cancel
 * act on the new item.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$XiangInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.XiangFeedManager;
import com.meltavex.photo.android.ui.queue.QueueManager;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class NewsfeedTemplateXiangFeed{

    NewsfeedItem item;
    private NewsfeedItem$XiangInfo xiangInfo;
    private NewsfeedAdapter adapter;
    private View mContentView;
    private RelativeLayout progressLayout;
    private AutoAttachRecyclingImageView photoView;
    private TextView progressText;
    private RelativeLayout failedLayout;
    private TextView failedText;
    private ImageView retryButton;
    private ImageView cancelButton;

    /**
     * The state is checked in order: an invalid request first, then uploadState 1 as a failure,
     * and anything else as an upload in progress.
     */
    private void refreshState(){
        if (!item.requestModel.isValid()) {
            // 当前请求不合法，直接删除
            XiangFeedManager.getInstance().removeItem(item);
            // If setAdapter was never called, the item is still removed from XiangFeedManager but
            // the adapter keeps its row.
            if (adapter != null) {
                adapter.removeSpecialItem(item.xiangFeedKey);
            }
        }else if (item.uploadState == 1) {
            // 显示失败界面
            progressLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            // In the failure state, remainingCount is the count of photos left.
            failedText.setText("剩余" + xiangInfo.remainingCount + "张照片上传失败");
        } else {
            // 显示上传中状态
            progressLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            // 当前正在上传哪个项目
            if (xiangInfo.remainingCount > 0) {
                // For example, totalCount 10 and remainingCount 3
                // show 8/10.
                progressText.setText("正在上传" + (xiangInfo.totalCount - xiangInfo.remainingCount + 1) + "/" + xiangInfo.totalCount);
            } else {
                // With nothing left, it reports all totalCount photos as uploaded.
                progressText.setText(xiangInfo.totalCount + "张照片上传成功");
            }
            // The preview is loaded only in the uploading branch. In the failure state the image
            // view keeps whatever it last showed.
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.errorResId = R.drawable.common_default_figure_sign;
            loadOptions.placeholderResId = R.drawable.common_default_figure_sign;
            // photoPath is a local file path, so the preview loads from disk.
            photoView.loadImage(RecyclingUtils.Scheme.FILE.wrap(xiangInfo.photoPath), loadOptions, null);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any view id other than the two buttons falls through with no action.
            switch (v.getId()) {
                case R.id.newsfeed_template_xiang_feed_retry_button:
                    // Retry puts the same request model back into the queue.
                    QueueManager.getInstance().addRequest(item.requestModel,false);
                    break;
                case R.id.newsfeed_template_xiang_feed_cancel_button:
                    // Cancel takes the request out of the queue by its id, then passes event 5 to
                    // XiangFeedManager with the row's key and item.
                    QueueManager.getInstance().removeRequest(item.requestModel.getRequestId());
                    XiangFeedManager.getInstance().handleEvent(5, item.xiangFeedKey, item);
                    break;
            }
        }
    };

    public final void bind(final Context context, NewsfeedItem item, View convertView) {
        this.item = item;
        // xiangInfo is taken from the item, and it must be non-null whenever the request is valid,
        // because both of the other branches read it.
        this.xiangInfo = this.item.xiangInfo;
        this.mContentView = convertView;
        progressLayout = (RelativeLayout) mContentView.findViewById(R.id.newsfeed_template_xiang_feed_progress_layout);
        photoView = (AutoAttachRecyclingImageView) mContentView.findViewById(R.id.newsfeed_template_xiang_feed_photo);
        progressText = (TextView) mContentView.findViewById(R.id.newsfeed_template_xiang_feed_progress_text);
        failedLayout = (RelativeLayout) mContentView.findViewById(R.id.newsfeed_template_xiang_feed_failed_layout);
        retryButton = (ImageView) mContentView.findViewById(R.id.newsfeed_template_xiang_feed_retry_button);
        cancelButton = (ImageView) mContentView.findViewById(R.id.newsfeed_template_xiang_feed_cancel_button);
        failedText = (TextView) mContentView.findViewById(R.id.newsfeed_template_xiang_feed_failed_text);
        // All view fields are assigned before this call, and refreshState depends on that.
        refreshState();
        retryButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        // The whole row gets the same listener, but the switch has no case for its id.
        mContentView.setOnClickListener(clickListener);
    }

    public final void setAdapter(NewsfeedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * setItem refreshes the display without looking the views up again, so it depends on the views
     * from an earlier bind call.
     */
    public final void setItem(NewsfeedItem item) {
        this.item = item;
        this.xiangInfo = this.item.xiangInfo;
        refreshState();
    }
}
