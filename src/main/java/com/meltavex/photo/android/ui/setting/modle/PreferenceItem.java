/*
 * Plain mutable holder for one preference entry: id, title, checked flag and name.
 */
package com.meltavex.photo.android.ui.setting.modle;

public class PreferenceItem {

	public long id;
	public String title;
	public boolean checked;
	public String name;

}
