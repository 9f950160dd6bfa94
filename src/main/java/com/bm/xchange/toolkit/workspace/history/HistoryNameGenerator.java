package com.bm.xchange.toolkit.workspace.history;

/**
 * Contract for the creation of new unique names for history transactions associated with a particular workspace.
 */
public interface HistoryNameGenerator {
	
	/**
	 * Each call returns a name meant to differ from earlier names for this workspace.
	 */
	public String getUniqueName();

}
