/*
 * Supplies the helpers the filters and recycle thread share: finding the cache directory, telling
 * temporary files by a leading underscore, listing non-temporary files oldest first, and deleting
 * arrays of files. getCacheDir returns null when the directory does not exist, and listCacheFiles
 * and the recycle thread pass that null on instead of creating it.
 */
package com.meltavex.photo.android.utils.cache.file;

import com.meltavex.photo.android.utils.Methods;

import java.io.File;
import java.util.Arrays;

public class FileCacheProvider {
	
    /**
     * Null arrays and null entries are skipped; File.delete's result is ignored, so an undeletable
     * file simply stays.
     */
    static void deleteFiles(File[] files){
		
		if( files == null )
			return;
		
		File f = null;
		for( int i = 0; i < files.length; i++){
			if( (f = files[i]) != null )
				f.delete();
		}
		
	}

	/** Temporary files are the ones whose name starts with "_" */
	boolean isTemporaryFile(File file){
		return file.getName().startsWith("_");
	}

	/**
	 * Returning 0 makes TimeFileFilter treat every non-temporary file as outdated.
	 */
	long getMaxLiveTime(){
		return 0l;
	}
	
	final File getCacheDir(){
		
        File dir = new File(Methods.getFilesSubDir(null));
        
        return dir.exists() ? dir : null;
        
	}
	
	final File[] listCacheFiles(){
		
        File sdcardDir = getCacheDir();
        if( sdcardDir == null )
        	return null;
        
    	File[] files = sdcardDir.listFiles( new FileCacheProvider$CacheFileFilter(this) );
    	if( files == null )
    		return null;
        // Sorting oldest first is what lets the recycle thread's loops delete the oldest files
        // before newer ones.
        Arrays.sort(files, new FileCacheProvider$LastModifyComparator(this));
        return files;
		
	}

    /**
     * One day in milliseconds: 1000*60*60*24 = 86,400,000.
     */
    static final long MAX_TEMPORARY_LIVE_TIME = 1000l*60l*60l*24l;

}
