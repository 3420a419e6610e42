package nl.bravania.testers.repairtest;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.common.Util;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.testers.testpack.SnapshotTestData;

/**
 * Without the Pi's analog inputs the tester types what they would give: the outside
 * temperature, RH, and low and high pressure. Every refresh of the snapshot window writes them
 * into its snapshot, with superheat and subcool computed from them as
 * TransportCalculations.createSnapshotdatafromTransportdata does with the Pi's values.
 */
public class Repairtest_TestWindowFillInByHandBecozNoRPi extends JFrame {

	private static final long serialVersionUID = 1L;
	private final DecimalFormat formatter = new DecimalFormat("0.0");
	private final JTextField outsideTempTF = new JTextField("0", 6);
	private final JTextField rhTF = new JTextField("0", 6);
	private final JTextField lowPressureTF = new JTextField("0", 6);
	private final JTextField highPressureTF = new JTextField("0", 6);
	private final JLabel superheatLB = new JLabel("-");
	private final JLabel subcoolLB = new JLabel("-");

	public Repairtest_TestWindowFillInByHandBecozNoRPi() {
		setTitle("Readings by hand (no RPi)");
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
		setAlwaysOnTop(true);
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 2));
		fields.setBorder(BorderFactory.createTitledBorder("Measured by hand"));
		fields.add(new JLabel("T outside \u2103"));
		fields.add(outsideTempTF);
		fields.add(new JLabel("RH %"));
		fields.add(rhTF);
		fields.add(new JLabel("Low pressure (Bar)"));
		fields.add(lowPressureTF);
		fields.add(new JLabel("High pressure (Bar)"));
		fields.add(highPressureTF);
		fields.add(new JLabel("Superheat K"));
		fields.add(superheatLB);
		fields.add(new JLabel("Subcool K"));
		fields.add(subcoolLB);
		getContentPane().add(fields, BorderLayout.CENTER);
		pack();
	}

	/** Called from the snapshot window's poll thread with the snapshot it is about to test. */
	public void refreshdata(SnapshotTestData snap, double t_ai04, double t_ai07) {
		snap.t_text = Util.convertvalue(outsideTempTF.getText());
		snap.r_RH = Util.convertvalue(rhTF.getText());
		snap.lowPresure = Util.convertvalue(lowPressureTF.getText());
		snap.highpresure = Util.convertvalue(highPressureTF.getText());
		snap.lptemp = TransportCalculations.convertVapourDewPtoTVapourDewTempa(snap.lowPresure);
		snap.hptemp = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(snap.highpresure);
		snap.superheat = TransportCalculations.calcSuperheat(t_ai07, snap.lptemp);
		snap.subcool = TransportCalculations.calcSubcool(t_ai04, snap.hptemp);
		String superheat = formatter.format(snap.superheat);
		String subcool = formatter.format(snap.subcool);
		EventQueue.invokeLater(() -> {
			superheatLB.setText(superheat);
			subcoolLB.setText(subcool);
		});
	}

	public void exitWindow() {
		dispose();
	}
}
