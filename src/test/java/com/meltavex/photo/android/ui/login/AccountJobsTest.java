package com.meltavex.photo.android.ui.login;

import static com.meltavex.photo.android.JobTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.db.dao.AccountDao;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** The account jobs, run from the app's screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Each test's server starts empty, so these credentials are added again per test by account().
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh server per test. initAppConfig runs after the URL is set, so the app's requests
        // go to this server.
        server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next setUp starts a new empty server.
        server.stop();
    }

    private ApiServer.User account(String phone, String password) {
        // The server's data is read and changed only under its own lock, as its request threads
        // use it at the same time.
        synchronized (server) {
            // The server keeps the MD5 of the password, not the password itself.
            return server.addUser(phone, ApiServer.md5(password), "tester");
        }
    }

    private static TerminalActivity open(Intent intent) {
        return Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
    }

    /**
     * args may be null for screens that take none.
     */
    private TerminalActivity open(Class<?> fragment, Bundle args) {
        return open(new TerminalActivity.WrapIntent(app, fragment, args, TerminalActivity.class).getIntent());
    }


    /**
     * The one-element array lets the polled lambda hand the intent out. Each poll takes a start
     * off the queue, so the first non-null one is returned.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only taps the button; callers wait for the outcome themselves.
     */
    private TerminalActivity logIn(String phone, String password) throws InterruptedException {
        TerminalActivity login = open(UserLoginFragment.class, null);
        type(login, R.id.ulgf_account, phone);
        type(login, R.id.ulgf_password, password);
        login.findViewById(R.id.ulgf_login).performClick();
        return login;
    }

    /** Sends a signed request of the session (the profile); returns the reply. */
    private static JsonObject ownProfile() throws InterruptedException {
        // The reply arrives on another thread. The latch bounds the wait to 10 s, and a timeout
        // fails the assert instead of hanging.
        final JsonObject[] reply = new JsonObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        ServiceProvider.requestUserInfo(0, null, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                reply[0] = (JsonObject) value;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return reply[0];
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        ApiServer.User user = account(PHONE, PASSWORD);
        // A wrong password must show the tip and start no screen. The same screen is then reused
        // for the right one.
        TerminalActivity login = logIn(PHONE, "wrong-password");
        TextView tip = (TextView) login.findViewById(R.id.ulgf_toast_tip);
        await(() -> "账号或密码错误".contentEquals(tip.getText()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.ulgf_password, PASSWORD);
        login.findViewById(R.id.ulgf_login).performClick();
        Intent home = awaitStarted(login);
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(user.id, UserInfo.getInstance().getUid());
        assertTrue(SettingManager.getInstance().isHasLogin());
        assertEquals(PHONE, SettingManager.getInstance().getCurrentAccount());
    }

    @Test
    public void registerWithPhoneNumber() throws Exception {
        String phone = "13900000002";
        TerminalActivity register = open(UserRegisterFragment.class, null);
        type(register, R.id.phone_input, phone);
        register.findViewById(R.id.sendButton).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation must name the typed number. In this dialog button_negative is the one
        // that goes on to the code step.
        assertTrue(((TextView) confirm.findViewById(R.id.child_content_message)).getText().toString().contains(phone));
        confirm.findViewById(R.id.button_negative).performClick();
        Intent next = awaitStarted(register);
        TerminalActivity verify = open(next);
        // The code is read from what the server recorded as sent to this number.
        type(verify, R.id.liv_code, server.account.sentCode(phone));
        type(verify, R.id.liv_name, "newcomer");
        type(verify, R.id.liv_password, PASSWORD);
        verify.findViewById(R.id.liv_submit).performClick();

        TerminalActivity preferences = open(awaitStarted(verify));
        ApiServer.User user;
        synchronized (server) {
            user = server.findUserByPhone(phone);
        }
        assertEquals("newcomer", user.name);
        assertEquals(user.id, UserInfo.getInstance().getUid());
        // Code 0 shows the new user's session is accepted on a signed request.
        assertEquals(0L, ownProfile().getNum("code"));

        // the new user's first step: the interests list (the first two are picked), then home
        android.widget.ListView list = ((RenrenPullToRefreshListView) preferences
                .findViewById(R.id.register_preference_lv)).getRefreshableView();
        // The confirm tap is made only once at least six interests are listed.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
        preferences.findViewById(R.id.register_preference_confirm_tv).performClick();
        assertEquals(HomepageActivity.class.getName(), awaitStarted(preferences).getComponent().getClassName());
        await(() -> {
            synchronized (server) {
                // Polled because the picks may be saved after the home screen has already started.
                return java.util.Set.of(1L, 2L).equals(server.account.userPreferences.get(user.id));
            }
        });
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        account(PHONE, "old-secret");
        TerminalActivity forgot = open(LoginForgetPwdInputNum.class, null);
        type(forgot, R.id.lfp_phone, PHONE);
        forgot.findViewById(R.id.lfp_next).performClick();
        // This step is started for a result. Robolectric does not pass a result back, so it is
        // delivered by hand once the verify screen finishes.
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(forgot).getNextStartedActivityForResult()) != null);
        TerminalActivity verify = open(next[0].intent);
        type(verify, R.id.liv_code, server.account.sentCode(PHONE));
        type(verify, R.id.liv_password, PASSWORD);
        verify.findViewById(R.id.liv_submit).performClick();
        await(verify::isFinishing);
        shadowOf(forgot).receiveResult(next[0].intent, Activity.RESULT_OK, null);
        assertTrue(forgot.isFinishing());
        // The started-activity queue is shared across activities, so it is emptied here. Otherwise
        // awaitStarted(login) could take one of these older intents.
        while (shadowOf(forgot).getNextStartedActivity() != null) {
            // the screens the reset opened on its way are passed over
        }

        TerminalActivity login = logIn(PHONE, PASSWORD);
        assertEquals(HomepageActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void savedLoginIsRestoredAtStart() throws Exception {
        ApiServer.User user = account(PHONE, PASSWORD);
        awaitStarted(logIn(PHONE, PASSWORD));
        UserInfo info = UserInfo.getInstance();
        String session = info.getSessionKey();
        // the account is written by a background thread; then the next start reads it back
        await(() -> {
            // The session is blanked before every reload, so a match can only come from the stored
            // account, not from memory.
            info.setSessionKey("");
            new AccountDao(app).loadDefaultAccount();
            return session.equals(info.getSessionKey());
        });
        assertEquals(user.id, info.getUid());
        JsonObject profile = ownProfile();
        assertEquals(0L, profile.getNum("code"));
        assertEquals(user.id, profile.getNum("id"));
    }

    @Test
    public void logoutClearsAccountAndSession() throws Exception {
        account(PHONE, PASSWORD);
        awaitStarted(logIn(PHONE, PASSWORD));
        UserInfo.getInstance().logout(app);
        assertEquals("", UserInfo.getInstance().getSessionKey());
        new AccountDao(app).loadDefaultAccount();
        // With no saved account after logout, loading leaves the uid at 0.
        assertEquals(0L, UserInfo.getInstance().getUid());
        JsonObject reply = ownProfile();
        // A request without a valid session gets code 2 and a message.
        assertEquals(2L, reply.getNum("code"));
        assertNotNull(reply.getString("msg"));
    }
}
