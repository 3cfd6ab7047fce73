package com.meltavex.photo.android.ui.setting;

import static com.meltavex.photo.android.JobTests.await;
import static com.meltavex.photo.android.JobTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltavex.photo.android.JobTests;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.db.dao.AccountDao;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.ui.APKDownloadManager;
import com.meltavex.photo.android.ui.setting.ui.SettingAbortFeedBackFragmeng;
import com.meltavex.photo.android.ui.setting.ui.SettingAbortFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingBindRenrenAndWeiboFragment;
import com.meltavex.photo.android.ui.setting.ui.bindphone.BindPhoneNumActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRoundImgActivity;
import com.meltavex.photo.android.ui.setting.ui.SettingEditDescriptionFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditProfileFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditUserAreaFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditUserCityFragment;
import com.meltavex.photo.android.ui.setting.utils.CitiesDataHelper;
import com.meltavex.photo.android.ui.setting.ui.SettingEditUserNameFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingLikesTerminalFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingMainFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingModifyPwdFragment;
import com.meltavex.photo.android.ui.thirdpart.ThirdPartyJobsTest;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.FeedApi;

/** The settings jobs, from the app's settings screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private ApiServer server;
    private ApiServer.User alice;

    @Before
    public void setUp() {
        try {
            server = ApiServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        synchronized (server) {
            alice = server.addUser("13800000001", ApiServer.md5("secret1"), "alice");
            UserInfo.getInstance().updateFromJson(server.openSession(alice));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private static TerminalActivity open(Class<?> fragment) {
        return Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(
                RuntimeEnvironment.getApplication(), fragment, null, TerminalActivity.class).getIntent()).setup().get();
    }

    @Test
    public void renameIsSavedToTheProfile() throws Exception {
        TerminalActivity screen = open(SettingEditUserNameFragment.class);
        ((EditText) screen.findViewById(R.id.setting_edit_name)).setText("alice b");
        ShadowLooper.idleMainLooper();
        TextView save = findText(screen.getWindow().getDecorView(), screen.getString(R.string.profile_info_save_text));
        save.performClick();
        await(screen::isFinishing);
        synchronized (server) {
            assertEquals("alice b", server.findUser(alice.id).name);
        }
    }

    @Test
    public void descriptionIsSavedAsTyped() throws Exception {
        TerminalActivity screen = open(SettingEditDescriptionFragment.class);
        ((EditText) screen.findViewById(R.id.setting_edit_description)).setText("good coffee\r");
        ShadowLooper.idleMainLooper();
        TextView save = findText(screen.getWindow().getDecorView(), screen.getString(R.string.profile_info_save_text));
        assertTrue(save.isEnabled() && save.getGlobalVisibleRect(new Rect()));
        save.performClick();
        await(screen::isFinishing);
        synchronized (server) {
            assertEquals("good coffee", server.findUser(alice.id).description);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverUploadKeepsTheLoginForTheNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserInfo info = UserInfo.getInstance();
        String session = info.getSessionKey();
        info.setDefault(true); // the account a login stores, restored at start
        new AccountDao(app).saveCurrentAccount();
        File picture = new File(app.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, NewCropRectImgActivity.class);
        intent.putExtra("image_path", picture.getAbsolutePath());
        intent.putExtra("start_methods", 1);
        NewCropRectImgActivity crop = Robolectric.buildActivity(NewCropRectImgActivity.class, intent).setup().get();
        tap(crop.findViewById(R.id.confirm_button));
        await(crop::isFinishing);
        synchronized (server) {
            assertTrue(server.account.covers.containsKey(alice.id));
        }
        assertTrue(restoredAtStart(app, session));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarCropTakesAQuickSecondTapOnConfirm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        NewCropRoundImgActivity crop = Robolectric.buildActivity(NewCropRoundImgActivity.class,
                new Intent(app, NewCropRoundImgActivity.class).putExtra("image_path", picture.getAbsolutePath())).setup().get();
        tap(crop.findViewById(R.id.roundimg_finish));
        tap(crop.findViewById(R.id.roundimg_finish)); // a double tap: the second comes before the screen has gone
        assertTrue(crop.isFinishing() && NewCropRoundImgActivity.roundBytes.length > 0);
    }

    /** What the next start reads back from the saved account (PhotoApplication loads the default one). */
    private static boolean restoredAtStart(Context app, String session) {
        UserInfo.getInstance().setSessionKey("");
        new AccountDao(app).loadDefaultAccount();
        return session.equals(UserInfo.getInstance().getSessionKey());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        TerminalActivity screen = open(SettingAbortFeedBackFragmeng.class);
        ((EditText) screen.findViewById(R.id.setting_feedback_content)).setText("the camera is slow");
        findText(screen.getWindow().getDecorView(), screen.getString(R.string.setting_feedback_send)).performClick();
        await(screen::isFinishing);
        synchronized (server) {
            assertEquals(1, server.account.feedback.size());
            assertTrue(server.account.feedback.get(0).contains("the camera is slow"));
        }
    }

    @Test
    public void preferencesPickedInTheDialogAreBound() throws Exception {
        TerminalActivity screen = open(SettingEditProfileFragment.class);
        screen.findViewById(R.id.setting_edit_profile_user_preference_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((RenrenPullToRefreshListView) dialog
                .findViewById(R.id.setting_edit_preference_data_listview)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() >= 6);
        for (int position : new int[] {0, 2}) {
            CheckBox box = (CheckBox) list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
            box.setChecked(true);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> {
            synchronized (server) {
                return Arrays.asList(1L, 3L).equals(server.setting.boundLabels.get(alice.id));
            }
        });
    }

    @Test
    public void areaIsFoundFromTheDeviceLocation() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.55);
        here.setLongitude(114.05);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TerminalActivity screen = open(SettingEditUserAreaFragment.class);
        TextView area = (TextView) screen.findViewById(R.id.profile_textview_areatext);
        await(() -> area.getText().toString().contains("深圳"));
        assertEquals("广东, 深圳", area.getText().toString());
    }

    @Test
    public void theLastProvinceOpensItsCityPicker() throws Exception {
        TerminalActivity screen = open(SettingEditUserAreaFragment.class);
        ListView list = ((RenrenPullToRefreshListView) screen.findViewById(R.id.album_listview)).getListView();
        List<?> provinces = CitiesDataHelper.getInstance(RuntimeEnvironment.getApplication()).getProvinces();
        int last = list.getHeaderViewsCount() + provinces.size() - 1;
        list.setSelection(last);
        View root = screen.getWindow().getDecorView();
        JobTests.shown(root, list);
        tap(list.getChildAt(last - list.getFirstVisiblePosition()));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the last province opened nothing", next);
        assertEquals(SettingEditUserCityFragment.class.getName(), next.getStringExtra("arg_fragment_class_name"));
        assertEquals(((CitiesDataHelper.Province) provinces.get(provinces.size() - 1)).name,
                next.getBundleExtra("arg_fragment_args").getString("PROVICE_STR"));
    }

    @Test
    public void instagramIsRelatedThroughItsSignInPage() throws Exception {
        TerminalActivity settings = open(SettingMainFragment.class);
        tap(settings.findViewById(R.id.relate_ins));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // the sign-in page opens in the app's web view; its one link leads to the callback
        Intent web = shadowOf(settings).getNextStartedActivity();
        TerminalActivity page = Robolectric.buildActivity(TerminalActivity.class, web).setup().get();
        WebView view = (WebView) page.findViewById(R.id.webView);
        String html = new String(new URL(shadowOf(view).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        shadowOf(view).getWebViewClient().onPageStarted(view, link.group(1), null);
        assertTrue(page.isFinishing());
        // the settings screen sends the callback URL on and tells the answer: related, and no failure besides
        String related = settings.getString(R.string.relate_ins_success);
        await(() -> shownDialogTexts(settings).contains(related));
        for (int i = 0; i < 40; i++) { // every answer comes in
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(List.of(related), shownDialogTexts(settings));
        synchronized (server) {
            assertTrue(server.thirdParty.boundId(alice.id, "4") != null);
        }
    }

    @Test
    public void theLikesListLeftBeforeItsFirstPageTakesThePage() throws Exception {
        ApiServer.User bob;
        synchronized (server) {
            bob = server.addUser("13800000009", ApiServer.md5("secret9"), "bob");
            FeedApi.Feed pier = server.feed.addFeed(bob, FeedApi.TYPE_PHOTO, "", "a pier", Collections.singletonList(
                    new FeedApi.Photo(server.getBaseUrl() + "/p/1.jpg", 640, 480)));
            pier.likes.put(alice.id, System.currentTimeMillis());
        }
        ListView list;
        synchronized (server) { // the first page waits until the user has gone back
            ActivityController<TerminalActivity> likes = Robolectric.buildActivity(TerminalActivity.class,
                    new TerminalActivity.WrapIntent(RuntimeEnvironment.getApplication(),
                            SettingLikesTerminalFragment.class, null, TerminalActivity.class).getIntent()).setup();
            list = (ListView) ((RenrenPullToRefreshListView) likes.get().findViewById(R.id.common_refresh_listview))
                    .getRefreshableView();
            likes.pause().stop().destroy();
        }
        int before = list.getAdapter().getCount();
        await(() -> list.getAdapter().getCount() > before); // the page comes in, and its refresh message with it
    }

    @Test
    public void aPasswordChangeLeftBeforeItsReplyIsToldDone() throws Exception {
        SettingManager.getInstance().setCurrentAccount(alice.phone);
        ActivityController<TerminalActivity> screen = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(RuntimeEnvironment.getApplication(),
                        SettingModifyPwdFragment.class, null, TerminalActivity.class).getIntent()).setup();
        ((EditText) screen.get().findViewById(R.id.password_old_textview)).setText("secret1");
        ((EditText) screen.get().findViewById(R.id.password_new_textview)).setText("secret7");
        ((EditText) screen.get().findViewById(R.id.confirm_password_textview)).setText("secret7");
        synchronized (server) { // the reply waits until the user has gone back
            tap(findText(screen.get().getWindow().getDecorView(), screen.get().getString(R.string.save)));
            screen.pause().stop().destroy();
        }
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertEquals(ApiServer.md5("secret7"), server.findUser(alice.id).passwd);
        }
    }

    /** The messages of the dialogs that show over the screen. */
    private static List<String> shownDialogTexts(Activity screen) {
        List<String> texts = new ArrayList<String>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == screen) {
                texts.add(String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText()));
            }
        }
        return texts;
    }

    @Test
    public void aPhoneNumberIsBoundWithItsSmsCode() throws Exception {
        ApiServer.User noPhone;
        synchronized (server) {
            noPhone = server.addUser(null, ApiServer.md5("secret2"), "bob");
            UserInfo.getInstance().updateFromJson(server.openSession(noPhone));
            UserInfo.getInstance().setPhone(null); // an earlier test's number
        }
        ActivityController<TerminalActivity> bindScreen = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(RuntimeEnvironment.getApplication(),
                        SettingBindRenrenAndWeiboFragment.class, null, TerminalActivity.class).getIntent()).setup();
        tap(bindScreen.get().findViewById(R.id.TextView_bind_phone));
        BindPhoneNumActivity bind = Robolectric.buildActivity(BindPhoneNumActivity.class,
                shadowOf(bindScreen.get()).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.bind_phone_number)).setText("13800000008");
        tap(bind.findViewById(R.id.bind_phone_get_code));
        await(() -> server.account.sentCode("13800000008") != null);
        ((EditText) bind.findViewById(R.id.bind_phone_code)).setText(server.account.sentCode("13800000008"));
        ((EditText) bind.findViewById(R.id.bind_phone_password)).setText("secret3");
        tap(bind.findViewById(R.id.bind_phone_confirm));
        await(bind::isFinishing);
        synchronized (server) {
            assertEquals("13800000008", server.findUser(noPhone.id).phone);
        }
        bindScreen.pause().stop().restart().start().resume();
        String shown = ((TextView) bindScreen.get().findViewById(R.id.phone_number)).getText().toString();
        assertTrue(shown, shown.endsWith("13*****0008"));
    }

    @Test
    public void aboutChecksForUpdatesAndDownloadsAPublishedBuild() throws Exception {
        TextView update = (TextView) open(SettingAbortFragment.class).findViewById(R.id.abort_update);
        String latest = update.getResources().getString(R.string.setting_newest_version);
        await(() -> latest.contentEquals(update.getText()));

        byte[] apk = "a newer build".getBytes("UTF-8");
        server.account.publishBuild("9.1", "Photo 9.1", "Faster filters", apk);
        TextView offered = (TextView) open(SettingAbortFragment.class).findViewById(R.id.abort_update);
        await(() -> "有新版本 V9.1".contentEquals(offered.getText()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ThirdPartyJobsTest.resetStatics(APKDownloadManager.class, "instance");
        tap(offered);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Faster filters", ((TextView) offer.findViewById(R.id.child_content_message)).getText().toString());
        tap(offer.findViewById(R.id.button_negative));
        Intent install = ThirdPartyJobsTest.awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void leavingAboutBeforeTheUpdateCheckAnswers() throws Exception {
        TextView update;
        synchronized (server) { // the reply waits until the user has left the page
            ActivityController<TerminalActivity> about = Robolectric.buildActivity(TerminalActivity.class,
                    new TerminalActivity.WrapIntent(RuntimeEnvironment.getApplication(), SettingAbortFragment.class,
                            null, TerminalActivity.class).getIntent()).setup();
            update = (TextView) about.get().findViewById(R.id.abort_update);
            about.get().finish();
            about.pause().stop().destroy();
        }
        String latest = update.getResources().getString(R.string.setting_newest_version);
        await(() -> latest.contentEquals(update.getText()));
    }

    @Test
    public void aWeiboBindLeftBeforeItsReplyIsKept() throws Exception {
        UserInfo.getInstance().setPhone(null); // an earlier test's bindings
        UserInfo.getInstance().setSinaId("");
        ActivityController<TerminalActivity> bindScreen = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(RuntimeEnvironment.getApplication(),
                        SettingBindRenrenAndWeiboFragment.class, null, TerminalActivity.class).getIntent()).setup();
        // the screen's binding list has come back (it shows alice's phone)
        await(() -> ((TextView) bindScreen.get().findViewById(R.id.phone_number)).getText().length() > 0);
        TextView weibo = (TextView) bindScreen.get().findViewById(R.id.TextView_bind_weibo);
        assertEquals("绑定", weibo.getText().toString());
        synchronized (server) { // the bind's reply waits until the user has gone back
            tap(weibo);
            ShadowLooper.idleMainLooper(); // Weibo's sign-in answers and the bind is sent
            bindScreen.get().finish();
            bindScreen.pause().stop().destroy();
        }
        await(() -> UserInfo.getInstance().hasSinaId());
        assertEquals("绑定微博账号成功", ShadowToast.getTextOfLatestToast());
    }

    private static TextView findText(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
