package nl.bravania.common.panels;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.bravania.common.panels.ids.FunctionBoolIDs;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;
import start.Start;

/**
 * One coil (relay) of a controller as a checkbox with its on or off text. When editable, a
 * click writes the coil to the controller, as RCMainPanel's power button does.
 */
public class FunctionBooleanWithCheckboxPanel extends JPanel implements MultiTransportObserverInterface {

	private static final long serialVersionUID = 1L;

	private final JCheckBox checkbox = new JCheckBox("Function");
	private final JLabel stateLabel = new JLabel("-");
	private FunctionBoolIDs id;
	private PortMap portmap;

	public FunctionBooleanWithCheckboxPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBackground(Color.white);
		checkbox.setBackground(Color.white);
		checkbox.setFont(new java.awt.Font("Dialog", 1, 10));
		checkbox.setPreferredSize(new java.awt.Dimension(240, 20));
		stateLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		add(checkbox);
		add(stateLabel);
		// An action event comes from the user only; the pushes below set the box without one.
		checkbox.addActionListener(evt -> writeCoil());
	}

	public void init(FunctionBoolIDs id, boolean editable, PortMap portmap) {
		this.id = id;
		this.portmap = portmap;
		checkbox.setText(id.functionLabel);
		checkbox.setEnabled(editable);
		setToolTipText(id.tooltiptext);
		MultiTransportEngine.getInstance().addObserver(this);
	}

	private void writeCoil() {
		try {
			MultiTransportEngine.getInstance().writeCoil(id.address, checkbox.isSelected(), portmap, 2000);
		} catch (Exception e) {
			Start.logger.fatal("Failed to write coil " + e);
		}
	}

	@Override
	public void pushdataDirect(TransportData data) {
		if (data == null || portmap == null || data.coils == null || id.address >= data.coils.length) {
			return;
		}
		// Only data from the device with the same port map name is shown.
		if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
			return;
		}
		boolean on = data.coils[id.address];
		checkbox.setSelected(on);
		stateLabel.setText(on ? id.ontext : id.offtext);
	}
}
