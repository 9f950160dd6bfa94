/*
 * Loads a whole properties file into memory and ties it to that same path, so later updates
 * through the returned object rewrite the file it came from.
 */
package com.bm.xchange.toolkit.io.file;

import com.bm.xchange.toolkit.io.PersistedProperties;
import com.bm.xchange.toolkit.io.PersistedPropertiesImpl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Reads the file in the standard properties format.
 */
public class FileBackedPropertiesLoaderImpl implements FileBackedPropertiesLoader {

	@Override
	public PersistedProperties loadFromFile(Path file) throws IOException {
		Properties properties = new Properties();
		// A missing file makes this throw instead of giving empty properties.
		try (InputStream in = Files.newInputStream(file)) {
			properties.load(in);
		}
		return new PersistedPropertiesImpl(file, properties);
	}

}
