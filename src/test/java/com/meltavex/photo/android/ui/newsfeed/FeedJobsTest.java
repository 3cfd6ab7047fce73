package com.meltavex.photo.android.ui.newsfeed;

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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.ui.ChannelDiscoverForGuestFragment;
import com.meltavex.photo.android.ui.discover.ui.DiscoverSearchFragment;
import com.meltavex.photo.android.ui.discover.ui.HomePageTabDiscoverFragment;
import com.meltavex.photo.android.ui.discover.ui.OrganizationDetailsFragment;
import com.meltavex.photo.android.ui.gallery.FeedGalleryActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryImageList;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.ui.hashtag.view.HashTagThreePhotoOneLineView;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.login.UserLoginFragment;
import com.meltavex.photo.android.ui.newsfeed.ui.CommentAndLikeTerminalFragment;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.HomePageTabFeedFragment;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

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
import org.robolectric.shadows.ShadowToast;

import com.meltavex.photo.android.ui.publisher.journal.JournalPublisherScollEndActivity;
import apiserver.ApiServer;
import apiserver.FeedApi;

/** The feed jobs (the home feed, a like, a comment), from the app's screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private Application app;
    private ApiServer server;
    private ApiServer.User alice;
    private ApiServer.User bob;
    private ApiServer.User carol;
    private FeedApi.Feed followedFeed;
    private FeedApi.Feed strangerFeed;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        synchronized (server) {
            alice = server.addUser("13800000001", ApiServer.md5("secret1"), "alice");
            bob = server.addUser("13800000002", ApiServer.md5("secret2"), "bob");
            carol = server.addUser("13800000003", ApiServer.md5("secret3"), "carol");
            followedFeed = server.feed.addFeed(bob, FeedApi.TYPE_PHOTO, "", "sunset at the pier #sky#",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/1.jpg", 640, 480)));
            strangerFeed = server.feed.addFeed(carol, FeedApi.TYPE_PHOTO, "", "a stranger's lunch",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/2.jpg", 640, 480)));
        }
        follow(alice, bob);
        Activity login = open(TerminalActivity.class, UserLoginFragment.class, null);
        ((EditText) login.findViewById(R.id.ulgf_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ulgf_password)).setText("secret1");
        login.findViewById(R.id.ulgf_login).performClick();
        // logged in once the app holds alice's session
        await(() -> UserInfo.getInstance().getUid() == alice.id);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A follow made with the follower's own session, as their app would make it. */
    private void follow(ApiServer.User from, ApiServer.User to) throws Exception {
        assertTrue(post(from, "/friend/followed/add", "to_id=" + to.id, null).contains("\"code\":0"));
    }

    /** A call made with the user's own session: a form, or with a photo the multipart "photo" part. */
    private String post(ApiServer.User user, String path, String form, byte[] photo) throws Exception {
        String session;
        synchronized (server) {
            session = server.openSession(user).getString("session_key");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path + "?session_key=" + session)
                .openConnection();
        c.setDoOutput(true);
        if (photo != null) {
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
        }
        try (OutputStream out = c.getOutputStream()) {
            if (photo != null) {
                out.write("--XX\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.jpg\"\r\n\r\n"
                        .getBytes(StandardCharsets.UTF_8));
                out.write(photo);
                form = "\r\n--XX--\r\n";
            }
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A JPEG of the given size, as a camera would give. */
    private static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The views with the id in the list's rows that show on the laid-out screen, top first. */
    private static java.util.List<View> shownIn(Activity activity, ListView list, int id) {
        java.util.List<View> views = new java.util.ArrayList<View>();
        for (int i = 0; shown(activity.getWindow().getDecorView(), list) && i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && shown(activity.getWindow().getDecorView(), view)) {
                views.add(view);
            }
        }
        return views;
    }

    /** The viewer of a published journal, once its title shows. */
    private Activity openJournal(long journalId, String title) throws InterruptedException {
        Activity viewer = open(TerminalActivity.class, JournalFeedViewerFragment.class, journalArgs(journalId));
        await(() -> title.equals(((TextView) viewer.findViewById(R.id.title)).getText().toString()));
        return viewer;
    }

    private static Bundle journalArgs(long journalId) {
        Bundle args = new Bundle();
        args.putLong("journal_id", journalId);
        args.putBoolean("is_local_draft", false);
        return args;
    }

    /** A screen as the app opens it: the host activity with the fragment class and its arguments in the intent. */
    private Activity open(Class<? extends Activity> host, Class fragment, Bundle args) {
        Intent intent = new Intent(app, host);
        intent.putExtra("arg_fragment_class_name", fragment.getName());
        intent.putExtra("arg_fragment_args", args);
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    private static ListView list(Activity activity, int id) {
        return ((RenrenPullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static String texts(ListView list) {
        StringBuilder texts = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first clickable text of the list's rows that reads the text. */
    private static View clickableText(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View found = clickableText(list.getAdapter().getView(i, null, list), text);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners() ? view : null;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first clickable view inside a view of the class, in the list's rows. */
    private static View clickableIn(View view, Class<?> within, boolean inside) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View found = clickableIn(list.getAdapter().getView(i, null, list), within, inside);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        inside = inside || within.isInstance(view);
        if (inside && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableIn(((ViewGroup) view).getChildAt(i), within, inside);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first row of the list that holds a view with the id. */
    private static View rowView(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View found = adapter.getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void homeFeedShowsTheFeedsOfFollowedPeopleOnly() throws Exception {
        Activity home = open(TerminalActivity.class, HomePageTabFeedFragment.class, null);
        ListView feed = list(home, R.id.homepage_feed_list);
        await(() -> texts(feed).contains("sunset at the pier"));
        assertTrue(texts(feed).contains(bob.name));
        assertFalse(texts(feed).contains("a stranger's lunch"));
        // the card posted a moment ago tells its age in words
        assertEquals("刚刚", ((TextView) rowView(feed, R.id.newsfeed_item_time)).getText().toString());
    }

    @Test
    public void likeOnAFeedCard() throws Exception {
        Activity home = open(TerminalActivity.class, HomePageTabFeedFragment.class, null);
        ListView feed = list(home, R.id.homepage_feed_list);
        await(() -> rowView(feed, R.id.newsfeed_like_button) != null);
        rowView(feed, R.id.newsfeed_like_button).performClick();
        await(() -> followedFeed.likes.containsKey(alice.id));
        // the answer is broadcast; the card then shows the like
        await(() -> texts(feed).contains(app.getString(R.string.newsfeed_like_count, 1)));
        assertTrue(rowView(feed, R.id.newsfeed_like_button).isSelected());
    }

    @Test
    public void commentFromTheCommentPage() throws Exception {
        Bundle args = new Bundle();
        args.putLong("value_feed_id", followedFeed.id);
        args.putLong("value_owner_id", followedFeed.owner.id);
        Activity page = open(CommentPublisherActivity.class, CommentAndLikeTerminalFragment.class, args);
        // the comment page (the pager's first page) sets the bar's target when its view is made
        await(() -> page.findViewById(R.id.comment_list_view) != null);
        ((EditText) page.findViewById(R.id.comment_edit_text)).setText("what a sky");
        page.findViewById(R.id.btn_comment_send).performClick();
        await(() -> followedFeed.comments.size() == 1);
        assertEquals("what a sky", followedFeed.comments.get(0).content);
        assertEquals(alice.id, followedFeed.comments.get(0).author.id);
        // the sent comment is broadcast to the comment list
        await(() -> texts(list(page, R.id.comment_list_view)).contains("what a sky"));
        assertEquals("", ((EditText) page.findViewById(R.id.comment_edit_text)).getText().toString());
        assertTrue(strangerFeed.comments.isEmpty());
    }

    @Test
    public void replyToACommentFromTheCommentPage() throws Exception {
        synchronized (server) {
            for (ApiServer.User author : new ApiServer.User[] {carol, bob}) {
                FeedApi.Comment c = new FeedApi.Comment();
                c.id = 900 + author.id;
                c.author = author;
                c.content = "from " + author.name;
                followedFeed.comments.add(c);
            }
        }
        Bundle args = new Bundle();
        args.putLong("value_feed_id", followedFeed.id);
        args.putLong("value_owner_id", followedFeed.owner.id);
        Activity page = open(CommentPublisherActivity.class, CommentAndLikeTerminalFragment.class, args);
        await(() -> page.findViewById(R.id.comment_list_view) != null
                && texts(list(page, R.id.comment_list_view)).contains("from bob"));
        // the user taps the first comment and answers its author
        ListView comments = list(page, R.id.comment_list_view);
        View first = comments.getChildAt(comments.getHeaderViewsCount());
        String author = ((TextView) first.findViewById(R.id.comment_user_name)).getText().toString();
        View tapped = first.findViewById(R.id.comment_content_container);
        tap(tapped);
        ((EditText) page.findViewById(R.id.comment_edit_text)).setText("thanks");
        page.findViewById(R.id.btn_comment_send).performClick();
        await(() -> followedFeed.comments.size() == 3);
        assertEquals(author, followedFeed.comments.get(2).replyTo.name);
    }

    @Test
    public void discoverTabListsTheTagsInUseAndOpensOne() throws Exception {
        Activity discover = open(TerminalActivity.class, HomePageTabDiscoverFragment.class, null);
        ListView sections = (ListView) discover.findViewById(R.id.feed_list_view);
        await(() -> clickableText(sections, "#sky#") != null);
        clickableText(sections, "#sky#").performClick();
        Intent next = shadowOf(discover).getNextStartedActivity();
        assertEquals(HashTagMainFragment.class.getName(), next.getStringExtra("arg_fragment_class_name"));
        assertEquals("sky", next.getBundleExtra("arg_fragment_args").getString("tagName"));
    }

    @Test
    public void discoverTabShowsTheTagsOnceAReloadWorks() throws Exception {
        SettingManager.getInstance().setHomepageDicoverDataCacheObj(null);
        SettingManager.getInstance().setServerUrl("http://127.0.0.1:1"); // no server there: the load fails
        ServiceProvider.initAppConfig();
        Activity discover = open(TerminalActivity.class, HomePageTabDiscoverFragment.class, null);
        View reload = discover.findViewById(R.id.homepage_discover_no_data_view);
        await(() -> reload.getVisibility() == View.VISIBLE);
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        tap(reload);
        ListView sections = (ListView) discover.findViewById(R.id.feed_list_view);
        await(() -> clickableText(sections, "#sky#") != null);
        assertEquals(View.VISIBLE, sections.getVisibility());
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void guestSeesTheChannelFeedsPhotosOnTheGuestDiscoverScreen() throws Exception {
        FeedApi.Feed newest;
        synchronized (server) { // a row of the wall holds three photos
            newest = server.feed.addFeed(carol, FeedApi.TYPE_PHOTO, "", "harbour lights",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/3.jpg", 640, 480)));
        }
        UserInfo.getInstance().logout(app);
        Activity discover = open(TerminalActivity.class, ChannelDiscoverForGuestFragment.class, null);
        await(() -> discover.findViewById(R.id.discover_photo_pull_listview) != null
                && !shownIn(discover, list(discover, R.id.discover_photo_pull_listview),
                        R.id.hot_photo_wall_item_image_1).isEmpty());
        ImageView first = (ImageView) shownIn(discover, list(discover, R.id.discover_photo_pull_listview),
                R.id.hot_photo_wall_item_image_1).get(0);
        await(() -> first.getDrawable() instanceof IRecyclingDrawable);
        assertEquals(newest.photos.get(0).url, ((IRecyclingDrawable) first.getDrawable()).getUri());
    }

    @Test
    public void photoDetailOpensOnTheFeed() throws Exception {
        Activity detail = openDetail(followedFeed.id, "sunset at the pier");
        await(() -> bob.name.equals(((TextView) detail.findViewById(R.id.head_name)).getText().toString()));
    }

    /** Opens a feed's photo detail as the app does and waits until its description shows. */
    private Activity openDetail(long feedId, String description) throws Exception {
        FeedTerminalFragmentHelper.openFeedTerminal(app, feedId, "照片");
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !FeedTerminalSlidingActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        Activity detail = Robolectric.buildActivity(FeedTerminalSlidingActivity.class, intent).setup().get();
        await(() -> detail.findViewById(R.id.feeds_detail_description_view) != null && ((TextView) detail
                .findViewById(R.id.feeds_detail_description_view)).getText().toString().contains(description));
        return detail;
    }

    @Test
    public void doubleAtMentionInThePhotoDetailOpensThatProfile() throws Exception {
        FeedApi.Feed feed;
        synchronized (server) {
            feed = server.feed.addFeed(bob, FeedApi.TYPE_PHOTO, "", "@@carol on the pier",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/6.jpg", 640, 480)));
        }
        Activity detail = openDetail(feed.id, "carol");
        TextView description = (TextView) detail.findViewById(R.id.feeds_detail_description_view);
        assertTrue(shown(detail.getWindow().getDecorView(), description));
        // the user taps the mentioned name: carol's profile opens and loads
        ((android.text.Spanned) description.getText()).getSpans(0, description.length(),
                android.text.style.ClickableSpan.class)[0].onClick(description);
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getBundleExtra("arg_fragment_args") == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        Activity profile = Robolectric.buildActivity(CommentPublisherActivity.class, next).setup().get();
        await(() -> ((TextView) profile.findViewById(R.id.person_fans_count)).getText().toString().startsWith("0 "));
    }

    @Test
    public void commentFromThePhotoDetailShowsOnItsOwnPageOnly() throws Exception {
        FeedTerminalSlidingActivity.startInNewTask(app, "照片", new ArrayList<Long>(Arrays.asList(followedFeed.id,
                strangerFeed.id)), 0, 0, false);
        Activity detail = Robolectric.buildActivity(FeedTerminalSlidingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.refresh_viewpager);
        // the shown page and the next one are made
        await(() -> pageTexts(pager, 0).contains("sunset at the pier") && pageTexts(pager, 1).contains("a stranger's lunch"));
        View comment = pager.getChildAt(0).findViewById(R.id.feeds_detail_comment_btn);
        tap(comment);
        Activity page = Robolectric.buildActivity(CommentPublisherActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> page.findViewById(R.id.comment_list_view) != null);
        ((EditText) page.findViewById(R.id.comment_edit_text)).setText("what a sky");
        page.findViewById(R.id.btn_comment_send).performClick();
        await(() -> pageTexts(pager, 0).contains("what a sky"));
        assertEquals(1, followedFeed.comments.size());
        assertFalse(pageTexts(pager, 1).contains("what a sky"));
    }

    private static String pageTexts(ViewPager pager, int child) {
        View page = pager.getChildAt(child);
        return page == null ? "" : texts(((RenrenPullToRefreshListView) page.findViewById(R.id.feeds_detail_list)).getRefreshableView());
    }

    @Test
    public void commentFromAFeedCardOnTheHomeScreen() throws Exception {
        Activity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        ListView feed = list(home, R.id.homepage_feed_list);
        await(() -> rowView(feed, R.id.newsfeed_comment_button) != null);
        rowView(feed, R.id.newsfeed_comment_button).performClick();
        // the home screen's comment bar opens on the card's feed
        EditText input = (EditText) home.findViewById(R.id.comment_edit_text);
        assertEquals(View.VISIBLE, ((View) input.getParent()).getVisibility());
        input.setText("lovely light");
        home.findViewById(R.id.btn_comment_send).performClick();
        await(() -> followedFeed.comments.size() == 1);
        assertEquals("lovely light", followedFeed.comments.get(0).content);
        // the card shows the new comment once the bar's broadcast arrives
        await(() -> texts(feed).contains("lovely light"));
    }

    @Test
    public void tagPageShowsTheTaggedPhotosAndOpensOne() throws Exception {
        Bundle args = new Bundle();
        args.putString("tagName", "sky");
        Activity tag = open(TerminalActivity.class, HashTagMainFragment.class, args);
        await(() -> ((TextView) tag.findViewById(R.id.photo_counts)).getText().toString().startsWith("1"));
        ListView photos = list(tag, R.id.pull_refresh_list);
        await(() -> clickableIn(photos, HashTagThreePhotoOneLineView.class, false) != null);
        clickableIn(photos, HashTagThreePhotoOneLineView.class, false).performClick();
        Intent next = shadowOf(tag).getNextStartedActivity();
        assertEquals(FeedTerminalSlidingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList(followedFeed.id),
                next.getBundleExtra("bundle").getSerializable("value_feed_id_list"));
    }

    @Test
    public void photoFromATagsHotListPagesOnToTheNextFeeds() throws Exception {
        synchronized (server) {
            for (int i = 1; i <= 45; i++) {
                server.feed.addFeed(bob, FeedApi.TYPE_PHOTO, "", "sky " + i + " #sky#", Collections.singletonList(
                        new FeedApi.Photo(server.getBaseUrl() + "/p/s" + i + ".jpg", 640, 480)));
            }
        }
        Bundle args = new Bundle();
        args.putString("tagName", "sky");
        Activity tag = open(TerminalActivity.class, HashTagMainFragment.class, args);
        ListView photos = list(tag, R.id.pull_refresh_list);
        await(() -> clickableIn(photos, HashTagThreePhotoOneLineView.class, false) != null);
        clickableIn(photos, HashTagThreePhotoOneLineView.class, false).performClick();
        Activity detail = Robolectric.buildActivity(FeedTerminalSlidingActivity.class,
                shadowOf(tag).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.refresh_viewpager);
        // the user pages to the end of the hot list's first 27 photos, then to the end of the next 15
        for (int count : new int[] {42, 46}) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            await(() -> pager.getAdapter().getCount() >= count);
        }
        java.util.Set<Object> ids = new java.util.HashSet<Object>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ids.add(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getArguments().get("newsfeedIDItem"));
        }
        // all 46 of the tag's photos, each once
        assertEquals(46, pager.getAdapter().getCount());
        assertEquals(46, ids.size());
    }

    @Test
    public void photoOnAFeedCardOpensTheGallery() throws Exception {
        Activity home = open(TerminalActivity.class, HomePageTabFeedFragment.class, null);
        ListView feed = list(home, R.id.homepage_feed_list);
        await(() -> rowView(feed, R.id.newsfeed_single_image) != null);
        rowView(feed, R.id.newsfeed_single_image).performClick();
        // a single tap opens the gallery once the double-tap window has passed
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedGalleryActivity.class.getName(), next.getComponent().getClassName());
        FeedGalleryImageList images = (FeedGalleryImageList) next.getBundleExtra("data").getSerializable("photographer");
        assertEquals(Collections.singletonList(server.getBaseUrl() + "/p/1.jpg"), images.imageUrls);
        Activity gallery = Robolectric.buildActivity(FeedGalleryActivity.class, next).setup().get();
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.photo_feed_gallery_viewpager))
                .getAdapter().getCount());
    }

    @Test
    public void searchAfterARotationFindsPeople() throws Exception {
        Intent intent = new Intent(app, TerminalActivity.class);
        intent.putExtra("arg_fragment_class_name", DiscoverSearchFragment.class.getName());
        // the screen turned: the search pages come back from the saved state
        Activity search = Robolectric.buildActivity(TerminalActivity.class, intent).setup().recreate().get();
        EditText query = (EditText) search.findViewById(R.id.discover_search_page_search_text);
        query.setText("bob");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView people = list(search, R.id.search_header_list);
        await(() -> texts(people).contains(bob.name));
    }

    @Test
    public void searchFindsPeopleByNameAndATagByName() throws Exception {
        Activity search = open(TerminalActivity.class, DiscoverSearchFragment.class, null);
        EditText query = (EditText) search.findViewById(R.id.discover_search_page_search_text);
        query.setText("bob");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView people = list(search, R.id.search_header_list);
        await(() -> texts(people).contains(bob.name));
        assertFalse(texts(people).contains(alice.name));

        ((ViewPager) search.findViewById(R.id.discover_search_view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // a tag is looked up by its exact name and shows its photo count
        query.setText("sky");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView tags = list(search, R.id.search_result_pull_list_view);
        await(() -> texts(tags).contains("#sky#\n1张图片"));
        // a tap on the row opens the tag's page
        for (int i = 0; i < tags.getAdapter().getCount(); i++) {
            View row = tags.getAdapter().getView(i, null, tags);
            if (row.findViewById(R.id.label) != null
                    && "#sky#".contentEquals(((TextView) row.findViewById(R.id.label)).getText())) {
                tags.performItemClick(row, i, tags.getAdapter().getItemId(i));
            }
        }
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HashTagMainFragment.class.getName(), next.getStringExtra("arg_fragment_class_name"));
        assertEquals("sky", next.getBundleExtra("arg_fragment_args").getString("tagName"));
    }

    @Test
    public void followSomeoneFromAFeedsLikeList() throws Exception {
        synchronized (server) {
            followedFeed.likes.put(carol.id, System.currentTimeMillis());
        }
        Bundle args = new Bundle();
        args.putLong("value_feed_id", followedFeed.id);
        args.putLong("value_owner_id", followedFeed.owner.id);
        Activity page = open(CommentPublisherActivity.class, CommentAndLikeTerminalFragment.class, args);
        ((ViewPager) page.findViewById(R.id.comment_page_content)).setCurrentItem(1);
        await(() -> page.findViewById(R.id.pl_pull_to_list) != null
                && texts(list(page, R.id.pl_pull_to_list)).contains(carol.name));
        assertFalse(server.social.follows(alice.id, carol.id));
        rowView(list(page, R.id.pl_pull_to_list), R.id.image_follow).performClick();
        await(() -> server.social.follows(alice.id, carol.id));
        // a tap on the row opens the liker's page
        ListView likers = list(page, R.id.pl_pull_to_list);
        int first = likers.getHeaderViewsCount();
        likers.performItemClick(likers.getAdapter().getView(first, null, likers), first, likers.getAdapter().getItemId(first));
        Intent next = shadowOf(page).getNextStartedActivity();
        while (next != null && next.getBundleExtra("arg_fragment_args") == null) {
            next = shadowOf(page).getNextStartedActivity();
        }
        assertTrue(String.valueOf(next.getBundleExtra("arg_fragment_args")),
                next.getBundleExtra("arg_fragment_args").toString().contains(String.valueOf(carol.id)));
    }

    @Test
    public void journalOnTheHomeFeedOpensInTheViewer() throws Exception {
        FeedApi.Feed journal;
        synchronized (server) {
            journal = server.feed.addFeed(bob, FeedApi.TYPE_JOURNAL, "Harbour days", "three days by the sea",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/3.jpg", 640, 480)));
        }
        Activity home = open(TerminalActivity.class, HomePageTabFeedFragment.class, null);
        ListView feed = list(home, R.id.homepage_feed_list);
        await(() -> rowView(feed, R.id.newsfeed_journal_cover) != null);
        rowView(feed, R.id.newsfeed_journal_cover).performClick();
        // a single tap opens the journal once the double-tap window has passed
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(JournalFeedViewerFragment.class.getName(), next.getStringExtra("arg_fragment_class_name"));
        assertEquals(journal.id, next.getBundleExtra("arg_fragment_args").getLong("journal_id"));
        Activity viewer = Robolectric.buildActivity(TerminalActivity.class, next).setup().get();
        await(() -> "Harbour days".equals(((TextView) viewer.findViewById(R.id.title)).getText().toString()));
    }

    @Test
    public void homeFeedLoadsOlderFeedsPageByPage() throws Exception {
        synchronized (server) {
            for (int i = 1; i <= 20; i++) {
                server.feed.addFeed(bob, FeedApi.TYPE_PHOTO, "", "day " + i, Collections.singletonList(
                        new FeedApi.Photo(server.getBaseUrl() + "/p/d" + i + ".jpg", 640, 480)));
            }
        }
        Activity home = open(TerminalActivity.class, HomePageTabFeedFragment.class, null);
        ListView feed = list(home, R.id.homepage_feed_list);
        // the first page holds the 20 newest
        await(() -> texts(feed).contains("day 20") && texts(feed).contains("day 1\n"));
        assertFalse(texts(feed).contains("sunset at the pier"));
        // the user scrolls to the end of the list
        await(() -> {
            feed.scrollListBy(1280);
            return texts(feed).contains("sunset at the pier");
        });
        assertTrue(texts(feed).contains("day 20"));
    }

    @Test
    public void deleteOwnJournalFromTheViewer() throws Exception {
        FeedApi.Feed journal;
        synchronized (server) {
            journal = server.feed.addFeed(alice, FeedApi.TYPE_JOURNAL, "Old notes", "to be deleted",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/4.jpg", 640, 480)));
        }
        Activity viewer = openJournal(journal.id, "Old notes");
        viewer.findViewById(R.id.more_btn).performClick();
        // the confirmation's delete button
        View delete = clickableText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                viewer.getString(R.string.queue_button_delete));
        delete.performClick();
        await(() -> {
            synchronized (server) {
                return server.feed.findFeed(journal.id) == null;
            }
        });
        await(viewer::isFinishing);
    }

    @Test
    public void ownJournalLeftBeforeItsDeleteIsAnsweredIsDeleted() throws Exception {
        FeedApi.Feed journal;
        synchronized (server) {
            journal = server.feed.addFeed(alice, FeedApi.TYPE_JOURNAL, "Old notes", "to be deleted",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/4.jpg", 640, 480)));
        }
        org.robolectric.android.controller.ActivityController<TerminalActivity> controller = Robolectric.buildActivity(
                TerminalActivity.class, new Intent(app, TerminalActivity.class).putExtra("arg_fragment_class_name",
                        JournalFeedViewerFragment.class.getName()).putExtra("arg_fragment_args", journalArgs(journal.id))).setup();
        Activity viewer = controller.get();
        await(() -> "Old notes".equals(((TextView) viewer.findViewById(R.id.title)).getText().toString()));
        assertTrue(shown(viewer.getWindow().getDecorView(), viewer.findViewById(R.id.more_btn)));
        tap(viewer.findViewById(R.id.more_btn));
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View delete = clickableText(dialog, viewer.getString(R.string.queue_button_delete));
        assertTrue(shown(dialog, delete));
        synchronized (server) { // the reply waits until the user has gone back
            tap(delete);
            viewer.finish();
            controller.pause().stop().destroy();
        }
        await(() -> viewer.getString(R.string.deletion_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertEquals(null, server.feed.findFeed(journal.id));
        }
    }

    @Test
    public void journalViewerShowsThePostedTextsAndPhotos() throws Exception {
        String upload = post(bob, "/photo/upload/v2", null, jpeg(64, 48));
        long photoId = Long.parseLong(upload.replaceAll(".*\"id\":(\\d+).*", "$1"));
        String items = "[{\"source_id\":0,\"source_type\":3,\"content\":\"the boats came in at dawn\"},"
                + "{\"source_id\":" + photoId + ",\"source_type\":1,\"content\":\"\"}]";
        String posted = post(bob, "/journal/post", "title=Harbour&cover_id=" + photoId + "&journal_content="
                + java.net.URLEncoder.encode(items, "UTF-8"), null);
        long journalId = Long.parseLong(posted.replaceAll(".*\"feed_id\":(\\d+).*", "$1"));
        Activity viewer = openJournal(journalId, "Harbour");
        // below the cover, as the reader scrolls past it: the text row reads the posted text and the photo row is
        // sized to the photo (64x48 across the row)
        ListView rows = (ListView) viewer.findViewById(R.id.journal_details_list_view);
        assertTrue(shown(viewer.getWindow().getDecorView(), rows));
        rows.scrollListBy(rows.getChildAt(0).getHeight());
        java.util.List<View> texts = shownIn(viewer, rows, R.id.comment_bar_begin_text_view);
        assertEquals(1, texts.size());
        assertEquals("the boats came in at dawn", ((TextView) texts.get(0)).getText().toString());
        java.util.List<View> photos = shownIn(viewer, rows, R.id.comment_bar_begin_image_view);
        assertEquals(1, photos.size());
        assertEquals(photos.get(0).getLayoutParams().width * 48 / 64, photos.get(0).getLayoutParams().height);
    }

    @Test
    public void journalCommentsOpenForThatJournalAfterAFailedReload() throws Exception {
        FeedApi.Feed journal;
        synchronized (server) {
            journal = server.feed.addFeed(bob, FeedApi.TYPE_JOURNAL, "Harbour", "read again later",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/4.jpg", 640, 480)));
        }
        Intent intent = new Intent(app, TerminalActivity.class);
        intent.putExtra("arg_fragment_class_name", JournalFeedViewerFragment.class.getName());
        intent.putExtra("arg_fragment_args", journalArgs(journal.id));
        org.robolectric.android.controller.ActivityController<TerminalActivity> controller =
                Robolectric.buildActivity(TerminalActivity.class, intent).setup();
        Activity viewer = controller.get();
        await(() -> "Harbour".equals(((TextView) viewer.findViewById(R.id.title)).getText().toString()));
        // the reader comes back to the page while offline: its reload fails, then the phone is online again
        android.net.ConnectivityManager connectivity =
                (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        View commentCount = viewer.findViewById(R.id.comment_count);
        assertTrue(shown(viewer.getWindow().getDecorView(), commentCount));
        commentCount.performClick();
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(journal.id, next.getBundleExtra("arg_fragment_args").getLong("value_feed_id"));
    }

    @Test
    public void journalPhotoOfUnknownSizeShowsInTheViewer() throws Exception {
        FeedApi.Feed journal;
        synchronized (server) {
            journal = server.feed.addFeed(bob, FeedApi.TYPE_JOURNAL, "Harbour", "no size known for its photo",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/5.jpg", 0, 0)));
        }
        Activity viewer = openJournal(journal.id, "Harbour");
        // the photo row below the cover has a height a reader can see
        ListView rows = (ListView) viewer.findViewById(R.id.journal_details_list_view);
        rows.scrollListBy(rows.getChildAt(0).getHeight());
        assertEquals(1, shownIn(viewer, rows, R.id.comment_bar_begin_image_view).size());
    }

    @Test
    public void journalWithoutACoverIsReportedFromItsShareDialog() throws Exception {
        FeedApi.Feed journal;
        synchronized (server) {
            journal = server.feed.addFeed(bob, FeedApi.TYPE_JOURNAL, "Words only", "no photo in it", null);
        }
        Activity viewer = openJournal(journal.id, "Words only");
        View share = viewer.findViewById(R.id.share_btn);
        assertTrue(shown(viewer.getWindow().getDecorView(), share));
        tap(share);
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View report = clickableText(dialog, viewer.getString(R.string.report));
        assertTrue(shown(dialog, report));
        tap(report);
        await(() -> viewer.getString(R.string.report_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertTrue(server.feed.findFeed(journal.id).reporters.contains(alice.id));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoUploadedByAFollowedUserShowsOnTheirFeedCard() throws Exception {
        String upload = post(bob, "/photo/upload/v2", null, jpeg(64, 48));
        String posted = post(bob, "/feed/post/v2", "description=morning+tide&ids="
                + upload.replaceAll(".*\"id\":(\\d+).*", "$1"), null);
        String url = server.feed.findFeed(Long.parseLong(posted.replaceAll(".*\"feed_id\":(\\d+).*", "$1")))
                .photos.get(0).url;
        RecyclingImageLoader.clearMemoryCache();
        Activity home = open(TerminalActivity.class, HomePageTabFeedFragment.class, null);
        ListView feed = list(home, R.id.homepage_feed_list);
        // the newest card is bob's; its photo is the uploaded picture, fetched from its URL
        await(() -> {
            java.util.List<View> cards = shownIn(home, feed, R.id.newsfeed_single_image);
            Drawable d = cards.isEmpty() ? null : ((ImageView) cards.get(0)).getDrawable();
            return d instanceof IRecyclingDrawable && url.equals(((IRecyclingDrawable) d).getUri());
        });
    }

    @Test
    public void discoverGroupRowOpensTheGroupsPhotosAndMembers() throws Exception {
        synchronized (server) {
            server.feed.addGroup("Harbour lenses", "street and sea", java.util.List.of(bob, carol));
        }
        Activity discover = open(TerminalActivity.class, HomePageTabDiscoverFragment.class, null);
        ListView sections = (ListView) discover.findViewById(R.id.feed_list_view);
        await(() -> !shownIn(discover, sections, R.id.activity_discover_group_item_image).isEmpty());
        shownIn(discover, sections, R.id.activity_discover_group_item_image).get(0).performClick();
        Intent next = shadowOf(discover).getNextStartedActivity();
        assertEquals(OrganizationDetailsFragment.class.getName(), next.getStringExtra("arg_fragment_class_name"));
        Activity group = Robolectric.buildActivity(TerminalActivity.class, next).setup().get();
        ListView list = list(group, R.id.pull_to_refresh_view);
        // the photo wall holds the members' photos, newest first
        java.util.List<String> shownPhotos = new java.util.ArrayList<String>();
        await(() -> {
            shownPhotos.clear();
            for (View row : shownIn(group, list, R.id.group_photo_list_item_view)) {
                for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                    ImageView cell = (ImageView) ((ViewGroup) row).getChildAt(i);
                    Drawable d = cell.getDrawable();
                    if (cell.getVisibility() == View.VISIBLE && d instanceof IRecyclingDrawable) {
                        shownPhotos.add(((IRecyclingDrawable) d).getUri());
                    }
                }
            }
            return shownPhotos.size() == 2;
        });
        assertEquals(java.util.List.of(strangerFeed.photos.get(0).url, followedFeed.photos.get(0).url), shownPhotos);
        // the member tab lists bob and carol
        View members = group.findViewById(R.id.member_tab_btn);
        assertTrue(shown(group.getWindow().getDecorView(), members));
        members.performClick();
        await(() -> texts(list).contains("bob\n") && texts(list).contains("carol\n"));
    }

    @Test
    public void groupPageAfterARotationListsTheGroupsMembers() throws Exception {
        synchronized (server) {
            server.feed.addGroup("Harbour lenses", "street and sea", java.util.List.of(bob, carol));
        }
        Activity discover = open(TerminalActivity.class, HomePageTabDiscoverFragment.class, null);
        ListView sections = (ListView) discover.findViewById(R.id.feed_list_view);
        await(() -> !shownIn(discover, sections, R.id.activity_discover_group_item_image).isEmpty());
        shownIn(discover, sections, R.id.activity_discover_group_item_image).get(0).performClick();
        Intent next = shadowOf(discover).getNextStartedActivity();
        // the screen turned: the group page comes back from the saved state
        Activity group = Robolectric.buildActivity(TerminalActivity.class, next).setup().recreate().get();
        ListView list = list(group, R.id.pull_to_refresh_view);
        View members = group.findViewById(R.id.member_tab_btn);
        assertTrue(shown(group.getWindow().getDecorView(), members));
        members.performClick();
        await(() -> texts(list).contains("bob\n") && texts(list).contains("carol\n"));
        // bob's row shows his photos under his name
        await(() -> !shownIn(group, list, R.id.p1).isEmpty());
    }

    @Test
    public void photoDeletedFromItsDetailLeavesTheGroupsPhotoWall() throws Exception {
        FeedApi.Feed own;
        FeedApi.Group harbour;
        synchronized (server) {
            own = server.feed.addFeed(alice, FeedApi.TYPE_PHOTO, "", "my harbour",
                    Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/7.jpg", 640, 480)));
            harbour = server.feed.addGroup("Harbour lenses", "street and sea", java.util.List.of(alice, bob));
        }
        Bundle args = new Bundle();
        args.putInt(OrganizationDetailsFragment.groupIdKey, (int) harbour.id);
        args.putString(OrganizationDetailsFragment.groupNameKey, harbour.name);
        Activity group = open(TerminalActivity.class, OrganizationDetailsFragment.class, args);
        ListView list = list(group, R.id.pull_to_refresh_view);
        await(() -> wallPhotos(group, list) == 2);
        // alice deletes her photo from its detail, then looks at the wall again
        Activity detail = openDetail(own.id, "my harbour");
        tap(detail.findViewById(R.id.feeds_detail_share_btn));
        clickableText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        clickableText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是的").performClick();
        await(() -> wallPhotos(group, list) == 1);
        // the photo left opens bob's feed, not the deleted one
        tap(((ViewGroup) shownIn(group, list, R.id.group_photo_list_item_view).get(0)).getChildAt(0));
        assertEquals(Collections.singletonList(followedFeed.id),
                shadowOf(group).getNextStartedActivity().getBundleExtra("bundle").getSerializable("value_feed_id_list"));
    }

    /** The photos the group's wall shows on the laid-out screen. */
    private static int wallPhotos(Activity group, ListView list) {
        int photos = 0;
        for (View row : shownIn(group, list, R.id.group_photo_list_item_view)) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                photos += ((ViewGroup) row).getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        return photos;
    }

    @Test
    public void ownJournalsWithAndWithoutACoverReopenInTheEditor() throws Exception {
        for (String title : new String[]{"Harbour", "Words only"}) {
            FeedApi.Feed journal;
            synchronized (server) {
                journal = server.feed.addFeed(alice, FeedApi.TYPE_JOURNAL, title, "edit me", "Harbour".equals(title)
                        ? Collections.singletonList(new FeedApi.Photo(server.getBaseUrl() + "/p/4.jpg", 640, 480)) : null);
            }
            Activity viewer = openJournal(journal.id, title);
            tap(viewer.findViewById(R.id.share_btn));
            ShadowLooper.idleMainLooper();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            View edit = clickableText(dialog, viewer.getString(R.string.edit));
            assertTrue(shown(dialog, edit));
            tap(edit);
            Activity editor = Robolectric.buildActivity(JournalPublisherScollEndActivity.class,
                    shadowOf(viewer).getNextStartedActivity()).setup().get();
            assertFalse(editor.isFinishing());
            if (journal.photos.size() > 0) { // the title stands over the cover
                assertEquals(title, ((TextView) editor.findViewById(R.id.journal_title_above_cover)).getText().toString());
            }
        }
    }

}
