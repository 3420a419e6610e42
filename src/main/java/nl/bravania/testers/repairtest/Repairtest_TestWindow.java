/*
 * Runs a repair test as a chain of steps, each in its own window: ticket form, model picker,
 * modification, day and (for Pro4) night snapshot, checklist, repairs form, then saving the XML
 * report and showing the result. A set of done-flags records progress. donextstepintest opens the
 * first unfinished step, and each step window's close callback sets its flag and calls
 * donextstepintest again. Ticket, repairs, model, snapshots, remarks and measure points are kept
 * in the shared Repairtest_TestDB singleton, from which the report is built. The buttons restart
 * the chain fully or partly, or stop it.
 */
package nl.bravania.testers.repairtest;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.common.CommonTest_AdditionMeasurepointstWindow;
import nl.bravania.common.CommonTest_RemarksWindow;
import nl.bravania.common.Util;
import nl.bravania.drivers.io.PublishEngine;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.testers.testpack.AircoTest_TestData;
import nl.bravania.testers.testpack.SnapshotParentInterface;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.testers.testpack.TestSuite;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import nl.bravania.tmp.ItemDescriptionParrentInterface;
import nl.bravania.tmp.ItemDescriptionWindow;
import nl.bravania.tmp.TestParrentWindowInterface;

/**
 * The repair test, the counterpart of Productiontest_TestWindow: tester and ticket, model,
 * modification, day snapshot, night snapshot (Pro4 only), checklist, repairs, then the report
 * (saved under the log path and queued for publishing as a repair) and the result. Each step's
 * window calls back, and donextstepintest opens the next one.
 */
