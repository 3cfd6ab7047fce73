/*
 * Applies the hot-topic reply on the UI thread. An accepted reply is turned into hot-topic items
 * for the fragment's topic layout and stored as the new cached copy. A rejected reply makes the
 * fragment rebuild the items from the last cached reply instead.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.view.DiscoverSearchHotTopicLayout$HotTopicItem;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;

import java.util.ArrayList;
import java.util.List;

class DiscoverSearchLabelFragment$1$1 implements Runnable
{
    private JsonObject jsonObject;
    
    private DiscoverSearchLabelFragment$1 outer;
    
    DiscoverSearchLabelFragment$1$1(final DiscoverSearchLabelFragment$1 outer, final JsonObject jsonObject) {
        super();
        this.outer = outer;
        this.jsonObject = jsonObject;
    }
    
    @Override
    public void run() {
        if (ServiceError.handleResponse(this.jsonObject)) {
            new StringBuilder("返回的热门活动列表：").append(this.jsonObject.toJsonString());
            // An accepted reply is expected to carry a list array; each entry gives a tag name and
            // a promoted flag.
            final JsonArray hotTopicList = this.jsonObject.getJsonArray("list");
            final List hotTopicItem = new ArrayList();
            for (int i = 0; i < hotTopicList.size(); ++i) {
                final JsonObject jo = (JsonObject)hotTopicList.get(i);
                final DiscoverSearchHotTopicLayout$HotTopicItem item = new DiscoverSearchHotTopicLayout$HotTopicItem();
                item.tagName = jo.getString("tag_name");
                item.promoted = jo.getBool("is_promoted");
                hotTopicItem.add(item);
            }
            outer.fragment.hotTopicLayout.setHotTopics(hotTopicItem);
            // The whole reply is cached so that parseHotTopics can rebuild the same items after a
            // later request fails.
            SettingManager.getInstance().setHotTopic(this.jsonObject);
        }
        else {
            outer.fragment.parseHotTopics(SettingManager.getInstance().getHotTopic());
        }
    }
}
