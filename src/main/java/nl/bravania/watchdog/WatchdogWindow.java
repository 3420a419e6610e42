/*
 * Shows the live values, status and log of one watchdog engine, and edits that engine's check
 * settings. The constructor builds a grid of value labels on the left, the check settings above a
 * read-only log in the centre, and a row of buttons at the bottom, then fills the settings from
 * the engine's getters. Apply parses every field and pushes the values back through the engine's
 * setters, while the other buttons call engine methods directly. setStatus, setTimeoutEQU and
 * refreshLog post their update to the event thread with EventQueue.invokeLater; the other setters
 * change their labels on the calling thread.
 */
package nl.bravania.watchdog;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.common.Util;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ItemDescriptionDataHolder;

/**
 * The watchdog of one controller: the values it watches, its status and log, and its check
 * settings, which Apply hands to the engine. The engine's timer thread calls setStatus,
 * setTimeoutEQU and refreshLog; the other setters come on the event thread.
 */
public class WatchdogWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * The window reads its settings and log from this engine and hands every button action back to
	 * it.
	 */
	private final WatchDogEngine engine;
	/**
	 * Used by the temperature setters to show one decimal, e.g. 21.46 is shown as "21.5" and 18 as
	 * "18.0".
	 */
	private final DecimalFormat formatter = new DecimalFormat("0.0");

	/**
	 * Each value label shows "-" until its setter is first called.
	 */
	private final JLabel freeMemoryLB = new JLabel("-");
	private final JLabel evapOutTempLB = new JLabel("-");
	private final JLabel evaparatorTempLB = new JLabel("-");
	private final JLabel roomTempLB = new JLabel("-");
	private final JLabel tempOutLB = new JLabel("-");
	private final JLabel superDehumidifyModeLB = new JLabel("-");
	private final JLabel compressorLB = new JLabel("-");
	private final JLabel superDehumidifyLB = new JLabel("-");
	private final JLabel compressorTimerLB = new JLabel("-");
	private final JLabel equalisationsLB = new JLabel("-");
	private final JLabel setTempsLB = new JLabel("-");
	private final JLabel statusLB = new JLabel("-");
	private final JLabel timeoutEQULB = new JLabel("-");
	/**
	 * refreshLog replaces the whole text of this area each time; it is never appended to.
	 */
	private final JTextArea logArea = new JTextArea(12, 60);

	/**
	 * Each check has a checkbox and one to three number fields (trip value, minutes of compressor
	 * on, flip seconds); loadSettings fills them and applySettings reads them back in the same
	 * order.
	 */
	private final JCheckBox memoryCB = new JCheckBox("Memory check");
	private final JTextField memoryThresholdTF = new JTextField(5);
	private final JCheckBox evapOutCB = new JCheckBox("Evaporator out check");
	private final JTextField evapOutTripTF = new JTextField(5);
	private final JTextField evapOutMinOnTF = new JTextField(5);
	private final JTextField evapOutFlipTF = new JTextField(5);
	private final JCheckBox evaparatorCB = new JCheckBox("Evaporator check");
	private final JTextField evaparatorTripTF = new JTextField(5);
	private final JTextField evaparatorFlipTF = new JTextField(5);
	private final JCheckBox diffOffCB = new JCheckBox("Diff OFF check");
	private final JTextField diffOffTripTF = new JTextField(5);
	private final JTextField diffOffMinOnTF = new JTextField(5);
	private final JTextField diffOffFlipTF = new JTextField(5);
	private final JCheckBox diffOnCB = new JCheckBox("Diff ON check");
	private final JTextField diffOnTripTF = new JTextField(5);
	private final JTextField diffOnMinOnTF = new JTextField(5);
	private final JTextField diffOnFlipTF = new JTextField(5);

	public WatchdogWindow(WatchDogEngine engine, String name, ItemDescriptionDataHolder item, PortMap portmap) {
		this.engine = engine;
		setTitle("Watchdog " + name + " (" + portmap.getName() + ", " + item.getItemModelDescription() + ")");
		// The frame is not hidden or disposed by the title bar; the listener below passes the
		// close to the engine, just as the Close button does.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				engine.closeWDGwindow();
			}
		});

		// Zero rows lets the grid grow with each pair: every row() call adds a name label and then
		// its value label, so names land in the left column and values in the right.
		JPanel values = new JPanel(new GridLayout(0, 2, 6, 2));
		values.setBorder(BorderFactory.createTitledBorder("Values"));
		row(values, "Status", statusLB);
		row(values, "Equalisation timeout (s)", timeoutEQULB);
		row(values, "Equalisations", equalisationsLB);
		row(values, "Room \u2103", roomTempLB);
		row(values, "Outside \u2103", tempOutLB);
		row(values, "Evaporator \u2103", evaparatorTempLB);
		row(values, "Evaporator out \u2103", evapOutTempLB);
		row(values, "Set day / night \u2103", setTempsLB);
		row(values, "Compressor", compressorLB);
		row(values, "Compressor on (s)", compressorTimerLB);
		row(values, "Super dehumidify mode", superDehumidifyModeLB);
		row(values, "Super dehumidify", superDehumidifyLB);
		row(values, "Free memory Mb", freeMemoryLB);

		// One column with one FlowLayout line per check, stacked in the order they are added.
		JPanel settings = new JPanel(new GridLayout(0, 1));
		settings.setBorder(BorderFactory.createTitledBorder("Checks: trip value, minutes of compressor on, flip seconds"));
		settings.add(line(memoryCB, "threshold Mb", memoryThresholdTF));
		settings.add(line(evapOutCB, "trip \u2103", evapOutTripTF, "min", evapOutMinOnTF, "flip s", evapOutFlipTF));
		settings.add(line(evaparatorCB, "trip \u2103", evaparatorTripTF, "flip s", evaparatorFlipTF));
		settings.add(line(diffOffCB, "trip K", diffOffTripTF, "min", diffOffMinOnTF, "flip s", diffOffFlipTF));
		settings.add(line(diffOnCB, "trip K", diffOnTripTF, "min", diffOnMinOnTF, "flip s", diffOnFlipTF));
		// Runs after all the fields exist, so the window opens showing the engine's current
		// settings.
		loadSettings();

		logArea.setEditable(false);
		JPanel center = new JPanel(new BorderLayout());
		center.add(settings, BorderLayout.NORTH);
		center.add(new JScrollPane(logArea), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(button("Apply", this::applySettings));
		// The flip time is read from the engine when the button is pressed, not when the window is
		// built.
		buttons.add(button("Force equalisation", () -> engine.equalize(engine.get_evapCompressorFlipTime(), true)));
		buttons.add(button("Hold", engine::keeponrunningfalse));
		buttons.add(button("Resume", engine::keeponrunningtrue));
		buttons.add(button("Close", engine::closeWDGwindow));

		getContentPane().add(values, BorderLayout.WEST);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack only sizes the frame to its contents; making it visible is left to the caller.
		pack();
	}

	private static void row(JPanel panel, String name, JLabel value) {
		panel.add(new JLabel(name));
		panel.add(value);
	}

	/** A check on one line: its checkbox, then pairs of a label and a field. */
	private static JPanel line(JCheckBox checkbox, Object... labelsAndFields) {
		JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkbox.setPreferredSize(new java.awt.Dimension(180, 20));
		line.add(checkbox);
		for (Object part : labelsAndFields) {
			line.add(part instanceof String ? new JLabel((String) part) : (java.awt.Component) part);
		}
		return line;
	}

	private static JButton button(String text, Runnable action) {
		JButton button = new JButton(text);
		// Wrapping a Runnable lets the constructor pass method references such as
		// engine::keeponrunningfalse as button actions.
		button.addActionListener(evt -> action.run());
		return button;
	}

	private void loadSettings() {
		memoryCB.setSelected(engine.get_performMemoryCheck());
		// "" + value uses Java's string conversion, so an int shows as "5" and a double as "5.0";
		// applySettings must be able to parse back what is shown here.
		memoryThresholdTF.setText("" + engine.get_tresholdMemory());
		evapOutCB.setSelected(engine.get_performEvapCheck());
		evapOutTripTF.setText("" + engine.get_evapTempTripvalue());
		evapOutMinOnTF.setText("" + engine.get_evapTimeMinCompressorOnAfterModechange());
		evapOutFlipTF.setText("" + engine.get_evapCompressorFlipTime());
		evaparatorCB.setSelected(engine.get_performEvaparatorCheck());
		evaparatorTripTF.setText("" + engine.get_evaparatorTempTripvalue());
		evaparatorFlipTF.setText("" + engine.get_evaparatorCompressorFlipTime());
		diffOffCB.setSelected(engine.get_performDiff_OFF_Check());
		diffOffTripTF.setText("" + engine.get_diff_OFF_TempTripvalue());
		diffOffMinOnTF.setText("" + engine.get_diff_OFF_TimeMinCompressorOnAfterModechange());
		diffOffFlipTF.setText("" + engine.get_diff_OFF_CompressorFlipTime());
		diffOnCB.setSelected(engine.get_performDiff_ON_Check());
		diffOnTripTF.setText("" + engine.get_diff_ON_TempTripvalue());
		diffOnMinOnTF.setText("" + engine.get_diff_ON_TimeMinCompressorOnAfterModechange());
		diffOnFlipTF.setText("" + engine.get_diff_ON_CompressorFlipTime());
	}

	/**
	 * The values are parsed and set one at a time, so the first field that does not parse stops
	 * the rest while the settings before it stay applied. For example, "abc" in the diff OFF trip
	 * field leaves the memory, evaporator out, evaporator and diff OFF checkbox settings changed
	 * and the rest unchanged. The Integer fields reject decimal text such as "2.5"; surrounding
	 * spaces are trimmed before parsing.
	 */
	private void applySettings() {
		try {
			engine.set_performMemoryCheck(memoryCB.isSelected());
			engine.set_tresholdMemoryCheck(Integer.parseInt(memoryThresholdTF.getText().trim()));
			engine.set_performEvapOutCheck(evapOutCB.isSelected());
			engine.set_evapOutTempTripvalue(Double.parseDouble(evapOutTripTF.getText().trim()));
			engine.set_evapOutTimeMinCompressorOnAfterModechange(Double.parseDouble(evapOutMinOnTF.getText().trim()));
			engine.set_evapOutCompressorFlipTime(Integer.parseInt(evapOutFlipTF.getText().trim()));
			engine.set_performEvaparatorCheck(evaparatorCB.isSelected());
			engine.set_evaparatorTempTripvalue(Double.parseDouble(evaparatorTripTF.getText().trim()));
			engine.set_evaparatorCompressorFlipTime(Integer.parseInt(evaparatorFlipTF.getText().trim()));
			engine.set_performDiff_OFF_Check(diffOffCB.isSelected());
			engine.set_diff_OFF_TempTripvalue(Double.parseDouble(diffOffTripTF.getText().trim()));
			engine.set_diff_OFF_TimeMinCompressorOnAfterModechange(Double.parseDouble(diffOffMinOnTF.getText().trim()));
			engine.set_diff_OFF_CompressorFlipTime(Integer.parseInt(diffOffFlipTF.getText().trim()));
			engine.set_performDiff_ON_Check(diffOnCB.isSelected());
			engine.set_diff_ON_TempTripvalue(Double.parseDouble(diffOnTripTF.getText().trim()));
			engine.set_diff_ON_TimeMinCompressorOnAfterModechange(Double.parseDouble(diffOnMinOnTF.getText().trim()));
			engine.set_diff_ON_CompressorFlipTime(Integer.parseInt(diffOnFlipTF.getText().trim()));
		} catch (NumberFormatException e) {
			// One message serves every field, so it does not say which field held the bad number.
			Util.errorHandler("Enter valid numbers for the watchdog checks");
		}
	}

	public void refreshLog() {
		// The log is fetched on the calling thread, and only the text-area update is posted,
		// showing the string that was captured at this call.
		String log = engine.getLogData();
		EventQueue.invokeLater(() -> logArea.setText(log));
	}

	public void setStatus(String status) {
		EventQueue.invokeLater(() -> statusLB.setText(status));
	}

	public void setTimeoutEQU(String timeout) {
		EventQueue.invokeLater(() -> timeoutEQULB.setText(timeout));
	}

	/**
	 * From here on the labels are set directly with no hand-off to the event thread.
	 */
	public void setFreeMemory(int freeMemory) {
		freeMemoryLB.setText("" + freeMemory);
	}

	public void setEvapOutTemp(double temp) {
		evapOutTempLB.setText(formatter.format(temp));
	}

	public void setEvaparatorTemp(double temp) {
		evaparatorTempLB.setText(formatter.format(temp));
	}

	public void setRoomTemp(double temp) {
		roomTempLB.setText(formatter.format(temp));
	}

	public void setTempOut(double temp) {
		tempOutLB.setText(formatter.format(temp));
	}

	public void setSuperDehumidifyMode(boolean on) {
		superDehumidifyModeLB.setText(on ? "on" : "off");
	}

	public void setCompressor(boolean on) {
		compressorLB.setText(on ? "running" : "off");
	}

	public void setSuperDehumidify(boolean on) {
		superDehumidifyLB.setText(on ? "on" : "off");
	}

	/**
	 * Shown as the raw number, without formatting.
	 */
	public void setCompressorTimer(long time) {
		compressorTimerLB.setText("" + time);
	}

	public void setnrOffEqualisationsLB(int count) {
		equalisationsLB.setText("" + count);
	}

	public void setSetTemps(double day, double night) {
		// Day and night share one label, e.g. 21 and 18 show as "21.0 / 18.0".
		setTempsLB.setText(formatter.format(day) + " / " + formatter.format(night));
	}
}
