/*
 * Creates TemporalHistoryNameGeneratorImpl instances. All of them share the one clock given at
 * construction, and each is paired with the formatter passed to its call.
 */
package com.bm.xchange.toolkit.workspace.history;

import java.time.Clock;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class TemporalHistoryFactoryImpl implements TemporalHistoryFactory {

	private final Clock clock;
	
	public TemporalHistoryFactoryImpl(Clock clock) {
		this.clock = Objects.requireNonNull(clock);
	}

	@Override
	public HistoryNameGenerator newNameGenerator(DateTimeFormatter formatter) {
		return new TemporalHistoryNameGeneratorImpl(clock, formatter);
	}
	
}
