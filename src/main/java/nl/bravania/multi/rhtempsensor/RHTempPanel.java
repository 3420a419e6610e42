/*
 * Builds one sensor's read-out panel and wires it into the shared transport engine. The
 * constructor opens the sensor's device port, hands the panel to the port holder, switches on
 * status polling for that port and subscribes to the engine. pushdataDirect then keeps only data
 * from this sensor's port and writes both values; setConnectStatus and setTextStatusLabel change
 * the border and the status text. closeAll only unsubscribes from the engine and leaves the port
 * and its polling as they are.
 */
package nl.bravania.multi.rhtempsensor;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import nl.bravania.drivers.transport.DataTransportInterface;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.multi.airco.Struct_ControlDataTempRHsensor;
import nl.bravania.preferences.portmapper.PortMap;
import start.Start;

/**
 * The monitor window's panel of one temperature/RH sensor: it opens the sensor's port and polls
 * it (nothing else polls sensors), and shows its name, screen number, address, temperature
 * (input register 0 / 10) and RH (register 1 / 10), with the connection state in its border as
 * RCMainPanel shows it.
 */
public class RHTempPanel extends JPanel implements MultiTransportObserverInterface, DataTransportInterface {

	private static final long serialVersionUID = 1L;
	private final LineBorder border_black = new LineBorder(new Color(0, 0, 0), 2, true);
	private final LineBorder border_red = new LineBorder(new Color(255, 0, 0), 2, true);
	private final LineBorder border_green = new LineBorder(new Color(0, 180, 0), 2, true);

	private final Struct_ControlDataTempRHsensor sensor;
	private final DecimalFormat formatter = new DecimalFormat("0.0");
	private final JLabel temperatureLabel = new JLabel("-");
	private final JLabel rhLabel = new JLabel("-");
	private final JLabel statusLabel = new JLabel(" ");

	public RHTempPanel(Struct_ControlDataTempRHsensor sensor) {
		this.sensor = sensor;
		// Zero rows lets the grid grow with each addRow call, two cells per row: the name first,
		// then its value.
		setLayout(new GridLayout(0, 2, 8, 4));
		setBackground(Color.white);
		setBorder(border_black);
		PortMap portmap = sensor.get_portmap();
		addRow("Name", new JLabel(sensor.get_acd_itemdescriptionholder().get_airconame()));
		addRow("Screen", new JLabel(sensor.get_screennr()));
		addRow("Address", new JLabel(portmap.getConnectionPort() + " @ " + portmap.getConnectionAddress()));
		temperatureLabel.setFont(new Font("DejaVu Serif", Font.BOLD, 24));
		rhLabel.setFont(new Font("DejaVu Serif", Font.BOLD, 24));
		addRow("Temperature \u2103", temperatureLabel);
		addRow("RH %", rhLabel);
		addRow("Status", statusLabel);

		// When no holder comes back the failure is only logged; the panel is still shown with its
		// dashes but is neither polled nor subscribed, so it never updates.
		MultiTransportHolder holder = MultiTransportEngine.getInstance().openDevicePort(portmap, false);
		if (holder == null) {
			Start.logger.fatal("Fatal error retirved sensor NULL");
			return;
		}
		// The holder gets this panel and the sensor's model description before polling is switched
		// on for the port and before the panel subscribes.
		holder.register_mainwindow(this);
		holder.set_ItemDescriptionDataHolder(sensor.get_acd_itemdescriptionholder());
		MultiTransportEngine.getInstance().set_StatusPolling(true, portmap);
		MultiTransportEngine.getInstance().addObserver(this);
	}

	private void addRow(String name, JLabel value) {
		add(new JLabel(name));
		add(value);
	}

	public void closeAll() {
		MultiTransportEngine.getInstance().removeObserver(this);
	}

	@Override
	public void pushdataDirect(TransportData data) {
		// Data with fewer than two input registers is skipped, since temperature and RH come from
		// registers 0 and 1.
		if (data == null || data.inputRegisters == null || data.inputRegisters.length < 2) {
			return;
		}
		// Data from any port other than this sensor's is ignored; ports are compared by their
		// port-map name.
		if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(sensor.get_portmap().getName())) {
			return;
		}
		// The registers hold tenths: a raw 215 becomes 21.5 and 637 becomes 63.7, each shown with
		// one decimal.
		temperatureLabel.setText(formatter.format(data.inputRegisters[0] / 10.0));
		rhLabel.setText(formatter.format(data.inputRegisters[1] / 10.0));
	}

	@Override
	public void setConnectStatus(int value) {
		// 0 is ok (green), 22 a lost connection (red), anything else black, as RCMainPanel.
		setBorder(value == 0 ? border_green : value == 22 ? border_red : border_black);
	}

	@Override
	public void setTextStatusLabel(String message, Color color) {
		statusLabel.setText(message);
		statusLabel.setForeground(color);
	}

	/**
	 * The panel has no activity lights, logging button or close action, so these calls do nothing.
	 */
	@Override
	public void enableReceiveActivity() {
	}

	@Override
	public void enableSendActivity() {
	}

	@Override
	public void enableLoggineButton_setVisible(boolean enable) {
	}

	@Override
	public void close() {
	}
}
