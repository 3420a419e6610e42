/*
 * Drives the repair-test GUI end to end against a DeviceStandIn, then reads back the written
 * report and the publish queue. Setup starts the devices, redirects the log folder to a temporary
 * one and opens StartWindowRepairOrTest with the controller chosen. The single test fills the
 * ticket, item, modification, snapshot, checklist and repairs windows in the order they appear and
 * expects OK. It then checks the report's sections, re-tests at 40 degC expecting FAILED, and ends
 * by opening monitor mode. snapshotWhenItHolds is public because ProductionTestTest takes its
 * snapshots through it.
 */
package nl.bravania.testers.repairtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.bravania.drivers.io.PublishEngine;
import nl.bravania.multi.airco.StartMultipleMonitor;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.testers.production.Productiontest_TestStartSnapshotWindow;
import nl.bravania.tmp.ItemDescriptionWindow;
import standin.DeviceStandIn;
import start.BehindLicence;
import swing.Gui;
import testsuitcommon.TestSuite_dataparser;

/** A repair test walked through as a tester does it, against the device stand-in. */
public class RepairTestTest {

	/**
	 * The logs folder under it starts empty, so the test can treat its one file as this run's
	 * report.
	 */
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static DeviceStandIn devices;
	/**
	 * Kept so that, after the test window closes, the same start window can open monitor mode.
	 */
	private static StartWindowRepairOrTest start;

	@BeforeClass
	public static void startRepairMode() throws Exception {
		BehindLicence.setUp();
		BehindLicence.splash();
		devices = new DeviceStandIn(temp.getRoot());
		devices.controllerInLimits();
		devices.start();
		SystemPreferences.getInstance().prefs_set_logdatapath(temp.newFolder("logs").getPath());
		// The window is built and shown on the event thread, and invokeAndWait returns only after
		// that, so chooseTheController finds it showing.
		EventQueue.invokeAndWait(() -> {
			start = new StartWindowRepairOrTest();
			start.setVisible(true);
		});
		DeviceStandIn.chooseTheController(start);
	}

	@AfterClass
	public static void stopDevices() throws Exception {
		devices.stop();
	}

	/**
	 * Types the values into the form's text fields by position, starting at the first, then closes
	 * the form; fields beyond the values stay untouched, and more values than fields makes get
	 * fail.
	 */
	private static void fill(JFrame form, String... values) throws Exception {
		Gui.onEdt(() -> {
			List<JTextField> fields = Gui.findAll(form, JTextField.class, t -> true);
			for (int i = 0; i < values.length; i++) {
				fields.get(i).setText(values[i]);
			}
			return null;
		});
		Gui.click(form, "Close");
	}

	/**
	 * Fills the by-hand readings (by field, null leaves one empty) and takes the snapshot once it
	 * holds them and the controller's room temperature; the production test takes its snapshots so too.
	 */
	public static Repairtest_TestSnapshotWindow snapshotWhenItHolds(double room, String... values) throws Exception {
		// Both windows are looked up before filling; the snapshot window is returned so that
		// callers can wait for it to close.
		Repairtest_TestSnapshotWindow snapshot = Gui.window(Repairtest_TestSnapshotWindow.class);
		Repairtest_TestWindowFillInByHandBecozNoRPi byHand = Gui.window(Repairtest_TestWindowFillInByHandBecozNoRPi.class);
		Gui.onEdt(() -> {
			List<JTextField> readings = Gui.findAll(byHand, JTextField.class, t -> true);
			for (int i = 0; i < values.length; i++) {
				// A null entry keeps whatever the field already holds; daySnapshotAndChecklist
				// uses this to leave the second reading empty.
				if (values[i] != null) {
					readings.get(i).setText(values[i]);
				}
			}
			return null;
		});
		// Polls the window's private snapshotdata every 200 ms until it is valid, holds outside 15
		// and shows the expected room. For example, after controller.ir.0 is set to 160, the loop
		// waits until t_ai01_ is 40.0 before the snapshot is taken.
		long ready = System.currentTimeMillis() + Gui.timeout;
		while (!Gui.onEdt(() -> {
			nl.bravania.testers.testpack.SnapshotTestData data = (nl.bravania.testers.testpack.SnapshotTestData) Gui.field(snapshot, "snapshotdata");
			// These are exact double comparisons, so room must be the very value the window
			// computes from the controller.
			return data.isvalid && data.t_text == 15 && data.t_ai01_ == room;
		})) {
			assertTrue("no valid snapshot data", System.currentTimeMillis() < ready);
			Thread.sleep(200);
		}
		Productiontest_TestStartSnapshotWindow prompt = Gui.window(Productiontest_TestStartSnapshotWindow.class);
		Gui.click(prompt, "Take snapshot");
		Gui.click(prompt, "Close");
		return snapshot;
	}

	/**
	 * Takes the day snapshot with the second by-hand reading left unfilled, then closes the
	 * checklist unchanged.
	 */
	private static void daySnapshotAndChecklist(double room) throws Exception {
		snapshotWhenItHolds(room, "15", null, "4", "13");
		Gui.click(Gui.window(Repairtest_TestChecklistWindow.class), "Close");
	}

