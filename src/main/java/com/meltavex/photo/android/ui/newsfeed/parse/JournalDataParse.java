/*
 * Converts journals between three forms: server JSON, the JournalData view object, and the
 * JournalModel storage row, whose content field holds the items as a JSON array string.
 * parseJournalData builds JournalData from JSON through parseImageItem and parseImageData.
 * parseJournalModel goes from JSON straight to a storage row. toJournalModel2 and toJournalData
 * move between JournalData and JournalModel. Stored image items keep source_id and source_type,
 * with the original url in content plus width and height, the same shape toJournalModel2 writes.
 */
package com.meltavex.photo.android.ui.newsfeed.parse;

import android.util.Log;

import com.meltavex.photo.android.db.orm.model.JournalModel;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.ui.newsfeed.data.JournalData;
import com.meltavex.photo.android.ui.newsfeed.data.JournalData.JournalDataItem;
import com.meltavex.photo.android.ui.newsfeed.data.JournalData.JournalImageItem;
import com.meltavex.photo.android.ui.newsfeed.data.JournalData.JournalImageItem.ImageData;

import java.util.ArrayList;
import java.util.List;

public class JournalDataParse {
    /**
     * Flattens JournalData into a storage model. A cover, when present, needs cover.scale;
     * dataItems must be non-null, and image items need imageItem.original.
     */
    public static JournalModel toJournalModel2(JournalData mModel) {
        JournalModel model = new JournalModel();
        model.title = mModel.title;
        model.subTitle = mModel.subtitle;
        model.journalId = mModel.journalId;
        model.saveTime = mModel.saveTime;
        // Narrowing from long to int wraps ids outside the int range.
        model.coverId = (int) mModel.coverId;

        if (mModel.cover != null) {
            // The scaled cover's width and height go into displayIndex and readCount.
            // toJournalData does not read them back.
            model.displayIndex = mModel.cover.scale.width;
            model.readCount = mModel.cover.scale.height;
            model.coverPath = mModel.cover.scale.url;
        }

        JsonArray arr = new JsonArray();
        // Null entries are skipped, so the stored array can be shorter than dataItems.
        for (JournalDataItem dataItem : mModel.dataItems) {
            if (dataItem == null) {
                continue;
            }
            JsonObject object = new JsonObject();
            object.put("source_id", dataItem.sourceId);
            object.put("source_type", dataItem.sourceType);
            // Only types 3 and 1 add content. Any other type is stored with just source_id and
            // source_type.
            switch (dataItem.sourceType) {
                case 3: // text
                    object.put("content", dataItem.content);
                    break;
                case 1: // image
                    object.put("content", dataItem.imageItem.original.url);
                    object.put("width", dataItem.imageItem.original.width);
                    object.put("height", dataItem.imageItem.original.height);
                    break;

            }

            arr.add(object);
            
        }
        // The whole list becomes one JSON array string, for example a single object with source_id
        // 5, source_type 3 and content hi.
        model.content = arr.toJson();
        return model;
    }

    /**
     * Returns null for a null model. Only the id, the cover url, title, subtitle and items are
     * rebuilt. saveTime, coverId and the stored sizes are not restored, and the cover url is
     * placed in original rather than scale.
     */
    public static JournalData toJournalData(JournalModel model) {
        JournalData data = null;
        if (model != null) {
            data = new JournalData();
            data.journalId = model.journalId;
            if (model.coverPath != null) {
                data.cover = new JournalImageItem();
                data.cover.original = new ImageData();
                data.cover.original.url = model.coverPath;
            }
            if (model.title != null) {
                data.title = model.title;
            }
            if (model.subTitle != null) {
                data.subtitle = model.subTitle;
            }
            if (model.content != null) {

                // The stored content must parse to an array of JSON objects, or the casts throw.
                JsonArray array = (JsonArray) JsonParser.parse(model.content);
                data.dataItems = new ArrayList<JournalDataItem>();
                for (int i = 0; i < array.size(); ++i) {
                    List<JournalDataItem> items = data.dataItems;
                    JsonObject jsonObj = (JsonObject) array.get(i);
                    JournalDataItem item = new JournalDataItem();
                    item.sourceId = jsonObj.getLong("source_id");
                    // source_type is read as a long and narrowed. Types other than 3 and 1 yield
                    // an item with neither content nor imageItem.
                    item.sourceType = (int) jsonObj.getLong("source_type");
                    switch (item.sourceType) {
                        case 3: // text
                            item.content = jsonObj.getString("content");
                            break;
                        case 1: // image
                            item.imageItem = new JournalImageItem();
                            item.imageItem.original = new ImageData();
                            // Image items get only original.url. The stored width and height are
                            // not read, so they stay 0.
                            item.imageItem.original.url = jsonObj.getString("content");
                            break;

                    }

                    items.add(item);
                }
            }
        }
        return data;
    }

