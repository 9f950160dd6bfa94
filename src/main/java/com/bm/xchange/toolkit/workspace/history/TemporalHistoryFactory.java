/*
 * Builds history name generators from a date-time formatter.
 */
package com.bm.xchange.toolkit.workspace.history;

import java.time.format.DateTimeFormatter;

public interface TemporalHistoryFactory {

	public HistoryNameGenerator newNameGenerator(DateTimeFormatter formatter);
	
}
