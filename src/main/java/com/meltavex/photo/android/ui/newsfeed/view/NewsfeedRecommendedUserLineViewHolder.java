/*
 * Fills one line of a NewsfeedTemplateRecommendedUser with the user picked by
 * newsfeedItem.recommendedUserIndexes[position]. getRootView inflates the line once and binds it.
 * bindData sets the avatar, name, description, follow button and verification badges, and installs
 * the click and follow handlers. When the follow button reports a relation of 2 or more,
 * refreshTask gives the line the next user from the item's lastIndex counter, or asks the template
 * to remove the line once the list is used up. The indexes and counter live on the NewsfeedItem,
 * so every holder built for the same item advances one shared cursor.
 */
package com.meltavex.photo.android.ui.newsfeed.view;

import android.content.Context;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.Template.NewsfeedTemplateRecommendedUser;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$RecommendedUserInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;
import com.meltavex.photo.android.R;

/**
 * One line of the recommended-user template. newsfeedItem.recommendedUserIndexes[position] is this line's
 * index into recommendedUsers, and the line's view is built lazily.
 */
public class NewsfeedRecommendedUserLineViewHolder {

  private RoundedImageView headImage;
  private TextView nameText;
  private FollowImageView followButton;
  private TextView descText;
  private AutoAttachRecyclingImageView leftImage;
  private AutoAttachRecyclingImageView rightImage;
  protected ViewGroup rootView;
  protected Activity activity;
  protected NewsfeedItem newsfeedItem;
  protected int position;
  protected NewsfeedTemplateRecommendedUser template;
  /**
   * Run only through runOnUiThread from the follow listener, since it may rebind views or remove
   * the line.
   */
  final Runnable refreshTask = new Runnable() {

    public void run() {
      // Advance the shared cursor and show the next recommended user on this line.
      NewsfeedRecommendedUserLineViewHolder.this.newsfeedItem.recommendedUserIndexes[position] = ++NewsfeedRecommendedUserLineViewHolder.this.newsfeedItem.lastIndex;
      // lastIndex grows even when it runs past the list; e.g. with 5 users and lastIndex 3 the
      // line gets index 4 and rebinds, and the next refresh gets 5, which is not below 5, so the
      // line is removed.
      if (NewsfeedRecommendedUserLineViewHolder.this.newsfeedItem.recommendedUserIndexes[position] < NewsfeedRecommendedUserLineViewHolder.this.newsfeedItem.recommendedUsers
          .size()) {
        NewsfeedRecommendedUserLineViewHolder.this.bindData();
        return;
      }
      // Only a line whose view was inflated asks the template to remove it.
      if (NewsfeedRecommendedUserLineViewHolder.this.rootView != null) {
        NewsfeedRecommendedUserLineViewHolder.this.template
            .removeUserLine(NewsfeedRecommendedUserLineViewHolder.this.position);
      }
    }
  };

  /**
   * Stores references only; nothing is inflated until getRootView.
   */
  public NewsfeedRecommendedUserLineViewHolder(
      Activity activity, NewsfeedItem newsfeedItem,
      int position,
      NewsfeedTemplateRecommendedUser template) {
    this.activity = activity;
    this.newsfeedItem = newsfeedItem;
    this.position = position;
    this.template = template;
  }

  /**
   * The first call inflates under this holder's lock, and the second null check keeps two callers
   * from inflating twice; inflate gets the template's root for layout params but attachToRoot
   * false, so the caller must add the view itself.
   */
  public final ViewGroup getRootView() {
    if (this.rootView == null)
      synchronized (this) {
        if (this.rootView == null) {
          this.rootView = ((ViewGroup) ((LayoutInflater) this.activity
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
              R.layout.newsfeed_recommended_user_line_view_layout, this.template.getRootView(), false));
          this.headImage = ((RoundedImageView) this.rootView
              .findViewById(R.id.newsfeed_list_recommended_user_img));
          this.nameText = ((TextView) this.rootView
              .findViewById(R.id.newsfeed_list_recommended_user_name));
          this.followButton = ((FollowImageView) this.rootView
              .findViewById(R.id.newsfeed_list_recommended_user_relation_btn));
          this.descText = ((TextView) this.rootView
              .findViewById(R.id.newsfeed_list_recommended_user_description));
          this.leftImage = ((AutoAttachRecyclingImageView) this.rootView
              .findViewById(R.id.newsfeed_list_recommended_user_indvd_verf));
          this.rightImage = ((AutoAttachRecyclingImageView) this.rootView
              .findViewById(R.id.newsfeed_list_recommended_user_group_verf));
          // Binding runs last because bindData dereferences the child views looked up above.
          bindData();
        }
      }
    return this.rootView;
  }

