package com.meltavex.photo.android.utils.cache.memory;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base memory cache. Implements common functionality for memory cache. <br />
 * Provides storing objects in {@link java.lang.ref.Reference not strong
 * reference}.
 * 
 */
public abstract class BaseMemoryCache implements MemoryCacheAware {

	/**
	 * Maps keys to references of the stored objects
	 */

	private final Map references = Collections.synchronizedMap(new HashMap());

	@Override
	public final boolean put(Object key, Object value) {
		// Stores only the reference from createReference, so the value may be reclaimed and get
		// then returns null.
		references.put(key, createReference(value));

		// Always reports success.
		return true;
	}

	@Override
	public final void clear() {
		references.clear();
	}

	/** Create {@link Reference} for {@link Object} */
	protected abstract Reference createReference(Object imageUri);

	@Override
	public final Object get(Object imageUri) {
		// Returns null both for an absent key and for a cleared reference, so callers cannot tell
		// the two apart.
		Reference ref = (Reference) references.get(imageUri);
		return ref != null ? ref.get() : null;
	}

	@Override
	public final void remove(Object key) {
		references.remove(key);
	}
}
