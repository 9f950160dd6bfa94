/*
 * Maps the workspace's disk needs directly onto java.nio.file.Files calls, adding only the
 * existence check that makes file creation repeatable.
 */
package com.bm.xchange.toolkit.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * FileSystem over the default file system, through java.nio.file.Files.
 */
public class FileSystemImpl implements FileSystem {

	@Override
	public Path getOrCreateFile(Path file) throws IOException {
		// createDirectories does nothing for parents that already exist, so repeated calls
		// succeed.
		Files.createDirectories(file.getParent());
		// An existing file is left untouched rather than truncated.
		if (Files.notExists(file))
			Files.createFile(file);
		return file;
	}

	@Override
	public Path getOrCreateDirectory(Path directory) throws IOException {
		return Files.createDirectories(directory);
	}

	@Override
	public boolean isDirectory(Path path) {
		return Files.isDirectory(path);
	}

}