	/**
	 * Every 200 ms, searches the whole window for a label reading OK or FAILED and returns the
	 * first one found; an empty string means none has appeared yet, until Gui.timeout fails the
	 * assertion.
	 */
	private static String result(Repairtest_TestWindow test) throws Exception {
		long end = System.currentTimeMillis() + Gui.timeout;
		while (true) {
			String status = Gui.onEdt(() -> Gui.findAll(test, JLabel.class, l -> "OK".equals(l.getText()) || "FAILED".equals(l.getText())).stream()
					.map(JLabel::getText).findFirst().orElse(""));
			if (!status.isEmpty()) {
				return status;
			}
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	@Test
	public void repairWalkedToTheEndReportsAndPublishesThenRetestFailsAndMonitorModeOpens() throws Exception {
		Gui.click(start, "Test airco repair");
		Repairtest_TestWindow test = Gui.window(Repairtest_TestWindow.class);
		// The ticket form is found by its title, and its first four fields are filled; the report
		// later carries T-77 and the customer under the ticket section.
		fill(Gui.window(JFrame.class, w -> w.getTitle().equals("Ticket")), "Rita", "T-77", "Growers & Co", "INV-9");

		ItemDescriptionWindow model = Gui.window(ItemDescriptionWindow.class);
		Gui.onEdt(() -> {
			@SuppressWarnings("unchecked")
			List<JComboBox<String>> boxes = (List<JComboBox<String>>) (List<?>) Gui.findAll(model, JComboBox.class, c -> true);
			boxes.get(0).setSelectedItem("Pro3");
			boxes.get(1).setSelectedItem("Water cooled");
			boxes.get(2).setSelectedItem("2000");
			boxes.get(3).setSelectedItem("HC");
			// Each call lists the fields anew; fields 1 and 2 join as the serial CD34567, which
			// the report file name starts with.
			Gui.findAll(model, JTextField.class, t -> true).get(1).setText("CD34");
			Gui.findAll(model, JTextField.class, t -> true).get(2).setText("567");
			return null;
		});
		Gui.click(model, "OK");

		Repairtest_TestModificationWindow modification = Gui.window(Repairtest_TestModificationWindow.class);
		Gui.onEdt(() -> {
			// The text-area entry comes back in the report as modifiedDone.
			Gui.findAll(modification, JTextField.class, t -> true).get(0).setText("Mo");
			Gui.findAll(modification, JTextArea.class, t -> true).get(0).setText("new valve");
			return null;
		});
		Gui.click(modification, "Close");
		daySnapshotAndChecklist(22);
		// The second field of the Repairs form becomes repairDone in the report.
		fill(Gui.window(JFrame.class, w -> w.getTitle().equals("Repairs")), "Rita", "replaced sensor");
		assertEquals("OK", result(test));

		File[] reports = new File(SystemPreferences.getInstance().prefs_get_logdatapath()).listFiles();
		assertEquals(1, reports.length);
		assertTrue(reports[0].getName().startsWith("Pro3_CD34567_"));
		// TestSuite_dataparser reads the report by section and key, so each value below is checked
		// where the report stores it.
		TestSuite_dataparser report = new TestSuite_dataparser(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8"));
		assertEquals("repair", report.get("header", "type"));
		assertEquals("T-77", report.get("ticket", "nr"));
		assertEquals("Growers & Co", report.get("ticket", "customer"));
		assertEquals("new valve", report.get("modified", "modifiedDone"));
		assertEquals("replaced sensor", report.get("repair", "repairDone"));
		assertEquals(22.0, Double.parseDouble(report.get("snapshotday", "t_ai01")), 0.001);
		assertEquals(15.0, Double.parseDouble(report.get("snapshotday", "text")), 0.001);
		// After one run exactly one container is queued, and the engine's private typeOfPublish is
		// the repair site.
		assertEquals(1, PublishEngine.getInstance().get_nrOffContainerToSend());
		assertEquals(PublishEngine.site_repair, Gui.field(PublishEngine.getInstance(), "typeOfPublish"));

		// a re-test with the room at 40 degC fails
		devices.set("controller.ir.0", "160");
		Gui.click(test, "Re test");
		// the prompt and the snapshot window, closed by the title bar with the question then closed unanswered, stay
		for (Window window : new Window[] { Gui.window(Productiontest_TestStartSnapshotWindow.class), Gui.window(Repairtest_TestSnapshotWindow.class) }) {
			Gui.closeByTitleBar(window);
			Gui.closeByTitleBar(Gui.window(JDialog.class, d -> !Gui.findAll(d, JOptionPane.class, p -> true).isEmpty()));
			assertTrue(Gui.onEdt(window::isShowing));
		}
		// The room now reads 40, so snapshotWhenItHolds waits for t_ai01_ to reach 40 before
		// taking the snapshot.
		daySnapshotAndChecklist(40);
		assertEquals("FAILED", result(test));

		// The test window is closed before the kept start window switches to monitor mode; finding
		// StartMultipleMonitor is the only check.
		Gui.click(test, "Close");
		Gui.click(start, "Goto monitor mode");
		Gui.window(StartMultipleMonitor.class);
	}
}
