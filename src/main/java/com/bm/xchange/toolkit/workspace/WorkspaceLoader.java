package com.bm.xchange.toolkit.workspace;

import com.bm.xchange.toolkit.io.PersistedProperties;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Logger;

/**
 * Creates Workspace instances from a root directory.
 */
public interface WorkspaceLoader {
	
	// TODO move these somewhere else
	String SETTINGS_DIR_NAME = "settings";
	/**
	 * Settings are kept in settings/workspace.properties under the workspace root.
	 */
	String SETTINGS_FILE_NAME = "workspace.properties";

	/** factory method 
	 * @throws IOException */
	public Workspace load(Path workspaceRootDir) throws IOException;
	
	// TODO reverse name
	public Logger setLogger(Path logsDir, String logFileName, PersistedProperties settings) throws IOException;
	
}
