/*
 * One discover feed: image url, action and its raw array index.
 */
package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

public class Feed implements Serializable {

	public String url;
	public String action;
	public int position;
}
