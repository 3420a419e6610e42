/*
 * Builds the chart settings window from two lists, channels and axes, and moves values between
 * their widgets and the parent's selection object by field name through reflection. The
 * constructor reads each named field to fill the widgets. apply writes the widget values back and
 * only then passes the selection to the parent and the preferences. A colour chooser reports a
 * pick through setSelectedColor, which writes it into the selection at once, though it reaches the
 * parent only on the next successful apply. Opening a chooser closes the previous one, and
 * disposing this window closes it too.
 */
package nl.bravania.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import nl.bravania.preferences.SystemPreferences;
import nl.bravania.testers.repairtest_helperclasses.HelperClass_NameCreater;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.ItemDescriptionDataHolder;

/**
 * The chart settings: for each channel of the parent's selection a checkbox and a colour, and
 * for the live status graph the scaling of its four axes. Apply hands the selection to the
 * parent's charts and stores it in the preferences.
 */
public class ChartCommon_PrefsWindow extends JFrame implements ColorChooserWindowReturnInterface {

	private static final long serialVersionUID = 1L;

	/** A channel: its label and the names of its flag and colour in the selection class. */
	private static final class Channel {
		final String label;
		/**
		 * The name of the field holding this channel's Boolean shown flag; color names its Color
		 * field.
		 */
		final String flag;
		final String color;
		final JCheckBox checkbox = new JCheckBox();
		final JButton colorButton = new JButton("    ");

		Channel(String label, String flag, String color) {
			this.label = label;
			this.flag = flag;
			this.color = color;
		}
	}

	/** An axis: its label and the prefix of its autoscale, min and max fields. */
	private static final class Axis {
		final String label;
		/**
		 * Appended to autoscale_, min_ and max_ to name the three fields; for example, Tabs gives
		 * autoscale_Tabs, min_Tabs and max_Tabs.
		 */
		final String suffix;
		final JCheckBox autoscale = new JCheckBox("autoscale");
		final JTextField min = new JTextField(5);
		final JTextField max = new JTextField(5);

		Axis(String label, String suffix) {
			this.label = label;
			this.suffix = suffix;
		}
	}

	private final ChartCommon_PrefsWindowParrentInterface parent;
	private final ChartCommon_Prefs_SelectionClass selection;
	private final List<Channel> channels = new ArrayList<Channel>();
	private final List<Axis> axes = new ArrayList<Axis>();
	/**
	 * The open colour chooser, or null; it is kept so that only one is open and so that it closes
	 * with this window.
	 */
	private ColorChooserWindow colorChooserWindow;

