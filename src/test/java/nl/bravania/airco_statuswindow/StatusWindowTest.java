package nl.bravania.airco_statuswindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.bravania.airco_statuswindow_graph.StatusGraphParrent;
import nl.bravania.analyze.GraphAnalyse_DataAnalyseWindow;
import nl.bravania.common.ChartCommon_PrefsWindow;
import nl.bravania.common.ColorChooserWindow;
import nl.bravania.common.panels.ComboboxPanel;
import nl.bravania.common.panels.CoupledPanel;
import nl.bravania.common.panels.ErrorPanel;
import nl.bravania.common.panels.FunctionBooleanPanel;
import nl.bravania.common.panels.FunctionBooleanWithCheckboxPanel;
import nl.bravania.common.panels.TextfieldPanel;
import nl.bravania.drivers.transport.CalcTargetSuperheatEngine;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.testers.repairtest.StartWindowRepairOrTest;
import standin.DeviceStandIn;
import start.BehindLicence;
import swing.Gui;

public class StatusWindowTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static DeviceStandIn devices;
	private static StartWindowRepairOrTest repair;
	private static Statuswindow status;
	/**
	 * volatile because the observer callback writes it and the test thread reads it while polling.
	 */
	private static volatile TransportData latest;
	private static final PortMap controller = new PortMap("/dev/ttyUSB0", 1, PortMap.typeOfPort_airco);
	private static final PortMap sensor = new PortMap("/dev/ttyUSB1", 2, PortMap.typeOfPort_rhtempsensor);

	/** The repair start window's Preferences, then its Status window, with a sensor coupled to the controller. */
	@BeforeClass
	public static void openStatusWindow() throws Exception {
		BehindLicence.setUp();
		BehindLicence.splash();
		devices = new DeviceStandIn(temp.getRoot());
		// These presets are what the tests expect at the start: di.5 false keeps E: 06 inactive,
		// and the sensor's input registers 215 and 455 are to appear as 21.5 and 45.5 in the
		// coupled panel.
		devices.set("controller.ir.0", "124").set("controller.di.5", "false").set("controller.di.28", "true")
				.set("controller.coil.11", "true").set("controller.hr.0", "1").set("sensor.ir.0", "215").set("sensor.ir.1", "455");
		devices.start();
		// Logs go into the temporary folder, so bottomBarLogsAndClearsTheGraph counts only files
		// made by this run.
		SystemPreferences.getInstance().prefs_set_logdatapath(temp.newFolder("logs").getPath());
		// Only the controller's data is kept; data from the coupled sensor's port is ignored.
		MultiTransportEngine.getInstance().addObserver(data -> {
			if (data.get_deviceMultiTransportHolder().get_portmap().getName().equals(controller.getName())) {
				latest = data;
			}
		});
		// invokeAndWait builds the window on the event thread and returns only once it is shown.
		EventQueue.invokeAndWait(() -> {
			repair = new StartWindowRepairOrTest();
			repair.setVisible(true);
		});
		DeviceStandIn.chooseTheController(repair);
		// The sensor is opened, polled and coupled to the controller before the Status window
		// opens, so the coupled panel has readings to show.
		MultiTransportEngine.getInstance().openDevicePort(sensor, false);
		MultiTransportEngine.getInstance().set_StatusPolling(true, sensor);
		MultiTransportEngine.getInstance().addCoupledObserver(sensor, controller);
		Gui.click(repair, "Status window");
		status = Gui.window(Statuswindow.class);
		Gui.click(status, "Connect");
	}

	@AfterClass
	public static void stopDevices() throws Exception {
		devices.stop();
	}

	/**
	 * Evaluates value on the event thread every 200 ms and returns the first result that passes
	 * wanted; once Gui.timeout ms have passed the assertion fails and reports the last value seen.
	 */
	private static <T> T await(Callable<T> value, Predicate<T> wanted) throws Exception {
		long end = System.currentTimeMillis() + Gui.timeout;
		while (true) {
			T current = Gui.onEdt(value);
			if (wanted.test(current)) {
				return current;
			}
			assertTrue("last seen: " + current, System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	private static <T extends java.awt.Component> T panel(Class<T> type, Predicate<T> wanted) throws Exception {
		List<T> found = Gui.onEdt(() -> Gui.findAll(status, type, wanted));
		// Exactly one component must match, so each predicate has to pick out a single panel.
		assertEquals(1, found.size());
		return found.get(0);
	}

	private static Color errorColor(String function) throws Exception {
		// Finds the ErrorPanel holding a label with the given function text and returns the
		// background of that panel's first label.
		ErrorPanel error = panel(ErrorPanel.class, p -> !Gui.findAll(p, JLabel.class, l -> l.getText().equals(function)).isEmpty());
		return Gui.onEdt(() -> Gui.findAll(error, JLabel.class, l -> true).get(0).getBackground());
	}

	@Test
	public void panelsShowTheControllersInputsAndCoils() throws Exception {
		await(() -> errorColor("E: 06"), ErrorPanel.inactiveColor::equals);
		devices.set("controller.di.5", "true");
		await(() -> errorColor("E: 06"), ErrorPanel.activeColor::equals);

		FunctionBooleanPanel humidistat = panel(FunctionBooleanPanel.class, p -> "DI05 input".equals(p.getToolTipText()));
		// The same di.5 change is expected to show as "on" in the DI05 input panel.
		await(() -> Gui.findAll(humidistat, JLabel.class, l -> l.getText().equals("on")).size(), n -> n == 1);

		FunctionBooleanWithCheckboxPanel compressor = panel(FunctionBooleanWithCheckboxPanel.class, p -> "Compressor running".equals(p.getToolTipText()));
		await(() -> Gui.findAll(compressor, JCheckBox.class, JCheckBox::isSelected).size(), n -> n == 1);

		CoupledPanel coupled = panel(CoupledPanel.class, p -> true);
		assertTrue(Gui.onEdt(coupled::isVisible));
		// Both coupled sensor readings must appear, which proves the coupling shown by isVisible
		// also carries data.
		await(() -> Gui.findAll(coupled, JLabel.class, l -> l.getText().equals("21.5") || l.getText().equals("45.5")).size(), n -> n == 2);
	}

	/** What the target superheat panel shows for the outside dry bulb and the indoor wet bulb. */
	@Test
	public void targetSuperheatIsInterpolatedBetweenTheChartsPoints() {
		CalcTargetSuperheatEngine chart = CalcTargetSuperheatEngine.getInstance();
		// wet bulb 24, the top row, and dry bulb halfway between 13 (15 K) and 16 (14 K)
		assertEquals(14.5, chart.calcTargetSuperheat(14.5, 24).targetSuperheatValue, 1e-9);
		// dry bulb 13 and wet bulb halfway between 10 (-5 K) and 11 (-3 K)
		assertEquals(-4.0, chart.calcTargetSuperheat(13, 10.5).targetSuperheatValue, 1e-9);
		// a cell the chart leaves empty
		assertEquals(CalcTargetSuperheatEngine.targetsuperheat_status_doesnotExcisits, chart.calcTargetSuperheat(41, 10).targetSuperheatValueStatus);
	}

	@Test
	public void editsInThePanelsAreWrittenToTheController() throws Exception {
		// Waits for controller data with coil 0 off, so the click below must turn it on.
		await(() -> latest, data -> data != null && !data.coils[0]);
		FunctionBooleanWithCheckboxPanel unit = panel(FunctionBooleanWithCheckboxPanel.class, p -> "unit condition".equals(p.getToolTipText()));
		Gui.onEdt(() -> {
			Gui.findAll(unit, JCheckBox.class, c -> true).get(0).doClick();
			return null;
		});
		await(() -> latest.coils[0], on -> on);

		ComboboxPanel mode = panel(ComboboxPanel.class, p -> p.getAddress() == 0);
		Gui.onEdt(() -> {
			// Selecting the second mode entry is expected to reach holding register 0 as 8.
			Gui.findAll(mode, JComboBox.class, c -> true).get(0).setSelectedIndex(1);
			return null;
		});
		await(() -> latest.holdingRegisters[0], value -> value == 8);

		TextfieldPanel night = panel(TextfieldPanel.class, p -> p.getAddress() == 4);
		Gui.onEdt(() -> {
			JTextField field = Gui.findAll(night, JTextField.class, c -> true).get(0);
			field.setText("20");
			// postActionEvent fires the field's action listeners as Enter would; typing "20" is
			// expected to store 120 in holding register 4.
			field.postActionEvent();
			return null;
		});
		await(() -> latest.holdingRegisters[4], value -> value == 120);
	}

	@Test
	public void chartSettingsReachTheGraphAndTheStoredPreferences() throws Exception {
		Gui.click(status, "Settings");
		ChartCommon_PrefsWindow settings = Gui.window(ChartCommon_PrefsWindow.class);
		Gui.onEdt(() -> {
			JCheckBox ai03 = Gui.findAll(settings, JCheckBox.class, c -> c.getText().startsWith("CH:02")).get(0);
			ai03.setSelected(false);
			Gui.findAll(settings, JCheckBox.class, c -> c.getText().equals("Coupled RH")).get(0).setSelected(true);
			// autoscale for the humidity axis alone
			List<JCheckBox> autoscale = Gui.findAll(settings, JCheckBox.class, c -> c.getText().equals("autoscale"));
			autoscale.get(0).setSelected(false);
			autoscale.get(3).setSelected(true);
			// The only button with blank text is taken as the colour button, which opens the
			// ColorChooserWindow used below.
			Gui.findAll(settings, javax.swing.JButton.class, b -> b.getText().trim().isEmpty()).get(0).doClick();
			return null;
		});
		ColorChooserWindow chooser = Gui.window(ColorChooserWindow.class);
		Gui.onEdt(() -> {
			Gui.findAll(chooser, JColorChooser.class, c -> true).get(0).setColor(new Color(0x123456));
			return null;
		});
		Gui.click(chooser, "Use");
		Gui.click(chooser, "Exit");
		Gui.click(settings, "Apply");

		assertFalse(status.get_selectionclass().aio3_ckb);
		assertFalse(SystemPreferences.getInstance().prefs_getSelctionClass().aio3_ckb);
		// getRGB includes the alpha byte, so only the low 24 bits are compared with 0x123456.
		assertEquals(0x123456, SystemPreferences.getInstance().prefs_getSelctionClass().ai01_color.getRGB() & 0xFFFFFF);
		// Gui.field reads private fields, so renaming parrentGraph or yholder_percentage breaks
		// this check.
		Object humidity = Gui.field(((StatusGraphParrent) Gui.field(status, "parrentGraph")).getAnalogPanel(), "yholder_percentage");
		await(() -> Gui.field(humidity, "autoscale"), Boolean.TRUE::equals);

		// the same window from the analyser, without the axes of the live graph
		Gui.click(repair, "Analyse log file");
		GraphAnalyse_DataAnalyseWindow analyser = Gui.window(GraphAnalyse_DataAnalyseWindow.class);
		Gui.click(analyser, "Settings");
		// The live graph's settings window is still open, so the predicate picks the new one.
		ChartCommon_PrefsWindow analyserSettings = Gui.window(ChartCommon_PrefsWindow.class, w -> w != settings);
		assertTrue(Gui.onEdt(() -> Gui.findAll(analyserSettings, JCheckBox.class, c -> c.getText().equals("autoscale")).isEmpty()));
		Gui.onEdt(() -> {
			Gui.findAll(analyserSettings, JCheckBox.class, c -> c.getText().startsWith("CH:05")).get(0).setSelected(false);
			return null;
		});
		Gui.click(analyserSettings, "Apply");
		// Unticking the CH:05 box in the analyser's window clears aio6_ckb in the analyser's own
		// selection.
		assertFalse(analyser.get_selectionclass().aio6_ckb);
	}

	@Test
	public void bottomBarLogsAndClearsTheGraph() throws Exception {
		Gui.click(status, "Start logging");
		await(() -> latest, data -> data != null);
		// Logging runs for at least 2.5 s after data arrives; the test then expects exactly one
		// folder under the log path holding one file.
		Thread.sleep(2500);
		Gui.click(status, "Stop logging");
		File[] logs = new File(SystemPreferences.getInstance().prefs_get_logdatapath()).listFiles();
		assertEquals(1, logs.length);
		assertEquals(1, logs[0].listFiles().length);

		Object graph = Gui.field(status, "parrentGraph");
		// The same list object is read before and after Clear graph, so the clear has to empty it
		// in place for the size to read 0.
		List<?> samples = (List<?>) Gui.field(graph, "list_date");
		await(samples::size, n -> n > 0);
		Gui.click(status, "Clear graph");
		assertEquals(0, (int) Gui.onEdt(samples::size));
	}
}
