package apiserver;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.User;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * People paths of the API server stand-in: the head photo, follows (with the blacklist and reports), the follower
 * and followed lists, the @-list, friend recommendations, the uploaded phone book, the
 * notifications of the message tab and a profile's relation to the viewer.
 *
 * Relation of the viewer to another user, as every list sends it: 0 the other follows the viewer
 * only, 1 no follow either way, 2 both follow each other, 3 the viewer follows the other only.
 */
public class SocialApi {
    /**
     * Notification kinds (notify_type) and the tabs (type): likes and follows are listed on the
     * follows tab (the app keeps notify_type 1 and 4 there), the others on the comments tab.
     */
    public static final String NOTIFY_LIKE = "1", NOTIFY_COMMENT = "2", NOTIFY_FOLLOW = "4";
    static final String TAB_COMMENTS = "1", TAB_FOLLOWS = "2";

    private final ApiServer server;
    /** user -> the users they follow, in the order followed. */
    private final Map<Long, Set<Long>> following = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> blacklist = new HashMap<Long, Set<Long>>();
    public final List<long[]> reports = new ArrayList<long[]>();
    /** user -> the phone numbers (and the names they are saved under) of their phone book. */
    private final Map<Long, Map<String, String>> addressBooks = new HashMap<Long, Map<String, String>>();
    /** user -> the contacts on the app already announced by /newfriend/count. */
    private final Map<Long, Set<Long>> announcedContacts = new HashMap<Long, Set<Long>>();
    private final Map<Long, List<JsonObject>> notices = new HashMap<Long, List<JsonObject>>();
    private long nextNoticeId = 1;

    SocialApi(ApiServer server) {
        this.server = server;
        server.social = this;
        server.route("/friend/followed/add", call -> follow(call, false));
        server.route("/friend/followed/forceadd", call -> follow(call, true));
        server.route("/friend/followed/remove", this::unfollow);
        server.route("/friend/blacklist/add", call -> block(call, true));
        server.route("/friend/blacklist/remove", call -> block(call, false));
        server.route("/user/report", this::report);
        server.route("/friend/follower/list", call -> userList(call, true));
        server.route("/friend/followed/list", call -> userList(call, false));
        server.route("/friend/follower/remove", this::removeFollower);
        server.route("/at/list", this::atList);
        server.route("/friend/recommend_page_add/v2", this::recommend);
        server.route("/addresslist/upload", this::addressListUpload);
        server.route("/addresslist/list", this::addressList);
        server.route("/newfriend/count", this::newFriendCount);
        server.route("/notify/list_type", this::notifyList);
        server.route("/user/head/set", this::headSet);
    }

    /** The uploaded head photos, by user. */
    public final Map<Long, byte[]> heads = new HashMap<Long, byte[]>();
    private int headUploads;

    /** A new head photo ("photo" part): kept, and the user's head_url names it. */
    private JsonObject headSet(Call call) {
        User me = call.requireUser();
        byte[] photo = call.files.get("photo");
        if (photo == null || photo.length == 0) {
            throw new ApiException(1, "缺少参数 photo");
        }
        heads.put(me.id, photo);
        me.headUrl = server.putPicture("/head/" + me.id + "-" + (++headUploads) + ".jpg", photo);
        JsonObject o = ApiServer.ok();
        o.put("url", me.headUrl);
        return o;
    }

    // ---- the follow graph ----

    public boolean follows(long from, long to) {
        Set<Long> s = following.get(from);
        return s != null && s.contains(to);
    }

    private boolean blocked(long owner, long other) {
        Set<Long> s = blacklist.get(owner);
        return s != null && s.contains(other);
    }