    /**
     * Returns null for null input. Every key is optional, and an absent key leaves the Java
     * default of 0, false or null.
     */
    public static JournalData parseJournalData(JsonObject jsonObj) {
        JournalData data = null;
        if (jsonObj != null) {
            data = new JournalData();

            if (jsonObj.containsKey("feed_id")) {
                data.journalId = jsonObj.getLong("feed_id");
            }

            if (jsonObj.containsKey("cover")) {
                data.cover = parseImageItem(jsonObj.getJsonObject("cover"));
                data.coverId = jsonObj.getJsonObject("cover").getLong("source_id");
            }
            if (jsonObj.containsKey("title")) {
                data.title = jsonObj.getString("title");
            }
            if (jsonObj.containsKey("user_name")) {
                data.userName = jsonObj.getString("user_name");
            }

            if (jsonObj.containsKey("head_url")) {
                data.headUrl = jsonObj.getString("head_url");
            }

            if (jsonObj.containsKey("owner_id")) {
                data.ownerId = jsonObj.getLong("owner_id");
            }

            if (jsonObj.containsKey("time")) {
                data.saveTime = jsonObj.getLong("time");
            }

            if (jsonObj.containsKey("is_like")) {
                data.isLike = jsonObj.getBoolean("is_like");
            }

            if (jsonObj.containsKey("is_owner")) {
                // is_owner arrives as a number: 0 gives false and any other value gives true.
                data.isOwner = jsonObj.getLong("is_owner") == 0 ? false : true;
            }

            if (jsonObj.containsKey("comment_count")) {
                data.commentCount = (int) jsonObj.getLong("comment_count");
            }

            if (jsonObj.containsKey("like_count")) {
                data.likeCount = (int) jsonObj.getLong("like_count");
            }

            if (jsonObj.containsKey("source_info")) {
                JsonArray array = jsonObj.getJsonArray("source_info");
                data.dataItems = new ArrayList<JournalDataItem>();
                for (int i = 0; i < array.size(); ++i) {
                    JsonObject jobj = (JsonObject) array.get(i);
                    // A null array element still adds a null entry, which keeps dataItems aligned
                    // with source_info. toJournalModel2 skips such nulls.
                    JournalDataItem dataItem = jobj != null ? new JournalDataItem() : null;
                    if (jobj != null) {
                        if (jobj.containsKey("source_id")) {
                            dataItem.sourceId = jobj.getLong("source_id");
                        }
                        if (jobj.containsKey("source_type")) {
                            dataItem.sourceType = (int) jobj.getLong("source_type");
                            // Types above 3 are clamped to 3, so they are treated as text. For
                            // example, 7 becomes 3, while values of 3 or less pass through
                            // unchanged.
                            dataItem.sourceType = dataItem.sourceType > 3 ? 3 : dataItem.sourceType;
                        }

                        if (jobj.containsKey("content")) {
                            dataItem.content = jobj.getString("content");
                        }
                        // Image rows carry their renditions on the same object as source_id, so
                        // parseImageItem reads original, scale and square from jobj itself.
                        if (dataItem.sourceType == 1) {
                            dataItem.imageItem = parseImageItem(jobj);
                        }
                    }
                    data.dataItems.add(dataItem);
                }
            }
        }

        return data;
    }

