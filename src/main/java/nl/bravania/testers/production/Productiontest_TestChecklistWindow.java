/*
 * Collects the manual checks of one production test and hands them to the test database.
 * refreshdata fills the fields from an AircoTest_TestData and writes each number with one decimal.
 * exitwindow runs on both Close and the window button: it reads every field and checkbox back into
 * Productiontest_TestDB and then asks the test window to close this one, so the window never
 * disposes itself. Building the window needs an item description already set in the database,
 * because the item type decides whether the refrigerant row shows.
 */
package nl.bravania.testers.production;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.common.Util;
import nl.bravania.testers.testpack.AircoTest_TestData;

/**
 * Checklist of a production test, the fields of Repairtest_TestChecklistWindow that the
 * production report holds plus the production ones (software version, fan speeds, clock, high
 * temperature protection, vibration). Close, or closing the window, stores them in
 * Productiontest_TestDB and tells the test window.
 */
public class Productiontest_TestChecklistWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * The test window that owns this checklist; exitwindow tells it to close the checklist.
	 */
	private final Productiontest_TestWindow parrentWindow;
	/**
	 * One decimal, with the default locale's decimal symbol, for every number written into a text
	 * field.
	 */
	private final DecimalFormat formatter = new DecimalFormat("0.0");

	/**
	 * Number fields start as "0" until refreshdata or the user changes them.
	 */
	private final JTextField manometerTF = new JTextField("0", 6);
	private final JTextField nitrogenTF = new JTextField("0", 6);
	private final JTextField heaterKm3TF = new JTextField("0", 6);
	private final JTextField heaterKm4TF = new JTextField("0", 6);
	private final JTextField heaterKm5TF = new JTextField("0", 6);
	private final JTextField refriAmountTF = new JTextField("0", 6);
	private final JCheckBox sensorsRightCB = new JCheckBox();
	private final JCheckBox ai03to08CB = new JCheckBox();
	private final JCheckBox ai04to03CB = new JCheckBox();
	private final JCheckBox ai08suctionCB = new JCheckBox();
	private final JCheckBox do06do08CB = new JCheckBox();
	private final JCheckBox d30is27CB = new JCheckBox();
	private final JCheckBox d31is1CB = new JCheckBox();
	private final JCheckBox outdoorElbowCB = new JCheckBox();
	private final JCheckBox gasLeakageCB = new JCheckBox();
	private final JTextField softwareVersionTF = new JTextField(10);
	private final JTextField fanLowTF = new JTextField("0", 6);
	private final JTextField fanMidTF = new JTextField("0", 6);
	private final JTextField fanHighTF = new JTextField("0", 6);
	private final JCheckBox fanSpeedsOkCB = new JCheckBox();
	private final JCheckBox clockRunningCB = new JCheckBox();
	private final JCheckBox highTempProtectionCB = new JCheckBox();
	private final JTextField vibrationTF = new JTextField("0", 6);

	public Productiontest_TestChecklistWindow(Productiontest_TestWindow parent) {
		parrentWindow = parent;
		setTitle("Checklist");
		// The window button also goes through exitwindow, so no way of closing skips storing.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitwindow();
			}
		});

		JPanel titlepanel = new JPanel(new BorderLayout());
		titlepanel.setBackground(Color.black);
		titlepanel.add(new JLabel(new ImageIcon(getClass().getResource("/resources/images/air.png"))), BorderLayout.WEST);

		// Two columns, label then field; row adds both and returns the label so that a row can be
		// hidden afterwards.
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 2));
		fields.setBorder(BorderFactory.createTitledBorder("Checklist"));
		row(fields, "Pressure Manometer (Bar)", manometerTF);
		row(fields, "Nitrogen presure test (Bar)", nitrogenTF);
		row(fields, "Heater KM3 (A)", heaterKm3TF);
		row(fields, "Heater KM4 (A)", heaterKm4TF);
		row(fields, "Heater KM5 (A)", heaterKm5TF);
		row(fields, "All sensors on the right posistion?", sensorsRightCB);
		row(fields, "Is AI03 connected to temp sensor 08?", ai03to08CB);
		row(fields, "Is AI04 connected to temp sensor 03?", ai04to03CB);
		row(fields, "Is AI08 connected to temp sensor suction evap in?", ai08suctionCB);
		row(fields, "DO:06 and DO:08 twisted?", do06do08CB);
		row(fields, "D:30=27?", d30is27CB);
		row(fields, "D:31=1?", d31is1CB);
		row(fields, "Outdoor sensor put ont the elbow with insululation?", outdoorElbowCB);
		row(fields, "Gas leakage test after removing quickcouplers?", gasLeakageCB);
		JLabel refriLabel = row(fields, "Refrigerant amount (Kg)", refriAmountTF);
		row(fields, "Software version", softwareVersionTF);
		row(fields, "Fan speed low", fanLowTF);
		row(fields, "Fan speed mid", fanMidTF);
		row(fields, "Fan speed high", fanHighTF);
		row(fields, "Are the fan speeds ok?", fanSpeedsOkCB);
		row(fields, "Is the clock running?", clockRunningCB);
		row(fields, "High temperature protection working properly?", highTempProtectionCB);
		row(fields, "Vibration", vibrationTF);
		// The refrigerant amount is a split unit's, as in the repair checklist.
		boolean split = Productiontest_TestDB.getInstance().getItemDescriptionDataHolder().getItemType().equalsIgnoreCase("Split");
		// Only the row is hidden: exitwindow still stores the refrigerant field, which then holds
		// "0" or the last value refreshdata put there.
		refriLabel.setVisible(split);
		refriAmountTF.setVisible(split);

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(evt -> exitwindow());
		JPanel bottompanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottompanel.add(closeButton);

		getContentPane().add(titlepanel, BorderLayout.NORTH);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(bottompanel, BorderLayout.SOUTH);
		pack();
	}

	private static JLabel row(JPanel panel, String text, java.awt.Component field) {
		JLabel label = new JLabel(text);
		panel.add(label);
		panel.add(field);
		return label;
	}

	private void exitwindow() {
		// Every field is written, hidden ones included; each number field's text passes through
		// Util.convertvalue.
		Productiontest_TestDB db = Productiontest_TestDB.getInstance();
		db.setManoMeter(Util.convertvalue(manometerTF.getText()));
		db.setNitrogenpresuretest(Util.convertvalue(nitrogenTF.getText()));
		db.setHeaterKm3(Util.convertvalue(heaterKm3TF.getText()));
		db.setHeaterKm4(Util.convertvalue(heaterKm4TF.getText()));
		db.setHeaterKm5(Util.convertvalue(heaterKm5TF.getText()));
		db.SetSensorsOnRightPosistion(sensorsRightCB.isSelected());
		db.SetAi03conntosensor08(ai03to08CB.isSelected());
		db.SetAi04conntosensor03(ai04to03CB.isSelected());
		db.SetAi08conntosensorsuctionevap(ai08suctionCB.isSelected());
		db.SetDo06_do08twisted(do06do08CB.isSelected());
		db.SetD30is27(d30is27CB.isSelected());
		db.SetD31is1(d31is1CB.isSelected());
		db.SetOutdoorsensorputonelbow(outdoorElbowCB.isSelected());
		db.SetGasleagageAfterRemovingQuickcouplers(gasLeakageCB.isSelected());
		db.SetRefriAmount(Util.convertvalue(refriAmountTF.getText()));
		db.SetsoftwareVersion(softwareVersionTF.getText());
		db.SetFanLowSpeed(Util.convertvalue(fanLowTF.getText()));
		db.SetFanMidSpeed(Util.convertvalue(fanMidTF.getText()));
		db.SetFanHighSpeed(Util.convertvalue(fanHighTF.getText()));
		db.Setarefanspeedsok(fanSpeedsOkCB.isSelected());
		db.Setisclockrunning(clockRunningCB.isSelected());
		db.Setishightemperatureprotectionworkingproperly(highTempProtectionCB.isSelected());
		db.Setvibration(Util.convertvalue(vibrationTF.getText()));
		// The database is filled first, so by the time the test window is told, it already holds
		// the checklist.
		parrentWindow.closeCheckListWindow();
	}

	public void refreshdata(AircoTest_TestData data) {
		// Each number is rounded half-even to one decimal, so 1.25 shows as 1.2 and 2.75 as 2.8;
		// exitwindow later converts that rounded text, not the original value.
		manometerTF.setText(formatter.format(data.presureManoMPa));
		nitrogenTF.setText(formatter.format(data.nitrogenpresuretestMPa));
		heaterKm3TF.setText(formatter.format(data.heaterKm3));
		heaterKm4TF.setText(formatter.format(data.heaterKm4));
		heaterKm5TF.setText(formatter.format(data.heaterKm5));
		sensorsRightCB.setSelected(data.sensorsOnRightPosistion);
		ai03to08CB.setSelected(data.isai03conntempsensor08);
		ai04to03CB.setSelected(data.isai04conntempsensor03);
		ai08suctionCB.setSelected(data.isai08tempsensorsuctionevapin);
		do06do08CB.setSelected(data.isdo06tandd08twisted);
		d30is27CB.setSelected(data.isd30_27);
		d31is1CB.setSelected(data.isd31_1);
		outdoorElbowCB.setSelected(data.outdoorsensoronelbowwithinsolation);
		// The gas leakage checkbox follows the data's coupleremoved flag.
		gasLeakageCB.setSelected(data.coupleremoved);
		refriAmountTF.setText(formatter.format(data.refriAmount));
		// The software version is copied as text, with no formatting.
		softwareVersionTF.setText(data.sotwareversion);
		fanLowTF.setText(formatter.format(data.fanspeedlow));
		fanMidTF.setText(formatter.format(data.fanspeedmid));
		fanHighTF.setText(formatter.format(data.fanspeedhigh));
		fanSpeedsOkCB.setSelected(data.arefanspeedsok);
		clockRunningCB.setSelected(data.isclockrunning);
		highTempProtectionCB.setSelected(data.ishightemperatureprotectionworkingproperly);
		vibrationTF.setText(formatter.format(data.vibration));
	}
}
