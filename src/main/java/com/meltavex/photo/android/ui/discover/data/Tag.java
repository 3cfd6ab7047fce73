/*
 * Tag filled by DiscoverParse from the img and tag_name keys.
 */
package com.meltavex.photo.android.ui.discover.data;

import java.io.Serializable;

/**
 * Tag只负责name和imageurl属性
 */

public class Tag implements Serializable {

	public String imageUrl;
	public String tagName;

}
