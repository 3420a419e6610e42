package nl.bravania.common.panels;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import nl.bravania.common.panels.ids.ComboboxID;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;
import start.Start;

/**
 * A choice list bound to one holding register, laid out as its sibling TextfieldPanel. It
 * shows the item whose value the register holds, and writes the value of the item the user
 * chooses.
 */
public class ComboboxPanel extends javax.swing.JPanel implements DatafieldGetter, MultiTransportObserverInterface {

	private static final long serialVersionUID = 1L;

	private final JLabel functionLabel = new JLabel("Function");
	private final JComboBox<String> combobox = new JComboBox<String>();
	private ComboboxID id;
	private PortMap portmap;
	private int position = 0;
	/** Set while a push selects the item, so that selection is not written back. */
	private boolean refreshing = false;

	public ComboboxPanel() {
		setBackground(new java.awt.Color(255, 255, 255));
		setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
		functionLabel.setFont(new java.awt.Font("Dialog", 1, 10));
		add(functionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 280, -1));
		combobox.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		add(combobox, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 0, 160, -1));
		combobox.addActionListener(evt -> {
			if (!refreshing) {
				writeRegister();
			}
		});
	}

	public ComboboxPanel init(ComboboxID id, String defaultSelection, PortMap portmap, int pos) {
		this.id = id;
		this.portmap = portmap;
		position = pos;
		functionLabel.setText(id.function);
		setToolTipText(id.tooltiptxt);
		refreshing = true;
		for (String item : id.possibledata) {
			combobox.addItem(item);
		}
		combobox.setSelectedItem(defaultSelection);
		refreshing = false;
		MultiTransportEngine.getInstance().addObserver(this);
		return this;
	}

	public int getAddress() {
		return id.address;
	}

	public int getPanelPos() {
		return position;
	}

	/** The register value of the chosen item. */
	@Override
	public int getValue() {
		return id.possiblevalue[combobox.getSelectedIndex()];
	}

	private void writeRegister() {
		try {
			MultiTransportEngine.getInstance().writeHoldingregister(id.address, getValue(), portmap, 2000);
		} catch (Exception e) {
			Start.logger.fatal("Failed to write holding register " + e);
		}
	}

	@Override
	public void pushdataDirect(TransportData data) {
		if (data == null || portmap == null || data.holdingRegisters == null || id.address >= data.holdingRegisters.length) {
			return;
		}
		// Only data from the device with the same port map name is shown, and not while the user
		// is choosing.
		if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName()) || combobox.isPopupVisible()) {
			return;
		}
		int value = data.holdingRegisters[id.address];
		for (int index = 0; index < id.possiblevalue.length; index++) {
			if (id.possiblevalue[index] == value && combobox.getSelectedIndex() != index) {
				refreshing = true;
				combobox.setSelectedIndex(index);
				refreshing = false;
			}
		}
	}
}
