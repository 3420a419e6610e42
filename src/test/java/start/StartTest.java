/*
 * Runs Start and ChildJvm in child JVMs, each in a fresh temporary working folder, and checks
 * their output and exit codes. Through ChildJvm it covers the licence refusal, the mapping from
 * command words to working modes, the effect of clear on the stored sensor flag, and whether setup
 * copies the settings whole from a jar. Child JVMs get the parent's classpath and user preference
 * root, so a flag stored here is visible in the child.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.prefs.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.bravania.preferences.SystemPreferences;

public class StartTest {

	/**
	 * An instance rule, so each test gets its own folder and never sees another test's system
	 * folder.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Passed to every child so that it finds Start, ChildJvm and the settings resources.
	 */
	private static final String CLASSPATH = System.getProperty("java.class.path");

	@Test
	public void startWithModeIsRefusedByTheLicenceCheckAndOpensNothing() throws Exception {
		ChildJvm.Result result = ChildJvm.run(temp.getRoot(), CLASSPATH, "start.Start", "monitor");

		assertEquals(result.output, 0, result.exitCode);
		assertTrue(result.output, result.output.contains("Opticlimate monitor " + Start.version));
		assertTrue(result.output, result.output.contains("not licensed"));
		// system is the folder that setup creates in the working folder, as the last test shows,
		// so its absence shows that the refusal stopped Start before setup.
		assertFalse("nothing is set up behind the check", new File(temp.getRoot(), "system").exists());
	}

	@Test
	public void modeParsingBehindTheLicenceCheck() throws Exception {
		// Cases and expected modes pair by index: no word and monitor in either case give 0,
		// production 1, repair 2 and headless 3. Each case is prefixed with 'mode' so that
		// ChildJvm calls whatIsTheWorkingmode.
		String[][] cases = { {}, { "monitor" }, { "MONITOR" }, { "production" }, { "repair" }, { "headless" } };
		int[] modes = { 0, 0, 0, 1, 2, 3 };
		for (int i = 0; i < cases.length; i++) {
			String[] args = new String[cases[i].length + 1];
			args[0] = "mode";
			System.arraycopy(cases[i], 0, args, 1, cases[i].length);
			ChildJvm.Result result = ChildJvm.run(temp.getRoot(), CLASSPATH, "start.ChildJvm", args);
			assertTrue(result.output, result.output.contains("mode=" + modes[i]));
		}

		ChildJvm.Result help = ChildJvm.run(temp.getRoot(), CLASSPATH, "start.ChildJvm", "mode", "help");
		assertEquals(help.output, 0, help.exitCode);
		// Each command is followed by a space in the usage text; the absence of a mode= line shows
		// that help does not reach ChildJvm's print.
		for (String command : new String[] { "setmode", "clear", "headless", "monitor", "repair", "production" }) {
			assertTrue(help.output, help.output.contains(command + " "));
		}
		assertFalse(help.output, help.output.contains("mode="));
	}

	@Test
	public void setmodeReachesTheDefaultCaseAndAnUnknownWordEndsWithNoModeSelected() throws Exception {
		ChildJvm.Result setmode = ChildJvm.run(temp.getRoot(), CLASSPATH, "start.ChildJvm", "mode", "setmode");
		assertTrue(setmode.output, setmode.output.contains("mode=-1"));

		ChildJvm.Result unknown = ChildJvm.run(temp.getRoot(), CLASSPATH, "start.ChildJvm", "mode", "monitr");
		assertEquals(unknown.output, 0, unknown.exitCode);
		// The dialog line comes from ChildJvm's answering thread, which prints the pane's message
		// and presses its first button; the exit code still is 0.
		assertTrue(unknown.output, unknown.output.contains("dialog: No mode selected"));
		assertFalse(unknown.output, unknown.output.contains("mode="));
	}

	@Test
	public void clearRemovesThePressureSensorFlag() throws Exception {
		// The flag is written to the node SystemPreferences uses and flushed, so the child JVM
		// reads it through the shared user root.
		Preferences prefs = Preferences.userNodeForPackage(SystemPreferences.class);
		prefs.putBoolean("issensornew", true);
		prefs.flush();
		ChildJvm.Result clear = ChildJvm.run(temp.getRoot(), CLASSPATH, "start.ChildJvm", "mode", "clear");
		assertEquals(clear.output, 0, clear.exitCode);
		assertTrue(clear.output, clear.output.contains("Clearing prefs!"));
		// A second child reads the flag after clear, showing that the removal persisted beyond the
		// first child.
		ChildJvm.Result after = ChildJvm.run(temp.getRoot(), CLASSPATH, "start.ChildJvm", "sensorflag");
		assertTrue(after.output, after.output.contains("issensornew=false"));
	}

	@Test
	public void initWritesLogConfigAndCopiesTheSettingsWholeFromAJar() throws Exception {
		// The settings come from a jar, as in the packaged program, where one read of a large
		// compressed entry gives only part of it; a comment after the root makes them large.
		File jar = temp.newFile("settings.jar");
		// The folder of the compiled settings, located through pro2.xml on the classpath.
		File classes = new File(Start.class.getResource("/resources/settings/pro2.xml").toURI()).getParentFile();
		StringBuilder padding = new StringBuilder("<!--");
		// A fixed seed makes the 200000 random letters the same each run, and random letters
		// compress far less than repeated text, so the entries stay large in the jar.
		Random random = new Random(1);
		for (int i = 0; i < 200000; i++) {
			padding.append((char) ('a' + random.nextInt(26)));
		}
		padding.append("-->\n");
		// Keeps each file's exact bytes by name, for comparison with the copies.
		Map<String, byte[]> settings = new HashMap<String, byte[]>();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (String name : new String[] { "pro2.xml", "pro3.xml", "pro4.xml" }) {
				String xml = new String(Files.readAllBytes(new File(classes, name).toPath()), "UTF-8") + padding;
				settings.put(name, xml.getBytes("UTF-8"));
				out.putNextEntry(new JarEntry("resources/settings/" + name));
				out.write(settings.get(name));
			}
		}
		File work = temp.newFolder("work");

		// The jar comes first on the classpath, so its padded settings are found before the ones
		// in the classes folder.
		ChildJvm.Result result = ChildJvm.run(work, jar + File.pathSeparator + CLASSPATH, "start.ChildJvm", "settings");

		assertTrue(new File(work, "system/logs/log.prop").isFile());
		for (String name : new String[] { "pro2.xml", "pro3.xml", "pro4.xml" }) {
			byte[] copied = Files.readAllBytes(new File(work, "system/settings/" + name).toPath());
			// The copy must match the padded bytes exactly; a partial read of the compressed entry
			// would produce a shorter file.
			assertTrue(name, Arrays.equals(settings.get(name), copied));
		}
		// Exactly three models are listed, and each of Pro2, Pro3 and Pro4 appears in the output.
		assertTrue(result.output, result.output.matches("(?s).*models=\\[Pro., Pro., Pro.\\].*"));
		for (String model : new String[] { "Pro2", "Pro3", "Pro4" }) {
			assertTrue(result.output, result.output.contains(model));
		}
	}
}
