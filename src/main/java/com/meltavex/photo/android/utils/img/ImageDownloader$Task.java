package com.meltavex.photo.android.utils.img;

/** Task in the tasks queue. */
public abstract class ImageDownloader$Task implements Runnable {
	
}
