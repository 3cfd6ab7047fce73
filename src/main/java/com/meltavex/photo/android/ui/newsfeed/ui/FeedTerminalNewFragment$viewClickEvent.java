/*
 * One click handler class shared by the header image, the two count views and the comment, like
 * and share buttons, dispatching on the clicked view's id. The count views switch tabIndex between
 * 1 (comments) and 2 (likes) and recolour both counts; the like button does the same switch to
 * likes and then toggles the like; the share button opens an action dialog whose items and
 * listener depend on ownership and feed type; the image opens the gallery.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.gallery.FeedGalleryActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryImageList;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.utils.ClickUtils;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg;

class FeedTerminalNewFragment$viewClickEvent implements View.OnClickListener {
    private FeedTerminalNewFragment fragment;

    public FeedTerminalNewFragment$viewClickEvent(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // default is written first but only catches ids without their own case; those clicks do
        // nothing.
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.feeds_detail_photo_view: {
                // Both checks are needed even for type 202, so taps before the detail arrives, or
                // on a detail without photoInfos, open nothing.
                if (fragment.detailItem != null && fragment.detailItem.photoInfos != null) {
                    final FeedGalleryImageList imageList = new FeedGalleryImageList();
                    if (fragment.detailItem.feedType == 202) {
                        imageList.imageUrls.add(fragment.detailItem.coverUrl);
                    }
                    else {
                        imageList.imageUrls.add(fragment.detailItem.photoInfos.get(0).leftPhoto.photoUrl);
                    }
                    // mContext must be a FragmentActivity for this cast; the gallery opens at
                    // index 0 with the one URL.
                    FeedGalleryActivity.start((FragmentActivity) fragment.mContext, imageList, 0, false);
                }
                return;
            }
            case R.id.feeds_detail_comment_count: {
                fragment.commentCountView.setTextColor(fragment.getResources().getColor(R.color.feed_detail_tab_count_selected));
                fragment.likeCountView.setTextColor(fragment.getResources().getColor(R.color.feed_detail_tab_count_normal));
                // Swaps back to the comment adapter only when coming from another tab; an empty
                // adapter also trades the empty-like footer for the empty-comment one.
                if (fragment.tabIndex != 1 && fragment.listView != null && fragment.commentAdapter != null) {
                    fragment.listView.setAdapter(fragment.commentAdapter);
                    if (fragment.commentAdapter.getCount() == 0) {
                        fragment.listView.removeFooterView(fragment.footerEmptyView);
                        fragment.listView.addFooterView(fragment.footerLoadingView);
                    }
                }
                // Set after the check so the check still sees the tab being left.
                fragment.tabIndex = 1;
                return;
            }
            case R.id.feeds_detail_like_count: {
                fragment.likeCountView.setTextColor(fragment.getResources().getColor(R.color.feed_detail_tab_count_selected));
                fragment.commentCountView.setTextColor(fragment.getResources().getColor(R.color.feed_detail_tab_count_normal));
                // A like list request goes out only on the switch; LikeListRunnable then installs
                // the like adapter.
                if (fragment.tabIndex != 2) {
                    fragment.loadLikeList();
                }
                fragment.tabIndex = 2;
                return;
            }
            case R.id.feeds_detail_share_btn: {
                if (fragment.detailItem != null) {
                    final CommonContentShareToDlg contentShareToDlg = new CommonContentShareToDlg(fragment.mContext);
                    // Owner with type 101: one item and shareDialogListener; owner with any other
                    // type: two items and ownerDialogListener; not the owner: one item and
                    // reportDialogListener.
                    if (fragment.detailItem.isOwner == 1) {
                        if (fragment.detailItem.feedType == 101) {
                            contentShareToDlg.setItemTexts(new String[]{"\u5220\u9664"});
                            contentShareToDlg.setOnDialogItemClickListener(fragment.shareDialogListener);
                        } else {
                            contentShareToDlg.setItemTexts(new String[]{"\u7f16\u8f91", "\u5220\u9664"});
                            contentShareToDlg.setOnDialogItemClickListener(fragment.ownerDialogListener);
                        }
                    } else {
                        contentShareToDlg.setItemTexts(new String[]{"\u4e3e\u62a5"});
                        contentShareToDlg.setOnDialogItemClickListener(fragment.reportDialogListener);
                    }
                    contentShareToDlg.show();
                }
                return;
            }

            case R.id.feeds_detail_like_btn: {
                // isFastClick drops quick repeat taps, and likeInProgress inside toggleLike blocks
                // a second request until the first reply arrives.
                if (!ClickUtils.isFastClick() && fragment.detailItem != null) {
                    fragment.likeCountView.setTextColor(fragment.getResources().getColor(R.color.feed_detail_tab_count_selected));
                    fragment.commentCountView.setTextColor(fragment.getResources().getColor(R.color.feed_detail_tab_count_normal));
                    if (fragment.tabIndex != 2) {
                        fragment.loadLikeList();
                    }
                    fragment.tabIndex = 2;
                    fragment.toggleLike(fragment.detailItem);
                }
                return;
            }

            case R.id.feeds_detail_comment_btn: {
                // A null detailItem is ignored by openCommentPublisher, so a tap before the detail
                // loads opens nothing.
                fragment.openCommentPublisher(fragment.detailItem);
                return;
            }
        }
    }
}
