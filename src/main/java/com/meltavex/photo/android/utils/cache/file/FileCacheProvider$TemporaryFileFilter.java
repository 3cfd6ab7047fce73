/*
 * Selects underscore-named temporary files that are at least one day old, for deletion by the
 * recycle thread's first step.
 */
package com.meltavex.photo.android.utils.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$TemporaryFileFilter implements FileFilter{

		private FileCacheProvider provider;

		FileCacheProvider$TemporaryFileFilter(FileCacheProvider provider){
			this.provider = provider;
		}

		@Override
		public boolean accept(File file) {
			if( file == null )
				return false;
			// A recent file is kept even if its name marks it temporary: modified 23 hours ago,
			// lastModified plus 24 hours still lies in the future.
			if( file.lastModified() + FileCacheProvider.MAX_TEMPORARY_LIVE_TIME > System.currentTimeMillis() )
				return false;
			else
				return provider.isTemporaryFile(file);
		}
    	
    }
