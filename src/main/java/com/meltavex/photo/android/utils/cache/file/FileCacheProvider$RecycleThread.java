/*
 * Cleans the cache directory on its own thread in four steps, each of which lists the directory
 * again, so files deleted by one step are gone from the next. The steps remove temporary files
 * older than a day, then non-temporary files judged outdated by TimeFileFilter, then the files
 * listCacheFiles returns, then files by accumulated size. Failed deletions are ignored throughout.
 */
package com.meltavex.photo.android.utils.cache.file;

import java.io.File;

class FileCacheProvider$RecycleThread extends Thread {
    private FileCacheProvider provider;

    FileCacheProvider$RecycleThread(FileCacheProvider provider){
        this.provider = provider;
    }
    
    @Override
	public void run() {
		
		//remove all temporary file
		File dir = provider.getCacheDir();
		// getCacheDir returns null when the directory is missing; listFiles then is skipped and
		// deleteFiles accepts the null array.
		File[] files = dir == null ? null : dir.listFiles( new FileCacheProvider$TemporaryFileFilter(provider) );
		FileCacheProvider.deleteFiles(files);
		
		//remove all outdated file
		if( 0 != -1l){
			dir = provider.getCacheDir();
			files = dir == null ? null : dir.listFiles( new FileCacheProvider$TimeFileFilter(provider) );
			FileCacheProvider.deleteFiles(files);
		}
		
		//remove more count files
		if( 0 != -1l){
			// The step's condition compares two constants and is always true; count equals
			// files.length, so every listed file is deleted, oldest first.
			files = provider.listCacheFiles();
			if( files != null && files.length >= 0 ){
				int count = files.length - 0;
				if( files != null && count >= 0 && count <= files.length )
				for( int i=0; i < count; i++)
					if( files != null )
					files[i].delete();
			}
		}
		
		//remove more size files
		if( 0 != -1l){
			files = provider.listCacheFiles();
			long total = 0l;
			if( files == null )
				total = 0l;
			else
				for( File file: files )
					if( file != null )
						total += file.length();
			if( files != null && total >= 0 ){
				// countSize is the int-cast total, so while the total fits in an int the running
				// size never exceeds it and each file is deleted oldest first; a larger total
				// truncates countSize and can stop the loop at the first file.
				int countSize = (int) ( total - 0 );
				if( files != null && countSize >= 0 ){
					long size = 0l;
					for( File file: files ){
						if( files != null ){
							size += file.length();
							if( size > countSize )
								return;
							file.delete();
						}
					}
				}
			}
		}
		
	}
}
