/*
 * Parsed discover response: groups, feeds and four tag lists; feeds starts empty, the others stay
 * null until filled.
 */
package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Discover implements Serializable {

	/**
	* 拍客组织
	*/
	public ArrayList groups;

	/**
	* 日志列表中对应的journal_tag
	*/
	public ArrayList journalTags;

	public ArrayList feeds = new ArrayList();

	public ArrayList feedTags;

	public ArrayList patternAdTags;
	/**
	* 普通标签的具体信息
	*/
	public ArrayList simpleTags;

}
