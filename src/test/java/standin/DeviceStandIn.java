package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/** Starts and stops the Modbus device stand-in through stubs/modbus-devices.sh, as a tester would. */
public class DeviceStandIn {

	private final File values;
	private final File statedir;
	private final Properties properties = new Properties();

	/** The controller at address 1 on /dev/ttyUSB0 and the sensor at 2 on /dev/ttyUSB1. */
	public DeviceStandIn(File dir) {
		values = new File(dir, "values.properties");
		statedir = new File(dir, "state");
		properties.setProperty("devices", "controller,sensor");
		properties.setProperty("controller.type", "0");
		properties.setProperty("controller.address", "1");
		properties.setProperty("controller.port", "/dev/ttyUSB0");
		properties.setProperty("sensor.type", "1");
		properties.setProperty("sensor.address", "2");
		properties.setProperty("sensor.port", "/dev/ttyUSB1");
	}

	/** Sets a value (e.g. "controller.ir.0", "124"); once started, the stand-in reads it anew. */
	public DeviceStandIn set(String key, String value) throws IOException {
		properties.setProperty(key, value);
		try (FileOutputStream out = new FileOutputStream(values)) {
			properties.store(out, null);
		}
		values.setLastModified(System.currentTimeMillis());
		return this;
	}

	/** The controller's temperatures within the settings limits: room 22, evaporator 10, 30, liquid 25, outside 15, evaporator out 12 degC. */
	public DeviceStandIn controllerInLimits() throws IOException {
		return set("controller.ir.0", "124").set("controller.ir.1", "100").set("controller.ir.2", "140").set("controller.ir.3", "130")
				.set("controller.ir.5", "110").set("controller.ir.6", "104");
	}

	/** In a start window's Preferences, chooses the controller from the port scan and closes them. */
	public static void chooseTheController(java.awt.Container startWindow) throws Exception {
		swing.Gui.click(startWindow, "Preferences");
		nl.bravania.preferences.PreferencesWindowSingleWindow prefs = swing.Gui.window(nl.bravania.preferences.PreferencesWindowSingleWindow.class);
		try {
			swing.Gui.selectWhenListed(prefs, "/dev/ttyUSB0 @ 1");
		} catch (AssertionError missed) {
			// a stand-in just started may answer after the scan's 50 ms timeout: rescan, as a user would
			javax.swing.AbstractButton rescan = swing.Gui.onEdt(() -> swing.Gui.findAll(prefs, javax.swing.AbstractButton.class,
					b -> "Rescans the computer for attached devices".equals(b.getToolTipText())).get(0));
			java.awt.EventQueue.invokeLater(rescan::doClick);
			swing.Gui.selectWhenListed(prefs, "/dev/ttyUSB0 @ 1");
		}
		swing.Gui.click(prefs, "Close");
	}

	/** The writes the devices received so far, as "controller.hr.4=120", in order. */
	public java.util.List<String> written() throws IOException {
		java.util.List<String> writes = new java.util.ArrayList<String>();
		for (String line : java.nio.file.Files.readAllLines(new File(statedir, "standin.log").toPath())) {
			if (line.startsWith("written ")) {
				writes.add(line.substring("written ".length()));
			}
		}
		return writes;
	}

	public void start() throws Exception {
		set("devices", properties.getProperty("devices"));
		script("modbus-devices.sh", "start", values.getPath(), statedir.getPath());
	}

	public void stop() throws Exception {
		script("modbus-devices.sh", "stop", statedir.getPath());
	}

	/** Runs a stand-in's script in stubs/ (e.g. "camera.sh", "start", ...) with the tests' classpath. */
	public static void script(String name, String... args) throws Exception {
		String[] command = new String[args.length + 2];
		command[0] = "bash";
		command[1] = new File(System.getProperty("basedir", ".."), "stubs/" + name).getAbsolutePath();
		System.arraycopy(args, 0, command, 2, args.length);
		ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
		builder.environment().put("STANDIN_CLASSPATH", System.getProperty("java.class.path"));
		if (builder.start().waitFor() != 0) {
			throw new IllegalStateException(name + " " + args[0] + " failed");
		}
	}
}
