package com.dralatec.traceback.adapters;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one shared instance per distinct key string. Not synchronized, and entries are never
 * removed.
 */
public final class KeyNormalizer {

	/**
	 * The dictionary of interned keys.
	 */
	private static Map<String, String> cache = new HashMap<String, String>();

	/**
	 * Normalize the given key.
	 * @param key The key.
	 * @return The normalized key.
	 */
	public static String normalize(String key) {
		// A null key is stored and returned like any other, since HashMap accepts null keys.
		String _key = cache.get(key);
		if (_key == null) {
			// The first caller's instance becomes canonical, and later equal keys return that same
			// object.
			cache.put(key, key);
		} else {
			key = _key;
		}
		return key;
	}
}
