/*
 * Feed card that lays out photo thumbnails in a three-column grid with a description underneath.
 * bindViews inflates the grid once, places each image cell by absolute margins and gives every
 * cell a click listener tied to its index. bindData then loads one thumbnail per photo into the
 * first cells, hides the rest and rebuilds the gallery URL list that those listeners open.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.gallery.FeedGalleryImageList;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class NewsfeedTemplateMutiImage extends BaseNewsfeedTemplate {
	private static final int paddingSize = (int)(0 * AppInfo.scaledDensity);
	private static final int gapSize = (int)(1 * AppInfo.scaledDensity);
	/**
	 * Three cells and two gaps fill the short side. For example, with screenShortSide 1080 and
	 * scaledDensity 3, gapSize is 3, paddingSize is 0 and imageSize is (1080 − 0 − 6) / 3 = 358.
	 */
	private static final int imageSize = (AppInfo.screenShortSide - paddingSize*2 - gapSize * 2) / 3;
	
	private ViewGroup gridLayout;
	private TextView descriptionView;
	private ViewStub gridStub;
    /**
     * Package-visible so that the cell click listeners can pass it to the gallery.
     */
    FeedGalleryImageList galleryList;


    public NewsfeedTemplateMutiImage(Activity activity, int layoutId, NewsfeedItem newsfeedItem, int currentTime) {
        // The layoutId argument is not used. The layout is always newsfeed_template_multi_image.
        super(activity, R.layout.newsfeed_template_multi_image, newsfeedItem, currentTime);
    }

	@Override
	protected final void bindViews() {	
		// Inflating a ViewStub replaces it in the view hierarchy, so findViewById finds it only
		// before inflation. The null check skips grid setup when it is not found.
		gridStub = (ViewStub) rootView.findViewById(R.id.newsfeed_multi_image_grid);

		if(gridStub != null) {
			gridStub.setLayoutResource(R.layout.newsfeed_multi_image_layout);
			gridLayout = (FrameLayout) gridStub.inflate();
			FrameLayout grid = (FrameLayout)gridLayout;
			if(grid != null) {		
				// Only AutoAttachRecyclingImageView children are positioned and made clickable.
				// Other children keep their layout.
				for(int i=0; i < grid.getChildCount() ; i++) {	
					if(grid.getChildAt(i) instanceof AutoAttachRecyclingImageView) {
						View img = grid.getChildAt(i);

						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageSize, imageSize);
						//设置positionY参数
						int positionY = 0;
						// The row comes from i / 3 and the column from i % 3. For example, child 5
						// is in row 1, column 2, so with imageSize 358 and gap 3 it sits at x =
						// 722, y = 361. Rows past the third keep y = 0.
						switch(i / 3){
						case 0:
							positionY = 0;
							break;
						case 1:
							positionY = imageSize + gapSize;
							break;
						case 2:
							positionY = imageSize * 2 + gapSize * 2;
							break;
						}
						
						//设置positionX参数
						int positionX = 0;
						switch(i % 3){
						case 0:
							positionX = 0;
							break;
						case 1:
							positionX = imageSize + gapSize;
							break;
						case 2:
							positionX = imageSize * 2 + gapSize * 2;
							break;
						}
						
						lp.setMargins(positionX, positionY, 0, 0);
						// TOP|LEFT gravity makes the margins act as absolute offsets from the
						// frame's top-left corner.
						lp.gravity = Gravity.TOP | Gravity.LEFT;
						img.setLayoutParams(lp);

						// The listener captures the child index, so no listeners are needed in
						// bindListeners.
						grid.getChildAt(i).setOnClickListener(new NewsfeedTemplateMutiImage$1(this, i));
					}
				}
			}
		}

		descriptionView = (TextView) rootView.findViewById(R.id.newsfeed_multi_image_description);
	}

	@Override
	protected final  void bindData() {	
        // Rebuilt on every bind. The gallery uses leftPhoto URLs while the grid cells show
        // rightPhoto URLs, both in photoInfos order.
        galleryList = new FeedGalleryImageList();
        for (int i = 0; i < newsfeedItem.photoInfos.size(); ++i) {
            galleryList.imageUrls.add(newsfeedItem.photoInfos.get(i).leftPhoto.photoUrl);
        }

		// Each image cell i shows photoInfos[i]. For example, with 4 photos, cells 0–3 load and
		// show, and later image cells are set to GONE.
		for(int i=0; i < gridLayout.getChildCount(); i++) {
			if(gridLayout.getChildAt(i) instanceof AutoAttachRecyclingImageView) {
				if(i < newsfeedItem.photoInfos.size()){
					AutoAttachRecyclingImageView img = (AutoAttachRecyclingImageView) gridLayout.getChildAt(i);
					String url = newsfeedItem.photoInfos.get(i).rightPhoto.photoUrl;
					LoadOptions lo = new LoadOptions();
					lo.placeholderResId = R.drawable.common_default_image;
					lo.errorResId = R.drawable.common_default_image;

					// Thumbnails are requested as the IMAGE_200_200 variant of each URL.
					String newUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, url);
					img.loadImage(newUrl, lo, null);
					gridLayout.getChildAt(i).setVisibility(View.VISIBLE);
				} else {
					gridLayout.getChildAt(i).setVisibility(View.GONE);
				}
			}
		}

		SpannableStringBuilder builder=new SpannableStringBuilder(newsfeedItem.description);
		
		// The LinkMovementMethod lets the spans added by linkifyAtMentions respond to taps.
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		descriptionView.setText(LinkAndEmotionParserUtil.getInstance(activity).linkifyAtMentions(builder));

		// An empty description hides the text view, so no blank space is left under the grid.
		if(newsfeedItem.description.equals("")){
			descriptionView.setVisibility(View.GONE);
		}else{
			descriptionView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Intentionally empty. Cell listeners are attached in bindViews.
	 */
	@Override
	protected final  void bindListeners() {
	}
}
