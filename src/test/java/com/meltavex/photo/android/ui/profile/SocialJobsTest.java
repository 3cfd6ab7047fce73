package com.meltavex.photo.android.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.UserLoginFragment;
import com.meltavex.photo.android.ui.message.HomepageTabMessageCenterFragment;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.SettingManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/** The people jobs (a profile and its follow button, the message tab), from the app's screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    private Application app;
    private ApiServer server;
    private ApiServer.User alice;
    private ApiServer.User bob;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        synchronized (server) {
            alice = server.addUser("13800000001", ApiServer.md5("secret1"), "alice");
            bob = server.addUser("13800000002", ApiServer.md5("secret2"), "bob");
        }
        logIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Replies come on the HTTP worker threads: idle the main looper until cond holds. */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(cond.getAsBoolean());
    }

    private void logIn(String phone, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, UserLoginFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        ((EditText) login.findViewById(R.id.ulgf_account)).setText(phone);
        ((EditText) login.findViewById(R.id.ulgf_password)).setText(password);
        login.findViewById(R.id.ulgf_login).performClick();
        await(() -> shadowOf(login).getNextStartedActivity() != null);
    }

    /** The next start of the given activity, passing over the others started before it. */
    private Intent nextStarted(Class<?> activity) {
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(activity.getSimpleName() + " was not started");
    }

    /** A call another user makes with their own session (the app here is alice's). */
    private void callAs(ApiServer.User user, String path, String form) throws Exception {
        String session;
        synchronized (server) {
            session = server.openSession(user).getString("session_key");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("session_key=" + session + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openProfileAndFollow() throws Exception {
        callAs(bob, "/friend/followed/add", "to_id=" + alice.id);
        EnterPersonHomePageUtil.openPersonHomePage(app, bob.id, bob.name);
        Intent intent = nextStarted(CommentPublisherActivity.class);
        Activity profile = Robolectric.buildActivity(CommentPublisherActivity.class, intent).setup().get();
        assertEquals("bob", text(profile, R.id.person_username_tv));
        // bob follows alice, alice not yet bob: the badge says so once the profile has loaded
        String followsMe = app.getString(R.string.profile_followed_user_friend);
        await(() -> followsMe.equals(text(profile, R.id.person_follow_state_tv)));

        profile.findViewById(R.id.person_follow_wrap).performClick();
        await(() -> "1".equals(text(profile, R.id.person_fans_count)));
        assertEquals(app.getString(R.string.profile_followed_user_follows), text(profile, R.id.person_follow_state_tv));
    }

    @Test
    public void messageTabListsANewFollower() throws Exception {
        callAs(bob, "/friend/followed/add", "to_id=" + alice.id);
        Activity tab = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, HomepageTabMessageCenterFragment.class, null, TerminalActivity.class)
                        .getIntent()).setup().get();
        tab.findViewById(R.id.third_tab).performClick();
        await(() -> rowTexts(tab).contains("bob followed you"));
    }

    /** The texts of the follow page's rows (the list's second ViewPager page). */
    private static String rowTexts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.findViewById(R.id.fragment_home_message_view_pager), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, list), texts);
            }
        } else if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
