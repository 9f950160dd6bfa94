/*
 * Checks workspace behaviour through real loads into a fresh temporary directory for each test:
 * which files loading creates, how settings are read, saved and reloaded, where log records go,
 * how marked source directories are found, and how history directories are named. The last test
 * builds the loader by hand so it can inject a fixed clock.
 */
package com.bm.xchange.toolkit.workspace;

import static com.bm.xchange.toolkit.workspace.WorkspaceClasses.workspaceLoader;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bm.xchange.toolkit.workspace.history.TemporalHistoryFactoryImpl;

import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkspaceTest {

	/**
	 * JUnit supplies a new empty directory per test, so each load starts without settings, logs or
	 * history.
	 */
	@TempDir
	Path root;

	@Test
	void loadCreatesSettingsFileAndLogsDirectory() throws Exception {
		Workspace workspace = workspaceLoader.load(root);

		assertTrue(Files.isRegularFile(root.resolve("settings/workspace.properties")));
		// Loading alone must already create the first numbered log file, before any record is
		// written.
		assertTrue(Files.isRegularFile(root.resolve("logs/cpq-toolkit.log.0")));
		assertEquals(root, workspace.getRootDirectory());
		assertEquals(root.toString(), workspace.toString());
	}

	@Test
	void getSettingReadsSavedValuesAndTreatsEmptyAsUnset() throws Exception {
		Files.createDirectories(root.resolve("settings"));
		// The empty value checks that a saved but blank setting reads as unset, just like a key
		// that is absent.
		Files.writeString(root.resolve("settings/workspace.properties"), "name=value\nempty=\n");
		Workspace workspace = workspaceLoader.load(root);

		assertEquals(Optional.of("value"), workspace.getSetting("name"));
		assertEquals(Optional.empty(), workspace.getSetting("empty"));
		assertEquals(Optional.empty(), workspace.getSetting("absent"));
		assertEquals("value", workspace.getSettings().get("name"));
	}

	@Test
	void updatedSettingsSurviveANewLoad() throws Exception {
		// The settings are written through one workspace and read through a second load, which
		// proves they reached the file rather than staying in memory.
		workspaceLoader.load(root).updateSettings(Map.of("a", "1", "b", "two words"));

		Workspace reloaded = workspaceLoader.load(root);
		assertEquals(Optional.of("1"), reloaded.getSetting("a"));
		assertEquals(Optional.of("two words"), reloaded.getSetting("b"));
	}

	@Test
	void loggerWritesToTheLogsFileOnly() throws Exception {
		// The first load runs so that the second meets an existing workspace. The assertions then
		// check that this logger has a single handler, sends nothing to parent handlers, and that
		// no second numbered log file appeared beside the first.
		workspaceLoader.load(root);
		Logger logger = workspaceLoader.load(root).getLogger();
		logger.info("record for the workspace log");

		assertFalse(logger.getUseParentHandlers());
		assertEquals(1, logger.getHandlers().length);
		assertFalse(Files.exists(root.resolve("logs/cpq-toolkit.log.0.1")));
		assertTrue(Files.readString(root.resolve("logs/cpq-toolkit.log.0")).contains("record for the workspace log"));
	}

	@Test
	void setLoggerWritesToAnotherFile() throws Exception {
		Workspace workspace = workspaceLoader.load(root);
		Path otherLogs = Files.createDirectories(root.resolve("other"));
		// A logger built by the loader for another directory replaces the workspace's own logger,
		// and records then go to that directory's first numbered file.
		Logger logger = workspaceLoader.setLogger(otherLogs, "other.log", workspace.getSettings());
		workspace.setLogger(logger);
		workspace.getLogger().info("record for the other log");

		assertSame(logger, workspace.getLogger());
		assertTrue(Files.readString(otherLogs.resolve("other.log.0")).contains("record for the other log"));
	}

	@Test
	void saveAsSourceDirectoryCreatesTheHub() throws Exception {
		Path source = root.resolve("source");
		workspaceLoader.load(root).saveAsSourceDirectory(source);

		assertTrue(Files.isDirectory(source.resolve(".cpqtoolkit")));
	}

	@Test
	void findAncestorSourceDirectoryGivesTheNearestMarkedAncestor() throws Exception {
		Workspace workspace = workspaceLoader.load(root);
		Path outer = root.resolve("outer");
		Path inner = outer.resolve("inner");
		workspace.saveAsSourceDirectory(outer);
		workspace.saveAsSourceDirectory(inner);

		// The "x/.." part must be normalized away, and the nearest marked ancestor wins, so this
		// resolves to inner, not outer.
		assertEquals(inner, workspace.findAncestorSourceDirectory(outer.resolve("x/../inner/deep/file.txt")));
		// A sibling of inner falls back to outer, and outer itself counts as its own source
		// directory.
		assertEquals(outer, workspace.findAncestorSourceDirectory(outer.resolve("other")));
		assertEquals(outer, workspace.findAncestorSourceDirectory(outer));
	}

	@Test
	void findAncestorSourceDirectoryWithoutHubNamesThePath() throws Exception {
		Workspace workspace = workspaceLoader.load(root);
		Path unmarked = root.resolve("unmarked/dir");

		NoSourceDirectoryException e = assertThrows(NoSourceDirectoryException.class,
			() -> workspace.findAncestorSourceDirectory(unmarked));
		assertTrue(e.getMessage().contains(unmarked.toString()));
	}

	@Test
	void createHistoryDirectoryNamesItFromTheClock() throws Exception {
		// A fixed clock makes the history name predictable: its date and time fields down to
		// milliseconds, joined by dashes, then an underscore and the given name.
		Clock clock = Clock.fixed(Instant.parse("2026-03-04T05:06:07.089Z"), ZoneOffset.UTC);
		WorkspaceLoader loader = new WorkspaceLoaderImpl(WorkspaceClasses.fileSystem,
			WorkspaceClasses.fileBackedPropertiesLoader, new TemporalHistoryFactoryImpl(clock));
		Workspace workspace = loader.load(root);

		Path created = workspace.createHistoryDirectory("src");
		assertEquals(root.resolve("history/2026-03-04-05-06-07-089_src"), created);
		assertTrue(Files.isDirectory(created));

		// A plain file already holding the name the fixed clock will produce makes the next
		// creation fail instead of reusing that path.
		Files.createFile(root.resolve("history/2026-03-04-05-06-07-089_taken"));
		assertThrows(FileAlreadyExistsException.class, () -> workspace.createHistoryDirectory("taken"));
	}

	@Test
	void invalidSettingValueMessageNamesTheKeyBeforeTheDetail() {
		Throwable cause = new IllegalArgumentException();
		InvalidSettingValueException e = new InvalidSettingValueException("depth", "not a number", cause);

		// The key is quoted inside the message and the detail follows it, and the cause is kept as
		// given.
		assertEquals("Saved workspace setting 'depth' has an invalid value. Detail: not a number", e.getMessage());
		assertSame(cause, e.getCause());
	}

}
