package com.bm.xchange.toolkit.workspace.history;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

/**
 * Generator returns names representing the current date and time, formatted using a provided
 * formatter.
 * 
 * <p>Assumes that name generator calls aren't happening fast enough to create two identical names,
 * depending on the precision of the formatter.
 */
public class TemporalHistoryNameGeneratorImpl implements HistoryNameGenerator {

	final Clock clock;
	final DateTimeFormatter formatter;
	
	public TemporalHistoryNameGeneratorImpl(Clock clock, DateTimeFormatter formatter) {
		this.clock = Objects.requireNonNull(clock);
		this.formatter = Objects.requireNonNull(formatter);
	}

	@Override
	public String getUniqueName() {
		// Reads local time in the clock's zone; two calls within the formatter's smallest unit, 1
		// ms with the loader's formatter, return the same name, and a backward clock shift can
		// repeat earlier names.
		return formatter.format(LocalDateTime.now(clock));
	}

}
