/*
 * Shows up to three square photo thumbnails in one horizontal row and opens the tapped photo. init
 * creates the three image views once, each a third of the screen width after two gaps, and
 * setPhotos fills them from a list of HotPhotoItem, hiding slots past the list's end. Each shown
 * image gets its photo id as a String tag, and one shared click listener reads that tag to choose
 * which photo to open.
 */
package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.discover.adapter.HotPhotoListAdapter.HotPhotoItem;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.List;

public class ThreePhotoOneLineView extends LinearLayout {
	/**
	 * A 1 dp gap between neighbours. The second and third images use the same 1 dp as their left
	 * margin, so widths plus margins add up to the screen width.
	 */
	private final int gap=Methods.dpToPx(1);

	private List photoItems;
	private AutoAttachRecyclingImageView firstImage;
	private AutoAttachRecyclingImageView secondImage;
	private AutoAttachRecyclingImageView thirdImage;

	public ThreePhotoOneLineView(Context context) {
		super(context);
		init();
	}

	public ThreePhotoOneLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams params = null;
		{
			//把图片设为正方形
			firstImage = new AutoAttachRecyclingImageView(getContext());
			params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Example: a screenWidth of 1080 and a gap of 3 px give (1080 - 6) / 3 = 358, and 3 *
			// 358 + 2 * 3 = 1080. Integer division can leave up to 2 px empty at the right.
			params.width=(AppInfo.screenWidth-gap*2)/3;
			params.height=params.width;
			// No left margin on the first image keeps the row flush left. The 1 dp top margin sits
			// above all three images.
			params.setMargins(0, Methods.dpToPx(1), 0, 0);
			firstImage.setLayoutParams(params);
			firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			firstImage.setVisibility(View.VISIBLE);
		}
		{
			//把图片设为正方形
			secondImage = new AutoAttachRecyclingImageView(getContext());
			params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.width=(AppInfo.screenWidth-gap*2)/3;
			params.height=params.width;
			params.setMargins(Methods.dpToPx(1), Methods.dpToPx(1), 0, 0);
			secondImage.setLayoutParams(params);
			secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			secondImage.setVisibility(View.VISIBLE);
		}
		{
			//把图片设为正方形
			thirdImage = new AutoAttachRecyclingImageView(getContext());
			params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.width=(AppInfo.screenWidth-gap*2)/3;
			params.height=params.width;
			params.setMargins(Methods.dpToPx(1), Methods.dpToPx(1), 0, 0);
			thirdImage.setLayoutParams(params);
			thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thirdImage.setVisibility(View.VISIBLE);
		}
		addView(firstImage);
		addView(secondImage);
		addView(thirdImage);
	}

	/**
	 * Slot i shows list position i for i = 0..2. A list of size 2 shows two images and sets the
	 * third GONE, an empty list hides all three, and extra entries are ignored. Shown slots are
	 * set VISIBLE again because an earlier call may have hidden them.
	 */
	public final void setPhotos(final List photoItems) {
		this.photoItems = photoItems;
		// One LoadOptions with placeholder and failure drawables serves all three loads in this
		// call.
		LoadOptions lOptions = new LoadOptions();
		lOptions.placeholderResId = R.drawable.common_default_icon;
		lOptions.errorResId = R.drawable.common_default_icon_failed;
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				if (photoItems.size() > i) {
					firstImage.setVisibility(VISIBLE);
					String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200,
							((HotPhotoItem) photoItems.get(i)).photoUrl);
					firstImage.loadImage(url, lOptions, null);
					// The tag is photoIdString when it is non-null and non-empty, otherwise
					// photoId as text, so the listener always gets a String.
					if(((HotPhotoItem) photoItems.get(0)).photoIdString!=null&&((HotPhotoItem) photoItems.get(0)).photoIdString.length()>0){
						firstImage.setTag(((HotPhotoItem) photoItems.get(0)).photoIdString);
					}else{
						firstImage.setTag(String.valueOf(((HotPhotoItem) photoItems.get(0)).photoId));
					}
					firstImage.setOnClickListener(itemClickListener);
				} else {
					firstImage.setVisibility(GONE);
				}
			}
			if (i == 1) {
				if (photoItems.size() > i) {
					secondImage.setVisibility(VISIBLE);
					String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200,
							((HotPhotoItem) photoItems.get(i)).photoUrl);
					secondImage.loadImage(url, lOptions, null);
					if(((HotPhotoItem) photoItems.get(1)).photoIdString!=null&&((HotPhotoItem) photoItems.get(1)).photoIdString.length()>0){
						secondImage.setTag(((HotPhotoItem) photoItems.get(1)).photoIdString);
					}else{
						secondImage.setTag(String.valueOf(((HotPhotoItem) photoItems.get(1)).photoId));
					}
					secondImage.setOnClickListener(itemClickListener);
				} else {
					secondImage.setVisibility(GONE);
				}
			}
			if (i == 2) {
				if (photoItems.size() > i) {
					thirdImage.setVisibility(VISIBLE);
					String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200,
							((HotPhotoItem) photoItems.get(i)).photoUrl);
					thirdImage.loadImage(url, lOptions, null);
					if(((HotPhotoItem) photoItems.get(2)).photoIdString!=null&&((HotPhotoItem) photoItems.get(2)).photoIdString.length()>0){
						thirdImage.setTag(((HotPhotoItem) photoItems.get(2)).photoIdString);
					}else{
						thirdImage.setTag(String.valueOf(((HotPhotoItem) photoItems.get(2)).photoId));
					}
					thirdImage.setOnClickListener(itemClickListener);
				} else {
					thirdImage.setVisibility(GONE);
				}
			}
		}
	}
	/**
	 * Logs an analytics event, then opens the photo named by the tag. The tag is parsed to a long
	 * when the settings choose numeric ids, otherwise it is passed as a key string.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			UmengStatistics.onEvent(PhotoApplication.getInstance(), "AD-1010");
			String photoId = (String)v.getTag();
			if (SettingManager.getInstance().useNumericPhotoId()) {
				FeedTerminalFragmentHelper.openWithPhotoId(getContext(), Long.parseLong(photoId), "照片");
			}else{
				FeedTerminalFragmentHelper.openWithPhotoKey(getContext(), photoId, "照片");
			}
		}
	};

}
