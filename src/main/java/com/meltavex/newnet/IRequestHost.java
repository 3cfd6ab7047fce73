package com.meltavex.newnet;

/**
 * The owner of a request (a screen, a download task): while it is not active its requests are
 * cancelled instead of sent or read.
 */
public interface IRequestHost {
	/**
	 * executeSync checks it once, before sending; false cancels the request there.
	 */
	boolean isActive();
}
