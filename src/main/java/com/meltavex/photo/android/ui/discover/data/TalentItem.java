/*
 * Group record built by TalentItemParse; memberInfos holds one element per member array entry,
 * null entries included.
 */
package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;
import java.util.List;

public class TalentItem implements Serializable{

	public String groupName;
	public String groupPhoto;
	public String honour;
	public long time;
	public int member_count;
	public int groupId;
	public String groupDescription;
	public List memberInfos;
}
