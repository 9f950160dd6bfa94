package com.bm.xchange.toolkit.io.file;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Disk access used by the workspace.
 */
public interface FileSystem {

	/**
	 * Creates the missing parent directories and an empty file; an existing file is kept as it is.
	 */
	public Path getOrCreateFile(Path file) throws IOException;

	/**
	 * Creates the directory with its parents; a file standing there gives
	 * FileAlreadyExistsException.
	 */
	public Path getOrCreateDirectory(Path directory) throws IOException;

	public boolean isDirectory(Path path);

}
