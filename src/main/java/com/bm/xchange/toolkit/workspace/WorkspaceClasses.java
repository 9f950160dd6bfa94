/*
 * Shared wiring: each field is implicitly static final and built once, when the interface is
 * initialized, from members inherited from FileClasses.
 */
package com.bm.xchange.toolkit.workspace;

import com.bm.xchange.toolkit.io.file.FileClasses;
import com.bm.xchange.toolkit.workspace.history.TemporalHistoryFactory;
import com.bm.xchange.toolkit.workspace.history.TemporalHistoryFactoryImpl;

/**
 * WorkspaceClasses provides instances shared among Workspace instances and contributing classes.
 */
public interface WorkspaceClasses extends FileClasses {
	
	static TemporalHistoryFactory temporalHistoryFactory = new TemporalHistoryFactoryImpl(clock);

	/**
	 * Declared after temporalHistoryFactory because it needs that factory already initialized.
	 */
	static WorkspaceLoader workspaceLoader = new WorkspaceLoaderImpl(
		fileSystem,
		fileBackedPropertiesLoader,
		temporalHistoryFactory
	);

}
