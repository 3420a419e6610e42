/*
 * Edits the monitor window's configuration in place. The window works on the list of device
 * holders it gets from SystemPreferences, and the rows and the channel selector change those
 * holders directly. The list and the other settings are written back only in exitWindow. Each row
 * opens a ChannelSelector through openChannelSelector, and the selector's model button opens an
 * ItemDescriptionWindow whose choice comes back through set_itemDescriptionDataHolder; at most one
 * of each is open at a time.
 */
package nl.bravania.preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.common.Util;
import nl.bravania.multi.airco.ControlDataMutilpePreferencesHolder;
import nl.bravania.multi.airco.MultipleMonitorParrenWindow;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.preferences.portmapper.PortScanner;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import nl.bravania.tmp.ItemDescriptionParrentInterface;
import nl.bravania.tmp.ItemDescriptionWindow;

/**
 * The monitor window's preferences: ten device rows (PreferencesSelectionSensorPanel), each set
 * through a channel selector (port and address from the port scan, model, and for a sensor the
 * controller it is coupled to), the monitor and log paths, the monitor time and the options of
 * monitor mode. Closing stores them all and enables the monitor window's Connect, as
 * PreferencesWindowSingleWindow does for its parents.
 */
public class PreferencesWindowMultiWindow extends JFrame implements ItemDescriptionParrentInterface {

	private static final long serialVersionUID = 1L;
	/**
	 * The preference list must hold at least this many holders, since rows 0 to 9 call
	 * holders.get(nr) without a size check.
	 */
	private static final int nrOfDevices = 10;
	/**
	 * The position of each choice is what gets stored as the CH04 type, so the order of these
	 * names matters.
	 */
	private static final String[] ch4types = { "Temperature", "Pressure", "RH" };

	private final MultipleMonitorParrenWindow parent;
	private final ArrayList<ControlDataMutilpePreferencesHolder> holders;
	private final PreferencesSelectionSensorPanel[] rows = new PreferencesSelectionSensorPanel[nrOfDevices];
	private final JLabel monitordatapathLabel = new JLabel();
	private final JLabel logdatapathLabel = new JLabel();
	private final JTextField monitortimeTF = new JTextField(5);
	private final JCheckBox statusPanelCB = new JCheckBox("RPi status panel");
	private final JCheckBox cameraCB = new JCheckBox("Camera");
	private final JCheckBox watchdogCB = new JCheckBox("Watchdog");
	private final JCheckBox extcontrolCB = new JCheckBox("External control (port 8080)");
	private final JCheckBox t2aRHCB = new JCheckBox("T2a RH");
	private final JComboBox<String> ch4typeCombo = new JComboBox<String>(ch4types);
	private final JCheckBox camUsbCB = new JCheckBox("USB camera");
	private final JTextField camUrlTF = new JTextField(24);
	private final JTextField camUsernameTF = new JTextField(8);
	private final JPasswordField camPasswordTF = new JPasswordField(8);
	private final JTextField camTypeTF = new JTextField(6);
	private ChannelSelector channelSelector;
	private ItemDescriptionWindow itemDescriptionWindow;

