package com.meltavex.photo.android.ui.publisher;

import static com.meltavex.photo.android.JobTests.await;
import static com.meltavex.photo.android.JobTests.shown;
import static com.meltavex.photo.android.JobTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.LayoutJobsTest;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.thirdpart.ThirdPartyJobsTest;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.film.ui.FilmSubtitlesEditActivity;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.ui.login.UserLoginFragment;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.publisher.journal.JournalPublisherScollEndActivity;
import com.meltavex.photo.android.ui.queue.QueueCommend;
import com.meltavex.photo.android.ui.setting.croputil.MovieCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/** Publishing through the upload queue (a photo feed, a journal), from the screens to the API stand-in's feed store. */
@RunWith(RobolectricTestRunner.class)
public class PublishingJobsTest {
    private Application app;
    private ApiServer server;
    private ApiServer.User alice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        synchronized (server) {
            alice = server.addUser("13800000001", ApiServer.md5("secret1"), "alice");
        }
        Activity login = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, UserLoginFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        ((EditText) login.findViewById(R.id.ulgf_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ulgf_password)).setText("secret1");
        login.findViewById(R.id.ulgf_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private File photoFile() throws Exception {
        File file = new File(app.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** alice's home feed as the server lists it. */
    private String homeFeed() throws Exception {
        String session;
        synchronized (server) {
            session = server.openSession(alice).getString("session_key");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/feed/list").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("session_key=" + session + "&current_inbox_id=0").getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void publishAPhotoFeed() throws Exception {
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel(-1, photoFile().getPath()));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("photo_info_list", photos);
        extras.putString("tagName", "#sunset#");
        Activity publisher = Robolectric.buildActivity(PublisherActivity.class,
                new Intent(app, PublisherActivity.class).putExtras(extras)).setup().get();
        EditText description = (EditText) publisher.findViewById(R.id.publisher_description);
        assertEquals("#sunset# ", description.getText().toString());
        description.append("over the bay");

        publisher.findViewById(R.id.publisher_publish).performClick();
        // the photo goes up first, then the feed is posted with its id
        await(() -> {
            try {
                return homeFeed().contains("#sunset# over the bay");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, server.publish.uploads.size());
        await(() -> QueueCommend.getInstance().getQueueSize() == 0); // the queue drops its item once the post is answered
    }

    @Test
    public void publishAPhotoFeedWithItsSyncs() throws Exception {
        UserInfo.getInstance().setSinaId(""); // alice has bound neither network (the singleton outlives other tests)
        UserInfo.getInstance().setRenrenId("");
        ThirdPartyJobsTest.resetStatics(TencentThirdManager.class, "instance", "tencent", "mContext"); // an earlier test's QQ
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel(-1, photoFile().getPath()));
        PublisherActivity publisher = Robolectric.buildActivity(PublisherActivity.class,
                new Intent(app, PublisherActivity.class).putParcelableArrayListExtra("photo_info_list", photos)).setup().visible().get();
        PublisherFragment screen = (PublisherFragment) publisher.getSupportFragmentManager().findFragmentById(R.id.layout_act_1_container);
        // ticking Weibo, RR and QZone signs in to each and binds the account
        for (int id : new int[] {R.id.share_to_weibo_checkbox, R.id.share_to_renren_checkbox, R.id.share_to_qq_zone_checkbox}) {
            Rect r = new Rect();
            assertTrue(publisher.findViewById(id).getGlobalVisibleRect(r) && r.height() > 0);
            publisher.findViewById(id).performClick();
        }
        await(() -> screen.weiboAuthorized && screen.renrenAuthorized && screen.qzoneAuthorized);
        synchronized (server) {
            assertTrue(server.thirdParty.boundId(alice.id, "0") != null && server.thirdParty.boundId(alice.id, "2") != null);
        }
        publisher.findViewById(R.id.publisher_publish).performClick();
        // once posted, the feed is synced to RR (0) and Weibo (1)
        await(() -> {
            synchronized (server) {
                return server.publish.syncs.size() == 2;
            }
        });
        assertEquals(1, server.publish.syncs.get(0)[2] + server.publish.syncs.get(1)[2]);
        // and shared to QZone through QQ
        ThirdPartyJobsTest.awaitStarted(i -> Intent.ACTION_SEND.equals(i.getAction()));
    }

    @Test
    public void aCancelledWeiboSignInUnticksWeibo() throws Exception {
        PublisherActivity publisher = Robolectric.buildActivity(PublisherActivity.class,
                new Intent(app, PublisherActivity.class)).setup().visible().get();
        PublisherFragment screen = (PublisherFragment) publisher.getSupportFragmentManager().findFragmentById(R.id.layout_act_1_container);
        CheckBox weibo = (CheckBox) publisher.findViewById(R.id.share_to_weibo_checkbox);
        weibo.performClick();
        await(() -> screen.weiboAuthorized);
        publisher.onActivityResult(32973, -2, null); // Weibo's sign-in answers "cancelled"
        assertTrue(!weibo.isChecked() && !screen.weiboAuthorized);
    }

    @Test
    public void publishAJournal() throws Exception {
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel(-1, photoFile().getPath()));
        File second = new File(app.getCacheDir(), "second.jpg");
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(second)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photos.add(new PhotoInfoModel(-1, second.getPath()));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("photo_info_list", photos);
        Activity editor = Robolectric.buildActivity(JournalPublisherScollEndActivity.class,
                new Intent(app, JournalPublisherScollEndActivity.class).putExtras(extras)).setup().get();
        // the cover menu's crop entry: the first photo is cropped into the cover
        View crop = new View(editor);
        crop.setId(R.id.tailor_cover_iv);
        ((View.OnClickListener) editor).onClick(crop);
        Intent cropIntent = shadowOf(editor).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(NewCropRectImgActivity.class, cropIntent).setup().get();
        cropper.findViewById(R.id.confirm_button).performClick();
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
        ((EditText) editor.findViewById(R.id.journal_title_above_cover)).setText("harbour walk");

        editor.findViewById(R.id.journal_publish_tv).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> {
            try {
                return homeFeed().contains("harbour walk");
            } catch (Exception e) {
                return false;
            }
        });
        // the cover and the one photo item went up
        assertEquals(2, server.publish.uploads.size());
    }

    @Test
    public void aClosedJournalEditorLeavesTheQueuesListeners() throws Exception {
        Field field = QueueCommend.class.getDeclaredField("mRequestListeners"); // no plain view of the queue's listeners
        field.setAccessible(true);
        java.util.List<?> listeners = (java.util.List<?>) field.get(QueueCommend.getInstance());
        int before = listeners.size();
        Robolectric.buildActivity(JournalPublisherScollEndActivity.class,
                new Intent(app, JournalPublisherScollEndActivity.class)).setup().destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropReadsAPickedPhoto() throws Exception {
        Activity cropper = Robolectric.buildActivity(NewCropRectImgActivity.class,
                new Intent(app, NewCropRectImgActivity.class).putExtra("image_path", photoFile().getPath())).setup().get();
        assertFalse(cropper.isFinishing()); // it finishes when the photo can't be decoded
    }

    @Test
    public void filmSubtitleFromASampleAndItsTranslation() throws Exception {
        server.subtitle.addSample("日落", "Sunset");
        server.subtitle.addSample("海边", "By the sea");
        Activity editor = Robolectric.buildActivity(FilmSubtitlesEditActivity.class,
                new Intent(app, FilmSubtitlesEditActivity.class).putExtra("value_chinese_subtitle", "")
                        .putExtra("value_forign_subtitle", "")).setup().get();
        ListView samples = (ListView) editor.findViewById(R.id.lv_suggest_subtitle);
        await(() -> samples.getAdapter().getCount() == 2);
        View row = samples.getChildAt(0);
        String picked = ((TextView) row.findViewById(R.id.suggest_subtitle_text_view)).getText().toString();
        tap(row);
        EditText chinese = (EditText) editor.findViewById(R.id.et_subtitle_chinese);
        EditText foreign = (EditText) editor.findViewById(R.id.et_subtitle_foreign);
        assertEquals(picked, chinese.getText() + "\n" + foreign.getText());

        chinese.setText("晚安");
        tap(editor.findViewById(R.id.film_subtitle_translate));
        // The replacement makes no translation: the text comes back as given.
        await(() -> "晚安".contentEquals(foreign.getText()));
        tap(editor.findViewById(R.id.film_subtitle_edit_finish_btn));
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("晚安", result.getStringExtra("value_chinese_subtitle"));
        assertEquals("晚安", result.getStringExtra("value_forign_subtitle"));
    }

    @Test
    public void aFilmTagsUploadGoesThroughTheFilmCropToTheFeed() throws Exception {
        server.feed.setTagMode("老电影", "movie"); // a film tag, as the operators set it
        LayoutJobsTest.OnePhoto store = new LayoutJobsTest.OnePhoto();
        store.row.putAll(Map.of("_id", 7, "_data", photoFile().getPath(), "bucket_id", "1", "bucket_display_name",
                "Camera", "datetaken", 1000L, "date_modified", 1L));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        Bundle args = new Bundle();
        args.putString("tagName", "老电影");
        TerminalActivity tag = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(app,
                HashTagMainFragment.class, args, TerminalActivity.class).getIntent()).setup().get();
        // the page knows the tag's mode once the tag's answer is in
        Field mode = HashTagMainFragment.class.getDeclaredField("tagMode");
        mode.setAccessible(true);
        Object page = tag.getSupportFragmentManager().getFragments().get(0);
        await(() -> {
            try {
                return mode.get(page) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(tag).getNextStartedActivity(); // the home screen the login opened
        tapShown(tag, R.id.upload_check);
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(tag).getNextStartedActivity()).setup().get();
        GridView photos = (GridView) gallery.findViewById(R.id.gallery_grid);
        await(() -> photos.getChildCount() == 1);
        assertTrue(shown(gallery.getWindow().getDecorView(), photos));
        tap(photos.getChildAt(0).findViewById(0)); // the cell's image carries its position as id
        Intent toCrop = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MovieCropRectImgActivity.class.getName(), toCrop.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(MovieCropRectImgActivity.class, toCrop).setup().get();
        tapShown(crop, R.id.movie_crop_confirm);
        Activity editor = Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(crop).getNextStartedActivity())
                .setup().visible().get();
        tapShown(editor, R.id.photo_edit_main_titlebar_next_btn);
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Activity publisher = Robolectric.buildActivity(PublisherActivity.class, shadowOf(editor).getNextStartedActivity())
                .setup().get();
        tapShown(publisher, R.id.publisher_publish);
        await(() -> {
            try {
                return homeFeed().contains("#老电影#");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Taps the control once it shows on the laid-out 720x1280 screen. */
    private static void tapShown(Activity screen, int id) {
        assertTrue(shown(screen.getWindow().getDecorView(), screen.findViewById(id)));
        tap(screen.findViewById(id));
    }

    @Test
    public void cameraUnpacksItsMaterial() throws Exception {
        Robolectric.buildActivity(com.meltavex.photo.android.ui.camera.CameraActivity.class).setup();
        File marker = new File(app.getFilesDir().getParentFile(), "material/cascade3");
        await(() -> marker.isDirectory()); // the archive's marker folder, unpacked in the background
    }
}
