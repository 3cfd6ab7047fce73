/*
 * Runs a photo editing screen that loads one image, filters, frames and fine-tunes it (crop,
 * rotation, colour tones, level sliders), then saves it and hands it on for publishing.
 * originalBitmap is the base for renders, and editedBitmap holds every committed edit. Background
 * threads render into filteredBitmap or previewBitmap through one shared gpuImage while holding
 * its lock. Each thread then posts message 2 to previewHandler, which shows the render for the
 * current editMode on the UI thread and ends the busy state. The filter and fine-tune confirm
 * buttons copy a pending render into editedBitmap, and most cancel buttons put editedBitmap back
 * on screen.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageOld;
import com.meltavex.photo.android.activity.base.BasePrePublishActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.net.ServiceProviderCallback;
import com.meltavex.photo.android.ui.filter.FineTuningParam;
import com.meltavex.photo.android.ui.filter.RenrenFilter;
import com.meltavex.photo.android.ui.filter.data.FilterGroupItem;
import com.meltavex.photo.android.ui.filter.data.FilterItem;
import com.meltavex.photo.android.ui.filter.data.PhotoFrame;
import com.meltavex.photo.android.ui.filter.utils.FilterGroupDataManager;
import com.meltavex.photo.android.ui.filter.utils.ParamsColorDataManager;
import com.meltavex.photo.android.ui.filter.utils.ParamsDataManager;
import com.meltavex.photo.android.ui.filter.utils.PhotoFrameDataManager;
import com.meltavex.photo.android.ui.filter.utils.SdCardImageDecodeUtil;
import com.meltavex.photo.android.ui.filter.view.CartoonFilterGroupListView;
import com.meltavex.photo.android.ui.filter.view.FilterGroupListView;
import com.meltavex.photo.android.ui.filter.view.ParamsColorListView;
import com.meltavex.photo.android.ui.filter.view.ParamsListView;
import com.meltavex.photo.android.ui.filter.view.PhotoFrameListView;
import com.meltavex.photo.android.ui.filter.view.RecommandFilterListView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.ui.filter.view.cropper.CropImageView;
import com.meltavex.photo.android.ui.photo.ExifUtil;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.publisher.ContentSharingActivity;
import com.meltavex.photo.android.ui.publisher.PublishConstant;
import com.meltavex.photo.android.ui.publisher.PublisherActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.img.ImageUtil;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.meltavex.photo.android.view.StartPointSeekBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.meltavex.photo.android.R;

/**
 * One activity serves as the listener for three interfaces. onClick routes every registered button
 * by view id. The SeekBar callbacks drive the filter-strength bar and the colour bar.
 * onPictureSaved only shows a toast with the saved path.
 */
