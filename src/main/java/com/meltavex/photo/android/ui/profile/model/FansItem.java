/*
 * Mutable record of a follower: id, name, head URL, bind flag, relation code and two more URL
 * strings, with a toString that prints all seven fields.
 */
package com.meltavex.photo.android.ui.profile.model;

public class FansItem {
	public int fansId;
	public String fansName;
	public String fansHeadUrl;
	public boolean isBind;
	public int relation;
	public String individualVeriUrl;
	public String groupVeriUrl;

	@Override
	public String toString() {
		// The last two URL fields are printed without quotes, unlike the name and head URL.
		return "FansItem{" + "fansId=" + fansId + ", fansName='" + fansName
				+ '\'' + ", fansHeadUrl='" + fansHeadUrl + '\'' + ", isBind="
				+ isBind + ", relation=" + relation + ", individualVeriUrl="
				+ individualVeriUrl + ", groupVeriUrl=" + groupVeriUrl + '}';
	}

}
