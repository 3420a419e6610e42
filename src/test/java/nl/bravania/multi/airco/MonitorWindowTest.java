/*
 * Drives monitor mode through the Swing windows. Setup seeds controller and sensor registers and
 * opens the Monitor window from the launcher. It sets the first preferences row as the controller
 * with a picked model and the second as a sensor coupled to it. It ticks External control and
 * Watchdog, closes preferences and connects. The tests run in name order and share that one
 * connected window, so each builds on what the earlier ones left. Later tests write to the
 * controller, and the last two disconnect and reconnect. Helpers read Swing state on the event
 * thread, poll it until a predicate holds, and reach the external control interface over HTTP.
 */
package nl.bravania.multi.airco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.multi.rhtempsensor.RHTempPanel;
import nl.bravania.preferences.ModbusTweakWindow;
import nl.bravania.preferences.PreferencesSelectionSensorPanel;
import nl.bravania.preferences.PreferencesWindowMultiWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.tmp.ItemDescriptionWindow;
import nl.bravania.watchdog.WatchdogWindow;
import standin.DeviceStandIn;
import start.BehindLicence;
import swing.Gui;

/** Monitor mode as a user runs it: preferences for a controller and a coupled sensor, then Connect. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MonitorWindowTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static DeviceStandIn devices;
	private static MultipleMonitorParrenWindow monitor;
	/**
	 * Names the controller by port and address; command sends it URL-encoded as the data field of
	 * every request.
	 */
	private static final String airco = "{\"datatype\":\"airocoid\",\"value\":{\"connectionport\":\"/dev/ttyUSB0\",\"connectionaddress\":1}}";

	@BeforeClass
	public static void preferencesThenConnect() throws Exception {
		BehindLicence.setUp();
		BehindLicence.splash();
		devices = new DeviceStandIn(temp.getRoot());
		// a_ expects the controller panel to show 22.0°, 23.0° and 18.0° and the sensor panel 21.5
		// and 45.5 from these seeds. b_ and d_ expect writes that differ from the seeded holding
		// registers 0, 2 and 4 and coil 0.
		devices.set("controller.ir.0", "124").set("controller.ir.6", "100").set("controller.hr.0", "1").set("controller.hr.2", "126")
				.set("controller.hr.4", "116").set("controller.coil.0", "true").set("controller.coil.11", "true")
				.set("sensor.ir.0", "215").set("sensor.ir.1", "455");
		devices.start();
		SystemPreferences.getInstance().prefs_set_monitordatapath(temp.newFolder("monitor").getPath());
		SystemPreferences.getInstance().prefs_set_logdatapath(temp.newFolder("logs").getPath());

		StartMultipleMonitor[] launcher = new StartMultipleMonitor[1];
		EventQueue.invokeAndWait(() -> {
			launcher[0] = new StartMultipleMonitor();
			launcher[0].setVisible(true);
		});
		Gui.click(launcher[0], "Open Monitor window");
		monitor = Gui.window(MultipleMonitorParrenWindow.class);
		PreferencesWindowMultiWindow prefs = Gui.window(PreferencesWindowMultiWindow.class);
		// Rows come in window order: row 0 becomes the controller and row 1 the sensor.
		List<PreferencesSelectionSensorPanel> rows = Gui.onEdt(() -> Gui.findAll(prefs, PreferencesSelectionSensorPanel.class, r -> true));

		setDevice(rows.get(0), "unitA", "/dev/ttyUSB0 @ 1", null);
		setDevice(rows.get(1), "sensorB", "/dev/ttyUSB1 @ 2", "/dev/ttyUSB0 @ 1");
		Gui.onEdt(() -> {
			// Ticks every External control box and the Watchdog box. e_ needs the former and d_
			// the latter.
			Gui.findAll(prefs, JCheckBox.class, c -> c.getText().startsWith("External control") || c.getText().equals("Watchdog"))
					.forEach(c -> c.setSelected(true));
			return null;
		});
		Gui.click(prefs, "Close");
		Gui.click(monitor, "Connect");
	}

	/**
	 * Fills one preferences row. It ticks the row's boxes, names it, opens its device selector
	 * (found by a title that starts with "Device " and ends with the name) and picks the port once
	 * it is listed. A coupled device gets its partner in the selector's second combo box;
	 * otherwise a model and type are chosen in the model picker. OK then closes the selector.
	 */
	private static void setDevice(PreferencesSelectionSensorPanel row, String name, String port, String coupledTo) throws Exception {
		Gui.onEdt(() -> {
			// Only unticked boxes are clicked, because doClick toggles and would untick a box that
			// is already ticked.
			Gui.findAll(row, JCheckBox.class, c -> !c.isSelected()).forEach(JCheckBox::doClick);
			row.get_nameTf().setText(name);
			return null;
		});
		Gui.click(row, "Set");
		JFrame selector = Gui.window(JFrame.class, w -> w.getTitle().startsWith("Device ") && w.getTitle().endsWith(name));
		Gui.selectWhenListed(selector, port);
		if (coupledTo != null) {
			Gui.onEdt(() -> {
				Gui.findAll(selector, JComboBox.class, c -> true).get(1).setSelectedItem(coupledTo);
				return null;
			});
		} else {
			Gui.click(selector, "Model..");
			ItemDescriptionWindow picker = Gui.window(ItemDescriptionWindow.class);
			Gui.onEdt(() -> {
				Gui.findAll(picker, JComboBox.class, c -> true).get(0).setSelectedItem("Pro3");
				Gui.findAll(picker, JComboBox.class, c -> true).get(1).setSelectedItem("Water cooled");
				return null;
			});
			Gui.click(picker, "OK");
		}
		Gui.click(selector, "OK");
	}

	@AfterClass
	public static void stopDevices() throws Exception {
		devices.stop();
	}

	/**
	 * Evaluates `value` on the event thread every 250 ms and returns it once `wanted` accepts it.
	 * After 60 s it fails, putting the last value seen in the message.
	 */
	private static <T> T await(Callable<T> value, Predicate<T> wanted) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			T current = Gui.onEdt(value);
			if (wanted.test(current)) {
				return current;
			}
			assertTrue("last seen: " + current, System.currentTimeMillis() < end);
			Thread.sleep(250);
		}
	}

	/**
	 * Requires a label whose text is exactly `text`; a label that only contains it does not count.
	 */
	private static boolean shows(java.awt.Container panel, String text) {
		return !Gui.findAll(panel, JLabel.class, l -> text.equals(l.getText())).isEmpty();
	}

	/** Clicks Disconnect and waits until Connect is enabled again. */
	private static void disconnect() throws Exception {
		Gui.click(monitor, "Disconnect");
		// Done only when exactly one Connect button is enabled.
		await(() -> Gui.findAll(monitor, JButton.class, b -> b.getText().equals("Connect") && b.isEnabled()).size(), n -> n == 1);
	}

	private static RCMainPanel aircoPanel() throws Exception {
		// Looked up anew on each call, so after a reconnect it returns whatever panel the window
		// holds at that moment.
		return Gui.onEdt(() -> Gui.findAll(monitor, RCMainPanel.class, p -> true).get(0));
	}

	/**
	 * Sends `form` as the POST body and returns the whole response as one string. The `\A`
	 * delimiter makes next() read to the end of the stream, and an empty body gives "".
	 */
	private static String post(String page, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + page).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").hasNext() ? in.next() : "";
		}
	}

	private static String command(String id, String command) throws Exception {
		return post("command.html", "connectionID=" + id + "&command=" + command + "&data=" + URLEncoder.encode(airco, "UTF-8"));
	}

	private static long count(String write) throws Exception {
		// Counts exact matches in the device's write list. e_ compares counts taken before and
		// after a command, because b_ already wrote the same entry.
		return devices.written().stream().filter(write::equals).count();
	}

	@Test
	public void a_connectShowsTheControllerAndTheCoupledSensorAndWritesMonitorFiles() throws Exception {
		RCMainPanel panel = aircoPanel();
		// Waits until all three temperatures show. The monitor file is then expected under the row
		// name `unitA`.
		await(() -> shows(panel, "22.0°") && shows(panel, "23.0°") && shows(panel, "18.0°"), shown -> shown);
		RHTempPanel sensor = Gui.onEdt(() -> Gui.findAll(monitor, RHTempPanel.class, p -> true).get(0));
		await(() -> shows(sensor, "21.5") && shows(sensor, "45.5"), shown -> shown);
		assertTrue(new File(SystemPreferences.getInstance().prefs_get_monitordatapath(), "unitA/current1.mon").isFile());

		Gui.click(panel, "Status");
		Statuswindow status = Gui.window(Statuswindow.class);
		Gui.click(status, "Close");
	}

	@Test
	public void b_panelButtonsWriteTheController() throws Exception {
		RCMainPanel panel = aircoPanel();
		Gui.click(panel, "Night mode");
		Gui.click(panel, "⇧");
		Gui.onEdt(() -> {
			Gui.findAll(panel, JButton.class, b -> b.getIcon() != null).get(0).doClick();
			return null;
		});
		// Each click triggers one write. The wait ends once all three writes appear in the
		// device's write list, in any order.
		await(() -> devices.written(), w -> w.contains("controller.hr.0=8") && w.contains("controller.hr.4=118") && w.contains("controller.coil.0=false"));
	}

	@Test
	public void c_modbusWindowSetsTheSendInterval() throws Exception {
		Gui.click(monitor, "Modbus");
		ModbusTweakWindow tweak = Gui.window(ModbusTweakWindow.class);
		Gui.onEdt(() -> {
			// The third text field of the Modbus window is the send interval. The preference is
			// read right after Apply.
			Gui.findAll(tweak, JTextField.class, t -> true).get(2).setText("200");
			return null;
		});
		Gui.click(tweak, "Apply");
		assertEquals(200, SystemPreferences.getInstance().get_modbusTimeintervalSendingCommands());
	}

	@Test
	public void d_aTrippedWatchdogCheckEqualisesAndRestoresTheSetpoints() throws Exception {
		Gui.click(aircoPanel(), "Watchdog");
		WatchdogWindow watchdog = Gui.window(WatchdogWindow.class);
		Gui.onEdt(() -> {
			// Ticks the evaporator out check and sets three of the watchdog fields before Apply.
			Gui.findAll(watchdog, JCheckBox.class, c -> c.getText().equals("Evaporator out check")).get(0).setSelected(true);
			List<JTextField> fields = Gui.findAll(watchdog, JTextField.class, t -> true);
			fields.get(1).setText("5");
			fields.get(2).setText("0");
			fields.get(3).setText("0");
			return null;
		});
		Gui.click(watchdog, "Apply");
		// evaporator out 10 degC is above 5 while the compressor runs: 35, then 16, then restored
		await(() -> devices.written(), w -> w.contains("controller.hr.2=150") && w.contains("controller.hr.4=112")
				&& w.lastIndexOf("controller.hr.2=126") > w.lastIndexOf("controller.hr.2=112"));
	}

	@Test
	public void e_externalControlAnswersAndAnswersAgainAfterReconnecting() throws Exception {
		// Waits for the panel to show 22.0° before the first request.
		await(() -> aircoPanel(), panel -> shows(panel, "22.0°"));
		for (int round = 0; round < 2; round++) {
			// Each round logs in again and uses the fresh connection ID; the second round runs
			// after a disconnect and reconnect.
			String id = post("login.html", "username=tester&password=secret");
			// command runs twice here: once to build the failure message and once for the check,
			// so the server gets two requests.
			assertTrue(command(id, "aircolist"), command(id, "aircolist").contains("\"name\":\"unitA\""));
			assertTrue(command(id, "paneldata"), command(id, "paneldata").contains("\"actualtemp\":22.0"));
			long before = count("controller.hr.0=8");
			command(id, "nightmode_bt");
			// The night mode command sent over HTTP must add at least one write of holding
			// register 0 as 8.
			await(() -> count("controller.hr.0=8"), n -> n > before);

			disconnect();
			Gui.click(monitor, "Connect");
			await(() -> aircoPanel(), panel -> shows(panel, "22.0°"));
		}
	}

	@Test
	public void f_theCameraWindowShowsTheServedImageAndNoImageWithAWrongPassword() throws Exception {
		File image = temp.newFile("camera.png");
		// A blank 320×240 image; the camera window's icon must later have exactly these
		// dimensions.
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", image);
		File dir = temp.newFolder("camera");
		String url = "http://localhost:18081/";
		// The script serves the image with the given user and password. The finally block stops it
		// even when an assertion fails.
		DeviceStandIn.script("camera.sh", "start", dir.getPath(), image.getPath(), "cam", "secret", "18081");
		try {
			reconnectWithCamera(url, "secret");
			JFrame camera = Gui.window(JFrame.class, w -> "Camera".equals(w.getTitle()));
			JLabel shown = Gui.onEdt(() -> Gui.findAll(camera, JLabel.class, l -> true).get(0));
			await(() -> shown.getIcon(), icon -> icon != null && icon.getIconWidth() == 320 && icon.getIconHeight() == 240);

			reconnectWithCamera(url, "wrong");
			// With the wrong password, the label shows this text instead of an image.
			await(() -> shown.getText(), text -> ("No image from " + url).equals(text));
		} finally {
			DeviceStandIn.script("camera.sh", "stop", dir.getPath());
		}
	}

	/** Disconnects, sets the camera in the Preferences window and connects again. */
	private static void reconnectWithCamera(String url, String password) throws Exception {
		disconnect();
		Gui.click(monitor, "Preferences");
		PreferencesWindowMultiWindow prefs = Gui.window(PreferencesWindowMultiWindow.class);
		Gui.onEdt(() -> {
			// Turns on Camera and turns off USB camera. The text fields under the USB box's parent
			// are taken as URL, user and password, in that order.
			Gui.findAll(prefs, JCheckBox.class, c -> c.getText().equals("Camera")).get(0).setSelected(true);
			JCheckBox usb = Gui.findAll(prefs, JCheckBox.class, c -> c.getText().equals("USB camera")).get(0);
			usb.setSelected(false);
			List<JTextField> fields = Gui.findAll(usb.getParent(), JTextField.class, t -> true);
			fields.get(0).setText(url);
			fields.get(1).setText("cam");
			fields.get(2).setText(password);
			return null;
		});
		Gui.click(prefs, "Close");
		Gui.click(monitor, "Connect");
	}
}
