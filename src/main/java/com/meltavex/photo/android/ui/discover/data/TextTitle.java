/*
 * Holds no state; its constructor builds a SparseArray and keeps nothing.
 */
package com.meltavex.photo.android.ui.discover.data;

import android.util.SparseArray;

public class TextTitle {

	public TextTitle() {

		new SparseArray();
	}
}