    /**
     * Returns null for null input. Each of original, scale and square stays null when its key is
     * missing.
     */
    private static JournalImageItem parseImageItem(JsonObject jsonObj) {
        JournalImageItem item = null;
        if (jsonObj != null) {
            item = new JournalImageItem();

            if (jsonObj.containsKey("original")) {
                item.original = parseImageData(jsonObj.getJsonObject("original"));
            }

            if (jsonObj.containsKey("scale")) {
                item.scale = parseImageData(jsonObj.getJsonObject("scale"));
            }

            if (jsonObj.containsKey("square")) {
                item.square = parseImageData(jsonObj.getJsonObject("square"));
            }
        }
        return item;
    }

    /**
     * A missing url leaves null, and a missing width or height leaves 0. Both sizes are narrowed
     * from long to int.
     */
    private static ImageData parseImageData(JsonObject jsonObj) {
        ImageData data = null;
        if (jsonObj != null) {
            data = new ImageData();
            if (jsonObj.containsKey("url")) {
                data.url = jsonObj.getString("url");
            }
            if (jsonObj.containsKey("width")) {
                data.width = (int) jsonObj.getLong("width");
            }
            if (jsonObj.containsKey("height")) {
                data.height = (int) jsonObj.getLong("height");
            }
        }
        return data;

    }

    /**
     * Builds a storage row directly from server JSON. Only feed_id, cover, title, time and
     * source_info are read, so owner, like and comment data are not kept.
     */
    public static JournalModel parseJournalModel(JsonObject jsonObj) {
        JournalModel model = null;
        if (jsonObj != null) {
            model = new JournalModel();

            if (jsonObj.containsKey("feed_id")) {
                model.journalId = jsonObj.getLong("feed_id");
            }

            if (jsonObj.containsKey("cover")) {
                JournalImageItem item = parseImageItem(jsonObj.getJsonObject("cover"));
                if (item != null) {
                    // The cover must contain scale. Its url, width and height go to coverPath,
                    // displayIndex and readCount, as in toJournalModel2.
                    model.coverPath = item.scale.url;
                    model.displayIndex = item.scale.width;
                    model.readCount = item.scale.height;
                }
                model.coverId = (int) jsonObj.getJsonObject("cover").getLong("source_id");
            }
           
            if (jsonObj.containsKey("title")) {
                model.title = jsonObj.getString("title");
            }
            

            if (jsonObj.containsKey("time")) {
                model.saveTime = jsonObj.getLong("time");
            }

            if (jsonObj.containsKey("source_info")) {

                JsonArray arr = new JsonArray();
                try {
                    JsonArray array = jsonObj.getJsonArray("source_info");
                    JsonObject jobj;
                    for (int i = 0; i < array.size(); ++i) {
                        jobj = (JsonObject) array.get(i);

                        // optLong with -1 sends an entry that lacks source_type past both cases,
                        // dropping it. Unlike parseJournalData, types above 3 are not clamped here
                        // and are dropped as well.
                        switch ((int) jobj.optLong("source_type", -1L)) {
                            case 3: // text
                                // Text entries are stored as the whole server object, so they keep
                                // every key they arrived with.
                                arr.add(jobj);
                                break;
                            case 1: // image
                                // An image entry without original is dropped. Otherwise it is
                                // flattened to the shape toJournalModel2 writes.
                                if (jobj.getJsonObject("original") != null) {
                                    JsonObject jsonObj2 = jobj.getJsonObject("original");
                                    JsonObject jsonObj3 = new JsonObject();
                                    
                                    jsonObj3.put("source_type", jobj.getLong("source_type"));
                                    jsonObj3.put("source_id", jobj.getLong("source_id"));
                                    jsonObj3.put("content", jsonObj2.getString("url"));
                                    jsonObj3.put("width", jsonObj2.getLong("width"));
                                    jsonObj3.put("height", jsonObj2.getLong("height"));
                                    arr.add(jsonObj3);
                                }

                                break;

                        }
                    }
                } catch (Exception e) {
                    new StringBuilder("toJournalModel(JsonObject):: ").append(Log.getStackTraceString(e));
                } finally {
                    // Runs on success or failure, so content holds every entry converted before an
                    // exception. For example, if the third element throws, the first two are still
                    // stored.
                    model.content = arr.toJson();
                }

            }
        }
        return model;
    }

}
