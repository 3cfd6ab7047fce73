/*
 * Exposes a drawable's validity, its recycling set for usage counting, and URI.
 */
package com.meltavex.photo.android.utils.img.recycling.drawable;

import java.util.Set;

/**
 * 需要被回收的Drawable可以实现此接点，在界面移除时可以，回收掉
 *
 */
public interface IRecyclingDrawable {

	boolean isValid();

	Set getRecyclingSet();
	void setUri(String uri);
	String getUri();
}
