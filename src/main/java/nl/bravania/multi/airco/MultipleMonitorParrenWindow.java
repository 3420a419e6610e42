/*
 * Builds the device panels from the saved preferences, and handles connecting and disconnecting
 * them. connect() turns each enabled preference entry into a PortMap. It drops entries whose port
 * is already taken, then creates an airco or temperature/RH data struct, registers it with
 * MultiControlEngine and stores it in multilist. repolulatePanels() then sizes the window and
 * places one panel per enabled struct. multilist, the two panel lists and isconnectedAtScreen are
 * shared by connect, disconnect and closeAll. Disconnecting runs on a background thread behind a
 * progress window and hands UI changes back to the event thread. Closing the window tells the
 * StartMultipleMonitor parent.
 */
package nl.bravania.multi.airco;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

import nl.bravania.common.Util;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.io.MultiControlEngine;
import nl.bravania.multi.common.Cammopener;
import nl.bravania.multi.rhtempsensor.RHTempPanel;
import nl.bravania.multi.rpi.RPIStatuspanel;
import nl.bravania.preferences.ModbusTweakWindow;
import nl.bravania.preferences.PreferencesWindowMultiWindow;
import nl.bravania.preferences.ProgressWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;

import start.Start;

public class MultipleMonitorParrenWindow extends JFrame {

	private static final long serialVersionUID = 7856012227039227019L;

	/**
	 * Stays null until the first connect; cleanMultilist then creates it or empties it. It holds
	 * only entries that passed the duplicate-port check and had device type 0 or 1.
	 */
	private ArrayList<Struct_ControlDataMother> multilist; // arraylist that
															// holds the data
															// for all the
															// airco's.

	private final StartMultipleMonitor parrentwindow;

