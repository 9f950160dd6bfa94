package com.bm.xchange.toolkit.workspace;

import com.bm.xchange.toolkit.io.PersistedProperties;

import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

/**
 * A disk location, designated for this tool that contains all saved states such as extraction history.
 * 
 * The names, locations, and organization of files on disk according to this class are called
 * the "workspace file structure" or "workspace file scheme". 
 *
 * <ul>
 *  <li><code>history/</code> - directory containing one sub-folder for each extraction (see {@link #createHistoryDirectory(String)}).</li>
 *  <li><code>logs/</code> - logs for this tool and/or any of its components (see {@link #getLogger()}).</li>
 *  <li><code>settings/</code> - directory containing persisted workspace settings (see {@link #getSettings()}.</li>
 * </ul>
 *
 */
public interface Workspace {

	// TODO move to a common class
	/**
	 * Name registered as hub in a source directory.
	 * The name is ".cpqtoolkit".
	 */
	public static final String TOOLKIT_SOURCE_DIR_HUB_NAME = ".cpqtoolkit";

	
	/**
	 * Root of the workspace file structure; the history, logs and settings directories resolve
	 * against it.
	 */
	public Path getRootDirectory();
	
	/**
	 * Empty when the key is absent or its value is an empty string, so callers never receive an
	 * empty value.
	 */
	public Optional<String> getSetting(String key);

	/**
	 * Hands every entry to the persisted settings in one putAll call; IOException is declared so
	 * the write can fail.
	 */
	public void updateSettings(Map<String, String> settingsToUpdate) throws IOException;
	
	/**
	 * Logger attached to the workspace logs directory; setLogger can replace it after loading.
	 */
	public Logger getLogger();

	/**
	 * Marks a directory as a valid source for extract by creating its hub directory.
	 * @param sourceDirectory A directory containing CPQ source code.
	 * @throws IOException If any IO error occurs. 
	 */
	public void saveAsSourceDirectory(Path sourceDirectory) throws IOException;
	
	/**
	 * Finds the nearest directory, starting at the given path and walking up its ancestors,
	 * that contains a hub (see {@link #saveAsSourceDirectory(Path)}).
	 * @throws NoSourceDirectoryException If no such directory exists.
	 */
	public Path findAncestorSourceDirectory(final Path path) throws NoSourceDirectoryException;

	/**
	 * <code>/history/DATE-TIME_SUFFIX</code>
	 * 
	 */
	public Path createHistoryDirectory(String fmtSrcRootLogicalPath) throws FileAlreadyExistsException, AccessDeniedException, IOException;

	// TODO remove this getter
	public PersistedProperties getSettings();
	
	// TODO remove this setter
	public void setLogger(Logger newLogger);

}