	public PreferencesWindowMultiWindow(MultipleMonitorParrenWindow parent) {
		this.parent = parent;
		SystemPreferences prefs = SystemPreferences.getInstance();
		// The rows and the channel selector edit these same holder objects, and the list is stored
		// only on close.
		holders = prefs.get_controlDataMutilpePreferencesHolders();

		setTitle("Opticlimate monitor v0.12.2 Preferences");
		// The window button is routed to exitWindow, so every close checks the monitor time and
		// stores the settings; a time that is not a whole number keeps the window open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitWindow();
			}
		});

		JPanel titlepanel = new JPanel(new BorderLayout());
		titlepanel.setBackground(Color.black);
		titlepanel.add(new JLabel(new ImageIcon(getClass().getResource("/resources/images/air.png"))), BorderLayout.WEST);

		JPanel devicepanel = new JPanel();
		devicepanel.setLayout(new BoxLayout(devicepanel, BoxLayout.Y_AXIS));
		devicepanel.setBorder(BorderFactory.createTitledBorder("Devices: enabled, name, type, port @ address, coupled to, model"));
		devicepanel.setBackground(Color.white);
		for (int nr = 0; nr < nrOfDevices; nr++) {
			rows[nr] = new PreferencesSelectionSensorPanel();
			// Each row gets this window and its index, so its calls can reach holders.get(nr) and
			// open its channel selector.
			rows[nr].init(this, nr, holders.get(nr).get_deviceType());
			rows[nr].get_nameTf().setText(holders.get(nr).acd_name);
			devicepanel.add(rows[nr]);
		}

		monitordatapathLabel.setText(prefs.prefs_get_monitordatapath());
		logdatapathLabel.setText(prefs.prefs_get_logdatapath());
		monitortimeTF.setText("" + prefs.prefs_getMonitortime());
		statusPanelCB.setSelected(prefs.prefs_getStatusPanelVisible());
		cameraCB.setSelected(prefs.prefs_getStatusCamera());
		watchdogCB.setSelected(prefs.prefs_getStatusWatchdog());
		extcontrolCB.setSelected(prefs.prefs_getExtcontrol());
		t2aRHCB.setSelected(prefs.prefs_get_isT2aRH());
		// The stored CH04 type is used as an index into ch4types, so any value outside 0 to 2
		// makes setSelectedIndex throw.
		ch4typeCombo.setSelectedIndex(prefs.getCh4type(null));
		camUsbCB.setSelected(prefs.get_cameraSettingsIsItUSB());
		camUrlTF.setText(prefs.get_cameraSettingsURL());
		camUsernameTF.setText(prefs.get_cameraSettingsUsername());
		camPasswordTF.setText(prefs.get_cameraSettingsPassword());
		camTypeTF.setText(prefs.get_cameraSettingsType());

		JPanel settings = new JPanel(new GridLayout(0, 1));
		settings.setBorder(BorderFactory.createTitledBorder("Monitor"));
		settings.add(line(new JLabel("Monitor data path"), monitordatapathLabel, pathButton(monitordatapathLabel)));
		settings.add(line(new JLabel("Log data path"), logdatapathLabel, pathButton(logdatapathLabel)));
		settings.add(line(new JLabel("Monitor time (min)"), monitortimeTF, new JLabel("   CH04"), ch4typeCombo, t2aRHCB));
		settings.add(line(statusPanelCB, watchdogCB, extcontrolCB, cameraCB));
		settings.add(line(camUsbCB, new JLabel("URL"), camUrlTF, new JLabel("user"), camUsernameTF, new JLabel("password"), camPasswordTF,
				new JLabel("type"), camTypeTF));

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(evt -> exitWindow());
		JPanel bottompanel = new JPanel(new BorderLayout());
		bottompanel.add(settings, BorderLayout.CENTER);
		bottompanel.add(line(closeButton), BorderLayout.SOUTH);

		getContentPane().add(titlepanel, BorderLayout.NORTH);
		getContentPane().add(devicepanel, BorderLayout.CENTER);
		getContentPane().add(bottompanel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Puts the given components side by side, left-aligned, in one panel; every settings line and
	 * button line is built this way.
	 */
	private static JPanel line(java.awt.Component... parts) {
		JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (java.awt.Component part : parts) {
			line.add(part);
		}
		return line;
	}

	private JButton pathButton(JLabel pathLabel) {
		JButton button = new JButton("..");
		button.addActionListener(evt -> {
			// The chooser starts in the folder the label shows; cancelling leaves the label, and
			// so the stored path, unchanged.
			JFileChooser chooser = new JFileChooser(pathLabel.getText());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				pathLabel.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		});
		return button;
	}

	public ControlDataMutilpePreferencesHolder get_ControlDataMutilpePreferencesHolder(int nr) {
		return holders.get(nr);
	}

	@Override
	public ItemDescriptionDataHolder get_itemDescriptionDataHolder(int nr) {
		return holders.get(nr).acd_itemdescriptionholder;
	}

	@Override
	public void set_itemDescriptionDataHolder(ItemDescriptionDataHolder holder, int nr) {
		// Replacing a device's model description redraws only that device's model column.
		holders.get(nr).acd_itemdescriptionholder = holder;
		rows[nr].setModel();
	}

	@Override
	public void closeModelDescriptionWindow() {
		// Disposing and clearing the reference means the next model window, or exitWindow, finds
		// no window still open.
		if (itemDescriptionWindow != null) {
			itemDescriptionWindow.dispose();
			itemDescriptionWindow = null;
		}
	}

	/** Opens the channel selector of device nr, whose row shows that name and device type. */
	public void openChannelSelector(int nr, String name, int deviceType) {
		// Only one channel selector is kept: opening another one disposes the previous one without
		// applying it.
		if (channelSelector != null) {
			channelSelector.dispose();
		}
		// The name typed in the row is stored first because the selector's title reads it from the
		// holder.
		holders.get(nr).acd_name = name;
		channelSelector = new ChannelSelector(nr, deviceType);
		channelSelector.setVisible(true);
	}

	/** Stores everything, enables the monitor window's Connect and closes. */
	private void exitWindow() {
		int monitortime;
		try {
			// The monitor time is checked before anything is stored, so a bad entry saves nothing
			// and leaves the window open.
			monitortime = Integer.parseInt(monitortimeTF.getText().trim());
		} catch (NumberFormatException e) {
			Util.errorHandler("Enter a valid monitor time");
			return;
		}
		SystemPreferences prefs = SystemPreferences.getInstance();
		for (int nr = 0; nr < nrOfDevices; nr++) {
			// Names are copied from the rows just before the holder list is written, so names
			// typed without opening a selector are kept too.
			holders.get(nr).acd_name = rows[nr].get_nameTf().getText();
		}
		prefs.putAircoControlDataMutilpePreferencesHolders(holders);
		prefs.prefs_set_monitordatapath(monitordatapathLabel.getText());
		prefs.prefs_set_logdatapath(logdatapathLabel.getText());
		prefs.prefs_setMonitortime(monitortime);
		prefs.prefs_setStatusPanelVisible(statusPanelCB.isSelected());
		prefs.prefs_setStatusCamera(cameraCB.isSelected());
		prefs.prefs_setStatusWatchdog(watchdogCB.isSelected());
		prefs.prefs_setExtcontrol(extcontrolCB.isSelected());
		prefs.set_cameraSettings(camUsbCB.isSelected(), camUrlTF.getText(), camUsernameTF.getText(),
				new String(camPasswordTF.getPassword()), camTypeTF.getText());
		prefs.setCh4type(ch4typeCombo.getSelectedIndex(), null);
		prefs.prefs_set_isT2aRH(t2aRHCB.isSelected());

		// Child windows are closed only after storing; then the monitor window's Connect buttons
		// are enabled and this window is disposed.
		closeModelDescriptionWindow();
		if (channelSelector != null) {
			channelSelector.dispose();
		}
		PortScanner.getInstance().closeWindowIfAvailble();
		parent.setenablestatusbuttons(true);
		parent.setTextStatusLabel("Configuration ready, please connect", Color.black);
		dispose();
	}

	/**
	 * Chooses one device's "port @ address" from the port scan, its model, and for a sensor the
	 * controller it is coupled to.
	 */
	private class ChannelSelector extends JFrame {

		private static final long serialVersionUID = 1L;
		private final int nr;
		private final JComboBox<String> portCombo = new JComboBox<String>();
		private final JComboBox<String> coupledCombo = new JComboBox<String>();
		private final JCheckBox rpiCB = new JCheckBox("RPi analog inputs");
		private final ArrayList<PortMap> ports = new ArrayList<PortMap>();

		ChannelSelector(int nr, int deviceType) {
			this.nr = nr;
			ControlDataMutilpePreferencesHolder holder = holders.get(nr);
			setTitle("Device " + nr + ": " + holder.acd_name);
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setIconImage(PreferencesWindowMultiWindow.this.getIconImage());

			// The blank first entry means not coupled. The other entries are the connections of
			// the other enabled controllers that have a non-empty connection.
			coupledCombo.addItem("");
			for (ControlDataMutilpePreferencesHolder other : holders) {
				if (other != holder && other.acd_enabled && other.get_deviceType() == PortMap.typeOfPort_airco && !other.get_Connection().isEmpty()) {
					coupledCombo.addItem(other.get_Connection());
				}
			}
			// On a non-editable combo box a value that is not in the list leaves the selection
			// unchanged, so an unknown coupling shows as blank.
			coupledCombo.setSelectedItem(holder.get_connectionCoupledTo());
			rpiCB.setSelected(holder.get_acs_rpiEnabled());
			// The RPi option is shown only on the RPi platform, but ok stores its state either
			// way.
			rpiCB.setVisible(SystemPreferences.getInstance().get_platform1() == SystemPreferences.platform_rpi);

			JButton scanButton = new JButton("Scan");
			scanButton.addActionListener(evt -> scan(true));
			JButton modelButton = new JButton("Model..");
			modelButton.addActionListener(evt -> {
				closeModelDescriptionWindow();
				// The model window opens for the device type of the port now selected, or for the
				// row's type when no port is selected.
				itemDescriptionWindow = new ItemDescriptionWindow(PreferencesWindowMultiWindow.this, nr, false, true, selectedType(deviceType));
				itemDescriptionWindow.setVisible(true);
			});
			JButton okButton = new JButton("OK");
			okButton.addActionListener(evt -> ok(deviceType));

			JPanel form = new JPanel(new GridLayout(0, 1));
			form.add(line(new JLabel("Port @ address"), portCombo, scanButton));
			form.add(line(new JLabel("Coupled to (sensor)"), coupledCombo));
			form.add(line(modelButton, rpiCB));
			getContentPane().add(form, BorderLayout.CENTER);
			getContentPane().add(line(okButton), BorderLayout.SOUTH);
			pack();
			setLocationRelativeTo(PreferencesWindowMultiWindow.this);
			// The first listing uses the ports already mapped and does not scan; the Scan button
			// rescans.
			scan(false);
		}

		/** Lists the ports found, scanning first when asked or when nothing is known yet. */
		private void scan(boolean rescan) {
			// The placeholder marks the wait; the real list replaces it on the event thread once
			// the worker is done.
			portCombo.removeAllItems();
			portCombo.addItem("scanning...");
			Thread thread = new Thread(() -> {
				if (rescan) {
					// A full scan runs on this worker thread, not on the event thread.
					PortScanner.getInstance().scanAllPorts(null);
				}
				ArrayList<PortMap> found = PortScanner.getInstance().getMappedPorts();
				EventQueue.invokeLater(() -> {
					// ports and the combo are rebuilt together, so a combo index is also an index
					// into ports; a null result leaves both empty.
					ports.clear();
					portCombo.removeAllItems();
					if (found != null) {
						ports.addAll(found);
					}
					for (PortMap portmap : ports) {
						portCombo.addItem(portmap.getName());
					}
					// The holder's current connection is selected if the scan still finds it.
					portCombo.setSelectedItem(holders.get(nr).get_Connection());
				});
			});
			thread.setName("Channel selector scan");
			thread.start();
		}

		private int selectedType(int deviceType) {
			int index = portCombo.getSelectedIndex();
			// When nothing valid is selected (index -1, or past the end of ports), the caller's
			// device type is used.
			return index >= 0 && index < ports.size() ? ports.get(index).getTypeOfDevice() : deviceType;
		}

		private void ok(int deviceType) {
			ControlDataMutilpePreferencesHolder holder = holders.get(nr);
			int index = portCombo.getSelectedIndex();
			// With a port chosen, the holder takes its name and device type, and the connection
			// type becomes "Airco" for a controller and "T/RH" otherwise. Without a port the
			// connection stays as it was and only the type is set.
			if (index >= 0 && index < ports.size()) {
				holder.set_Connection(ports.get(index).getName());
				holder.set_deviceType(ports.get(index).getTypeOfDevice());
				holder.set_TypeOfConnection(holder.get_deviceType() == PortMap.typeOfPort_airco ? "Airco" : "T/RH");
			} else {
				holder.set_deviceType(deviceType);
			}
			// Only a temperature/RH sensor keeps a coupling; for any other type it is cleared to
			// an empty string.
			holder.set_connectionCoupledTo(holder.get_deviceType() == PortMap.typeOfPort_rhtempsensor ? (String) coupledCombo.getSelectedItem() : "");
			holder.set_acs_rpiEnabled(rpiCB.isSelected());
			// The row reads the holder again to show the new type, connection, coupling and model.
			rows[nr].setType();
			rows[nr].setConnection();
			rows[nr].setConnectionCoupledTo();
			rows[nr].setModel();
			dispose();
			// Clearing the field means openChannelSelector and exitWindow find no selector left to
			// dispose.
			channelSelector = null;
		}
	}
}
