/*
 * Flattens a parsed Discover into list rows in a SparseArray keyed 0, 1, 2 and up. Each value is a
 * one-entry HashMap whose key gives the row kind: 0 for header text, 1 for the group list, 2 for
 * the first journal tag with the first feed tag, 3 for one pattern ad tag and 4 for up to two
 * simple tags.
 */
package com.meltavex.photo.android.ui.discover.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverDataFactory {

	@SuppressWarnings("rawtypes")
	public static SparseArray buildSections(Discover discover) {
		@SuppressWarnings("unchecked")
		SparseArray sectionsMap = new SparseArray();
		int order = 0;
		// 拍个组织, 是discover对象， 是不会为空的
		HashMap gpsMap = new HashMap();
		gpsMap.put(0, "拍客组织");
		sectionsMap.put(order++, gpsMap);

		// 拍客组织，里面的每一个group
		if (discover.groups != null && discover.groups.size() > 0) {
			HashMap detailMap = new HashMap();
			detailMap.put(1, discover.groups);
			sectionsMap.put(order++, detailMap);
		}

		// 标签推荐，每一项是一个header， 多个的话，是标签详情
		HashMap hotMap = new HashMap();
		hotMap.put(0, "标签推荐");
		sectionsMap.put(order++, hotMap);

		// journal + twin
		if (discover.journalTags != null && discover.journalTags.size() > 0 && discover.feedTags != null
				&& discover.feedTags.size() > 0) {
			List twinList = new ArrayList();
			twinList.add(0, discover.journalTags.get(0));
			twinList.add(1, discover.feedTags.get(0));
			HashMap twinMap = new HashMap();
			twinMap.put(2, twinList);
			sectionsMap.put(order++, twinMap);
		}

		if(discover.patternAdTags != null && discover.patternAdTags.size() > 0){
			for (int i = 0, len = discover.patternAdTags.size(); i < len; i++) {
				Tag tag = (Tag) discover.patternAdTags.get(i);
				// Null tags are skipped here, unlike simple tags below.
				if (tag != null) {
					HashMap tagMap = new HashMap();
					tagMap.put(3, tag);
					sectionsMap.put(order++, tagMap);
				}
			}

		}
		if (discover.simpleTags != null && discover.simpleTags.size() > 0) {
			// An odd count leaves one tag in the last pair, so five tags give rows (0,1), (2,3)
			// and (4).
			for (int i = 0, len = discover.simpleTags.size(); i < len; i += 2) {
				List twinList = new ArrayList();
				if (len % 2 == 0) {
					twinList.add(0, discover.simpleTags.get(i));
					twinList.add(1, discover.simpleTags.get(i + 1));
				} else {
					twinList.add(0, discover.simpleTags.get(i));
					if (i + 1 < len) {
						twinList.add(1, discover.simpleTags.get(i + 1));
					}
				}
				HashMap twinMap = new HashMap();
				twinMap.put(4, twinList);
				sectionsMap.put(order++, twinMap);
			}
		}
		return sectionsMap;

	}
}
