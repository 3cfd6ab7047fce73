/*
 * Mutable record of a followed user: name, id, head URL, relation code and two more URL strings.
 */
package com.meltavex.photo.android.ui.profile.model;

public class FollowedItem {
	public String userName;
	public int userId;
	public String headUrl;
	public int relation;
	public String individualVeriUrl;
	public String groupVeriUrl;
}
