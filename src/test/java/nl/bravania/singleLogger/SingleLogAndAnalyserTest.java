/*
 * Tests the single-log and analyser windows started from the launcher. The first test runs three
 * logs over the controller under the unit name `unit7`. It then has the analyser read the first
 * log back, including the error row raised when discrete input 3 goes true mid-log. Other tests
 * check that the analyser loads a pair of monitor files as one series and refuses a malformed
 * file. They also cover the model picker's stored choice as ConfigDB resolves it, and the release
 * notes window. All tests share one launcher and one set of devices.
 */
package nl.bravania.singleLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.bravania.analyze.GraphAnalyse_DataAnalyseWindow;
import nl.bravania.analyze.errorwindow.GraphAnalyse_ErrorWindow;
import nl.bravania.configuration.ConfigDB;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.multi.airco.StartMultipleMonitor;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import nl.bravania.tmp.ItemDescriptionWindow;
import standin.DeviceStandIn;
import start.BehindLicence;
import swing.Gui;

public class SingleLogAndAnalyserTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static DeviceStandIn devices;
	private static StartMultipleMonitor launcher;

	@BeforeClass
	public static void startDevicesAndLauncher() throws Exception {
		BehindLicence.setUp();
		BehindLicence.splash();
		devices = new DeviceStandIn(temp.getRoot());
		// Discrete input 3 starts false; the first log flips it to true while running so the
		// analyser finds one error.
		devices.set("controller.ir.0", "124").set("controller.di.3", "false").set("controller.coil.11", "true");
		devices.start();
		SystemPreferences.getInstance().prefs_set_logdatapath(temp.newFolder("logs").getPath());
		// The unit name picks the subfolder the single log writes into, which logsOf reads.
		SystemPreferences.getInstance().prefs_setName("unit7");
		EventQueue.invokeAndWait(() -> {
			launcher = new StartMultipleMonitor();
			launcher.setVisible(true);
		});
	}

	@AfterClass
	public static void stopDevices() throws Exception {
		devices.stop();
	}

	/**
	 * listFiles returns null for a missing folder, so this returns an empty array and the counts
	 * read 0 instead of throwing.
	 */
	private static File[] logsOf(String name) {
		File[] logs = new File(SystemPreferences.getInstance().prefs_get_logdatapath(), name).listFiles();
		return logs == null ? new File[0] : logs;
	}

	private static void awaitRunningTime(SingleLog singlelog) throws Exception {
		long end = System.currentTimeMillis() + Gui.timeout;
		// A label showing a count and a time in this pattern appears once a poll has reached the
		// window.
		while (Gui.onEdt(() -> Gui.findAll(singlelog, javax.swing.JLabel.class, l -> l.getText().matches("\\d+ \\d\\d:\\d\\d:\\d\\d")).isEmpty())) {
			assertTrue("no poll arrived", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	@Test
	public void singleLogWritesLogsThatTheAnalyserLoads() throws Exception {
		Gui.click(launcher, "Single log");
		SingleLog singlelog = Gui.window(SingleLog.class);

		DeviceStandIn.chooseTheController(singlelog);

		// first log, with an error input rising while it runs
		Gui.click(singlelog, "Start log");
		awaitRunningTime(singlelog);
		devices.set("controller.di.3", "true");
		// The 3 s pause lets several polls record the raised input before the log stops.
		Thread.sleep(3000);
		Gui.click(singlelog, "Stop logging");
		// Each stop must leave exactly one more file in the unit's folder.
		assertEquals(1, logsOf("unit7").length);
		File firstlog = logsOf("unit7")[0];

		// a second log in the same run
		Gui.click(singlelog, "Start logging");
		Thread.sleep(2500);
		Gui.click(singlelog, "Stop logging");
		assertEquals(2, logsOf("unit7").length);

		// closing the window stops a running log
		Thread.sleep(1100);
		Gui.click(singlelog, "Start logging");
		Gui.click(singlelog, "Close");
		// Closing while logging asks first. Once that is answered, both logging and polling of the
		// controller must be off.
		assertTrue(Gui.answerMessage().contains("Current log will stop"));
		PortMap controller = new PortMap("/dev/ttyUSB0", 1, PortMap.typeOfPort_airco);
		assertFalse(MultiTransportEngine.getInstance().get_statusLogstatusOfAirco(controller));
		assertFalse(MultiTransportEngine.getInstance().get_statusPollingOfAirco(controller));

		// the analyser reads the first one back
		Gui.click(launcher, "Analyse log file");
		GraphAnalyse_DataAnalyseWindow analyser = Gui.window(GraphAnalyse_DataAnalyseWindow.class);
		List<TimeSeriesCollection> series = load(analyser, firstlog);
		assertTrue(series.get(0).getSeries(0).getItemCount() >= 3);
		// The first analog series needs at least three points and must start at 22.0. The last
		// chart holds the digital series and also needs at least three points.
		assertEquals(22.0, series.get(0).getSeries(0).getValue(0).doubleValue(), 0.001);
		assertTrue(series.get(series.size() - 1).getSeries(0).getItemCount() >= 3);

		Gui.click(analyser, "Show errors");
		GraphAnalyse_ErrorWindow errors = Gui.window(GraphAnalyse_ErrorWindow.class);
		JTable table = Gui.onEdt(() -> Gui.findAll(errors, JTable.class, t -> true).get(0));
		assertEquals(1, (int) Gui.onEdt(table::getRowCount));
		// The error table must have exactly one row, with code E:04 in its second column.
		assertEquals("E:04", Gui.onEdt(() -> table.getValueAt(0, 1)));
	}

	@Test
	public void analyserLoadsAMonitorPairAsOneAndRefusesAMalformedFile() throws Exception {
		File dir = temp.newFolder("monitor");
		// current2 holds the two earlier keys and current1 the two later ones. Loading current1
		// gives 4 points, so both files were read as one series.
		write(new File(dir, "current2.mon"), "01-02-2020 10-00-01", "01-02-2020 10-00-02");
		write(new File(dir, "current1.mon"), "01-02-2020 10-00-03", "01-02-2020 10-00-04");
		Gui.click(launcher, "Analyse log file");
		GraphAnalyse_DataAnalyseWindow analyser = Gui.window(GraphAnalyse_DataAnalyseWindow.class);

		List<TimeSeriesCollection> series = load(analyser, new File(dir, "current1.mon"));
		assertEquals(4, series.get(0).getSeries(0).getItemCount());

		File broken = new File(dir, "broken.log");
		try (FileWriter out = new FileWriter(broken)) {
			// The key and ident elements are never closed, so the file does not parse.
			out.write("<bravania><key><ident time=\"01-02-2020 10-00-01\"></bravania>");
		}
		Gui.click(analyser, "Load data");
		Gui.chooseFile(broken);
		assertTrue(Gui.answerMessage().contains("corrupted"));
		assertTrue(Gui.answerMessage().contains("Error loading file"));
		// Both messages are answered, and the series still holds the 4 points from the monitor
		// pair.
		assertEquals(4, series.get(0).getSeries(0).getItemCount());

		// a saved log in a folder whose name holds "current" is not taken for the pair
		File saved = new File(temp.newFolder("current"), "saved.mon");
		write(saved, "01-02-2020 10-00-05", "01-02-2020 10-00-06");
		Gui.click(analyser, "Load data");
		Gui.chooseFile(saved);
		long end = System.currentTimeMillis() + Gui.timeout;
		// Exactly 2 points means only the saved file's own two keys were loaded.
		while (Gui.onEdt(() -> series.get(0).getSeries(0).getItemCount()) != 2) {
			assertTrue("the saved log is not loaded", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	@Test
	public void modelPickerStoresTheChoiceAndConfigDBResolvesIt() throws Exception {
		// One-element array, so the anonymous parent can hand back the holder the picker stores.
		ItemDescriptionDataHolder[] stored = new ItemDescriptionDataHolder[1];
		nl.bravania.tmp.ItemDescriptionParrentInterface parent = new nl.bravania.tmp.ItemDescriptionParrentInterface() {
			public ItemDescriptionDataHolder get_itemDescriptionDataHolder(int nr) {
				return new ItemDescriptionDataHolder();
			}

			public void set_itemDescriptionDataHolder(ItemDescriptionDataHolder holder, int nr) {
				stored[0] = holder;
			}

			public void closeModelDescriptionWindow() {
			}
		};
		ItemDescriptionWindow picker = Gui.onEdt(() -> new ItemDescriptionWindow(parent, 0, true, true, 0));
		Gui.onEdt(() -> {
			@SuppressWarnings("unchecked")
			List<JComboBox<String>> boxes = (List<JComboBox<String>>) (List<?>) Gui.findAll(picker.getContentPane(), JComboBox.class, c -> true);
			boxes.get(0).setSelectedItem("Pro4");
			boxes.get(1).setSelectedItem("Split");
			boxes.get(2).setSelectedItem("6000");
			// The fourth box's options depend on the earlier choices; its second item must be one
			// of these four suffixes.
			assertTrue(Arrays.asList("EX INV", "EX", "INV", "S").contains(boxes.get(3).getItemAt(1)));
			boxes.get(3).setSelectedItem("INV");
			// The second and third text fields are joined into the full serial number, AB12345.
			Gui.findAll(picker.getContentPane(), JTextField.class, t -> true).get(1).setText("AB12");
			Gui.findAll(picker.getContentPane(), JTextField.class, t -> true).get(2).setText("345");
			Gui.button(picker, "OK").doClick();
			return null;
		});
		assertEquals("Pro4", stored[0].getItemModel());
		assertEquals("Split", stored[0].getItemType());
		assertEquals("6000", stored[0].getItemCapacity());
		assertEquals("INV", stored[0].getItemAddition());
		assertEquals("AB12345", stored[0].getItemSerialFullNr());
		// ConfigDB must find a model for the stored choice, and that model must carry night
		// parameters.
		assertTrue(ConfigDB.getInstance().getCurrentModel(stored[0]).nightparameters != null);
	}

	@Test
	public void releaseNotesShowTheDocument() throws Exception {
		Gui.onEdt(() -> {
			// Clicks every item labelled Release notes in the launcher's second menu.
			javax.swing.JMenu info = launcher.getJMenuBar().getMenu(1);
			for (int i = 0; i < info.getItemCount(); i++) {
				if ("Release notes".equals(info.getItem(i).getText())) {
					info.getItem(i).doClick();
				}
			}
			return null;
		});
		JFrame notes = Gui.window(JFrame.class, w -> w.getTitle().equals("Release notes"));
		// Exactly one text area must contain the version string that write also puts in its info
		// element.
		assertTrue(Gui.onEdt(() -> Gui.findAll(notes, javax.swing.JTextArea.class, t -> t.getText().contains("v0.12.2")).size() == 1));
	}

	/**
	 * Loads `file` through the file chooser, then polls the charts on the event thread. The first
	 * ChartPanel is the analog chart and the last is the digital one, and each one's first dataset
	 * is returned. It returns once the first analog series has points and fails after Gui.timeout.
	 */
	private static List<TimeSeriesCollection> load(GraphAnalyse_DataAnalyseWindow analyser, File file) throws Exception {
		Gui.click(analyser, "Load data");
		Gui.chooseFile(file);
		long end = System.currentTimeMillis() + Gui.timeout;
		while (true) {
			List<TimeSeriesCollection> datasets = Gui.onEdt(() -> {
				List<ChartPanel> charts = Gui.findAll(analyser, ChartPanel.class, c -> true);
				XYPlot analog = charts.get(0).getChart().getXYPlot();
				XYPlot digital = charts.get(charts.size() - 1).getChart().getXYPlot();
				return Arrays.asList((TimeSeriesCollection) analog.getDataset(0), (TimeSeriesCollection) digital.getDataset(0));
			});
			if (datasets.get(0).getSeries(0).getItemCount() > 0) {
				return datasets;
			}
			assertTrue("nothing loaded", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	/**
	 * Writes the smallest file this test loads: an info element and then one key per time. Each
	 * key has the time in its ident, two inputs and coil 11 set.
	 */
	private static void write(File file, String... times) throws Exception {
		try (FileWriter out = new FileWriter(file)) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<bravania>\n<info version=\"v0.12.2\" airconame=\"A1\"/>\n");
			for (String time : times) {
				out.write("<key><ident time=\"" + time + "\"/><input i0=\"130\" i1=\"120\"/><coil c11=\"true\"/></key>\n");
			}
			out.write("</bravania>\n");
		}
	}
}