public class PhotoEditActivity extends BasePrePublishActivity
  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GPUImageOld.OnPictureSavedListener
{
  /**
   * Set from the "iscomecameraface" extra in onCreate. Because the field is static, it holds the
   * value from the most recently created instance rather than a per-screen value.
   */
  static boolean comeFromFrontCamera = false;
  /**
   * Public so that other code can broadcast this action. loginReceiver is registered for it in
   * onCreate.
   */
  public static String LOGIN_SUCCESS_ACTION = "filter_login_success";
  /**
   * Comes from the "tagName" extra. shareResult uses it as the start of the publish text and
   * treats null as an empty string.
   */
  private String tagName;
  /**
   * The photo that filter renders start from, and that fine-tune previews start from when no
   * filter has been rendered. A confirmed crop replaces it, so later filters apply to the cropped
   * image.
   */
  Bitmap originalBitmap;
  /**
   * The committed result. It starts as a copy of originalBitmap, is replaced only by confirm
   * actions, is shown again by cancel actions, and is the image saved on publish.
   */
  Bitmap editedBitmap;
  GPUImageNew gpuImage;
  private RenrenFilter renrenFilter;
  LinearLayout bottomBar;
  ImageView backButton;
  TextView modeLabel;
  TextView fineTuneLabel;
  ImageButton confirmButton;
  private RelativeLayout filterNameLayout;
  private TextView filterNameText;
  private TextView groupNameText;
  private RelativeLayout filterTab;
  private ImageView filterTabIcon;
  private View filterTabLine;
  private TextView filterTabText;
  private RelativeLayout frameTab;
  private ImageView frameTabIcon;
  private View frameTabLine;
  private TextView frameTabText;
  private RelativeLayout tuneTab;
  private ImageView tuneTabIcon;
  private View tuneTabLine;
  private TextView tuneTabText;
  ImageView originalImageView;
  ImageView editedImageView;
  ImageView previewImageView;
  /**
   * The last finished filter render. When isFilterChanged holds, the side-bar confirm copies it
   * into editedBitmap.
   */
  Bitmap cachedFilteredBitmap;
  /**
   * The bitmap the publish worker writes to disk: either editedBitmap or a framed composition.
   * shareResult sets it back to null.
   */
  Bitmap savedBitmap;
  /**
   * The latest fine-tune render that has not been committed yet. Null means nothing is pending, so
   * confirm buttons keep editedBitmap as it is.
   */
  Bitmap previewBitmap;
  private List paramsList;
  List filterGroups;
  List allFilterItems;
  private List photoFrames;
  /**
   * The filter the render thread applies. It is set only by selectFilterGroup, which ignores a
   * null item.
   */
  FilterItem selectedFilterItem;
  private int topLayoutWidth;
  private int topLayoutHeight;
  private int editLayoutWidth;
  private int editLayoutHeight;
  /**
   * Level of the slider tool that is open. A level divided by 100 gives the slider start point,
   * and level minus 50 is the signed value shown on rotation badges, so 70 shows 20.
   */
  int paramValue;
  // The level the slider tool opened with, which its cancel puts back.
  int openedParamValue;
  /**
   * Selects the decode path in onCreate. 201 and 202 read imagePath, 203 reads the crop screen's
   * static bytes, and a missing extra defaults to 202. Any other value leaves the photo null, and
   * the screen closes.
   */
  int photoFrom;
  /**
   * launch always puts 0 here, so only a caller that builds its own intent with a positive value
   * gets a preselected filter.
   */
  private int defaultFilterType;
  private RelativeLayout topLayout;
  private RelativeLayout editLayout;
  ProgressBar progressBar;
  LinearLayout sideBar;
  private ImageView okParamButton;
  private ImageView cancelParamButton;
  private ImageView paramOkButton;
  private ImageView paramCancelButton;
  LinearLayout paramBar;
  private RelativeLayout paramSeekBarContainer;
  SeekBar filterSeekBar;
  StartPointSeekBar paramSeekBar;
  HorizontalScrollView filterScroll;
  HorizontalScrollView cartoonFilterScroll;
  HorizontalScrollView recommendScroll;
  FilterGroupListView filterGroupList;
  CartoonFilterGroupListView cartoonFilterGroupList;
  RecommandFilterListView recommendFilterList;
  HorizontalScrollView tuneScroll;
  ParamsListView paramsListView;
  HorizontalScrollView frameScroll;
  private PhotoFrameListView photoFrameList;
  /**
   * Replaced with a single PhotoInfoModel for the saved file before shareResult passes it to the
   * next screen.
   */
  ArrayList publishImagePaths;
  /**
   * The last filter render. The render thread sets it, and a crop confirm with a filter chosen
   * also sets it. Once set, fine-tune previews start from it instead of originalBitmap.
   */
  Bitmap filteredBitmap;
  private ImageView rotate3dVerticalIcon;
  private TextView rotate3dVerticalValue;
  private ImageView rotate3dVerticalSelected;
  private ImageView rotateCancelButton;
  private ImageView rotateOkButton;
  private RelativeLayout rotateSeekBarContainer;
  StartPointSeekBar rotateSeekBar;
  ImageView frameImageView;
  /**
   * The frame picked in the frame list. frameType 0 means publishing saves editedBitmap without
   * composing a frame around it.
   */
  PhotoFrame selectedFrame;
  /**
   * Position in the frame list. 0 is treated as no frame everywhere it is checked.
   */
  int frameIndex;
  private RoundedImageView roundedAvatarView;
  private Button cropRatio11Button;
  private Button cropRatio43Button;
  private Button cropRatio32Button;
  private Button cropRatio169Button;
  private RelativeLayout cropLayout11;
  private RelativeLayout cropLayout43;
  private RelativeLayout cropLayout32;
  private RelativeLayout cropLayout169;
  CropImageView cropImageView;
  FrameLayout colorPanelFrame;
  RelativeLayout colorPanel;
  RelativeLayout colorPanelTop;
  SeekBar colorSeekBar;
  ParamsColorListView colorParamsList;
  TextView shadowTab;
  TextView highlightTab;
  private ImageView colorPanelCancel;
  private ImageView colorPanelOk;
  /**
   * Slider level of the shadow colour tab. saveParamValue stores it together with
   * shadowColorIndex.
   */
  int shadowColorValue;
  int highlightColorValue;
  LinearLayout rotateBar;
  private RelativeLayout rotate3dHorizontalLayout;
  private ImageView rotate3dHorizontalIcon;
  private ImageView rotate3dHorizontalSelected;
  private TextView rotate3dHorizontalValue;
  private RelativeLayout rotate2dLayout;
  private ImageView rotate2dIcon;
  private TextView rotate2dValue;
  private ImageView rotate2dSelected;
  private RelativeLayout rotate3dVerticalLayout;
  Bitmap frameBitmap;
  /**
   * Rebuilt on every call to buildEditParams, with keys 1 to 14. The statistics loop in onClick
   * reads it, so buildEditParams must run before that loop.
   */
  private SparseArray<String> paramNames;
  /**
   * Last progress reported by any standard SeekBar. onStopTrackingTouch renders with it once the
   * finger lifts.
   */
  int seekProgress;
  LinearLayout cropOptionsBar;
  private ImageView cropCancelButton;
  private ImageView cropConfirmButton;
  private TextView cropRatio11Text;
  private TextView cropRatio43Text;
  private TextView cropRatio32Text;
  private TextView cropRatio169Text;
  ImageView cropLockButton;
  ImageView cropRotateIcon;
  SparseIntArray paramIds;
  private LinearLayout optionsPanel;
  private RelativeLayout optionTab1;
  private RelativeLayout optionTab2;
  private RelativeLayout optionTab3;
  private ImageView optionCloseButton;
  private ImageView optionConfirmButton;
  private ImageView option1Icon;
  private ImageView option2Icon;
  private TextView option1Text;
  private TextView option2Text;
  private TextView option3Text;
  String imagePath;
  GPUImageFilterNew gpuFilter;
  /**
   * Default strength for the filter group with id 10004. filterAlphaPercent turns it into 70 for
   * comparison with the 0 to 100 strength slider.
   */
  float filterAlpha = 0.7F;
  final int filterAlphaPercent = (int)(this.filterAlpha * 100.0F);
  /**
   * 1 is the filter tab, 2 the frame tab and 3 the fine-tune tab. previewHandler and the seek-bar
   * callbacks use it to decide which render to show or start.
   */
  int editMode = 1;
  /**
   * Only ensurePxCameraDirExists uses this folder. Publishing writes to cameraSavePath instead.
   */
  String pxCameraSavePath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "MyPxCamera" + File.separator;
  String cameraSavePath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
  boolean isAnalyzing = false;
  /**
   * Holds every fine-tuning level and enabled flag that the fine-tune filter is built from.
   * resetEditState clears it at creation and after each confirmed crop.
   */
  FineTuningParam fineTuningParam = FineTuningParam.getInstance();
  Handler handler = new Handler();
  /**
   * Index into allFilterItems, where 0 counts as no filter for isFilterChanged. onCreate can
   * preset it from defaultFilterType.
   */
  int filterIndex = 0;
  /**
   * Fine-tune tool that is open: 1 is crop and rotation (rotation then follows rotateType), 8 is
   * colour tone, and 2 to 7 and 9 to 11 are level sliders. loadParamValue and saveParamValue
   * switch on it.
   */
  int paramType = 0;
  /**
   * Set before a render thread starts and cleared by previewHandler once it posts back.
   * showBusyToast warns while it is true.
   */
  boolean isProcessing = false;
  /**
   * Set once any filter is picked. A confirmed crop then re-applies the filter to the cropped
   * photo instead of showing the plain crop.
   */
  boolean hasDefaultFilter = false;
  boolean hasEdited = false;
  /**
   * Stays false until a frame is tapped. Until then, opening the filter or fine-tune tab calls
   * applyPhotoFrame(null) to restore the default layout.
   */
  boolean frameTabShown = false;
  boolean filterApplied = false;
  /**
   * Blocks a second publish while the save worker runs. The worker clears it, and so does
   * loginReceiver.
   */
  boolean isPublishing = false;
  /**
   * Filter strength in percent, taken from seekBar_def in filter mode. The render thread divides
   * it by 100 to set the alpha mix.
   */
  int filterStrength = 100;
  int lastFilterStrength = 100;
  /**
   * Becomes true once tool 2 is confirmed. After that, cancelling tool 2 no longer forces its
   * level back to 50.
   */
  boolean hasSavedFilter = false;
  /**
   * Created during construction of the activity on the main thread, so handleMessage runs on the
   * UI thread. Render threads can therefore post here and have their bitmap shown safely.
   */
  Handler previewHandler = new Handler()
  {
    @Override
    public void handleMessage(Message message)
    {
      // Only message 2 updates images. Every message still dismisses progress and clears
      // isProcessing, so the busy state ends even after a failed render.
      if (message.what == 2)
      {
        // In fine-tune mode the uncommitted preview is shown. In filter mode the strength-mixed
        // filter render is shown. The frame mode leaves the views as they are.
        if (PhotoEditActivity.this.editMode == 3)
        {
          PhotoEditActivity.this.editedImageView.setImageBitmap(PhotoEditActivity.this.previewBitmap);
          PhotoEditActivity.this.previewImageView.setImageBitmap(PhotoEditActivity.this.previewBitmap);
        }
        else if (PhotoEditActivity.this.editMode == 1)
        {
          PhotoEditActivity.this.editedImageView.setImageBitmap(PhotoEditActivity.this.filteredBitmap);
          PhotoEditActivity.this.previewImageView.setImageBitmap(PhotoEditActivity.this.filteredBitmap);
        }
      }
      PhotoEditActivity.this.dismissProgress();
      PhotoEditActivity.this.isProcessing = false;
    }
  };
  /**
   * Selected position in the colour list for each tab. They are kept apart so that switching tabs
   * restores each tab's own selection.
   */
  int shadowColorIndex = 0;
  int highlightColorIndex = 0;
  /**
   * Set by the colour confirm at top level. Once it is set, cancelling the colour panel keeps the
   * tones instead of resetting them.
   */
  boolean colorPanelApplied = false;
  /**
   * 1 is the shadow tab and 2 the highlight tab. It decides which value and index the colour
   * slider and list write to.
   */
  int colorTabIndex = 1;
  /**
   * 12 is 3D horizontal, 13 is 2D and 14 is 3D vertical rotation, with 13 as the default.
   * loadParamValue and saveParamValue follow it when paramType is 1.
   */
  int rotateType = 13;
  private boolean rotateApplied = false;
  /**
   * Level each rotation type had when its close marker was tapped, keyed by rotation type. Rotate
   * cancel writes these back into fineTuningParam.
   */
  private HashMap<Integer, Integer> rotateValues = new HashMap<>();
  boolean cropped = false;
  /**
   * Each of these three flags flips on every tap of its ratio button, so repeated taps alternate
   * between the two orientations of that ratio.
   */
  private boolean ratio43Portrait = true;
  private boolean ratio32Portrait = true;
  private boolean ratio169Portrait = true;
  /**
   * 1 is 1:1, 2 is 4:3, 3 is 3:2 and 4 is 16:9. selectCropRatio highlights by this value, and
   * buildEditParams reports it.
   */
  int cropRatioType = 1;
  /**
   * Runs 1, 2, 3, 4 and then back to 1, advanced after each crop rotation. It picks the icon that
   * shows the total turn.
   */
  private int rotateCropIndex = 1;
  /**
   * Tracks the lock icon shown. It starts true, which matches the locked icon, and flips on every
   * tap.
   */
  private boolean cropRotateFlag = true;
  boolean cropApplied = false;
  /**
   * Receives LOGIN_SUCCESS_ACTION broadcasts.
   */
  private BroadcastReceiver loginReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      PhotoEditActivity.this.isPublishing = false;
    }
  };
  boolean isActive = true;

  /**
   * Shows the name of the selected group from whichever list is visible: the cartoon list when it
   * is on screen, otherwise the main filter list.
   */
  final void showFilterName(boolean show)
  {
    if (show)
    {
      this.filterNameLayout.setVisibility(View.VISIBLE);
      if (this.cartoonFilterScroll.getVisibility() == View.VISIBLE)
        this.filterNameText.setText(this.cartoonFilterGroupList.getSelectedGroup().name);
      else
        this.filterNameText.setText(this.filterGroupList.getSelectedGroup().name);
    }
    else
    {
      this.filterNameLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Packs the extras that onCreate reads back under the same keys. The default filter type is
   * always 0. The context must be an Activity, because the result is requested with
   * startActivityForResult.
   */
  public static void launch(Context context, int requestCode, int photoFrom, String imagePath, int filterIndex, String tagName, boolean fromFrontCamera)
  {
    Intent intent = new Intent(context, PhotoEditActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("photo_from", photoFrom);
    bundle.putInt("value_default_filter_type", 0);
    bundle.putString("image_path", imagePath);
    bundle.putString("tagName", tagName);
    bundle.putBoolean("iscomecameraface", fromFrontCamera);
    intent.putExtras(bundle);
    ((Activity)context).startActivityForResult(intent, requestCode);
  }

  /**
   * A null frame restores the full bitmaps and the default centred layout. Otherwise the photo is
   * scaled so its short side equals viewSize, the frame's width-to-height ratio times the screen's
   * short side. For example, a 900x1000 frame on a 1080 screen gives viewSize 972, and an 810x1080
   * photo becomes 972x1296.
   */
  private void applyPhotoFrame(PhotoFrame photoFrame)
  {
    if (photoFrame != null)
    {
      double d = photoFrame.frameWidth * 1.0F / photoFrame.frameHeight;
      int width = this.originalBitmap.getWidth();
      int height = this.originalBitmap.getHeight();
      int viewSize;
      int scaledHeight;
      int scaledWidth;
      // Square photos take this branch, so width is treated as the short side when the two sides
      // are equal.
      if (width <= height)
      {
        viewSize = (int)(d * AppInfo.screenShortSide);
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        scaledHeight = (int)(viewSize * height * 1.0D / width + 0.5D);
        scaledWidth = viewSize;
      }
      else
      {
        viewSize = (int)(d * AppInfo.screenShortSide);
        scaledWidth = (int)(viewSize * width * 1.0D / height + 0.5D);
        scaledHeight = viewSize;
      }
      Bitmap scaledOriginal = null;
      Bitmap scaledEdited;
      try
      {
        scaledOriginal = Bitmap.createScaledBitmap(this.originalBitmap, scaledWidth, scaledHeight, true);
        scaledEdited = Bitmap.createScaledBitmap(this.editedBitmap, scaledWidth, scaledHeight, true);
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        finish();
        scaledEdited = null;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        finish();
        scaledEdited = null;
      }
      // A single square params object is shared by the three image views and the crop view so that
      // they overlap exactly.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
      if (photoFrame != null)
      {
        int leftMargin = photoFrame.leftMargin;
        int topMargin = photoFrame.topMargin;
        int rightMargin = photoFrame.rightMargin;
        int bottomMargin = photoFrame.bottomMargin;
        int frameHeight = photoFrame.frameHeight;
        int screenShortSide = AppInfo.screenShortSide;
        // The free space above and below a screen-wide square in the edit area. For example, a
        // 1920 long side with a 150 bottom bar and a 300 tool panel leaves 1470 pixels, and (1470
        // - 1080) / 2 gives 195.
        int verticalGap = (int)(((int)(AppInfo.screenLongSide - getResources().getDimension(R.dimen.photo_edit_bottom_bar_height) - getResources().getDimension(R.dimen.photo_edit_tool_panel_height)) - screenShortSide) * 1.0D / 2.0D);
        // Frame margins are in the frame asset's pixels. Scaling by screenShortSide / frameHeight
        // converts them to the screen-wide frame view, so a 100 margin in a 1000-high asset
        // becomes 108 on a 1080 screen.
        int scaledLeftMargin = (int)(leftMargin * screenShortSide * 1.0F / frameHeight);
        int scaledTopMargin = (int)(topMargin * screenShortSide * 1.0F / frameHeight) + verticalGap;
        // Each layoutType picks a RelativeLayout anchoring. Unknown types add no rule.
        switch (photoFrame.frameType)
        {
        case 1:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 2:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 3:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 4:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 5:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 6:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 7:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 8:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 9:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 10:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        // Types 11 to 13, 16, 21 and 22 centre the photo horizontally and use only the top margin,
        // so their left margin is ignored.
        case 11:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
          layoutParams.setMargins(0, scaledTopMargin, 0, 0);
          break;
        case 12:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
          layoutParams.setMargins(0, scaledTopMargin, 0, 0);
          break;
        case 13:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
          layoutParams.setMargins(0, scaledTopMargin, 0, 0);
          break;
        case 14:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 15:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 16:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
          layoutParams.setMargins(0, scaledTopMargin, 0, 0);
          break;
        // Type 17 centres the photo in its parent with no margins. Type 18 below aligns it left
        // but drops the left margin.
        case 17:
          layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
          layoutParams.setMargins(0, 0, 0, 0);
          break;
        case 18:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(0, scaledTopMargin, 0, 0);
          break;
        case 19:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 20:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.setMargins(scaledLeftMargin, scaledTopMargin, 0, 0);
          break;
        case 21:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
          layoutParams.setMargins(0, scaledTopMargin, 0, 0);
          break;
        case 22:
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
          layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
          layoutParams.setMargins(0, scaledTopMargin, 0, 0);
          break;
        default:
          break;
        }
      }
      else
      {
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      }
      // Every view gets the same params, so the original, edited, preview and crop views cover the
      // same spot under the frame.
      this.originalImageView.setLayoutParams(layoutParams);
      this.editedImageView.setLayoutParams(layoutParams);
      this.previewImageView.setLayoutParams(layoutParams);
      this.originalImageView.setImageBitmap(scaledOriginal);
      this.editedImageView.setImageBitmap(scaledEdited);
      this.previewImageView.setImageBitmap(scaledEdited);
      this.cropImageView.setLayoutParams(layoutParams);
      this.cropImageView.setImageBitmap(scaledEdited);
      this.frameImageView.setVisibility(View.VISIBLE);
      ImageView frameView = this.frameImageView;
      // The frame overlay is always a screen-short-side square centred in its parent. verticalGap
      // above matches its top edge.
      RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(AppInfo.screenShortSide, AppInfo.screenShortSide);
      frameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      frameView.setLayoutParams(frameLayoutParams);
      try
      {
        // The frame artwork is decoded by the frame's iconId. An out-of-memory error closes the
        // screen; other errors leave the overlay without an image.
        this.frameBitmap = SdCardImageDecodeUtil.loadRawBitmap(getApplicationContext(), photoFrame.iconId);
        this.frameImageView.setImageBitmap(this.frameBitmap);
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        System.gc();
        finish();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // No-frame path: the overlay is hidden, the full bitmaps go back into the views, and the
      // views are sized from a screen-fitted copy of the original.
      this.frameImageView.setVisibility(View.GONE);
      this.originalImageView.setImageBitmap(this.originalBitmap);
      this.editedImageView.setImageBitmap(this.editedBitmap);
      this.previewImageView.setImageBitmap(this.editedBitmap);
      layoutImageViews(scaleBitmapToScreen(this.originalBitmap));
    }
  }

  /**
   * Copies the source photo's EXIF tags onto the saved file, then overwrites orientation and size.
   * Orientation 1 marks the pixels as stored upright, and the size comes from editedBitmap. An
   * IOException is only logged, and the file is kept as written.
   */
  private void copyExifInfo(String sourcePath, String targetPath)
  {
    try
    {
      ExifInterface exif = new ExifInterface(targetPath);
      new ExifUtil(sourcePath).getExifData().applyTo(exif);
      if (this.editedBitmap.getHeight() != -1 && this.editedBitmap.getWidth() != -1)
      {
        exif.setAttribute("Orientation", "1");
        exif.setAttribute("ImageWidth", "" + this.editedBitmap.getWidth());
        exif.setAttribute("ImageLength", "" + this.editedBitmap.getHeight());
      }
      exif.saveAttributes();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  private void ensureCameraDirExists()
  {
    File file = new File(this.cameraSavePath);
    if (!file.exists())
      file.mkdirs();
  }

  private void ensurePxCameraDirExists()
  {
    File file = new File(this.pxCameraSavePath);
    if (!file.exists())
      file.mkdirs();
  }

  /**
   * Decodes the crop screen's static byte array and forces it to 1080x1080 whatever its aspect.
   * The array must be set before this runs.
   */
  private Bitmap decodeCroppedImage()
  {
    return Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(NewCropRectImgActivity.imageBytes, 0, NewCropRectImgActivity.imageBytes.length), 1080, 1080, true);
  }

  /**
   * Highlights one ratio button and its text in the accent colour and resets the other three.
   * Values other than 1 to 4 change nothing.
   */
  final synchronized void selectCropRatio(int ratioType)
  {
    switch (ratioType)
    {
    case 1:
      this.cropRatio11Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_selected);
      this.cropRatio43Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_4x3);
      this.cropRatio32Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_3x2);
      this.cropRatio169Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_16x9);
      this.cropRatio11Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      this.cropRatio43Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio32Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio169Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      break;
    case 2:
      this.cropRatio43Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_selected);
      this.cropRatio11Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_1x1);
      this.cropRatio32Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_3x2);
      this.cropRatio169Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_16x9);
      this.cropRatio11Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio43Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      this.cropRatio32Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio169Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      break;
    case 3:
      this.cropRatio32Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_selected);
      this.cropRatio43Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_4x3);
      this.cropRatio11Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_1x1);
      this.cropRatio169Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_16x9);
      this.cropRatio11Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio43Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio32Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      this.cropRatio169Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      break;
    case 4:
      this.cropRatio169Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_selected);
      this.cropRatio32Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_3x2);
      this.cropRatio43Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_4x3);
      this.cropRatio11Button.setBackgroundResource(R.drawable.photo_edit_crop_ratio_1x1);
      this.cropRatio11Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio43Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio32Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_crop_ratio_text));
      this.cropRatio169Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      break;
    default:
      break;
    }
  }

  /**
   * Runs from a rotation badge's close marker. It records the type's current level in
   * rotateValues, so that rotate cancel can restore it, before hiding the badge. It then resets
   * the slider to its middle and starts a render at level 50, where the shown value is 0.
   */
  private synchronized void applyRotation(int type)
  {
    switch (type)
    {
    case 12:
      this.rotateValues.put(12, this.fineTuningParam.getLevel(FilterType.ROTATE3D_HORIZONTAL));
      this.rotate3dHorizontalLayout.setVisibility(View.INVISIBLE);
      break;
    case 13:
      this.rotateValues.put(13, this.fineTuningParam.getLevel(FilterType.ROTATE));
      this.rotate2dLayout.setVisibility(View.INVISIBLE);
      break;
    case 14:
      this.rotateValues.put(14, this.fineTuningParam.getLevel(FilterType.ROTATE3D_VERTICAL));
      this.rotate3dVerticalLayout.setVisibility(View.INVISIBLE);
      break;
    default:
      break;
    }
    this.rotateSeekBar.setStartPoint(0.5D);
    this.rotateType = type;
    new ProcessPreviewThread(1, 50).start();
  }

  /**
   * value is the signed shown value, that is, level minus 50. Zero hides the badge with INVISIBLE,
   * which keeps its layout space. A non-zero value shows the number and, when selected is true,
   * the selection marker.
   */
  final synchronized void showRotateValue(int type, int value, boolean selected)
  {
    String valueText = new StringBuffer("").append(value).toString();
    switch (type)
    {
    case 12:
      if (value != 0)
      {
        this.rotate3dHorizontalLayout.setVisibility(View.VISIBLE);
        this.rotate3dHorizontalValue.setText(valueText);
        if (selected)
        {
          this.rotate3dHorizontalSelected.setVisibility(View.VISIBLE);
          break;
        }
        this.rotate3dHorizontalSelected.setVisibility(View.GONE);
        break;
      }
      this.rotate3dHorizontalLayout.setVisibility(View.INVISIBLE);
      break;
    case 13:
      if (value != 0)
      {
        this.rotate2dLayout.setVisibility(View.VISIBLE);
        this.rotate2dValue.setText(valueText);
        if (selected)
        {
          this.rotate2dSelected.setVisibility(View.VISIBLE);
          break;
        }
        this.rotate2dSelected.setVisibility(View.GONE);
        break;
      }
      this.rotate2dLayout.setVisibility(View.INVISIBLE);
      break;
    case 14:
      if (value != 0)
      {
        this.rotate3dVerticalLayout.setVisibility(View.VISIBLE);
        this.rotate3dVerticalValue.setText(valueText);
        if (selected)
        {
          this.rotate3dVerticalSelected.setVisibility(View.VISIBLE);
          break;
        }
        this.rotate3dVerticalSelected.setVisibility(View.GONE);
        break;
      }
      this.rotate3dVerticalLayout.setVisibility(View.INVISIBLE);
      break;
    default:
      break;
    }
  }

  /**
   * Switches the slider to another rotation type. It relies on paramType being 1, because only
   * then does loadParamValue read the rotation level. For a stored level of 70, the slider starts
   * at 0.7 and the badge shows 20.
   */
  private synchronized void rotateWithLabel(int type, String label)
  {
    this.rotateType = type;
    updateRotateIcons();
    updateRotateVisibility();
    new StringBuilder("点击").append(label);
    loadParamValue();
    this.rotateSeekBar.setStartPoint(this.paramValue / 100.0D);
    this.rotateSeekBar.setEnabled(true);
    showRotateValue(this.rotateType, this.paramValue - 50, true);
  }

  /**
   * Rebuilds the framed image at a fixed 1088x1088. It draws editedImageView into a bitmap and
   * cuts the view's own size from its top-left corner. That image is scaled to the frame opening,
   * placed at the scaled margins, and covered with the frame art.
   */
  private Bitmap composeFrameBitmap(Bitmap bitmap)
  {
    View view = this.editedImageView;
    int width = this.editedImageView.getWidth();
    int height = this.editedImageView.getHeight();
    int screenWidth = AppInfo.screenShortSide;
    // The drawing buffer is a square as high as the edit area, the same height layoutImageViews
    // gives to that area.
    int size = (int)(AppInfo.screenLongSide - getResources().getDimension(R.dimen.photo_edit_bottom_bar_height) - getResources().getDimension(R.dimen.photo_edit_tool_panel_height));
    Bitmap viewBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(viewBitmap));
    Bitmap photoBitmap = Bitmap.createBitmap(viewBitmap, 0, 0, width, height);
    int frameHeight = this.selectedFrame.frameHeight;
    int frameWidth = this.selectedFrame.frameWidth;
    int leftMargin = this.selectedFrame.leftMargin;
    int topMargin = this.selectedFrame.topMargin;
    Bitmap result = Bitmap.createBitmap(1088, 1088, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Bitmap scaledPhoto;
    // Both frame dimensions must be non-zero, so the division below never divides by a zero
    // frameHeight. If either is zero, scaledPhoto stays null and is not drawn.
    if (photoBitmap != null && !photoBitmap.isRecycled() && frameHeight != 0 && frameWidth != 0)
    {
      // The opening is frameWidth / frameHeight of the 1088 square, plus one pixel. For example, a
      // 900x1000 frame gives 979200 / 1000 = 979, then 980.
      int scaledSize = frameWidth * 1088 / frameHeight + 1;
      scaledPhoto = Bitmap.createScaledBitmap(photoBitmap, scaledSize, scaledSize, true);
    }
    else
    {
      scaledPhoto = null;
    }
    SparseArray<Float> margins = new SparseArray<>();
    margins.put(1, leftMargin * 1088 * 1.0F / frameHeight);
    margins.put(2, topMargin * 1088 * 1.0F / frameHeight);
    // Subtracting one pixel from each margin, together with the extra pixel in size, makes the
    // photo start a pixel early and end a pixel late. For a left margin of 100 in a 1000-high
    // frame, the photo starts at 108.8 - 1 = 107.8.
    float left = margins.get(1) - 1.0F;
    float top = margins.get(2) - 1.0F;
    Paint paint = new Paint();
    if (scaledPhoto != null)
      canvas.drawBitmap(scaledPhoto, left, top, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    Bitmap frame = SdCardImageDecodeUtil.loadRawBitmap(getApplicationContext(), this.selectedFrame.iconId);
    // The frame is drawn last, with SRC_OVER, so its opaque parts cover the photo and its
    // transparent parts let the photo show through. A frame that can't be decoded is left out.
    if (frame != null && !frame.isRecycled())
      canvas.drawBitmap(Bitmap.createScaledBitmap(frame, 1088, 1088, true), 0.0F, 0.0F, paint);
    canvas.save(Canvas.ALL_SAVE_FLAG);
    canvas.restore();
    return result;
  }

  /**
   * true shows only the crop view. false hides the crop view and the edited view and shows the
   * original and preview views, the same layout the filter and fine-tune tabs use.
   */
  private void showCropView(boolean show)
  {
    if (show)
    {
      this.cropImageView.setVisibility(View.VISIBLE);
      this.editedImageView.setVisibility(View.GONE);
      this.previewImageView.setVisibility(View.GONE);
      this.originalImageView.setVisibility(View.GONE);
    }
    else
    {
      this.cropImageView.setVisibility(View.GONE);
      this.editedImageView.setVisibility(View.GONE);
      this.previewImageView.setVisibility(View.VISIBLE);
      this.originalImageView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Decodes imagePath and caps the width at 1080, keeping the aspect ratio, so 4000x3000 becomes
   * 1080x810. A missing path, a failed decode or an out-of-memory error all give null.
   */
  final Bitmap decodeLimitedImage()
  {
    Bitmap bitmap;
    try
    {
      if (this.imagePath != null)
      {
        bitmap = SdCardImageDecodeUtil.decodeFile(this.imagePath);
        if (bitmap != null)
        {
          if (bitmap.getWidth() > 1080)
            bitmap = Bitmap.createScaledBitmap(bitmap, 1080, bitmap.getHeight() * 1080 / bitmap.getWidth(), true);
        }
        else
        {
          bitmap = null;
        }
      }
      else
      {
        bitmap = null;
      }
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      bitmap = null;
    }
    return bitmap;
  }

  private void showExitDialog()
  {
    RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(this);
    builder.setMessageId(R.string.filter_activity_exit_notice_dialog_title);
    // Confirming finishes the activity and clears isProcessing. The negative button only closes
    // the dialog (the dialog closes itself on either button).
    builder.setPositiveButtonId(R.string.filter_activity_exit_give_up, new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        PhotoEditActivity.this.finish();
        PhotoEditActivity.this.isProcessing = false;
      }
    });
    builder.setNegativeButtonId(R.string.filter_activity_exit_cancel, null);
    RenrenConceptDialog dialog = builder.create();
    // A dialog is not shown on an activity that is already closing.
    if (!isFinishing())
      dialog.show();
  }

  /**
   * True when a filter counts as changed or fineTuningParam reports any adjusted level. The back
   * button and the back key ask for confirmation in that case.
   */
  private boolean hasUnsavedChanges()
  {
    return isFilterChanged() || (this.fineTuningParam != null ? this.fineTuningParam.isAnyAdjusted() : false);
  }

  /**
   * Index 0, or an index outside allFilterItems, counts as no change. Otherwise a filter counts as
   * changed only when its strength differs from its group's default. Group 10004 defaults to 70,
   * so at 70 it is unchanged. Every other group defaults to 100.
   */
  private boolean isFilterChanged()
  {
    if (this.filterIndex == 0)
      return false;
    if (this.allFilterItems != null && this.filterIndex < this.allFilterItems.size())
    {
      if (((FilterItem)this.allFilterItems.get(this.filterIndex)).groupId == 10004)
        return this.filterStrength != this.filterAlphaPercent;
      return this.filterStrength != 100;
    }
    return false;
  }

  /**
   * Posts to the UI thread, so render threads and network callbacks can call this safely.
   */
  final synchronized void dismissProgress()
  {
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        PhotoEditActivity.this.showProgress(false);
      }
    });
  }

  /**
   * Swaps the main filter list for the recommendation list and plays a zoom-in animation on its
   * scroll view. hideRecommendPanel plays the reverse animation and brings the main list back.
   */
  final synchronized void showRecommendPanel()
  {
    this.filterScroll.setVisibility(View.GONE);
    this.recommendFilterList.setVisibility(View.VISIBLE);
    YoYo.with(Techniques.ZoomIn).duration(600L).playOn(this.recommendScroll);
  }

  final synchronized void hideRecommendPanel()
  {
    YoYo.with(Techniques.ZoomOutLeft).duration(700L).playOn(this.recommendScroll);
    this.filterScroll.setVisibility(View.VISIBLE);
  }

  /**
   * Flattens every group's filterList, in group order, into allFilterItems, so a position counted
   * across the group list indexes it directly. With groups of 3 and 2 filters, the second group's
   * first filter is index 3. Null groups and null lists are skipped.
   */
  private void loadFilterData()
  {
    this.filterGroups = FilterGroupDataManager.getAllGroups();
    this.filterGroupList.setData(0, this.filterGroups);
    this.cartoonFilterGroupList.setData(0, FilterGroupDataManager.getCartoonGroups());
    this.paramsList = ParamsDataManager.getParamItems();
    this.paramsListView.setParams(this.paramsList);
    this.photoFrames = PhotoFrameDataManager.getPhotoFrames();
    this.photoFrameList.setFrames(this.photoFrames);
    this.allFilterItems = new ArrayList();
    int j = this.filterGroups.size();
    for (int i = 0; i < j; i++)
    {
      FilterGroupItem group = (FilterGroupItem)this.filterGroups.get(i);
      if ((group != null) && (group.filterList != null))
      {
        int count = group.filterList.size();
        for (int k = 0; k < count; k++)
          this.allFilterItems.add(group.filterList.get(k));
      }
    }
  }

  /**
   * Clears every fine-tuning level, the stored slider progress, the list selection and the
   * rotation widgets. onCreate calls it after loadFilterData has bound paramsListView, and a
   * confirmed crop calls it because the old levels applied to the image before the crop.
   */
  final void resetEditState()
  {
    this.hasEdited = false;
    if (this.fineTuningParam != null)
      this.fineTuningParam.resetAll();
    this.seekProgress = 0;
    if (this.paramsListView != null)
      this.paramsListView.clearSelection();
    resetParamViews();
  }

  /**
   * Puts the rotation tool back to 2D with a centred slider, hides all three badges with text 0,
   * and clears the three rotation levels in fineTuningParam.
   */
  private void resetParamViews()
  {
    this.rotate3dHorizontalLayout.setVisibility(View.INVISIBLE);
    this.rotate2dLayout.setVisibility(View.INVISIBLE);
    this.rotate3dVerticalLayout.setVisibility(View.INVISIBLE);
    this.rotate3dHorizontalValue.setText("0");
    this.rotate2dValue.setText("0");
    this.rotate3dVerticalValue.setText("0");
    this.rotateSeekBar.setStartPoint(0.5D);
    this.rotateType = 13;
    this.rotate3dHorizontalIcon.setImageResource(R.drawable.photo_edit_rotate_3d_horizontal_off);
    this.rotate2dIcon.setImageResource(R.drawable.photo_edit_rotate_2d_on);
    this.rotate3dVerticalIcon.setImageResource(R.drawable.photo_edit_rotate_2d_off);
    this.fineTuningParam.resetRotate();
    this.fineTuningParam.resetRotate3DVertical();
    this.fineTuningParam.resetRotate3DHorizontal();
  }

  /**
   * Builds a map from adjustment name to value for each enabled adjustment, for statistics. Crop
   * reports its ratio text, colour reports one entry per enabled tone keyed by the tone's name,
   * and every other adjustment reports its level. It also refreshes paramNames and, for index 8,
   * the colour value of the current tab.
   */
  private HashMap<String, String> buildEditParams()
  {
    HashMap<String, String> params = new HashMap<>();
    this.paramNames = new SparseArray<>();
    this.paramNames.put(1, "裁剪");
    this.paramNames.put(2, "美化");
    this.paramNames.put(3, "亮度");
    this.paramNames.put(4, "对比度");
    this.paramNames.put(5, "色温");
    this.paramNames.put(6, "饱和");
    this.paramNames.put(7, "光影");
    this.paramNames.put(8, "颜色");
    this.paramNames.put(9, "褪色");
    this.paramNames.put(10, "锐化");
    this.paramNames.put(11, "暗角");
    this.paramNames.put(12, "3D水平旋转");
    this.paramNames.put(13, "2D旋转");
    this.paramNames.put(14, "3D垂直旋转");
    params.clear();
    // Each index from 1 to 14 gets an entry below, so enabled.get never returns null when it is
    // unboxed in the loop.
    SparseArray<Boolean> enabled = new SparseArray<>();
    if (this.cropApplied)
      enabled.put(1, true);
    else
      enabled.put(1, false);
    if (this.fineTuningParam.luxBlendEnabled)
      enabled.put(2, true);
    else
      enabled.put(2, false);
    if (this.fineTuningParam.brightnessEnabled)
      enabled.put(3, true);
    else
      enabled.put(3, false);
    if (this.fineTuningParam.contrastEnabled)
      enabled.put(4, true);
    else
      enabled.put(4, false);
    if (this.fineTuningParam.colorTempEnabled)
      enabled.put(5, true);
    else
      enabled.put(5, false);
    if (this.fineTuningParam.saturationEnabled)
      enabled.put(6, true);
    else
      enabled.put(6, false);
    if (this.fineTuningParam.lightShadowEnabled)
      enabled.put(7, true);
    else
      enabled.put(7, false);
    if (!this.fineTuningParam.colorShadowEnabled && !this.fineTuningParam.colorHighlightEnabled)
      enabled.put(8, false);
    else
      enabled.put(8, true);
    if (this.fineTuningParam.fadeEnabled)
      enabled.put(9, true);
    else
      enabled.put(9, false);
    if (this.fineTuningParam.sharpenEnabled)
      enabled.put(10, true);
    else
      enabled.put(10, false);
    if (this.fineTuningParam.cornerEnabled)
      enabled.put(11, true);
    else
      enabled.put(11, false);
    if (this.fineTuningParam.rotate3DHorizontalEnabled)
      enabled.put(12, true);
    else
      enabled.put(12, false);
    if (this.fineTuningParam.rotateEnabled)
      enabled.put(13, true);
    else
      enabled.put(13, false);
    if (this.fineTuningParam.rotate3DHorizontalEnabled)
      enabled.put(14, true);
    else
      enabled.put(14, false);
    // Index 8 sets j to 0 and reports colour separately, so its value in this loop is never used.
    for (int i = 1; i <= 14; i++)
    {
      int j;
      switch (i)
      {
      case 1:
        switch (this.rotateType)
        {
        case 12:
          j = this.fineTuningParam.getLevel(FilterType.ROTATE3D_HORIZONTAL);
          break;
        case 13:
          j = this.fineTuningParam.getLevel(FilterType.ROTATE);
          break;
        case 14:
          j = this.fineTuningParam.getLevel(FilterType.ROTATE3D_VERTICAL);
          break;
        default:
          j = 0;
          break;
        }
        break;
      case 2:
        j = this.fineTuningParam.getLevel(FilterType.LUX_BLEND);
        break;
      case 3:
        j = this.fineTuningParam.getLevel(FilterType.BRIGHTNESS);
        break;
      case 4:
        j = this.fineTuningParam.getLevel(FilterType.CONTRAST);
        break;
      case 5:
        j = this.fineTuningParam.getLevel(FilterType.COLORTEMP);
        break;
      case 6:
        j = this.fineTuningParam.getLevel(FilterType.SATURATION);
        break;
      case 7:
        j = this.fineTuningParam.getLevel(FilterType.LIGHT_SHADOW);
        break;
      case 8:
        switch (this.colorTabIndex)
        {
        case 1:
          this.shadowColorValue = this.fineTuningParam.getLevel(FilterType.COLOR_SHADOW);
          break;
        case 2:
          this.highlightColorValue = this.fineTuningParam.getLevel(FilterType.COLOR_HIGHLIGHT);
          break;
        default:
          break;
        }
        j = 0;
        break;
      case 9:
        j = this.fineTuningParam.getLevel(FilterType.FADE);
        break;
      case 10:
        j = this.fineTuningParam.getLevel(FilterType.SHARPEN);
        break;
      case 11:
        j = this.fineTuningParam.getLevel(FilterType.DRAKCORNER);
        break;
      case 12:
        j = this.fineTuningParam.getLevel(FilterType.ROTATE3D_HORIZONTAL);
        break;
      case 13:
        j = this.fineTuningParam.getLevel(FilterType.ROTATE);
        break;
      case 14:
        j = this.fineTuningParam.getLevel(FilterType.ROTATE3D_VERTICAL);
        break;
      default:
        j = 0;
        break;
      }
      if (enabled.get(i))
      {
        if (i == 1)
        {
          String name = this.paramNames.get(i);
          String ratio;
          // For type 2 with ratio43Portrait true this reports "4:3", otherwise "3:4". Types 3 and
          // 4 work the same way, and unknown types fall back to "1:1".
          switch (this.cropRatioType)
          {
          case 1:
            ratio = "1:1";
            break;
          case 2:
            ratio = this.ratio43Portrait ? "4:3" : "3:4";
            break;
          case 3:
            ratio = this.ratio32Portrait ? "3:2" : "2:3";
            break;
          case 4:
            ratio = this.ratio169Portrait ? "16:9" : "9:16";
            break;
          default:
            ratio = "1:1";
            break;
          }
          params.put(name, ratio);
        }
        else if ((i > 1) && (i < 8))
        {
          params.put(this.paramNames.get(i), "" + j);
        }
        else if (i == 8)
        {
          if (this.fineTuningParam.colorShadowEnabled)
            params.put(getShadowName(), "" + this.fineTuningParam.getLevel(FilterType.COLOR_SHADOW));
          if (this.fineTuningParam.colorHighlightEnabled)
            params.put(getHighlightName(), "" + this.fineTuningParam.getLevel(FilterType.COLOR_HIGHLIGHT));
        }
        else if ((i > 8) && (i < 15))
        {
          params.put(this.paramNames.get(i), "" + j);
        }
      }
    }
    return params;
  }

  /**
   * Builds the highlight tone's name as a fixed prefix plus the tone's label, with tones 1 to 8
   * labelled "color1" to "color8". Without fineTuningParam the name is an empty string.
   */
  private String getHighlightName()
  {
    String toneLabel = null;
    String name;
    if (this.fineTuningParam == null)
    {
      name = "";
    }
    else
    {
      // Tones 0 to 8 map to labels. Any other tone leaves toneLabel null, which StringBuffer appends as
      // the text "null".
      switch (this.fineTuningParam.getColorHighlightTone())
      {
      case 0:
        toneLabel = "无";
        break;
      case 1:
        toneLabel = "color1";
        break;
      case 2:
        toneLabel = "color2";
        break;
      case 3:
        toneLabel = "color3";
        break;
      case 4:
        toneLabel = "color4";
        break;
      case 5:
        toneLabel = "color5";
        break;
      case 6:
        toneLabel = "color6";
        break;
      case 7:
        toneLabel = "color7";
        break;
      case 8:
        toneLabel = "color8";
        break;
      default:
        break;
      }
      name = new StringBuffer("高光").append(toneLabel).toString();
    }
    return name;
  }

  /**
   * Builds the shadow tone's name the same way as getHighlightName, with its own fixed prefix. A
   * tone outside 0 to 8 leaves the label null, which StringBuffer appends as the text "null".
   */
  private String getShadowName()
  {
    String toneLabel = null;
    String name;
    if (this.fineTuningParam == null)
    {
      name = "";
    }
    else
    {
      switch (this.fineTuningParam.getColorShadowTone())
      {
      case 0:
        toneLabel = "无";
        break;
      case 1:
        toneLabel = "color1";
        break;
      case 2:
        toneLabel = "color2";
        break;
      case 3:
        toneLabel = "color3";
        break;
      case 4:
        toneLabel = "color4";
        break;
      case 5:
        toneLabel = "color5";
        break;
      case 6:
        toneLabel = "color6";
        break;
      case 7:
        toneLabel = "color7";
        break;
      case 8:
        toneLabel = "color8";
        break;
      default:
        break;
      }
      name = new StringBuffer("阴影").append(toneLabel).toString();
    }
    return name;
  }

  /**
   * Copies the stored level of the open tool into paramValue. Tool 1 reads the level of the
   * current rotation type. Tool 8 refreshes the colour value of the current tab instead of
   * paramValue. Unknown tools leave paramValue unchanged.
   */
  final void loadParamValue()
  {
    switch (this.paramType)
    {
    case 1:
      switch (this.rotateType)
      {
      case 12:
        this.paramValue = this.fineTuningParam.getLevel(FilterType.ROTATE3D_HORIZONTAL);
        break;
      case 13:
        this.paramValue = this.fineTuningParam.getLevel(FilterType.ROTATE);
        break;
      case 14:
        this.paramValue = this.fineTuningParam.getLevel(FilterType.ROTATE3D_VERTICAL);
        break;
      default:
        break;
      }
      break;
    case 2:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.LUX_BLEND);
      break;
    case 3:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.BRIGHTNESS);
      break;
    case 4:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.CONTRAST);
      break;
    case 5:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.COLORTEMP);
      break;
    case 6:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.SATURATION);
      break;
    case 7:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.LIGHT_SHADOW);
      break;
    case 8:
      switch (this.colorTabIndex)
      {
      case 1:
        this.shadowColorValue = this.fineTuningParam.getLevel(FilterType.COLOR_SHADOW);
        break;
      case 2:
        this.highlightColorValue = this.fineTuningParam.getLevel(FilterType.COLOR_HIGHLIGHT);
        break;
      default:
        break;
      }
      break;
    case 9:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.FADE);
      break;
    case 10:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.SHARPEN);
      break;
    case 11:
      this.paramValue = this.fineTuningParam.getLevel(FilterType.DRAKCORNER);
      break;
    default:
      break;
    }
  }

  /**
   * The inverse of loadParamValue: writes paramValue, or the current colour tab's value and list
   * index, into fineTuningParam for the open tool. Render threads call it before building the
   * fine-tune filter, so every render stores its level first.
   */
  final void saveParamValue()
  {
    switch (this.paramType)
    {
    case 1:
      switch (this.rotateType)
      {
      case 12:
        this.fineTuningParam.setLevel(this.paramValue, FilterType.ROTATE3D_HORIZONTAL);
        break;
      case 13:
        this.fineTuningParam.setLevel(this.paramValue, FilterType.ROTATE);
        break;
      case 14:
        this.fineTuningParam.setLevel(this.paramValue, FilterType.ROTATE3D_VERTICAL);
        break;
      default:
        break;
      }
      break;
    case 2:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.LUX_BLEND);
      break;
    case 3:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.BRIGHTNESS);
      break;
    case 4:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.CONTRAST);
      break;
    case 5:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.COLORTEMP);
      break;
    case 6:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.SATURATION);
      break;
    case 7:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.LIGHT_SHADOW);
      break;
    case 8:
      switch (this.colorTabIndex)
      {
      case 1:
        this.fineTuningParam.setColorTone(this.shadowColorValue, FilterType.COLOR_SHADOW, this.shadowColorIndex);
        break;
      case 2:
        this.fineTuningParam.setColorTone(this.highlightColorValue, FilterType.COLOR_HIGHLIGHT, this.highlightColorIndex);
        break;
      default:
        break;
      }
      break;
    case 9:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.FADE);
      break;
    case 10:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.SHARPEN);
      break;
    case 11:
      this.fineTuningParam.setLevel(this.paramValue, FilterType.DRAKCORNER);
      break;
    default:
      break;
    }
  }

  /**
   * Brings the bottom bar back and shows the fine-tune title instead of the mode label.
   */
  final void showFineTuneLabel()
  {
    setBottomBarVisible(true);
    this.modeLabel.setVisibility(View.GONE);
    this.fineTuneLabel.setVisibility(View.VISIBLE);
    this.fineTuneLabel.setText("微调");
    this.backButton.setVisibility(View.VISIBLE);
    this.confirmButton.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the current rotation type's badge and selection marker and hides the other two markers.
   * The other badges keep whatever visibility they already had.
   */
  final void updateRotateVisibility()
  {
    switch (this.rotateType)
    {
    case 12:
      this.rotate3dHorizontalLayout.setVisibility(View.VISIBLE);
      this.rotate3dHorizontalSelected.setVisibility(View.VISIBLE);
      this.rotate2dSelected.setVisibility(View.GONE);
      this.rotate3dVerticalSelected.setVisibility(View.GONE);
      break;
    case 13:
      this.rotate2dLayout.setVisibility(View.VISIBLE);
      this.rotate2dSelected.setVisibility(View.VISIBLE);
      this.rotate3dHorizontalSelected.setVisibility(View.GONE);
      this.rotate3dVerticalSelected.setVisibility(View.GONE);
      break;
    case 14:
      this.rotate3dVerticalLayout.setVisibility(View.VISIBLE);
      this.rotate3dVerticalSelected.setVisibility(View.VISIBLE);
      this.rotate3dHorizontalSelected.setVisibility(View.GONE);
      this.rotate2dSelected.setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }

  /**
   * Lights the icon of the current rotation type and dims the other two. Unknown types change
   * nothing.
   */
  final void updateRotateIcons()
  {
    switch (this.rotateType)
    {
    case 12:
      this.rotate3dHorizontalIcon.setImageResource(R.drawable.photo_edit_rotate_3d_horizontal_on);
      this.rotate2dIcon.setImageResource(R.drawable.photo_edit_rotate_2d_off);
      this.rotate3dVerticalIcon.setImageResource(R.drawable.photo_edit_rotate_3d_vertical_off);
      break;
    case 13:
      this.rotate2dIcon.setImageResource(R.drawable.photo_edit_rotate_2d_on);
      this.rotate3dHorizontalIcon.setImageResource(R.drawable.photo_edit_rotate_3d_horizontal_off);
      this.rotate3dVerticalIcon.setImageResource(R.drawable.photo_edit_rotate_3d_vertical_off);
      break;
    case 14:
      this.rotate3dVerticalIcon.setImageResource(R.drawable.photo_edit_rotate_3d_vertical_on);
      this.rotate3dHorizontalIcon.setImageResource(R.drawable.photo_edit_rotate_3d_horizontal_off);
      this.rotate2dIcon.setImageResource(R.drawable.photo_edit_rotate_2d_off);
      break;
    default:
      break;
    }
  }

  /**
   * The colour panel has two levels. When its slider panel is hidden, the whole colour frame
   * closes and the bottom bar returns. When the slider panel is showing, it hides and the tone
   * list shows again.
   */
  final synchronized void toggleColorPanel()
  {
    if (this.colorPanel.getVisibility() != View.VISIBLE)
    {
      this.colorPanelFrame.setVisibility(View.GONE);
      setBottomBarVisible(true);
    }
    else
    {
      this.colorPanel.setVisibility(View.GONE);
      this.colorPanelTop.setVisibility(View.VISIBLE);
    }
  }

  final void showFilterLabel()
  {
    this.modeLabel.setVisibility(View.VISIBLE);
    this.fineTuneLabel.setVisibility(View.GONE);
  }

  /**
   * Decodes imagePath and hands the bitmap, together with the path, to
   * ImageUtil.correctOrientation.
   */
  private Bitmap loadOrientedImage()
  {
    Bitmap bitmap = SdCardImageDecodeUtil.decodeFile(this.imagePath);
    return ImageUtil.correctOrientation(this.imagePath, bitmap);
  }

  /**
   * Fits the photo inside a square whose side is the screen's short side, scaling the longer side
   * to that size. With a side of 1080, 3000x4000 becomes 810x1080, and 500x400 is enlarged to
   * 1080x864. A null or recycled bitmap gives null.
   */
  static Bitmap scaleBitmapToScreen(Bitmap bitmap)
  {
    Bitmap scaled;
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int maxWidth = AppInfo.screenShortSide;
      int maxHeight = AppInfo.screenShortSide;
      float targetHeight;
      float targetWidth;
      if (width <= height)
      {
        targetHeight = maxHeight;
        targetWidth = (float)(maxHeight * width * 1.0D / height);
      }
      else
      {
        targetWidth = maxWidth;
        targetHeight = (float)(maxWidth * height * 1.0D / width);
      }
      scaled = Bitmap.createScaledBitmap(bitmap, (int)targetWidth, (int)targetHeight, true);
    }
    else
    {
      scaled = null;
    }
    return scaled;
  }

  /**
   * Same width cap as decodeLimitedImage, applied to a bitmap already in memory. An out-of-memory
   * error here closes the screen and returns null.
   */
  final Bitmap limitBitmapWidth(Bitmap bitmap)
  {
    if (bitmap != null)
    {
      try
      {
        if (bitmap.getWidth() > 1080)
          bitmap = Bitmap.createScaledBitmap(bitmap, 1080, bitmap.getHeight() * 1080 / bitmap.getWidth(), true);
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        System.gc();
        finish();
        bitmap = null;
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * Sizes the top area to screen width by long side minus the bottom bar, and the edit area to
   * that minus the tool panel. With 1920, 150 and 300 this gives 1080x1770 and 1080x1470. Each
   * image view is set to exactly the bitmap's size and centred, so the bitmap must be non-null and
   * already screen-fitted.
   */
  private synchronized void layoutImageViews(Bitmap bitmap)
  {
    int i = AppInfo.screenShortSide;
    int j = AppInfo.screenLongSide;
    getResources().getDimension(R.dimen.photo_edit_bottom_bar_height);
    getResources().getDimension(R.dimen.photo_edit_tool_panel_height);
    this.topLayoutWidth = AppInfo.screenShortSide;
    this.topLayoutHeight = (int)(AppInfo.screenLongSide - getResources().getDimension(R.dimen.photo_edit_bottom_bar_height));
    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(this.topLayoutWidth, this.topLayoutHeight);
    topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    topParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    this.topLayout.setLayoutParams(topParams);
    this.editLayoutWidth = AppInfo.screenShortSide;
    this.editLayoutHeight = (int)(AppInfo.screenLongSide - getResources().getDimension(R.dimen.photo_edit_bottom_bar_height) - getResources().getDimension(R.dimen.photo_edit_tool_panel_height));
    RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams)this.editLayout.getLayoutParams();
    editParams.width = this.editLayoutWidth;
    editParams.height = this.editLayoutHeight;
    editParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    editParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    this.editLayout.setLayoutParams(editParams);
    int k = bitmap.getWidth();
    int m = bitmap.getHeight();
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(k, m);
    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    this.originalImageView.setLayoutParams(imageParams);
    this.editedImageView.setLayoutParams(imageParams);
    this.previewImageView.setLayoutParams(imageParams);
    this.frameImageView.setLayoutParams(imageParams);
    this.cropImageView.setLayoutParams(imageParams);
  }

  /**
   * Posts to the UI thread and changes visibility only when it differs, so repeated calls from
   * several threads are harmless.
   */
  final void showProgress(final boolean show)
  {
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        if (show)
        {
          if (PhotoEditActivity.this.progressBar.getVisibility() != View.VISIBLE)
            PhotoEditActivity.this.progressBar.setVisibility(View.VISIBLE);
        }
        else if (PhotoEditActivity.this.progressBar.getVisibility() == View.VISIBLE)
        {
          PhotoEditActivity.this.progressBar.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Warns only while a render is running and the caller passes true. Cancel buttons pass false, so
   * they never show the toast.
   */
  final void showBusyToast(boolean show)
  {
    if (this.isProcessing && show)
      Toast.makeText(this, "正在处理图片请稍后!", Toast.LENGTH_SHORT).show();
  }

  final void setBottomBarVisible(boolean visible)
  {
    if (visible)
      this.bottomBar.setVisibility(View.VISIBLE);
    else
      this.bottomBar.setVisibility(View.GONE);
  }

  @Override
  public final void onPictureSaved(Uri uri)
  {
    Toast.makeText(this, "Path = " + uri.getPath(), Toast.LENGTH_SHORT).show();
  }

  /**
   * Builds the publish text from tagName. It appends a frame hashtag when a named frame with a
   * non-zero type is chosen and the tag is not already "#kuang#" in any case. For a few filter
   * types it appends a fixed hashtag. Logged-in users go to the publisher, others to the sharing
   * screen.
   */
  public final void shareResult(Boolean hideProgress)
  {
    String tag;
    if (this.tagName == null)
      tag = "";
    else
      tag = this.tagName;
    StringBuffer text = new StringBuffer(tag);
    // For an empty tag with a frame of type 3, the text becomes " #Kuang#". For the tag "#KUANG#",
    // nothing is appended.
    if (Boolean.valueOf(TextUtils.isEmpty(tag) || tag != null && !tag.equalsIgnoreCase("#kuang#")) && (this.selectedFrame != null) && (!TextUtils.isEmpty(this.selectedFrame.name)) && (this.selectedFrame.frameType != 0))
    {
      text.append(" ");
      text.append("#");
      text.append("Kuang");
      text.append("#");
    }
    String content = text.toString();
    if ((this.selectedFilterItem != null) && (this.selectedFilterItem.filterType != null) && (!this.selectedFilterItem.filterType.equals(FilterType.NO_FILTER)))
    {
      String filterTag = this.selectedFilterItem.filterType.equals(FilterType.MUMU) ? "#穆穆#"
          : this.selectedFilterItem.filterType.equals(FilterType.COLORMAP0625) ? "#午后阳光#"
          : this.selectedFilterItem.filterType.equals(FilterType.HIGHCONTRASTGRAY) ? "#高反差#"
          : this.selectedFilterItem.filterType.equals(FilterType.LIUSANGEN_JIAJIA) ? "#林小山#" : "";
      content = new StringBuffer(content).append(filterTag).toString();
    }
    if (new SettingManagerChannal().isHasLogin())
      PublisherActivity.launch(this, PublishConstant.PHOTO_PUBLISH_TYPE, this.publishImagePaths, content);
    else
      ContentSharingActivity.launch(this, PublishConstant.PHOTO_PUBLISH_TYPE, this.publishImagePaths, content);
    this.savedBitmap = null;
    if (hideProgress)
      showProgress(false);
  }

  /**
   * Every exit path, including the dialog, the back key and error paths, goes through here and so
   * plays the same closing animation.
   */
  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(0, R.anim.activity_close_exit);
  }

  /**
   * Compresses originalBitmap as JPEG at quality 100 and sends the bytes to the filter
   * recommendation service. A success callback clears isAnalyzing and hides progress. A missing
   * bitmap or a compression failure only hides progress.
   */
  public final void uploadImageForAnalysis()
  {
    this.isAnalyzing = true;
    showProgress(true);
    Toast.makeText(this, "正在分析图片，请稍后！", Toast.LENGTH_SHORT).show();
    if ((this.originalBitmap != null) && (!this.originalBitmap.isRecycled()))
    {
      byte[] imageBytes;
      try
      {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        this.originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        imageBytes = stream.toByteArray();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        dismissProgress();
        return;
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        System.gc();
        dismissProgress();
        return;
      }
      if (imageBytes != null)
      {
        ServiceProvider.filterRecommend(imageBytes, new ServiceProviderCallback()
        {
          @Override
          public void onOperateSuccess(long requestId, Object result)
          {
            PhotoEditActivity.this.isAnalyzing = false;
            PhotoEditActivity.this.dismissProgress();
          }
        });
      }
      else
      {
        dismissProgress();
      }
    }
    else
    {
      dismissProgress();
    }
  }

  @Override
  public void onClick(View v)
  {
    // Replaced only by the crop-rotate branch, which sets an icon for rotateCropIndex 1 to 4.
    int iconRes = 1;
    switch (v.getId())
    {
    case R.id.photo_edit_main_titlebar_back_btn:
      if (hasUnsavedChanges())
      {
        showExitDialog();
        break;
      }
      finish();
      this.isProcessing = false;
      break;
    case R.id.iv_copper_mirror:
      // Toggles the crop view's lock and swaps the icon. cropRotateFlag records which icon is
      // showing.
      this.cropImageView.toggleLock();
      if (this.cropRotateFlag)
      {
        this.cropLockButton.setImageResource(R.drawable.photo_edit_crop_unlocked);
        this.cropRotateFlag = false;
        break;
      }
      this.cropLockButton.setImageResource(R.drawable.photo_edit_crop_locked);
      this.cropRotateFlag = true;
      break;
    case R.id.photo_edit_main_titlebar_next_btn:
      showBusyToast(true);
      // While a save is in progress, further taps do nothing apart from showBusyToast.
      if (!this.isPublishing)
      {
        ServiceProvider.reportUnloginStatistic(new ServiceProviderCallback()
        {
          @Override
          public void onOperateSuccess(long requestId, Object result)
          {
          }
        }, "MakePhoto");
        HashMap<String, String> typeParams = new HashMap<>();
        // The reported type falls through these sources in order: the visible cartoon group's
        // statistics type, the main list's selected group type, the first group's name, and
        // finally a resource string.
        typeParams.put("type",
            this.cartoonFilterScroll.getVisibility() == View.VISIBLE ? this.cartoonFilterGroupList.getSelectedGroup().statisticsType
            : this.filterGroupList != null && this.filterGroupList.getSelectedGroup() != null && !TextUtils.isEmpty(this.filterGroupList.getSelectedGroup().statisticsType) ? this.filterGroupList.getSelectedGroup().statisticsType
            : this.filterGroups != null && !TextUtils.isEmpty(((FilterGroupItem)this.filterGroups.get(0)).name)
            ? ((FilterGroupItem)this.filterGroups.get(0)).name
            : getApplicationContext().getResources().getString(R.string.filter_detail_before_img_tx));
        UmengStatistics.onEventWithParams(PhotoApplication.getContext(), "CD-1001", typeParams);
        if ((this.selectedFrame != null) && (!TextUtils.isEmpty(this.selectedFrame.name)))
        {
          HashMap<String, String> frameParams = new HashMap<>();
          frameParams.put("type", this.selectedFrame.name);
          UmengStatistics.onEventWithParams(PhotoApplication.getContext(), "ZX-2005", frameParams);
        }
        HashMap<String, String> editParams = buildEditParams();
        if ((this.fineTuningParam != null) && (editParams != null))
        {
          // Sends one statistics event per recorded adjustment, walking paramNames from 1 to 14.
          // Index 8 is handled apart because buildEditParams keys colour by tone name, not by its
          // paramNames entry, so a lookup by that entry would find nothing.
          for (int i = 1; i < this.paramNames.size() + 1; i++)
          {
            if (i != 8)
            {
              if (editParams.get(this.paramNames.get(i)) != null)
              {
                HashMap<String, String> paramEvent = new HashMap<>();
                paramEvent.put(this.paramNames.get(i), editParams.get(this.paramNames.get(i)));
                UmengStatistics.onEventWithParams(PhotoApplication.getContext(), "ZX-2008", paramEvent);
                paramEvent.clear();
              }
            }
            else
            {
              if (this.fineTuningParam.colorShadowEnabled)
              {
                HashMap<String, String> colorEvent = new HashMap<>();
                colorEvent.put(getShadowName(), "" + this.fineTuningParam.getLevel(FilterType.COLOR_SHADOW));
                UmengStatistics.onEventWithParams(PhotoApplication.getContext(), "ZX-2008", colorEvent);
                colorEvent.clear();
              }
              if (this.fineTuningParam.colorHighlightEnabled)
              {
                HashMap<String, String> colorEvent = new HashMap<>();
                colorEvent.put(getHighlightName(), "" + this.fineTuningParam.getLevel(FilterType.COLOR_HIGHLIGHT));
                UmengStatistics.onEventWithParams(PhotoApplication.getContext(), "ZX-2008", colorEvent);
                colorEvent.clear();
              }
            }
          }
        }
        // Sent when the photo leaves with neither a filter picked nor a confirmed edit.
        if ((!this.hasDefaultFilter) && (!this.hasEdited))
          UmengStatistics.onEvent(AppInfo.getContext(), "BD-2002");
        this.isPublishing = true;
        String timestamp = "" + System.currentTimeMillis();
        // A millisecond timestamp names the file, so consecutive saves do not overwrite each
        // other.
        final String fileName = timestamp + ".png";
        showProgress(true);
        new Thread()
        {
          @Override
          public void run()
          {
            // The worker writes the edited photo (in its frame, if one is chosen) into the camera
            // folder with the source's EXIF, then publishing starts on the UI thread through
            // shareResult.
            PhotoEditActivity.this.savedBitmap = PhotoEditActivity.this.selectedFrame != null && PhotoEditActivity.this.selectedFrame.frameType != 0
                ? composeFrameBitmap(PhotoEditActivity.this.editedBitmap) : PhotoEditActivity.this.editedBitmap;
            String savedPath = PhotoEditActivity.this.cameraSavePath + fileName;
            try
            {
              new File(PhotoEditActivity.this.cameraSavePath).mkdirs();
              FileOutputStream out = new FileOutputStream(savedPath);
              PhotoEditActivity.this.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
              out.close();
              copyExifInfo(PhotoEditActivity.this.imagePath, savedPath);
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
            // The list is cleared first, so exactly one photo, the file just written, is handed to
            // the next screen. The -1 marks it as having no id.
            PhotoEditActivity.this.publishImagePaths.clear();
            PhotoEditActivity.this.publishImagePaths.add(new PhotoInfoModel(-1, savedPath));
            PhotoEditActivity.this.isPublishing = false;
            PhotoEditActivity.this.runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                PhotoEditActivity.this.shareResult(true);
              }
            });
          }
        }.start();
      }
      break;
    case R.id.iv_copper_xuanzhuang:
      // Each tap turns the crop image a further 90 degrees. Index 1 shows the 90 icon, 2 shows
      // 180, 3 shows 270, and 4 shows 0, after which the index wraps back to 1.
      this.cropped = true;
      this.cropImageView.rotateImage(90);
      switch (this.rotateCropIndex)
      {
      case 1:
        iconRes = R.drawable.photo_edit_crop_rotate_90;
        break;
      case 2:
        iconRes = R.drawable.photo_edit_crop_rotate_180;
        break;
      case 3:
        iconRes = R.drawable.photo_edit_crop_rotate_270;
        break;
      case 4:
        iconRes = R.drawable.photo_edit_crop_rotate_0;
        break;
      default:
        break;
      }
      this.cropRotateIcon.setImageResource(iconRes);
      this.rotateCropIndex = this.rotateCropIndex % 4 + 1;
      break;
    // Reports the visible group's name, then opens the detail screen with that group's id, taken
    // from the cartoon list when it is visible.
    case R.id.photo_edit_filter_detail_right_btn:
      {
        HashMap<String, String> params = new HashMap<>();
        if (this.cartoonFilterScroll.getVisibility() == View.VISIBLE)
          params.put("type", this.cartoonFilterGroupList.getSelectedGroup().name);
        else
          params.put("type", this.filterGroupList.getSelectedGroup().name);
        UmengStatistics.onEventWithParams(PhotoApplication.getContext(), "ZX-2003", params);
        Intent intent = new Intent(this, FilterDetailActivity.class);
        if (this.cartoonFilterScroll.getVisibility() == View.VISIBLE)
          intent.putExtra("group_id", this.cartoonFilterGroupList.getSelectedGroup().id);
        else
          intent.putExtra("group_id", this.filterGroupList.getSelectedGroup().id);
        startActivity(intent);
        break;
      }
    // Enters filter mode with the original and preview views showing. If no frame has ever been
    // tapped, the default unframed layout is restored.
    case R.id.photo_edit_filter_tab_layout:
      this.originalImageView.setVisibility(View.VISIBLE);
      this.editedImageView.setVisibility(View.GONE);
      this.previewImageView.setVisibility(View.VISIBLE);
      UmengStatistics.onEvent(PhotoApplication.getContext(), "ZX-1004");
      this.editMode = 1;
      this.filterTabLine.setVisibility(View.GONE);
      this.filterTabLine.setBackgroundColor(getResources().getColor(R.color.photo_edit_tab_line_selected));
      this.filterTabIcon.setImageResource(R.drawable.photo_edit_tab_filter_on);
      this.filterTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_selected));
      this.tuneTabLine.setVisibility(View.GONE);
      this.tuneTabIcon.setImageResource(R.drawable.photo_edit_tab_tune_off);
      this.tuneTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
      this.frameTabLine.setVisibility(View.GONE);
      this.frameTabIcon.setImageResource(R.drawable.photo_edit_tab_frame_off);
      this.frameTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
      this.filterTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_selected));
      this.tuneTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_normal));
      this.frameTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_normal));
      this.filterScroll.setVisibility(View.VISIBLE);
      this.tuneScroll.setVisibility(View.GONE);
      this.frameScroll.setVisibility(View.GONE);
      this.modeLabel.setVisibility(View.VISIBLE);
      this.fineTuneLabel.setVisibility(View.GONE);
      this.modeLabel.setText("滤镜");
      this.backButton.setVisibility(View.VISIBLE);
      this.confirmButton.setVisibility(View.VISIBLE);
      if (!this.frameTabShown)
        applyPhotoFrame(null);
      break;
    // Enters frame mode with only the edited view showing and applies the chosen frame, or none
    // for index 0. It records in settings that the frame tab was opened, which hides the hint
    // avatar on later launches as well.
    case R.id.photo_edit_photoframe_tab_layout:
      this.editedImageView.setVisibility(View.VISIBLE);
      this.previewImageView.setVisibility(View.GONE);
      this.originalImageView.setVisibility(View.GONE);
      UmengStatistics.onEvent(PhotoApplication.getContext(), "ZX-2004");
      if (this.frameIndex == 0)
        applyPhotoFrame(null);
      else
        applyPhotoFrame(this.selectedFrame);
      this.editMode = 2;
      SettingManager.getInstance().setFirstClickedKuang(true);
      this.roundedAvatarView.setVisibility(View.GONE);
      this.filterTabLine.setVisibility(View.GONE);
      this.filterTabIcon.setImageResource(R.drawable.photo_edit_tab_filter_off);
      this.filterTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
      this.filterTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_normal));
      this.tuneTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_normal));
      this.frameTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_selected));
      this.tuneTabLine.setVisibility(View.GONE);
      this.tuneTabIcon.setImageResource(R.drawable.photo_edit_tab_tune_off);
      this.tuneTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
      this.frameTabLine.setVisibility(View.GONE);
      this.frameTabLine.setBackgroundColor(getResources().getColor(R.color.photo_edit_tab_line_selected));
      this.frameTabIcon.setImageResource(R.drawable.photo_edit_tab_frame_on);
      this.frameTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_selected));
      this.frameScroll.setVisibility(View.VISIBLE);
      this.filterScroll.setVisibility(View.GONE);
      this.cartoonFilterScroll.setVisibility(View.GONE);
      this.tuneScroll.setVisibility(View.GONE);
      this.modeLabel.setVisibility(View.VISIBLE);
      this.fineTuneLabel.setVisibility(View.GONE);
      this.modeLabel.setText("相框");
      this.backButton.setVisibility(View.VISIBLE);
      this.confirmButton.setVisibility(View.VISIBLE);
      break;
    // Enters fine-tune mode, shows the tool list and hides the filter and frame lists.
    case R.id.photo_edit_params_tab_layout:
      this.originalImageView.setVisibility(View.VISIBLE);
      this.editedImageView.setVisibility(View.GONE);
      this.previewImageView.setVisibility(View.VISIBLE);
      UmengStatistics.onEvent(PhotoApplication.getContext(), "ZX-1006");
      this.editMode = 3;
      this.filterTabLine.setVisibility(View.GONE);
      this.filterTabIcon.setImageResource(R.drawable.photo_edit_tab_filter_off);
      this.filterTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
      this.tuneTabLine.setVisibility(View.GONE);
      this.tuneTabLine.setBackgroundColor(getResources().getColor(R.color.photo_edit_tab_line_selected));
      this.tuneTabIcon.setImageResource(R.drawable.photo_edit_tab_tune_on);
      this.tuneTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_selected));
      this.frameTabLine.setVisibility(View.GONE);
      this.frameTabIcon.setImageResource(R.drawable.photo_edit_tab_frame_off);
      this.frameTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
      this.filterScroll.setVisibility(View.GONE);
      this.cartoonFilterScroll.setVisibility(View.GONE);
      this.tuneScroll.setVisibility(View.VISIBLE);
      this.frameScroll.setVisibility(View.GONE);
      this.filterTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_normal));
      this.tuneTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_selected));
      this.frameTab.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tab_bg_normal));
      this.modeLabel.setVisibility(View.VISIBLE);
      this.fineTuneLabel.setVisibility(View.GONE);
      this.modeLabel.setText("微调");
      this.backButton.setVisibility(View.VISIBLE);
      this.confirmButton.setVisibility(View.VISIBLE);
      if (!this.frameTabShown)
        applyPhotoFrame(null);
      break;
    // Side-bar cancel. It restores the bars and puts editedBitmap back in both views. In fine-tune
    // mode it also stores the current level and drops the pending preview.
    case R.id.effect_change_bar_commit_canncel:
      showBusyToast(false);
      this.sideBar.setVisibility(View.INVISIBLE);
      setBottomBarVisible(true);
      showFilterName(false);
      this.backButton.setVisibility(View.VISIBLE);
      this.confirmButton.setVisibility(View.VISIBLE);
      if (this.editMode == 3)
      {
        saveParamValue();
        this.editedImageView.setImageBitmap(this.editedBitmap);
        this.previewImageView.setImageBitmap(this.editedBitmap);
        this.previewBitmap = null;
        this.fineTuneLabel.setVisibility(View.VISIBLE);
        this.fineTuneLabel.setText("微调");
        break;
      }
      if (this.editMode == 1)
      {
        this.editedImageView.setImageBitmap(this.editedBitmap);
        this.previewImageView.setImageBitmap(this.editedBitmap);
      }
      break;
    // Side-bar confirm. In fine-tune mode it commits the preview. In filter mode it remembers the
    // strength and commits a copy of the filter render, taking the cached render when the filter
    // counts as changed and the latest render otherwise.
    case R.id.effect_change_bar_commit_done:
      showBusyToast(true);
      this.sideBar.setVisibility(View.INVISIBLE);
      setBottomBarVisible(true);
      showFilterName(false);
      this.backButton.setVisibility(View.VISIBLE);
      this.confirmButton.setVisibility(View.VISIBLE);
      if (this.editMode == 3)
      {
        this.hasEdited = true;
        // Confirm commits a copy of the preview, so the later clearing of previewBitmap does not
        // affect the committed image. With no preview rendered, the committed image is kept as it
        // was.
        if (this.previewBitmap != null)
          this.editedBitmap = Bitmap.createBitmap(this.previewBitmap);
        this.editedImageView.setImageBitmap(this.editedBitmap);
        this.previewImageView.setImageBitmap(this.editedBitmap);
        this.previewBitmap = null;
        runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            PhotoEditActivity.this.paramsListView.setParamSelected(PhotoEditActivity.this.paramType, true);
          }
        });
        break;
      }
      if (this.editMode == 1)
      {
        this.lastFilterStrength = this.filterStrength;
        this.filterApplied = true;
        if (isFilterChanged())
        {
          if (this.cachedFilteredBitmap != null)
            this.editedBitmap = Bitmap.createBitmap(this.cachedFilteredBitmap);
        }
        else if (this.filteredBitmap != null)
        {
          this.editedBitmap = Bitmap.createBitmap(this.filteredBitmap);
        }
        this.editedImageView.setImageBitmap(this.editedBitmap);
        this.previewImageView.setImageBitmap(this.editedBitmap);
      }
      break;
    // Slider cancel. It writes back the level the tool opened with and shows editedBitmap again.
    // For tool 2, if it was never confirmed, its level is forced to 50 and the mode label replaces
    // the fine-tune title.
    case R.id.effect_image_detail_change_canncel:
      showBusyToast(false);
      this.paramBar.setVisibility(View.INVISIBLE);
      this.paramValue = this.openedParamValue;
      saveParamValue();
      this.bottomBar.setVisibility(View.VISIBLE);
      this.editedImageView.setImageBitmap(this.editedBitmap);
      this.previewImageView.setImageBitmap(this.editedBitmap);
      this.previewBitmap = null;
      showFineTuneLabel();
      if (this.paramType == 2)
      {
        if (!this.hasSavedFilter)
          this.fineTuningParam.setLevel(50, FilterType.LUX_BLEND);
        showFilterLabel();
      }
      break;
    case R.id.effect_image_detail_change_done:
      showBusyToast(true);
      // onClick already runs on the UI thread, so runOnUiThread runs this block at once. It
      // commits the preview and marks the tool as adjusted in the list.
      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          PhotoEditActivity.this.hasEdited = true;
          if (PhotoEditActivity.this.paramType == 2)
            PhotoEditActivity.this.hasSavedFilter = true;
          if (PhotoEditActivity.this.previewBitmap != null)
            PhotoEditActivity.this.editedBitmap = Bitmap.createBitmap(PhotoEditActivity.this.previewBitmap);
          PhotoEditActivity.this.editedImageView.setImageBitmap(PhotoEditActivity.this.editedBitmap);
          PhotoEditActivity.this.previewImageView.setImageBitmap(PhotoEditActivity.this.editedBitmap);
          PhotoEditActivity.this.previewBitmap = null;
          PhotoEditActivity.this.paramBar.setVisibility(View.INVISIBLE);
          PhotoEditActivity.this.showFineTuneLabel();
          PhotoEditActivity.this.paramsListView.setParamSelected(PhotoEditActivity.this.paramType, true);
        }
      });
      break;
    // Shadow tab. It loads the primary colour list and restores the shadow selection, so later
    // picks and slider moves go to the shadow tone.
    case R.id.tv_fine_tune_color_yinying:
      {
        this.colorTabIndex = 1;
        this.shadowTab.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_color_tab_selected));
        this.highlightTab.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_color_tab_normal));
        List colorItems = ParamsColorDataManager.getPrimaryColorItems(getApplicationContext());
        this.colorParamsList.setData(0, colorItems);
        this.colorParamsList.setSelectedIndex(this.shadowColorIndex);
        break;
      }
    // Highlight tab. It loads the secondary colour list and restores the highlight selection
    // before switching colourTabIndex to 2.
    case R.id.tv_fine_tune_color_gaoguang:
      {
        List colorItems = ParamsColorDataManager.getSecondaryColorItems(getApplicationContext());
        this.colorParamsList.setData(0, colorItems);
        this.colorParamsList.setSelectedIndex(this.highlightColorIndex);
        this.colorTabIndex = 2;
        this.highlightTab.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_color_tab_selected));
        this.shadowTab.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_color_tab_normal));
        break;
      }
    // Colour cancel. From the tone list, it restores editedBitmap and, if colour was never
    // confirmed, clears both tones and the list mark. From the slider, it stores the value,
    // re-renders the current tab's tone and steps back to the tone list.
    case R.id.iv_fine_tune_color_change_bar_cancel:
      showBusyToast(false);
      if (this.colorPanel.getVisibility() != View.VISIBLE)
      {
        saveParamValue();
        this.editedImageView.setImageBitmap(this.editedBitmap);
        this.previewImageView.setImageBitmap(this.editedBitmap);
        this.previewBitmap = null;
        if (!this.colorPanelApplied)
        {
          this.shadowColorIndex = 0;
          this.highlightColorIndex = 0;
          this.fineTuningParam.resetColorHighlight();
          this.fineTuningParam.resetColorShadow();
          this.paramsListView.setParamSelected(this.paramType, false);
        }
      }
      else
      {
        saveParamValue();
        switch (this.colorTabIndex)
        {
        case 1:
          new ProcessPreviewThread(8, this.shadowColorValue).start();
          break;
        case 2:
          new ProcessPreviewThread(8, this.highlightColorValue).start();
          break;
        default:
          break;
        }
        this.previewBitmap = null;
      }
      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          PhotoEditActivity.this.toggleColorPanel();
        }
      });
      break;
    // Colour confirm. From the tone list it commits the preview and marks colour as adjusted. From
    // the slider it only steps back to the tone list, keeping the pending preview.
    case R.id.iv_fine_tune_color_change_bar_commit:
      showBusyToast(true);
      this.hasEdited = true;
      if (this.colorPanel.getVisibility() != View.VISIBLE)
      {
        this.colorPanelApplied = true;
        // Confirm from the top level commits the colour preview. With no preview rendered, the
        // committed image is kept as it was.
        if (this.previewBitmap != null)
          this.editedBitmap = Bitmap.createBitmap(this.previewBitmap);
        this.editedImageView.setImageBitmap(this.editedBitmap);
        this.previewImageView.setImageBitmap(this.editedBitmap);
        this.previewBitmap = null;
        runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            PhotoEditActivity.this.paramsListView.setParamSelected(8, true);
          }
        });
      }
      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          PhotoEditActivity.this.toggleColorPanel();
        }
      });
      break;
    // The three option tabs only move the highlight between each other. The panel closes through
    // its cancel or confirm button, and neither changes any level.
    case R.id.rl_weitiao_yizhou_wu_parent_rl_layout:
      this.option1Icon.setImageResource(R.drawable.photo_edit_tilt_shift_radial_off);
      this.option2Icon.setImageResource(R.drawable.photo_edit_tilt_shift_linear_off);
      this.option1Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tilt_shift_text_selected));
      this.option2Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      this.option3Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      break;
    case R.id.rl_weitiao_yizhou_jingxiang_parent_rl_layout:
      this.option1Icon.setImageResource(R.drawable.photo_edit_tilt_shift_radial_on);
      this.option2Icon.setImageResource(R.drawable.photo_edit_tilt_shift_linear_off);
      this.option1Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      this.option2Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tilt_shift_text_selected));
      this.option3Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      break;
    case R.id.rl_weitiao_yizhou_xianxing_parent_rl_layout:
      this.option1Icon.setImageResource(R.drawable.photo_edit_tilt_shift_radial_off);
      this.option2Icon.setImageResource(R.drawable.photo_edit_tilt_shift_linear_on);
      this.option1Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      this.option2Text.setTextColor(getApplicationContext().getResources().getColor(R.color.teal_2cc9a6));
      this.option3Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tilt_shift_text_selected));
      break;
    case R.id.iv_fine_tune_yizhou_cancel:
      this.optionsPanel.setVisibility(View.GONE);
      break;
    case R.id.iv_fine_tune_yizhou_commit:
      this.optionsPanel.setVisibility(View.GONE);
      break;
    // Tapping a rotation icon makes that type current. Tapping its close marker records its level
    // and resets it to 50.
    case R.id.iv_fine_tune_rotate:
      rotateWithLabel(13, "旋转");
      break;
    case R.id.iv_fine_tune_rotate_close:
      applyRotation(13);
      break;
    case R.id.iv_fine_tune_rotate_horizontal:
      rotateWithLabel(12, "水平旋转");
      break;
    case R.id.iv_fine_tune_rotate_horizontal_close:
      applyRotation(12);
      break;
    case R.id.iv_fine_tune_rotate_vertical:
      rotateWithLabel(14, "垂直旋转");
      break;
    case R.id.iv_fine_tune_rotate_vertical_close:
      applyRotation(14);
      break;
    // Rotate cancel. It puts back the levels recorded in rotateValues. If rotation was never
    // confirmed, resetParamViews then clears all three rotation levels and widgets anyway. Finally
    // it shows editedBitmap again.
    case R.id.iv_fine_tune_rotate_change_bar_cancel:
      showBusyToast(false);
      showFineTuneLabel();
      saveParamValue();
      if (this.rotateValues.containsKey(12))
        this.fineTuningParam.setLevel(this.rotateValues.get(Integer.valueOf(12)).intValue(), FilterType.ROTATE3D_HORIZONTAL);
      if (this.rotateValues.containsKey(13))
        this.fineTuningParam.setLevel(this.rotateValues.get(Integer.valueOf(13)).intValue(), FilterType.ROTATE);
      if (this.rotateValues.containsKey(14))
        this.fineTuningParam.setLevel(this.rotateValues.get(Integer.valueOf(14)).intValue(), FilterType.ROTATE3D_VERTICAL);
      this.rotateBar.setVisibility(View.GONE);
      this.tuneScroll.setVisibility(View.VISIBLE);
      if (!this.rotateApplied)
        resetParamViews();
      this.editedImageView.setImageBitmap(this.editedBitmap);
      this.previewImageView.setImageBitmap(this.editedBitmap);
      this.previewBitmap = null;
      break;
    // Rotate confirm. It marks the list item only when fineTuningParam reports a rotation, then
    // commits the preview.
    case R.id.iv_fine_tune_rotate_change_bar_commit:
      showBusyToast(true);
      showFineTuneLabel();
      loadParamValue();
      this.rotateApplied = true;
      this.rotateBar.setVisibility(View.GONE);
      this.tuneScroll.setVisibility(View.VISIBLE);
      if (this.fineTuningParam.isRotateAdjusted())
      {
        this.hasEdited = true;
        this.paramsListView.setParamSelected(this.paramType, true);
      }
      else
      {
        this.paramsListView.setParamSelected(this.paramType, false);
      }
      // This commits a copy of the rotation preview. With no preview rendered, the committed image
      // is kept as it was.
      if (this.previewBitmap != null)
        this.editedBitmap = Bitmap.createBitmap(this.previewBitmap);
      this.editedImageView.setImageBitmap(this.editedBitmap);
      this.previewImageView.setImageBitmap(this.editedBitmap);
      this.previewBitmap = null;
      break;
    // Selecting 1:1 fixes the crop box to equal sides. The 16:9, 4:3 and 3:2 branches below
    // alternate orientation on each tap.
    case R.id.rl_btn_copper_1_1_parent:
      this.cropRatioType = 1;
      selectCropRatio(this.cropRatioType);
      this.cropRatio11Text.setText("1:1");
      this.cropImageView.setAspectRatio(100, 100);
      break;
    case R.id.rl_btn_copper_16_9_parent:
      this.cropRatioType = 4;
      selectCropRatio(this.cropRatioType);
      if (this.ratio169Portrait)
      {
        this.cropRatio169Text.setText("16:9");
        this.cropImageView.setAspectRatio(16, 9);
        this.ratio169Portrait = false;
        break;
      }
      this.cropRatio169Text.setText("9:16");
      this.cropImageView.setAspectRatio(9, 16);
      this.ratio169Portrait = true;
      break;
    case R.id.rl_btn_copper_4_3_parent:
      this.cropRatioType = 2;
      selectCropRatio(this.cropRatioType);
      if (this.ratio43Portrait)
      {
        this.cropImageView.setAspectRatio(40, 30);
        this.cropRatio43Text.setText("4:3");
        this.ratio43Portrait = false;
        break;
      }
      this.cropRatio43Text.setText("3:4");
      this.cropImageView.setAspectRatio(30, 40);
      this.ratio43Portrait = true;
      break;
    case R.id.rl_btn_copper_3_2_parent:
      this.cropRatioType = 3;
      selectCropRatio(this.cropRatioType);
      if (this.ratio32Portrait)
      {
        this.cropRatio32Text.setText("3:2");
        this.cropImageView.setAspectRatio(30, 20);
        this.ratio32Portrait = false;
        break;
      }
      this.cropRatio32Text.setText("2:3");
      this.cropImageView.setAspectRatio(20, 30);
      this.ratio32Portrait = true;
      break;
    // Crop cancel. It hides the crop controls, returns to the tool list and lays out the current
    // frame again, or no frame when none is chosen.
    case R.id.copper_layout_canncel_done:
      this.originalImageView.setVisibility(View.GONE);
      this.editedImageView.setVisibility(View.GONE);
      this.previewImageView.setVisibility(View.VISIBLE);
      this.cropLockButton.setVisibility(View.GONE);
      this.cropRotateIcon.setVisibility(View.GONE);
      showFineTuneLabel();
      this.cropImageView.setVisibility(View.GONE);
      this.filterScroll.setVisibility(View.GONE);
      this.cartoonFilterScroll.setVisibility(View.GONE);
      this.tuneScroll.setVisibility(View.VISIBLE);
      this.frameScroll.setVisibility(View.GONE);
      this.cropOptionsBar.setVisibility(View.GONE);
      if ((this.selectedFrame != null) && (!TextUtils.isEmpty(this.selectedFrame.name)))
        this.frameImageView.setVisibility(View.VISIBLE);
      else
        this.frameImageView.setVisibility(View.GONE);
      applyPhotoFrame(this.selectedFrame);
      break;
    // Crop confirm. The cropped image replaces both originalBitmap and editedBitmap, so later
    // filters and previews start from it. A chosen filter is rendered again on it, the views are
    // sized to it, all levels are reset and the frame is applied again.
    case R.id.copper_layout_commit_done:
      {
        this.cropApplied = true;
        this.cropLockButton.setVisibility(View.GONE);
        this.cropRotateIcon.setVisibility(View.GONE);
        showFineTuneLabel();
        this.filterScroll.setVisibility(View.GONE);
        this.cartoonFilterScroll.setVisibility(View.GONE);
        this.tuneScroll.setVisibility(View.VISIBLE);
        this.frameScroll.setVisibility(View.GONE);
        this.cropOptionsBar.setVisibility(View.GONE);
        Bitmap croppedBitmap = this.cropImageView.getCroppedImage();
        this.originalBitmap = croppedBitmap;
        this.editedBitmap = croppedBitmap;
        this.originalImageView.setImageBitmap(croppedBitmap);
        if (this.hasDefaultFilter)
        {
          // This waits for a render thread still holding the shared gpuImage.
          synchronized (this.gpuImage)
          {
            this.gpuImage.setImage(croppedBitmap);
            if (this.selectedFilterItem != null)
            {
              this.gpuImage.setFilter(RenrenFilter.createFilter(this.selectedFilterItem.filterType));
              this.filteredBitmap = this.gpuImage.getBitmapWithFilterApplied();
              // The chosen strength mixes the render with the crop, as in the filter thread.
              this.gpuImage.setImage(this.filteredBitmap);
              this.gpuImage.setFilter(RenrenFilter.createAlphaFilter(croppedBitmap, this.filterStrength / 100.0F));
              this.filteredBitmap = this.gpuImage.getBitmapWithFilterApplied();
              this.editedBitmap = this.filteredBitmap;
            }
          }
          this.editedImageView.setImageBitmap(this.filteredBitmap);
          this.previewImageView.setImageBitmap(this.filteredBitmap);
        }
        else
        {
          this.editedImageView.setImageBitmap(croppedBitmap);
          this.previewImageView.setImageBitmap(croppedBitmap);
        }
        layoutImageViews(scaleBitmapToScreen(croppedBitmap));
        resetEditState();
        this.cropImageView.setVisibility(View.GONE);
        this.originalImageView.setVisibility(View.VISIBLE);
        this.editedImageView.setVisibility(View.GONE);
        this.previewImageView.setVisibility(View.VISIBLE);
        if ((this.selectedFrame != null) && (!TextUtils.isEmpty(this.selectedFrame.name)))
        {
          if (this.frameIndex == 0)
          {
            applyPhotoFrame(null);
            break;
          }
          applyPhotoFrame(this.selectedFrame);
        }
        break;
      }
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 1 removes the title bar.
    requestWindowFeature(1);
    // The window is set to full screen before setContentView, since window features must be
    // requested before content is set.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.filter_photo_edit_mian_layout);
    // Screen metrics are read first because the layout and scaling code below reads AppInfo's
    // screen sides.
    AppInfo.initScreenMetrics(this);
    System.gc();
    this.publishImagePaths = new ArrayList();
    this.editMode = 1;
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      this.imagePath = extras.getString("image_path");
      this.photoFrom = extras.getInt("photo_from", 202);
      this.defaultFilterType = extras.getInt("value_default_filter_type");
      comeFromFrontCamera = extras.getBoolean("iscomecameraface");
      if (this.defaultFilterType > 0)
      {
        this.hasDefaultFilter = true;
        this.filterIndex = this.defaultFilterType;
      }
      this.tagName = extras.getString("tagName");
    }
    else
    {
      Toast.makeText(this, "参数传递有误", Toast.LENGTH_SHORT).show();
      finish();
    }
    IntentFilter filter = new IntentFilter(LOGIN_SUCCESS_ACTION);
    // The receiver is unregistered in onDestroy. It clears isPublishing when a login succeeds, so
    // the confirm button can publish again. It is registered before the photo loads, since a photo
    // that can't be read ends onCreate early and onDestroy still runs.
    registerReceiver(this.loginReceiver, filter);
    this.renrenFilter = new RenrenFilter();
    this.gpuImage = new GPUImageNew(this);
    Bitmap bitmap = null;
    switch (this.photoFrom)
    {
    case 201:
      bitmap = scaleBitmapToScreen(loadOrientedImage());
      break;
    case 202:
      bitmap = scaleBitmapToScreen(loadOrientedImage());
      break;
    case 203:
      {
        // Source 203 decodes the crop screen's bytes at 720x720, applies the orientation recorded
        // for imagePath and fits the result to the screen.
        Bitmap largetbitemap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(NewCropRectImgActivity.imageBytes, 0, NewCropRectImgActivity.imageBytes.length), 720, 720, true);
        bitmap = scaleBitmapToScreen(ImageUtil.correctOrientation(this.imagePath, largetbitemap));
        break;
      }
    default:
      break;
    }
    this.originalBitmap = bitmap;
    // On a load failure the screen closes here: nothing below can lay out a missing photo.
    if (this.originalBitmap == null)
    {
      Toast.makeText(this, "加载图片失败", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    else
    {
      // A separate copy, so committed edits never change the base that renders start from.
      this.editedBitmap = Bitmap.createBitmap(this.originalBitmap);
      this.renrenFilter.setBitmap(this.editedBitmap);
    }
    this.cropLockButton = ((ImageView)findViewById(R.id.iv_copper_mirror));
    this.cropRotateIcon = ((ImageView)findViewById(R.id.iv_copper_xuanzhuang));
    this.cropLockButton.setOnClickListener(this);
    this.cropRotateIcon.setOnClickListener(this);
    this.cropOptionsBar = ((LinearLayout)findViewById(R.id.ll_copper_parent_layout));
    this.cropOptionsBar.setVisibility(View.GONE);
    this.cropRatio11Text = ((TextView)findViewById(R.id.tv_copper_1_1));
    this.cropRatio43Text = ((TextView)findViewById(R.id.tv_copper_4_3));
    this.cropRatio32Text = ((TextView)findViewById(R.id.tv_copper_3_2));
    this.cropRatio169Text = ((TextView)findViewById(R.id.tv_copper_16_9));
    this.cropRatio11Button = ((Button)findViewById(R.id.btn_copper_1_1));
    this.cropRatio43Button = ((Button)findViewById(R.id.btn_copper_4_3));
    this.cropRatio32Button = ((Button)findViewById(R.id.btn_copper_3_2));
    this.cropRatio169Button = ((Button)findViewById(R.id.btn_copper_16_9));
    this.cropCancelButton = ((ImageView)findViewById(R.id.copper_layout_canncel_done));
    this.cropConfirmButton = ((ImageView)findViewById(R.id.copper_layout_commit_done));
    this.cropCancelButton.setOnClickListener(this);
    this.cropConfirmButton.setOnClickListener(this);
    this.cropLayout11 = ((RelativeLayout)findViewById(R.id.rl_btn_copper_1_1_parent));
    this.cropLayout43 = ((RelativeLayout)findViewById(R.id.rl_btn_copper_4_3_parent));
    this.cropLayout32 = ((RelativeLayout)findViewById(R.id.rl_btn_copper_3_2_parent));
    this.cropLayout169 = ((RelativeLayout)findViewById(R.id.rl_btn_copper_16_9_parent));
    this.cropLayout11.setOnClickListener(this);
    this.cropLayout43.setOnClickListener(this);
    this.cropLayout32.setOnClickListener(this);
    this.cropLayout169.setOnClickListener(this);
    this.cropImageView = ((CropImageView)findViewById(R.id.cropImageView));
    this.cropImageView.setImageBitmap(this.originalBitmap);
    this.cropImageView.setVisibility(View.GONE);
    // The crop box starts fixed at 1:1, matching cropRatioType 1.
    this.cropImageView.setFixAspectRatio(true);
    this.cropImageView.setGuidelines(2);
    this.cropImageView.setAspectRatio(100, 100);
    this.frameImageView = ((ImageView)findViewById(R.id.iv_photo_frame));
    this.bottomBar = ((LinearLayout)findViewById(R.id.photo_edit_normal_action_bar));
    this.topLayout = ((RelativeLayout)findViewById(R.id.filter_top_exibition_layout));
    this.editLayout = ((RelativeLayout)findViewById(R.id.filter_image_display_layout));
    this.filterNameLayout = ((RelativeLayout)findViewById(R.id.photo_edit_filter_detail_bar));
    this.filterNameText = ((TextView)findViewById(R.id.photo_edit_filter_detail_name));
    this.groupNameText = ((TextView)findViewById(R.id.photo_edit_filter_detail_right_btn));
    this.groupNameText.setVisibility(View.GONE);
    this.filterNameLayout.setVisibility(View.GONE);
    this.originalImageView = ((ImageView)findViewById(R.id.image_origin_view));
    this.editedImageView = ((ImageView)findViewById(R.id.image_filter_preview));
    this.previewImageView = ((ImageView)findViewById(R.id.image_filter_preview_not));
    this.originalImageView.setImageBitmap(this.originalBitmap);
    this.editedImageView.setImageBitmap(this.editedBitmap);
    this.previewImageView.setImageBitmap(this.editedBitmap);
    // originalBitmap is already screen-fitted, so the views are sized to it directly.
    layoutImageViews(this.originalBitmap);
    this.progressBar = ((ProgressBar)findViewById(R.id.filter_photo_preview_progress));
    this.filterScroll = ((HorizontalScrollView)findViewById(R.id.filter_list_horizon_layout));
    this.cartoonFilterScroll = ((HorizontalScrollView)findViewById(R.id.cartoon_filter_list_horizon_layout));
    this.recommendScroll = ((HorizontalScrollView)findViewById(R.id.recommand_filter_list_horizon_layout));
    this.filterGroupList = ((FilterGroupListView)findViewById(R.id.filter_list));
    this.cartoonFilterGroupList = ((CartoonFilterGroupListView)findViewById(R.id.cartoon_filter_list));
    this.recommendFilterList = ((RecommandFilterListView)findViewById(R.id.recommand_filter_list));
    this.tuneScroll = ((HorizontalScrollView)findViewById(R.id.params_list_horizon_layout));
    this.paramsListView = ((ParamsListView)findViewById(R.id.params_list));
    this.frameScroll = ((HorizontalScrollView)findViewById(R.id.photo_frame_list_horizon_layout));
    this.photoFrameList = ((PhotoFrameListView)findViewById(R.id.photo_frame_list));
    this.filterScroll.setVisibility(View.VISIBLE);
    this.cartoonFilterScroll.setVisibility(View.GONE);
    this.recommendScroll.setVisibility(View.GONE);
    this.tuneScroll.setVisibility(View.GONE);
    this.frameScroll.setVisibility(View.GONE);
    this.filterTab = ((RelativeLayout)findViewById(R.id.photo_edit_filter_tab_layout));
    this.filterTabIcon = ((ImageView)findViewById(R.id.photo_eidt_filter_icon));
    this.filterTabIcon.setImageResource(R.drawable.photo_edit_tab_filter_on);
    this.filterTabLine = findViewById(R.id.photo_eidt_filter_bottom_select_hint);
    this.filterTabLine.setBackgroundColor(getResources().getColor(R.color.photo_edit_tab_line_selected));
    this.filterTabText = ((TextView)findViewById(R.id.tv_photo_eidt_filter));
    this.filterTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_selected));
    this.frameTab = ((RelativeLayout)findViewById(R.id.photo_edit_photoframe_tab_layout));
    this.frameTabIcon = ((ImageView)findViewById(R.id.iv_photoframe_icon));
    this.frameTabIcon.setImageResource(R.drawable.photo_edit_tab_frame_off);
    this.frameTabLine = findViewById(R.id.photo_photoframe_bottom_select_hint);
    this.frameTabLine.setBackgroundColor(getResources().getColor(R.color.photo_edit_tab_line_normal));
    this.frameTabText = ((TextView)findViewById(R.id.tv_photoframe_photo_edit));
    this.frameTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
    this.tuneTab = ((RelativeLayout)findViewById(R.id.photo_edit_params_tab_layout));
    this.tuneTabIcon = ((ImageView)findViewById(R.id.photo_eidt_params_eidt));
    this.tuneTabIcon.setImageResource(R.drawable.photo_edit_tab_tune_off);
    this.tuneTabLine = findViewById(R.id.photo_edit_params_bottom_select_hint);
    this.tuneTabLine.setBackgroundColor(getResources().getColor(R.color.photo_edit_tab_line_normal));
    this.tuneTabText = ((TextView)findViewById(R.id.tv_photo_eidt_params));
    this.tuneTabText.setTextColor(getResources().getColor(R.color.photo_edit_tab_text_normal));
    this.backButton = ((ImageView)findViewById(R.id.photo_edit_main_titlebar_back_btn));
    this.modeLabel = ((TextView)findViewById(R.id.photo_edit_main_titlebar_title));
    this.fineTuneLabel = ((TextView)findViewById(R.id.photo_edit_params_titlebar_title));
    this.confirmButton = ((ImageButton)findViewById(R.id.photo_edit_main_titlebar_next_btn));
    this.filterSeekBar = ((SeekBar)findViewById(R.id.seekBar_def));
    this.okParamButton = ((ImageView)findViewById(R.id.effect_change_bar_commit_done));
    this.cancelParamButton = ((ImageView)findViewById(R.id.effect_change_bar_commit_canncel));
    this.sideBar = ((LinearLayout)findViewById(R.id.effect_change_bar));
    // Returning true consumes touches on the bar, so they do not reach the image views underneath.
    // The same handler is used on paramBar, colorPanel and previewImageView below.
    this.sideBar.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });
    this.paramBar = ((LinearLayout)findViewById(R.id.image_detail_change_bar));
    this.paramOkButton = ((ImageView)findViewById(R.id.effect_image_detail_change_done));
    this.paramCancelButton = ((ImageView)findViewById(R.id.effect_image_detail_change_canncel));
    this.paramBar.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });
    this.paramSeekBarContainer = ((RelativeLayout)findViewById(R.id.start_point_seekbar_layout));
    // The slider is built in code with the range -50 to 50, starts at its middle and is added to
    // its container.
    this.paramSeekBar = new StartPointSeekBar(-50, 50, this);
    this.paramSeekBar.setStartPoint(0.5D);
    this.paramSeekBarContainer.addView(this.paramSeekBar);
    this.roundedAvatarView = ((RoundedImageView)findViewById(R.id.roundedImageView_first_show));
    this.optionsPanel = ((LinearLayout)findViewById(R.id.ll_fine_tune_yizhou_whole));
    this.optionsPanel.setVisibility(View.GONE);
    this.optionTab1 = ((RelativeLayout)findViewById(R.id.rl_weitiao_yizhou_wu_parent_rl_layout));
    this.optionTab2 = ((RelativeLayout)findViewById(R.id.rl_weitiao_yizhou_jingxiang_parent_rl_layout));
    this.optionTab3 = ((RelativeLayout)findViewById(R.id.rl_weitiao_yizhou_xianxing_parent_rl_layout));
    this.optionCloseButton = ((ImageView)findViewById(R.id.iv_fine_tune_yizhou_cancel));
    this.optionConfirmButton = ((ImageView)findViewById(R.id.iv_fine_tune_yizhou_commit));
    this.optionTab1.setOnClickListener(this);
    this.optionTab2.setOnClickListener(this);
    this.optionTab3.setOnClickListener(this);
    this.optionCloseButton.setOnClickListener(this);
    this.optionConfirmButton.setOnClickListener(this);
    findViewById(R.id.iv_yizhou_wu_icon);
    this.option1Icon = ((ImageView)findViewById(R.id.iv_yizhou_jingxiang_icon));
    this.option2Icon = ((ImageView)findViewById(R.id.iv_yizhou_xianxing_icon));
    this.option1Text = ((TextView)findViewById(R.id.tv_weitiao_yizhou_wu));
    this.option1Text.setTextColor(getApplicationContext().getResources().getColor(R.color.photo_edit_tilt_shift_text_selected));
    this.option2Text = ((TextView)findViewById(R.id.tv_weitiao_yizhou_jingxiang));
    this.option3Text = ((TextView)findViewById(R.id.tv_weitiao_yizhou_xianxing));
    // The round hint stays visible until the frame tab has been opened once, as recorded in
    // settings.
    if (!SettingManager.getInstance().isFirstClickedKuang())
      this.roundedAvatarView.setVisibility(View.VISIBLE);
    else
      this.roundedAvatarView.setVisibility(View.GONE);
    this.colorTabIndex = 1;
    this.shadowColorIndex = 0;
    this.highlightColorIndex = 0;
    this.colorPanelFrame = ((FrameLayout)findViewById(R.id.fl_fine_tune_color_whole));
    this.colorPanel = ((RelativeLayout)findViewById(R.id.rl_fine_tune_color_seekbar_layout));
    this.colorPanelTop = ((RelativeLayout)findViewById(R.id.rl_fine_tune_color_textview_and_colorlistview));
    this.colorSeekBar = ((SeekBar)findViewById(R.id.seekBar_fine_tune_color));
    this.colorParamsList = ((ParamsColorListView)findViewById(R.id.params_color_listview));
    this.shadowTab = ((TextView)findViewById(R.id.tv_fine_tune_color_yinying));
    this.highlightTab = ((TextView)findViewById(R.id.tv_fine_tune_color_gaoguang));
    this.colorPanelCancel = ((ImageView)findViewById(R.id.iv_fine_tune_color_change_bar_cancel));
    this.colorPanelOk = ((ImageView)findViewById(R.id.iv_fine_tune_color_change_bar_commit));
    this.shadowTab.setOnClickListener(this);
    this.highlightTab.setOnClickListener(this);
    this.colorPanelCancel.setOnClickListener(this);
    this.colorPanelOk.setOnClickListener(this);
    this.colorSeekBar.setOnSeekBarChangeListener(this);
    this.colorPanel.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });
    List colorItems = ParamsColorDataManager.getPrimaryColorItems(getApplicationContext());
    this.colorParamsList.setData(0, colorItems);
    if (this.colorTabIndex == 1)
      this.colorParamsList.setSelectedIndex(this.shadowColorIndex);
    else
      this.colorParamsList.setSelectedIndex(this.highlightColorIndex);
    // A colour pick stores the position for the current tab, then renders that tone at the colour
    // slider's current progress.
    this.colorParamsList.setOnColorSelectedListener(new ParamsColorListView.OnColorSelectedListener()
    {
      @Override
      public void onColorSelected(int position)
      {
        if (PhotoEditActivity.this.colorTabIndex == 1)
          PhotoEditActivity.this.shadowColorIndex = position;
        else
          PhotoEditActivity.this.highlightColorIndex = position;
        PhotoEditActivity.this.showProgress(true);
        PhotoEditActivity.this.isProcessing = true;
        new ProcessPreviewThread(8, PhotoEditActivity.this.colorSeekBar.getProgress()).start();
      }
    });
    this.rotateSeekBarContainer = ((RelativeLayout)findViewById(R.id.rl_start_point_rotate_seekbar_layout));
    this.rotateSeekBar = new StartPointSeekBar(-50, 50, this);
    this.rotateSeekBar.setStartPoint(0.5D);
    this.rotateSeekBarContainer.addView(this.rotateSeekBar);
    findViewById(R.id.fl_filter_bottom_whole_layout);
    this.rotateBar = ((LinearLayout)findViewById(R.id.ll_fine_tune_rotate_whole));
    this.rotate3dHorizontalLayout = ((RelativeLayout)findViewById(R.id.ll_fine_tune_rotate_horizontal_value_and_close));
    this.rotate3dHorizontalIcon = ((ImageView)findViewById(R.id.iv_fine_tune_rotate_horizontal));
    this.rotate3dHorizontalSelected = ((ImageView)findViewById(R.id.iv_fine_tune_rotate_horizontal_close));
    this.rotate3dHorizontalValue = ((TextView)findViewById(R.id.tv_fine_tune_rotate_horizontal));
    this.rotate2dLayout = ((RelativeLayout)findViewById(R.id.ll_fine_tune_rotate_value_and_close));
    this.rotate2dIcon = ((ImageView)findViewById(R.id.iv_fine_tune_rotate));
    this.rotate2dValue = ((TextView)findViewById(R.id.tv_fine_tune_rotate));
    this.rotate2dSelected = ((ImageView)findViewById(R.id.iv_fine_tune_rotate_close));
    this.rotate3dVerticalLayout = ((RelativeLayout)findViewById(R.id.ll_fine_tune_rotate_vertical_value_and_close));
    this.rotate3dVerticalIcon = ((ImageView)findViewById(R.id.iv_fine_tune_rotate_vertical));
    this.rotate3dVerticalValue = ((TextView)findViewById(R.id.tv_fine_tune_rotate_vertical));
    this.rotate3dVerticalSelected = ((ImageView)findViewById(R.id.iv_fine_tune_rotate_vertical_close));
    this.rotateOkButton = ((ImageView)findViewById(R.id.iv_fine_tune_rotate_change_bar_commit));
    this.rotateCancelButton = ((ImageView)findViewById(R.id.iv_fine_tune_rotate_change_bar_cancel));
    this.rotate3dHorizontalIcon.setOnClickListener(this);
    this.rotate3dHorizontalSelected.setOnClickListener(this);
    this.rotate2dIcon.setOnClickListener(this);
    this.rotate2dSelected.setOnClickListener(this);
    this.rotate3dVerticalIcon.setOnClickListener(this);
    this.rotate3dVerticalSelected.setOnClickListener(this);
    this.rotateOkButton.setOnClickListener(this);
    this.rotateCancelButton.setOnClickListener(this);
    // While dragging, the badge shows progress minus 50, so progress 65 shows 15. A render starts
    // only from onStartProgressChanged.
    this.rotateSeekBar.setOnProgressChangedListener(new StartPointSeekBar.OnProgressChangedListener()
    {
      @Override
      public void onRotateProgressChanged(int progress, boolean fromUser)
      {
        PhotoEditActivity.this.showRotateValue(PhotoEditActivity.this.rotateType, progress - 50, true);
      }

      @Override
      public void onStartProgressChanged(int progress)
      {
        // Rotation renders use type 1. ProcessPreviewThread saves the level through
        // saveParamValue, which picks the rotation type from rotateType.
        PhotoEditActivity.this.paramValue = progress;
        PhotoEditActivity.this.showProgress(true);
        PhotoEditActivity.this.isProcessing = true;
        new ProcessPreviewThread(1, progress).start();
      }
    });
    // Data loads first so that resetEditState can clear the selection on a list that is already
    // bound.
    loadFilterData();
    resetEditState();
    this.paramSeekBar.setOnProgressChangedListener(new StartPointSeekBar.OnProgressChangedListener()
    {
      @Override
      public void onRotateProgressChanged(int progress, boolean fromUser)
      {
      }

      @Override
      public void onStartProgressChanged(int progress)
      {
        PhotoEditActivity.this.paramValue = progress;
        PhotoEditActivity.this.showProgress(true);
        PhotoEditActivity.this.isProcessing = true;
        // The render uses the open tool, paramType, so the same slider serves every level tool.
        new ProcessPreviewThread(PhotoEditActivity.this.paramType, progress).start();
      }
    });
    this.cartoonFilterGroupList.setOnCartoonFilterGroupSelectedListener(new CartoonFilterGroupListView.OnCartoonFilterGroupSelectedListener()
    {
      @Override
      public void onCartoonFilterGroupSelected(int position)
      {
        // A cartoon pick applies the list's selected item without changing filterIndex.
        PhotoEditActivity.this.selectFilterGroup(PhotoEditActivity.this.cartoonFilterGroupList.getSelectedItem());
      }
    });
    // A recommendation tag re-renders the currently selected filter.
    this.recommendFilterList.setOnRecommendFilterTagsClickedListener(new RecommandFilterListView.OnRecommendFilterTagsClickedListener()
    {
      @Override
      public void onTagClicked(int position)
      {
        PhotoEditActivity.this.showProgress(true);
        PhotoEditActivity.this.isProcessing = true;
        new ProcessFilterTread().start();
      }
    });
    this.filterGroupList.setOnFilterGroupSelectedListener(new FilterGroupListView.OnFilterGroupSelectedListener()
    {
      @Override
      public void onFilterGroupSelected(int position)
      {
        // The position counts the list's items in group order, as allFilterItems does.
        PhotoEditActivity.this.filterIndex = position;
        PhotoEditActivity.this.selectFilterGroup(PhotoEditActivity.this.filterGroupList.getSelectedItem());
      }
    });
    // Tool 1 opens the crop view with ratio type 1. Tool 8 opens the colour panel on the shadow
    // tab. Every other tool loads its level, remembers it for cancel, and sets the slider to level
    // / 100.
    this.paramsListView.setOnParamItemClickedListener(new ParamsListView.OnParamItemClickedListener()
    {
      @Override
      public void onParamItemClicked(int type)
      {
        PhotoEditActivity.this.paramType = type;
        PhotoEditActivity.this.setBottomBarVisible(false);
        if (type == 1)
        {
          PhotoEditActivity.this.cropRatioType = 1;
          PhotoEditActivity.this.showCropView(true);
          PhotoEditActivity.this.cropOptionsBar.setVisibility(View.VISIBLE);
          PhotoEditActivity.this.cropLockButton.setVisibility(View.VISIBLE);
          PhotoEditActivity.this.cropRotateIcon.setVisibility(View.VISIBLE);
        }
        else if (type == 8)
        {
          PhotoEditActivity.this.colorTabIndex = 1;
          PhotoEditActivity.this.colorPanelFrame.setVisibility(View.VISIBLE);
        }
        else
        {
          PhotoEditActivity.this.loadParamValue();
          PhotoEditActivity.this.openedParamValue = PhotoEditActivity.this.paramValue;
          PhotoEditActivity.this.paramSeekBar.setStartPoint(PhotoEditActivity.this.paramValue / 100.0D);
          PhotoEditActivity.this.paramSeekBar.setEnabled(true);
          PhotoEditActivity.this.paramBar.setVisibility(View.VISIBLE);
        }
      }
    });
    // Position 0 in the frame list is the no-frame entry. Any tap marks frames as chosen, which
    // stops the tabs from resetting the layout.
    this.photoFrameList.setOnFrameItemClickedListener(new PhotoFrameListView.OnFrameItemClickedListener()
    {
      @Override
      public void onFrameItemClicked(int position)
      {
        PhotoEditActivity.this.frameIndex = position;
        PhotoEditActivity.this.selectedFrame = (PhotoFrame)PhotoEditActivity.this.photoFrames.get(position);
        PhotoEditActivity.this.frameTabShown = true;
        if (position == 0)
          PhotoEditActivity.this.applyPhotoFrame(null);
        else
          PhotoEditActivity.this.applyPhotoFrame(PhotoEditActivity.this.selectedFrame);
      }
    });
    this.previewImageView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });
    this.confirmButton.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.okParamButton.setOnClickListener(this);
    this.cancelParamButton.setOnClickListener(this);
    this.paramOkButton.setOnClickListener(this);
    this.paramCancelButton.setOnClickListener(this);
    this.filterTab.setOnClickListener(this);
    this.frameTab.setOnClickListener(this);
    this.tuneTab.setOnClickListener(this);
    this.filterSeekBar.setOnSeekBarChangeListener(this);
    this.groupNameText.setOnClickListener(this);
  }

  /**
   * Any filter pick marks a filter as chosen, so a later crop re-applies it. The pick then shows
   * the group name and renders in the background.
   */
  private void selectFilterGroup(FilterItem item)
  {
    // The tapped item is applied; a null item keeps the previously selected one but still
    // re-renders the filter.
    if (item != null)
      this.selectedFilterItem = item;
    this.hasDefaultFilter = true;
    showFilterName(true);
    showProgress(true);
    this.isProcessing = true;
    new ProcessFilterTread().start();
  }

  /**
   * Unregisters the login receiver, which onCreate registers, and records in settings that the
   * crop rect screen should close.
   */
  @Override
  protected void onDestroy()
  {
    unregisterReceiver(this.loginReceiver);
    new SettingManagerChannal().setCropRectClose(true);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // Back follows the same unsaved-changes check as the back button in the top
    // bar.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (hasUnsavedChanges())
        showExitDialog();
      else
        finish();
      handled = true;
    }
    else
    {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  /**
   * Records progress for every standard SeekBar. For seekBar_def in filter mode it also updates
   * filterStrength, but the render waits until the finger lifts.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    this.seekProgress = progress;
    switch (seekBar.getId())
    {
    case R.id.seekBar_def:
      switch (this.editMode)
      {
      case 1:
        this.filterStrength = progress;
        return;
      default:
        return;
      }
    default:
      break;
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  /**
   * Renders when the finger lifts. In filter mode it re-applies the filter at the new strength. In
   * fine-tune mode it renders the open tool. For the colour bar it renders the current tone.
   */
  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    switch (seekBar.getId())
    {
    case R.id.seekBar_def:
      switch (this.editMode)
      {
      case 1:
        showProgress(true);
        this.isProcessing = true;
        new ProcessFilterTread().start();
        return;
      case 3:
        showProgress(true);
        this.isProcessing = true;
        new ProcessPreviewThread(this.paramType, this.seekProgress).start();
        return;
      default:
        return;
      }
    case R.id.seekBar_fine_tune_color:
      showProgress(true);
      this.isProcessing = true;
      new ProcessPreviewThread(8, this.seekProgress).start();
      break;
    default:
      break;
    }
  }

  // Applies the selected filter to the original image in the background.
  private final class ProcessFilterTread extends Thread
  {
    /**
     * Captures nothing of its own. The thread reads the selected filter, the strength and the
     * bitmaps from the activity when it runs.
     */
    private ProcessFilterTread()
    {
    }

    @Override
    public void run()
    {
      try
      {
        // Every render thread shares gpuImage, so each render holds it from its first setting to
        // its result.
        synchronized (PhotoEditActivity.this.gpuImage)
        {
          // With no selected filter nothing is rendered, but the message below is still sent so
          // the busy state ends.
          if (PhotoEditActivity.this.selectedFilterItem != null)
          {
            PhotoEditActivity.this.gpuImage.setImage(PhotoEditActivity.this.originalBitmap);
            PhotoEditActivity.this.gpuImage.setFilter(RenrenFilter.createFilter(PhotoEditActivity.this.selectedFilterItem.filterType));
            PhotoEditActivity.this.filteredBitmap = PhotoEditActivity.this.gpuImage.getBitmapWithFilterApplied();
            // The strength mixes the filtered render with the original: at 100 the filter shows in
            // full.
            PhotoEditActivity.this.gpuImage.setImage(PhotoEditActivity.this.filteredBitmap);
            PhotoEditActivity.this.gpuImage.setFilter(RenrenFilter.createAlphaFilter(PhotoEditActivity.this.originalBitmap, PhotoEditActivity.this.filterStrength / 100.0F));
            PhotoEditActivity.this.filteredBitmap = PhotoEditActivity.this.gpuImage.getBitmapWithFilterApplied();
            PhotoEditActivity.this.cachedFilteredBitmap = PhotoEditActivity.this.filteredBitmap;
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        System.gc();
      }
      // Sent on every path, including errors, so previewHandler always dismisses progress and
      // clears isProcessing.
      PhotoEditActivity.this.previewHandler.sendEmptyMessage(2);
    }
  }

  // Renders a preview of a fine-tuning parameter in the background.
  private final class ProcessPreviewThread extends Thread
  {
    /**
     * type picks how value is stored: 8 means a colour tone level for the current tab, and
     * anything else means paramValue.
     */
    private final int type;
    private final int value;

    private ProcessPreviewThread(int type, int value)
    {
      this.type = type;
      this.value = value;
    }

    @Override
    public void run()
    {
      try
      {
        // The levels and the shared gpuImage are held for the whole render, as in the filter
        // thread.
        synchronized (PhotoEditActivity.this.gpuImage)
        {
          // Colour values go to the tab chosen by colourTabIndex at render time, not at the time
          // the thread was created.
          if (this.type == 8)
          {
            if (PhotoEditActivity.this.colorTabIndex == 1)
              PhotoEditActivity.this.shadowColorValue = this.value;
            else
              PhotoEditActivity.this.highlightColorValue = this.value;
          }
          else
          {
            PhotoEditActivity.this.paramValue = this.value;
          }
          // The moved value goes into fineTuningParam (by paramType), and the preview renders the
          // fine-tuning filter built from every stored level.
          PhotoEditActivity.this.saveParamValue();
          PhotoEditActivity.this.gpuFilter = RenrenFilter.createFineTuningFilter(PhotoEditActivity.this.fineTuningParam);
          // As every stored level is applied, the preview starts from a fresh copy of the photo
          // before fine-tuning: the filter's render once a filter is chosen, else the original.
          // The committed image is only replaced when the user confirms.
          Bitmap source = Bitmap.createBitmap(PhotoEditActivity.this.filteredBitmap != null ? PhotoEditActivity.this.filteredBitmap : PhotoEditActivity.this.originalBitmap);
          PhotoEditActivity.this.gpuImage.setImage(source);
          PhotoEditActivity.this.gpuImage.setFilter(PhotoEditActivity.this.gpuFilter);
          // An exception or out-of-memory error sets the preview back to null, so confirm buttons
          // keep editedBitmap unchanged.
          PhotoEditActivity.this.previewBitmap = PhotoEditActivity.this.gpuImage.getBitmapWithFilterApplied();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        PhotoEditActivity.this.previewBitmap = null;
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        System.gc();
        PhotoEditActivity.this.previewBitmap = null;
      }
      // Sent on every path, so the busy state always ends, even when the render failed.
      PhotoEditActivity.this.previewHandler.sendEmptyMessage(2);
    }
  }
}
