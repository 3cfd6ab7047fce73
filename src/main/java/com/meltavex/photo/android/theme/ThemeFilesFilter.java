/*
 * Accepts non-null files whose names end in ".apk", rejecting names that start with an underscore
 * or contain "tmp".
 */
package com.meltavex.photo.android.theme;

import java.io.File;
import java.io.FileFilter;

class ThemeFilesFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		if (file == null || file.getName().startsWith("_")
				|| file.getName().contains("tmp")) {
			return false;
		}
		return file.getName().endsWith(".apk");
	}

}