	/** The fourth argument is not used (every caller passes null). */
	public ChartCommon_PrefsWindow(ChartCommon_PrefsWindowParrentInterface parent, int platform, ItemDescriptionDataHolder item, Object unused) {
		this.parent = parent;
		// Every get and set below reads and writes this one object, and apply hands this same
		// object back.
		selection = parent.get_selectionclass();
		boolean rpi = platform == SystemPreferences.platform_rpi;

		// The helper is given the zero-based index, while the field names count from 1 to 8.
		for (int i = 1; i <= 8; i++) {
			channels.add(new Channel(HelperClass_NameCreater.get_channelName(i - 1, item), "aio" + i + "_ckb", "ai0" + i + "_color"));
		}
		// These six channels exist only on the Pi platform; the list order sets the grid order,
		// with two cells per channel.
		if (rpi) {
			channels.add(new Channel("T ext", "text_ckb", "text_color"));
			channels.add(new Channel("RH", "rh_ckb", "rh_color"));
			channels.add(new Channel("LP", "lp_ckb", "lp_color"));
			channels.add(new Channel("HP", "hp_ckb", "hp_color"));
			channels.add(new Channel("TLP Calc", "LPTempCalc_ckb", "LPTempCalc_color"));
			channels.add(new Channel("Superheat", "superheat_chk", "superheat_color"));
		}
		channels.add(new Channel("THP Calc", "HPTempCalc_ckb", "HPTempCalc_color"));
		channels.add(new Channel("Subcool", "subcool_chk", "subcool_color"));
		channels.add(new Channel("Coupled temperature", "coupledtemp_chk", "coupledtemp_color"));
		channels.add(new Channel("Coupled RH", "coupledrh_chk", "coupledrh_color"));
		channels.add(new Channel("Alarm", "dig_alarm_chk", "dig_alarm_color"));
		channels.add(new Channel("Mode", "dig_mode_chk", "dig_modecolor"));
		channels.add(new Channel("Humidistat", "dig_humidistat_chk", "dig_humidistatcolor"));
		channels.add(new Channel("Super dehumidity", "dig_superdehumidity_chk", "dig_superdehumidity_color"));
		channels.add(new Channel("Compressor", "dig_compressor_chk", "dig_compressorcolor"));
		channels.add(new Channel("Cooling pump", "dig_coolingpump_chk", "dig_coolingpump_color"));
		channels.add(new Channel("Photocell", "dig_photocell_chk", "dig_photocell_color"));
		channels.add(new Channel("Fan speed", "dig_fanspeed_chk", "dig_fanspeed_color"));
		// Axis rows exist only for the log window; otherwise axes stays empty, the axis panel is
		// left out and apply skips the axis loop.
		if (parent.isthislogwindow()) {
			axes.add(new Axis("Temperature", "Tabs"));
			axes.add(new Axis("Relative temperature", "Trel"));
			axes.add(new Axis("Pressure", "Pres"));
			axes.add(new Axis("Humidity", "Hum"));
		}

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Chart settings");
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));

		JPanel titlepanel = new JPanel(new BorderLayout());
		titlepanel.setBackground(Color.black);
		titlepanel.add(new JLabel(new ImageIcon(getClass().getResource("/resources/images/air.png"))), BorderLayout.WEST);

		// Zero rows and two columns let the grid grow by one row per channel, with the checkbox on
		// the left and the colour button on the right.
		JPanel channelpanel = new JPanel(new GridLayout(0, 2, 4, 2));
		channelpanel.setBorder(BorderFactory.createTitledBorder("Channels"));
		for (Channel channel : channels) {
			channel.checkbox.setText(channel.label);
			// The casts expect the flag fields to be Boolean and the colour fields to be Color;
			// any other type throws ClassCastException while the window is built.
			channel.checkbox.setSelected((Boolean) get(channel.flag));
			channel.colorButton.setBackground((Color) get(channel.color));
			channel.colorButton.addActionListener(evt -> openColorChooser(channel));
			channelpanel.add(channel.checkbox);
			channelpanel.add(channel.colorButton);
		}
		JPanel centerpanel = new JPanel(new BorderLayout());
		centerpanel.add(new JScrollPane(channelpanel), BorderLayout.CENTER);
		if (!axes.isEmpty()) {
			JPanel axispanel = new JPanel(new GridLayout(0, 1));
			axispanel.setBorder(BorderFactory.createTitledBorder("Axes"));
			for (Axis axis : axes) {
				JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
				axis.autoscale.setSelected((Boolean) get("autoscale_" + axis.suffix));
				// Concatenating with an empty string turns the min and max values into text
				// whatever their type.
				axis.min.setText("" + get("min_" + axis.suffix));
				axis.max.setText("" + get("max_" + axis.suffix));
				row.add(new JLabel(axis.label));
				row.add(axis.autoscale);
				row.add(new JLabel("min"));
				row.add(axis.min);
				row.add(new JLabel("max"));
				row.add(axis.max);
				axispanel.add(row);
			}
			centerpanel.add(axispanel, BorderLayout.SOUTH);
		}

		JButton applyButton = new JButton("Apply");
		applyButton.addActionListener(evt -> apply());
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(evt -> dispose());
		JPanel bottompanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottompanel.add(applyButton);
		bottompanel.add(closeButton);

		getContentPane().add(titlepanel, BorderLayout.NORTH);
		getContentPane().add(centerpanel, BorderLayout.CENTER);
		getContentPane().add(bottompanel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Reads a public field by name; a misspelt name in the lists above becomes an
	 * IllegalStateException when the window is built.
	 */
	private Object get(String field) {
		try {
			return ChartCommon_Prefs_SelectionClass.class.getField(field).get(selection);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Field.set unboxes Boolean and Double into primitive fields; a value of the wrong type throws
	 * IllegalArgumentException, which is not caught here.
	 */
	private void set(String field, Object value) {
		try {
			ChartCommon_Prefs_SelectionClass.class.getField(field).set(selection, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void openColorChooser(Channel channel) {
		closeColorChooserWindow();
		// The colour field name is passed as the id, so the chooser's answer names the field that
		// setSelectedColor writes.
		colorChooserWindow = new ColorChooserWindow(this, (Color) get(channel.color), channel.color);
		colorChooserWindow.setVisible(true);
	}

	/** Takes the ticks, colours and axis values into the selection, hands it on and stores it. */
	private void apply() {
		// Colours are not part of this loop, because setSelectedColor has already written them.
		for (Channel channel : channels) {
			set(channel.flag, channel.checkbox.isSelected());
		}
		for (Axis axis : axes) {
			set("autoscale_" + axis.suffix, axis.autoscale.isSelected());
			// A bad number stops apply at that axis. Channel flags, earlier axes and possibly this
			// axis's min stay changed in the selection, but nothing is handed on or stored.
			try {
				set("min_" + axis.suffix, Double.parseDouble(axis.min.getText()));
				set("max_" + axis.suffix, Double.parseDouble(axis.max.getText()));
			} catch (NumberFormatException e) {
				Util.errorHandler("Enter a valid minimum and maximum for " + axis.label);
				return;
			}
		}
		// The parent gets the selection first, and then the preferences store it, but only when
		// every axis has parsed.
		parent.setVisibleChannels(selection);
		SystemPreferences.getInstance().prefs_setSelctionClass(selection);
	}

	@Override
	public void setSelectedColor(Color color, String id) {
		set(id, color);
		// Only the button whose colour field matches the id is recoloured; an id that matches no
		// channel is still written by set.
		for (Channel channel : channels) {
			if (channel.color.equals(id)) {
				channel.colorButton.setBackground(color);
			}
		}
	}

	@Override
	public void closeColorChooserWindow() {
		// Clearing the reference makes a second call, such as the one from dispose, do nothing.
		if (colorChooserWindow != null) {
			colorChooserWindow.dispose();
			colorChooserWindow = null;
		}
	}

	@Override
	public void dispose() {
		// Closes the chooser first, so it does not stay open after this window is gone.
		closeColorChooserWindow();
		super.dispose();
	}
}
