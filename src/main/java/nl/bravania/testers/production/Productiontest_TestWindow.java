/*
 * Runs a production test of one unit as a fixed sequence of steps: engineer names, model
 * description, a day snapshot, an optional night snapshot, a checklist, a hand-filled temperature
 * form, and then a PDF report plus an XML save. Progress is held in boolean flags.
 * donextstepintest checks them in a fixed order and opens the window for the first step not yet
 * done. Each child window later calls back a close method here; that method sets its flag and
 * calls donextstepintest again, so control passes back and forth between this frame and the child
 * windows. All test data is read from and written to the Productiontest_TestDB singleton. A
 * background thread, started by setportmapAndStartThread, refreshes the publish labels once a
 * second.
 */
package nl.bravania.testers.production;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import nl.bravania.common.CommonTest_AdditionMeasurepointstWindow;
import nl.bravania.common.CommonTest_RemarksWindow;
import nl.bravania.common.Util;
import nl.bravania.drivers.io.PublishEngine;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.testers.repairtest.Repairtest_TestSnapshotWindow;
import nl.bravania.testers.testpack.AircoTest_TestData;
import nl.bravania.testers.testpack.SnapshotParentInterface;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.testers.testpack.TestSuite;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import nl.bravania.tmp.ItemDescriptionParrentInterface;
import nl.bravania.tmp.ItemDescriptionWindow;
import nl.bravania.tmp.TestParrentWindowInterface;

import productiontestsuite.ProductionTestSuite_reportPdfCreator;

import start.Start;

import testsuitcommon.TestSuite_dataparser;

/**
 * Child windows get this frame as their parent and report back through three callback interfaces.
 * The Runnable part is the publish-status polling loop in run.
 */
