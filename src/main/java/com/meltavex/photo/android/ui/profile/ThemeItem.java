/*
 * Plain data holder for one album: its owner, id, texts, cover address, photo count and type.
 */
package com.meltavex.photo.android.ui.profile;

public class ThemeItem {
	public long userId;
	public String userName; 
	public long themeId;
	public String title;
	public String description;
	public String coverUrl;
	// 专辑里的照片数
	public int sourceCount;
	
	// 专辑类型
	public int themeType; 
	
}
