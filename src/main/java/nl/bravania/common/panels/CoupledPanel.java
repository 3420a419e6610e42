/*
 * Shows the two sensor readings carried in each pushed TransportData as one-decimal text, once
 * init has stored a port map and registered the panel with MultiTransportEngine. Pushes are
 * filtered by port map name, so one engine can feed panels of several controllers.
 */
package nl.bravania.common.panels;

import java.awt.Color;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;

/**
 * The temperature and RH of the sensor coupled to a controller, which MultiTransportEngine puts
 * into the controller's data, in two value and unit rows as PresureTempAnalogPanel shows them.
 */
public class CoupledPanel extends JPanel implements MultiTransportObserverInterface {

	private static final long serialVersionUID = 1L;

	private final JLabel temperatureLabel = new JLabel("-");
	private final JLabel rhLabel = new JLabel("-");
	/**
	 * Keeps one decimal and at least one integer digit: 21.46 shows as 21.5, 0.04 as 0.0.
	 */
	private final DecimalFormat formatter = new DecimalFormat("0.0");
	private PortMap portmap;

	public CoupledPanel() {
		setLayout(new GridLayout(2, 2, 4, 2));
		setBackground(Color.white);
		setBorder(BorderFactory.createTitledBorder("Coupled"));
		temperatureLabel.setFont(new java.awt.Font("DejaVu Serif", 1, 14));
		rhLabel.setFont(new java.awt.Font("DejaVu Serif", 1, 14));
		add(temperatureLabel);
		add(new JLabel("\u2103"));
		add(rhLabel);
		add(new JLabel("%"));
		setToolTipText("Temperature and RH of the coupled sensor");
	}

	public void init(PortMap portmap) {
		this.portmap = portmap;
		MultiTransportEngine.getInstance().addObserver(this);
	}

	@Override
	public void pushdataDirect(TransportData data) {
		// Pushes that arrive before init has set the port map are ignored, so the labels keep
		// their dash.
		if (data == null || portmap == null) {
			return;
		}
		// Only data from the device with this panel's port map name updates the labels.
		if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
			return;
		}
		temperatureLabel.setText(formatter.format(data.sensorvalue0));
		rhLabel.setText(formatter.format(data.sensorvalue1));
	}
}
