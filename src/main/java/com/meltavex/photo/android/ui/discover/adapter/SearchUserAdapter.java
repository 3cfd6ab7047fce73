/*
 * List adapter for user search results that keeps its own list of items. setItems, appendItems and
 * clearItems change that list in place and then notify the list view to redraw. getView inflates a
 * row once, caches its children in a holder stored as the view's tag, and then rebinds every field
 * for the current position. Changes made with the follow button are written back into the item, so
 * they survive row recycling.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends BaseAdapter {

  private List<SearchUserAdapter$UserItem> items;
  Activity activity;
  private LayoutInflater mInflater;

  /**
   * Copies the caller's list, so later changes to it do not reach the adapter; a null list starts
   * the adapter empty.
   */
  public SearchUserAdapter(Activity activity, List<SearchUserAdapter$UserItem> items) {

    new SearchUserAdapter$4(this);
    this.activity = activity;
    mInflater = (LayoutInflater) this.activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    this.items = new ArrayList<SearchUserAdapter$UserItem>();
    if (items != null) {
      this.items.addAll(items);
    }
  }

  /**
   * The list is created in the constructor and never set to null afterwards; a position out of
   * range throws from List.get.
   */
  public final SearchUserAdapter$UserItem getUserItem(int position) {

    SearchUserAdapter$UserItem item = null;
    if (items != null) {
      item = items.get(position);
    }
    return item;
  }

  /**
   * Needs a non-null list, because addAll runs after clear; appendItems, by contrast, skips a null
   * batch.
   */
  public final void setItems(List<SearchUserAdapter$UserItem> items) {
    if (this.items == null) {
      this.items = new ArrayList<SearchUserAdapter$UserItem>();
    }

    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  /**
   * A null batch adds nothing but still notifies, so the list redraws unchanged.
   */
  public final void appendItems(List<SearchUserAdapter$UserItem> newItems) {
    if (items == null) {
      items = new ArrayList<SearchUserAdapter$UserItem>();
    }
    if (newItems != null) {
      items.addAll(newItems);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {

    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {

    return getUserItem(position);
  }

  @Override
  public long getItemId(int position) {

    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    SearchUserAdapter$UserItem item = getUserItem(position);

    SearchUserAdapter$ViewHolder viewHolder;
    // With no recycled view, inflate a row and cache its children; otherwise reuse the holder
    // saved in the tag, so every recycled view must come from this method.
    if (convertView == null) {
      convertView = mInflater.inflate(
          R.layout.person_group_search_result_item, null);
      viewHolder = new SearchUserAdapter$ViewHolder(this);
      viewHolder.nameText = (TextView) convertView
          .findViewById(R.id.common_item_name);
      convertView.findViewById(R.id.custom_list_seperator);
      viewHolder.avatarImage = (RoundedImageView) convertView
          .findViewById(R.id.common_item_avatar);
      viewHolder.followView = (FollowImageView) convertView
          .findViewById(R.id.relation_icon);
      viewHolder.firstIcon = (AutoAttachRecyclingImageView) convertView
          .findViewById(R.id.first_icon);
      viewHolder.secondIcon = (AutoAttachRecyclingImageView) convertView
          .findViewById(R.id.second_icon);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (SearchUserAdapter$ViewHolder) convertView.getTag();
    }

    // Each optional view is set on both branches; otherwise a recycled row would keep the previous
    // user's follow button or badge icons.
    if (item.showFollow) {
      viewHolder.followView.setVisibility(View.VISIBLE);
    } else {
      viewHolder.followView.setVisibility(View.GONE);
    }

    viewHolder.nameText.setText(items.get(position).userName);

    if (items.get(position).firstIconUrl != null) {
      viewHolder.firstIcon.setVisibility(View.VISIBLE);
      viewHolder.firstIcon
          .setImageUri(items.get(position).firstIconUrl);
    } else {
      viewHolder.firstIcon.setVisibility(View.GONE);
    }

    if (items.get(position).secondIconUrl != null) {
      viewHolder.secondIcon.setVisibility(View.VISIBLE);
      viewHolder.secondIcon
          .setImageUri(items.get(position).secondIconUrl);
    } else {
      viewHolder.secondIcon.setVisibility(View.GONE);
    }

    // The avatar URL is resolved to the 100x100 head icon size; the default background shows while
    // loading and when loading fails.
    LoadOptions loadOptions = new LoadOptions();
    loadOptions.placeholderResId = R.drawable.common_default_background;
    loadOptions.errorResId = R.drawable.common_default_background;
    String url = NewsfeedImageHelper.getInstance().getImageUrlForType(
        NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100,
        items.get(position).headUrl);
    viewHolder.avatarImage.loadImage(url, loadOptions, null);

    // 关系改变，更改本地关系
    viewHolder.followView.setOnRelationChangedListener(new SearchUserAdapter$1(this, item));

    // The listener and relation are set again on every bind, so a recycled follow button acts on
    // this row's current item. The user id is passed as a string.
    viewHolder.followView.setRelationWithExtra(activity, item.relation,
        item.userId + "", this, item.userName, item.headUrl);
    // Name and avatar each get a fresh handler capturing this position, and both open the same
    // user's page.
    viewHolder.nameText.setOnClickListener(new SearchUserAdapter$2(this, position));

    viewHolder.avatarImage.setOnClickListener(new SearchUserAdapter$3(this, position));
    return convertView;
  }

  /**
   * 清空items内容并通知UI更新
   */
  public final void clearItems() {
    // Clears in place and notifies even when the list is already empty.
    if (items != null) {
      items.clear();
    }
    notifyDataSetChanged();
  }

}
