/*
 * Lets the Modbus timing preferences be edited and watched while the program runs. The three text
 * fields are filled from SystemPreferences once, when the window is built, and written back only
 * by Apply. The error count and the last poll duration come from the transport engine. They are
 * read again every second while the window is displayable, and at once after Reset errors.
 */
package nl.bravania.preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import nl.bravania.common.Util;
import nl.bravania.drivers.transport.MultiTransportEngine;

/**
 * The Modbus timings the engine uses (kept for this run only) and its error count and last
 * poll duration.
 */
public class ModbusTweakWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields are filled at construction only and are not reloaded when the window is shown
	 * again.
	 */
	private final JTextField betweenReadTypesTF = new JTextField(6);
	private final JTextField afterSendingTF = new JTextField(6);
	private final JTextField sendIntervalTF = new JTextField(6);
	private final JLabel errorCounterLB = new JLabel("-");
	private final JLabel durationLB = new JLabel("-");
	private final Timer refreshTimer = new Timer(1000, evt -> refresh());

	public ModbusTweakWindow() {
		setTitle("Modbus timings");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
		SystemPreferences prefs = SystemPreferences.getInstance();
		betweenReadTypesTF.setText("" + prefs.get_modbustTimeoutBetweensReadTypes());
		afterSendingTF.setText("" + prefs.get_modbustTimeoutAftersendingWhenbusIsIdle());
		sendIntervalTF.setText("" + prefs.get_modbusTimeintervalSendingCommands());

		// Two columns: each label is followed by its field or read-out.
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
		fields.add(new JLabel("Pause between read types (ms)"));
		fields.add(betweenReadTypesTF);
		fields.add(new JLabel("Pause after sending, bus idle (ms)"));
		fields.add(afterSendingTF);
		fields.add(new JLabel("Interval between commands (ms)"));
		fields.add(sendIntervalTF);
		fields.add(new JLabel("Modbus errors"));
		fields.add(errorCounterLB);
		fields.add(new JLabel("Last poll took (ms)"));
		fields.add(durationLB);

		JButton applyButton = new JButton("Apply");
		applyButton.addActionListener(evt -> apply());
		JButton resetButton = new JButton("Reset errors");
		resetButton.addActionListener(evt -> {
			// Refreshing straight after the reset shows the zeroed count without waiting for the
			// next tick.
			MultiTransportEngine.getInstance().reset_modbusErrorCounter();
			refresh();
		});
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(evt -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(applyButton);
		buttons.add(resetButton);
		buttons.add(closeButton);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private void refresh() {
		errorCounterLB.setText("" + MultiTransportEngine.getInstance().get_modbusErrorCounter());
		durationLB.setText("" + MultiTransportEngine.getInstance().getDurationTime());
	}

	private void apply() {
		try {
			// All three values are parsed before any is stored, so one bad entry leaves all three
			// preferences unchanged. With 50, " 20 " and "x", the 20 is trimmed and accepted, but
			// the third parse throws and nothing is written. Negative numbers are not rejected
			// here.
			int betweenReadTypes = Integer.parseInt(betweenReadTypesTF.getText().trim());
			int afterSending = Integer.parseInt(afterSendingTF.getText().trim());
			int sendInterval = Integer.parseInt(sendIntervalTF.getText().trim());
			SystemPreferences.getInstance().set_modbustTimeoutBetweensReadTypes(betweenReadTypes);
			SystemPreferences.getInstance().set_modbustTimeoutAftersendingWhenbusIsIdle(afterSending);
			SystemPreferences.getInstance().set_modbusTimeintervalSendingCommands(sendInterval);
		} catch (NumberFormatException e) {
			Util.errorHandler("Enter whole numbers of milliseconds");
		}
	}

	// The values follow while the window is displayable; the monitor window shows it again after
	// a dispose.
	@Override
	public void addNotify() {
		super.addNotify();
		// Refreshing before the timer starts fills the read-outs at once instead of after the
		// first second.
		refresh();
		refreshTimer.start();
	}

	@Override
	public void removeNotify() {
		// Stopping here ends the polling when the window is disposed; addNotify starts it again
		// when the window is shown.
		refreshTimer.stop();
		super.removeNotify();
	}
}
