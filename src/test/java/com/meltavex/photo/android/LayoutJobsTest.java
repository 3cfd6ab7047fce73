package com.meltavex.photo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.film.ui.FilmSubtitlesEditActivity;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.setting.croputil.MovieCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.ui.SettingMainFragment;
import com.meltavex.photo.android.utils.SettingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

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

    @Test
    public void settingsRowsShowAndLogOutAsks() {
        SettingManager.getInstance().setThirdHasLogin(false); // a phone login: the account safety row shows
        Activity screen = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(
                RuntimeEnvironment.getApplication(), SettingMainFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        for (int row : new int[] {R.id.account_safety_item, R.id.comment_publisher_item, R.id.edit_profile_item,
                R.id.modify_pwd_item, R.id.clear_cache_item, R.id.pic_upload_type, R.id.advice_item, R.id.relate_ins,
                R.id.setting_save_pics, R.id.setting_msg_push, R.id.setting_bind_renren_weibo}) {
            shown(screen.findViewById(row));
        }
        shown(screen.findViewById(R.id.logoff_item)).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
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

    /** The editor as the gallery opens it, on its fine-tuning tab. */
    private static Activity editorTuning() throws Exception {
        Activity editor = Robolectric.buildActivity(PhotoEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoEditActivity.class).putExtra("photo_from", 202).putExtra("image_path", photo().getPath())).setup().get();
        shown(editor.findViewById(R.id.photo_edit_params_tab_layout)).performClick();
        return editor;
    }

    @Test
    public void editorSliderShowsAndConfirms() throws Exception {
        Activity editor = editorTuning();
        shown(((ViewGroup) editor.findViewById(R.id.params_list)).getChildAt(3)).performClick(); // brightness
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
        shown(editor.findViewById(R.id.iv_copper_xuanzhuang)).performClick();
        shown(editor.findViewById(R.id.copper_layout_commit_done)).performClick();
        Bitmap cropped = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image_origin_view)).getDrawable()).getBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight()); // the 1:1 crop window, out of the turned photo
        assertTrue(cropped.getWidth() > 0);
    }

    @Test
    public void cropperBarsShowAndConfirmReturnsTheCrop() throws Exception {
        Activity cropper = Robolectric.buildActivity(NewCropRectImgActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), NewCropRectImgActivity.class).putExtra("image_path", photo().getPath())
                .putExtra("start_methods", 3)).setup().get();
        shown(cropper.findViewById(R.id.back_button));
        shown(cropper.findViewById(R.id.rotate_image_btn)).performClick();
        shown(cropper.findViewById(R.id.confirm_button)).performClick();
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
}
