/*
 * Orders File objects by last-modified time, oldest first, so listCacheFiles hands its callers the
 * least recently modified cache files at the front.
 */
package com.meltavex.photo.android.utils.cache.file;

import java.io.File;
import java.util.Comparator;

class FileCacheProvider$LastModifyComparator implements Comparator<Object>{

		FileCacheProvider$LastModifyComparator(FileCacheProvider provider){
		}

		@Override
		public int compare(Object object1, Object object2) {
			File f1 = (File) object1;
			File f2 = (File) object2;
			long time = f1.lastModified() - f2.lastModified();
			// The long difference is reduced to -1, 0 or 1 rather than cast to int, since a cast
			// could truncate large gaps and flip the sign.
			return time < 0 ? -1 : time > 0 ? 1 : 0;
		}
    	
    }
