/*
 * Runs the workspace operations once from the command line and prints what each gives back.
 * Arguments after the first two are parsed into an ordered settings map before the workspace is
 * loaded. The workspace then marks the source directory, resolves a nested file back to it, saves
 * and reads back the settings, creates a history directory named after the source folder, and
 * writes one log record.
 */
import com.bm.xchange.toolkit.workspace.Workspace;
import com.bm.xchange.toolkit.workspace.WorkspaceClasses;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the workspace jobs once: java -cp target/classes example/WorkspaceExample.java
 * WORKSPACE_DIR SOURCE_DIR [KEY=VALUE ...]
 */
public class WorkspaceExample {

	public static void main(String[] args) throws Exception {
		Map<String, String> settings = new LinkedHashMap<>();
		// A value may contain '=', since only the first one splits: "a=b=c" gives key "a" and
		// value "b=c". A repeated key keeps its first position but takes the last value.
		for (int i = 2; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq < 0)
				usage();
			settings.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		// With fewer than two arguments the loop above never runs, so this check still comes
		// before any use of args[0] or args[1].
		if (args.length < 2)
			usage();

		Workspace workspace = WorkspaceClasses.workspaceLoader.load(Path.of(args[0]));
		System.out.println("workspace: " + workspace.getRootDirectory());

		Path source = Path.of(args[1]);
		workspace.saveAsSourceDirectory(source);
		System.out.println("source directory: " + workspace.findAncestorSourceDirectory(source.resolve("inner/file.txt")));

		workspace.updateSettings(settings);
		for (String key : settings.keySet())
			System.out.println("setting " + key + ": " + workspace.getSetting(key).orElse("(unset)"));

		// Normalizing before getFileName turns a relative or dotted path such as "./src/." into
		// its real last name, "src".
		System.out.println("history directory: " + workspace.createHistoryDirectory(source.toAbsolutePath().normalize().getFileName().toString()));

		workspace.getLogger().info("WorkspaceExample ran");
		System.out.println("logs: " + workspace.getRootDirectory().resolve("logs"));
	}

	private static void usage() {
		System.err.println("usage: WorkspaceExample WORKSPACE_DIR SOURCE_DIR [KEY=VALUE ...]");
		// Exit status 2 ends the program, so callers never continue past usage().
		System.exit(2);
	}

}
