package com.meltavex.photo.android.ui.thirdpart;

import static com.meltavex.photo.android.JobTests.await;
import static com.meltavex.photo.android.JobTests.shown;
import static com.meltavex.photo.android.JobTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.TextView;

import com.garreno.sharecomponent.RennShareComponent;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;
import com.meltavex.photo.android.ui.addfriend.RennFriendsListFragment;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.publisher.journal.JournalThirdPartyShareActivity;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.setting.ui.SettingBindRenrenAndWeiboFragment;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.AccessTokenKeeper;
import com.meltavex.photo.android.ui.weibo.ShareResponseActivity;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.constant.WBConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * The third-party jobs from the app's screens and managers, through the SDK stand-ins and the API
 * stand-in: login from the login chooser (a new user registers on ThirdPartLoginFragment, a known
 * one is logged in), sharing a feed to each network, and binding a network while sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyJobsTest {
    private Application app;
    private ApiServer server;
    private String thumbUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        SettingManager.getInstance().setWeixinServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        ChannalManager.enableLog = true; // as at start: only the login screens turn it off
        // The managers are process-wide singletons holding the context of their first caller.
        WeiBoThirdManager.getInstance(app).clearState();
        resetStatics(TencentThirdManager.class, "instance", "tencent", "mContext");
        resetStatics(RenrenThirdManager.class, "instance", "rennClient", "shareComponent", "mContext");
        resetStatics(WeixinThirdManager.class, "instance", "api");
        resetStatics(RennShareComponent.class, "instance", "receiver");
        File thumb = new File(app.getCacheDir(), "thumb.png");
        FileOutputStream out = new FileOutputStream(thumb);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        thumbUrl = "file://" + thumb.getAbsolutePath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static void resetStatics(Class<?> c, String... names) throws Exception {
        for (String name : names) {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }


    /** The next activity start the wanted one is (others, such as the homepage, are passed over). */
    public static Intent awaitStarted(Predicate<Intent> wanted) throws InterruptedException {
        final Intent[] next = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
                if (wanted.test(i)) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    public static Predicate<Intent> screen(Class<?> fragment) {
        return i -> fragment.getName().equals(i.getStringExtra("arg_fragment_class_name"));
    }

    public static Predicate<Intent> component(Class<?> activity, String extra) {
        return i -> i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())
                && (extra == null || i.hasExtra(extra));
    }

    static Predicate<Intent> action(String action) {
        return i -> action.equals(i.getAction());
    }

    private static LoginRegisterActivity chooser() {
        return Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
    }

    /**
     * Logs in from the chooser with the network's icon: the first time, the new user names the
     * account on ThirdPartLoginFragment; the second time, the same account is logged in.
     * Returns the user id.
     */
    private long loginTwice(int icon, String type) throws Exception {
        LoginRegisterActivity first = chooser();
        first.findViewById(icon).performClick();
        long uid = registerOn(awaitStarted(screen(ThirdPartLoginFragment.class)), type);

        UserInfo.getInstance().setLoggedIn(false);
        LoginRegisterActivity second = chooser();
        second.findViewById(icon).performClick();
        awaitHome(second);
        assertEquals(uid, UserInfo.getInstance().getUid());
        return uid;
    }

    /** A login opens the homepage 200 ms later and closes the login screens, this one too. */
    static void awaitHome(Activity screen) throws InterruptedException {
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return screen.isFinishing();
        });
        awaitStarted(component(HomepageActivity.class, null));
    }

    /** Fills in the new user's screen and registers; returns the new account's id. */
    public static long registerOn(Intent screen, String type) throws InterruptedException {
        TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, screen).setup().get();
        assertEquals(type, screen.getBundleExtra("arg_fragment_args").getString("type"));
        ((EditText) terminal.findViewById(R.id.third_login_name)).setText("newcomer");
        terminal.findViewById(R.id.third_login_register).performClick();
        awaitHome(terminal);
        assertEquals("newcomer", UserInfo.getInstance().getName());
        return UserInfo.getInstance().getUid();
    }

    @Test
    public void weiboLoginRegistersThenLogsIn() throws Exception {
        long uid = loginTwice(R.id.weibo_icon, "2");
        String weiboUid = AccessTokenKeeper.readAccessToken(app).getUid();
        assertFalse(weiboUid.isEmpty());
        assertEquals(weiboUid, server.thirdParty.boundId(uid, "2"));
        assertEquals(weiboUid, UserInfo.getInstance().getSinaId());
    }

    @Test
    public void qqLoginRegistersThenLogsIn() throws Exception {
        long uid = loginTwice(R.id.qq_icon, "3");
        assertEquals(TencentThirdManager.getOpenId(), server.thirdParty.boundId(uid, "3"));
    }

    @Test
    public void renrenLoginRegistersThenLogsIn() throws Exception {
        long uid = loginTwice(R.id.renren_icon, "0");
        assertEquals("" + RenrenThirdManager.getClient().getUid(), server.thirdParty.boundId(uid, "0"));
    }

    /** A logged-in account, bound to the networks given as type/network id pairs. */
    private void loggedIn(String... bindings) throws InterruptedException {
        final JsonObject[] reply = new JsonObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        ServiceProvider.registerThirdparty("sharer", null, bindings[1], "token", bindings[0], new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                reply[0] = (JsonObject) value;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ThirdLoginManager.handleLoginSuccess(reply[0], feedScreen());
        for (int i = 2; i < bindings.length; i += 2) {
            bind(bindings[i], bindings[i + 1]);
        }
    }

    private void bind(String type, String networkId) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        INetResponse r = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                done.countDown();
            }
        };
        if ("0".equals(type)) {
            ServiceProvider.bindRenren(networkId, r);
            UserInfo.getInstance().setRenrenId(networkId);
        } else if ("1".equals(type)) {
            ServiceProvider.bindWeixin(networkId, "token", r);
            UserInfo.getInstance().setWeixinId(networkId);
        } else if ("2".equals(type)) {
            ServiceProvider.bindWeibo(networkId, "token", r);
            UserInfo.getInstance().setSinaId(networkId);
        } else {
            ServiceProvider.bindQq(networkId, "token", r);
            UserInfo.getInstance().setQqId(networkId);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private Activity feedScreen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void shareToWeixinFriendsSendsTheFeedAndWeixinAnswers() throws Exception {
        loggedIn("1", "wx-openid");
        ThirdpartShareManager.getInstance(feedScreen()).shareToWeixinFriends(thumbUrl, "a quiet lake", 5L, "ann", "album",
                "Lake", 0);
        Intent sent = awaitStarted(component(WXEntryActivity.class, null));
        // A chat share of a feed is its image, pointing at the feed's short link.
        assertEquals(ShareUrlEncoder.getFileUrl(5, "weixin"), sent.getStringExtra("_wximageobject_imageUrl"));
        assertNotNull(sent.getByteArrayExtra("_wxobject_thumbdata"));
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        final boolean[] finished = new boolean[1];
        WXEntryActivity.setShareCallBack(() -> finished[0] = true);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get();
        assertTrue(finished[0]);
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToMomentsGoesToTheTimelineWithItsOwnLink() throws Exception {
        loggedIn("1", "wx-openid");
        ThirdpartShareManager.getInstance(feedScreen()).shareToWeixin(thumbUrl, "sunrise", 7L, "ann", "album", "Dawn",
                false, 1);
        Intent sent = awaitStarted(component(WXEntryActivity.class, null));
        assertEquals("Dawn", sent.getStringExtra("_wxobject_title"));
        assertEquals("sunrise", sent.getStringExtra("_wxobject_description"));
        assertNotNull(sent.getByteArrayExtra("_wxobject_thumbdata"));
        assertEquals(ShareUrlEncoder.getFileUrl(7, "pengyouquan"), sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void shareToWeiboPostsTheTextAndImageAndWeiboAnswers() throws Exception {
        loggedIn("2", "12345");
        Activity feed = feedScreen();
        ThirdpartShareManager.getInstance(feed).shareToWeibo(thumbUrl, "a quiet lake", 5L, "ann", "album", "Lake", 0);
        Intent start = awaitStarted(component(ShareResponseActivity.class, "bundle"));
        ActivityController<ShareResponseActivity> controller = Robolectric.buildActivity(ShareResponseActivity.class, start).setup();
        Intent answer = awaitStarted(component(ShareResponseActivity.class, "_weibo_resp_errcode"));
        String text = answer.getStringExtra("_weibo_message_text");
        assertTrue(text, text.contains("ann") && text.contains(ShareUrlEncoder.getFileUrl(5, "weibo")));
        assertNotNull(answer.getByteArrayExtra("_weibo_message_image"));
        // No live token was stored: the share signed in first and kept the new token.
        assertTrue(AccessTokenKeeper.readAccessToken(app).isSessionValid());

        controller.newIntent(answer);
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aWeiboShareScreenMadeAgainSendsNoSecondPost() throws Exception {
        loggedIn("2", "12345");
        ThirdpartShareManager.getInstance(feedScreen()).shareToWeibo(thumbUrl, "a quiet lake", 5L, "ann", "album", "Lake", 0);
        ActivityController<ShareResponseActivity> share = Robolectric.buildActivity(ShareResponseActivity.class,
                awaitStarted(component(ShareResponseActivity.class, "bundle"))).setup();
        awaitStarted(component(ShareResponseActivity.class, "_weibo_resp_errcode"));
        share.recreate(); // the screen turns while Weibo's share page is open
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
            assertFalse(component(ShareResponseActivity.class, "_weibo_resp_errcode").test(i));
        }
    }

    @Test
    public void shareToQzoneHandsTheFeedToQq() throws Exception {
        loggedIn("3", "QQOPENID");
        Activity feed = feedScreen();
        ThirdpartShareManager.getInstance(feed).shareToTencent(thumbUrl, "a quiet lake", 5L, "ann", "Lake", "", 0);
        Intent sent = awaitStarted(action(Intent.ACTION_SEND));
        assertEquals("友拍记录", sent.getStringExtra("title"));
        assertEquals("a quiet lake", sent.getStringExtra("text"));
        assertEquals(thumbUrl, sent.getStringExtra("imageUrl"));
        assertEquals(ShareUrlEncoder.getFileUrl(5, "qzone"), sent.getStringExtra("titleUrl"));
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareToRenrenSendsToTheClientAndItsAnswerComesBack() throws Exception {
        installRenren();
        loggedIn("0", "777");
        ThirdpartShareManager.getInstance(app).shareToRenren(thumbUrl, "a quiet lake", 5L, "ann", "album", "Lake", 0);
        Intent sent = awaitStarted(action("third_app_share_to_news_feed"));
        Bundle args = sent.getBundleExtra("args");
        assertEquals("a quiet lake", args.getString("des"));
        assertEquals(ShareUrlEncoder.getFileUrl(5, "renren"), args.getString("url"));
        assertNotNull(args.getByteArray("thumbData"));

        // The RR client answers by broadcast, naming the message it was given.
        Intent reply = new Intent("android.intent.action.RENRENMESSAGERECEIVER" + args.getString("appId"));
        reply.putExtra("code", "success");
        reply.putExtra("messageKey", args.getString("messageKey"));
        app.sendBroadcast(reply);
        ShadowLooper.idleMainLooper();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(ThirdConstant.ACTION_SHARE_SUCCESS, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void unboundWeiboIsAuthorizedAndBoundBeforeTheShareThenUnbinds() throws Exception {
        loggedIn("3", "QQOPENID");
        long uid = UserInfo.getInstance().getUid();
        Activity feed = feedScreen();
        ThirdpartShareManager.getInstance(feed).shareToWeibo(thumbUrl, "a quiet lake", 5L, "ann", "album", "Lake", 0);
        await(() -> UserInfo.getInstance().hasSinaId());
        String weiboUid = WeiBoThirdManager.getInstance(feed).getUid();
        assertEquals(weiboUid, UserInfo.getInstance().getSinaId());
        await(() -> weiboUid.equals(server.thirdParty.boundId(uid, "2")));
        awaitStarted(component(ShareResponseActivity.class, "bundle"));

        final CountDownLatch done = new CountDownLatch(1);
        ServiceProvider.unbindWeibo(weiboUid, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(server.thirdParty.boundId(uid, "2"));
    }

    @Test
    public void guestShareLoginMakesAnAccountFromTheWeiboProfile() throws Exception {
        final List<String> heard = new java.util.ArrayList<String>();
        WeiBoThirdManager.getInstance(app).login(feedScreen(), new IThirdLoginCallback() {
            public void onLoginSuccess(String type) {
                heard.add(type);
            }

            public void onLoginFailed() {
                heard.add("failed");
            }

            public void onLoginCancel() {
                heard.add("cancel");
            }
        });
        await(() -> !heard.isEmpty());
        assertEquals("[2]", heard.toString());
        String weiboUid = AccessTokenKeeper.readAccessToken(app).getUid();
        assertEquals("weibo_" + weiboUid, UserInfo.getInstance().getName());
        assertEquals(weiboUid, server.thirdParty.boundId(UserInfo.getInstance().getUid(), "2"));
    }

    @Test
    public void aWeiboAccountBoundToAnotherUserIsNotBoundAgain() throws Exception {
        long first = loginTwice(R.id.weibo_icon, "2");
        String weiboUid = AccessTokenKeeper.readAccessToken(app).getUid();
        loggedIn("3", "QQOPENID");
        ThirdpartShareManager.getInstance(feedScreen()).shareToWeibo(thumbUrl, "a quiet lake", 5L, "ann", "album", "Lake", 0);
        awaitStarted(component(ShareResponseActivity.class, "bundle"));
        // The binding list, asked after the bind was sent, shows no Weibo account for this user.
        final JsonObject[] info = new JsonObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        ServiceProvider.requestBindingInfo(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                info[0] = (JsonObject) value;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        assertEquals("", info[0].getString("sina_id"));
        assertFalse(UserInfo.getInstance().hasSinaId());
        assertEquals(weiboUid, server.thirdParty.boundId(first, "2"));
        assertNull(server.thirdParty.boundId(UserInfo.getInstance().getUid(), "2"));
    }

    private void installRenren() {
        PackageInfo rr = new PackageInfo();
        rr.packageName = "com.meltavex.mobile.android";
        shadowOf(app.getPackageManager()).installPackage(rr);
    }

    @Test
    public void unboundRenrenSignsInAndLinksTheAccountThenShares() throws Exception {
        installRenren();
        loggedIn("3", "QQOPENID");
        ThirdpartShareManager.getInstance(feedScreen()).shareToRenren(thumbUrl, "a quiet lake", 5L, "ann", "album", "Lake", 0);
        awaitStarted(action("third_app_share_to_news_feed"));
        await(() -> UserInfo.getInstance().hasRenrenId());
        assertEquals("" + RenrenThirdManager.getClient().getUid(), UserInfo.getInstance().getRenrenId());
        // the link is on the account: the binding screen, which asks the server, shows RR bound
        Activity bindings = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(app,
                SettingBindRenrenAndWeiboFragment.class, null, TerminalActivity.class).getIntent()).setup().get();
        await(() -> "解绑".contentEquals(((TextView) bindings.findViewById(R.id.TextView_bind_renren)).getText()));
    }

    @Test
    public void theJournalShareScreensRenrenBoxSharesToRenren() throws Exception {
        installRenren();
        loggedIn("0", "777");
        Activity share = journalShareScreen();
        View renren = share.findViewById(R.id.third_party_share_renren_box);
        assertTrue(shown(share.getWindow().getDecorView(), renren));
        renren.performClick(); // a box has no click listener: it checks itself
        Intent sent = awaitStarted(action("third_app_share_to_news_feed"));
        assertEquals(ShareUrlEncoder.getFileUrl(9, "renren"), sent.getBundleExtra("args").getString("url"));
    }

    @Test
    public void theJournalShareScreensQzoneBoxSharesToQzone() throws Exception {
        loggedIn("3", "QQOPENID");
        Activity share = journalShareScreen();
        View qzone = share.findViewById(R.id.third_party_share_qzone_box);
        assertTrue(shown(share.getWindow().getDecorView(), qzone));
        qzone.performClick();
        Intent sent = awaitStarted(action(Intent.ACTION_SEND));
        assertEquals(ShareUrlEncoder.getFileUrl(9, "qzone"), sent.getStringExtra("titleUrl"));
        assertEquals("harbour walk", sent.getStringExtra("text"));
    }

    /** The share screen a published journal (id 9, "harbour walk") opens, as the journal editor opens it. */
    private Activity journalShareScreen() {
        NewsfeedItem journal = new NewsfeedItem();
        journal.feedType = 202;
        journal.feedId = 9L;
        journal.title = "harbour walk";
        journal.coverUrl = thumbUrl;
        return Robolectric.buildActivity(JournalThirdPartyShareActivity.class,
                new Intent(app, JournalThirdPartyShareActivity.class).putExtra("arg_journal_feed_item", journal)).setup().get();
    }

    @Test
    public void aFailedWeiboShareIsSentOnceMoreThenReported() throws Exception {
        loggedIn("2", "12345");
        ThirdpartShareManager.getInstance(feedScreen()).shareToWeibo(thumbUrl, "a quiet lake", 5L, "ann", "album", "Lake", 0);
        ShareResponseActivity share = Robolectric.buildActivity(ShareResponseActivity.class,
                awaitStarted(component(ShareResponseActivity.class, "bundle"))).setup().get();
        awaitStarted(component(ShareResponseActivity.class, "_weibo_resp_errcode"));
        BaseResponse failed = new BaseResponse();
        failed.errCode = WBConstants.ErrorCode.ERR_FAIL;
        share.onResponse(failed);
        ShadowLooper.idleMainLooper();
        // The first failure is silent and the share goes out again.
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        awaitStarted(component(ShareResponseActivity.class, "_weibo_resp_errcode"));
        share.onResponse(failed);
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败, 请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProfileWithNoUploadedHeadIsSharedToMoments() throws Exception {
        ApiServer.User bob;
        synchronized (server) {
            bob = server.addUser("13800000002", ApiServer.md5("secret2"), "bob");
        }
        loggedIn("1", "wx-openid");
        EnterPersonHomePageUtil.openPersonHomePage(app, bob.id, bob.name);
        Activity profile = Robolectric.buildActivity(CommentPublisherActivity.class,
                awaitStarted(component(CommentPublisherActivity.class, null))).setup().get();
        // the profile has loaded once its follow state shows
        await(() -> ((TextView) profile.findViewById(R.id.person_follow_state_tv)).getText().length() > 0);
        View share = profile.findViewById(R.id.person_share_iv);
        assertTrue(shown(profile.getWindow().getDecorView(), share));
        share.performClick();
        ShadowLooper.idleMainLooper();
        Dialog targets = ShadowDialog.getLatestDialog();
        View moments = targets.findViewById(R.id.dialog_share_to_icon_2);
        assertTrue(shown(targets.getWindow().getDecorView(), moments));
        moments.performClick();
        // bob's head (the replacement's placeholder) is fetched for the thumbnail and his page goes to the timeline
        Intent sent = awaitStarted(component(WXEntryActivity.class, null));
        assertEquals(bob.name + "的2015最新作品show", sent.getStringExtra("_wxobject_title"));
        assertNotNull(sent.getByteArrayExtra("_wxobject_thumbdata"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void aJournalWithoutACoverSharedToMomentsStopsNoThread() throws Exception {
        loggedIn("1", "wx-openid");
        Bundle args = new Bundle();
        synchronized (server) {
            args.putLong("journal_id", server.feed.addFeed(server.findUser(UserInfo.getInstance().getUid()),
                    apiserver.FeedApi.TYPE_JOURNAL, "Words only", "no photo in it", null).id);
        }
        List<Throwable> stopped = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> stopped.add(e)); // on a phone, the app would stop
        try {
            TerminalActivity viewer = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(app,
                    JournalFeedViewerFragment.class, args, TerminalActivity.class).getIntent()).setup().get();
            await(() -> "Words only".contentEquals(((TextView) viewer.findViewById(R.id.title)).getText()));
            assertTrue(shown(viewer.getWindow().getDecorView(), viewer.findViewById(R.id.share_btn)));
            tap(viewer.findViewById(R.id.share_btn));
            ShadowLooper.idleMainLooper();
            Dialog targets = ShadowDialog.getLatestDialog();
            assertTrue(shown(targets.getWindow().getDecorView(), targets.findViewById(R.id.dialog_share_to_icon_2)));
            tap(targets.findViewById(R.id.dialog_share_to_icon_2));
            Thread.sleep(500); // the share's picture thread has run
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(String.valueOf(stopped), stopped.isEmpty());
    }

    @Test
    public void qqIsBoundFromTheSettingsBindScreen() throws Exception {
        loggedIn("2", "12345");
        long uid = UserInfo.getInstance().getUid();
        synchronized (server) {
            server.findUser(uid).phone = "13800000007";
        }
        TerminalActivity screen = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(app,
                SettingBindRenrenAndWeiboFragment.class, null, TerminalActivity.class).getIntent()).setup().get();
        // The screen's binding list has come back (it shows the phone) before QQ is tapped.
        await(() -> ((TextView) screen.findViewById(R.id.phone_number)).getText().length() > 0);
        TextView qq = (TextView) screen.findViewById(R.id.TextView_bind_qq);
        assertEquals("绑定", qq.getText().toString());
        tap(qq);
        await(() -> "解绑".contentEquals(qq.getText()));
        assertEquals(TencentThirdManager.getOpenId(), server.thirdParty.boundId(uid, "3"));
        assertEquals(TencentThirdManager.getOpenId(), UserInfo.getInstance().getQqId());
    }

    @Test
    public void weixinLoginFromTheChooserRegistersThenLogsIn() throws Exception {
        WXEntryActivity.shareToThirdLogin = false;
        WXEntryActivity.bindPostBackListener = null;
        long uid = 0;
        for (int round = 0; round < 2; round++) {
            UserInfo.getInstance().setLoggedIn(false);
            tap(chooser().findViewById(R.id.weixin_icon));
            // WeChat's answer opens the entry screen, which gets the token from WeChat's server for its code.
            Robolectric.buildActivity(WXEntryActivity.class, awaitStarted(component(WXEntryActivity.class, null))).setup();
            if (round == 0) {
                uid = registerOn(awaitStarted(screen(ThirdPartLoginFragment.class)), "1");
            } else { // the known user: home opens 200 ms after the login
                final boolean[] home = new boolean[1]; // the clock moves on until the delayed start has run
                await(() -> {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
                        home[0] |= component(HomepageActivity.class, null).test(i);
                    }
                    return home[0];
                });
            }
        }
        assertEquals(uid, UserInfo.getInstance().getUid());
        assertEquals(SettingManager.getInstance().getWxOpenid(), server.thirdParty.boundId(uid, "1"));
    }

    @Test
    public void aFirstMomentsShareBindsWeixinThenSends() throws Exception {
        WXEntryActivity.shareToThirdLogin = false;
        loggedIn("3", "QQOPENID");
        long uid = UserInfo.getInstance().getUid();
        ThirdpartShareManager.getInstance(feedScreen()).shareToWeixin(thumbUrl, "sunrise", 7L, "ann", "album", "Dawn",
                false, 1);
        Robolectric.buildActivity(WXEntryActivity.class, awaitStarted(component(WXEntryActivity.class, null))).setup();
        Intent sent = awaitStarted(component(WXEntryActivity.class, null));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("Dawn", sent.getStringExtra("_wxobject_title"));
        await(() -> UserInfo.getInstance().hasWeixinId());
        assertEquals(UserInfo.getInstance().getWeixinId(), server.thirdParty.boundId(uid, "1"));
    }

    @Test
    public void rrFriendsListsTheOtherUsersWhoLinkedRrWithTheFollowState() throws Exception {
        loggedIn("0", "888");
        long friend = UserInfo.getInstance().getUid();
        loggedIn("3", "QQOPENID");
        final CountDownLatch followed = new CountDownLatch(1);
        ServiceProvider.addFollowed(friend, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                followed.countDown();
            }
        });
        assertTrue(followed.await(10, TimeUnit.SECONDS));
        Activity add = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(app,
                AddFriendFragment.class, null, TerminalActivity.class).getIntent()).setup().get();
        View rr = add.findViewById(R.id.renren_friends);
        assertTrue(shown(add.getWindow().getDecorView(), rr));
        rr.performClick();
        // RR not bound yet: RR signs in, the account is bound, and the list opens
        Activity friends = Robolectric.buildActivity(TerminalActivity.class,
                awaitStarted(screen(RennFriendsListFragment.class))).setup().get();
        ListView list = ((RenrenPullToRefreshListView) friends.findViewById(R.id.pull_to_refresh_listview)).getListView();
        final View[] found = new View[1];
        await(() -> {
            for (int i = 0; shown(friends.getWindow().getDecorView(), list) && i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.third_friend_third_name) != null
                        && shown(friends.getWindow().getDecorView(), list.getChildAt(i))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        View row = found[0];
        assertEquals("rr_888", ((TextView) row.findViewById(R.id.third_friend_third_name)).getText().toString());
        assertEquals("sharer", ((TextView) row.findViewById(R.id.third_friend_wx_name)).getText().toString());
        // this user follows them: the button shows it (relation 3)
        ImageView follow = (ImageView) row.findViewById(R.id.third_friend_follow);
        assertEquals(2130837605, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }
}
