package com.meltavex.photo.android.ui.profile;

import static com.meltavex.photo.android.JobTests.await;
import static com.meltavex.photo.android.JobTests.shown;
import static com.meltavex.photo.android.JobTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.db.dao.AccountDao;
import com.meltavex.photo.android.db.orm.model.dao.MessageDao;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.message.HomepageTabMessageCenterFragment;
import com.meltavex.photo.android.ui.message.MessageManager;
import com.meltavex.photo.android.ui.message.MessagePushReceiver;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.profile.ui.PersonHomePageFansListFragment;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.FeedApi;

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
        logIn(alice);
        // this device holds no notices yet (the settings and the saved notices outlive a test)
        for (int type = 1; type <= 2; type++) {
            SettingManager.getInstance().setMaxMessageId(type, "");
            SettingManager.getInstance().setMinMessageId(type, "");
        }
        MessageDao.deleteImportantMessages();
        MessageDao.deleteOtherMessages();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Logs a user in as the login screen does: the session reply goes into UserInfo, the account is saved (opening the ORM). */
    private void logIn(ApiServer.User user) {
        JsonObject session;
        synchronized (server) {
            session = server.openSession(user);
        }
        UserInfo.getInstance().updateFromJson(session);
        new AccountDao(app).saveCurrentAccount();
        shadowOf(EventHandlerThread.INSTANCE.mHandler.getLooper()).idle();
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
    private void callAs(ApiServer.User user, String path, String form) throws IOException {
        assertTrue(post(user, path, form).contains("\"code\":0"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openProfileFollowAndUnfollow() throws Exception {
        callAs(bob, "/friend/followed/add", "to_id=" + alice.id);
        server.feed.addFeed(bob, 0, "", "at the sea",
                List.of(new FeedApi.Photo(server.getBaseUrl() + "/photo/1.jpg", 640, 480)));
        EnterPersonHomePageUtil.openPersonHomePage(app, bob.id, bob.name);
        Intent intent = nextStarted(CommentPublisherActivity.class);
        Activity profile = Robolectric.buildActivity(CommentPublisherActivity.class, intent).setup().get();
        assertEquals("bob", text(profile, R.id.person_username_tv));
        // bob follows alice, alice not yet bob: the badge says so once the profile has loaded
        String followsMe = app.getString(R.string.profile_followed_user_friend);
        await(() -> followsMe.equals(text(profile, R.id.person_follow_state_tv)));
        // his one photo is the photo wall's one row (the list's header is the profile head)
        ListView wall = ((RenrenPullToRefreshListView) profile.findViewById(R.id.new_person_homepage_main_layout)).getListView();
        ListAdapter photos = ((HeaderViewListAdapter) wall.getAdapter()).getWrappedAdapter();
        await(() -> photos.getCount() == 1);
        ViewGroup row = (ViewGroup) photos.getView(0, null, wall).findViewById(R.id.person_home_page_photo_linear_layout);
        row.getChildAt(0).performClick();
        nextStarted(FeedTerminalSlidingActivity.class);

        profile.findViewById(R.id.person_follow_wrap).performClick();
        await(() -> "1".equals(text(profile, R.id.person_fans_count)));
        assertEquals(app.getString(R.string.profile_followed_user_follows), text(profile, R.id.person_follow_state_tv));

        // a second tap asks first, then unfollows
        profile.findViewById(R.id.person_follow_wrap).performClick();
        ShadowLooper.idleMainLooper();
        View confirm = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.confirm));
        confirm.performClick();
        await(() -> !followed(alice).contains("\"user_id\":" + bob.id));
    }

    @Test
    public void blacklistMenuOffersWhatItDoes() throws Exception {
        EnterPersonHomePageUtil.openPersonHomePage(app, bob.id, bob.name);
        Activity profile = Robolectric.buildActivity(CommentPublisherActivity.class,
                nextStarted(CommentPublisherActivity.class)).setup().get();
        await(() -> text(profile, R.id.person_fans_count).startsWith("0 ")); // the profile has loaded
        profile.findViewById(R.id.person_share_iv).performClick();
        ShadowLooper.idleMainLooper();
        View add = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入黑名单");
        assertTrue(add.getGlobalVisibleRect(new android.graphics.Rect()));
        add.performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定把bob加入黑名单吗？", ((TextView) ask.findViewById(R.id.child_content_message)).getText().toString());
        ask.findViewById(R.id.button_positive).performClick();
        await(() -> "已加入黑名单".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        profile.findViewById(R.id.person_share_iv).performClick();
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移出黑名单") != null);
    }

    @Test
    public void messageTabListsANewFollower() throws Exception {
        callAs(bob, "/friend/followed/add", "to_id=" + alice.id);
        Activity tab = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, HomepageTabMessageCenterFragment.class, null, TerminalActivity.class)
                        .getIntent()).setup().get();
        tab.findViewById(R.id.third_tab).performClick();
        await(() -> rowTexts(tab).contains("bob 关注了你"));
    }

    /** The unread counts, the notice cursor and the stored notices outlive earlier tests. */
    private static void resetNotices() {
        SettingManager.getInstance().setUnreadMessageCount(0);
        SettingManager.getInstance().setCommentUnreadMessageCount(0);
        SettingManager.getInstance().setAttentionUnreadMessageCount(0);
        for (int type = 1; type <= 2; type++) {
            SettingManager.getInstance().setMaxMessageId(type, "");
            SettingManager.getInstance().setMinMessageId(type, "");
        }
        MessageDao.deleteOtherMessages();
        MessageDao.deleteImportantMessages();
        MessageManager.getCommentMessages();
        MessageManager.getAttentionMessages();
    }

    @Test
    public void newCommentNoticesShowTheMessageBadges() throws Exception {
        resetNotices();
        FeedApi.Feed feed = server.feed.addFeed(alice, 0, "", "my garden",
                List.of(new FeedApi.Photo(server.getBaseUrl() + "/photo/2.jpg", 640, 480)));
        for (String comment : new String[] {"nice", "lovely", "bright"}) {
            callAs(bob, "/feed/comment/add", "feed_id=" + feed.id + "&content=" + comment);
        }
        // the app starts: its message pages look for notices (the server answers once the start is through, as over a network)
        View root;
        synchronized (server) {
            root = Robolectric.buildActivity(HomepageActivity.class).setup().get().getWindow().getDecorView();
            ShadowLooper.idleMainLooper();
        }
        View tabbar = root.findViewById(R.id.activity_homepage_tabbar);
        await(() -> shownText(tabbar, R.id.tabbar_count) != null
                && shownText(root, R.id.message_tab_textview_first_new_message_count) != null);
        for (int i = 0; i < 40; i++) { // the start's other answers come in
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // the home screen's tab bar and the message tab's comment sub-tab count each of the three once
        assertEquals("3", shownText(tabbar, R.id.tabbar_count));
        assertEquals("3", shownText(root, R.id.message_tab_textview_first_new_message_count));
    }

    @Test
    public void aFollowAfterACommentShowsOnTheFollowPageAtTheNextStart() throws Exception {
        resetNotices();
        FeedApi.Feed feed = server.feed.addFeed(alice, 0, "", "my garden",
                List.of(new FeedApi.Photo(server.getBaseUrl() + "/photo/2.jpg", 640, 480)));
        callAs(bob, "/feed/comment/add", "feed_id=" + feed.id + "&content=nice");
        // the app runs once, takes the comment notice (its badge shows) and is closed
        ActivityController<HomepageActivity> first = Robolectric.buildActivity(HomepageActivity.class).setup();
        View firstTabbar = first.get().findViewById(R.id.activity_homepage_tabbar);
        await(() -> "1".equals(shownText(firstTabbar, R.id.tabbar_count)));
        first.pause().stop().destroy();
        callAs(bob, "/friend/followed/add", "to_id=" + alice.id);
        // the next start asks for the follow notices with the follow page's own cursor: the badge counts the
        // unread comment and the follow
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        await(() -> "2".equals(shownText(home.findViewById(R.id.activity_homepage_tabbar), R.id.tabbar_count)));
        shown(root, root);
        tap(((ViewGroup) home.findViewById(R.id.activity_homepage_tabbar)).getChildAt(3));
        shown(root, root);
        tap(home.findViewById(R.id.third_tab));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pager slides to the follow page
        await(() -> shown(root, root) && shownRow(root, root, "bob 关注了你") != null);
    }

    @Test
    public void aFollowPushOpensTheMessageTabOnTheFollowPage() throws Exception {
        resetNotices();
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // while the home screen shows, bob follows alice and the push of it is tapped
        callAs(bob, "/friend/followed/add", "to_id=" + alice.id);
        Intent push = new Intent();
        push.putExtra("model_type", "7600");
        push.putExtra("feed_id", "");
        push.putExtra("jump_type", "");
        new MessagePushReceiver().onReceive(app, push);
        controller.newIntent(nextStarted(HomepageActivity.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pagers slide
        View root = controller.get().getWindow().getDecorView();
        assertEquals(2, ((ViewPager) root.findViewById(R.id.activity_homepage_view_pager)).getCurrentItem());
        assertEquals(1, ((ViewPager) root.findViewById(R.id.fragment_home_message_view_pager)).getCurrentItem());
        await(() -> shownRow(root, root, "bob 关注了你") != null);
    }

    /** The text of the first view with the id that shows (it and all above it visible). */
    private static String shownText(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = shownText(((ViewGroup) view).getChildAt(i), id);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void followersListShowsWhoFollows() throws Exception {
        callAs(bob, "/friend/followed/add", "to_id=" + alice.id);
        Bundle args = new Bundle();
        args.putLong("commonId", alice.id);
        args.putBoolean("isSelf", true);
        Activity screen = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, PersonHomePageFansListFragment.class, args, TerminalActivity.class)
                        .getIntent()).setup().get();
        ListView list = ((RenrenPullToRefreshListView) screen.findViewById(R.id.person_home_page_fans_list)).getListView();
        ListAdapter fans = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> fans.getCount() == 1);
        assertEquals("bob", ((TextView) fans.getView(0, null, list).findViewById(R.id.personal_fans_name)).getText().toString());
    }

    @Test
    public void addFriendListsUsersToFollow() throws Exception {
        ApiServer.User carol;
        synchronized (server) {
            carol = server.addUser("13800000003", ApiServer.md5("secret3"), "carol");
        }
        callAs(carol, "/friend/followed/add", "to_id=" + alice.id);
        Activity screen = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, AddFriendFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        ListView list = ((RenrenPullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getListView();
        ListAdapter users = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // carol, who follows alice, comes first
        await(() -> users.getCount() == 2);
        View carolRow = users.getView(0, null, list);
        assertEquals("carol", ((TextView) carolRow.findViewById(R.id.name)).getText().toString());
        carolRow.findViewById(R.id.follow_button).performClick();
        await(() -> followed(alice).contains("\"user_id\":" + carol.id));
    }

    @Test
    public void addFriendsFailedNextPageFinishesItsFooter() throws Exception {
        synchronized (server) {
            for (int i = 0; i < 10; i++) { // with bob, one more than the first page holds
                server.addUser("1390000000" + i, ApiServer.md5("secret"), "user" + i);
            }
        }
        Activity screen = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, AddFriendFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        ListView list = ((RenrenPullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getListView();
        await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10);
        synchronized (server) { // the session has ended on the server when the user asks for more
            server.closeSession(UserInfo.getInstance().getSessionKey());
        }
        View more = (View) screen.findViewById(R.id.auto_load_more_root).getParent(); // the list's footer
        assertTrue(shown(screen.getWindow().getDecorView(), more));
        more.performClick();
        View progress = screen.findViewById(R.id.auto_load_more_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> progress.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aLikeNoticeOpensTheLikedPhoto() throws Exception {
        FeedApi.Feed photo = server.feed.addFeed(alice, FeedApi.TYPE_PHOTO, "", "my balcony",
                List.of(new FeedApi.Photo(server.getBaseUrl() + "/photo/2.jpg", 640, 480)));
        callAs(bob, "/feed/like/add", "feed_id=" + photo.id);
        Activity tab = Robolectric.buildActivity(TerminalActivity.class,
                new TerminalActivity.WrapIntent(app, HomepageTabMessageCenterFragment.class, null, TerminalActivity.class)
                        .getIntent()).setup().get();
        View root = tab.getWindow().getDecorView();
        assertTrue(shown(root, tab.findViewById(R.id.third_tab)));
        tab.findViewById(R.id.third_tab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pager slides to the follows page
        await(() -> shown(root, root) && shownRow(root, root, "bob 赞了你的照片") != null); // laid out afresh each time
        shownRow(root, root, "bob 赞了你的照片").performClick();
        Activity detail = Robolectric.buildActivity(FeedTerminalSlidingActivity.class,
                nextStarted(FeedTerminalSlidingActivity.class)).setup().get();
        await(() -> detail.findViewById(R.id.feeds_detail_description_view) != null
                && text(detail, R.id.feeds_detail_description_view).contains("my balcony"));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The users the given one follows, as the server lists them. */
    private String followed(ApiServer.User user) {
        try {
            return post(user, "/friend/followed/list", "to_id=" + user.id + "&page_num=0");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String post(ApiServer.User user, String path, String form) throws IOException {
        String session;
        synchronized (server) {
            session = server.openSession(user).getString("session_key");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("session_key=" + session + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The texts of the follow page's rows (the list's second ViewPager page). */
    private static String rowTexts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.findViewById(R.id.fragment_home_message_view_pager), texts);
        return texts.toString();
    }

    /** The first laid-out row of a list in the view that reads the text and shows in the window. */
    private static View shownRow(View root, View view, String text) {
        if (view instanceof ListView) {
            for (int i = 0; i < ((ListView) view).getChildCount(); i++) {
                View row = ((ListView) view).getChildAt(i);
                StringBuilder texts = new StringBuilder();
                collect(row, texts);
                if (texts.toString().contains(text) && shown(root, row)) {
                    return row;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownRow(root, ((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
