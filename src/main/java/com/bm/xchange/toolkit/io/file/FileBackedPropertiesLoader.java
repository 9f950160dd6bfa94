package com.bm.xchange.toolkit.io.file;

import com.bm.xchange.toolkit.io.PersistedProperties;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Reads persisted properties from a properties file.
 */
public interface FileBackedPropertiesLoader {

	/**
	 * What it returns writes back to the same file.
	 */
	public PersistedProperties loadFromFile(Path file) throws IOException;

}
