/*
 * Holds one loaded workspace: its root directory, persisted settings, current logger and
 * history-name generator, all passed in by the loader through the protected constructor. A source
 * directory is marked by a hub subdirectory: saveAsSourceDirectory creates the hub, and
 * findAncestorSourceDirectory looks for one by walking up through parent directories. History
 * directories are created under the root's history folder with a generated name.
 */
package com.bm.xchange.toolkit.workspace;

import com.bm.xchange.toolkit.io.PersistedProperties;
import com.bm.xchange.toolkit.io.file.FileSystem;
import com.bm.xchange.toolkit.workspace.history.HistoryNameGenerator;

import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Logger;

public class WorkspaceImpl implements Workspace {

	static final String HISTORY_DIR_ROOT_NAME = "history";
	
	// part of/dependencies defining workspace
	final FileSystem fs;
	final Path workspaceRootDir;
	final PersistedProperties settings;
	// can be swapped via setLogger
	private Logger logger;
	final HistoryNameGenerator historyNameGenerator;
	
	/**
	 * Every argument is required, so a null fails with NullPointerException here rather than on
	 * first use.
	 */
	protected WorkspaceImpl(FileSystem fs, Path workspaceRootDir, PersistedProperties settings, Logger logger, HistoryNameGenerator historyNameGenerator) {
		this.fs = Objects.requireNonNull(fs);
		this.workspaceRootDir = Objects.requireNonNull(workspaceRootDir);
		this.settings = Objects.requireNonNull(settings);
		this.logger = Objects.requireNonNull(logger);
		this.historyNameGenerator = Objects.requireNonNull(historyNameGenerator);
	}
	
	@Override
	public String toString() {
		return workspaceRootDir.toString();
	}
	
	@Override
	public Path getRootDirectory() {
		return workspaceRootDir;
	}
	
	@Override
	public Optional<String> getSetting(String key) {
		// Null and empty values are treated alike, so a setting saved as an empty string reads as
		// absent.
		String value = settings.get(key);
		if (value != null && !value.isEmpty())
			return Optional.of(value);
		return Optional.empty();
	}
	
	@Override
	public void updateSettings(Map<String, String> settingsToUpdate) throws IOException {
		settings.putAll(settingsToUpdate);
	}
	
	@Override
	public Logger getLogger() {
		return logger;
	}
	
	// TODO rename directory param: sourceDirectoryPath
	@Override
	public void saveAsSourceDirectory(Path sourceDirectory) throws IOException {
		fs.getOrCreateDirectory(getHubPath(sourceDirectory));
	}

	@Override
	public Path findAncestorSourceDirectory(final Path path) throws NoSourceDirectoryException {
		// The path is made absolute first so that getParent walks real ancestors; a relative a/b
		// would otherwise go a/b, a, null and never reach the working directory's parents.
		Path normalizedPath = path.toAbsolutePath().normalize();
		Path currentPath = normalizedPath;
		
		// The loop ends when getParent returns null above the root; for /a/b it checks /a/b, /a
		// and / before throwing.
		while (currentPath != null) {
			if (fs.isDirectory(getHubPath(currentPath))) {
				return currentPath;
			} else {
				currentPath = currentPath.getParent();
			}
		}
		
		throw new NoSourceDirectoryException(String.format("No ancestor directory of %s is a source directory", normalizedPath.toString()));
	}
	
	protected Path getHubPath(Path sourceDirectory) {
		return sourceDirectory.resolve(TOOLKIT_SOURCE_DIR_HUB_NAME);
	}
	
	// TODO rename method to something descriptive and correct
	@Override
	public Path createHistoryDirectory(String suffix) throws FileAlreadyExistsException, AccessDeniedException, IOException {
		// A generated name G with suffix src becomes history/G_src under the root.
		String autoName = historyNameGenerator.getUniqueName() + "_" + suffix;
		Path newDir = workspaceRootDir.resolve(HISTORY_DIR_ROOT_NAME).resolve(autoName);
		return fs.getOrCreateDirectory(newDir);
	}
	
	@Override
	public PersistedProperties getSettings() {
		return settings;
	}
	
	@Override
	public void setLogger(Logger logger) {
		this.logger = logger;
	}
}
