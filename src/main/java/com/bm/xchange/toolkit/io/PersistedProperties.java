package com.bm.xchange.toolkit.io;

import java.io.IOException;
import java.util.Map;

/**
 * String settings kept in a persistent store; every update is written back to it.
 */
public interface PersistedProperties {

	/**
	 * Null when the key is absent.
	 */
	public String get(String key);

	/**
	 * Takes every entry, then writes the whole set back to the store.
	 */
	public void putAll(Map<String, String> entries) throws IOException;

}
