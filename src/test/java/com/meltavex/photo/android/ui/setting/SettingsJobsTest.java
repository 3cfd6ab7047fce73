package com.meltavex.photo.android.ui.setting;

import static com.meltavex.photo.android.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.db.dao.AccountDao;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.ui.SettingAbortFeedBackFragmeng;
import com.meltavex.photo.android.ui.setting.ui.SettingEditDescriptionFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditProfileFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditUserAreaFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditUserNameFragment;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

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
        crop.findViewById(R.id.confirm_button).performClick();
        await(crop::isFinishing);
        synchronized (server) {
            assertTrue(server.account.covers.containsKey(alice.id));
        }
        assertTrue(restoredAtStart(app, session));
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