    private static Set<Long> setOf(Map<Long, Set<Long>> map, long key) {
        Set<Long> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<Long>();
            map.put(key, s);
        }
        return s;
    }

    public int relation(long viewer, long other) {
        boolean out = follows(viewer, other);
        boolean in = follows(other, viewer);
        return out && in ? 2 : out ? 3 : in ? 0 : 1;
    }

    public List<Long> followersOf(long user) {
        List<Long> list = new ArrayList<Long>();
        for (Map.Entry<Long, Set<Long>> e : following.entrySet()) {
            if (e.getValue().contains(user)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    public List<Long> followedBy(long user) {
        return new ArrayList<Long>(setOf(following, user));
    }

    /**
     * What /user/info/get adds about a profile for its viewer: the counts, the relation, whether
     * the viewer has blacklisted the owner, and is_follower as the profile's follow button reads it
     * (0 the viewer follows the owner, 1 not yet).
     */
    public void describe(JsonObject info, User owner, User viewer) {
        info.put("user_id", owner.id);
        info.put("followed_count", setOf(following, owner.id).size());
        info.put("follower_count", followersOf(owner.id).size());
        if (viewer != null && viewer.id != owner.id) {
            info.put("relation", relation(viewer.id, owner.id));
            info.put("is_follower", follows(viewer.id, owner.id) ? 0 : 1);
            info.put("is_black", blocked(viewer.id, owner.id) ? 1 : 0);
        }
    }

    private User target(Call call, String key) {
        User u = server.findUser(call.num(key, 0));
        if (u == null) {
            throw new ApiException(6, "该用户不存在");
        }
        return u;
    }

    /**
     * Code 64: the viewer has blacklisted the user; a forced follow takes them off the list.
     * Code 65: the user has blacklisted the viewer.
     */
    private JsonObject follow(Call call, boolean force) {
        User me = call.requireUser();
        User to = target(call, "to_id");
        if (to.id == me.id) {
            throw new ApiException(1, "不能关注自己");
        }
        if (blocked(to.id, me.id)) {
            throw new ApiException(65, to.name + " 不接受你的关注");
        }
        if (blocked(me.id, to.id)) {
            if (!force) {
                throw new ApiException(64, to.name + " 在你的黑名单中，关注并将其移出黑名单吗？");
            }
            setOf(blacklist, me.id).remove(to.id);
        }
        if (setOf(following, me.id).add(to.id)) {
            addNotice(to, me, TAB_FOLLOWS, NOTIFY_FOLLOW, me.name + " 关注了你", 0, 0, null, null);
        }
        return relationReply(me, to);
    }

    private JsonObject unfollow(Call call) {
        User me = call.requireUser();
        User to = target(call, "to_id");
        setOf(following, me.id).remove(to.id);
        return relationReply(me, to);
    }

    private JsonObject relationReply(User me, User to) {
        JsonObject o = ApiServer.ok();
        o.put("relation", relation(me.id, to.id));
        return o;
    }

    /** Blacklisting also ends the follows both ways. */
    private JsonObject block(Call call, boolean add) {
        User me = call.requireUser();
        User other = target(call, "to_id");
        if (add) {
            setOf(blacklist, me.id).add(other.id);
            setOf(following, me.id).remove(other.id);
            setOf(following, other.id).remove(me.id);
        } else {
            setOf(blacklist, me.id).remove(other.id);
        }
        return ApiServer.ok();
    }

    private JsonObject report(Call call) {
        User me = call.requireUser();
        reports.add(new long[] {me.id, target(call, "reported_user_id").id});
        return ApiServer.ok();
    }

    private JsonObject removeFollower(Call call) {
        User me = call.requireUser();
        setOf(following, target(call, "to_id").id).remove(me.id);
        return ApiServer.ok();
    }

    // ---- lists of users ----

    private JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.put("user_id", u.id);
        o.put("user_name", u.name);
        o.put("head_url", u.headUrl);
        o.put("desc", u.description);
        if (viewer != null) {
            o.put("relation", relation(viewer.id, u.id));
            o.put("is_followed", follows(viewer.id, u.id) ? 1 : 0);
        }
        return o;
    }

    /**
     * Followers (or followed users) of to_id, page_num from 1, page_size a page; page_num 0 asks
     * for the whole list (the app caches it at start).
     */
    private JsonObject userList(Call call, boolean followers) {
        User viewer = call.requireUser();
        long owner = call.num("to_id", viewer.id);
        List<Long> ids = followers ? followersOf(owner) : followedBy(owner);
        int page = (int) call.num("page_num", 1);
        int size = page <= 0 ? ids.size() : (int) call.num("page_size", 25);
        int from = Math.max(page - 1, 0) * size;
        JsonArray friends = new JsonArray();
        for (int i = from; i < ids.size() && i < from + size; i++) {
            friends.add(userJson(server.findUser(ids.get(i)), viewer));
        }
        JsonObject o = ApiServer.ok();
        o.putJson("friends", friends);
        return o;
    }

    /** The users the viewer follows, grouped under the first letter of their names' pinyin. */
    private JsonObject atList(Call call) {
        User me = call.requireUser();
        TreeMap<String, JsonArray> groups = new TreeMap<String, JsonArray>();
        for (long id : followedBy(me.id)) {
            User u = server.findUser(id);
            String key = initial(u.name);
            if (!groups.containsKey(key)) {
                groups.put(key, new JsonArray());
            }
            groups.get(key).add(userJson(u, null));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.put("key", e.getKey());
            group.putJson("value", e.getValue());
            list.add(group);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", list);
        return o;
    }

    static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
        if (readings != null && readings.length > 0) {
            c = readings[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * Users the viewer doesn't follow yet, those who follow the viewer first, page_id pages of
     * limit; the first page also carries the most followed of them as recommend_friend.
     */
    private JsonObject recommend(Call call) {
        User me = call.requireUser();
        List<User> candidates = new ArrayList<User>();
        for (User u : server.allUsers()) {
            if (u.id != me.id && !follows(me.id, u.id) && !blocked(me.id, u.id) && !blocked(u.id, me.id)) {
                candidates.add(u);
            }
        }
        candidates.sort((a, b) -> Boolean.compare(follows(b.id, me.id), follows(a.id, me.id)));
        int limit = (int) call.num("limit", 10);
        int page = (int) call.num("page_id", 0);
        JsonArray friends = new JsonArray();
        for (int i = page * limit; i < candidates.size() && i < (page + 1) * limit; i++) {
            JsonObject o = userJson(candidates.get(i), me);
            o.put("is_new", follows(candidates.get(i).id, me.id));
            o.put("is_bind", 0);
            friends.add(o);
        }
        JsonArray top = new JsonArray();
        if (page == 0) {
            List<User> popular = new ArrayList<User>(candidates);
            popular.sort((a, b) -> followersOf(b.id).size() - followersOf(a.id).size());
            for (int i = 0; i < popular.size() && i < 3; i++) {
                JsonObject o = userJson(popular.get(i), me);
                o.put("description", popular.get(i).description);
                o.putJson("feed_array", new JsonArray());
                top.add(o);
            }
        }
        JsonObject o = ApiServer.ok();
        o.putJson("recommend_friend", top);
        o.putJson("friends", friends);
        o.put("has_more", (page + 1) * limit < candidates.size() ? 1 : 0);
        return o;
    }

    // ---- the phone book ----

    /** address_list: a JSON array of {name, phone}; replaces the user's earlier upload. */
    private JsonObject addressListUpload(Call call) {
        User me = call.requireUser();
        JsonValue v = JsonParser.parse(call.require("address_list"));
        if (!(v instanceof JsonArray)) {
            throw new ApiException(1, "address_list 不是列表");
        }
        Map<String, String> book = new HashMap<String, String>();
        JsonArray list = (JsonArray) v;
        for (int i = 0; i < list.size(); i++) {
            JsonObject entry = (JsonObject) list.get(i);
            book.put(entry.getString("phone"), entry.getString("name"));
        }
        addressBooks.put(me.id, book);
        return ApiServer.ok();
    }

    private List<User> contactsOnApp(User me) {
        List<User> found = new ArrayList<User>();
        Map<String, String> book = addressBooks.get(me.id);
        for (User u : server.allUsers()) {
            if (book != null && u.id != me.id && u.phone != null && book.containsKey(u.phone)) {
                found.add(u);
            }
        }
        return found;
    }

    private JsonObject addressList(Call call) {
        User me = call.requireUser();
        JsonArray friends = new JsonArray();
        for (User u : contactsOnApp(me)) {
            JsonObject o = userJson(u, me);
            o.put("phone_name", addressBooks.get(me.id).get(u.phone));
            friends.add(o);
            setOf(announcedContacts, me.id).add(u.id);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("friends", friends);
        return o;
    }

    /** count: contacts on the app that the user hasn't been shown yet. */
    private JsonObject newFriendCount(Call call) {
        User me = call.requireUser();
        int count = 0;
        for (User u : contactsOnApp(me)) {
            if (!setOf(announcedContacts, me.id).contains(u.id)) {
                count++;
            }
        }
        JsonObject o = ApiServer.ok();
        o.put("count", count);
        return o;
    }

    // ---- notifications ----

    /**
     * Files a notice for a user's message tab; the feed paths file likes and comments this way. feedId and
     * feedType (FeedApi.TYPE_*) name the feed it is about (0 and 0 for none).
     */
    public void addNotice(User to, User from, String tab, String notifyType, String copywriting, long feedId,
            int feedType, String imgUrl, String comment) {
        if (to.id == from.id) {
            return;
        }
        JsonObject n = new JsonObject();
        n.put("notify_id", String.valueOf(nextNoticeId++));
        n.put("type", tab);
        n.put("notify_type", notifyType);
        n.put("copywriting", copywriting);
        n.put("feed_id", String.valueOf(feedId));
        n.put("feed_type", String.valueOf(feedType));
        n.put("head_url", from.headUrl);
        // the rows show the sender's verification badges from these; blank: none
        n.put("individual_url", "");
        n.put("group_url", "");
        if (imgUrl != null) {
            JsonObject original = new JsonObject();
            original.put("url", imgUrl);
            JsonObject img = new JsonObject();
            img.putJson("original", original);
            n.putJson("img_url", img);
        }
        if (comment != null) {
            n.put("comment", comment);
        }
        n.put("unread", "1");
        n.put("from", String.valueOf(from.id));
        n.put("from_name", from.name);
        n.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        n.put("relation", relation(to.id, from.id));
        List<JsonObject> list = notices.get(to.id);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            notices.put(to.id, list);
        }
        list.add(0, n);
    }

    /**
     * The notices of one tab (type), newest first: with is_forward 1 those newer than
     * max_message_id, otherwise those older than min_message_id (all when it is empty); is_clean_cache
     * 1 when the client has none yet.
     */
    private JsonObject notifyList(Call call) {
        User me = call.requireUser();
        String tab = call.require("type");
        boolean forward = call.num("is_forward", 1) == 1;
        long max = call.num("max_message_id", 0);
        long min = call.num("min_message_id", Long.MAX_VALUE);
        int limit = (int) call.num("limit", 50);
        JsonArray out = new JsonArray();
        List<JsonObject> list = notices.get(me.id);
        for (int i = 0; list != null && i < list.size() && out.size() < limit; i++) {
            JsonObject n = list.get(i);
            long id = Long.parseLong(n.getString("notify_id"));
            if (tab.equals(n.getString("type")) && (forward ? id > max : id < min)) {
                n.put("relation", relation(me.id, Long.parseLong(n.getString("from"))));
                out.add(n);
            }
        }
        JsonObject o = ApiServer.ok();
        o.putJson("message_list", out);
        // a client that holds none yet (no max_message_id) takes the answer as its whole list
        o.put("is_clean_cache", forward && max == 0 ? 1 : 0);
        return o;
    }
}
