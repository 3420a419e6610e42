/*
 * Turns one digital input of a controller into the background colour of one label. init takes the
 * input's index, caption and tooltip and registers the panel with MultiTransportEngine; each later
 * push from the device with the same port map name recolours the label.
 */
package nl.bravania.common.panels;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.bravania.common.panels.ids.ErrorIDs;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;

/**
 * One error input of a controller: its name on green while it is not active, on red while it
 * is, the colours of RCErrorPanel.
 */
public class ErrorPanel extends JPanel implements MultiTransportObserverInterface {

	private static final long serialVersionUID = 1L;
	public static final Color inactiveColor = new Color(0, 160, 0);
	public static final Color activeColor = Color.RED;

	private final JLabel functionLabel = new JLabel("E: --");
	/**
	 * Stays -1 until init; earlier pushes stop at the null port map check before this index is
	 * used.
	 */
	private int address = -1;
	private PortMap portmap;

	public ErrorPanel() {
		setLayout(new BorderLayout());
		setBackground(Color.white);
		functionLabel.setOpaque(true);
		functionLabel.setFont(new java.awt.Font("Dialog", 1, 10));
		functionLabel.setForeground(Color.white);
		// Light grey until the first matching push, so an input not yet read shows neither state.
		functionLabel.setBackground(Color.lightGray);
		functionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 6, 2, 6));
		add(functionLabel, BorderLayout.CENTER);
	}

	public void init(ErrorIDs id, PortMap portmap) {
		this.portmap = portmap;
		address = id.address;
		functionLabel.setText(id.function);
		setToolTipText(id.tooltiptxt);
		functionLabel.setToolTipText(id.tooltiptxt);
		MultiTransportEngine.getInstance().addObserver(this);
	}

	@Override
	public void pushdataDirect(TransportData data) {
		// A push without inputs, or with too few for this index, leaves the colour as it was:
		// index 5 with 4 inputs is skipped.
		if (data == null || portmap == null || data.digInp == null || address >= data.digInp.length) {
			return;
		}
		if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
			return;
		}
		functionLabel.setBackground(data.digInp[address] ? activeColor : inactiveColor);
	}
}
