package com.meltavex.photo.android.utils.cache.memory;

/**
 * Common interface for object memory cache
 * 
 */
public interface MemoryCacheAware{

	/**
	 * Puts cache for incoming keyer
	 * 
	 * @param key
	 * @param value
	 */
	boolean put(Object key, Object value);

	/** Returns cache object cached for incoming keyer */
	Object get(Object key);

	/** Removes cache for incoming keyer, if it exists */
	void remove(Object key);

	/** Removes all cache */
	void clear();
	
}