public class Productiontest_TestWindow extends JFrame
		implements TestParrentWindowInterface, ItemDescriptionParrentInterface, SnapshotParentInterface, Runnable {
	/**
	 * Seven flags make up the step state. donextstepintest reads them in this order:
	 * areengineersfilledin, ismodelset, isdaytestdone, isnighttestdone, ischecklistdone,
	 * isfillinbyhanddone, generatereport. startnewtest and the Stop button clear all seven
	 * together.
	 */
	private boolean ismodelset = false;
	private boolean isdaytestdone = false;
	/**
	 * Also set to true at the day step for any model other than Pro4, which is how the night test
	 * gets skipped.
	 */
	private boolean isnighttestdone = false;
	private boolean ischecklistdone = false;
	private boolean isfillinbyhanddone = false;
	/**
	 * Becomes true once the PDF and the XML have been produced. From then on, set_remarks and
	 * set_measurepoints save the XML again.
	 */
	private boolean generatereport = false;
	private boolean areengineersfilledin = false;
	/**
	 * Shown and hidden together with this frame. It also receives the shutdown request.
	 */
	private StartWindowProductionTest parrentwindow = null;
	/**
	 * Stays null until setportmapAndStartThread runs. It is then passed to the status-polling
	 * switch and to both snapshot windows.
	 */
	private PortMap portmap;

	/**
	 * Only builds the components and sets the icon. Neither the step flow nor the polling thread
	 * starts here.
	 */
	public Productiontest_TestWindow(StartWindowProductionTest parent) {
		this.parrentwindow = parent;
		initComponents();

		// Set the icon for the program
		setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
	}

	/**
	 * Must be called before the flow reaches any polling or snapshot step, because those use
	 * portmap. It fills the labels from a freshly initialised DB and then starts the
	 * publish-status thread.
	 */
	public void setportmapAndStartThread(PortMap port) {
		this.portmap = port;
		// The progress values set in donextstepintest run from 1 to 8, so a maximum of 8 makes the
		// Finish step fill the bar.
		jProgressBar1.setMaximum(8);

		// The DB is initialised before updataAllData, so the labels show the reset values rather
		// than the ones from an earlier test.
		Productiontest_TestDB.getInstance().init();
		PublishEngine.getInstance().setPublishType(0);

		updataAllData();

		// The flag has to be true before start(); otherwise run would see false and leave its loop
		// at once.
		keeponrunning = true;
		Thread thread = new Thread(this);
		thread.setName("Production_test test window");
		thread.start();
	}

	/**
	 * Right after construction every flag is false, so this opens the engineer window.
	 */
	public void init() {
		donextstepintest();
	}

	/**
	 * Starts over from scratch: closes the child windows, clears every flag, resets the DB, shows
	 * NOT TESTED, and reopens the engineer step.
	 */
	public void startnewtest() {
		closeopenwindows();

		Start.logger.fatal("startnewtest");

		this.areengineersfilledin = false;
		this.ismodelset = false;
		this.isdaytestdone = false;
		this.isnighttestdone = false;
		this.ischecklistdone = false;
		this.isfillinbyhanddone = false;
		this.generatereport = false;

		// The labels keep their old text after this reset until the next child window closes and
		// updataAllData runs.
		Productiontest_TestDB.getInstance().init();

		setstatusStatusLabel(-1);
		donextstepintest();
	}

	/**
	 * Combines the last day and night snapshots into one code through TestSuite, then shows that
	 * code with the mapping in setstatusStatusLabel.
	 */
	private void updatestatuslabel() {
		int status = TestSuite.getStatusDependingSnapshots(Productiontest_TestDB.getInstance().getLastSnapshotDay(),
				Productiontest_TestDB.getInstance().getLastSnapshotNight());
		setstatusStatusLabel(status);
	}

	/**
	 * Maps a status code to label text and colour: -1 gives NOT TESTED in black, 98 gives Busy in
	 * grey, 0 gives OK in green, and 99 gives FAILED in red.
	 */
	private void setstatusStatusLabel(int status) {

		switch (status) {
		case -1:
			currentStatusLabel.setText("NOT TESTED");
			currentStatusLabel.setForeground(Color.BLACK);
			break;
		case 98:
			currentStatusLabel.setText("Busy");
			currentStatusLabel.setForeground(new Color(80, 80, 80));
			break;
		case 0:
			currentStatusLabel.setText("OK");
			currentStatusLabel.setForeground(new Color(0, 180, 0));
			break;
		case 99:
			currentStatusLabel.setText("FAILED");
			currentStatusLabel.setForeground(Color.RED);
			break;
		// Any other code, for example 1 or 5, shows a black "-".
		default:
			currentStatusLabel.setText("-");
			currentStatusLabel.setForeground(Color.BLACK);
			break;
		}

	}

	/**
	 * A step dispatcher. Each block handles the first step whose flag is false, sets the bar to
	 * that step's value and returns. The values are: engineers 1, model 2, day 3, night 4,
	 * checklist 5, fill-in 6, report 7, finish 8. The flow resumes when a child window's close
	 * callback sets its flag and calls back in. Only the empty-model guard and the report step
	 * call back in directly.
	 */
	public void donextstepintest() {
		// ########################### Bring this form on top
		// ###############################
		toFront();

		// ########################### get the engineers data
		// ###############################
		if (this.areengineersfilledin == false) {
			// Shows Busy while waiting for the engineer names to be entered.
			setstatusStatusLabel(98);

			// Show all windows
			showallwindows();
			// Polling is turned off during the form steps and turned on only for the two snapshot
			// steps.
			setPollingstatus(false);

			progresstext.setText("Please enter the name of the test engineer");
			Start.logger.fatal("open id winow");
			// The window is shown later through invokeLater, so this returns at once. The next
			// step starts from closeIDWindow.
			openengineersIDWindow();

			jProgressBar1.setValue(1);
			// New test stays disabled until the report step or until the Stop button is pressed.
			newTestButton.setEnabled(false);

			return;
		}

		// ########################### get the item description data
		// ###############################
		if (this.ismodelset == false) {
			// Show all windows
			showallwindows();
			setPollingstatus(false);

			progresstext.setText("Please enter model description");
			Start.logger.fatal("open model window");
			// ismodelset is set to true in closeModelDescriptionWindow, which then calls back in.
			openModelDescriptionWindow();

			jProgressBar1.setValue(2);
			newTestButton.setEnabled(false);
			// Report stays disabled through every step until the report has been generated.
			reportButton.setEnabled(false);

			setstatusStatusLabel(98);

			return;
		}

		// ########################### Do a day test
		// ###############################
		if (this.isdaytestdone == false) {
			// A chosen model with an empty name is not accepted. Clearing ismodelset and calling
			// back in sends the flow to the model step again, which reopens the model window.
			if (Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemModel().equals("")) {
				Util.errorHandler("Please select an Airco model first");
				this.ismodelset = false;
				donextstepintest();
				return;
			}
			// The comparison ignores case, so "pro4" and "PRO4" keep the night test. Any other
			// model, for example "Pro3", has isnighttestdone preset to true, so once the day
			// snapshot closes the flow goes straight to the checklist.
			if (Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemModel()
					.equalsIgnoreCase("Pro4") == false) {
				this.isnighttestdone = true;
			}

			// Hide all windows, and start the test
			hideallwindows();
			// Both frames are hidden and polling is switched on, so only the snapshot window stays
			// on screen.
			setPollingstatus(true);

			progresstext.setText("Perform day test");
			Start.logger.fatal("do day test");

			// Shows the day instructions and then the type-0 snapshot window. The flow resumes in
			// closeSnapshotWindow(0).
			dodaytest();

			jProgressBar1.setValue(3);
			newTestButton.setEnabled(false);
			reportButton.setEnabled(false);

			setstatusStatusLabel(98);

			return;
		}

		// ########################### Do a night test
		// ###############################
		if (this.isnighttestdone == false) {
			// Hide all windows, and start the test
			hideallwindows();
			setPollingstatus(true);

			progresstext.setText("Perform night test");
			// This step is reached only for Pro4 models. It resumes in closeSnapshotWindow(1).
			donighttest();

			jProgressBar1.setValue(4);
			newTestButton.setEnabled(false);
			reportButton.setEnabled(false);

			setstatusStatusLabel(98);

			return;
		}

		// ########################### Do a checklist day
		// ###############################
		if (this.ischecklistdone == false) {
			// Show all windows
			showallwindows();
			setPollingstatus(false);

			progresstext.setText("Please fill in the checklist form");
			// Resumes in closeCheckListWindow.
			openCheckListWindow();

			jProgressBar1.setValue(5);
			newTestButton.setEnabled(false);
			reportButton.setEnabled(false);

			setstatusStatusLabel(98);

			return;
		}

		// ########################### Do a fillin form
		// ###############################
		if (this.isfillinbyhanddone == false) {
			// Show all windows
			showallwindows();
			setPollingstatus(false);

			progresstext.setText("Please fill extra temperature form");
			// Resumes in closeProductiontest_FillInByHand.
			openFillinByHandWindow();

			jProgressBar1.setValue(6);
			newTestButton.setEnabled(false);
			reportButton.setEnabled(false);

			setstatusStatusLabel(98);

			return;
		}

		// ########################### Generate the report
		// ###############################
		if (this.generatereport == false) {
			// Show all windows
			showallwindows();
			setPollingstatus(false);

			progresstext.setText("Please save the report form");
			// The test date is stored in the DB before both the PDF and the XML are built from the
			// DB data, so both use the same moment.
			Productiontest_TestDB.getInstance().setTestDate(System.currentTimeMillis());
			createReportPDF();
			// Writes the XML file and also queues the same XML for publishing.
			saveProductionDataAsXML();

			jProgressBar1.setValue(7);
			// Set before calling back in, so the next call skips this block and ends in the Finish
			// block instead of generating the report a second time.
			generatereport = true;

			showallwindows();
			newTestButton.setEnabled(true);
			reportButton.setEnabled(true);

			// The recursive call that follows updates this label again in the Finish block.
			updatestatuslabel();

			// When everything is done, redo this function to parse the results
			donextstepintest();

			return;
		}

		// ########################### Finish
		// ###############################
		// Show all windows
		showallwindows();
		// Reached whenever every flag is true, including right after the report block calls back
		// in.
		setPollingstatus(false);

		progresstext.setText("Test finished");
		newTestButton.setEnabled(true);
		reportButton.setEnabled(true);

		// Equal to the progress bar's maximum, so the bar shows full.
		jProgressBar1.setValue(8);

		updatestatuslabel();
	}

	/**
	 * Passes portmap along with the switch; portmap is null until setportmapAndStartThread has
	 * run.
	 */
	private void setPollingstatus(boolean stat) {
		MultiTransportEngine.getInstance().set_StatusPolling(stat, portmap);
	}

	/**
	 * Disposes whichever of the six step windows (engineer, checklist, model, day, night, fill-in)
	 * are non-null. The remarks and measure-point windows are not touched.
	 */
	private void closeopenwindows() {
		// Close all open windows
		if (testidwindow != null) {
			testidwindow.dispose();
		}
		if (testchecklistwindow != null) {
			testchecklistwindow.dispose();
		}
		if (testModelDescriptionWindow != null) {
			testModelDescriptionWindow.dispose();
		}
		if (snapshotwindowday != null) {
			snapshotwindowday.dispose();
		}
		if (snapshotwindownight != null) {
			snapshotwindownight.dispose();
		}
		if (tempbyhandwndow != null) {
			tempbyhandwndow.dispose();
		}
	}

	/**
	 * The parent handles the shutdown and is given false as its argument.
	 */
	private void shutdownProgram() {
		// Close all applications and exit
		parrentwindow.shutdownProgram(false);
	}

	/**
	 * Shows the run-in instructions through Util.infoHandler before dodaytest opens the day
	 * snapshot window.
	 */
	private void displayHeatupTextDay() {
		String text = "Day test\n\n\n"
				+ "The unit must run at least with a running compressor for 2 minutes so all sensor values are stable. FAN ON HIGH.\n"
				+ "Blow the warm air from the outdoor unit towards the indoor unit and \n"
				+ "make sure the outdoor fan does not switch on/off (cover the condensor with low air temperatures)! \n"
				+ "(only for the split unit)";
		Util.infoHandler(text);
	}

	/**
	 * Shows the night-test instructions through Util.infoHandler before the night snapshot window
	 * opens.
	 */
	private void displayHeatupTextNight() {
		String text = "Night test\n\n\n" + "Tset to 32 ℃, humidistat on (droplets must flash!\n\n"
				+ "The unit must switch a couple of times between Tset = 16 ℃ end then Tset = 32 ℃ with interfals from 1 minute\n"
				+ "The interval magnetvalves will switch fromt the super demumidify cooling to the super dehumidify heating position. Are there no hearable sizzling sounds?";
		Util.infoHandler(text);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// Builds a title strip, then a centre column with these panels from top to bottom:
		// engineers, model description, current test, progress, control, and a grey bottom panel
		// with Shutdown. Text such as "jLabel3" is placeholder text that updataAllData overwrites.
		mainPanel = new JPanel();
		titlepanel = new JPanel();
		jLabel3 = new JLabel();
		jLabel1 = new JLabel();
		centrepanel = new JPanel();
		jPanel1 = new JPanel();
		this.openModelDescriptionButton = new JButton();
		jLabel6 = new JLabel();
		this.modelItem_label = new JLabel();
		jLabel7 = new JLabel();
		this.serialtem_Label = new JLabel();
		jLabel14 = new JLabel();
		jLabel15 = new JLabel();
		jLabel16 = new JLabel();
		jLabel17 = new JLabel();
		capacityItem_label = new JLabel();
		typeItem_label = new JLabel();
		additionItem_label = new JLabel();
		batchItem_label = new JLabel();
		statusPanel = new JPanel();
		jProgressBar1 = new JProgressBar();
		progresstext = new JLabel();
		jLabel13 = new JLabel();
		currentStatusLabel = new JLabel();
		jLabel18 = new JLabel();
		nrToSynchronize_Label = new JLabel();
		publishstatus_Label = new JLabel();
		jPanel5 = new JPanel();
		this.reportButton = new JButton();
		this.newTestButton = new JButton();
		engineersIDPanel = new JPanel();
		openModelDescriptionButton1 = new JButton();
		jLabel8 = new JLabel();
		this.tester_label = new JLabel();
		jLabel9 = new JLabel();
		brazerA_label = new JLabel();
		jLabel10 = new JLabel();
		jLabel11 = new JLabel();
		jLabel12 = new JLabel();
		brazerB_label = new JLabel();
		brazerC_label = new JLabel();
		brazerD_label = new JLabel();
		jPanel2 = new JPanel();
		this.retestButton = new JButton();
		addmeasurepointsButton = new JButton();
		addremarksButton = new JButton();
		stoptestButton = new JButton();
		bottompanel = new JPanel();
		this.exitButton = new JButton();

		// The frame disposes itself on close, and the listener added below also asks the parent to
		// shut the program down.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("OpticlimateMonitor, Testwindow");
		setLocation(new java.awt.Point(100, 100));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		mainPanel.setBackground(new java.awt.Color(255, 255, 255));
		mainPanel.setLayout(new BorderLayout());

		// Setting the same height of 58 as minimum, maximum and preferred keeps the title strip
		// fixed in height while its width can stretch.
		titlepanel.setBackground(new java.awt.Color(0, 0, 0));
		titlepanel.setMaximumSize(new java.awt.Dimension(32767, 58));
		titlepanel.setMinimumSize(new java.awt.Dimension(0, 58));
		titlepanel.setPreferredSize(new java.awt.Dimension(607, 58));

		// With a leading slash, Class.getResource resolves from the classpath root. That is the
		// same root the constructor reaches through the class loader without a slash.
		jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

		jLabel1.setForeground(new java.awt.Color(255, 255, 255));
		jLabel1.setText("Production");

		GroupLayout titlepanelLayout = new GroupLayout(titlepanel);
		titlepanel.setLayout(titlepanelLayout);
		titlepanelLayout.setHorizontalGroup(titlepanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(titlepanelLayout.createSequentialGroup().addComponent(
						jLabel3).addGap(18, 18, 18).addComponent(jLabel1).addGap(0, 0, Short.MAX_VALUE)));
		titlepanelLayout.setVerticalGroup(titlepanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel3).addGroup(
						titlepanelLayout.createSequentialGroup()
								.addContainerGap().addComponent(jLabel1).addContainerGap()));

		mainPanel.add(titlepanel, java.awt.BorderLayout.PAGE_START);

		centrepanel.setBackground(new java.awt.Color(255, 255, 255));

		jPanel1.setBackground(new java.awt.Color(255, 255, 255));
		jPanel1.setBorder(BorderFactory.createTitledBorder("Model description"));

		this.openModelDescriptionButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.openModelDescriptionButton.setText("Change");
		// Stays disabled until the model window first closes; closeModelDescriptionWindow enables
		// it.
		this.openModelDescriptionButton.setEnabled(false);
		this.openModelDescriptionButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openModelDescriptionButtonActionPerformed(evt);
			}
		});

		jLabel6.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel6.setText("Model:");

		this.modelItem_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.modelItem_label.setText("jLabel3");

		jLabel7.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel7.setText("Serial nr:");

		this.serialtem_Label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.serialtem_Label.setText("jLabel3");

		jLabel14.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel14.setText("Type:");

		jLabel15.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel15.setText("Capacity:");

		jLabel16.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel16.setText("Addition:");

		jLabel17.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel17.setText("Batch:");

		capacityItem_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		capacityItem_label.setText("jLabel3");

		typeItem_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		typeItem_label.setText("jLabel3");

		additionItem_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		additionItem_label.setText("jLabel3");

		batchItem_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		batchItem_label.setText("jLabel3");

		// Lays out a column of bold captions, a 45-pixel gap, and a stretching column of values.
		// The model row also holds the Change button.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
								jLabel6).addComponent(jLabel7).addComponent(jLabel14).addComponent(jLabel15).addComponent(
										jLabel16).addComponent(jLabel17))
						.addGap(45, 45, 45)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(typeItem_label, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(jPanel1Layout.createSequentialGroup().addComponent(modelItem_label,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addGap(18, 18, 18)
										.addComponent(openModelDescriptionButton))
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(serialtem_Label, javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(additionItem_label, javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(capacityItem_label, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(batchItem_label, javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addGap(99, 99, 99)))
						.addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(
								jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												jPanel1Layout.createSequentialGroup().addContainerGap()
														.addGroup(jPanel1Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.BASELINE)
																.addComponent(jLabel6).addComponent(modelItem_label)))
										.addComponent(openModelDescriptionButton))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addComponent(jLabel14, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(typeItem_label, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel15).addComponent(capacityItem_label))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel16).addComponent(additionItem_label))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel17).addComponent(batchItem_label, javax.swing.GroupLayout.PREFERRED_SIZE, 15,
										javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel7).addComponent(serialtem_Label)).addContainerGap()));

		statusPanel.setBackground(new java.awt.Color(255, 255, 255));
		statusPanel.setBorder(BorderFactory.createTitledBorder("Progress"));

		// Shows the instruction for the current step, set by donextstepintest.
		progresstext.setFont(new java.awt.Font("DejaVu Serif", 1, 14)); // NOI18N
		progresstext.setText("jLabel14");

		jLabel13.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel13.setText("Status test:");

		currentStatusLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 14)); // NOI18N
		currentStatusLabel.setText("NOT TESTED");

		jLabel18.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel18.setText("Files to syncronize via internet");

		// This label and publishstatus_Label are refreshed about once a second by run.
		nrToSynchronize_Label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		nrToSynchronize_Label.setText("0");

		publishstatus_Label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		publishstatus_Label.setText("-");

		GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
		statusPanel.setLayout(statusPanelLayout);
		statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(statusPanelLayout.createSequentialGroup()
						.addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(statusPanelLayout.createSequentialGroup().addContainerGap()
										.addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jLabel13).addComponent(jLabel18))
										.addGap(37, 37, 37)
										.addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(currentStatusLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 222,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(statusPanelLayout.createSequentialGroup().addComponent(
														nrToSynchronize_Label, javax.swing.GroupLayout.PREFERRED_SIZE, 40,
														javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(
																publishstatus_Label, javax.swing.GroupLayout.PREFERRED_SIZE, 422,
																javax.swing.GroupLayout.PREFERRED_SIZE))))
								.addGroup(statusPanelLayout.createSequentialGroup().addGap(12, 12, 12).addComponent(
										progresstext))
								.addGroup(statusPanelLayout.createSequentialGroup().addContainerGap().addComponent(jProgressBar1,
										javax.swing.GroupLayout.PREFERRED_SIZE, 696, javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(44, Short.MAX_VALUE)));
		statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(statusPanelLayout.createSequentialGroup()
						.addContainerGap().addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 22,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(progresstext)
						.addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(statusPanelLayout.createSequentialGroup()
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(currentStatusLabel).addComponent(jLabel13))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel18)
										.addContainerGap(24, Short.MAX_VALUE))
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(publishstatus_Label, javax.swing.GroupLayout.PREFERRED_SIZE, 23,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(nrToSynchronize_Label, javax.swing.GroupLayout.PREFERRED_SIZE, 23,
														javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(21, 21, 21)))));

		jPanel5.setBackground(new java.awt.Color(255, 255, 255));
		jPanel5.setBorder(BorderFactory.createTitledBorder("Control"));

		this.reportButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		// Enabled only after the report step or on Finish. A click builds another PDF from the
		// current DB data.
		this.reportButton.setText("Generate Raport");
		this.reportButton.setEnabled(false);
		this.reportButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				reportButtonActionPerformed(evt);
			}
		});

		this.newTestButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.newTestButton.setText("New test");
		// Stays disabled until the report step or the Stop button enables it.
		this.newTestButton.setEnabled(false);
		this.newTestButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newTestButtonActionPerformed(evt);
			}
		});

		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap()
						.addComponent(this.newTestButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(this.reportButton).addGap(24, 24, 24)));
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(this.newTestButton).addComponent(this.reportButton))
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		engineersIDPanel.setBackground(new java.awt.Color(255, 255, 255));
		engineersIDPanel.setBorder(BorderFactory.createTitledBorder("Engineers"));

		this.openModelDescriptionButton1.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.openModelDescriptionButton1.setText("Change");
		this.openModelDescriptionButton1.setEnabled(false);
		// Despite its name, this button's handler opens the engineer window.
		this.openModelDescriptionButton1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openModelDescriptionButton1ActionPerformed(evt);
			}
		});

		jLabel8.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel8.setText("Tester:");

		this.tester_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.tester_label.setText("jLabel3");

		jLabel9.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel9.setText("Brazer A:");

		brazerA_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		brazerA_label.setText("jLabel3");

		jLabel10.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel10.setText("Brazer B:");

		jLabel11.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel11.setText("Brazer C:");

		jLabel12.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
		jLabel12.setText("Brazer D:");

		brazerB_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		brazerB_label.setText("jLabel3");

		brazerC_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		brazerC_label.setText("jLabel3");

		brazerD_label.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		brazerD_label.setText("jLabel3");

		GroupLayout engineersIDPanelLayout = new GroupLayout(engineersIDPanel);
		engineersIDPanel.setLayout(engineersIDPanelLayout);
		engineersIDPanelLayout.setHorizontalGroup(engineersIDPanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(engineersIDPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(engineersIDPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
								jLabel9).addComponent(jLabel10).addComponent(jLabel11).addComponent(jLabel12).addComponent(jLabel8))
						.addGap(44, 44, 44)
						.addGroup(engineersIDPanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addComponent(brazerB_label, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(brazerA_label, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(brazerC_label, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(brazerD_label, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(this.tester_label, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(openModelDescriptionButton1).addContainerGap()));
		engineersIDPanelLayout.setVerticalGroup(engineersIDPanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(engineersIDPanelLayout.createSequentialGroup()
						.addGroup(engineersIDPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(engineersIDPanelLayout.createSequentialGroup().addContainerGap().addGroup(
										engineersIDPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(jLabel8).addComponent(this.tester_label)))
								.addComponent(openModelDescriptionButton1))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
								engineersIDPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel9).addComponent(brazerA_label))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
								engineersIDPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel10).addComponent(brazerB_label))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
								engineersIDPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel11).addComponent(brazerC_label))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(
								engineersIDPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel12).addComponent(brazerD_label))
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel2.setBackground(new java.awt.Color(255, 255, 255));
		jPanel2.setBorder(BorderFactory.createTitledBorder("Current test"));

		this.retestButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.retestButton.setText("Re test");
		// Unlike most step controls, Re test is enabled from the start.
		this.retestButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				retestButtonActionPerformed(evt);
			}
		});

		addmeasurepointsButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		addmeasurepointsButton.setText("Add addition measure points");
		addmeasurepointsButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addmeasurepointsButtonActionPerformed(evt);
			}
		});

		addremarksButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		addremarksButton.setText("Add remarks");
		addremarksButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addremarksButtonActionPerformed(evt);
			}
		});

		stoptestButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		stoptestButton.setText("Stop Test");
		// Stop Test disables itself when pressed; Re test enables it again.
		stoptestButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				stoptestButtonActionPerformed(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
						.addComponent(this.retestButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(stoptestButton).addGap(42, 42, 42).addComponent(addmeasurepointsButton).addGap(18, 18, 18)
						.addComponent(addremarksButton).addContainerGap()));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(this.retestButton).addComponent(addmeasurepointsButton).addComponent(addremarksButton)
								.addComponent(stoptestButton))
						.addContainerGap()));

		bottompanel.setBackground(new java.awt.Color(230, 230, 230));

		this.exitButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		this.exitButton.setText("Shutdown");
		this.exitButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitButtonActionPerformed(evt);
			}
		});

		GroupLayout bottompanelLayout = new GroupLayout(bottompanel);
		bottompanel.setLayout(bottompanelLayout);
		bottompanelLayout.setHorizontalGroup(bottompanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(bottompanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(this.exitButton).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		bottompanelLayout.setVerticalGroup(bottompanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(bottompanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(this.exitButton).addContainerGap()));

		GroupLayout centrepanelLayout = new GroupLayout(centrepanel);
		centrepanel.setLayout(centrepanelLayout);
		// All five titled panels share one stretching column with container gaps. The bottom panel
		// spans the full width with no gaps.
		centrepanelLayout.setHorizontalGroup(centrepanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(centrepanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(jPanel2, javax.swing.GroupLayout.Alignment.LEADING,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(statusPanel, javax.swing.GroupLayout.Alignment.LEADING,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(engineersIDPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap())
				.addComponent(bottompanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		// In the vertical layout, the only stretching gap is the one between the model panel and
		// the current-test panel, so any extra height goes there.
		centrepanelLayout
				.setVerticalGroup(
						centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(centrepanelLayout.createSequentialGroup().addContainerGap().addComponent(engineersIDPanel,
										javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(bottompanel, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		mainPanel.add(centrepanel, java.awt.BorderLayout.CENTER);

		// mainPanel fills the whole content pane in both directions.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, 0)
						.addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addGap(0, 0, 0)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// Sizes the frame to the preferred sizes set above.
		pack();
	}

	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		shutdownProgram();
	}

	private void openModelDescriptionButtonActionPerformed(java.awt.event.ActionEvent evt) {
		openModelDescriptionWindow();
	}

	/**
	 * Also callable directly. With an empty model name it shows an error and returns without
	 * opening a window and without changing any flag. Called from donextstepintest, the same check
	 * has already run earlier.
	 */
	public void dodaytest() {
		if (Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemModel().equals("")) {
			Util.errorHandler("Please select an Airco model first");
			return;
		}
		displayHeatupTextDay();

		this.dosnapshotday();

	}

	/**
	 * Same empty-model guard as dodaytest, followed by the night instructions and the type-1
	 * snapshot window.
	 */
	public void donighttest() {
		if (Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemModel().equals("")) {
			Util.errorHandler("Please select an Airco model first");
			return;
		}
		displayHeatupTextNight();

		this.dosnapshotnight();
	}

	private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {
		shutdownProgram();
	}

	/**
	 * Builds a new PDF only; the XML file is not saved again here.
	 */
	private void reportButtonActionPerformed(java.awt.event.ActionEvent evt) {
		createReportPDF();
	}

	/**
	 * Names the file model_serial_testedDate.xml in the log-data path. For example, model "Pro4",
	 * serial "123" and testedDate 42 give "Pro4_123_42.xml". The same XML string is also queued
	 * for publishing under that name without ".xml".
	 */
	private void saveProductionDataAsXML() {
		AircoTest_TestData data = Productiontest_TestDB.getInstance().getData();
		String xmldata = Productiontest_ReportXMLEngine.getInstance().createXMLData(data);
		String dataname = data.getItemDescriptionDataHolder().getItemModel() + "_"
				+ data.getItemDescriptionDataHolder().getItemSerialFullNr() + "_" + data.testedDate;
		String filename = SystemPreferences.getInstance().prefs_get_logdatapath() + "/" + dataname + ".xml";

		Util.saveASCIIDataToDisk(xmldata, filename);

		PublishEngine.getInstance().addPublish(xmldata, dataname);
	}

	private void newTestButtonActionPerformed(java.awt.event.ActionEvent evt) {
		startnewtest();
	}

	private void openModelDescriptionButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		openengineersIDWindow();
	}

	/**
	 * Kept so a second click brings the open window to the front instead of opening another one.
	 */
	private CommonTest_AdditionMeasurepointstWindow additionalWindow = null;

	/**
	 * The window is created on a click when there is none showing, Done having disposed the last
	 * one, so it starts from the test's current text. Otherwise the open one comes to the front.
	 */
	private void addmeasurepointsButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (additionalWindow == null || !additionalWindow.isDisplayable()) {
			additionalWindow = new CommonTest_AdditionMeasurepointstWindow(this);
			additionalWindow.setVisible(true);
		}

		additionalWindow.toFront();
	}

	private CommonTest_RemarksWindow remarksWindow = null;

	/**
	 * Created when none is showing, like the measure-point window.
	 */
	private void addremarksButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (remarksWindow == null || !remarksWindow.isDisplayable()) {
			remarksWindow = new CommonTest_RemarksWindow(this);
			remarksWindow.setVisible(true);
		}

		remarksWindow.toFront();
	}

	/**
	 * Keeps the engineer and model data and clears only the test and report flags.
	 * isfillinbyhanddone is left as it is, so if it is already true the hand-filled form is
	 * skipped on the retest.
	 */
	private void retestButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// The repeat test button resets the test steps and then redoes
		// the test.

		// Close all open windows
		closeopenwindows();

		// Polling is turned on before the one-second pause. donextstepintest then sets polling
		// again as each step requires.
		setPollingstatus(true);

		// Sleep a bit
		Util.sleep(1000);

		this.isdaytestdone = false;
		// For a model other than Pro4, the day step sets this flag back to true, so the night test
		// is still skipped.
		this.isnighttestdone = false;
		this.ischecklistdone = false;
		this.generatereport = false;
		// Re-enables Stop, which the Stop button disables.
		stoptestButton.setEnabled(true);

		donextstepintest();
	}

	/**
	 * Clears every flag as startnewtest does, but does not reset the DB or reopen any window. The
	 * user continues with New test, which is enabled here.
	 */
	private void stoptestButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// Stop the test

		// Close all open windows
		closeopenwindows();

		this.areengineersfilledin = false;
		this.ismodelset = false;
		this.isdaytestdone = false;
		this.isnighttestdone = false;
		this.ischecklistdone = false;
		this.isfillinbyhanddone = false;
		this.generatereport = false;

		this.stoptestButton.setEnabled(false);
		this.newTestButton.setEnabled(true);
		this.reportButton.setEnabled(false);

		// Polling is switched off because no snapshot step is active after a stop.
		setPollingstatus(false);
	}

	/**
	 * Turns the DB data into XML, parses that with TestSuite_dataparser, and renders a PDF named
	 * "test" followed by the current milliseconds in the PDF path. The PDF then opens in the
	 * desktop's default viewer. Every call writes a new file.
	 */
	public void createReportPDF() {
		AircoTest_TestData data = Productiontest_TestDB.getInstance().getData();

		String generatedxmldata = Productiontest_ReportXMLEngine.getInstance().createXMLData(data);

		TestSuite_dataparser testSuite_genric = new TestSuite_dataparser(generatedxmldata);

		ProductionTestSuite_reportPdfCreator reprtcreator = new ProductionTestSuite_reportPdfCreator(testSuite_genric);

		String filenameofpdf = reprtcreator.createPDF("test" + System.currentTimeMillis(),
				SystemPreferences.getInstance().prefs_get_pdfpath());

		File file = new File(filenameofpdf);

		try {
			// isDesktopSupported returns false on systems without desktop support, such as
			// headless ones. The FATAL message is shown then.
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				desktop.open(file);
			} else {
				Util.errorHandler("FATAL: Unable to open PDF");
			}
		} catch (Exception re) {
			Util.errorHandler("Unable to open PDF");
		}
	}

	// Checklist window code
	// ####################################################################################################################	
	private Productiontest_TestChecklistWindow testchecklistwindow;

	/**
	 * Reuses an existing checklist window if there is one. The data refresh and the showing are
	 * both deferred to the event thread.
	 */
	public void openCheckListWindow() {
		if (testchecklistwindow == null) {
			testchecklistwindow = new Productiontest_TestChecklistWindow(this);
		}

		EventQueue.invokeLater(() -> {
			testchecklistwindow.refreshdata(Productiontest_TestDB.getInstance().getData());

			testchecklistwindow.setVisible(true);
			testchecklistwindow.toFront();
		});
	}

	/**
	 * The null check makes a repeated call do nothing, so one checklist cannot advance the flow
	 * twice. The labels are refreshed first, the field is nulled so the next open builds a new
	 * window, and the flag is set before the flow advances.
	 */
	public void closeCheckListWindow() {
		if (testchecklistwindow != null) {
			updataAllData();

			testchecklistwindow.dispose();

			testchecklistwindow = null;

			ischecklistdone = true;

			donextstepintest();
		}
	}

	// Fill in by hand Window Code
	// ##################################################################################################################
	private Productiontest_TestWindowFillInByHand tempbyhandwndow;

	/**
	 * The DB data is passed in only when the window is created. A reused window is simply shown
	 * again.
	 */
	public void openFillinByHandWindow() {
		if (tempbyhandwndow == null) {
			tempbyhandwndow = new Productiontest_TestWindowFillInByHand(this, Productiontest_TestDB.getInstance().getData());
		}

		EventQueue.invokeLater(() -> {
			tempbyhandwndow.setVisible(true);
			tempbyhandwndow.toFront();
		});
	}

	/**
	 * Follows the same close pattern as closeCheckListWindow: refresh the labels, dispose, null
	 * the field, set the flag, advance.
	 */
	public void closeProductiontest_FillInByHand() {
		if (tempbyhandwndow != null) {
			updataAllData();

			tempbyhandwndow.dispose();

			tempbyhandwndow = null;

			isfillinbyhanddone = true;

			donextstepintest();
		}
	}

	// Engineers ID window code
	// ####################################################################################################################
	private Productiontest_TestEngineerAndBrazersIDWindow testidwindow;

	/**
	 * Creates the engineer window once and shows it on the event thread.
	 */
	public void openengineersIDWindow() {
		if (testidwindow == null) {
			testidwindow = new Productiontest_TestEngineerAndBrazersIDWindow(this);
		}

		EventQueue.invokeLater(() -> {
			testidwindow.setVisible(true);
			testidwindow.toFront();
		});
	}

	/**
	 * The null check keeps a second call from advancing the flow again. Labels refresh before the
	 * flag is set and the next step runs.
	 */
	public void closeIDWindow() {
		if (testidwindow != null) {

			updataAllData();

			testidwindow.dispose();
			testidwindow = null;

			areengineersfilledin = true;

			donextstepintest();
		}
	}

	// Model discription window
	// ####################################################################################################################
	private ItemDescriptionWindow testModelDescriptionWindow = null;

	/**
	 * Created once and reused until closeModelDescriptionWindow nulls the field.
	 */
	public void openModelDescriptionWindow() {
		if (testModelDescriptionWindow == null) {
			testModelDescriptionWindow = new ItemDescriptionWindow(this, 0, true, true, 0);
		}

		EventQueue.invokeLater(() -> {
			testModelDescriptionWindow.setVisible(true);
			testModelDescriptionWindow.toFront();
		});
	}

	@Override
	public void closeModelDescriptionWindow() {
		// ismodelset is set whatever model was chosen. An empty model name is caught later by the
		// check at the start of the day step.
		if (testModelDescriptionWindow != null) {

			updataAllData();

			testModelDescriptionWindow.dispose();
			testModelDescriptionWindow = null;

			// Lets the user reopen the model window later with the Change button.
			openModelDescriptionButton.setEnabled(true);

			// If we get to this point a model is selected
			ismodelset = true;

			donextstepintest();
		}
	}

	/**
	 * Copies the engineer names and the item description from the DB into the labels. The status
	 * text is taken from the DB without changing the label's colour.
	 */
	private void updataAllData() {
		// Update all Infor to the screen
		tester_label.setText(Productiontest_TestDB.getInstance().GetTestEngineer());
		brazerA_label.setText(Productiontest_TestDB.getInstance().GetBrazerA());
		brazerB_label.setText(Productiontest_TestDB.getInstance().GetBrazerB());
		brazerC_label.setText(Productiontest_TestDB.getInstance().GetBrazerC());
		brazerD_label.setText(Productiontest_TestDB.getInstance().GetBrazerD());

		get_itemDescriptionDataHolder(0);
		modelItem_label.setText(Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemName());
		typeItem_label.setText(Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemType());
		capacityItem_label.setText(Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemCapacity());
		additionItem_label.setText(Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemAddition());
		batchItem_label.setText(Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemBatch());
		serialtem_Label.setText(Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemSerialFullNr());

		// This overwrites whatever text setstatusStatusLabel last set; the colour it set stays.
		currentStatusLabel.setText(Productiontest_TestDB.getInstance().getStatusCurrent());
	}

	// Snapshot window
	// ####################################################################################################################
	private Repairtest_TestSnapshotWindow snapshotwindowday;
	private Repairtest_TestSnapshotWindow snapshotwindownight;

	@Override
	public void addSnapshotData(SnapshotTestData snapshot, int typeofsnapshot) {
		// The type is passed through unchanged: 0 for the day snapshot, 1 for the night snapshot.
		Productiontest_TestDB.getInstance().addSnapshotData(snapshot, typeofsnapshot);
	}

	@Override
	public void closeSnapshotWindow(int typeofsnapshot) {
		// Type 0 is the day snapshot, anything else the night snapshot
		if (typeofsnapshot == 0) {
			// The null check keeps a repeated close from advancing the flow twice.
			if (snapshotwindowday != null) {
				// Kill the snapshot window
				snapshotwindowday.dispose();

				snapshotwindowday = null;

				// Set before donextstepintest, so the flow moves on to the night step or, for
				// models other than Pro4, to the checklist.
				isdaytestdone = true;

				// Redo next step:
				donextstepintest();
			}
		} else {
			if (snapshotwindownight != null) {
				// Kill the snapshot window
				snapshotwindownight.dispose();

				snapshotwindownight = null;

				// With the night flag set, the flow moves on to the checklist.
				isnighttestdone = true;

				donextstepintest();
			}
		}
	}

	/**
	 * Opens the type-0 snapshot window with the current item description and portmap. Unlike the
	 * form windows, it is shown directly in this call.
	 */
	private void dosnapshotday() {
		if (snapshotwindowday == null) {
			snapshotwindowday = new Repairtest_TestSnapshotWindow(this, 0,
					Productiontest_TestDB.getInstance().getItemDescriptionDataHolder(), portmap);
		}

		snapshotwindowday.setVisible(true);
		snapshotwindowday.toFront();
	}

	/**
	 * Same as dosnapshotday but with type 1, which closeSnapshotWindow treats as the night
	 * snapshot.
	 */
	private void dosnapshotnight() {
		if (snapshotwindownight == null) {
			snapshotwindownight = new Repairtest_TestSnapshotWindow(this, 1,
					Productiontest_TestDB.getInstance().getItemDescriptionDataHolder(), portmap);
		}

		snapshotwindownight.setVisible(true);
		snapshotwindownight.toFront();
	}

	public StartWindowProductionTest getStartWindow() {
		return this.parrentwindow;
	}

	/**
	 * The parent frame and this frame are shown together. The snapshot steps hide them both
	 * through hideallwindows.
	 */
	public void showallwindows() {
		parrentwindow.setVisible(true);
		this.setVisible(true);
	}

	public void hideallwindows() {
		parrentwindow.setVisible(false);
		this.setVisible(false);
	}

	// Common code from interface for
	// CommonTest_RemarksWindow and
	// AdditionMesurpoints
	// ####################################################################################################################
	@Override
	public ItemDescriptionDataHolder get_itemDescriptionDataHolder(int index) {
		// The index is ignored; there is one item description per test, kept in the DB.
		return Productiontest_TestDB.getInstance().getItemDescriptionDataHolder();
	}

	@Override
	public void set_itemDescriptionDataHolder(ItemDescriptionDataHolder itemdescriptionholder, int indexofdescription) {
		// The index is ignored; the holder replaces the single one in the DB.
		Productiontest_TestDB.getInstance().setItemDescriptionDataHolder(itemdescriptionholder);
	}

	@Override
	public String get_remarks() {
		return Productiontest_TestDB.getInstance().get_remarks();
	}

	@Override
	public void set_remarks(String text) {
		// Stored in the DB. After the report step, the XML is also saved again under the same
		// name, and queued again, so they include the new text.
		Productiontest_TestDB.getInstance().set_remarks(text);

		if (generatereport == true) {
			saveProductionDataAsXML();
		}
	}

	@Override
	public String get_measurepoints() {
		return Productiontest_TestDB.getInstance().get_measurepoints();
	}

	@Override
	public void set_measurepoints(String text) {
		// Stored in the DB. After the report step, the XML is saved and queued again, as
		// set_remarks does.
		Productiontest_TestDB.getInstance().set_measurepoints(text);

		if (generatereport == true) {
			saveProductionDataAsXML();
		}
	}

	// ####################################################################################################################
	// Runnable routines - regelmatig runnen
	// ####################################################################################################################
	private volatile boolean keeponrunning = false;

	/**
	 * Reads the publish status once a second on its own thread and sets the labels on the event
	 * thread, for as long as keeponrunning is true. keeponrunning is volatile so that a change made on another
	 * thread is seen by this loop.
	 */
	@Override
	public void run() {
		while (keeponrunning) {
			// The pause comes first, so the labels first change about a second after the thread
			// starts.
			Util.sleep(1000);

			// Both values are read on this polling thread and held in final locals for the lambda.
			// The labels themselves are changed only on the event thread.
			final String nrtosend = "" + PublishEngine.getInstance().get_nrOffContainerToSend();
			final String publishstatus = PublishEngine.getInstance().get_publishStatusStr();
			EventQueue.invokeLater(() -> {
				nrToSynchronize_Label.setText(nrtosend);
				publishstatus_Label.setText(publishstatus);
			});

		}
	}

	/**
	 * Every component field below is created in initComponents, which the constructor runs before
	 * anything reads these fields.
	 */
	private javax.swing.JLabel additionItem_label;
	private javax.swing.JButton addmeasurepointsButton;
	private javax.swing.JButton addremarksButton;
	private JLabel batchItem_label;
	private JPanel bottompanel;
	private JLabel brazerA_label;
	private JLabel brazerB_label;
	private JLabel brazerC_label;
	private JLabel brazerD_label;
	private JLabel capacityItem_label;
	private JPanel centrepanel;
	/**
	 * Written by setstatusStatusLabel, which sets text and colour, and by updataAllData, which
	 * sets text only.
	 */
	private JLabel currentStatusLabel;
	private JPanel engineersIDPanel;
	private JButton exitButton;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel18;
	private JLabel jLabel3;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel5;
	/**
	 * Its maximum is set to 8 in setportmapAndStartThread; donextstepintest moves it from 1 to 8.
	 */
	private JProgressBar jProgressBar1;
	private JPanel mainPanel;
	private JLabel modelItem_label;
	private JButton newTestButton;
	private JLabel nrToSynchronize_Label;
	private JButton openModelDescriptionButton;
	private JButton openModelDescriptionButton1;
	/**
	 * Holds the instruction for the current step; initComponents leaves placeholder text until the
	 * first step runs.
	 */
	private JLabel progresstext;
	private JLabel publishstatus_Label;
	private JButton reportButton;
	private JButton retestButton;
	private JLabel serialtem_Label;
	private JPanel statusPanel;
	private JButton stoptestButton;
	private JLabel tester_label;
	private JPanel titlepanel;
	private JLabel typeItem_label;
}