	/**
	 * The connect button starts disabled, and openPreferencesWindow disables it again on the event
	 * thread, so the preferences window is shown before any connect can happen.
	 */
	public MultipleMonitorParrenWindow(final StartMultipleMonitor parent) {
		parrentwindow = parent;
		initComponents();
		setTitle("Opticlimate monitor v0.12.2 Monitor");

		getContentPane().setBackground(Color.WHITE);

		if (!SystemPreferences.getInstance().prefs_getStatusCamera()) {
			openCamButton.setVisible(false);
		}

		// Packs again after the camera button may have been hidden, so the frame size matches the
		// visible bottom-bar components.
		pack();

		// use this to load the icon from a jar file or stand alone
		setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));

		openPreferencesWindow();

		disableReceiveCB.setVisible(false);

	}

	/**
	 * Shows the preferences button again after openPreferencesWindow or a successful connect has
	 * hidden it.
	 */
	public void resetPrefencesButton() {
		preferencesButton.setVisible(true);
	}



	/**
	 * This arraylist is used to have easy access to all the connected Aircos.
	 */
	private final ArrayList<RCMainPanel> connectedAircosList = new ArrayList<RCMainPanel>();
	/**
	 * Filled alongside connectedAircosList; both lists are emptied and rebuilt on every call to
	 * repolulatePanels.
	 */
	private final ArrayList<RHTempPanel> connectedSensorsList = new ArrayList<RHTempPanel>();

	/**
	 * The argument only picks the sizing branch; panels are built from the multilist field.
	 * connect passes that same field in, so both refer to one list.
	 */
	private void repolulatePanels(final ArrayList<Struct_ControlDataMother> multiList) {
		// With several devices the window fills the screen minus margins. Example: on a 1920x1080
		// screen, width 1760 and height 930 give a 1770x940 scroll pane, a 1760x930 panel and a
		// 1780x1020 window.
		if (multiList.size() > 1) {
			final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int height = (int) screenSize.height - 150;
			int width = (int) screenSize.width - 160;
			// A narrow screen only triggers a message; the width is not changed. The height, by
			// contrast, is clamped to at least 500.
			if (width < 800) {
				Util.infoHandler("Screen is to small to display multiple devices!!!");
			}
			if (height < 500) {
				height = 500;
			}
			Dimension scrollpanelsize = new Dimension(width + 10, height + 10);
			jScrollPane1.setSize(scrollpanelsize);
			jScrollPane1.setPreferredSize(scrollpanelsize);
			Dimension panelsize = new Dimension(width, height);
			multiRCsWindowMiddlePanel.setSize(panelsize);
			multiRCsWindowMiddlePanel.setPreferredSize(panelsize);
			Dimension windowSize = new Dimension(width + 20, height + 90);
			setSize(windowSize);
			setLocation(10, 10);
		} else {
			// With one device the height is fixed at 500. On a 1920-wide screen this gives a
			// 1780x530 scroll pane, a 1760x500 panel and a 1810x640 window.
			final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int height = 500;
			int width = (int) screenSize.width - 160;
			Dimension scrollpanelsize = new Dimension(width + 20, height + 30);
			jScrollPane1.setSize(scrollpanelsize);
			jScrollPane1.setPreferredSize(scrollpanelsize);
			Dimension panelsize = new Dimension(width, height);
			multiRCsWindowMiddlePanel.setSize(panelsize);
			multiRCsWindowMiddlePanel.setPreferredSize(panelsize);
			Dimension windowSize = new Dimension(width + 50, height + 140);
			setSize(windowSize);
			setLocation(10, 10);
		}

		// Panels from an earlier connect are closed before being removed from the container; the
		// lists are then cleared so only newly built panels remain.
		for (int i = 0; i < connectedAircosList.size(); i++) {
			connectedAircosList.get(i).closeAll();
		}
		for (int i = 0; i < connectedSensorsList.size(); i++) {
			connectedSensorsList.get(i).closeAll();
		}

		multiRCsWindowMiddlePanel.removeAll();
		connectedAircosList.clear();
		connectedSensorsList.clear();

		// Couplings are cleared here and re-added below only for enabled sensors that have a
		// coupled port, so repeated connects start from an empty set.
		MultiTransportEngine.getInstance().clearCoupledObservers();

		for (int i = 0; i < multilist.size(); i++) {
			Struct_ControlDataMother acd = multilist.get(i);

			// Only enabled structs get a panel. Each struct keeps a reference to its panel, and
			// closeAll later reaches the panel through that reference.
			if (acd instanceof Struct_ControlDataAirco) {
				Struct_ControlDataAirco dataairco = (Struct_ControlDataAirco) acd;
				if (dataairco.get_acd_enabled()) {
					RCMainPanel rcmpanel = new RCMainPanel(dataairco);
					dataairco.set_acd_panel(rcmpanel);
					multiRCsWindowMiddlePanel.add(rcmpanel);
					connectedAircosList.add(rcmpanel);
				}
			} else if (acd instanceof Struct_ControlDataTempRHsensor) {
				Struct_ControlDataTempRHsensor datatemprhsensor = (Struct_ControlDataTempRHsensor) acd;
				if (datatemprhsensor.get_acd_enabled()) {
					RHTempPanel trhpanel = new RHTempPanel(datatemprhsensor);
					datatemprhsensor.set_acd_panel(trhpanel);
					multiRCsWindowMiddlePanel.add(trhpanel);
					connectedSensorsList.add(trhpanel);

					// Registers the sensor's port together with the airco port it was coupled to
					// in connect; a null coupled port adds nothing.
					if (acd.get_coupledPortmap() != null) {
						MultiTransportEngine.getInstance().addCoupledObserver(acd.get_portmap(), acd.get_coupledPortmap());
					}
				}
			}

		}

		// Uses the same platform check that gates USB mounting in connect. The status panel is
		// added last, after all device panels.
		if (SystemPreferences.getInstance().get_platform1() == 1) {
			if (SystemPreferences.getInstance().prefs_getStatusPanelVisible()) {
				final RPIStatuspanel rpipanel = new RPIStatuspanel();

				LineBorder border_black = new LineBorder(new Color(0, 0, 0), 2, true);
				rpipanel.setBorder(border_black);
				multiRCsWindowMiddlePanel.add(rpipanel);
			}
		}

		// Opens the camera on its own thread, so rebuilding the panels does not wait for it.
		final Thread camthread = new Thread(() -> {
			openwebcamIfneeded();
		});
		camthread.setName("Cam thread");
		camthread.start();

	}

	/**
	 * Reached both from the camera thread and from the Camera button. The synchronized block makes
	 * sure only one Cammopener is created if the two run at once; opencam itself runs outside the
	 * lock.
	 */
	private void openwebcamIfneeded() {
		// open webcam stuff
		if (SystemPreferences.getInstance().prefs_getStatusCamera()) {
			synchronized (this) {
			if (camopener == null) {
				camopener = new Cammopener();
			}
			}
			camopener.opencam();
		}
	}

	/**
	 * Does nothing when the camera was never opened in this window.
	 */
	private void closeWebcamWindow() {
		if (camopener != null) {
			camopener.closecam();
		}
	}

	/**
	 * Unregisters every struct from MultiControlEngine before clearing, so the engine keeps no
	 * structs from an earlier connect.
	 */
	private void cleanMultilist() {
		if (multilist == null) {
			multilist = new ArrayList<Struct_ControlDataMother>();
		} else {
			for (int index = 0; index < multilist.size(); index++) {
				MultiControlEngine.getInstance().removeAircoControlDataStruct(multilist.get(index));
			}
			multilist.clear();
		}
	}

	/**
	 * Order: mount storage if needed, reset multilist, build and register structs from the
	 * preferences, then either report an empty result or build panels and switch to the connected
	 * state.
	 */
	public void connect() {
		Start.logger.fatal("connect routine");

		// mount the rpi to do logging etc;
		if (SystemPreferences.getInstance().get_platform1() == 1) {
			// Mounts only when the default mount point check fails, then waits one second before
			// going on.
			if (!nl.bravania.drivers.RPI.MountClass.getInstance().checkDefaultMountpoint()) {
				nl.bravania.drivers.RPI.MountClass.getInstance().mountUSBonRPI();

				Util.sleep(1000);
			}
		}

		cleanMultilist();

		final ArrayList<ControlDataMutilpePreferencesHolder> prefssettings = SystemPreferences.getInstance()
				.get_controlDataMutilpePreferencesHolders();

		for (int index = 0; index < prefssettings.size(); index++) {
			final ControlDataMutilpePreferencesHolder acdph = prefssettings.get(index);

			// Disabled entries are skipped, but the screen number still comes from the preference
			// position. Example: if the second entry is disabled, the third enabled one still gets
			// screen "3".
			if (acdph.acd_enabled) {
				final PortMap portmap = new PortMap(acdph.get_Connection(), acdph.get_deviceType());

				// When two entries map the same port, the first one wins and each later duplicate
				// is reported and dropped.
				if (isAlreadyPresent(multilist, portmap)) {
					Util.errorHandler("Removed a screen, address used was already mapped.\nPlease remove duplicated in the preferences");
				} else {

					// Type 0 becomes an airco struct and type 1 a temperature/RH sensor struct;
					// any other type produces no struct and no message.
					if (portmap.typeOfDevice == 0) {
						// add it to the list
						final Struct_ControlDataAirco acd = new Struct_ControlDataAirco();
						acd.set_screennr("" + (index + 1));
						acd.set_acd_enabled(true);

						acd.set_portmap(portmap);
						acd.set_acd_itemdescriptionholder(acdph.acd_itemdescriptionholder.clone());
						acd.get_acd_itemdescriptionholder().set_nameOfDevice(acdph.acd_name);
						acd.acd_rpi = acdph.get_acs_rpiEnabled();

						multilist.add(acd);
						MultiControlEngine.getInstance().addControlDataStruct(acd);
					} else if (portmap.typeOfDevice == 1) {
						// add it to the list

						final Struct_ControlDataTempRHsensor acd = new Struct_ControlDataTempRHsensor();
						acd.set_screennr("" + (index + 1));
						acd.set_acd_enabled(true);

						acd.set_portmap(portmap);
						acd.set_acd_itemdescriptionholder(acdph.acd_itemdescriptionholder.clone());
						acd.get_acd_itemdescriptionholder().set_nameOfDevice(acdph.acd_name);

						// couple the sensor to a airco
						if (!acdph.get_connectionCoupledTo().equals("")) {
							final PortMap coupledPortmap = new PortMap(acdph.get_connectionCoupledTo(), 0);
							acd.set_coupledPortmap(coupledPortmap);
						} else {
							acd.set_coupledPortmap(null);
						}

						multilist.add(acd);
						MultiControlEngine.getInstance().addControlDataStruct(acd);
					}
				}
			}
		}

		// With nothing to show, the window stays disconnected and the preferences button returns.
		// Otherwise panels are built, the button switches to Disconnect, and the external control
		// engine starts only when that preference is set.
		if (multilist.isEmpty()) {
			Util.errorHandler("Please enable at least 1 panel in the preferences");
			preferencesButton.setVisible(true);
			isconnectedAtScreen = false;
		} else {
			repolulatePanels(multilist);

			preferencesButton.setVisible(false);
			isconnectedAtScreen = true;
			connectButton.setText("Disconnect");
			setTextStatusLabel("Devices's are connected", Color.black);
			if (SystemPreferences.getInstance().prefs_getExtcontrol()) {
				MultiControlEngine.getInstance().startMultiControlEngine();
			}
		}

	}

	/**
	 * Scans the list in order and returns true at the first struct whose port matches according to
	 * isPortTheSame.
	 */
	private boolean isAlreadyPresent(final ArrayList<Struct_ControlDataMother> multilist2, final PortMap portmap) {
		if (multilist2.isEmpty()) {
			return false;
		} else {
			for (int index = 0; index < multilist2.size(); index++) {
				final Struct_ControlDataMother acd = multilist2.get(index);
				if (acd.get_portmap().isPortTheSame(portmap)) {
					return true;
				}

			}
		}

		return false;
	}

	private JPanel topPanel;
	private JLabel jLabel1;
	private JPanel mainPanel;
	private JScrollPane jScrollPane1;
	private JPanel multiRCsWindowMiddlePanel;
	private JPanel multiRCsWindowBottomPanel;
	private JButton closeButton1;
	private JButton connectButton;
	private JButton preferencesButton;
	private JLabel statusLabel;
	private JButton openCamButton;
	private JButton modbustweakwindowBT;
	private JButton gc_button;
	private JCheckBox disableReceiveCB;

	/**
	 * Lays out a black top banner with an image, a scroll pane in the center, and a grey bottom
	 * bar of buttons with a status label. The scroll pane's view is the left-aligned FlowLayout
	 * panel that receives the device panels.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		topPanel = new JPanel();
		jLabel1 = new JLabel();
		mainPanel = new JPanel();
		jScrollPane1 = new JScrollPane();
		multiRCsWindowMiddlePanel = new JPanel();
		multiRCsWindowBottomPanel = new JPanel();
		closeButton1 = new JButton();
		connectButton = new JButton();
		preferencesButton = new JButton();
		statusLabel = new JLabel();
		openCamButton = new JButton();
		modbustweakwindowBT = new JButton();
		gc_button = new JButton();
		disableReceiveCB = new JCheckBox();

		// Closing does nothing by default, so the window-closing event goes through exitWindow,
		// which asks for confirmation while connected.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Multi remotecontrol window");
		setLocation(new java.awt.Point(50, 50));
		setMinimumSize(new java.awt.Dimension(50, 50));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(final java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		topPanel.setBackground(new java.awt.Color(0, 0, 0));

		jLabel1.setBackground(new Color(0, 0, 0));
		jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/images/air.png")));

		final GroupLayout topPanelLayout = new GroupLayout(topPanel);
		topPanel.setLayout(topPanelLayout);
		topPanelLayout.setHorizontalGroup(topPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						topPanelLayout.createSequentialGroup()
								.addComponent(jLabel1)
								.addGap(0, 585, Short.MAX_VALUE)));
		topPanelLayout.setVerticalGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jLabel1));

		getContentPane().add(topPanel, BorderLayout.NORTH);

		mainPanel.setLayout(new BorderLayout());

		multiRCsWindowMiddlePanel.setBackground(new java.awt.Color(255, 255, 255));
		multiRCsWindowMiddlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		jScrollPane1.setViewportView(multiRCsWindowMiddlePanel);

		mainPanel.add(jScrollPane1, BorderLayout.CENTER);

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		multiRCsWindowBottomPanel.setBackground(new java.awt.Color(230, 230, 230));

		closeButton1.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		closeButton1.setText("Close");

		closeButton1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				closeButton1ActionPerformed(evt);
			}
		});

		connectButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		connectButton.setText("Connect");
		// Starts disabled; openPreferencesWindow also disables it, and setenablestatusbuttons
		// turns it back on.
		connectButton.setEnabled(false);
		connectButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				connectButtonActionPerformed(evt);
			}
		});

		preferencesButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		preferencesButton.setText("Preferences");
		preferencesButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				preferencesButtonActionPerformed(evt);
			}
		});

		statusLabel.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
		// Starts red while preferences are not yet set; later calls to setTextStatusLabel use
		// black.
		statusLabel.setForeground(new java.awt.Color(255, 0, 0));
		statusLabel.setText("Please set your preferences before connecting");

		openCamButton.setFont(new java.awt.Font("DejaVu Sans", 0, 12)); // NOI18N
		openCamButton.setText("Camera");
		openCamButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				openCamButtonActionPerformed(evt);
			}
		});

		modbustweakwindowBT.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
		modbustweakwindowBT.setText("Modbus");
		modbustweakwindowBT.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				modbustweakwindowBTActionPerformed(evt);
			}
		});

		gc_button.setText("GC");
		gc_button.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				gc_buttonActionPerformed(evt);
			}
		});

		disableReceiveCB.setText("disable receive");
		disableReceiveCB.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				disableReceiveCBActionPerformed(evt);
			}
		});

		final GroupLayout multiRCsWindowBottomPanelLayout = new GroupLayout(multiRCsWindowBottomPanel);
		multiRCsWindowBottomPanel.setLayout(multiRCsWindowBottomPanelLayout);
		// The status label sits last in the row and may stretch up to Short.MAX_VALUE, so it takes
		// whatever width the buttons leave.
		multiRCsWindowBottomPanelLayout
				.setHorizontalGroup(multiRCsWindowBottomPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								multiRCsWindowBottomPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(closeButton1)
										.addGap(45, 45, 45)
										.addComponent(connectButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(openCamButton)
										.addGap(30, 30, 30)
										.addComponent(modbustweakwindowBT)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(gc_button)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(preferencesButton).addGap(2, 2, 2).addComponent(disableReceiveCB)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(statusLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addContainerGap()));
		// A gap of at least 41 pixels sits above the row, and all controls share one baseline.
		multiRCsWindowBottomPanelLayout
				.setVerticalGroup(multiRCsWindowBottomPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								multiRCsWindowBottomPanelLayout
										.createSequentialGroup()
										.addContainerGap(41, Short.MAX_VALUE)
										.addGroup(
												multiRCsWindowBottomPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(closeButton1).addComponent(connectButton)
														.addComponent(preferencesButton).addComponent(statusLabel)
														.addComponent(openCamButton).addComponent(modbustweakwindowBT)
														.addComponent(gc_button).addComponent(disableReceiveCB))
										.addContainerGap()));

		getContentPane().add(multiRCsWindowBottomPanel, BorderLayout.PAGE_END);

		pack();
	}// GEN-END:initComponents

	private void closeButton1ActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeButton1ActionPerformed
		exitWindow();
	}// GEN-LAST:event_closeButton1ActionPerformed

	private void formWindowClosing(final java.awt.event.WindowEvent evt) {// GEN-FIRST:event_formWindowClosing
		exitWindow();
	}// GEN-LAST:event_formWindowClosing

	private void connectButtonActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_connectButtonActionPerformed
		connectDisConnectPressed();
	}// GEN-LAST:event_connectButtonActionPerformed

	private void preferencesButtonActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_preferencesButtonActionPerformed
		openPreferencesWindow();
	}// GEN-LAST:event_preferencesButtonActionPerformed

	private void openCamButtonActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_openCamButtonActionPerformed
		openwebcamIfneeded();
	}// GEN-LAST:event_openCamButtonActionPerformed

	private void modbustweakwindowBTActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_modbustweakwindowBTActionPerformed
		// Creates the Modbus window once on the event thread, then reuses it and brings it to the
		// front on each press.
		EventQueue.invokeLater(() -> {
			if (modbustweakwindow == null) {
				modbustweakwindow = new ModbusTweakWindow();
			}
			modbustweakwindow.setVisible(true);
			modbustweakwindow.toFront();
		});
	}// GEN-LAST:event_modbustweakwindowBTActionPerformed

	private void gc_buttonActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_gc_buttonActionPerformed
		System.gc();

	}// GEN-LAST:event_gc_buttonActionPerformed

	private void disableReceiveCBActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_disableReceiveCBActionPerformed
	}// GEN-LAST:event_disableReceiveCBActionPerformed

	/**
	 * Set to true only after connect builds panels; set back to false by an empty connect or by
	 * the disconnect UI step.
	 */
	private boolean isconnectedAtScreen = false;

	/**
	 * The same button connects or disconnects, depending on isconnectedAtScreen.
	 */
	private void connectDisConnectPressed() {
		if (isconnectedAtScreen) {
			disconnect();
		} else {
			// connect here
			connect();
		}
	}

	/**
	 * Replaced on every disconnect; an older instance is disposed first.
	 */
	private ProgressWindow pogresswindow = null;

	/**
	 * Closes the camera and stops the control engine on the calling thread. It then creates the
	 * progress window on the event thread and starts the background thread that does the slow
	 * shutdown.
	 */
	private void disconnect() {
		closeWebcamWindow();

		MultiControlEngine.getInstance().stopMultiControlEngine();

		if (pogresswindow != null) {
			pogresswindow.dispose();
		}

		EventQueue.invokeLater(() -> {
			pogresswindow = new ProgressWindow("Deattaching devices");
			pogresswindow.setVisible(true);
			final Thread thread = new Thread(new DisconnectUpdatertUIClass(pogresswindow));
			thread.setName("Disconnect updater thread");
			thread.start();
		});

	}

	/**
	 * Only RCMainPanel children get stoplog; sensor panels and the status panel are passed over.
	 */
	public void stoplog() {
		if ((multiRCsWindowMiddlePanel == null) || (multiRCsWindowMiddlePanel.getComponentCount() == 0)) {
			return;
		}
		for (int index = 0; index < multiRCsWindowMiddlePanel.getComponentCount(); index++) {
			final Component comp = multiRCsWindowMiddlePanel.getComponent(index);
			if (comp instanceof RCMainPanel) {
				final RCMainPanel panel = (RCMainPanel) comp;
				panel.stoplog();
			}
		}
	}

	/**
	 * Runs on the disconnect thread. Per struct it shuts down logging before monitoring, then
	 * closes the transport engine with progress shown in pw. UI changes are queued to the event
	 * thread, and unmounting waits until the transport work is done.
	 */
	public class DisconnectUpdatertUIClass implements Runnable {
		private final ProgressWindow pw;

		public DisconnectUpdatertUIClass(final ProgressWindow p) {
			pw = p;
		}

		@Override
		public void run() {
			connectButton.setEnabled(false);

			if (multilist != null) {
				for (int i = 0; i < multilist.size(); i++) {
					Struct_ControlDataMother acd = multilist.get(i);
					pw.getProgressLabel().setText("Shutdown monitoring and logging");

					MultiTransportEngine.getInstance().shutdownlogging(acd.get_portmap());
					MultiTransportEngine.getInstance().shutdownmonitor(acd.get_portmap());
				}
			}

			// Receives the progress window so the transport engine can report its own progress
			// while closing.
			MultiTransportEngine.getInstance().closeAll(pw);

			EventQueue.invokeLater(() -> {
			multiRCsWindowMiddlePanel.removeAll();

			preferencesButton.setVisible(true);
			connectButton.setText("Connect");
			isconnectedAtScreen = false;
			// Shrinks the window to its idle size: 600x180 gives a 610x200 scroll pane, a 590x120
			// panel and a 620x260 window.
			int height = 180;
			int width = 600;

			Dimension scrollpanelsize = new Dimension(width + 10, height + 20);
			jScrollPane1.setSize(scrollpanelsize);
			jScrollPane1.setPreferredSize(scrollpanelsize);
			Dimension panelsize = new Dimension(width - 10, height - 60);
			multiRCsWindowMiddlePanel.setSize(panelsize);
			multiRCsWindowMiddlePanel.setPreferredSize(panelsize);
			Dimension windowSize = new Dimension(width + 20, height + 80);
			setSize(windowSize);
			setLocation(10, 10);
			});

			// Unmounts only after logging was shut down above, mirroring the mount that connect
			// performs for logging.
			if (SystemPreferences.getInstance().get_platform1() == 1) {
				Util.sleep(500);
				nl.bravania.drivers.RPI.MountClass.getInstance().unmountUSBonRPI();
			}

			// Queued after the resize step, so the status text, the re-enabled connect button and
			// the disposal of the progress window come last.
			EventQueue.invokeLater(() -> {
			setTextStatusLabel("Devices's are disconnected", Color.black);
			connectButton.setEnabled(true);
			pw.dispose();
			});
		}
	}

	/**
	 * Disposed and rebuilt on each call to openPreferencesWindow rather than reused.
	 */
	private PreferencesWindowMultiWindow prefswindow = null;
	private ModbusTweakWindow modbustweakwindow;
	private Cammopener camopener;

	/**
	 * Hides the preferences button right away. Showing the window and disabling connect are queued
	 * to the event thread.
	 */
	private void openPreferencesWindow() {

		if (prefswindow != null) {
			prefswindow.dispose();
		}
		prefswindow = new PreferencesWindowMultiWindow(this);
		preferencesButton.setVisible(false);

		EventQueue.invokeLater(() -> {
			prefswindow.setVisible(true);
			prefswindow.setLocation(100, 100);
			connectButton.setEnabled(false);
		});
	}

	/**
	 * While connected, Cancel leaves everything open and connected. OK starts disconnect, and
	 * closeAll then runs at once while the disconnect thread is still working.
	 */
	private void exitWindow() {
		if (isconnectedAtScreen) {

			final int response = JOptionPane.showConfirmDialog(this, "Really close this window?\nAll airco's will be disconnected!!!",
					"Close airco window", JOptionPane.OK_CANCEL_OPTION);
			if (response == JOptionPane.OK_OPTION) {
				disconnect();
				closeAll();
			}
		} else {
			closeAll();
		}
	}

	/**
	 * Disposes the preferences window, then closes the panel of each enabled struct through the
	 * reference set in repolulatePanels. It disposes the Modbus window and this frame, then tells
	 * the parent the window has closed.
	 */
	private void closeAll() {
		if (prefswindow != null) {
			prefswindow.dispose();
		}

		if (multilist != null) {
			if (!multilist.isEmpty()) {
				for (int i = 0; i < multilist.size(); i++) {
					final Struct_ControlDataMother acd = multilist.get(i);
					if (acd.get_acd_enabled()) {
						if (acd instanceof Struct_ControlDataAirco) {
							Struct_ControlDataAirco struct_ControlDataAirco = (Struct_ControlDataAirco) acd;
							struct_ControlDataAirco.get_acd_panel().closeAll();
						} else if (acd instanceof Struct_ControlDataTempRHsensor) {
							Struct_ControlDataTempRHsensor struct_ControlDataTempRHsensor = (Struct_ControlDataTempRHsensor) acd;
							struct_ControlDataTempRHsensor.get_acd_panel().closeAll();
						}
					}
				}
			}
		}

		if (modbustweakwindow != null) {
			modbustweakwindow.dispose();
		}
		dispose();
		parrentwindow.multiwindowIsClosed();
	}

	/**
	 * Despite the plural name, only the connect button is switched.
	 */
	public void setenablestatusbuttons(boolean enabled) {
		connectButton.setEnabled(enabled);
	}

	/**
	 * Sets the text and color together, so every status message picks its own color.
	 */
	public void setTextStatusLabel(final String txt, final Color color) {
		statusLabel.setText(txt);
		statusLabel.setForeground(color);
	}

}