  /**
   * Requires getRootView to have run, as rootView and followButton are used unconditionally. When
   * the index is past recommendedUsers the views keep their previous content, but the click and
   * follow listeners are still set again.
   */
  protected final void bindData() {
    int j;
    if (this.newsfeedItem.recommendedUserIndexes[this.position] < this.newsfeedItem.recommendedUsers
        .size()) {
      NewsfeedItem$RecommendedUserInfo recommendedUser = this.newsfeedItem.recommendedUsers
          .get(this.newsfeedItem.recommendedUserIndexes[this.position]);
      LoadOptions headOptions = new LoadOptions();
      // The same drawable serves as placeholder and error image, so a failed avatar looks like one
      // still loading.
      headOptions.placeholderResId = R.drawable.feed_head_placeholder;
      headOptions.errorResId = R.drawable.feed_head_placeholder;
      String headUrl = NewsfeedImageHelper.getInstance()
          .getImageUrlForType(
              NewsfeedImageHelper$PhotoType.HEAD_ICON_60_60,
              recommendedUser.imgUrl);
      this.headImage.loadImage(headUrl, headOptions, null);
      this.nameText.setText(recommendedUser.name);
      this.descText.setText(recommendedUser.desc);
      // The follow button gets recommendedUser.type and the user id as a decimal string.
      this.followButton.setRelation(
          this.activity,
          recommendedUser.type,
          Long.toString(recommendedUser.userId),
          null, recommendedUser.name);
      // Badges load only when present. A missing badge is hidden, so a rebind clears the
      // previous user's badge.
      if (this.leftImage != null) {
        if (recommendedUser.verifiedIndividualInfo != null) {
          LoadOptions individualBadgeOptions = new LoadOptions();
          individualBadgeOptions.placeholderResId = 0;
          individualBadgeOptions.errorResId = 0;
          // Width and height both come from feed_verified_badge_size, so the requested badge size
          // is square.
          individualBadgeOptions
              .setSize(
                  this.activity.getResources().getDimensionPixelOffset(
                      R.dimen.feed_verified_badge_size),
                  this.activity
                      .getResources()
                      .getDimensionPixelOffset(
                          R.dimen.feed_verified_badge_size));
          this.leftImage.setDrawingCacheBackgroundColor(0);
          this.leftImage
              .loadImage(
                  recommendedUser.verifiedIndividualInfo.url,
                  individualBadgeOptions, null);
        }
        int k;
        if (recommendedUser.verifiedIndividualInfo != null) {
          k = View.VISIBLE;
        } else {
          k = View.GONE;
        }
        this.leftImage.setVisibility(k);
      }
      if (this.rightImage != null) {
        if (recommendedUser.verifiedGroupInfo != null) {
          LoadOptions groupBadgeOptions = new LoadOptions();
          groupBadgeOptions.placeholderResId = this.activity.getResources().getColor(
              R.color.teal_2cc9a6);
          groupBadgeOptions.errorResId = this.activity.getResources().getColor(
              R.color.teal_2cc9a6);
          this.rightImage.setDrawingCacheBackgroundColor(0);
          this.rightImage
              .loadImage(
                  recommendedUser.verifiedGroupInfo.url,
                  groupBadgeOptions, null);
        }
        if (recommendedUser.verifiedGroupInfo != null) {
          j = View.VISIBLE;
        } else {
          j = View.GONE;
        }
        this.rightImage.setVisibility(j);
      }
    }
    // The index is read again at click time, so after refreshTask moves the line the current user
    // opens, and a click does nothing once the index is past the list.
    this.rootView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if (newsfeedItem.recommendedUserIndexes[position] < newsfeedItem.recommendedUsers
            .size()) {
          NewsfeedItem$RecommendedUserInfo info = newsfeedItem.recommendedUsers
              .get(newsfeedItem.recommendedUserIndexes[position]);
          EnterPersonHomePageUtil.enterPersonHomePage(activity, info.userId, info.name);
        }
      }
    });
    this.followButton
        .setOnRelationChangedListener(new OnRelationChangedListener() {
          @Override
          public final void onRelationChanged(long relation) {
            HashMap params = new HashMap();
            // The parameter is 107 followed by the 1-based line number; e.g. position 0 gives 1071
            // and position 2 gives 1073.
            params.put("param",
                String.format("107%d", position + 1));
            UmengStatistics.onEvent(activity, "AD-1004", params);
            // Only relations of 2 or more refresh the line; lower values record the statistics
            // event alone.
            if (relation >= 2L) {
              // runOnUiThread runs the task at once when already on the UI thread and posts it
              // otherwise.
              activity.runOnUiThread(refreshTask);
            }
          }
        });
  }

  /**
   * True once getRootView has inflated the line; bindData cannot run before that.
   */
  public final boolean isViewCreated() {
    return this.rootView != null;
  }

}
