package apiserver;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.User;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Feed paths of the API server stand-in: the home feed (the viewer's own feeds and those of the people they
 * follow), a user's feeds, one feed, likes, comments, removing and reporting, a user's liked feeds, hot feeds,
 * the feeds of a #tag# (with its picks), the hot tags of the discover tab and the search page, the user and
 * tag search, and the photographer groups (their members and the members' photos). Feeds are written into the
 * store with {@link #addFeed}, groups with {@link #addGroup}, tag modes with {@link #setTagMode}; a feed's tags
 * are the #tag# words of its description.
 *
 * Feed types as the app's parser reads them (feed_type): 0 photos, 1 journal.
 */
public class FeedApi {
    public static final int TYPE_PHOTO = 0, TYPE_JOURNAL = 1;
    private static final Pattern TAG = Pattern.compile("#([^#\\s]+)#");

    /** One size of a photo. */
    public static class Photo {
        public String url;
        public int width;
        public int height;

        public Photo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    /** One item of a journal, in order: a photo (source_type 1, its upload's id) or a text (3). */
    public static class Item {
        public long sourceId;
        public int sourceType;
        public String content = "";
        public Photo photo;
    }

    public static class Comment {
        public long id;
        public User author;
        public String content;
        public long time;
        /** The author of the comment this one answers, or null. */
        public User replyTo;
    }

    /** A photographer group, set up by the server's operators (addGroup): its name and members. */
    public static class Group {
        public long id;
        public String name;
        public String description = "";
        public long time;
        public final List<User> members = new ArrayList<User>();
    }

    public static class Feed {
        public long id;
        public User owner;
        public int type;
        public String title = "";
        public String description = "";
        public long time;
        public List<Photo> photos = new ArrayList<Photo>();
        /** A journal's items as posted; a feed without them sends its photos. */
        public List<Item> items = new ArrayList<Item>();
        /** user id -> time of the like, oldest first. */
        public final Map<Long, Long> likes = new LinkedHashMap<Long, Long>();
        public final List<Comment> comments = new ArrayList<Comment>();
        public final Set<Long> reporters = new LinkedHashSet<Long>();

        public List<String> tags() {
            List<String> tags = new ArrayList<String>();
            Matcher m = TAG.matcher(description);
            while (m.find()) {
                tags.add(m.group(1));
            }
            return tags;
        }
    }

    private final ApiServer server;
    private final Map<Long, Feed> feeds = new LinkedHashMap<Long, Feed>();
    private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
    /** tag name -> its mode ("movie": a film tag, whose uploads go through the film crop). */
    private final Map<String, String> tagModes = new LinkedHashMap<String, String>();
    private long nextFeedId = 100001;
    private long nextGroupId = 1;
    private long nextCommentId = 1;

    FeedApi(ApiServer server) {
        this.server = server;
        server.feed = this;
        server.route("/feed/list", this::feedList);
        server.route("/profile/timeline", this::timeline);
        server.route("/unLogin/feed/list", this::hotFeeds);
        server.route("/feed/get", this::feedGet);
        server.route("/feed/encode/get", this::feedGet);
        server.route("/feed/like/add", this::likeAdd);
        server.route("/feed/like/remove", this::likeRemove);
        server.route("/feed/like/list", this::likeList);
        server.route("/feed/comment/add", this::commentAdd);
        server.route("/feed/comment/list", this::commentList);
        server.route("/feed/comment/remove", this::commentRemove);
        server.route("/feed/remove", this::feedRemove);
        server.route("/feed/report", this::feedReport);
        server.route("/user/like/list", this::userLikeList);
        server.route("/hot/feed/list/v3", this::hotFeeds);
        server.route("/hot/feed/list/channel", this::hotFeeds);
        server.route("/tag/feed/list/hot", call -> tagFeeds(call, true));
        server.route("/tag/feed/list", call -> tagFeeds(call, false));
        server.route("/unLogin/tag/get", this::unloginTag);
        server.route("/tag/promoted/get", this::promotedTag);
        server.route("/hot/tag/info", this::hotTagInfo);
        server.route("/hot/tag/list/v2", this::hotTags);
        server.route("/search/user", this::searchUsers);
        server.route("/tag/search", this::searchTag);
        server.route("/hot/tag/list", this::hotTagList);
        server.route("/super/group/info", this::groupInfo);
        server.route("/super/group/member", this::groupMembers);
        server.route("/super/group/rcd/feed", this::groupFeeds);
    }

    // ---- the store ----

    /** Adds a feed of the owner, newest of all; photos are given largest size first per photo. */
    public Feed addFeed(User owner, int type, String title, String description, List<Photo> photos) {
        synchronized (server) {
            Feed f = new Feed();
            f.id = nextFeedId++;
            f.owner = owner;
            f.type = type;
            f.title = title == null ? "" : title;
            f.description = description == null ? "" : description;
            f.time = System.currentTimeMillis();
            if (photos != null) {
                f.photos.addAll(photos);
            }
            feeds.put(f.id, f);
            return f;
        }
    }

    /** Adds a photographer group of these members (data the server's operators provide, as addFeed adds feeds). */
    public Group addGroup(String name, String description, List<User> members) {
        synchronized (server) {
            Group g = new Group();
            g.id = nextGroupId++;
            g.name = name;
            g.description = description == null ? "" : description;
            g.time = System.currentTimeMillis();
            g.members.addAll(members);
            groups.put(g.id, g);
            return g;
        }
    }

    /** Sets a tag's mode (data the server's operators provide, as addGroup adds groups); "movie" makes a film tag. */
    public void setTagMode(String tag, String mode) {
        synchronized (server) {
            tagModes.put(tag, mode);
        }
    }

    public Feed findFeed(long id) {
        synchronized (server) {
            return feeds.get(id);
        }
    }

    private Feed requireFeed(Call call) {
        Feed f = feeds.get(call.num("feed_id", -1));
        if (f == null) {
            throw new ApiException(20, "这张照片已被删除");
        }
        return f;
    }

    /** Newest first. */
    private List<Feed> newestFirst() {
        List<Feed> list = new ArrayList<Feed>(feeds.values());
        Collections.reverse(list);
        return list;
    }

    // ---- JSON as the app's parsers read it ----

    private static JsonObject size(Photo p) {
        JsonObject o = new JsonObject();
        o.put("url", p.url);
        o.put("width", p.width);
        o.put("height", p.height);
        return o;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.put("user_id", u.id);
        o.put("user_name", u.name);
        o.put("head_url", u.headUrl);
        return o;
    }

    JsonObject likeJson(User liker, long time, User viewer) {
        JsonObject o = userJson(liker);
        o.put("time", time);
        if (viewer != null && server.social != null) {
            o.put("relation", server.social.relation(viewer.id, liker.id));
        }
        return o;
    }

    static JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.put("comment_id", c.id);
        o.put("time", c.time);
        o.put("comment", c.content);
        o.put("user_id", c.author.id);
        o.put("user_name", c.author.name);
        o.put("head_url", c.author.headUrl);
        o.put("is_reply", c.replyTo != null ? 1 : 0);
        if (c.replyTo != null) {
            o.put("reply_user_id", c.replyTo.id);
            o.put("reply_user_name", c.replyTo.name);
            o.put("reply_head_url", c.replyTo.headUrl);
        }
        return o;
    }

    /** A feed for the viewer (null for a guest): is_like and is_owner are the viewer's. */
    public JsonObject feedJson(Feed f, User viewer) {
        JsonObject o = new JsonObject();
        o.put("feed_id", f.id);
        o.put("feed_type", f.type);
        o.put("owner_id", f.owner.id);
        o.put("user_name", f.owner.name);
        o.put("head_url", f.owner.headUrl);
        o.put("title", f.title);
        o.put("description", f.description);
        o.put("time", f.time);
        o.put("like_count", f.likes.size());
        o.put("comment_count", f.comments.size());
        o.put("is_like", viewer != null && f.likes.containsKey(viewer.id));
        o.put("is_owner", viewer != null && viewer.id == f.owner.id ? 1 : 0);
        if (viewer != null && viewer.id != f.owner.id && server.social != null) {
            o.put("relation", server.social.relation(viewer.id, f.owner.id));
        }
        JsonArray sources = new JsonArray();
        for (Photo p : f.photos) {
            JsonObject s = new JsonObject();
            s.put("source_type", 1);
            s.putJson("original", size(p));
            s.putJson("square", size(p));
            if (f.items.isEmpty()) {
                sources.add(s);
            }
        }
        for (Item item : f.items) {
            JsonObject s = new JsonObject();
            s.put("source_id", item.sourceId);
            s.put("source_type", item.sourceType);
            s.put("content", item.content);
            if (item.photo != null) {
                s.putJson("original", size(item.photo));
                s.putJson("scale", size(item.photo));
                s.putJson("square", size(item.photo));
            }
            sources.add(s);
        }
        o.putJson("source_info", sources);
        if (!f.photos.isEmpty()) {
            JsonObject cover = new JsonObject();
            cover.putJson("original", size(f.photos.get(0)));
            cover.putJson("scale", size(f.photos.get(0)));
            o.putJson("cover", cover);
        }
        o.put("journal_count", f.photos.size());
        JsonArray likes = new JsonArray();
        List<Long> likerIds = new ArrayList<Long>(f.likes.keySet());
        Collections.reverse(likerIds);
        for (Long id : likerIds) {
            User u = server.findUser(id);
            if (u != null) {
                likes.add(likeJson(u, f.likes.get(id), viewer));
            }
        }
        o.putJson("like_list", likes);
        JsonArray comments = new JsonArray();
        for (Comment c : f.comments) {
            comments.add(commentJson(c));
        }
        o.putJson("comment_list", comments);
        return o;
    }

    private JsonArray feedArray(List<Feed> list, User viewer) {
        JsonArray a = new JsonArray();
        for (Feed f : list) {
            a.add(feedJson(f, viewer));
        }
        return a;
    }

    // ---- paths ----

    /**
     * The home feed: current_inbox_id 0 (or isforward 1) gives the newest page; otherwise the page of feeds
     * older than current_inbox_id. min_inbox_id is the cursor of the next page.
     */
    private JsonObject feedList(Call call) {
        User viewer = call.requireUser();
        Set<Long> owners = new LinkedHashSet<Long>();
        owners.add(viewer.id);
        if (server.social != null) {
            owners.addAll(server.social.followedBy(viewer.id));
        }
        long cursor = call.num("current_inbox_id", 0);
        boolean newest = cursor == 0 || call.num("isforward", 0) == 1;
        int limit = (int) Math.max(1, call.num("limit", 20));
        List<Feed> page = new ArrayList<Feed>();
        boolean more = false;
        for (Feed f : newestFirst()) {
            if (!owners.contains(f.owner.id) || (!newest && f.id >= cursor)) {
                continue;
            }
            if (page.size() == limit) {
                more = true;
                break;
            }
            page.add(f);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", feedArray(page, viewer));
        o.put("min_inbox_id", page.isEmpty() ? cursor : page.get(page.size() - 1).id);
        o.put("has_more", more ? 1 : 0);
        return o;
    }

    /**
     * A user's own feeds, newest first (owner_id, or owner_name, or the viewer when both are empty); paged like the
     * home feed.
     */
    private JsonObject timeline(Call call) {
        User owner = server.findUser(call.num("owner_id", 0));
        String name = call.param("owner_name");
        if (owner == null && name != null && name.length() > 0) {
            for (User u : server.allUsers()) {
                if (name.equals(u.name)) {
                    owner = u;
                }
            }
        }
        if (owner == null) {
            owner = call.requireUser();
        }
        long cursor = call.num("current_inbox_id", 0);
        boolean newest = cursor == 0 || call.num("isforward", 0) == 1;
        int limit = (int) Math.max(1, call.num("limit", 15));
        List<Feed> page = new ArrayList<Feed>();
        boolean more = false;
        for (Feed f : newestFirst()) {
            if (f.owner.id != owner.id || (!newest && f.id >= cursor)) {
                continue;
            }
            if (page.size() == limit) {
                more = true;
                break;
            }
            page.add(f);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", feedArray(page, call.user));
        o.put("min_inbox_id", page.isEmpty() ? cursor : page.get(page.size() - 1).id);
        o.put("has_more", more ? 1 : 0);
        return o;
    }

    private JsonObject feedGet(Call call) {
        JsonObject o = feedJson(requireFeed(call), call.user);
        o.put("code", 0);
        return o;
    }

    private JsonObject likeAdd(Call call) {
        User u = call.requireUser();
        Feed f = requireFeed(call);
        if (f.likes.containsKey(u.id)) {
            throw new ApiException(21, "您已赞过了哦");
        }
        f.likes.put(u.id, System.currentTimeMillis());
        if (server.social != null) {
            server.social.addNotice(f.owner, u, SocialApi.TAB_FOLLOWS, SocialApi.NOTIFY_LIKE, u.name + " 赞了你的照片",
                    f.id, f.type, f.photos.isEmpty() ? null : f.photos.get(0).url, null);
        }
        JsonObject o = ApiServer.ok();
        o.put("like_count", f.likes.size());
        return o;
    }

    private JsonObject likeRemove(Call call) {
        User u = call.requireUser();
        Feed f = requireFeed(call);
        if (f.likes.remove(u.id) == null) {
            throw new ApiException(22, "您还没有赞过这张照片");
        }
        JsonObject o = ApiServer.ok();
        o.put("like_count", f.likes.size());
        return o;
    }

    private JsonObject likeList(Call call) {
        JsonObject feed = feedJson(requireFeed(call), call.user);
        JsonObject o = ApiServer.ok();
        o.putJson("like_list", feed.getJsonArray("like_list"));
        return o;
    }

    private JsonObject commentAdd(Call call) {
        User u = call.requireUser();
        Feed f = requireFeed(call);
        String content = call.require("content").trim();
        if (content.length() == 0) {
            throw new ApiException(1, "评论不能为空");
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.author = u;
        c.content = content;
        c.time = System.currentTimeMillis();
        if (call.num("is_reply", 0) == 1) {
            c.replyTo = server.findUser(call.num("reply_user_id", -1));
        }
        f.comments.add(c);
        if (server.social != null) {
            String img = f.photos.isEmpty() ? null : f.photos.get(0).url;
            server.social.addNotice(f.owner, u, SocialApi.TAB_COMMENTS, SocialApi.NOTIFY_COMMENT, u.name + " 评论了你的照片",
                    f.id, f.type, img, content);
            if (c.replyTo != null && c.replyTo.id != f.owner.id) {
                server.social.addNotice(c.replyTo, u, SocialApi.TAB_COMMENTS, SocialApi.NOTIFY_COMMENT,
                        u.name + " 回复了你的评论", f.id, f.type, img, content);
            }
        }
        JsonObject o = ApiServer.ok();
        o.put("comment_id", c.id);
        o.put("comment_count", f.comments.size());
        return o;
    }

    private JsonObject commentList(Call call) {
        Feed f = requireFeed(call);
        JsonArray a = new JsonArray();
        for (Comment c : f.comments) {
            a.add(commentJson(c));
        }
        JsonObject o = ApiServer.ok();
        o.putJson("comment_list", a);
        return o;
    }

    /** The comment's author or the feed's owner may remove it. */
    private JsonObject commentRemove(Call call) {
        User u = call.requireUser();
        Feed f = requireFeed(call);
        long id = call.num("comment_id", -1);
        for (int i = 0; i < f.comments.size(); i++) {
            Comment c = f.comments.get(i);
            if (c.id == id) {
                if (c.author.id != u.id && f.owner.id != u.id) {
                    throw new ApiException(23, "您不能删除这条评论");
                }
                f.comments.remove(i);
                JsonObject o = ApiServer.ok();
                o.put("comment_count", f.comments.size());
                return o;
            }
        }
        throw new ApiException(24, "这条评论已被删除");
    }

    private JsonObject feedRemove(Call call) {
        User u = call.requireUser();
        Feed f = requireFeed(call);
        if (f.owner.id != u.id) {
            throw new ApiException(23, "您不能删除这张照片");
        }
        feeds.remove(f.id);
        return ApiServer.ok();
    }

    private JsonObject feedReport(Call call) {
        requireFeed(call).reporters.add(call.requireUser().id);
        return ApiServer.ok();
    }

    /** The feeds the viewer likes, the latest like first; current_id is the like time the next page starts before. */
    private JsonObject userLikeList(Call call) {
        final User u = call.requireUser();
        long before = call.num("current_id", 0);
        int limit = (int) Math.max(1, call.num("limit", 24));
        List<Feed> liked = new ArrayList<Feed>();
        for (Feed f : feeds.values()) {
            if (f.likes.containsKey(u.id)) {
                liked.add(f);
            }
        }
        Collections.sort(liked, new Comparator<Feed>() {
            @Override
            public int compare(Feed a, Feed b) {
                return Long.compare(b.likes.get(u.id), a.likes.get(u.id));
            }
        });
        List<Feed> page = new ArrayList<Feed>();
        for (Feed f : liked) {
            if (before != 0 && f.likes.get(u.id) >= before) {
                continue;
            }
            if (page.size() == limit) {
                break;
            }
            page.add(f);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", feedArray(page, u));
        o.put("feed_count", liked.size());
        o.put("current_id", page.isEmpty() ? before : page.get(page.size() - 1).likes.get(u.id));
        o.put("has_more", liked.indexOf(page.isEmpty() ? null : page.get(page.size() - 1)) < liked.size() - 1
                && !page.isEmpty() ? 1 : 0);
        return o;
    }

    /** Feeds by the most likes, then the newest; begin and limit page through them. */
    private List<Feed> hottest(List<Feed> list) {
        List<Feed> sorted = new ArrayList<Feed>(list);
        Collections.sort(sorted, new Comparator<Feed>() {
            @Override
            public int compare(Feed a, Feed b) {
                int c = Integer.compare(b.likes.size(), a.likes.size());
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        return sorted;
    }

    private static List<Feed> slice(List<Feed> list, long begin, long limit) {
        int from = (int) Math.min(Math.max(0, begin), list.size());
        int to = (int) Math.min(list.size(), from + Math.max(1, limit));
        return list.subList(from, to);
    }

    private JsonObject hotFeeds(Call call) {
        List<Feed> hot = hottest(newestFirst());
        JsonObject o = ApiServer.ok();
        o.putJson("list", feedArray(slice(hot, call.num("begin", 0), call.num("limit", 20)), call.user));
        return o;
    }

    private List<Feed> tagged(String tag) {
        List<Feed> list = new ArrayList<Feed>();
        for (Feed f : newestFirst()) {
            if (f.tags().contains(tag)) {
                list.add(f);
            }
        }
        return list;
    }

    /** A #tag#'s photo feeds, newest first, as a visitor who has not logged in sees them. */
    private JsonObject unloginTag(Call call) {
        JsonArray list = new JsonArray();
        for (Feed f : tagged(call.require("tag_name"))) {
            if (!f.photos.isEmpty()) {
                JsonObject item = new JsonObject();
                item.put("owner_id", f.owner.id);
                item.put("user_name", f.owner.name);
                item.put("head_url", f.owner.headUrl);
                item.put("time", f.time);
                item.put("url", f.photos.get(0).url);
                list.add(item);
            }
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", list);
        return o;
    }

    /** A tag id is stable while the tag exists: the id of its first feed. */
    private long tagId(List<Feed> tagged) {
        return tagged.isEmpty() ? -1 : tagged.get(tagged.size() - 1).id;
    }

    /**
     * The feeds of a tag: hot ones by likes from begin (limit of them), or the newest ones older than min_feed_id
     * (count of them).
     */
    private JsonObject tagFeeds(Call call, boolean hot) {
        String tag = call.require("tag_name");
        List<Feed> all = tagged(tag);
        List<Feed> page;
        boolean more;
        if (hot) {
            long begin = call.num("begin", 0), limit = call.num("limit", 24);
            page = slice(hottest(all), begin, limit);
            more = begin + page.size() < all.size();
        } else {
            long min = call.num("min_feed_id", 0), count = call.num("count", 24);
            List<Feed> older = new ArrayList<Feed>();
            for (Feed f : all) {
                if (min == 0 || f.id < min) {
                    older.add(f);
                }
            }
            page = slice(older, 0, count);
            more = page.size() < older.size();
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", feedArray(page, call.user));
        o.put("has_more", more);
        o.put("feed_count", all.size());
        o.put("min_feed_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
        o.put("tag_id", tagId(all));
        return o;
    }

    /** No tag is promoted on this server: the answer carries the tag's id, its mode if it has one, and no promoted_info. */
    private JsonObject promotedTag(Call call) {
        String tag = call.require("tag_name");
        JsonObject o = ApiServer.ok();
        o.put("tag_id", tagId(tagged(tag)));
        if (tagModes.containsKey(tag)) {
            o.put("mode", tagModes.get(tag));
        }
        return o;
    }

    /** Tag name -> its feeds, the tags with the most feeds first. */
    private List<Map.Entry<String, List<Feed>>> tagsByUse() {
        Map<String, List<Feed>> byTag = new LinkedHashMap<String, List<Feed>>();
        for (Feed f : newestFirst()) {
            for (String t : f.tags()) {
                List<Feed> l = byTag.get(t);
                if (l == null) {
                    l = new ArrayList<Feed>();
                    byTag.put(t, l);
                }
                l.add(f);
            }
        }
        List<Map.Entry<String, List<Feed>>> list = new ArrayList<Map.Entry<String, List<Feed>>>(byTag.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, List<Feed>>>() {
            @Override
            public int compare(Map.Entry<String, List<Feed>> a, Map.Entry<String, List<Feed>> b) {
                return Integer.compare(b.getValue().size(), a.getValue().size());
            }
        });
        return list;
    }

    private static JsonObject tagJson(String name, Feed latest) {
        JsonObject t = new JsonObject();
        t.put("tag_name", name);
        t.put("type", 0);
        t.put("img", latest.photos.isEmpty() ? "" : latest.photos.get(0).url);
        return t;
    }

    /**
     * The discover tab: a banner of the hottest photos (each opens its first tag, or the photo's owner), the
     * photographer groups, the three most used tags as photo cells, every tag as a text tag, and the first journal
     * tag beside the first photo tag.
     */
    private JsonObject hotTags(Call call) {
        JsonArray banner = new JsonArray();
        for (Feed f : slice(hottest(newestFirst()), 0, 5)) {
            if (f.photos.isEmpty()) {
                continue;
            }
            JsonObject img = new JsonObject();
            img.put("url", f.photos.get(0).url);
            img.put("width", String.valueOf(f.photos.get(0).width));
            img.put("height", String.valueOf(f.photos.get(0).height));
            JsonObject b = new JsonObject();
            b.putJson("img", img);
            List<String> tags = f.tags();
            b.put("action", tags.isEmpty() ? "mypx://profile?user_id=" + f.owner.id + "&user_name=" + f.owner.name
                    : "mypx://tag?tag_name=" + tags.get(0));
            banner.add(b);
        }
        JsonArray cells = new JsonArray(), simple = new JsonArray(), journalTags = new JsonArray(), feedTags = new JsonArray();
        for (Map.Entry<String, List<Feed>> e : tagsByUse()) {
            Feed latest = e.getValue().get(0);
            if (cells.size() < 3) {
                cells.add(tagJson(e.getKey(), latest));
            }
            simple.add(tagJson(e.getKey(), latest));
            for (Feed f : e.getValue()) {
                JsonArray kind = f.type == TYPE_JOURNAL ? journalTags : feedTags;
                if (kind.size() == 0) {
                    kind.add(tagJson(e.getKey(), f));
                }
            }
        }
        JsonObject tags = new JsonObject();
        tags.putJson("journal_tag", journalTags);
        tags.putJson("feed_tag", feedTags);
        tags.putJson("patternad_tag", cells);
        tags.putJson("simple_tag", simple);
        JsonObject o = ApiServer.ok();
        JsonArray groupList = new JsonArray();
        for (Group g : groups.values()) {
            groupList.add(groupJson(g));
        }
        o.putJson("groups", groupList);
        o.putJson("feeds", banner);
        o.putJson("tags", tags);
        return o;
    }

    /** A tag's picks: its feeds, newest first, older than min_id (count of them). */
    private JsonObject hotTagInfo(Call call) {
        List<Feed> all = tagged(call.require("tag_name"));
        long min = call.num("min_id", 0);
        List<Feed> older = new ArrayList<Feed>();
        for (Feed f : all) {
            if (min == 0 || f.id < min) {
                older.add(f);
            }
        }
        List<Feed> page = slice(older, 0, call.num("count", 20));
        JsonObject o = ApiServer.ok();
        o.putJson("feeds", feedArray(page, call.user));
        o.put("min_id", page.isEmpty() ? min : page.get(page.size() - 1).id);
        o.put("has_more", page.size() < older.size() ? 1 : 0);
        return o;
    }

    /** Users whose name holds the query, begin and limit paging through them. */
    private JsonObject searchUsers(Call call) {
        String query = call.require("query");
        List<User> found = new ArrayList<User>();
        for (User u : server.allUsers()) {
            if (u.name != null && u.name.contains(query)) {
                found.add(u);
            }
        }
        int from = (int) Math.min(found.size(), Math.max(0, call.num("begin", 0)));
        int to = (int) Math.min(found.size(), from + Math.max(1, call.num("limit", 20)));
        JsonArray list = new JsonArray();
        for (User u : found.subList(from, to)) {
            JsonObject o = userJson(u);
            boolean follows = call.user != null && server.social != null && server.social.follows(call.user.id, u.id);
            o.put("is_followed", follows);
            if (call.user != null && server.social != null) {
                o.put("relation", server.social.relation(call.user.id, u.id));
            }
            list.add(o);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", list);
        o.put("query", query);
        o.put("has_more", to < found.size());
        return o;
    }

    /** The tag named exactly as the query, with its feed count (0 for a tag no feed has yet). */
    private JsonObject searchTag(Call call) {
        String query = call.require("query");
        JsonObject o = ApiServer.ok();
        o.put("query", query);
        o.put("name", query);
        o.put("feed_count", tagged(query).size());
        return o;
    }

    /** The tags in use, the most used first, for the search page's hot topics. */
    private JsonObject hotTagList(Call call) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Feed>> e : tagsByUse()) {
            JsonObject t = new JsonObject();
            t.put("tag_name", e.getKey());
            t.put("is_promoted", false);
            list.add(t);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", list);
        return o;
    }

    // ---- photographer groups ----

    /** The members' photo feeds, newest first. */
    private List<Feed> membersFeeds(Group g) {
        List<Feed> list = new ArrayList<Feed>();
        for (Feed f : newestFirst()) {
            if (g.members.contains(f.owner) && f.type == TYPE_PHOTO && !f.photos.isEmpty()) {
                list.add(f);
            }
        }
        return list;
    }

    /** A group as the discover tab reads it; its picture is its members' newest photo (else the first one's head). */
    private JsonObject groupJson(Group g) {
        List<Feed> feeds = membersFeeds(g);
        JsonObject o = new JsonObject();
        o.put("group_id", g.id);
        o.put("group_name", g.name);
        o.put("group_description", g.description);
        o.put("group_photo", !feeds.isEmpty() ? feeds.get(0).photos.get(0).url : g.members.isEmpty() ? ""
                : g.members.get(0).headUrl);
        o.put("member_count", g.members.size());
        o.put("time", g.time);
        o.put("honour", "");
        return o;
    }

    private Group requireGroup(Call call) {
        Group g = groups.get(call.num("group_id", -1));
        if (g == null) {
            throw new ApiException(1, "小组不存在");
        }
        return g;
    }

    /** A member for the viewer: the relation and their three newest photo feeds. */
    private JsonObject memberJson(User u, User viewer) {
        JsonObject o = userJson(u);
        o.put("description", u.description);
        if (viewer != null && server.social != null) {
            o.put("relation", server.social.relation(viewer.id, u.id));
        }
        JsonArray feeds = new JsonArray();
        for (Feed f : newestFirst()) {
            if (f.owner == u && f.type == TYPE_PHOTO && !f.photos.isEmpty() && feeds.size() < 3) {
                feeds.add(feedJson(f, viewer));
            }
        }
        o.putJson("feed_array", feeds);
        return o;
    }

    /** Every group with its members. */
    private JsonObject groupInfo(Call call) {
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) {
            JsonObject o = groupJson(g);
            JsonArray members = new JsonArray();
            for (User u : g.members) {
                members.add(memberJson(u, call.user));
            }
            o.putJson("group_member_info_array", members);
            list.add(o);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("group_info_array", list);
        return o;
    }

    /** A page of the group's members: offset is the page (from 0), limit its size. */
    private JsonObject groupMembers(Call call) {
        List<User> members = requireGroup(call).members;
        int limit = (int) Math.max(1, call.num("limit", 15));
        int from = (int) Math.min(members.size(), Math.max(0, call.num("offset", 0)) * limit);
        int to = Math.min(members.size(), from + limit);
        JsonArray list = new JsonArray();
        for (User u : members.subList(from, to)) {
            list.add(memberJson(u, call.user));
        }
        JsonObject o = ApiServer.ok();
        o.putJson("group_member_info_array", list);
        o.put("has_more", to < members.size());
        return o;
    }

    /** A page of the members' photo feeds, newest first: offset is the page (from 0), limit its size. */
    private JsonObject groupFeeds(Call call) {
        List<Feed> all = membersFeeds(requireGroup(call));
        long limit = Math.max(1, call.num("limit", 27));
        long from = Math.max(0, call.num("offset", 0)) * limit;
        List<Feed> page = slice(all, from, limit);
        JsonObject o = ApiServer.ok();
        o.putJson("rcd_feed_array", feedArray(page, call.user));
        o.put("has_more", from + page.size() < all.size());
        return o;
    }
}
