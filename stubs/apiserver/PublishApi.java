package apiserver;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.User;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Publishing paths of the API server stand-in: a photo upload (the "photo" part of
 * /photo/upload/v2, answered with its id), the post of a photo feed from uploaded ids
 * (/feed/post/v2) and of a journal (/journal/post, a new one or an edit of the owner's), both
 * answered with the feed as the feed paths send it, and the syncs of a posted feed to Renren and
 * Weibo, which are recorded.
 */
public class PublishApi {

    /** An uploaded photo, kept until a post uses it. */
    public static class Upload {
        public long id;
        public long ownerId;
        public byte[] data;
        public FeedApi.Photo photo;
    }

    private final ApiServer server;
    public final Map<Long, Upload> uploads = new HashMap<Long, Upload>();
    /** Each sync: {user id, feed id, 0 Renren / 1 Weibo}. */
    public final List<long[]> syncs = new ArrayList<long[]>();
    private long nextPhotoId = 5000001;

    PublishApi(ApiServer server) {
        this.server = server;
        server.publish = this;
        server.route("/photo/upload/v2", this::upload);
        server.route("/feed/post/v2", this::feedPost);
        server.route("/journal/post", this::journalPost);
        server.route("/synchron/renren", call -> sync(call, 0));
        server.route("/synchron/weibo", call -> sync(call, 1));
    }

    private JsonObject upload(Call call) {
        User me = call.requireUser();
        byte[] data = call.files.get("photo");
        if (data == null || data.length == 0) {
            throw new ApiException(1, "缺少参数 photo");
        }
        int width = 0, height = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (java.io.IOException e) {
            // not an image the JDK reads: kept with no size
        }
        Upload u = new Upload();
        u.id = nextPhotoId++;
        u.ownerId = me.id;
        u.data = data;
        u.photo = new FeedApi.Photo(server.putPicture("/photo/" + u.id + ".jpg", data), width, height);
        uploads.put(u.id, u);
        JsonObject o = new JsonObject();
        o.put("id", u.id);
        return o;
    }

    /** The caller's upload with this id, or code 1. */
    private FeedApi.Photo photo(User me, long id) {
        Upload u = uploads.get(id);
        if (u == null || u.ownerId != me.id) {
            throw new ApiException(1, "未知的照片 " + id);
        }
        return u.photo;
    }

    /** ids: the uploaded photos, comma-separated, in order. */
    private JsonObject feedPost(Call call) {
        User me = call.requireUser();
        List<FeedApi.Photo> photos = new ArrayList<FeedApi.Photo>();
        for (String id : call.require("ids").split(",")) {
            if (id.trim().length() > 0) {
                photos.add(photo(me, Long.parseLong(id.trim())));
            }
        }
        if (photos.isEmpty()) {
            throw new ApiException(1, "缺少参数 ids");
        }
        FeedApi.Feed f = server.feed.addFeed(me, FeedApi.TYPE_PHOTO, "", call.param("description"), photos);
        return server.feed.feedJson(f, me);
    }

    /**
     * journal_content: [{"source_id", "source_type" (1 photo, 3 text), "content"}], kept as the
     * journal's items (the texts also make its description); the cover (cover_id) comes first of
     * its photos. feed_id names the owner's journal an edit replaces.
     */
    private JsonObject journalPost(Call call) {
        User me = call.requireUser();
        List<FeedApi.Photo> photos = new ArrayList<FeedApi.Photo>();
        long coverId = call.num("cover_id", 0);
        if (coverId > 0) {
            photos.add(photo(me, coverId));
        }
        StringBuilder text = new StringBuilder();
        List<FeedApi.Item> kept = new ArrayList<FeedApi.Item>();
        JsonValue content = JsonParser.parse(call.require("journal_content"));
        if (!(content instanceof JsonArray)) {
            throw new ApiException(1, "journal_content 有误");
        }
        JsonArray items = (JsonArray) content;
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = (JsonObject) items.getItem(i);
            FeedApi.Item k = new FeedApi.Item();
            k.sourceId = item.getNum("source_id", 0);
            k.sourceType = (int) item.getNum("source_type");
            if (item.getNum("source_type") == 1) {
                FeedApi.Photo p = photo(me, item.getNum("source_id"));
                if (!photos.contains(p)) {
                    photos.add(p);
                }
                k.photo = p;
            } else if (item.getNum("source_type") == 3) {
                text.append(text.length() > 0 ? "\n" : "").append(item.getString("content"));
                k.content = item.getString("content");
            } else {
                continue;
            }
            kept.add(k);
        }
        FeedApi.Feed edited = server.feed.findFeed(call.num("feed_id", 0));
        if (edited != null && edited.owner == me && edited.type == FeedApi.TYPE_JOURNAL) {
            edited.title = call.param("title") == null ? "" : call.param("title");
            edited.description = text.toString();
            edited.photos = photos;
            edited.items = kept;
            return server.feed.feedJson(edited, me);
        }
        FeedApi.Feed f = server.feed.addFeed(me, FeedApi.TYPE_JOURNAL, call.param("title"), text.toString(), photos);
        f.items = kept;
        return server.feed.feedJson(f, me);
    }

    private JsonObject sync(Call call, int network) {
        User me = call.requireUser();
        FeedApi.Feed f = server.feed.findFeed(call.num("feed_id", 0));
        if (f == null || f.owner != me) {
            throw new ApiException(1, "动态不存在");
        }
        syncs.add(new long[] {me.id, f.id, network});
        return new JsonObject();
    }
}
