/*
 * Filters a cache directory listing down to files the provider does not treat as temporary, so
 * listCacheFiles never returns underscore-named files.
 */
package com.meltavex.photo.android.utils.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$CacheFileFilter implements FileFilter{

		private FileCacheProvider provider;

		FileCacheProvider$CacheFileFilter(FileCacheProvider provider){
			this.provider = provider;
		}

		@Override
		public boolean accept(File file) {
			// A null entry is rejected before the provider is asked, because isTemporaryFile reads
			// the file name.
			if( file == null )
				return false;
			else
				return !provider.isTemporaryFile(file);
		}
    	
    }
