/*
 * Selects non-temporary files whose age has reached the provider's maximum live time, measured
 * against one instant fixed per filter instance.
 */
package com.meltavex.photo.android.utils.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$TimeFileFilter implements FileFilter{
		
		private long startTime;
		private FileCacheProvider provider;

		FileCacheProvider$TimeFileFilter(FileCacheProvider provider){
			this.provider = provider;
		}

		@Override
		public boolean accept(File file) {
			if( file == null || provider.isTemporaryFile(file) )
				return false;
			// startTime is set on the first file checked, so every file in one listFiles pass is
			// compared with the same instant.
			if( startTime == 0 )
				startTime = System.currentTimeMillis();
			// With getMaxLiveTime returning 0, any non-temporary file modified at or before
			// startTime is accepted.
			return file.lastModified() + provider.getMaxLiveTime() <= startTime;
		}
    	
    }
