/*
 * Shows an editing screen for one photo taken from a list passed in the launch extras. It decodes
 * that photo, preferring its edited path over the original, fits the image container to the
 * screen, and switches among crop, rotate and adjustment panels through five tabs. The three
 * components each keep a full bitmap and a preview bitmap. When one of them reports a change
 * through its listener, the activity updates its own fields and hands the new pair back to the
 * others so they stay in step. Confirm writes a new JPEG only when a crop was confirmed or the
 * rotation state changed, then returns the list as the result. While the adjustment component is
 * applying, clicks and the back key do nothing.
 */
package com.meltavex.photo.android.publisher.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.base.activity.AppBaseActivity;
import com.meltavex.photo.android.gallery.GalleryFileUtils;
import com.meltavex.photo.android.photo.model.PhotoInfoModel;
import com.meltavex.photo.android.publisher.utils.BitmapDecoder;
import com.meltavex.photo.android.publisher.photo.cropper.CropImageView;
import com.meltavex.photo.android.utils.AppUtils;
import com.meltavex.photo.android.utils.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoToolsActivity extends AppBaseActivity implements View.OnClickListener, PhotoCropListener, PhotoParamsListener, PhotoRotateListener
{
    private View backBtn;
    private View confirmBtn;
    private TextView titleTextView;

    private View cropTab;
    private View rotateTab;
    private View brightnessTab;
    private View contrastTab;
    private View saturationTab;

    /**
     * Filled by bindViews in the order crop, rotate, brightness, contrast, saturation; selectTab
     * touches all five slots, so each must be set before any tab click.
     */
    private View[] tabViews = new View[5];
    /**
     * Replaced by the list from the request bundle and kept non-null, so finishWithResult can
     * always put it in the result.
     */
    private ArrayList<PhotoInfoModel> photoInfoList = new ArrayList<PhotoInfoModel>();
    /**
     * The list element at photoIndex; onPhotoParamsChanged writes adjustment values into it, so
     * the returned list carries them.
     */
    private PhotoInfoModel photoInfo;

    private CropImageView cropImageView;
    private FrameLayout imageContainer;
    private ProgressBar progressBar;

    private PhotoToolsCropComponent cropComponent;
    private PhotoToolsRotateComponent rotateComponent;
    private PhotoToolsParamsComponent paramsComponent;

    /**
     * The full image that crop, rotate and save work on.
     */
    private Bitmap currentBitmap;
    /**
     * The adjusted version produced by the params component, or null after a crop resets it.
     */
    private Bitmap previewBitmap;

    public ToolMode toolMode = ToolMode.Crop;

    /**
     * Path the bitmap was decoded from; saveAndFinish also passes it to syncImageInfo as the
     * source of the new file.
     */
    private String photoPath;
    private String editTitle = "编辑";

    private int photoIndex;
    private int maxImageWidth;
    private int maxImageHeight;
    /**
     * Size of currentBitmap, refreshed after each decode, crop and rotation; resizeImageLayout
     * needs it to be current.
     */
    private int photoWidth;
    private int photoHeight;
    private int displayWidth;
    private int displayHeight;

    /**
     * Kept so onSaveInstanceState can store it and a recreated activity reads the same arguments
     * again.
     */
    private Bundle requestBundle;

    /**
     * One panel serves brightness (0), contrast (1) and saturation (2); setParamsType loads that
     * value into the seek bar before the panel is shown.
     */
    private void showParamsPanel(int paramsId) {
        cropComponent.hide();
        rotateComponent.hide();
        paramsComponent.setParamsType(paramsId);
        paramsComponent.show();
    }

    private void readArguments(Bundle savedInstanceState) {
        // After recreation the saved bundle wins over the intent extras, because
        // onSaveInstanceState stores the same bundle under this key. With no bundle at all,
        // photoInfo and photoPath stay null and loadBitmap returns null.
        if (savedInstanceState != null) {
            requestBundle = savedInstanceState.getBundle("request_bundle");
        } else {
            requestBundle = getIntent().getExtras();
        }

        if (requestBundle != null) {
            photoInfoList = requestBundle.getParcelableArrayList("photo_info_list");
            if (photoInfoList == null) {
                photoInfoList = new ArrayList<PhotoInfoModel>();
            }

            // The index must lie inside the list, or get throws.
            photoIndex = requestBundle.getInt("index", 0);

            photoInfo = photoInfoList.get(photoIndex);
            photoPath = photoInfo.originalPath;

            // A photo edited in an earlier session is reopened from its edited file, so later
            // edits build on it.
            if (!TextUtils.isEmpty(photoInfo.editedPath)) {
                photoPath = photoInfo.editedPath;
            }
        }
    }

    private void selectTab(View tab) {
        for (int i = 0; i < tabViews.length; i++){
            if (tabViews[i].equals(tab)) {
                tabViews[i].setSelected(true);
            } else {
                tabViews[i].setSelected(false);
            }
        }
    }

    /**
     * Writes a JPEG at quality 100 through an 8 KB buffer. It returns true only when compress
     * succeeds and the stream closes. Any exception is printed and the result is false. A null
     * bitmap returns false and no file is opened.
     */
    private boolean saveBitmap(Bitmap bitmap, String filePath) {
        boolean success = false;
        if (bitmap != null) {
            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(filePath), 8192);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    // Closing flushes the buffered bytes before success is reported; if close
                    // throws, the IOException branch runs and the result is false.
                    outputStream.close();
                    return true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when compress returns false or an exception was caught; the stream is closed
            // so the file handle is released.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before loadBitmap, which reads photoPath, and before applyModel, which reads
        // photoInfo.
        readArguments(savedInstanceState);

        setContentView(R.layout.photo_tools_activity);

        // bindViews fills the component fields and tabViews, which bindClickListeners and the
        // setBitmaps calls below rely on.
        bindViews();
        bindClickListeners();

        // An empty path or a failed decode gives null, and the activity is closed.
        currentBitmap = loadBitmap(photoPath);
        if (currentBitmap == null) {
            closeActivity(true, true);
        }
        // previewBitmap is still null here, so each component starts with the full image only.
        cropComponent.setBitmaps(currentBitmap, previewBitmap);
        rotateComponent.setBitmaps(currentBitmap, previewBitmap);
        paramsComponent.applyModel(photoInfo);

        resizeImageLayout();

        // No tab is selected yet, so this click passes the isSelected check and opens the crop
        // panel as the first state.
        cropTab.performClick();

    }

    private Bitmap loadBitmap(String photoPath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(photoPath)) {
            bitmap = BitmapDecoder.decodeFile(photoPath);
            if (bitmap != null) {
                photoWidth = bitmap.getWidth();
                photoHeight = bitmap.getHeight();
            }
        }
        return bitmap;
    }

    private void bindViews() {
        backBtn = findViewById(R.id.back_view);
        confirmBtn = findViewById(R.id.confirm_btn);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        titleTextView.setText("编辑");

        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);

        imageContainer = (FrameLayout) findViewById(R.id.image_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        cropComponent = (PhotoToolsCropComponent) findViewById(R.id.crop_component);
        rotateComponent = (PhotoToolsRotateComponent) findViewById(R.id.rotate_component);
        paramsComponent = (PhotoToolsParamsComponent) findViewById(R.id.params_component);

        cropComponent.setCropImageView(cropImageView);
        cropComponent.setOnPhotoCropListener(this);
        rotateComponent.setOnPhotoRotateListener(this);
        paramsComponent.setProgressBar(progressBar);
        paramsComponent.setOnPhotoParamsChangeListener(this);

        cropTab = findViewById(R.id.crop_tab_view);
        tabViews[0] = cropTab;
        rotateTab = findViewById(R.id.rotate_tab_view);
        tabViews[1] = rotateTab;
        brightnessTab = findViewById(R.id.brightness_tab_view);
        tabViews[2] = brightnessTab;
        contrastTab = findViewById(R.id.contrast_tab_view);
        tabViews[3] = contrastTab;
        saturationTab = findViewById(R.id.saturation_tab_view);
        tabViews[4] = saturationTab;

        titleTextView.setText(editTitle);
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        cropTab.setOnClickListener(this);
        rotateTab.setOnClickListener(this);
        brightnessTab.setOnClickListener(this);
        contrastTab.setOnClickListener(this);
        saturationTab.setOnClickListener(this);
    }

    /**
     * Fits the photo, keeping its aspect ratio, into a box as wide as the screen and as tall as
     * the screen minus a reserved dp band and the status bar. Worked example: box 1080x1500, photo
     * 4000x3000. Then 3000*1080 = 3,240,000 < 4000*1500 = 6,000,000, so width binds: 1080 wide and
     * 1080*3000/4000 = 810 high.
     */
    private void resizeImageLayout() {

        maxImageWidth = ScreenUtils.screenWidth;

        // space in dp kept free around the image, larger on Meizu devices
        int maxImageViewHeight = 0;

        if ("M040".equals(Build.MODEL) || "MX4".equals(Build.MODEL)||Build.BRAND.contains("Meizu")) {
            maxImageViewHeight = 259;
        }else {
            maxImageViewHeight = 214;
        }

        // The intrinsic height of a system status-bar icon stands in for the status bar height.
        int statusBarHeight = getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
        maxImageHeight = ScreenUtils.screenHeight - AppUtils.dip2px(maxImageViewHeight) - statusBarHeight;

        // Skips the layout when there is no usable bitmap or a zero size, which would divide by
        // zero below.
        if (currentBitmap != null && !currentBitmap.isRecycled() && photoWidth != 0 && photoHeight != 0) {

            Log.d("PhotoToolsActivity", "resetImageLayout photoWidth = " + photoWidth + " photoHeight = " + photoHeight
                    + " mMaxImageWidth = " + maxImageWidth + " mMaxImageHeight = " + maxImageHeight);

            // Comparing cross products tells which side binds without using floating-point
            // division.
            if (photoHeight * maxImageWidth < photoWidth * maxImageHeight) {
                displayWidth = maxImageWidth;
                displayHeight = maxImageWidth * photoHeight / photoWidth;
            } else {
                displayHeight = maxImageHeight;
                displayWidth = maxImageHeight * photoWidth / photoHeight;
            }

            // The cast requires the container's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams imageContainerLayoutParams = (RelativeLayout.LayoutParams) imageContainer
                    .getLayoutParams();
            imageContainerLayoutParams.width = displayWidth;
            imageContainerLayoutParams.height = displayHeight;
            imageContainer.setLayoutParams(imageContainerLayoutParams);

            // The crop view gets the same size, so its overlay lines up with the displayed image.
            FrameLayout.LayoutParams cropImageViewParams = new FrameLayout.LayoutParams(displayWidth, displayHeight);
            cropImageView.setLayoutParams(cropImageViewParams);
        }

    }

    private void showCropTools() {
        cropComponent.show();
        rotateComponent.hide();
        paramsComponent.hide();
    }

    private void showRotateTools() {
        cropComponent.hide();
        rotateComponent.show();
        paramsComponent.hide();
    }

    /**
     * Returns the whole list, with any updated editedPath, under the same key readArguments reads.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("photo_info_list", photoInfoList);
        setResult(RESULT_OK, data);
        closeActivity(true, true);
    }

    /**
     * Adjustment-only changes do not trigger a file write here; they already sit in photoInfo
     * through saveToModel, and the list is returned as is. The file name carries a timestamp to
     * the second. If the write fails, the activity stays open. With a null currentBitmap nothing
     * happens.
     */
    private void saveAndFinish() {
        if (currentBitmap != null) {
            if (cropComponent.isConfirmed() || rotateComponent.isModified()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String path = GalleryFileUtils.getImageSavePath("tools_" + sdf.format(new Date()));
                if (saveBitmap(currentBitmap, path)) {
                    GalleryFileUtils.syncImageInfo(photoPath, path);
                    // readArguments prefers editedPath, so a later session opens this file.
                    photoInfoList.get(photoIndex).editedPath = path;
                    finishWithResult();
                }
            } else {
                finishWithResult();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, confirm and back included, is dropped while isApplying returns true.
        if (!paramsComponent.isApplying()) {
            switch (view.getId()){
                case R.id.confirm_btn:
                    saveAndFinish();
                    break;
                case R.id.back_view:
                    closeActivity(true, true);
                    break;
                case R.id.crop_tab_view:
                    // The isSelected check keeps a repeated tap from switching panels again.
                    if (!cropTab.isSelected()) {
                        selectTab(cropTab);
                        showCropTools();
                    }
                    break;
                case R.id.rotate_tab_view:
                    if (!rotateTab.isSelected()) {
                        selectTab(rotateTab);
                        showRotateTools();
                    }
                    break;
                case R.id.brightness_tab_view:
                    if (!brightnessTab.isSelected()) {
                        selectTab(brightnessTab);
                        // 0, 1 and 2 match the paramsType cases in PhotoToolsParamsComponent.
                        showParamsPanel(0);
                    }
                    break;
                case R.id.contrast_tab_view:
                    if (!contrastTab.isSelected()) {
                        selectTab(contrastTab);
                        showParamsPanel(1);
                    }
                    break;
                case R.id.saturation_tab_view:
                    if (!saturationTab.isSelected()) {
                        selectTab(saturationTab);
                        showParamsPanel(2);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It closes the activity only when no adjustment is running and
        // otherwise does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!paramsComponent.isApplying()) {
                closeActivity(true, true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPhotoCropped(Bitmap bitmap) {
        if (bitmap != null) {
            currentBitmap = bitmap;
            previewBitmap = null;

            cropComponent.setBitmaps(currentBitmap, previewBitmap);
            rotateComponent.setBitmaps(currentBitmap, previewBitmap);
            paramsComponent.setBitmap(currentBitmap, true);

            // The new size lets resizeImageLayout refit the box to the cropped aspect ratio.
            photoWidth = bitmap.getWidth();
            photoHeight = bitmap.getHeight();
            resizeImageLayout();
        }
    }

    @Override
    public void onPhotoRotated(Bitmap bitmap, Bitmap previewBitmap) {
        if (bitmap != null) {
            currentBitmap = bitmap;
            photoWidth = currentBitmap.getWidth();
            photoHeight = currentBitmap.getHeight();
        }
        if (previewBitmap != null) {
            this.previewBitmap = previewBitmap;
        }
        resizeImageLayout();
        cropComponent.setBitmaps(currentBitmap, this.previewBitmap);
        rotateComponent.setBitmaps(currentBitmap, this.previewBitmap);
        paramsComponent.setBitmap(currentBitmap, false);
    }

    @Override
    public void onPhotoParamsChanged(Bitmap bitmap) {
        if (bitmap != null) {
            previewBitmap = bitmap;
            cropComponent.setBitmaps(currentBitmap, previewBitmap);
            rotateComponent.setBitmaps(currentBitmap, previewBitmap);
        }
        paramsComponent.saveToModel(photoInfo);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets readArguments restore the same arguments when the activity is recreated.
        if (requestBundle != null) {
            outState.putBundle("request_bundle", requestBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start hands the params component the current bitmap with update=true, starting an
        // adjustment run; on the first start this runs after onCreate has loaded the bitmap.
        paramsComponent.setBitmap(currentBitmap, true);
    }
}
