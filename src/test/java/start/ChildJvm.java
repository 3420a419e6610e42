package start;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.bravania.configuration.ConfigDB;

/**
 * Runs a class of the program in a child JVM and, as its main, does what Start does behind
 * the licence check: "mode ARGS" prints the working mode Start parses from ARGS, "settings"
 * sets up the system folders and logging and prints the models ConfigDB lists, "sensorflag"
 * prints the stored pressure-sensor flag.
 */
public class ChildJvm {

	public static void main(String[] args) throws Exception {
		answerDialogs();
		if (args[0].equals("mode")) {
			Start start = new Start(new String[0]);
			Method parse = Start.class.getDeclaredMethod("whatIsTheWorkingmode", String[].class);
			parse.setAccessible(true);
			System.out.println("mode=" + parse.invoke(start, (Object) Arrays.copyOfRange(args, 1, args.length)));
		} else if (args[0].equals("sensorflag")) {
			System.out.println("issensornew=" + nl.bravania.preferences.SystemPreferences.getInstance().prefs_get_ispressuresensornew());
		} else {
			BehindLicence.setUp();
			System.out.println("models=" + Arrays.toString(ConfigDB.getInstance().getAllModels(0)));
		}
		System.exit(0);
	}

	/** Prints the message of each option pane that shows, and presses its first button. */
	private static void answerDialogs() {
		Thread answering = new Thread(() -> {
			while (true) {
				try {
					java.awt.EventQueue.invokeAndWait(() -> {
						for (java.awt.Window window : java.awt.Window.getWindows()) {
							for (javax.swing.JOptionPane pane : swing.Gui.findAll(window, javax.swing.JOptionPane.class, p -> window.isShowing())) {
								System.out.println("dialog: " + pane.getMessage());
								swing.Gui.findAll(pane, javax.swing.AbstractButton.class, b -> true).get(0).doClick();
							}
						}
					});
					Thread.sleep(200);
				} catch (Exception e) {
					return;
				}
			}
		});
		answering.setDaemon(true);
		answering.start();
	}

	/** Output (stdout and stderr) and exit code of a child JVM run in dir. */
	public static class Result {
		public String output;
		public int exitCode;
	}

	public static Result run(File dir, String classpath, String mainClass, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.add("-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"));
		command.add("-cp");
		command.add(classpath);
		command.add(mainClass);
		command.addAll(Arrays.asList(args));
		File log = File.createTempFile("child", ".log");
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly().waitFor();
		String output = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		log.delete();
		if (!ended) {
			throw new AssertionError("child JVM did not end: " + output);
		}
		Result result = new Result();
		result.output = output;
		result.exitCode = process.exitValue();
		return result;
	}
}
