/*
 * Builds album entries from a response's feeds array. Each non-null entry is read into a
 * DiscoverAblum, kept only when its feed_type is 1, and given the square image url of its first
 * source_info element. The result is never null: a missing object, a missing key or an empty array
 * yields an empty list.
 */
package com.meltavex.photo.android.ui.discover.parse;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.data.DiscoverAblum;

import java.util.ArrayList;

public class DiscoverAblumParse {

	public static ArrayList parseAlbums(JsonObject jsonObject) {

		ArrayList<DiscoverAblum> discoverAblums = new ArrayList<DiscoverAblum>();
		if (jsonObject == null || !jsonObject.containsKey("feeds")) {
			return discoverAblums;
		}
		JsonArray fds = jsonObject.getArray("feeds");
		if (fds == null || fds.size() <= 0) {
			return discoverAblums;
		}
		for (int i = 0, len = fds.size(); i < len; i++) {
			JsonObject fdsObject = (JsonObject) fds.get(i);
			if (fdsObject == null) {
				continue;
			}
			DiscoverAblum discoverAblum = buildDiscoverAblum(fdsObject);
			// Entries of any other feed type, such as 2, are dropped before their image url is
			// read.
			if (discoverAblum.feedType != 1) {
				discoverAblum = null;
				continue;
			}
			String ablumUrl = getImgeUrl(fdsObject);
			if (ablumUrl == null) {
				ablumUrl = "";
			}
			discoverAblum.url = ablumUrl;
			if (discoverAblum != null) {
				discoverAblums.add(discoverAblum);
			}

		}
		return discoverAblums;
	}

	private static String getImgeUrl(JsonObject jsonObject) {

		// Starts as an empty string, so a missing source_info, square or url at any step leaves
		// the url empty.
		String imgUrl = "";
		if (jsonObject != null && jsonObject.containsKey("source_info")) {
			JsonArray imgSquareArray = jsonObject.getArray("source_info");
			if (imgSquareArray != null && imgSquareArray.size() > 0) {
				JsonObject so = (JsonObject) imgSquareArray.get(0);
				if (so != null && so.containsKey("square")) {
					JsonObject imgObject = so.getObject("square");
					if (imgObject != null && imgObject.containsKey("url")) {
						imgUrl = imgObject.getString("url");
					}
				}
			}
		}
		return imgUrl;
	}

	private static DiscoverAblum buildDiscoverAblum(JsonObject jsonObject) {

		DiscoverAblum discoverAblum = null;
		if (jsonObject == null) {
			return discoverAblum;
		}
		if (jsonObject != null) {
			discoverAblum = new DiscoverAblum();
			discoverAblum.feedId = jsonObject.getLong("feed_id");
			// journal_count and feed_type are narrowed from long to int by cast.
			discoverAblum.journalCount = (int) jsonObject.getLong("journal_count");
			discoverAblum.feedType = (int) jsonObject.getLong("feed_type");
			discoverAblum.title = jsonObject.getString("title");
		}
		return discoverAblum;
	}
}
