/*
 * Hosts a photo picker. A background LoadImageGalleryTask reports albums and photos to
 * loadListener, which merges the photos into displayItems, newest first, for photoGrid's
 * GalleryAdapter. AlbumAdapter, shown in a popup, changes which albums feed that list through
 * switchAlbums. Chosen photos collect in selectedPhotos. galleryMode, startMethod and publishStyle
 * come from readArguments and decide whether a tap picks one photo for a follow-up screen or
 * toggles it in a capped multi-selection. The helper classes read and write these package-private
 * fields directly. Submitting either returns the list to the caller or opens the journal publisher
 * and waits for its result.
 */
package com.meltavex.photo.android.ui.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.camera.CameraActivity;
import com.meltavex.photo.android.ui.filter.FilterProcessService;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.publisher.journal.JournalPublisherScollEndActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.SharedPrefHelper;
import com.meltavex.photo.android.utils.img.ImageLoaderManager;
import com.meltavex.photo.android.utils.img.ImageUtil;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the size of displayItems after the latest load. Above 20 it enables pausing image
     * loads during flings, and zero shows the empty view.
     */
    int count;
    Activity mActivity;
    /**
     * Read by the camera cell, the camera button and single-pick taps. 0 opens PhotoEditActivity,
     * 1 NewCropRectImgActivity, 2 NewCropRoundImgActivity and 3 MovieCropRectImgActivity; any
     * other value returns the selection directly.
     */
    int startMethod = -1; // 负数代表非单个图片的启动
    /**
     * loadListener shows this dialog while a load runs. Both dialogs are dismissed in onDestroy.
     */
    ProgressDialog loadingDialog;
    private ProgressDialog processingDialog;
    View albumAnchor;
    private ImageView backButton;
    TextView albumTitle;
    ImageView albumArrow;
    GridView photoGrid;
    RelativeLayout bottomBar;
    private LinearLayout albumPopupView;
    PopupWindow albumPopup;
    ListView albumList;
    RelativeLayout emptyView;

    /**
     * The launch or restored argument bundle itself. Submitting and single-pick returns add
     * photo_info_list to it and send it back as the result.
     */
    Bundle extras;

    ImageWorker imageWorker;
    GalleryActivity$GalleryAdapter galleryAdapter; // 相册预览的适配器
    ArrayList albums = new ArrayList(); // 存储所有的相册，此列表不包含第一项“全部照片”
    /**
     * Each album list the loader reports is appended here in order. This list serves as the
     * all-photos selection.
     */
    ArrayList allAlbumIds = new ArrayList(); // 存储所有的相册albumId列表
    GalleryActivity$AlbumAdapter albumAdapter = new GalleryActivity$AlbumAdapter(this); // 用于相册浏览的适配器

    /**
     * Loaded from preferences in onCreate. An empty saved list is filled with every album id after
     * a load that reports albums.
     */
    ArrayList selectedAlbumIds; // 当前显示的相册列表albumId
    /**
     * Not null after readArguments. Membership is matched by photo id through
     * ImageUtil.indexOfPhoto.
     */
    ArrayList selectedPhotos; // 存储已选中的照片
    /**
     * Stays the same instance for the activity's lifetime; loadListener clears and refills it.
     */
    LinkedList displayItems = new LinkedList(); // 用于存储所有需要显示的图片项
    /**
     * Side of a square grid cell in pixels: a third of the screen's short side after four 2dp
     * gaps. For example, 1080 px at density 3 gives (1080 - 4 * 6) / 3 = 352.
     */
    int itemSize; // 每项的尺寸

    /**
     * Written only by updateSelectionUi and read by checkable cells before adding a photo.
     */
    boolean canAddMore = true; // 判断是否可以继续添加图片，以限制添加超过最大数量的图片
    /**
     * The default cap, replaced by max_photo_num in readArguments or set to 16 by publish style 2.
     */
    int maxPhotoNum = 9;
    /**
     * Set when a submit starts and cleared by submitSelection, so a second tap in the meantime
     * only shows a wait toast.
     */
    AtomicBoolean submitting = new AtomicBoolean(false); // 防止反复点击确定按钮

    int galleryMode; // 判断当前页面所处的模式(1:单个发送、2:批量发送)
    boolean singleToMultiEnabled; //单个模式时，是否允许改成批量模式

    String tagName; // 此参数用于单照片模式，图片切割处理完后，向界面返回值所用

    private View journalOptionBar;
    private TextView selectionCountLabel;
    private TextView selectionCountText;
    private TextView confirmCountText;
    RadioButton radioMode1;
    RadioButton radioMode2;
    RadioButton radioMode3;
    View confirmButton;
    ImageButton cameraButton;

    private boolean showJournalCheck = false;

    private GalleryActivity$MediaReceiver mediaReceiver; // 媒体扫描结果广播接收器
    /**
     * 0 by default. The radio buttons set 1 to 3, and 2 makes submitSelection open the journal
     * publisher instead of returning a result.
     */
    int publishStyle = 0; // 发表状态

    int startFrom = 0; // 记录场景是从主页启动的还是正常启动，0为正常启动，1为主页启动

    /**
     * Starts the picker without a result. A null extras bundle leaves the intent without extras,
     * and readArguments then uses its defaults.
     */
    public static void launch(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // Slides the picker in from the bottom; finish plays the matching slide out.
        activity.overridePendingTransition(R.anim.anim_bottom_in, 0);
    }

    public static void launchForResult(Activity activity, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.anim_bottom_in, 0);
    }

    /**
     * 单图片选择器
     */
    public static void launchSingleMode(Activity activity, int startMethods, boolean multi, int radioMode, boolean withJournalCheck, int startFrom) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        Bundle extras = new Bundle();
        // Forces single-pick with a cap of 1, turns off long-press switching, and sets startMethod
        // 0 so a tapped photo opens PhotoEditActivity. It also shows the journal option bar, and
        // the picker starts without a result.
        extras.putInt("max_photo_num", 1);
        extras.putBoolean("gallery_mode_single_2_multi_enable", false);
        extras.putInt("start_methods", 0);
        extras.putInt("start_from", startFrom);
        extras.putBoolean("show_bottom_check_journal", true);
        intent.putExtras(extras);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_bottom_in, 0);
    }

    /**
     * Works like launchForResult but delivers the result to the fragment, so
     * fragment.getActivity() must be non-null.
     */
    public static void launchForResultFromFragment(Fragment fragment, int requestCode, Bundle extras) {
        Intent intent = new Intent(fragment.getActivity(), GalleryActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.anim_bottom_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_bottom_out);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles results from screens started here. 200 and 201 return a replacement selection in
        // photo_info_list, 13 and 14 come from the camera and crop screens, and 16 comes from the
        // journal publisher.
        switch (requestCode) {
            case 200:
            case 201:
                Bundle extras = intent.getExtras();
                int selectedPhotoCount = extras.getInt("selected_photo_count");
                ArrayList result = extras.getParcelableArrayList("photo_info_list");
                // The returned list is taken only when its size matches selected_photo_count. For
                // example, a count of 3 with 3 entries replaces selectedPhotos, and any mismatch
                // keeps the current list.
                if (selectedPhotoCount == result.size()) {
                    selectedPhotos = result;
                    if (resultCode == RESULT_OK) {
                        // RESULT_OK submits at once through the bottom bar's click handler, while
                        // a cancel only redraws the grid with the replaced list.
                        bottomBar.performClick();
                    } else if (resultCode == RESULT_CANCELED) {
                        galleryAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    // The child's intent is passed straight through as this picker's result.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 14:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 16:
                // After the journal publisher returns, the selection is emptied and the counters
                // reset, whatever the result code.
                selectedPhotos.clear();
                updateSelectionUi(0);
                if (galleryAdapter != null) {
                    galleryAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Result code 1000 closes the picker for any request code, after the switch above has run.
        if (resultCode == 1000) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the same launch rules as the camera cell in GalleryAdapter.
        if (v == cameraButton) {
            Intent intent = new Intent(this, CameraActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("start_methods", startMethod);
            bundle.putString("tagName", tagName);

            if (startMethod == 2) {
                intent.putExtras(bundle);
                startActivityForResult(intent, 14);
            } else if (startMethod == 1 || startMethod == 0) {
                intent.putExtras(bundle);
                startActivityForResult(intent, 13);
            } else {
                intent.putExtras(bundle);
                startActivityForResult(intent, 13);
            }
        } else if (v == confirmButton) {
            if (!MultiImageManager.isAvailable()){
                Methods.showToast(getString(R.string.media_insufficient_storage), false);
                finish();
            }
            // Blocks a second submit while one is in progress; submitSelection clears the flag.
            if (submitting.get()) {
                Methods.showResourceToastIfNotEmpty(R.string.wait, false);
                return;
            }
            submitting.set(true);
            // The memory caches are emptied before ImageUtil.preparePhotos works on the selection.
            RecyclingImageLoader.clearMemoryCache();
            ImageLoaderManager.getDefaultImageLoader().clearMemoryCache();
            System.gc();
            ImageUtil.preparePhotos(selectedPhotos);
            submitSelection();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallery_layout);

        if (savedInstanceState != null) {
            // Restored state keeps the launch arguments under gallery_extras. The saved selection
            // is copied into that bundle before readArguments, so it replaces the list the bundle
            // was launched with.
            Bundle savedExtras = savedInstanceState.getBundle("gallery_extras");
            if (savedExtras != null) {
                savedExtras.putParcelableArrayList("photo_info_list", savedInstanceState.getParcelableArrayList("photo_info_list"));
                readArguments(savedExtras);
                // These three settings can change at runtime, so their saved values override the
                // ones in the restored arguments.
                publishStyle = savedInstanceState.getInt("PublishStyle", publishStyle);
                maxPhotoNum = savedInstanceState.getInt("max_photo_num", maxPhotoNum);
                galleryMode = savedInstanceState.getInt("gallery_mode", galleryMode);
            } else {
                // Without gallery_extras, the saved state bundle itself is read as the arguments.
                readArguments(savedInstanceState);
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // A launch without extras passes null, and readArguments turns that into defaults
                // and an empty extras bundle.
                readArguments(intent.getExtras());
            }
        }

        mActivity = this;

        // 从preferences中读取用户选择的相册列表
        selectedAlbumIds = SharedPrefHelper.getStringList("selected_album_ids");

        // 计算每项的尺寸
        itemSize = (AppInfo.screenShortSide - Methods.dpToPixels(2) * 4) / 3;

        imageWorker = new ImageWorker();

        albumAnchor = findViewById(R.id.gallery_album_name_anchor);
        backButton = (ImageView) findViewById(R.id.gallery_back);
        albumTitle = (TextView) findViewById(R.id.gallery_album_name);
        // The title starts from the last album name saved by saveSelectedAlbum, with a fixed
        // default when none is saved.
        albumTitle.setText(SharedPrefHelper.getString2("selected_album_name", "\u5168\u90e8\u56fe\u7247"));
        albumArrow = (ImageView) findViewById(R.id.gallery_album_arrow);
        photoGrid = (GridView) findViewById(R.id.gallery_grid);
        emptyView = (RelativeLayout) findViewById(R.id.gallery_empty);
        cameraButton = (ImageButton) findViewById(R.id.camera_button);
        confirmButton = findViewById(R.id.lay_send_photo);
        confirmCountText = (TextView) findViewById(R.id.bottom_confirm_text);

        cameraButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        journalOptionBar = findViewById(R.id.journal_popup_bar);
        radioMode1 = (RadioButton) findViewById(R.id.radio_mode_1);
        radioMode2 = (RadioButton) findViewById(R.id.radio_mode_2);
        radioMode3 = (RadioButton) findViewById(R.id.radio_mode_3);

        // showJournalCheck comes from readArguments. radioMode1 is checked here before its
        // listener is attached below, so this check does not change publishStyle.
        if (showJournalCheck) {
            journalOptionBar.setVisibility(View.VISIBLE);
            radioMode1.setChecked(true);
        } else {
            journalOptionBar.setVisibility(View.GONE);
        }

        bottomBar = (RelativeLayout) findViewById(R.id.gallery_bottom);

        selectionCountText = (TextView) findViewById(R.id.select_text_count);
        selectionCountLabel = (TextView) findViewById(R.id.tv_select_ok);

        // Mode 2 shows the confirm button and hides the camera button; mode 1 does the reverse.
        if (galleryMode == 2) {
            bottomBar.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);
        }

        // Publish style 2 hides the camera button but keeps its space.
        if (publishStyle == 2) {
            cameraButton.setVisibility(View.INVISIBLE);
        }

        /**
         * 不显示底部
         */
        bottomBar.setVisibility(View.GONE);

        albumPopupView = (LinearLayout) View.inflate(this, R.layout.photo_gallery_album_list_layout, null);
        albumList = (ListView) albumPopupView.findViewById(R.id.gallery_album_list);
        albumPopup = new PopupWindow(albumPopupView);
        albumPopup.setWidth(AppInfo.screenShortSide);

        String systemVersion = android.os.Build.VERSION.RELEASE;
        String phoneBrand = android.os.Build.MANUFACTURER;
        String phone_version_incremental = Build.VERSION.INCREMENTAL;
        String phone_version_display = Build.DISPLAY;
        // Looks for a marker string in Build.VERSION.INCREMENTAL, or in Build.DISPLAY when that is
        // empty. On a match, the popup leaves three status-bar heights free instead of one.
        boolean isMeizu = !TextUtils.isEmpty(phone_version_incremental) ? phone_version_incremental.contains("Flyme_OS") : phone_version_display.contains("Flyme OS");
        if (isMeizu) {
            albumPopup.setHeight(AppInfo.screenLongSide - (int) getResources().getDimension(R.dimen.photo_gallery_bottom_bar_height) - AppInfo.statusBarHeight * 3);
        } else {
            // The height is the screen's long side minus the bottom bar dimension and the status
            // bar allowance, e.g. 1920 - 144 - 72 = 1704 px.
            albumPopup.setHeight(AppInfo.screenLongSide - (int) getResources().getDimension(R.dimen.photo_gallery_bottom_bar_height) - AppInfo.statusBarHeight);
        }

        albumPopup.setOutsideTouchable(true);

        processingDialog = new ProgressDialog(this);
        processingDialog
                .setMessage(getResources().getString(R.string.processing));
        // Neither dialog can be cancelled by the user; only the code dismisses them.
        processingDialog.setCancelable(false);
        processingDialog.setIndeterminate(true);

        loadingDialog = new ProgressDialog(this);
        loadingDialog
                .setMessage(getResources().getString(R.string.loading));
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);

        // 注册媒体扫描完成及存储卡弹出的action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media scanner and eject broadcasts carry a file data URI, so the filter needs the file
        // scheme to match them.
        intentFilter.addDataScheme("file");

        mediaReceiver = new GalleryActivity$MediaReceiver(this);
        registerReceiver(mediaReceiver, intentFilter);

        // 注册发表成功后，关闭图片选择界面的receiver
        registerReceiver(finishReceiver, new IntentFilter("com.meltavex.photo.android.publish_journal_success"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first closes an open album popup. Otherwise it cancels the
                // picker, and it also opens HomepageActivity when startFrom is 1 and settingTools
                // reports a login.
                if (albumPopup.isShowing()) {
                    albumPopup.dismiss();
                    albumArrow.setImageResource(R.drawable.toolbar_arrow_down_gray);
                } else {
                    if (selectedPhotos.size() > 0) {
                        setResult(RESULT_CANCELED);

                        SettingManagerChannal settingTools = new SettingManagerChannal();
                        if (startFrom == 1 && settingTools.isHasLogin()) {
                            Intent intent = new Intent(mActivity, HomepageActivity.class);
                            mActivity.startActivity(intent);
                        }

                        finish();
                    } else {
                        setResult(RESULT_CANCELED);

                        SettingManagerChannal settingTools = new SettingManagerChannal();
                        if (startFrom == 1 && settingTools.isHasLogin()) {
                            Intent intent = new Intent(mActivity, HomepageActivity.class);
                            mActivity.startActivity(intent);
                        }

                        finish();
                    }
                }
            }
        });

        albumTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the popup requires a non-empty album list. The adapter is attached on
                // the first open, and later opens reuse it.
                if (!albumPopup.isShowing()) {
                    if (albums != null && albums.size() > 0) {
                        if (albumList.getAdapter() == null) {
                            albumList.setAdapter(albumAdapter);
                            albumAdapter.notifyDataSetChanged();

                            int adapterHeight = albumAdapter.getCount() * (Methods.dpToPixels(75));
                        }
                        albumPopup.showAsDropDown(albumAnchor);
                        albumArrow.setImageResource(R.drawable.toolbar_arrow_up_gray);
                    } else {
                        Methods.showToastResource(R.string.gallery_load_fail);
                    }
                } else {
                    albumPopup.dismiss();
                    albumArrow.setImageResource(R.drawable.toolbar_arrow_down_gray);
                }
            }
        });

        albumArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow uses the same toggle as the title.
                albumTitle.performClick();
            }
        });

        galleryAdapter = new GalleryActivity$GalleryAdapter(this, new GalleryActivity$SelectPictureCallback() {
            @Override
            public final void onPhotoCountChanged(int currentSelectedCount) {
                // postSelectionCount moves the counter update onto the UI thread.
                postSelectionCount(currentSelectedCount);
            }
        });

        photoGrid.setAdapter(galleryAdapter);

        photoGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handled = false;

                // While the popup is showing, a touch on the grid only closes the popup and is
                // consumed; otherwise the grid handles the touch normally.
                if (albumPopup.isShowing()) {
                    albumPopup.dismiss();
                    albumArrow.setImageResource(R.drawable.toolbar_arrow_down_gray);
                    handled = true;
                }

                return handled;
            }
        });

        photoGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (galleryAdapter != null) {
                    // With more than 20 items, image work pauses only during a fling and resumes
                    // on touch scrolling or idle. Smaller grids never pause.
                    if (count > 20) {
                        switch (scrollState) {
                            case OnScrollListener.SCROLL_STATE_IDLE:
                                imageWorker.setPauseWork(false);
                                break;
                            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                imageWorker.setPauseWork(false);
                                break;
                            case OnScrollListener.SCROLL_STATE_FLING:
                                imageWorker.setPauseWork(true);
                                break;
                            default:
                                break;
                        }
                    } else {
                        imageWorker.setPauseWork(false);
                    }
                }
            }
        });

        // Uses the same submit path as the confirm button.
        bottomBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!MultiImageManager.isAvailable()){
                    Methods.showToast(getString(R.string.media_insufficient_storage), false);
                    finish();
                }

                if (submitting.get()) {
                    Methods.showResourceToastIfNotEmpty(R.string.wait, false);
                    return;
                }
                submitting.set(true);

                RecyclingImageLoader.clearMemoryCache();
                ImageLoaderManager.getDefaultImageLoader().clearMemoryCache();
                System.gc();
                ImageUtil.preparePhotos(selectedPhotos);
                submitSelection();
            }
        });

        // Each radio button gets its own listener bound to that button, so the listener can tell
        // which style was chosen.
        radioMode1.setOnCheckedChangeListener(new GalleryActivity$RadioCheckedChangeListener(this,
                radioMode1));
        radioMode2.setOnCheckedChangeListener(new GalleryActivity$RadioCheckedChangeListener(this,
                radioMode2));
        radioMode3.setOnCheckedChangeListener(new GalleryActivity$RadioCheckedChangeListener(this,
                radioMode3));

        LoadImageGalleryTask gTask = new LoadImageGalleryTask();
        // The first load covers the albums saved in preferences and also receives selectedPhotos.
        // Its results arrive in loadListener.
        gTask.setAlbumIds(2, selectedAlbumIds);
        gTask.setSelectedPhotos(selectedPhotos);
        gTask.setListener(loadListener);
        gTask.execute(new Void[0]);

        // 启动编辑服务
        startService(new Intent(this, FilterProcessService.class));
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        // Dialogs are dismissed so no window outlives the activity, and both receivers registered
        // in onCreate are removed.
        if (processingDialog != null) {
            processingDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
        }

        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }

        // Stops the FilterProcessService started in onCreate.
        stopService(new Intent(this, FilterProcessService.class));

        RecyclingImageLoader.clearMemoryCache();
        System.gc();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The hardware back key runs the back button's click handler, so both follow one exit
        // path.
        if (keyCode == KeyEvent.KEYCODE_BACK && backButton != null) {
            backButton.performClick();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // While the screen is hidden, pausing is lifted and pending image work is told to exit
        // early. onResume turns early exit off again.
        if (imageWorker != null) {
            imageWorker.setPauseWork(false);
            imageWorker.setExitTasksEarly(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imageWorker != null) {
            imageWorker.setExitTasksEarly(false);
        }

        // Redraws after returning from other screens, which may have changed selectedPhotos.
        if (galleryAdapter != null) {
            galleryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the keys onCreate reads back: the selection, the argument bundle and the
        // three runtime settings.
        outState.putParcelableArrayList("photo_info_list", selectedPhotos);
        outState.putBundle("gallery_extras", extras);
        outState.putInt("PublishStyle", publishStyle);
        outState.putInt("max_photo_num", maxPhotoNum);
        outState.putInt("gallery_mode", galleryMode);
    }

    @Override
    protected void onStart() {
        // Refreshes the counters from the current selection each time the screen becomes visible.
        postSelectionCount(selectedPhotos.size());
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads the launch or restored arguments into fields and keeps the bundle as extras. The
     * defaults are publishStyle 0, a cap of 9 and mode 1.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            extras = args;
            publishStyle = args.getInt("PublishStyle", 0);
            // 已选中的照片信息列表
            selectedPhotos = args.getParcelableArrayList("photo_info_list");
            maxPhotoNum = args.getInt("max_photo_num", 9);
            galleryMode = args.getInt("gallery_mode", 1);
            boolean showCamera = args.getBoolean("show_camera", true);
            tagName = args.getString("tagName");
            showJournalCheck = args.getBoolean("show_bottom_check_journal",
                    false);

            // startMethod and startFrom change only when their keys are present, so otherwise they
            // keep their field defaults of -1 and 0.
            if (args.containsKey("start_methods")) {
                startMethod = args.getInt("start_methods");
            }

            if (args.containsKey("start_from")) {
                startFrom = args.getInt("start_from");
            }

            // Long-press switching defaults to on but is read only in mode 1. In other modes
            // singleToMultiEnabled keeps its default of false.
            if (galleryMode == 1) {
                singleToMultiEnabled = args.getBoolean(
                        "gallery_mode_single_2_multi_enable", true);
            } else {
                args.getBoolean("exit_multi_mode", true);
            }
        } else {
            extras = new Bundle();
        }

        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            int businessId;
            // Each photoId must be a decimal string, because Integer.parseInt throws otherwise. An
            // id of -1 is looked up again by file path through MultiImageManager.queryMediaId and
            // written back as a string.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                businessId = Integer.parseInt(((PhotoInfoModel) selectedPhotos.get(i)).photoId);
                // businessId为-1时重新查询
                if (businessId == -1) {
                    businessId = MultiImageManager.queryMediaId(
                            this,
                            ((PhotoInfoModel) selectedPhotos.get(i)).filePath);
                }
                ((PhotoInfoModel) selectedPhotos.get(i)).photoId = String.valueOf(businessId);
            }
        } else {
            // An absent or empty list becomes a new empty list, so selectedPhotos is non-null
            // after this method.
            selectedPhotos = new ArrayList();
        }
    }

    /**
     * Closes the picker when the publish success broadcast registered in onCreate arrives. The
     * field initializer runs before onCreate, so the receiver already exists when it is
     * registered.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 当多图批量上传成功时，关闭预览界面
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    };


    /**
     * Can be called from any thread. runOnUiThread runs the update at once when already on the UI
     * thread and posts it otherwise.
     */
    final void postSelectionCount(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                updateSelectionUi(count);
            }
        });
    }

    final void updateSelectionUi(final int count) {
        // Also recomputes canAddMore. With a cap of 9, a count of 8 still allows adding and 9 does
        // not, while zero always allows it.
        if (count > 0) {
            selectionCountLabel.setTextColor(Color.WHITE);
            selectionCountText.setText(count + "/" + maxPhotoNum);
            confirmCountText.setText("" + count);
            confirmCountText.setCompoundDrawablePadding(Methods.dpToPixels(5));
            confirmButton
                    .setBackgroundResource(R.drawable.send_button_bg_highlight);
            if (count < maxPhotoNum) {
                canAddMore = true;
            } else {
                canAddMore = false;
            }
        } else {
            selectionCountText.setText("0" + "/" + maxPhotoNum);
            confirmCountText.setText("");
            confirmCountText.setCompoundDrawablePadding(0);
            canAddMore = true;
            confirmButton.setBackgroundResource(R.color.gallery_confirm_disabled_bg);
        }
    }

    /**
     * Ends a submit started by the confirm button, the bottom bar or a 200/201 result. Every
     * branch clears submitting, so a later tap can submit again.
     */
    final void submitSelection() {
        if (selectedPhotos.size() > 0) {
            // Publish style 2 hands the list to JournalPublisherScollEndActivity with request 16
            // and keeps the picker open; onActivityResult then clears the selection.
            if (publishStyle == 2) {
                // 选完图片后，按相应的场景跳回到发表页面，启动发表图片流程
                JournalPublisherScollEndActivity.launchFromPhotos(GalleryActivity.this, 16, null, false, 2, selectedPhotos);
                submitting.set(false);
            } else {
                Intent intent = new Intent();
                // Other styles add the list to the argument bundle and return the whole bundle as
                // RESULT_OK.
                extras.putParcelableArrayList("photo_info_list", selectedPhotos);
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                submitting.set(false);
                finish();
            }
        } else {
            Toast.makeText(this, R.string.gallery_not_select_photo_warning, Toast.LENGTH_SHORT).show();
            submitting.set(false);
        }
    }

    // 查找相册在albums列表中的位置，找不到时返回-1
    int findAlbumIndex(String albumId) {
        // Entries with a null albumId are skipped, and the match uses equals.
        if (albums != null) {
            for (int i = 0; i < albums.size(); i++) {
                AlbumItem album = (AlbumItem) albums.get(i);
                if (album.albumId != null && album.albumId.equals(albumId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 切换显示的相册：移除旧相册的图片项，再载入新相册
    void switchAlbums(ArrayList newAlbumIds, ArrayList oldAlbumIds) {
        // Items of the old albums are removed through the iterator, which allows deletion from the
        // LinkedList while walking it. A null or empty old list removes nothing.
        if (oldAlbumIds != null && oldAlbumIds.size() > 0) {
            for (Iterator it = displayItems.iterator(); it.hasNext(); ) {
                if (oldAlbumIds.contains(((GalleryItem) it.next()).getAlbumId())) {
                    it.remove();
                }
            }
        }

        // Refreshes the counters; the selection itself is kept across album switches.
        postSelectionCount(selectedPhotos.size());

        if (newAlbumIds != null && newAlbumIds.size() > 0) {
            LoadImageGalleryTask task = new LoadImageGalleryTask();
            // This load's results reach loadListener, which merges them by date into what remains
            // of displayItems.
            task.setFirstLoad(false);
            task.setAlbumIds(2, newAlbumIds);
            task.setSelectedPhotos(selectedPhotos);
            task.setListener(loadListener);
            task.execute(new Void[0]);
        } else {
            // 没有需要载入的相册时，手动更新画面
            galleryAdapter.notifyDataSetChanged();
        }
    }

    // 更新标题并保存当前选中的相册，album为null时代表“全部照片”
    void saveSelectedAlbum(AlbumItem album) {
        // For all photos, the saved id list is allAlbumIds. Otherwise the caller must already have
        // assigned selectedAlbumIds, because that field is what gets saved.
        if (album == null) {
            String selectedAlbumName = getString(R.string.gallery_all_photo);
            albumTitle.setText(selectedAlbumName);
            SharedPrefHelper.saveString("selected_album_name", selectedAlbumName);
            SharedPrefHelper.saveStringList("selected_album_ids", allAlbumIds, true);
        } else {
            albumTitle.setText(album.albumName);
            SharedPrefHelper.saveString("selected_album_name", album.albumName);
            SharedPrefHelper.saveStringList("selected_album_ids", selectedAlbumIds, true);
        }
    }

    // 按图片是否被选中，更新选中序号和遮罩的显示
    void bindCheckState(GalleryActivity$ViewHolder holder, GalleryItem item) {
        // The badge number is the photo's position in selectedPhotos plus one, e.g. the third
        // selected photo shows 3.
        int index = ImageUtil.indexOfPhoto(String.valueOf(item.getId()), selectedPhotos);
        if (index >= 0) {
            Methods.dpToPixels(6);
            holder.checkOverlay.setVisibility(View.GONE);

            // In the selected case the image keeps its current layout params and the shadow reuses
            // them, so the shadow covers the same area as the image.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.photoImage.getLayoutParams();
            holder.badgeLayout.setVisibility(View.VISIBLE);
            holder.badgeText.setText("" + (index + 1));
            holder.shadowView.setLayoutParams(params);
            holder.shadowView.setVisibility(View.VISIBLE);

            holder.badgeText.setBackgroundResource(R.drawable.gallery_badge_selected);
        } else {
            holder.checkOverlay.setVisibility(View.GONE);
            holder.badgeLayout.setVisibility(View.GONE);
            holder.shadowView.setVisibility(View.GONE);

            // The unselected case restores the square itemSize with no margins and shows an empty
            // badge on its unselected background.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.photoImage.getLayoutParams();
            params.width = params.height = itemSize;
            params.setMargins(0, 0, 0, 0);

            holder.badgeText.setText("");
            holder.badgeLayout.setVisibility(View.VISIBLE);
            holder.badgeText.setBackgroundResource(R.drawable.gallery_badge_unselected);
        }
        // Requests a layout pass so the changed params take effect.
        holder.container.requestLayout();
    }

    LoadImageGalleryTask$LoadImageListener loadListener = new LoadImageGalleryTask$LoadImageListener() {
        @Override
        public final void onLoadStart() {
            // The dialog work is posted to the UI thread, and the dialog is shown only if it is
            // not already visible.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setMessage(getResources().getString(R.string.loading));
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            });
        }

        @Override
        public final void onLoadFinished(ArrayList albumItems, LinkedList photoItems) {
            Methods.logToPhotoLog("===onLoadFinished===");

            // A null or empty album list leaves albums, allAlbumIds and selectedAlbumIds as they
            // were.
            if (albumItems != null && albumItems.size() > 0) {
                albums = new ArrayList();
                albums.addAll(albumItems); // 将相册列表缓存起来
                AlbumItem album;
                // The loop body reads the next album, then the update clause appends its id, so
                // each reported album's id is added to allAlbumIds in order.
                for (Iterator iterator = albumItems.iterator(); iterator.hasNext(); allAlbumIds.add(album.albumId)) {
                    album = (AlbumItem) iterator.next();
                }
                if (selectedAlbumIds != null) {
                    // An empty saved selection means all albums, so it is filled with every id; a
                    // null list stays null.
                    if (selectedAlbumIds.size() == 0) {
                        selectedAlbumIds.addAll(allAlbumIds);
                    }
                }
            }

            // 新载入的照片列表
            LinkedList currentPhotoItems = new LinkedList();
            currentPhotoItems.addAll(photoItems);
            MultiImageManager.prepareItems(currentPhotoItems);

            // 将原有的列表和新的照片列表按拍摄时间合并为新的待显示列表
            LinkedList srcItems = new LinkedList();
            // Copies the current items so the merge reads a snapshot while displayItems is
            // rebuilt.
            srcItems.addAll(displayItems); // 原先已加载到displayItems中的项

            LinkedList newDisplayItems = srcItems;
            // An empty list on either side skips the merge. With no old items the new list is used
            // as is, and with no new items the old copy is used.
            if (srcItems == null || srcItems.size() == 0) { // 如果原列表为空的话，直接将新列表赋值为待显示列表
                newDisplayItems = currentPhotoItems;
            } else if (!(currentPhotoItems == null || currentPhotoItems.size() == 0)) {
                newDisplayItems = new LinkedList();

                int iSrc = 0, iToMerge = 0;
                while (iSrc < srcItems.size() && iToMerge < currentPhotoItems.size()) {
                    GalleryItem originItem = (GalleryItem) srcItems.get(iSrc);
                    GalleryItem toMergeItem = (GalleryItem) currentPhotoItems.get(iToMerge);

                    // Merges two lists that are ordered newest first by date taken, and on equal
                    // dates the existing item goes first. For example, old dates 9 and 5 with new
                    // dates 7 and 3 give 9, 7, 5, 3.
                    if (originItem.getDateTaken() >= toMergeItem.getDateTaken()) {
                        newDisplayItems.add(originItem);
                        ++iSrc;
                    } else {
                        newDisplayItems.add(toMergeItem);
                        ++iToMerge;
                    }
                }

                // 把其中没有遍历完的那个列表剩余部分加到newDisplayItems中
                if (iSrc == srcItems.size()) {
                    for (int i = iToMerge; i < currentPhotoItems.size(); ++i) {
                        newDisplayItems.add(currentPhotoItems.get(i));
                    }
                } else if (iToMerge == currentPhotoItems.size()) {
                    for (int i = iSrc; i < srcItems.size(); ++i) {
                        newDisplayItems.add(srcItems.get(i));
                    }
                }
            }

            // 将待显示的图片列表复制在全局的显示列表变量中
            displayItems.clear();
            // Refilled in place rather than replaced, so the field's list instance does not
            // change.
            displayItems.addAll(newDisplayItems);

            // 更新图片数量计数
            count = displayItems.size();
            Methods.logToPhotoLog("setThumbnailPaths end, current time is "
                    + System.currentTimeMillis() + ", count is " + count);

            // The view changes run on the UI thread. The loading dialog closes, and an empty
            // result shows emptyView instead of the grid.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (count <= 0) {
                        photoGrid.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        photoGrid.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        if (galleryAdapter != null) {
                            galleryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    };
}
