package com.bm.xchange.toolkit.io.file;

import java.time.Clock;

/**
 * FileClasses provides instances shared among the classes that work with files.
 */
public interface FileClasses {

	/**
	 * The system clock in the default time zone.
	 */
	static Clock clock = Clock.systemDefaultZone();

	static FileSystem fileSystem = new FileSystemImpl();

	static FileBackedPropertiesLoader fileBackedPropertiesLoader = new FileBackedPropertiesLoaderImpl();

}
