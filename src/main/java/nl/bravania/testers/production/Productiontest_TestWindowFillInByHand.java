/*
 * Shows six text fields prefilled with the T1 to T6 hand-measured temperatures from the test data,
 * each formatted to one decimal. Close and the window's close box both run exitWindow. exitWindow
 * parses every field, writes T1 to T6 into the shared Productiontest_TestDB and then calls the
 * parent test window back.
 */
package nl.bravania.testers.production;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.common.Util;
import nl.bravania.testers.testpack.AircoTest_TestData;

/**
 * The production test's extra temperature form: T1 to T6, measured by hand. Close, or closing
 * the window, stores them in Productiontest_TestDB and tells the test window.
 */
public class Productiontest_TestWindowFillInByHand extends JFrame {

	private static final long serialVersionUID = 1L;
	private final Productiontest_TestWindow parrentWindow;
	/**
	 * Index i holds T(i+1), in the same order as the values array below and the setter calls in
	 * exitWindow.
	 */
	private final JTextField[] temperatureTF = new JTextField[6];

	public Productiontest_TestWindowFillInByHand(Productiontest_TestWindow parent, AircoTest_TestData data) {
		parrentWindow = parent;
		setTitle("Extra temperature form");
		// The close box does nothing by itself, so the listener below can store the fields before
		// the parent is told.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitWindow();
			}
		});
		double[] values = { data.fillinbyhand_T1, data.fillinbyhand_T2, data.fillinbyhand_T3, data.fillinbyhand_T4,
				data.fillinbyhand_T5, data.fillinbyhand_T6 };
		// One decimal, rounded: 7.36 shows as 7.4, and that rounded text is what exitWindow stores
		// if the field is left unedited.
		DecimalFormat formatter = new DecimalFormat("0.0");
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 2));
		fields.setBorder(BorderFactory.createTitledBorder("Temperatures \u2103"));
		for (int i = 0; i < temperatureTF.length; i++) {
			temperatureTF[i] = new JTextField(formatter.format(values[i]), 6);
			fields.add(new JLabel("T" + (i + 1)));
			fields.add(temperatureTF[i]);
		}
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(evt -> exitWindow());
		JPanel bottompanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottompanel.add(closeButton);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(bottompanel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * The window does not dispose itself here. What happens to it afterwards is left to the
	 * parent's callback, which runs only after all six values are stored.
	 */
	private void exitWindow() {
		Productiontest_TestDB db = Productiontest_TestDB.getInstance();
		db.setfillinbyhand_T1(Util.convertvalue(temperatureTF[0].getText()));
		db.setfillinbyhand_T2(Util.convertvalue(temperatureTF[1].getText()));
		db.setfillinbyhand_T3(Util.convertvalue(temperatureTF[2].getText()));
		db.setfillinbyhand_T4(Util.convertvalue(temperatureTF[3].getText()));
		db.setfillinbyhand_T5(Util.convertvalue(temperatureTF[4].getText()));
		db.setfillinbyhand_T6(Util.convertvalue(temperatureTF[5].getText()));
		parrentWindow.closeProductiontest_FillInByHand();
	}
}
