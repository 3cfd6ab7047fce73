/*
 * Keeps the current user's followed friends in memory and maintains stored recent-at friend
 * records through RecentlyAtFriendDao. refreshFriends sends two requests: the followed list is
 * cached whole in SettingManager, and the grouped at-list goes through parseFollowedGroups. That
 * method replaces friendList and then corrects the names and head URLs of stored records with the
 * same user ids. recordRecentAt resolves a name against friendList, then either refreshes an
 * existing record or saves a new one and trims the store. getRecentAtList reloads the store into
 * one shared list on every call.
 */
package com.meltavex.photo.android.ui.profile.utils;

import android.text.TextUtils;

import com.meltavex.photo.android.db.orm.model.RecentlyAtFriendModel;
import com.meltavex.photo.android.db.orm.model.dao.RecentlyAtFriendDao;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.PinyinUtils;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FollowedUserHelper {
    /**
     * Shared across the process and replaced as a whole by setFriendList; it is only read
     * elsewhere here, and it stays an empty list until the first parse.
     */
    public static ArrayList friendList = new ArrayList();
    private static FollowedUserHelper instance;
    /**
     * One buffer reused by getRecentAtList; each call clears and refills it, so a list returned
     * earlier changes under its holder.
     */
    private static LinkedList recentAtList;

    /**
     * Ids of zero or below are ignored, so no delete is issued for them.
     */
    private synchronized void removeRecentAt(long userID) {
        if (userID > 0) {
            RecentlyAtFriendDao.deleteRecentlyAtFriend(userID);
        }
    }

    /**
     * Refreshes the stored name and head URL and stamps the record with the current time.
     */
    private synchronized void saveRecentAt(long userId, String userName, String headUrl) {
        RecentlyAtFriendDao.updateFriendNameAndTime(userId, userName, headUrl, System.currentTimeMillis());
    }

    public static synchronized FollowedUserHelper getInstance() {
        if (instance == null) {
            instance = new FollowedUserHelper();
        }
        return instance;
    }

    private static synchronized void setFriendList(ArrayList list) {
        friendList = list;
        getInstance().syncRecentAtFriends(friendList);
    }

    /**
     * Sends the followed-list request and then the at-list request; each response is handled by
     * its own callback.
     */
    public static void refreshFriends() {
        ServiceProvider.requestFollowedList(UserInfo.getInstance().getUid(), 0, new FollowedUserHelper$1());
        fetchFollowedFriends();
    }

    /**
     * Skipped when the followed list is empty or no recent records exist. Each record is compared
     * with every friend: for example, a record with id 7 and name A, checked against a friend with
     * id 7 and name B, triggers updateFriendName(7, B, the friend's head URL).
     */
    private synchronized void syncRecentAtFriends(ArrayList followedFriendList) {
        LinkedList recentFriends = getRecentAtList();
        if (!isListEmpty(followedFriendList) && recentFriends.size() > 0) {
            Iterator it = recentFriends.iterator();
            while (it.hasNext()) {
                RecentlyAtFriendModel tmpRecNode = (RecentlyAtFriendModel) it.next();
                // A null record ends the walk, so records after it are not checked.
                if (tmpRecNode == null) {
                    break;
                }
                Iterator tfit = followedFriendList.iterator();
                while (tfit.hasNext()) {
                    FriendItem tf = (FriendItem) tfit.next();
                    if (tf != null) {
                        if (tmpRecNode.userID == tf.userId
                                && (!tmpRecNode.userName.equals(tf.name) || !tmpRecNode.headUrl.equals(tf.headUrl))) {
                            RecentlyAtFriendDao.updateFriendName(tf.userId, tf.name, tf.headUrl);
                        }
                    }
                }
            }
        }
    }

    private static boolean isListEmpty(ArrayList list) {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds friends from the cached followed-list JSON. It returns null, not an empty list,
     * when the cache has no friends key, so callers must check for null.
     */
    public static List loadCachedFriends() {
        JsonObject jo = SettingManager.getInstance().getFollowedUserList();
        List list;
        if (jo.containsKey("friends")) {
            JsonArray jsonArray = jo.getJsonArray("friends");
            list = new ArrayList();
            JsonValue[] ary = jsonArray.toArray();
            for (int i = 0; i < ary.length; i++) {
                FriendItem item = new FriendItem();
                JsonObject tmp = (JsonObject) ary[i];
                item.userId = (int) tmp.getNum("user_id");
                item.headUrl = tmp.getString("head_url");
                item.name = tmp.getString("user_name");
                item.pinyin = PinyinUtils.parseName(item.name).getFullPinyin();
                item.initial = PinyinUtils.getFirstLetter(item.name);
                item.initSearchFlags();
                list.add(item);
            }
        } else {
            list = null;
        }
        return list;
    }

    // Removes the oldest entries until at most five recent friends remain
    private synchronized void trimRecentAt() {
        // Each pass reloads the store and deletes the last element of the fresh list. It stops
        // once five or fewer records remain or the list is null; for example, seven records take
        // two deletes.
        boolean continueTrim = true;
        while (continueTrim) {
            LinkedList recentList = getRecentAtList();
            if (recentList == null || recentList.size() <= 5) {
                continueTrim = false;
            } else {
                removeRecentAt(((RecentlyAtFriendModel) recentList.get(recentList.size() - 1)).userID);
            }
        }
    }

    private static synchronized void fetchFollowedFriends() {
        ServiceProvider.requestAtList(new FollowedUserHelper$2());
    }

    /**
     * Expects an object whose list array holds groups, each with a key string and a value array of
     * entries carrying user_id, head_url and user_name. Without a list key the result is empty,
     * and that empty list still replaces friendList.
     */
    public static ArrayList parseFollowedGroups(JsonObject jo) {
        JsonArray jsonArray;
        ArrayList list = new ArrayList();
        if (jo.containsKey("list")) {
            jsonArray = jo.getJsonArray("list");
        } else {
            jsonArray = null;
        }
        if (jsonArray != null) {
            JsonValue[] group = jsonArray.toArray();
            for (int i = 0; i < group.length; i++) {
                JsonObject tmpObj = (JsonObject) group[i];
                if (tmpObj != null) {
                    JsonArray friends;
                    // The first character of the group key becomes the initial of every friend in
                    // the group, so key AB gives A. A missing or empty key falls back to the first
                    // letter of each name.
                    String initial = "";
                    if (tmpObj.containsKey("key")) {
                        initial = tmpObj.getString("key");
                    }
                    if (tmpObj.containsKey("value")) {
                        friends = tmpObj.getJsonArray("value");
                    } else {
                        friends = null;
                    }
                    if (friends != null) {
                        JsonValue[] ary = friends.toArray();
                        for (int j = 0; j < ary.length; j++) {
                            JsonObject tmp = (JsonObject) ary[j];
                            if (tmp != null) {
                                FriendItem item = new FriendItem();
                                item.userId = (int) tmp.getNum("user_id");
                                item.headUrl = tmp.getString("head_url");
                                item.name = tmp.getString("user_name");
                                item.pinyin = PinyinUtils.parseName(item.name).getFullPinyin();
                                if (TextUtils.isEmpty(initial)) {
                                    item.initial = PinyinUtils.getFirstLetter(item.name);
                                } else {
                                    item.initial = initial.charAt(0);
                                }
                                item.initSearchFlags();
                                list.add(item);
                            }
                        }
                    }
                }
            }
        }
        // The returned list is the same object now held in friendList.
        setFriendList(list);
        return list;
    }

    /**
     * Does nothing for an empty name or an empty friendList. A matching friend who already has a
     * record gets it refreshed, and the method returns. Otherwise a new record is saved and the
     * store trimmed, and the walk goes on, so each friend sharing the name is handled.
     */
    public final synchronized void recordRecentAt(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!isListEmpty(friendList)) {
                LinkedList recentList = getRecentAtList();
                Iterator fdit = friendList.iterator();
                while (fdit.hasNext()) {
                    FriendItem item = (FriendItem) fdit.next();
                    if (item != null) {
                        if (name.equals(item.name)) {
                            for (int i = 0; i < recentList.size(); i++) {
                                RecentlyAtFriendModel tmpRecNode = (RecentlyAtFriendModel) recentList.get(i);
                                if (tmpRecNode != null && tmpRecNode.userID == item.userId) {
                                    saveRecentAt(tmpRecNode.userID, item.name, item.headUrl);
                                    return;
                                }
                            }
                            RecentlyAtFriendDao.saveRecentlyAtFriend(
                                    new RecentlyAtFriendModel(item, System.currentTimeMillis()));
                            trimRecentAt();
                        }
                    } else {
                        // A null entry in friendList ends the method at once, skipping any friends
                        // after it.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the singleton. If the DAO returns null, the cleared, empty list is returned.
     * If the DAO throws, the exception is printed and whatever records were copied before it are
     * returned.
     */
    public final synchronized LinkedList getRecentAtList() {
        if (recentAtList != null) {
            recentAtList.clear();
        } else {
            recentAtList = new LinkedList();
        }
        List list;
        try {
            list = RecentlyAtFriendDao.listRecentlyAtFriends();
            if (list == null) {
                return recentAtList;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                recentAtList.add((RecentlyAtFriendModel) it.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentAtList;
    }
}
