/*
 * Builds a WorkspaceImpl from a root directory in a fixed order. The settings file is created if
 * needed and loaded, then the logs directory is created. A rotating file logger is attached to the
 * package logger, and a history name generator is made with a millisecond timestamp formatter. The
 * package logger is process-wide, so each load or setLogger call first closes and removes the
 * handlers left by an earlier call before adding its own file handler.
 */
package com.bm.xchange.toolkit.workspace;

import com.bm.xchange.toolkit.io.PersistedProperties;
import com.bm.xchange.toolkit.io.file.FileBackedPropertiesLoader;
import com.bm.xchange.toolkit.io.file.FileSystem;
import com.bm.xchange.toolkit.workspace.history.HistoryNameGenerator;
import com.bm.xchange.toolkit.workspace.history.TemporalHistoryFactory;

import java.io.IOException;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Objects;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Loads a workspace rooted at the specified path.
 * <ul>
 * <li>Creates the settings file if not already present and loads the settings from it.</li>
 * <li>Creates the logs directory and attaches a file logger to it.</li>
 * <li>Sets up the generator for history directory names.</li>
 * </ul>
 */
public class WorkspaceLoaderImpl implements WorkspaceLoader {

	static final String LOGS_DIR_NAME = "logs";

	static final String APP_LOG_FILE_NAME = "cpq-toolkit.log";
	/**
	 * 1*1024*1024 = 1,048,576 bytes per log file before FileHandler rotates to the next one.
	 */
	static final int APP_LOG_FILE_LIMIT_BYTES = 1*1024*1024;
	/**
	 * With a count above one and no %g in the name, FileHandler appends a generation number, so
	 * logs rotate between cpq-toolkit.log.0 and cpq-toolkit.log.1, about 2 MiB in total.
	 */
	static final int APP_LOG_FILE_COUNT = 2;
	
	/**
	 * Fixed-width fields of 4, 2, 2, 2, 2, 2 and 3 digits joined by hyphens give names made only
	 * of digits and hyphens that sort as text in time order, to the millisecond.
	 */
	static final DateTimeFormatter HISTORY_TIME_FORMATTER = new DateTimeFormatterBuilder()
		.appendValue(ChronoField.YEAR, 4)
		.appendLiteral('-')
		.appendValue(ChronoField.MONTH_OF_YEAR, 2)
		.appendLiteral('-')
		.appendValue(ChronoField.DAY_OF_MONTH, 2)
		.appendLiteral('-')
		.appendValue(ChronoField.HOUR_OF_DAY, 2)
		.appendLiteral('-')
		.appendValue(ChronoField.MINUTE_OF_HOUR, 2)
		.appendLiteral('-')
		.appendValue(ChronoField.SECOND_OF_MINUTE, 2)
		.appendLiteral('-')
		.appendValue(ChronoField.MILLI_OF_SECOND, 3)
		.toFormatter();
	
	private final FileSystem fileSystem;
	private final FileBackedPropertiesLoader propsLoader;
	private final TemporalHistoryFactory historyFactory;

	public WorkspaceLoaderImpl(FileSystem fileSystem, FileBackedPropertiesLoader propsLoader, TemporalHistoryFactory historyFactory) {
		this.fileSystem = Objects.requireNonNull(fileSystem);
		this.propsLoader = Objects.requireNonNull(propsLoader);
		this.historyFactory = Objects.requireNonNull(historyFactory);
	}

	@Override
	public Workspace load(Path workspaceRootDir) throws IOException {
		// Settings are loaded before the logger and the formatter are built because both take them
		// as input.
		Path settingsFile = fileSystem.getOrCreateFile(workspaceRootDir.resolve(SETTINGS_DIR_NAME).resolve(SETTINGS_FILE_NAME));
		PersistedProperties settings = propsLoader.loadFromFile(settingsFile);
		
		Path logsDir = fileSystem.getOrCreateDirectory(workspaceRootDir.resolve(LOGS_DIR_NAME));
		Logger logger = getLogger(logsDir, settings);		
		HistoryNameGenerator historyNameGenerator = historyFactory.newNameGenerator(getHistoryFormatter(settings));

		return new WorkspaceImpl(fileSystem, workspaceRootDir, settings, logger, historyNameGenerator);
	}
		
	private Logger getLogger(Path logsDir, PersistedProperties settings) throws IOException {
		Path logFile = logsDir.resolve(APP_LOG_FILE_NAME);
		Formatter simpleFormatter = new SimpleFormatter();
		closeHandlers();
		// The final true opens the file in append mode, so a reload keeps earlier records instead
		// of truncating the log.
		Handler fileHandler = new FileHandler(logFile.toString(), APP_LOG_FILE_LIMIT_BYTES, APP_LOG_FILE_COUNT, true);
		fileHandler.setFormatter(simpleFormatter);
		// The package logger is shared by name across the process; each call replaces its handlers.
		Logger logger = Logger.getLogger(Workspace.class.getPackage().getName());
		// Without parent handlers, records skip the root logger's handlers, such as its default
		// console output, and go only to the file.
		logger.setUseParentHandlers(false);
		logger.addHandler(fileHandler);
		return logger;
	}
	
	/** Protected to infer extension point - not recommended for use */
	protected DateTimeFormatter getHistoryFormatter(PersistedProperties settings) {
		return HISTORY_TIME_FORMATTER;
	}

	@Override
	public Logger setLogger(Path logsDir, String logFileName, PersistedProperties settings) throws IOException {
		Path logFile = logsDir.resolve(logFileName);
		Formatter simpleFormatter = new SimpleFormatter();
		closeHandlers();
		Handler fileHandler = new FileHandler(logFile.toString(), APP_LOG_FILE_LIMIT_BYTES, APP_LOG_FILE_COUNT, true);
		fileHandler.setFormatter(simpleFormatter);
		Logger logger = Logger.getLogger(Workspace.class.getPackage().getName());
		logger.setUseParentHandlers(false);
		logger.addHandler(fileHandler);
		return logger;
	}
	
	/** Closes the log files that an earlier call opened, so that a reload reopens the same file. */
	private void closeHandlers() {
		Logger logger = Logger.getLogger(Workspace.class.getPackage().getName());
		// getHandlers returns an array, so removing handlers inside the loop does not disturb the
		// iteration.
		for (Handler handler : logger.getHandlers()) {
			logger.removeHandler(handler);
			handler.close();
		}
	}
	
}
