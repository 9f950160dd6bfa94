package com.bm.xchange.toolkit.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

/**
 * Properties backed by one properties file, which is rewritten on every update.
 */
public class PersistedPropertiesImpl implements PersistedProperties {

	final Path file;
	final Properties properties;

	/**
	 * The properties are those already read from the file.
	 */
	public PersistedPropertiesImpl(Path file, Properties properties) {
		this.file = Objects.requireNonNull(file);
		this.properties = Objects.requireNonNull(properties);
	}

	@Override
	public String get(String key) {
		return properties.getProperty(key);
	}

	@Override
	public void putAll(Map<String, String> entries) throws IOException {
		properties.putAll(entries);
		try (OutputStream out = Files.newOutputStream(file)) {
			properties.store(out, null);
		}
	}

}
