/*
 * One group entry from the discover groups array; JSON keys that are absent leave Java defaults.
 */
package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

public class Group implements Serializable {

	public String groupName;
	public String honour;
	public long time;
	public String groupPhoto;
	public long memberCount;
	public long groupId;
	public String groupDescription;
}
