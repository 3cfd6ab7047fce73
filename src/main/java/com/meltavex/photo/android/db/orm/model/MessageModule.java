/*
 * Maps one notification row of the message table and builds it from a server JsonObject. The JSON
 * constructor copies the always-read keys directly and copies optional keys only when present. It
 * skips the image URL for two notify types and rescales the time field. MessageDao later splits
 * rows into notify types 1 and 4 versus all others, and lists and deletes each group on its own.
 * The checked, enabled and position fields have no column and hold only per-instance state.
 */
package com.meltavex.photo.android.db.orm.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.photo.android.json.JsonObject;

@Table("message")
public class MessageModule extends Model {

    /**
     * notify_id is both required and unique, so it identifies a notification row; MessageDao also
     * orders both listings by it, descending.
     */
    @Column(value = "notify_id", notNull = true, unique = true)
    public String notify_id;

    @Column(value = "type")
    public String type;

    @Column(value = "notify_type")
    public String notify_type;

    @Column(value = "copy_writing")
    public String copy_writing;

    @Column(value = "feed_id")
    public String feed_id;

    @Column(value = "head_url")
    public String head_url;

    @Column(value = "img_url")
    public String img_url;

    @Column(value = "unread")
    public String unread;

    @Column(value = "from_id")
    public String from_id;

    @Column(value = "from_name")
    public String from_name;

    @Column(value = "time")
    public String time;

    @Column(value = "individual_url")
    public String individual_url;

    @Column(value = "group_url")
    public String group_url;

    @Column(value = "relation")
    public long relation;

    @Column(value = "feed_type")
    public String feed_type;

    @Column(value = "comment_id")
    public String comment_id;

    @Column(value = "comment")
    public String comment;

    @Column(value = "has_followed")
    public Boolean has_followed;

    @Column(value = "reply_id")
    public String reply_id;

    @Column(value = "reply_content")
    public String reply_content;

    public Boolean checked = false;

    public Boolean enabled = true;

    public int position = 0;

    /**
     * Keys read without a containsKey check (notify_id, type, notify_type, copywriting, feed_id,
     * head_url, unread, from, from_name, time) are always expected in the JSON. Note the JSON key
     * "copywriting" and "from" differ from the column names copy_writing and from_id.
     */
    public MessageModule(JsonObject object) {
        this.notify_id = object.getString("notify_id");
        this.type = object.getString("type");

        this.notify_type = object.getString("notify_type");

        this.copy_writing = object.getString("copywriting");

        this.feed_id = object.getString("feed_id");

        this.head_url = object.getString("head_url");

        // For notify_type "4" or "64" the image is never read and img_url stays null. Any other
        // type reads it from the nested path img_url → original → url when the key exists.
        if (!notify_type.equals("" + 4) && !notify_type.equals("" + 64)) {
            if (object.containsKey("img_url")) {
                this.img_url = object.getJsonObject("img_url").getJsonObject("original").getString("url");
            }
        }
        this.unread = object.getString("unread");

        this.from_id = object.getString("from");

        this.from_name = object.getString("from_name").trim();
        // Parses time as a long and multiplies it by 1000 before storing it back as a string. For
        // example, "1500" becomes "1500000". A non-numeric value makes Long.valueOf throw
        // NumberFormatException, which aborts construction.
        this.time = "" + Long.valueOf(object.getString("time")) * 1000;


        if (object.containsKey("individual_url")) {
            this.individual_url = object.getString("individual_url");
        }
        if (object.containsKey("group_url")) {
            this.group_url = object.getString("group_url");
        }

        // When relation is absent the long field stays at its default 0.
        if (object.containsKey("relation")) {
            this.relation = object.getLong("relation");
        }

        if (object.containsKey("feed_type")) {
            this.feed_type = object.getString("feed_type");
        }

        if (object.containsKey("comment_id")) {
            this.comment_id = object.getString("comment_id");
        }

        if (object.containsKey("comment")) {
            this.comment = object.getString("comment");
        }

        // has_followed is a Boolean object, and it is set to false explicitly when the key is
        // missing so it is never left null by this constructor.
        if (object.containsKey("has_followed")) {
            this.has_followed = object.getBoolean("has_followed");
        } else {
            has_followed = false;
        }

        if (object.containsKey("reply_id")) {
            this.reply_id = object.getString("reply_id");
        }

        if (object.containsKey("reply_content")) {
            this.reply_content = object.getString("reply_content");
        }

        // Resets the non-column UI flags to the same values as their field initialisers.
        checked = false;
        enabled = true;

    }

    public MessageModule() {
        super();

    }

    /**
     * Delegates to super.clone() through copyModule. If that throws CloneNotSupportedException,
     * the stack trace is printed and null is returned.
     */
    @Override
    public Object clone() {
        return copyModule();
    }

    private MessageModule copyModule() {
        MessageModule m = null;
        try {
            m = (MessageModule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Includes only notify_id, unread and copy_writing. The labels are concatenated with no
     * separator, giving for example MessageModule{notify_id42unread1copy_writinghi}.
     */
    @Override
    public String toString() {
        return "MessageModule{" +
                "notify_id" + notify_id +
                "unread" + unread +
                "copy_writing" + copy_writing +
                '}';
    }
}