public class Repairtest_TestWindow extends JFrame
		implements TestParrentWindowInterface, ItemDescriptionParrentInterface, SnapshotParentInterface {

	private static final long serialVersionUID = 1L;
	private final StartWindowRepairOrTest parrentwindow;
	/**
	 * Set by setportmapAndStartThread and passed to status polling and to the snapshot window; it
	 * is null until then.
	 */
	private PortMap portmap;
	private final JLabel progresstext = new JLabel("-");
	private final JLabel currentStatusLabel = new JLabel("NOT TESTED");

	/**
	 * Progress flags in step order. donextstepintest opens the window of the first one still
	 * false, and the close callbacks set them.
	 */
	private boolean isticketfilledin;
	private boolean ismodelset;
	private boolean ismodificationdone;
	private boolean isdaytestdone;
	private boolean isnighttestdone;
	private boolean ischecklistdone;
	private boolean arerepairsfilledin;
	private boolean generatereport;

	/**
	 * The open step window, if any, kept so closeopenwindows can dispose it. The callbacks set a
	 * field back to null once its step is done.
	 */
	private FormWindow ticketWindow;
	private ItemDescriptionWindow modelWindow;
	private Repairtest_TestModificationWindow modificationWindow;
	private Repairtest_TestSnapshotWindow snapshotWindow;
	private Repairtest_TestChecklistWindow checklistWindow;
	private FormWindow repairsWindow;
	private CommonTest_RemarksWindow remarksWindow;
	private CommonTest_AdditionMeasurepointstWindow measurepointsWindow;

	public Repairtest_TestWindow(StartWindowRepairOrTest parent) {
		parrentwindow = parent;
		setTitle("Opticlimate monitor v0.12.2 Repair test");
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				// Closing the main window shuts the program down rather than just hiding this
				// window.
				parrentwindow.shutdownProgram(false);
			}
		});
		JPanel titlepanel = new JPanel(new BorderLayout());
		titlepanel.setBackground(Color.black);
		titlepanel.add(new JLabel(new ImageIcon(getClass().getResource("/resources/images/air.png"))), BorderLayout.WEST);
		JPanel statuspanel = new JPanel(new GridLayout(0, 2, 6, 4));
		statuspanel.setBorder(BorderFactory.createTitledBorder("Repair test"));
		statuspanel.add(new JLabel("Step"));
		statuspanel.add(progresstext);
		statuspanel.add(new JLabel("Result"));
		statuspanel.add(currentStatusLabel);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(button("Re test", this::retest));
		buttons.add(button("New test", this::init));
		buttons.add(button("Stop Test", this::stoptest));
		// Brings the existing measure points window to the front if it is still displayable, else
		// creates one. The result is kept for the next click.
		buttons.add(button("Add addition measure points", () -> measurepointsWindow = show(measurepointsWindow, () -> new CommonTest_AdditionMeasurepointstWindow(this))));
		buttons.add(button("Add remarks", () -> remarksWindow = show(remarksWindow, () -> new CommonTest_RemarksWindow(this))));
		buttons.add(button("Close", parrentwindow::closeAircoRepairTestWindow));
		buttons.add(button("Shutdown", () -> parrentwindow.shutdownProgram(false)));
		getContentPane().add(titlepanel, BorderLayout.NORTH);
		getContentPane().add(statuspanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private static JButton button(String text, Runnable action) {
		JButton button = new JButton(text);
		button.addActionListener(evt -> action.run());
		return button;
	}

	/** The window that is showing, or a new one when Done disposed the last. */
	private static <T extends JFrame> T show(T window, java.util.function.Supplier<T> create) {
		// A disposed window is no longer displayable, so after Done has closed it the next click
		// builds a fresh one instead of showing a dead frame.
		if (window == null || !window.isDisplayable()) {
			window = create.get();
			window.setVisible(true);
		}
		window.toFront();
		return window;
	}

	public void setportmapAndStartThread(PortMap portmap) {
		this.portmap = portmap;
		// Resets the test data and makes later publishes go out as repairs.
		Repairtest_TestDB.getInstance().init();
		PublishEngine.getInstance().setPublishType(PublishEngine.site_repair);
	}

	/** Starts a new test from its first step. */
	public void init() {
		// Step windows are disposed first, then the data and every flag are reset, and the chain
		// starts again at the ticket step.
		closeopenwindows();
		Repairtest_TestDB.getInstance().init();
		isticketfilledin = ismodelset = ismodificationdone = false;
		isdaytestdone = isnighttestdone = ischecklistdone = arerepairsfilledin = generatereport = false;
		currentStatusLabel.setText("NOT TESTED");
		donextstepintest();
	}

	/** Does the snapshots, checklist and report again, keeping the ticket, model and modification. */
	private void retest() {
		closeopenwindows();
		// The repairs flag is kept as well. After the new checklist the chain therefore goes
		// straight to saving the report, which is written again with a new test date.
		isdaytestdone = isnighttestdone = ischecklistdone = generatereport = false;
		donextstepintest();
	}

	/**
	 * Clears every flag and stops polling but opens nothing, so the chain rests until New test or
	 * Re test. The data in Repairtest_TestDB stays as it was. Re test after this starts at the
	 * ticket step, since all flags are false.
	 */
	private void stoptest() {
		closeopenwindows();
		isticketfilledin = ismodelset = ismodificationdone = false;
		isdaytestdone = isnighttestdone = ischecklistdone = arerepairsfilledin = generatereport = false;
		setPollingstatus(false);
		progresstext.setText("Test stopped");
		currentStatusLabel.setText("NOT TESTED");
	}

	private void closeopenwindows() {
		// dispose does not fire windowClosing, so the close handlers of these windows, and with
		// them the step callbacks, do not run.
		for (JFrame window : new JFrame[] { ticketWindow, modelWindow, modificationWindow, snapshotWindow, checklistWindow, repairsWindow }) {
			if (window != null) {
				window.dispose();
			}
		}
		ticketWindow = repairsWindow = null;
		modelWindow = null;
		modificationWindow = null;
		snapshotWindow = null;
		checklistWindow = null;
	}

	private void setPollingstatus(boolean polling) {
		MultiTransportEngine.getInstance().set_StatusPolling(polling, portmap);
	}

	/**
	 * Polling is switched on only for the snapshot steps; every other step turns it off.
	 */
	private void step(String text, boolean polling) {
		progresstext.setText(text);
		setPollingstatus(polling);
		currentStatusLabel.setText("Busy");
	}

	public void donextstepintest() {
		// Branches are tried in step order and the first unfinished step wins. Its window's close
		// callback brings control back here.
		Repairtest_TestDB db = Repairtest_TestDB.getInstance();
		if (!isticketfilledin) {
			step("Please enter the tester and the ticket", false);
			// FormWindow shows itself. Its callback runs on Close or the close box, after the form
			// is disposed, so the order date is the moment the form was closed.
			ticketWindow = new FormWindow("Ticket", new String[] { "Tester", "Ticket nr", "Customer", "Invoice" }, values -> {
				db.setTestEngineer(values[0]);
				db.setOrderTicketNr(values[1]);
				db.setOrderCustomer(values[2]);
				db.setOrderInvoice(values[3]);
				db.setOrderDate(System.currentTimeMillis());
				ticketWindow = null;
				isticketfilledin = true;
				donextstepintest();
			});
		} else if (!ismodelset) {
			step("Please enter model description", false);
			// Item index 0 and device type 0, which adds the "?" choices to capacity and addition;
			// true asks for batch and serial. The picker reports back through
			// closeModelDescriptionWindow.
			modelWindow = new ItemDescriptionWindow(this, 0, true, true, 0);
			modelWindow.setVisible(true);
		} else if (!ismodificationdone) {
			step("Please enter the modification", false);
			modificationWindow = new Repairtest_TestModificationWindow(this);
			modificationWindow.refreshdata(db.getData());
			modificationWindow.setVisible(true);
		} else if (!isdaytestdone || !isnighttestdone) {
			// ConfigDB has night limits for Pro4 only, so only a Pro4 takes the night snapshot.
			if (!"Pro4".equalsIgnoreCase(db.getItemDescriptionDataHolder().getItemModel())) {
				// Marking the night done up front means a non-Pro4 takes only the day snapshot.
				// Once it closes, both flags are true and the checklist follows.
				isnighttestdone = true;
			}
			// For a Pro4 the first pass takes the day snapshot. Once closeSnapshotWindow marks the
			// day done, the next pass takes the night one.
			int type = isdaytestdone ? Repairtest_TestDB.snapshot_night : Repairtest_TestDB.snapshot_day;
			step(type == Repairtest_TestDB.snapshot_day ? "Perform day test" : "Perform night test", true);
			snapshotWindow = new Repairtest_TestSnapshotWindow(this, type, db.getItemDescriptionDataHolder(), portmap);
			snapshotWindow.setVisible(true);
		} else if (!ischecklistdone) {
			step("Please fill in the checklist form", false);
			checklistWindow = new Repairtest_TestChecklistWindow(this);
			checklistWindow.refreshdata(db.getData());
			checklistWindow.setVisible(true);
		} else if (!arerepairsfilledin) {
			step("Please enter the repairs", false);
			repairsWindow = new FormWindow("Repairs", new String[] { "Repaired by", "Repairs done" }, values -> {
				// values[0] and values[1] follow the label order: repaired by, then repairs done.
				db.SetRepairs(values[0], values[1]);
				repairsWindow = null;
				arerepairsfilledin = true;
				donextstepintest();
			});
		} else if (!generatereport) {
			step("Saving the report", false);
			// The test date is set before saving. The recursive call after the save lands in the
			// final branch and shows the result.
			db.setTestDate(System.currentTimeMillis());
			saveRepairDataAsXML();
			generatereport = true;
			donextstepintest();
		} else {
			progresstext.setText("Test finished");
			setPollingstatus(false);
			// Only a status equal to status_failed shows FAILED; any other status computed from
			// the last day and night snapshots shows OK.
			int status = TestSuite.getStatusDependingSnapshots(db.getLastSnapshotDay(), db.getLastSnapshotNight());
			currentStatusLabel.setText(status == TestSuite.status_failed ? "FAILED" : "OK");
		}
	}

	/** Saves the report as <logdatapath>/<model>_<serial>_<date>.xml and queues it for publishing. */
	private void saveRepairDataAsXML() {
		// One name serves as file name and publish name. For example, model Pro4 with full serial
		// S1 gives "Pro4_S1_" plus testedDate, saved with ".xml" in the log data path.
		AircoTest_TestData data = Repairtest_TestDB.getInstance().getData();
		String xmldata = Repairtest_ReportXMLEngine.getInstance().createXMLData(data);
		String dataname = data.getItemDescriptionDataHolder().getItemModel() + "_"
				+ data.getItemDescriptionDataHolder().getItemSerialFullNr() + "_" + data.testedDate;
		Util.saveASCIIDataToDisk(xmldata, SystemPreferences.getInstance().prefs_get_logdatapath() + "/" + dataname + ".xml");
		PublishEngine.getInstance().addPublish(xmldata, dataname);
	}

	@Override
	public ItemDescriptionDataHolder get_itemDescriptionDataHolder(int index) {
		// The repair test has one item, so the index is ignored here and in the setter.
		return Repairtest_TestDB.getInstance().getItemDescriptionDataHolder();
	}

	@Override
	public void set_itemDescriptionDataHolder(ItemDescriptionDataHolder holder, int index) {
		Repairtest_TestDB.getInstance().setItemDescriptionDataHolder(holder);
	}

	@Override
	public void closeModelDescriptionWindow() {
		// The null check makes a repeated close call do nothing, so the step cannot advance twice.
		if (modelWindow != null) {
			modelWindow.dispose();
			modelWindow = null;
			ismodelset = true;
			donextstepintest();
		}
	}

	/** The modification window calls this twice as it closes; the second call finds it gone. */
	public void closeModificationWindow() {
		if (modificationWindow != null) {
			modificationWindow.dispose();
			modificationWindow = null;
			ismodificationdone = true;
			donextstepintest();
		}
	}

	@Override
	public void addSnapshotData(SnapshotTestData snapshot, int typeofsnapshot) {
		// Stored by type in the test data. The step flag is set only when the window closes.
		Repairtest_TestDB.getInstance().addSnapshotData(snapshot, typeofsnapshot);
	}

	@Override
	public void closeSnapshotWindow(int typeofsnapshot) {
		if (snapshotWindow != null) {
			snapshotWindow.dispose();
			snapshotWindow = null;
			// Any type other than snapshot_day counts as the night snapshot.
			if (typeofsnapshot == Repairtest_TestDB.snapshot_day) {
				isdaytestdone = true;
			} else {
				isnighttestdone = true;
			}
			donextstepintest();
		}
	}

	public void closeCheckListWindow() {
		// Guarded like the other close callbacks, so only the first call advances the chain.
		if (checklistWindow != null) {
			checklistWindow.dispose();
			checklistWindow = null;
			ischecklistdone = true;
			donextstepintest();
		}
	}

	@Override
	public String get_remarks() {
		// Remarks and measure points live in Repairtest_TestDB next to the rest of the test data.
		// The CommonTest windows read and write them through these four methods.
		return Repairtest_TestDB.getInstance().get_remarks();
	}

	@Override
	public void set_remarks(String remarks) {
		Repairtest_TestDB.getInstance().set_remarks(remarks);
	}

	@Override
	public String get_measurepoints() {
		return Repairtest_TestDB.getInstance().get_measurepoints();
	}

	@Override
	public void set_measurepoints(String measurepoints) {
		Repairtest_TestDB.getInstance().set_measurepoints(measurepoints);
	}

	/** A form of text fields; Close hands their values on. */
	private static class FormWindow extends JFrame {

		private static final long serialVersionUID = 1L;

		/**
		 * Fields are created in label order and handed back in the same order, one string per
		 * label, empty where nothing was typed. There is no cancel: both Close and the close box
		 * hand the values on.
		 */
		FormWindow(String title, String[] labels, java.util.function.Consumer<String[]> done) {
			setTitle(title);
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			JTextField[] fields = new JTextField[labels.length];
			JPanel form = new JPanel(new GridLayout(0, 2, 6, 4));
			form.setBorder(BorderFactory.createTitledBorder(title));
			for (int i = 0; i < labels.length; i++) {
				fields[i] = new JTextField(20);
				form.add(new JLabel(labels[i]));
				form.add(fields[i]);
			}
			Runnable close = () -> {
				String[] values = new String[fields.length];
				for (int i = 0; i < fields.length; i++) {
					values[i] = fields[i].getText();
				}
				// The form is disposed before the callback runs, so the next step's window opens
				// after this one is gone.
				dispose();
				done.accept(values);
			};
			addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent evt) {
					close.run();
				}
			});
			getContentPane().add(form, BorderLayout.CENTER);
			getContentPane().add(button("Close", close), BorderLayout.SOUTH);
			pack();
			setVisible(true);
		}
	}
}
