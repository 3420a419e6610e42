/*
 * Drives the production-test GUI end to end against a DeviceStandIn that serves controller
 * readings from a properties file. The class setup starts the devices, points log and PDF output
 * at temporary folders, opens StartWindowProductionTest, picks the controller and keeps the
 * Productiontest_TestWindow that both tests then share. The helpers follow the windows in the
 * order a test opens them: engineer and model, the day snapshot (and a night snapshot for Pro4),
 * the checklist, a by-hand temperature, and then the OK or FAILED status. Tests run in name order
 * because b starts a new test from the state that a leaves in the shared window and in the
 * Productiontest_TestDB singleton.
 */
package nl.bravania.testers.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import nl.bravania.common.CommonTest_RemarksWindow;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.testers.repairtest.RepairTestTest;
import nl.bravania.testers.repairtest.Repairtest_TestSnapshotWindow;
import nl.bravania.testers.testpack.AircoTest_TestData;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.tmp.ItemDescriptionWindow;
import standin.DeviceStandIn;
import start.BehindLicence;
import swing.Gui;

/** A production test walked through as a tester does it, against the device stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProductionTestTest {

	/**
	 * The log and PDF folders are created under this folder in setup and start empty, so test a
	 * can count exactly one PDF and read the first log file as this run's.
	 */
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Shared by both tests; test a leaves controller.ir.0 at 160, so test b sets it back to 124
	 * before starting.
	 */
	private static DeviceStandIn devices;
	/**
	 * Both tests click 'Re test', 'New test' and 'Add remarks' on this window, and result() reads
	 * its status label.
	 */
	private static Productiontest_TestWindow test;

	@BeforeClass
	public static void startProductionMode() throws Exception {
		BehindLicence.setUp();
		BehindLicence.splash();
		devices = new DeviceStandIn(temp.getRoot());
		// The readings are written before start(), so the values file already holds in-limit
		// readings when the devices come up.
		devices.controllerInLimits();
		devices.start();
		// Redirecting logs and PDFs here is what lets test a check the file name and the file
		// count after one run.
		SystemPreferences.getInstance().prefs_set_logdatapath(temp.newFolder("logs").getPath());
		SystemPreferences.getInstance().prefs_set_pdfpath(temp.newFolder("pdf").getPath());

		// A one-element array lets the lambda on the event thread hand the window back, since a
		// lambda may capture only effectively final locals.
		StartWindowProductionTest[] start = new StartWindowProductionTest[1];
		// invokeAndWait builds and shows the window on the event thread and returns only after
		// that is done, so the controller choice below finds it showing.
		EventQueue.invokeAndWait(() -> {
			start[0] = new StartWindowProductionTest();
			start[0].setVisible(true);
		});
		DeviceStandIn.chooseTheController(start[0]);
		Gui.click(start[0], "Test airco production");
		test = Gui.window(Productiontest_TestWindow.class);
	}

	@AfterClass
	public static void stopDevices() throws Exception {
		devices.stop();
	}

	/**
	 * Answers the two windows that every new test opens first: the engineer name 'Tess', then the
	 * model and three fixed options. The serial parts AB12 and 345 join as AB12345, which test a
	 * finds in the log file name and in the DB.
	 */
	private static void engineersAndModel(String model) throws Exception {
		Productiontest_TestEngineerAndBrazersIDWindow engineers = Gui.window(Productiontest_TestEngineerAndBrazersIDWindow.class);
		Gui.onEdt(() -> {
			((JTextField) Gui.field(engineers, "testengineer_TextField")).setText("Tess");
			return null;
		});
		Gui.click(engineers, "Close");

		ItemDescriptionWindow picker = Gui.window(ItemDescriptionWindow.class);
		Gui.onEdt(() -> {
			@SuppressWarnings("unchecked")
			List<JComboBox<String>> boxes = (List<JComboBox<String>>) (List<?>) Gui.findAll(picker, JComboBox.class, c -> true);
			boxes.get(0).setSelectedItem(model);
			boxes.get(1).setSelectedItem("Water cooled");
			boxes.get(2).setSelectedItem("2000");
			boxes.get(3).setSelectedItem("HC");
			// Text field 0 is left alone; fields 1 and 2 take the two serial parts.
			List<JTextField> serial = Gui.findAll(picker, JTextField.class, t -> true);
			serial.get(1).setText("AB12");
			serial.get(2).setText("345");
			return null;
		});
		Gui.click(picker, "OK");
	}

	private static void dayTest(double room) throws Exception {
		snapshot("Day test", room);
	}

	/**
	 * Checks that the answered prompt begins with the snapshot kind, fills the by-hand readings
	 * 15, 50, 4 and 13 and takes the snapshot, then waits until the snapshot window is no longer
	 * displayable.
	 */
	private static void snapshot(String kind, double room) throws Exception {
		assertTrue(Gui.answerMessage().startsWith(kind));
		Repairtest_TestSnapshotWindow snapshot = RepairTestTest.snapshotWhenItHolds(room, "15", "50", "4", "13");
		// Polls every 100 ms and fails once Gui.timeout milliseconds have passed without the
		// window closing.
		long end = System.currentTimeMillis() + Gui.timeout;
		while (Gui.onEdt(snapshot::isDisplayable)) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	/**
	 * Fields are counted back from the end of the visible ones: the fifth-last gets the software
	 * version and the fourth-last gets 1.5, which test a reads back as sotwareversion and
	 * fanspeedlow.
	 */
	private static void checklistAndReport() throws Exception {
		Productiontest_TestChecklistWindow checklist = Gui.window(Productiontest_TestChecklistWindow.class);
		Gui.onEdt(() -> {
			List<JTextField> fields = Gui.findAll(checklist, JTextField.class, JTextField::isVisible);
			fields.get(fields.size() - 5).setText("fw 3.1");
			fields.get(fields.size() - 4).setText("1.5");
			return null;
		});
		Gui.click(checklist, "Close");
	}

	/**
	 * Any text other than OK or FAILED keeps the loop polling every 200 ms; on timeout the
	 * assertion reports the last status seen.
	 */
	private static String result() throws Exception {
		long end = System.currentTimeMillis() + Gui.timeout;
		while (true) {
			String status = Gui.onEdt(() -> ((javax.swing.JLabel) Gui.field(test, "currentStatusLabel")).getText());
			if (status.equals("OK") || status.equals("FAILED")) {
				return status;
			}
			assertTrue("status " + status, System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	@Test
	public void a_pro3TestWalkedToTheEndThenRetestedWithTheRoomOutOfLimits() throws Exception {
		engineersAndModel("Pro3");
		dayTest(22);
		checklistAndReport();
		Productiontest_TestWindowFillInByHand temperatures = Gui.window(Productiontest_TestWindowFillInByHand.class);
		Gui.onEdt(() -> {
			// The first by-hand field takes 17.5, which is read back as fillinbyhand_T1.
			Gui.findAll(temperatures, JTextField.class, t -> true).get(0).setText("17.5");
			return null;
		});
		Gui.click(temperatures, "Close");
		// The PDF is still written, since one file is counted below, but opening it fails here,
		// and that message is answered before the status settles.
		assertTrue(Gui.answerMessage().contains("Unable to open PDF"));
		assertEquals("OK", result());

		AircoTest_TestData data = Productiontest_TestDB.getInstance().getData();
		SnapshotTestData day = data.getLastSnapshotDay();
		assertEquals(22.0, day.t_ai01_, 0.001);
		// 22 and 12 are the room and evaporator-out readings from controllerInLimits; 15 and 4 are
		// the by-hand outside value and low pressure.
		assertEquals(12.0, day.t_ai07_, 0.001);
		assertEquals(15.0, day.t_text, 0.001);
		assertEquals(4.0, day.lowPresure, 0.001);
		// Superheat is recomputed from evaporator out 12 and the dew temperature at low pressure
		// 4, and subcool from liquid 25 and the bubble temperature at pressure 13, so the check
		// follows TransportCalculations instead of fixed numbers.
		assertEquals(TransportCalculations.calcSuperheat(12.0, TransportCalculations.convertVapourDewPtoTVapourDewTempa(4.0)), day.superheat, 0.001);
		assertEquals(TransportCalculations.calcSubcool(25.0, TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(13.0)), day.subcool, 0.001);
		assertEquals("fw 3.1", data.sotwareversion);
		assertEquals(1.5, data.fanspeedlow, 0.001);
		assertEquals(17.5, data.fillinbyhand_T1, 0.001);
		assertEquals(1, new File(SystemPreferences.getInstance().prefs_get_pdfpath()).listFiles().length);
		assertTrue(new File(SystemPreferences.getInstance().prefs_get_logdatapath()).listFiles()[0].getName().startsWith("Pro3_AB12345_"));

		// Re test with the room at 40 degC: snapshot and checklist again, engineers and model kept
		devices.set("controller.ir.0", "160");
		Gui.click(test, "Re test");
		dayTest(40);
		checklistAndReport();
		assertTrue(Gui.answerMessage().contains("Unable to open PDF"));
		// The same steps as the first run end FAILED only because the room now reads 40.
		assertEquals("FAILED", result());
		assertEquals(40.0, Productiontest_TestDB.getInstance().getData().getLastSnapshotDay().t_ai01_, 0.001);
		assertEquals("Tess", Productiontest_TestDB.getInstance().GetTestEngineer());
		assertEquals("AB12345", Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemSerialFullNr());
	}

	/**
	 * Setting 124 puts the room back at 22. A Pro4 run asks for a night snapshot after the day
	 * one, and its room value is then checked through getLastSnapshotNight.
	 */
	@Test
	public void b_newPro4TestAlsoTakesTheNightSnapshot() throws Exception {
		devices.set("controller.ir.0", "124");
		Gui.click(test, "New test");
		engineersAndModel("Pro4");
		dayTest(22);
		snapshot("Night test", 22);
		checklistAndReport();
		// The by-hand window is closed with no value entered.
		Gui.click(Gui.window(Productiontest_TestWindowFillInByHand.class), "Close");
		assertTrue(Gui.answerMessage().contains("Unable to open PDF"));
		assertEquals("OK", result());
		assertEquals(22.0, Productiontest_TestDB.getInstance().getData().getLastSnapshotNight().t_ai01_, 0.001);

		// remarks open again after Done, with the test's text
		Gui.click(test, "Add remarks");
		CommonTest_RemarksWindow remarks = Gui.window(CommonTest_RemarksWindow.class);
		Gui.onEdt(() -> {
			Gui.findAll(remarks, JTextArea.class, t -> true).get(0).setText("slight rattle");
			return null;
		});
		Gui.click(remarks, "Done");
		Gui.click(test, "Add remarks");
		// The reopened window is looked up anew, so the text comes from the new window and not
		// from the closed one.
		CommonTest_RemarksWindow again = Gui.window(CommonTest_RemarksWindow.class);
		assertEquals("slight rattle", Gui.onEdt(() -> Gui.findAll(again, JTextArea.class, t -> true).get(0).getText()));
	}
}
