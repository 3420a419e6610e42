package nl.bravania.multi.rpi;

import java.awt.Color;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import nl.bravania.drivers.RPI.RPIcontrol;
import nl.bravania.drivers.transport.MultiTransportEngine;

/**
 * The Pi's health in the monitor window: core temperature and voltage, total and free memory,
 * and the Modbus error count, refreshed every 5 s while the panel is in a window.
 */
public class RPIStatuspanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private final JLabel temperatureLabel = new JLabel("-");
	private final JLabel voltageLabel = new JLabel("-");
	private final JLabel memoryLabel = new JLabel("-");
	private final JLabel errorsLabel = new JLabel("-");
	private final DecimalFormat formatter = new DecimalFormat("0.0");
	private final Timer refreshTimer = new Timer(5000, evt -> refresh());

	public RPIStatuspanel() {
		setLayout(new GridLayout(0, 2, 8, 4));
		setBackground(Color.white);
		add(new JLabel("RPi core temperature \u2103"));
		add(temperatureLabel);
		add(new JLabel("RPi core voltage V"));
		add(voltageLabel);
		add(new JLabel("Memory free / total Mb"));
		add(memoryLabel);
		add(new JLabel("Modbus errors"));
		add(errorsLabel);
		refreshTimer.setInitialDelay(0);
	}

	private void refresh() {
		RPIcontrol rpi = RPIcontrol.getInstance();
		temperatureLabel.setText(formatter.format(rpi.getCoreTemperature()));
		voltageLabel.setText(formatter.format(rpi.getCoreVoltage()));
		memoryLabel.setText(formatter.format(rpi.getFreememory()) + " / " + formatter.format(rpi.getMemoryTotal()));
		errorsLabel.setText("" + MultiTransportEngine.getInstance().get_modbusErrorCounter());
	}

	// The refresh runs only while the panel is shown: the monitor window removes all its panels
	// on every connect and disconnect.
	@Override
	public void addNotify() {
		super.addNotify();
		refreshTimer.start();
	}

	@Override
	public void removeNotify() {
		refreshTimer.stop();
		super.removeNotify();
	}
}
