/*
 * Singleton that keeps a recent-label history in LabelDao storage, trimmed to at most 15 entries.
 * Saving a new name stores it with the current time and then trims the list; saving a known name
 * deletes it and stores it again as new. getAllLabels and searchLabels both clear and refill the
 * one shared labelList and return it, so a list a caller got earlier changes on the next read.
 * Every method that touches storage or the list is synchronized on the instance.
 */
package com.meltavex.photo.android.ui.hashtag.utils;

import android.text.TextUtils;

import com.meltavex.photo.android.db.orm.model.LabelModel;
import com.meltavex.photo.android.db.orm.model.dao.LabelDao;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LabelUtils {
	
	private static LabelUtils instance = null;
	
    private String TAG;
	/**
	 * Shared result buffer, returned directly to callers of the read methods.
	 */
	private LinkedList labelList;

	private LabelUtils() {
		TAG = getClass().getSimpleName();
		labelList = new LinkedList();
	}
	
	private synchronized void removeLabel(String labelName) {
		if (!TextUtils.isEmpty(labelName))
			LabelDao.deleteLabelsByName(labelName);
	}
	
	// deletes the label and saves it again with a new time
	private synchronized void refreshLabel(String labelName) {
	    // The name is deleted first, so saveLabel finds no match, stores the label fresh with the
	    // current time and trims; this is also why the call does not loop back here.
	    LabelDao.deleteLabelsByName(labelName);
	    saveLabel(labelName);
	}
	
	public static synchronized LabelUtils getInstance() {
		if (instance == null)
			instance = new LabelUtils();
		return instance;
	}

	// keeps at most 15 labels by removing the last one
	private synchronized void trimLabels() {
		// Rereads storage after each removal and drops the last label in listLabels order until at
		// most 15 remain; e.g. 17 labels take two removals.
		boolean flag = true;
		while (flag) {
		    LinkedList list = getAllLabels();
			if (list != null && list.size() > 15)
				removeLabel(((LabelModel)list.get(list.size() - 1)).label_name);
			else
				flag = false;
		}
	}
	
	public final synchronized void saveLabel(String labelName) {
		if (!TextUtils.isEmpty(labelName)) {
		    LinkedList list = getAllLabels();
			boolean flag = false;
			for (int i = 0; i < list.size(); i++) {
				LabelModel labelModel = (LabelModel)list.get(i);
				if (labelModel != null && labelModel.label_name.equals(labelName)) {
				    refreshLabel(labelName);
					flag = true;
					break;
				}
			}

			if (!flag) {
				LabelDao.saveLabel(new LabelModel(labelName, System.currentTimeMillis()));
				trimLabels();
			}
		}
	}
	
	/**
	 * Matches by String.contains, case-sensitive. An exception is printed and the list built so
	 * far is returned.
	 */
	public final synchronized LinkedList searchLabels(String keyword) {
		if (labelList != null)
			labelList.clear();
		else
		    labelList = new LinkedList();
		try {
		    List list = LabelDao.listLabels();
			if (list == null)
				return labelList;
			for (int i = 0; i < list.size(); i++) {
			    LabelModel labelModel = (LabelModel)list.get(i);
				if (labelModel != null && !TextUtils.isEmpty(labelModel.label_name) && labelModel.label_name.contains(keyword))
					labelList.add(labelModel);
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return labelList;
	}
	
	public final synchronized LinkedList getAllLabels() {
		if (labelList != null)
			labelList.clear();
		else
		    labelList = new LinkedList();

		try {
		    List list = LabelDao.listLabels();
			if (list == null)
				return labelList;
		    LabelModel labelModel;
			// Copies every stored item in order, nulls included.
			for (Iterator iterator = list.iterator(); iterator.hasNext(); labelList.add(labelModel))
				labelModel = (LabelModel)iterator.next();

		} catch (Exception exception) {
		    exception.printStackTrace();
		}
		return labelList;
	}
	
	/**
	 * Clears storage only; labelList keeps its old items until the next read refills it.
	 */
	public final synchronized void clearLabels() {
	    LabelDao.deleteAllLabels();
	}
}
