/*
 * Singleton history of searched users held in SearchUserDao storage, trimmed to at most 15
 * entries. Saving a known uid refreshes only its timestamp, while an unknown uid is stored and the
 * list is trimmed. getAllUsers clears and refills the one shared userList and returns it, so
 * earlier results change on later reads. The constructor is public, so instances other than the
 * getInstance one can exist.
 */
package com.meltavex.photo.android.ui.hashtag.utils;

import com.meltavex.photo.android.db.orm.model.SearchUserModel;
import com.meltavex.photo.android.db.orm.model.dao.SearchUserDao;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SearchUserUtils
{

	private static SearchUserUtils instance = null;
    private String TAG;
	private LinkedList userList;
	
	public SearchUserUtils() {
		TAG = getClass().getSimpleName();
		userList = new LinkedList();
	}
	
	/**
	 * Uids of zero or below are ignored.
	 */
	private synchronized void removeUser(long uid) {
		if (uid > 0L)
			SearchUserDao.deleteSearchUser(uid);
	}
	
	public static synchronized SearchUserUtils getInstance() {
		if (instance == null)
			instance = new SearchUserUtils();
		return instance;
	}
	
	/**
	 * Only positive uids are stored.
	 */
	public final synchronized void saveUser(long uid, String userName, String headUrl) {
		if (uid > 0L) {
		    LinkedList list = getAllUsers();
			boolean flag = false;
			for (int i = 0; i < list.size(); i++) {
			    SearchUserModel searchUserModel = (SearchUserModel)list.get(i);
				if (searchUserModel != null && searchUserModel.userId == uid) {
				    // The stored name and head url are written back, so a new userName or headUrl
				    // passed for a known uid is not kept.
				    SearchUserDao.updateSearchUser(searchUserModel.userId, searchUserModel.userName, searchUserModel.headUrl, System.currentTimeMillis());
					flag = true;
					break;
				}
			}

			if (flag)
				return;
			SearchUserDao.saveSearchUser(new SearchUserModel(uid, userName, headUrl, System.currentTimeMillis()));
			trimUsers();
		}
	}

	// keeps at most 15 users by removing the last one
	private synchronized void trimUsers() {
		// Rereads after each removal and drops the last user in listSearchUsers order until at
		// most 15 remain.
		boolean flag = true;
		while (flag) {
		    LinkedList list = getAllUsers();
			if (list != null && list.size() > 15)
				removeUser(((SearchUserModel)list.get(list.size() - 1)).userId);
			else
				flag = false;
		}
	}
	
	public final synchronized LinkedList getAllUsers() {
		String s = (new StringBuilder()).append(TAG).append("SELECTall ").toString();
		if (userList != null)
			userList.clear();
		else
		    userList = new LinkedList();
		try {
		    List list = SearchUserDao.listSearchUsers();
			if (list == null)
				return userList;
		    SearchUserModel searchUserModel;
			// Copies every stored item in order, nulls included.
			for (Iterator iterator = list.iterator(); iterator.hasNext(); userList.add(searchUserModel))
				searchUserModel = (SearchUserModel)iterator.next();

		} catch (Exception exception) {
		    exception.printStackTrace();
		}
		return userList;
	}

	public final synchronized void clearUsers() {
	    SearchUserDao.deleteAllSearchUsers();
	}
}
