package com.meltavex.photo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.camera.CameraActivity;
import com.meltavex.photo.android.ui.film.ui.FilmSubtitlesEditActivity;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.publisher.PublisherActivity;
import com.meltavex.photo.android.ui.setting.croputil.MovieCropRectImgActivity;
import com.meltavex.photo.android.ui.login.UserLoginFragment;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.publisher.journal.JournalPublisherScollEndActivity;
import com.meltavex.photo.android.ui.publisher.journal.JournalThirdPartyShareActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.ui.SettingAbortFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingBindRenrenAndWeiboFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditProfileFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingLikesTerminalFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingMainFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingModifyPwdFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingMsgPushFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingPicSaveFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingUploadPicTypeFragment;
import com.meltavex.photo.android.utils.ClickUtils;
import com.meltavex.photo.android.ui.thirdpart.ThirdPartyJobsTest;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.FeedApi;

/** Screens laid out at the start command's 720x1280: their controls lie inside the window with a size. */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsTest {

    /** Checks the view is shown whole inside the window, as a user sees it. */
    private static View shown(View view) {
        ShadowLooper.idleMainLooper();
        Rect seen = new Rect();
        assertTrue(view + " is not on screen", view.isShown()
                && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight()
                && seen.width() > 0 && seen.height() > 0 && seen.bottom <= 1280 && seen.right <= 720);
        return view;
    }

    /** The words a view shows, its own and its children's. */
    private static String words(View view) {
        String words = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words += words(((ViewGroup) view).getChildAt(i));
        }
        return words;
    }

    /** Checks the control is shown and carries a word or an image of its own (a container: one of its children does). */
    private static View labelled(View view) {
        assertTrue(view + " shows no word or image", says(shown(view)));
        return view;
    }

    private static boolean says(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (says(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsRowsShowAndLogOutAsks() {
        SettingManager.getInstance().setThirdHasLogin(false); // a phone login: the account safety row shows
        Activity screen = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(
                RuntimeEnvironment.getApplication(), SettingMainFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        shown(screen.findViewById(R.id.account_safety_item)); // the password row's group: no tap of its own
        Object[][] rows = {{R.id.edit_profile_item, SettingEditProfileFragment.class},
                {R.id.modify_pwd_item, SettingModifyPwdFragment.class},
                {R.id.setting_bind_renren_weibo, SettingBindRenrenAndWeiboFragment.class},
                {R.id.comment_publisher_item, SettingLikesTerminalFragment.class},
                {R.id.setting_msg_push, SettingMsgPushFragment.class}, {R.id.setting_save_pics, SettingPicSaveFragment.class},
                {R.id.pic_upload_type, SettingUploadPicTypeFragment.class}, {R.id.advice_item, SettingAbortFragment.class},
                {R.id.relate_ins, R.string.relate_ins_prompt}, {R.id.clear_cache_item, R.string.setting_clear_cache},
                {R.id.logoff_item, R.string.logout}};
        for (Object[] row : rows) {
            View item = shown(screen.findViewById((Integer) row[0]));
            assertTrue(item + " says nothing", !words(item).isEmpty() && item.getHeight() >= 48);
            JobTests.tap(item);
            if (row[1] instanceof Class) {
                assertEquals(((Class<?>) row[1]).getName(),
                        shadowOf(screen).getNextStartedActivity().getStringExtra("arg_fragment_class_name"));
            } else {
                Dialog asks = ShadowDialog.getLatestDialog();
                assertTrue(asks.isShowing() && words(asks.getWindow().getDecorView()).contains(screen.getString((Integer) row[1])));
                asks.dismiss();
            }
        }
        assertEquals("退出登录", ((TextView) screen.findViewById(R.id.logoff_item)).getText().toString());
    }

    private static File photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** The device's pictures as the media store lists them: one photo in one album. */
    public static class OnePhoto extends ContentProvider {
        public final Map<String, Object> row = new HashMap<String, Object>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Whether the pixel in the middle of the picture's row shows the colour (give or take a JPEG's error). */
    private static boolean shows(Bitmap picture, int y, int colour) {
        int p = picture.getPixel(picture.getWidth() / 2, y);
        return Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour)) < 60;
    }

    /** Counts the rows of the picture that show the colour. */
    private static int rows(Bitmap picture, int colour) {
        int rows = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            rows += shows(picture, y, colour) ? 1 : 0;
        }
        return rows;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the film crop's pixels are read
    public void galleryPicksAPhotoInEachModeAndTheFilmCropConfirms() throws Exception {
        File photo = photo();
        Bitmap bands = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888); // red over green
        bands.eraseColor(Color.RED);
        Canvas lower = new Canvas(bands);
        lower.clipRect(0, 15, 40, 30);
        lower.drawColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bands.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        OnePhoto store = new OnePhoto();
        store.row.putAll(Map.of("_id", 7, "_data", photo.getPath(), "bucket_id", "1", "bucket_display_name", "Camera",
                "datetaken", 1000L, "date_modified", 1L));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GalleryActivity.class).putExtra("gallery_mode", 2)).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        JobTests.await(() -> grid.getChildCount() == 1);
        shown(gallery.findViewById(R.id.gallery_grid));
        shown(grid.getChildAt(0)).findViewById(0).performClick(); // the cell's image carries its position as id
        shown(gallery.findViewById(R.id.lay_send_photo)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(photo.getPath(), ((PhotoInfoModel) shadowOf(gallery).getResultIntent()
                .getParcelableArrayListExtra("photo_info_list").get(0)).filePath);

        // as the home screen's publish button opens it: one photo, with the photo, journal and film modes
        Activity home = Robolectric.buildActivity(GalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GalleryActivity.class).putExtra("max_photo_num", 1).putExtra("start_methods", 0)
                .putExtra("show_bottom_check_journal", true)).setup().get();
        GridView photos = (GridView) home.findViewById(R.id.gallery_grid);
        JobTests.await(() -> photos.getChildCount() == 1);
        assertTrue(shown(photos.getChildAt(0)).getWidth() <= 720 / 3); // three photos a row
        for (int mode : new int[] {R.id.radio_mode_1, R.id.radio_mode_2, R.id.radio_mode_3}) {
            assertTrue(((RadioButton) shown(home.findViewById(mode))).getText().length() > 0);
        }
        shown(home.findViewById(R.id.radio_mode_3)).performClick(); // film
        shown(photos.getChildAt(0)).findViewById(0).performClick();
        Activity film = Robolectric.buildActivity(MovieCropRectImgActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        shown(film.findViewById(R.id.movie_crop_back));
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        film.getWindow().getDecorView().draw(new Canvas(screen));
        shown(film.findViewById(R.id.movie_crop_confirm)).performClick();
        // the crop keeps the window a user framed: as many red and green rows as show unshaded in it
        Bitmap kept = BitmapFactory.decodeFile(shadowOf(film).getNextStartedActivity().getStringExtra("image_path"));
        for (int colour : new int[] {Color.RED, Color.GREEN}) {
            assertEquals(rows(screen, colour), rows(kept, colour), 3);
        }
        assertTrue(shows(kept, 0, Color.RED) && shows(kept, kept.getHeight() - 1, Color.GREEN)); // the photo fills it
    }

    @Test
    public void galleryKeepsTheJournalsBatchPickWhenTheScreenTurns() throws Exception {
        File photo = photo();
        OnePhoto store = new OnePhoto();
        store.row.putAll(Map.of("_id", 7, "_data", photo.getPath(), "bucket_id", "1", "bucket_display_name", "Camera",
                "datetaken", 1000L, "date_modified", 1L));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        Bundle args = new Bundle(); // as the journal editor's add-photos button opens it
        args.putInt("gallery_mode", 2);
        args.putInt("max_photo_num", 15);
        args.putBoolean("exit_multi_mode", false);
        args.putBoolean("show_camera", false);
        ActivityController<GalleryActivity> turned = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtras(args)).setup();
        JobTests.await(() -> ((GridView) turned.get().findViewById(R.id.gallery_grid)).getChildCount() == 1);
        turned.recreate();
        Activity gallery = turned.get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        JobTests.await(() -> grid.getChildCount() == 1);
        shown(grid.getChildAt(0)).findViewById(0).performClick();
        shown(gallery.findViewById(R.id.lay_send_photo)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(photo.getPath(), ((PhotoInfoModel) shadowOf(gallery).getResultIntent()
                .getParcelableArrayListExtra("photo_info_list").get(0)).filePath);
    }

    /** The editor as the gallery opens it, on its fine-tuning tab. */
    private static Activity editorTuning() throws Exception {
        Activity editor = Robolectric.buildActivity(PhotoEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoEditActivity.class).putExtra("photo_from", 202).putExtra("image_path", photo().getPath())).setup().get();
        shown(editor.findViewById(R.id.photo_edit_params_tab_layout)).performClick();
        return editor;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tool's name is measured in the font it is drawn in
    public void editorSliderShowsAndConfirms() throws Exception {
        Activity editor = editorTuning();
        TextView brightness = (TextView) shown(((ViewGroup) editor.findViewById(R.id.params_list)).getChildAt(3));
        assertTrue("its name is cut", brightness.getLayout().getHeight()
                <= brightness.getHeight() - brightness.getCompoundPaddingTop() - brightness.getCompoundPaddingBottom());
        brightness.performClick();
        shown(((ViewGroup) editor.findViewById(R.id.start_point_seekbar_layout)).getChildAt(0));
        shown(editor.findViewById(R.id.effect_image_detail_change_done)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.image_detail_change_bar).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a photo that is not square, decoded as it is
    public void editorCropsAfterARotate() throws Exception {
        Activity editor = editorTuning();
        shown(((ViewGroup) editor.findViewById(R.id.params_list)).getChildAt(1)).performClick(); // crop
        for (int ratio : new int[] {R.id.rl_btn_copper_1_1_parent, R.id.iv_copper_mirror, R.id.copper_layout_canncel_done}) {
            labelled(editor.findViewById(ratio));
        }
        labelled(editor.findViewById(R.id.iv_copper_xuanzhuang)).performClick();
        labelled(editor.findViewById(R.id.copper_layout_commit_done)).performClick();
        Bitmap cropped = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image_origin_view)).getDrawable()).getBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight()); // the 1:1 crop window, out of the turned photo
        assertTrue(cropped.getWidth() > 0);
    }

    @Test
    public void cameraShutterTakesAPhotoIntoTheEditor() throws Exception {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        Bundle args = new Bundle(); // as the home screen's photo button opens the gallery
        args.putInt("max_photo_num", 1);
        args.putBoolean("gallery_mode_single_2_multi_enable", false);
        args.putInt("start_methods", 0);
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GalleryActivity.class).putExtras(args)).setup().get();
        JobTests.tap(gallery.findViewById(R.id.camera_button));
        Activity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        SurfaceView preview = (SurfaceView) camera.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(preview).getFakeSurfaceHolder()
                .getCallbacks())) {
            callback.surfaceCreated(preview.getHolder()); // the platform hands the preview its surface
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the preview starts 200 ms later
        for (int control : new int[] {R.id.close, R.id.flash_button, R.id.level_button, R.id.timer_button}) {
            labelled(camera.findViewById(control));
        }
        JobTests.tap(labelled(camera.findViewById(R.id.shutter)));
        Intent editor = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(new File(editor.getStringExtra("image_path")).isFile());
    }

    @Test
    public void cameraFocusesWhereThePreviewIsTapped() throws Exception {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90; // a phone's back sensor, mounted sideways
        ShadowCamera.addCameraInfo(0, back);
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().visible().get();
        SurfaceView preview = (SurfaceView) camera.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(preview).getFakeSurfaceHolder()
                .getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Field managerField = CameraActivity.class.getDeclaredField("cameraManager");
        managerField.setAccessible(true);
        Object manager = managerField.get(camera);
        Field cameraField = manager.getClass().getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera device = (Camera) cameraField.get(manager);
        Camera.Parameters parameters = device.getParameters();
        shadowOf(parameters).setMaxNumFocusAreas(1);
        device.setParameters(parameters);

        // a tap in the screen's upper left quarter: on this sensor that is its lower left quarter
        View previewLayout = camera.findViewById(R.id.preview_layout);
        assertTrue(JobTests.shown(camera.getWindow().getDecorView(), previewLayout));
        previewLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 180, 320, 0));
        previewLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 180, 320, 0));
        Rect focus = device.getParameters().getFocusAreas().get(0).rect;
        assertTrue(focus.toShortString(), Math.abs(focus.centerX() + 500) <= 2 && Math.abs(focus.centerY() - 500) <= 2);
    }

    @Test
    public void editorNextOpensThePublishScreen() throws Exception {
        SettingManager.getInstance().setHasLogin(true);
        File photo = photo();
        Activity editor = Robolectric.buildActivity(PhotoEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoEditActivity.class).putExtra("photo_from", 202).putExtra("image_path", photo.getPath())).setup().get();
        for (int control : new int[] {R.id.photo_edit_main_titlebar_back_btn, R.id.photo_edit_filter_tab_layout,
                R.id.photo_edit_photoframe_tab_layout, R.id.photo_edit_params_tab_layout}) {
            labelled(editor.findViewById(control));
        }
        View tile = ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.filter_list)).getChildAt(0)).getChildAt(3);
        labelled(tile.findViewById(R.id.cartoon_list_item_img_view)); // the filter's preview
        JobTests.tap(labelled(editor.findViewById(R.id.photo_edit_main_titlebar_next_btn)));
        JobTests.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent publish = shadowOf(editor).getNextStartedActivity();
        SettingManager.getInstance().setHasLogin(false);
        assertEquals(PublisherActivity.class.getName(), publish.getComponent().getClassName());
        PhotoInfoModel saved = (PhotoInfoModel) publish.getParcelableArrayListExtra("photo_info_list").get(0);
        assertTrue(new File(saved.filePath).isFile());
    }

    @Test
    public void cropperBarsShowAndConfirmReturnsTheCrop() throws Exception {
        Activity cropper = Robolectric.buildActivity(NewCropRectImgActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), NewCropRectImgActivity.class).putExtra("image_path", photo().getPath())
                .putExtra("start_methods", 3)).setup().get();
        labelled(cropper.findViewById(R.id.back_button));
        shown(cropper.findViewById(R.id.rotate_image_btn)).performClick();
        labelled(cropper.findViewById(R.id.confirm_button)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(new File(shadowOf(cropper).getResultIntent().getStringExtra("file_path")).isFile());
    }

    @Test
    public void subtitleButtonsAct() throws Exception {
        ApiServer server = ApiServer.start(); // the screen asks for sample subtitles as it opens
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        Activity subtitles = Robolectric.buildActivity(FilmSubtitlesEditActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), FilmSubtitlesEditActivity.class).putExtra("value_chinese_subtitle", "你好")
                .putExtra("value_forign_subtitle", "hello")).setup().get();
        shown(subtitles.findViewById(R.id.film_subtitle_chinese_text_clear)).performClick();
        shown(subtitles.findViewById(R.id.film_subtitle_edit_finish_btn)).performClick();
        Intent result = shadowOf(subtitles).getResultIntent();
        assertEquals("|hello", result.getStringExtra("value_chinese_subtitle") + "|" + result.getStringExtra("value_forign_subtitle"));
        server.stop();
    }

    @Test
    public void shareDialogTargetsShowAndShare() throws Exception {
        ApiServer server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        SettingManager.getInstance().setWeixinServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        ThirdPartyJobsTest.resetStatics(WeixinThirdManager.class, "instance", "api"); // it keeps an earlier test's context
        FeedApi.Feed feed;
        synchronized (server) {
            ApiServer.User bob = server.addUser("13800000002", ApiServer.md5("secret2"), "bob");
            feed = server.feed.addFeed(bob, FeedApi.TYPE_PHOTO, "", "sunset at the pier",
                    List.of(new FeedApi.Photo(server.getBaseUrl() + "/p/1.jpg", 640, 480)));
            UserInfo.getInstance().updateFromJson(server.openSession(server.addUser("13800000001",
                    ApiServer.md5("secret1"), "alice")));
        }
        FeedTerminalSlidingActivity.startInNewTask(RuntimeEnvironment.getApplication(), "照片",
                new ArrayList<Long>(List.of(feed.id)), 0, 0, false);
        Activity detail = Robolectric.buildActivity(FeedTerminalSlidingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        JobTests.await(() -> detail.findViewById(R.id.feeds_detail_description_view) != null);
        View share = detail.findViewById(R.id.feeds_detail_share_btn);
        assertTrue(JobTests.shown(detail.getWindow().getDecorView(), share));
        JobTests.tap(share);
        Dialog targets = ShadowDialog.getLatestDialog();
        View weixin = targets.findViewById(R.id.dialog_share_to_icon_3);
        ShadowLooper.idleMainLooper(); // the dialog's window lays itself out
        assertTrue(weixin.getWidth() + " px wide", weixin.getWidth() >= 48 * weixin.getResources().getDisplayMetrics().density);
        JobTests.tap(weixin);
        // the share goes to WeChat (first its sign-in, as this user has not bound it)
        ThirdPartyJobsTest.awaitStarted(ThirdPartyJobsTest.component(WXEntryActivity.class, null));
        server.stop();
    }

    /** The API replacement with alice, logged in through the login screen. */
    private static ApiServer loggedIn() throws Exception {
        ApiServer server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        synchronized (server) {
            server.addUser("13800000001", ApiServer.md5("secret1"), "alice");
        }
        Activity login = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(
                RuntimeEnvironment.getApplication(), UserLoginFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        ((EditText) login.findViewById(R.id.ulgf_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ulgf_password)).setText("secret1");
        login.findViewById(R.id.ulgf_login).performClick();
        JobTests.await(() -> shadowOf(login).peekNextStartedActivity() != null); // home opens once logged in
        return server;
    }

    private static PhotoInfoModel picked(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new PhotoInfoModel(-1, file.getPath());
    }

    /** The journal editor as the gallery opens it with three picked photos, titled, its cover cropped from the first. */
    private static Activity journalEditor(String title) throws Exception {
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>(List.of(picked("cover.jpg", 40, 30),
                picked("wide.jpg", 60, 30), picked("tall.jpg", 30, 60)));
        Activity editor = Robolectric.buildActivity(JournalPublisherScollEndActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), JournalPublisherScollEndActivity.class).putParcelableArrayListExtra("photo_info_list", photos))
                .setup().get();
        ((EditText) shown(editor.findViewById(R.id.title_et))).setText(title);
        // the cover's menu crops the first photo into the cover
        shown(editor.findViewById(R.id.cover_above_iv)).performClick();
        shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tailor_cover_iv)).performClick();
        Intent crop = shadowOf(editor).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(NewCropRectImgActivity.class, crop).setup().get();
        shown(cropper.findViewById(R.id.confirm_button)).performClick();
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
        return editor;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photos are read, cropped and uploaded as they are
    public void journalPublishedFromTheEditor() throws Exception {
        ApiServer server = loggedIn();
        // the server numbers feeds in turn: the journal comes after this one
        long before = server.feed.addFeed(server.findUserByPhone("13800000001"), FeedApi.TYPE_PHOTO, "", "", null).id;
        Activity editor = journalEditor("harbour walk");
        // a text after the first photo: the insert place under its row, then "add text"
        ListView items = (ListView) editor.findViewById(R.id.journal_lv);
        shown(items.getChildAt(items.getHeaderViewsCount() + 1).findViewById(R.id.journal_diver)).performClick();
        shown(editor.findViewById(R.id.txt_add_string)).performClick();
        shown(items);
        View textRow = items.getChildAt(items.getHeaderViewsCount() + 2 - items.getFirstVisiblePosition()); // after the photo
        ((EditText) shown(textRow.findViewById(R.id.article_edit))).setText("the boats came in");
        shown(editor.findViewById(R.id.journal_publish_tv)).performClick();
        JobTests.await(() -> server.feed.findFeed(before + 1) != null);
        FeedApi.Feed journal = server.feed.findFeed(before + 1);
        assertEquals("harbour walk", journal.title);
        assertEquals(3, journal.photos.size()); // the cover, then the two photos
        List<FeedApi.Item> posted = journal.items;
        assertEquals(3, posted.size());
        assertTrue(posted.get(0).photo.width > posted.get(0).photo.height); // the wide photo
        assertEquals("the boats came in", posted.get(1).content);
        assertTrue(posted.get(2).photo.width < posted.get(2).photo.height); // the tall one
        server.stop();
    }

    @Test
    public void journalShareScreenOpensForAGuestsJournal() throws Exception {
        SettingManager.getInstance().setHasLogin(false); // a guest publishes through the share screen first
        Activity editor = journalEditor("harbour walk");
        shown(editor.findViewById(R.id.journal_publish_tv)).performClick();
        Activity share = Robolectric.buildActivity(JournalThirdPartyShareActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        assertEquals("harbour walk", ((TextView) shown(share.findViewById(R.id.third_party_share_title))).getText().toString());
    }

    /** alice's journal in the viewer, opened as its card opens it. */
    private static Activity journalViewer(FeedApi.Feed journal) throws Exception {
        Bundle args = new Bundle();
        args.putLong("journal_id", journal.id);
        Activity viewer = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(
                RuntimeEnvironment.getApplication(), JournalFeedViewerFragment.class, args, TerminalActivity.class)
                .getIntent()).setup().get();
        JobTests.await(() -> journal.title.contentEquals(((TextView) viewer.findViewById(R.id.title)).getText()));
        return viewer;
    }

    private static FeedApi.Feed journal(ApiServer server) {
        return server.feed.addFeed(server.findUserByPhone("13800000001"), FeedApi.TYPE_JOURNAL, "Old notes", "to be deleted",
                List.of(new FeedApi.Photo(server.getBaseUrl() + "/p/4.jpg", 640, 480)));
    }

    @Test
    public void journalViewerGoesBack() throws Exception {
        ApiServer server = loggedIn();
        Activity viewer = journalViewer(journal(server));
        shown(viewer.findViewById(R.id.back_btn)).performClick();
        assertTrue(viewer.isFinishing());
        server.stop();
    }

    @Test
    public void journalViewerDeletesBehindMore() throws Exception {
        ApiServer server = loggedIn();
        FeedApi.Feed journal = journal(server);
        Activity viewer = journalViewer(journal);
        TextView more = (TextView) shown(viewer.findViewById(R.id.more_btn));
        assertEquals(viewer.getString(R.string.journal_viewer_more), more.getText().toString());
        more.performClick();
        shown(ShadowDialog.getLatestDialog().findViewById(R.id.button_negative)).performClick(); // delete
        JobTests.await(() -> server.feed.findFeed(journal.id) == null);
        JobTests.await(viewer::isFinishing);
        server.stop();
    }
}
