/*
 * Converts a discover response into a Discover. Groups become Group objects, feeds become Feed
 * objects, and the tags object supplies four tag lists that parseTag fills. The response is
 * accepted only when its code is 0. Each list is created only when its JSON array is present and
 * non-empty, so later users such as DiscoverDataFactory must handle null lists and, for tag lists,
 * null elements.
 */
package com.meltavex.photo.android.ui.discover.parse;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.data.Discover;
import com.meltavex.photo.android.ui.discover.data.Feed;
import com.meltavex.photo.android.ui.discover.data.Group;
import com.meltavex.photo.android.ui.discover.data.Tag;

import java.util.ArrayList;

public class DiscoverParse {

	public static Discover parseDiscover(JsonObject jsonObject) {

		Discover discover = null;
		// A null object, a missing code key or any code other than 0, for example 1, returns null
		// instead of a Discover.
		if (jsonObject == null || !jsonObject.containsKey("code") || jsonObject.getLong("code") != 0) {
			return discover;
		}
		discover = new Discover();

		// groups
		if (jsonObject.containsKey("groups")) {
			JsonArray gps = jsonObject.getArray("groups");
			if (gps != null && gps.size() > 0) {
				// Null group entries are skipped, so this list can be shorter than the JSON array.
				// Fields whose keys are absent keep Java defaults.
				discover.groups = new ArrayList();
				for (int i = 0, len = gps.size(); i < len; i++) {
					JsonObject gpsObject = (JsonObject) gps.get(i);
					Group g = null;
					if (gpsObject != null) {
						g = new Group();
						if (gpsObject.containsKey("group_name")) {
							g.groupName = gpsObject.getString("group_name");
						}
						if (gpsObject.containsKey("honour")) {
							g.honour = gpsObject.getString("honour");
						}
						if (gpsObject.containsKey("time")) {
							g.time = gpsObject.getLong("time");
						}
						if (gpsObject.containsKey("group_photo")) {
							g.groupPhoto = gpsObject.getString("group_photo");
						}
						if (gpsObject.containsKey("member_count")) {
							g.memberCount = gpsObject.getLong("member_count");
						}
						if (gpsObject.containsKey("group_id")) {
							g.groupId = gpsObject.getLong("group_id");
						}
						if (gpsObject.containsKey("group_description")) {
							g.groupDescription = gpsObject.getString("group_description");
						}
					}

					if (g != null) {
						discover.groups.add(g);
					}
				}
			}
		}

		// feeds
		if (jsonObject.containsKey("feeds")) {

			JsonArray fds = jsonObject.getArray("feeds");
			if (fds != null && fds.size() > 0) {

				// Replaces the empty list that Discover starts with; when feeds is absent or
				// empty, that empty list is kept.
				discover.feeds = new ArrayList();
				// position stores the raw array index, so entries [a, null, b] give feeds with
				// positions 0 and 2.
				for (int i = 0, len = fds.size(); i < len; i++) {
					JsonObject fdsObject = (JsonObject) fds.get(i);
					Feed f = null;
					if (fdsObject != null) {
						f = new Feed();
						// The url comes from the nested img object; a feed without one keeps a
						// null url but is still added.
						if (fdsObject.containsKey("img") && fdsObject.getObject("img") != null) {
							JsonObject imgObject = fdsObject.getObject("img");
							if (imgObject.containsKey("height")) {
								String height = imgObject.getString("height");
							}
							if (imgObject.containsKey("width")) {
								String width = imgObject.getString("width");
							}
							if (imgObject.containsKey("url")) {
								f.url = imgObject.getString("url");
							}

						}
						if (fdsObject.containsKey("action")) {
							f.action = fdsObject.getString("action");
						}
					}

					// f为空，在parse检测一次
					if (f != null) {
						// 添加位置
						f.position = i;
						discover.feeds.add(f);
					}
				}
			}
		}

		// tags
		if (jsonObject.containsKey("tags")) {

			// Without a tags object, all four tag lists stay null.
			JsonObject tagObject = jsonObject.getObject("tags");
			// 在parse过程中检测tagObject
			if (tagObject != null) {
				// journal_tag
				if (tagObject.containsKey("journal_tag")) {
					JsonArray journalTags = tagObject.getArray("journal_tag");
					if (journalTags != null && journalTags.size() > 0) {
						// parseTag returns null for a null entry and that null is added, so these
						// tag lists can hold null elements.
						discover.journalTags = new ArrayList();
						for (int i = 0, len = journalTags.size(); i < len; i++) {
							JsonObject journalTagObject = (JsonObject) journalTags.get(i);
							Tag tag = parseTag(journalTagObject);
							discover.journalTags.add(tag);
						}
					}

				}

				// feed_tag
				if (tagObject.containsKey("feed_tag")) {
					JsonArray feedTags = tagObject.getArray("feed_tag");
					if (feedTags != null && feedTags.size() > 0) {
						discover.feedTags = new ArrayList();
						for (int i = 0, len = feedTags.size(); i < len; i++) {
							JsonObject feedTagObject = (JsonObject) feedTags.get(i);
							discover.feedTags.add(parseTag(feedTagObject));
						}
					}
				}

				// The JSON key is patternad_tag; DiscoverDataFactory turns each of these tags into
				// a row of its own.
				if(tagObject.containsKey("patternad_tag")){
					JsonArray patternTags = tagObject.getArray("patternad_tag");
					if (patternTags != null && patternTags.size() > 0) {
						discover.patternAdTags = new ArrayList();
						for (int i = 0, len = patternTags.size(); i < len; i++) {
							JsonObject patternTagObject = (JsonObject) patternTags.get(i);
							discover.patternAdTags.add(parseTag(patternTagObject));
						}
					}
				}

				// simple_tag
				if (tagObject.containsKey("simple_tag")) {
					JsonArray simpleTags = tagObject.getArray("simple_tag");
					if (simpleTags != null && simpleTags.size() > 0) {
						// The same rule applies to simple tags, which DiscoverDataFactory later
						// groups in pairs.
						discover.simpleTags = new ArrayList();
						for (int i = 0, len = simpleTags.size(); i < len; i++) {
							JsonObject simpleTagObject = (JsonObject) simpleTags.get(i);
							discover.simpleTags.add(parseTag(simpleTagObject));
						}
					}
				}
			}
		}

		return discover;
	}

	/**
	 * tagObject为null时返回null
	 */
	private static Tag parseTag(JsonObject tagObject) {

		// Each field stays null when its key is absent, so a tag may have neither a name nor an
		// image.
		Tag tag = null;
		if (tagObject != null) {
			tag = new Tag();
			if (tagObject.containsKey("img")) {
				tag.imageUrl = tagObject.getString("img");
			}
			if (tagObject.containsKey("tag_name")) {
				tag.tagName = tagObject.getString("tag_name");
			}
			if (tagObject.containsKey("type")) {
				long type = tagObject.getLong("type");
			}
		}

		return tag;
	}

}
