/*
 * Holds no members; its static initializer builds an ArrayList and discards it.
 */
package com.meltavex.photo.android.ui.login;

import java.util.ArrayList;

public class PreferenceUserManager {
	static {
		new ArrayList();
	}
}
