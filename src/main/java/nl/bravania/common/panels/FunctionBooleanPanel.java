/*
 * Shows one digital input of a controller as a name and an on or off text. init stores the input's
 * ids and port map and registers with MultiTransportEngine, and each push then sets the text from
 * the input bit at the stored address.
 */
package nl.bravania.common.panels;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.bravania.common.panels.ids.FunctionBoolIDs;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;

/**
 * One digital input of a controller: its name and its on or off text.
 */
public class FunctionBooleanPanel extends JPanel implements MultiTransportObserverInterface {

	private static final long serialVersionUID = 1L;

	private final JLabel functionLabel = new JLabel("Function");
	private final JLabel stateLabel = new JLabel("-");
	private FunctionBoolIDs id;
	private PortMap portmap;

	public FunctionBooleanPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBackground(Color.white);
		functionLabel.setFont(new java.awt.Font("Dialog", 1, 10));
		// A fixed width of 200 makes the state text start at the same place whatever the length of
		// the name.
		functionLabel.setPreferredSize(new java.awt.Dimension(200, 16));
		stateLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		add(functionLabel);
		add(stateLabel);
	}

	public void init(FunctionBoolIDs id, PortMap portmap) {
		this.id = id;
		this.portmap = portmap;
		functionLabel.setText(id.functionLabel);
		setToolTipText(id.tooltiptext);
		MultiTransportEngine.getInstance().addObserver(this);
	}

	@Override
	public void pushdataDirect(TransportData data) {
		// portmap is tested before id.address, so a push that comes before init returns without
		// touching the null id; an address past the end of digInp is ignored.
		if (data == null || portmap == null || data.digInp == null || id.address >= data.digInp.length) {
			return;
		}
		// Only data from the device with the same port map name is shown.
		if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
			return;
		}
		// For example, with address 3 and digInp[3] true, ontext is shown; a skipped push leaves
		// the last text in place.
		stateLabel.setText(data.digInp[id.address] ? id.ontext : id.offtext);
	}
}
