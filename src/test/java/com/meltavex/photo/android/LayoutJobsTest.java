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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.film.ui.FilmSubtitlesEditActivity;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.login.UserLoginFragment;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.publisher.journal.JournalPublisherScollEndActivity;
import com.meltavex.photo.android.ui.publisher.journal.JournalThirdPartyShareActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.ui.SettingMainFragment;
import com.meltavex.photo.android.utils.SettingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
        final Map<String, Object> row = new HashMap<String, Object>();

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

    @Test
    public void galleryPicksAPhotoAndConfirms() throws Exception {
        File photo = photo();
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
