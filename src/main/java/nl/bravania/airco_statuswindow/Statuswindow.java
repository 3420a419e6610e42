/*
 * Builds and runs a screen-sized Swing status window for one device, picked out by a PortMap. The
 * window shows live sensor values, relay, error and input states, editable registers and realtime
 * graphs. The constructor first stores the parent, the model description and the port map and
 * loads the model's day parameters. It then calls initComponents, which lays out every panel,
 * creates the graph holder and the bottom bar, and shows the frame. Only after that are the panels
 * initialised, the generated register panels placed, and the window registered with the device
 * holder and the rotary buffer engine. Incoming TransportData reaches pushdataOutOfRotatryBuffer,
 * is filtered to this window's port and address, is tested against the day parameters, and is
 * reflected on the sensor status labels.
 */
package nl.bravania.airco_statuswindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.bravania.airco_statuswindow_graph.StatusGraphParrent;
import nl.bravania.airco_statuswindow_graph.StatusGraph_analog_XY_line;
import nl.bravania.airco_statuswindow_graph.StatusGraph_state_BLOCK_line;
import nl.bravania.common.ChartCommon_PrefsWindow;
import nl.bravania.common.ChartCommon_PrefsWindowParrentInterface;
import nl.bravania.common.LoggerParrentWindowInterface;
import nl.bravania.common.Util;
import nl.bravania.common.panels.ComboboxPanel;
import nl.bravania.common.panels.CoupledPanel;
import nl.bravania.common.panels.ErrorPanel;
import nl.bravania.common.panels.FunctionBooleanPanel;
import nl.bravania.common.panels.FunctionBooleanWithCheckboxPanel;
import nl.bravania.common.panels.PresureTempAnalogPanel;
import nl.bravania.common.panels.TargetSuperheatPanel1;
import nl.bravania.common.panels.TemperatureOrRHAnalogPanel;
import nl.bravania.common.panels.TemperaturePanel;
import nl.bravania.common.panels.TextfieldPanel;
import nl.bravania.common.panels.ValueCalculatedPanel;
import nl.bravania.common.panels.ids.ComboboxID;
import nl.bravania.common.panels.ids.TextfieldID;
import nl.bravania.configuration.CalibrateRPiWindow;
import nl.bravania.configuration.CheckParameter;
import nl.bravania.configuration.ConfigDB;
import nl.bravania.configuration.DBentry;
import nl.bravania.drivers.transport.DataTransportInterface;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.drivers.transport.RotaryBufferObserverInterface;
import nl.bravania.drivers.transport.RotaryBufferPocessEngine;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.oldstart.LogPanelStructureHolder;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.testers.repairtest_helperclasses.HelperClass_NameCreater;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.testers.testpack.TestSuite;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.ItemDescriptionDataHolder;


/**
 * Acts as the preferences parent, the rotary buffer observer and the data transport callback
 * target. Most callback and action methods only forward to bottomPanel or parrentGraph, so those
 * two objects carry most of the visible state, and both must exist before any callback arrives.
 */
public class
Statuswindow extends JFrame implements ChartCommon_PrefsWindowParrentInterface, RotaryBufferObserverInterface, DataTransportInterface {

	/**
	 * Shared public fonts. Inside this class only tickFont is used, for the titled borders and the
	 * graph title. buttonFont is not a separate font: it refers to the same Font instance as
	 * labelFont.
	 */
	final public static Font windowFont25B = new Font("verdana", Font.BOLD, 25);
	final public static Font titleFont = new Font("verdana", Font.BOLD, 18);
	final public static Font windowFont15 = new Font("verdana", Font.PLAIN, 15);
	final public static Font labelFont = new Font("verdana", Font.BOLD, 12);
	final public static Font buttonFont = labelFont;
	final public static Font legendFont = new Font("verdana", Font.PLAIN, 11);
	final public static Font errorFont = new Font("DejaVu Serif", Font.PLAIN, 10);
	final public static Font tickFont = new Font("verdana", Font.PLAIN, 9);
	private static final long serialVersionUID = 1796350313321445897L;
	/**
	 * Container titled "Errors" that holds errorPanel1 to errorPanel20. It is a plain JPanel and
	 * is distinct from the ErrorPanel fields below.
	 */
	private JPanel errorPanel;
	private JPanel inputsPanel;
	private JPanel mainpanel;

	/**
	 * The six register sub-panels on the "Registers" tab. The constructor routes each generated
	 * panel by its panel position: 0 goes to main, 1 to basic, 2 to factory, 3 to calib, 4 to
	 * other and 5 to remote. Positions 4 and 5 are therefore not in the order these fields are
	 * declared.
	 */
	private JPanel registerPanel_main;
    private JPanel registerPanel_basic;
    private JPanel registerPanel_factory;
	private JPanel registerPanel_calib;
	private JPanel registerPanel_remote;
    private JPanel registerPanel_other;


    private JPanel registerTabPanel;
    private JPanel specialValuesPanel;
	/**
	 * Created in initComponents. It supplies the analog and digital graph components, the current
	 * channel selection and the dataset that clearPollingButtonActionPerformed empties.
	 */
	private StatusGraphParrent parrentGraph;
	private JPanel relaisPanel;
	private JPanel StatusTabPanel;
	private JTabbedPane tabParrentPanel;
	private JPanel Temperaturpanel;
	private JPanel titlePanel;
	/**
	 * Eight analog channel panels. The constructor binds aiNN to channel index NN-1, so ai01 gets
	 * 0 and ai08 gets 7. pushdataOutOfRotatryBuffer updates their status labels under the keys
	 * "ai01" to "ai08".
	 */
	private TemperaturePanel ai01_temperaturePanel;
	private TemperaturePanel ai02_temperaturePanel;
	private TemperaturePanel ai03_temperaturePanel;
	private TemperaturePanel ai04_temperaturePanel;
	private TemperaturePanel ai05_temperaturePanel;
	private TemperaturePanel ai06_temperaturePanel;
	private TemperaturePanel ai07_temperaturePanel;
	private TemperaturePanel ai08_temperaturePanel;
	private CoupledPanel coupledPanel;
	private TemperatureOrRHAnalogPanel t_ext_temperaturePanel;
	private TemperatureOrRHAnalogPanel rh_temperaturePanel;
	private PresureTempAnalogPanel lp_presurePanel;
	private PresureTempAnalogPanel hp_presurePanel;
	private ValueCalculatedPanel superheatPanel;
	private ValueCalculatedPanel subcoolPanel;
	/**
	 * errorPanelN is bound in the constructor to the error ID at index N-1 of the log panel
	 * structure holder, so errorPanel20 shows index 19.
	 */
	private ErrorPanel errorPanel1;
	private ErrorPanel errorPanel10;
	private ErrorPanel errorPanel11;
	private ErrorPanel errorPanel12;
	private ErrorPanel errorPanel13;
	private ErrorPanel errorPanel14;
	private ErrorPanel errorPanel15;
	private ErrorPanel errorPanel16;
	private ErrorPanel errorPanel17;
	private ErrorPanel errorPanel18;
	private ErrorPanel errorPanel19;
	private ErrorPanel errorPanel2;
	private ErrorPanel errorPanel20;
	private ErrorPanel errorPanel3;
	private ErrorPanel errorPanel4;
	private ErrorPanel errorPanel5;
	private ErrorPanel errorPanel6;
	private ErrorPanel errorPanel7;
	private ErrorPanel errorPanel8;
	private ErrorPanel errorPanel9;
	/**
	 * functionBooleanPanelN is bound to the function boolean at index N+23, so panel 1 shows index
	 * 24 and panel 9 shows index 32.
	 */
	private FunctionBooleanPanel functionBooleanPanel1;
	private FunctionBooleanPanel functionBooleanPanel2;
	private FunctionBooleanPanel functionBooleanPanel3;
	private FunctionBooleanPanel functionBooleanPanel4;
	private FunctionBooleanPanel functionBooleanPanel5;
	private FunctionBooleanPanel functionBooleanPanel6;
	private FunctionBooleanPanel functionBooleanPanel7;
	private FunctionBooleanPanel functionBooleanPanel8;
	private FunctionBooleanPanel functionBooleanPanel9;
	/**
	 * Relay panels bound to checkbox function booleans at index N-1. There is no panel 8, so index
	 * 7 is never shown, and the 15 panels cover indices 0 to 6 and 8 to 15.
	 */
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel1;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel10;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel11;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel12;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel13;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel14;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel15;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel16;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel2;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel3;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel4;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel5;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel6;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel7;
	private FunctionBooleanWithCheckboxPanel functionBooleanWithCheckboxPanel9;
	private JLabel jLabel3;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private TargetSuperheatPanel1 targetsuperheatPanel;
    /**
     * Created near the end of initComponents. The constructor and nearly every action method call
     * into it, so it must not be touched before initComponents has run.
     */
    private StatuswindowBottom bottomPanel;





	/**
	 * Owner of this window. It provides the LogPanelStructureHolder that drives the error, input,
	 * relay and register panels, and its closeLogWindow is called by both closeWindow and close.
	 */
	private final LoggerParrentWindowInterface parrentwindow;
	/**
	 * Day parameters of the current model from ConfigDB. They are passed to
	 * TestSuite.testDataSnapshot for every accepted data packet.
	 */
	private ArrayList<CheckParameter> parameters = null;
	private ItemDescriptionDataHolder itemdescriptiondataholder = null;
    /**
     * Identifies the device shown here. It is used to look up the MultiTransportHolder, is passed
     * to every panel's init, and its connection port and address filter incoming transport data.
     */
    private final PortMap portmap;
	/**
	 * Register panels generated from the structure holder's textfield and combobox descriptions.
	 * The lists are filled in the constructor and read only by the placement loop there.
	 */
	private ArrayList<TextfieldPanel> textfieldPanelArrayList;
	private ArrayList<ComboboxPanel> comboboxPanelArrayList;
	/**
	 * Preferences window, created lazily by openPreferences, reused on later calls and disposed on
	 * close.
	 */
	private ChartCommon_PrefsWindow analyseprefswindow;



    /**
     * addebablebutton controls whether the polling toggle and clear-graph buttons are shown. The
     * three field assignments must come before initComponents, because that method passes portmap
     * and itemdescriptiondataholder to StatusGraphParrent and, through this, to
     * StatuswindowBottom.
     */
    public Statuswindow(final LoggerParrentWindowInterface parrent, boolean addebablebutton, ItemDescriptionDataHolder item, PortMap p) {

        parrentwindow=parrent;
		itemdescriptiondataholder = item;
		portmap =p;

		// Loads the model entry that matches the item description. Only its day parameters are
		// kept, and those are the limits later used to judge each snapshot.
		DBentry entry = ConfigDB.getInstance().getCurrentModel(itemdescriptiondataholder);
		parameters = entry.dayparameters;


		// Builds the whole component tree, creates parrentGraph and bottomPanel, and calls
		// setVisible(true). The frame is therefore already on screen while the rest of this
		// constructor initialises the panels.
		initComponents();

		setTitle("Opticlimate monitor, Status window");
		// ClassLoader.getResource takes a path without a leading slash. This differs from the
		// Class.getResource call in initComponents, which needs the leading slash to resolve from
		// the classpath root.
		setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));


		// Finds the transport holder registered for this port map. Every later step depends on a
		// device being present.
		MultiTransportHolder airco=MultiTransportEngine.getInstance().getDevice(portmap);
		// Without a device, the method reports the error and returns. The panels then stay
		// uninitialised, no generated register panels are placed, no close listener or observer is
		// added, and the frame keeps the EXIT_ON_CLOSE behaviour set in initComponents.
		if (airco==null){
			Util.errorHandler("Unable to open status window, Airco not found");
			return;
		}

		// Registers this window with the device holder. Both closeWindow and close call
		// release_mainwindow with the same instance to undo this.
		airco.register_mainwindow(this);


		// Each channel panel gets its display name from HelperClass_NameCreater for the same index
		// it monitors, so a name and its channel cannot drift apart when both use the index.
		ai01_temperaturePanel.init(HelperClass_NameCreater.get_channelName(0, itemdescriptiondataholder), 0, false, "Temperature channel A101",portmap);
		ai02_temperaturePanel.init(HelperClass_NameCreater.get_channelName(1, itemdescriptiondataholder), 1, false, "Temperature channel A102",portmap);
		ai03_temperaturePanel.init(HelperClass_NameCreater.get_channelName(2, itemdescriptiondataholder), 2, false, "Temperature channel A103",portmap);
		ai04_temperaturePanel.init(HelperClass_NameCreater.get_channelName(3, itemdescriptiondataholder), 3, false, "Temperature channel A104",portmap);
		ai05_temperaturePanel.init(HelperClass_NameCreater.get_channelName(4, itemdescriptiondataholder), 4, false, "Temperature channel A105",portmap);
		ai06_temperaturePanel.init(HelperClass_NameCreater.get_channelName(5, itemdescriptiondataholder), 5, false, "Temperature channel A106",portmap);
		ai07_temperaturePanel.init(HelperClass_NameCreater.get_channelName(6, itemdescriptiondataholder), 6, false, "Temperature channel A107",portmap);
		ai08_temperaturePanel.init(HelperClass_NameCreater.get_channelName(7, itemdescriptiondataholder), 7, false, "Temperature channel A108",portmap);

		t_ext_temperaturePanel.init("T ext", 2, 0, "Temperature ext",portmap,false);
		rh_temperaturePanel.init("RH", 3, 2, "RH", portmap,false);
		lp_presurePanel.init("Lpressure", 0, false, "Presure 0",0,portmap,false);
		hp_presurePanel.init("Hpressure", 1, false, "Presure 1",1,portmap,false);
		// Superheat and subcool use the calculated-value panel with unit "K". They differ in the
		// last argument, 1 for superheat and 2 for subcool.
		superheatPanel.init("Superheat", "K", "Superheat",portmap,1);
		subcoolPanel.init("Subcool", "K", "Subcool",portmap,2);

		// The coupled panel is always initialised, but its visibility is decided at the end of the
		// constructor.
		coupledPanel.init(portmap);

        // The error IDs come from the parent's structure holder, so the order here sets which
        // error appears in which row of the "Errors" column.
        errorPanel1.init(parrentwindow.getLogPanelStructureHolder().getErrorID(0),portmap);
        errorPanel2.init(parrentwindow.getLogPanelStructureHolder().getErrorID(1),portmap);
        errorPanel3.init(parrentwindow.getLogPanelStructureHolder().getErrorID(2),portmap);
        errorPanel4.init(parrentwindow.getLogPanelStructureHolder().getErrorID(3),portmap);
        errorPanel5.init(parrentwindow.getLogPanelStructureHolder().getErrorID(4),portmap);
        errorPanel6.init(parrentwindow.getLogPanelStructureHolder().getErrorID(5),portmap);
        errorPanel7.init(parrentwindow.getLogPanelStructureHolder().getErrorID(6),portmap);
        errorPanel8.init(parrentwindow.getLogPanelStructureHolder().getErrorID(7),portmap);
        errorPanel9.init(parrentwindow.getLogPanelStructureHolder().getErrorID(8),portmap);
        errorPanel10.init(parrentwindow.getLogPanelStructureHolder().getErrorID(9),portmap);
        errorPanel11.init(parrentwindow.getLogPanelStructureHolder().getErrorID(10),portmap);
        errorPanel12.init(parrentwindow.getLogPanelStructureHolder().getErrorID(11),portmap);
        errorPanel13.init(parrentwindow.getLogPanelStructureHolder().getErrorID(12),portmap);
        errorPanel14.init(parrentwindow.getLogPanelStructureHolder().getErrorID(13),portmap);
        errorPanel15.init(parrentwindow.getLogPanelStructureHolder().getErrorID(14),portmap);
        errorPanel16.init(parrentwindow.getLogPanelStructureHolder().getErrorID(15),portmap);
        errorPanel17.init(parrentwindow.getLogPanelStructureHolder().getErrorID(16),portmap);
        errorPanel18.init(parrentwindow.getLogPanelStructureHolder().getErrorID(17),portmap);
        errorPanel19.init(parrentwindow.getLogPanelStructureHolder().getErrorID(18),portmap);
        errorPanel20.init(parrentwindow.getLogPanelStructureHolder().getErrorID(19),portmap);

        // The inputs start at function boolean index 24. Changing an index here changes which
        // signal a row shows, while the layout order stays fixed by initComponents.
        functionBooleanPanel1.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(24),portmap);
        functionBooleanPanel2.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(25),portmap);
        functionBooleanPanel3.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(26),portmap);
        functionBooleanPanel4.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(27),portmap);
        functionBooleanPanel5.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(28),portmap);
        functionBooleanPanel6.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(29),portmap);
        functionBooleanPanel7.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(30),portmap);
        functionBooleanPanel8.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(31),portmap);
        functionBooleanPanel9.init(parrentwindow.getLogPanelStructureHolder().getFunctionBool(32),portmap);

		// Only the first relay panel is initialised with true as its second argument; all the
		// others get false.
		functionBooleanWithCheckboxPanel1.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(0), true,portmap);
        functionBooleanWithCheckboxPanel2.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(1), false,portmap);
        functionBooleanWithCheckboxPanel3.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(2), false,portmap);
        functionBooleanWithCheckboxPanel4.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(3), false,portmap);
		functionBooleanWithCheckboxPanel5.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(4), false,portmap);
		functionBooleanWithCheckboxPanel6.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(5), false,portmap);
		functionBooleanWithCheckboxPanel7.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(6), false,portmap);
        functionBooleanWithCheckboxPanel9.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(8), false,portmap);
        functionBooleanWithCheckboxPanel10.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(9), false, portmap);
        functionBooleanWithCheckboxPanel11.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(10), false, portmap);
        functionBooleanWithCheckboxPanel12.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(11), false, portmap);
		functionBooleanWithCheckboxPanel13.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(12), false, portmap);
		functionBooleanWithCheckboxPanel14.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(13), false, portmap);
		functionBooleanWithCheckboxPanel15.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(14), false, portmap);
		functionBooleanWithCheckboxPanel16.init(parrentwindow.getLogPanelStructureHolder().getFunctionCheckboxBool(15), false, portmap);


		targetsuperheatPanel.init(portmap);


		//add generated user interface items

		//textfields
		textfieldPanelArrayList = new ArrayList<TextfieldPanel>(1);
		// Generated textfield panels. Each takes its minimum and maximum from its TextfieldID and
		// records the ID's pos, which the placement loop reads back through getPanelPos. If the
		// list is empty, no textfield panels are made.
		ArrayList<TextfieldID> textfieldarraylist=parrentwindow.getLogPanelStructureHolder().get_registerTextfieldArray();
		for (int i = 0; i < textfieldarraylist.size(); i++) {
			TextfieldID field = textfieldarraylist.get(i);

			TextfieldPanel textfieldPanel= new TextfieldPanel();
			textfieldPanel.init(field, true, field.getMinimum(), field.getMaximum(), portmap,field.pos);
			textfieldPanelArrayList.add(textfieldPanel);
		}

		//combobox
		comboboxPanelArrayList = new ArrayList<ComboboxPanel>(1);
		// Generated combobox panels, built the same way but starting from the ID's default
		// selection.
		ArrayList<ComboboxID> comboboxarraylist=parrentwindow.getLogPanelStructureHolder().get_registerComboBoxArray();
		for (int i = 0; i < comboboxarraylist.size(); i++) {

			ComboboxID box=comboboxarraylist.get(i);
			ComboboxPanel comboPanel=new ComboboxPanel();
			comboPanel.init(box,box.getDefaultSelection(),portmap,box.pos);
			comboboxPanelArrayList.add(comboPanel);
		}


		// Places generated panels in register address order for addresses 0 to 59. Because the
		// sub-panels use a vertical BoxLayout, add order becomes screen order. For example, a
		// textfield at address 3 and a combobox at address 2, both at position 1, end up in "Basic
		// settings" with the combobox on top. Panels whose address is outside 0 to 59 are never
		// added anywhere.
		for (int register = 0; register<60; register++ ) {
			for (int txtfieldindex = 0; txtfieldindex < textfieldPanelArrayList.size(); txtfieldindex++) {
				TextfieldPanel pan = textfieldPanelArrayList.get(txtfieldindex);
				if (pan.getAddress()==register){
					int pos = pan.getPanelPos();
					// A position outside 0 to 5 hits the default case, so that panel is built but
					// never shown.
					switch (pos) {
						case 0:registerPanel_main.add(pan); break;
						case 1:registerPanel_basic.add(pan); break;
						case 2:registerPanel_factory.add(pan); break;
						case 3:registerPanel_calib.add(pan);break;
						case 4:registerPanel_other.add(pan);break;
						case 5:registerPanel_remote.add(pan);break;
						default: break;
					}
				}
			}
			// For the same address, the textfield panels are added before the combobox panels, so
			// textfields appear above comboboxes that share an address.
			for (int boxindex=0;boxindex<comboboxPanelArrayList.size();boxindex++){
				ComboboxPanel pan=comboboxPanelArrayList.get(boxindex);
				if (pan.getAddress()==register){
					int pos=pan.getPanelPos();
					switch (pos){
						case (0): registerPanel_main.add(pan); break;
						case (1): registerPanel_basic.add(pan); break;
						case (2): registerPanel_factory.add(pan); break;
						case (3): registerPanel_calib.add(pan);break;
						case (4): registerPanel_other.add(pan);break;
						case (5): registerPanel_remote.add(pan);break;
						default: break;
				}
			}
		}
	}

		// Overrides the EXIT_ON_CLOSE set in initComponents. Closing is then handled only by the
		// window listener below, which calls closeWindow, so closing this frame does not end the
		// application by itself.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);


		// Both buttons are shown or hidden together, following the constructor flag.
		if (addebablebutton){
			bottomPanel.togglePollingButton_setVisible(true);
			bottomPanel.clearGraphButton_setVisible(true);
		}
		else{
			bottomPanel.togglePollingButton_setVisible(false);
			bottomPanel.clearGraphButton_setVisible(false);
		}


		// Shows the device name from the item description in the bottom bar.
		bottomPanel.setID(itemdescriptiondataholder.get_airconame());

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		});


		// The "Special" panel stays visible only when the platform preference equals 1 and the
		// port map has rpiEnabled set. For example, platform 1 with rpiEnabled false hides it, and
		// so does platform 2 with rpiEnabled true.
		if (SystemPreferences.getInstance().get_platform1() != 1 || !portmap.rpiEnabled) {
			specialValuesPanel.setVisible(false);
		}

		bottomPanel.setModelStatusWindow(itemdescriptiondataholder);

		// From this point on, pushdataOutOfRotatryBuffer can be called with data. closeWindow
		// removes this observer again, but close does not.
		RotaryBufferPocessEngine.getInstance().addObserver(this);

		bottomPanel.setPortMapLoggerWindow(portmap);


		// Shows the coupled panel only when the transport engine reports a coupled device for this
		// port map.
		coupledPanel.setVisible(MultiTransportEngine.getInstance().doIHaveAcoupledDevice(portmap));

    }




    /**
     * Transport status callbacks are forwarded to the bottom bar, which owns the connection label
     * and the activity indicators.
     */
    @Override
	public void setTextStatusLabel(String text, Color col) {
		bottomPanel.setTextConnectionStatusLabel(text,col);
	}

	@Override
	public void enableReceiveActivity() {
		bottomPanel.enableReceiveActivity();
	}

	@Override
	public void enableSendActivity() {
		bottomPanel.enableSendActivity();
	}


	/*
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

        // One light grey line border is shared by all titled panel borders in this method.
        Border defaultlineborder = BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204));

        mainpanel = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();




        //tabbed pane

        tabParrentPanel = new JTabbedPane();


        //status tab
        StatusTabPanel = new JPanel();

        // Sensor strip. It is placed at the top of the content pane below the title, so it stays
        // visible whichever tab is selected.
        Temperaturpanel = new javax.swing.JPanel();


		ai01_temperaturePanel = new TemperaturePanel();
		ai02_temperaturePanel = new TemperaturePanel();
		ai03_temperaturePanel = new TemperaturePanel();
		ai04_temperaturePanel = new TemperaturePanel();
		ai05_temperaturePanel = new TemperaturePanel();
		ai06_temperaturePanel = new TemperaturePanel();
		ai07_temperaturePanel = new TemperaturePanel();
		ai08_temperaturePanel = new TemperaturePanel();
		t_ext_temperaturePanel = new TemperatureOrRHAnalogPanel();
		rh_temperaturePanel = new TemperatureOrRHAnalogPanel();
		lp_presurePanel = new PresureTempAnalogPanel();
		hp_presurePanel = new PresureTempAnalogPanel();
		subcoolPanel = new ValueCalculatedPanel();
		superheatPanel = new ValueCalculatedPanel();
		coupledPanel=new CoupledPanel();

        errorPanel = new javax.swing.JPanel();
        errorPanel1 = new ErrorPanel();
        errorPanel2 = new ErrorPanel();
        errorPanel3 = new ErrorPanel();
        errorPanel4 = new ErrorPanel();
        errorPanel5 = new ErrorPanel();
        errorPanel6 = new ErrorPanel();
        errorPanel7 = new ErrorPanel();
        errorPanel8 = new ErrorPanel();
        errorPanel9 = new ErrorPanel();
        errorPanel10 = new ErrorPanel();
        errorPanel11 = new ErrorPanel();
        errorPanel12 = new ErrorPanel();
        errorPanel13 = new ErrorPanel();
        errorPanel14 = new ErrorPanel();
        errorPanel15 = new ErrorPanel();
        errorPanel16 = new ErrorPanel();
        errorPanel17 = new ErrorPanel();
        errorPanel18 = new ErrorPanel();
        errorPanel19 = new ErrorPanel();
        errorPanel20 = new ErrorPanel();
        inputsPanel = new JPanel();
        specialValuesPanel = new JPanel();
        functionBooleanPanel1 = new FunctionBooleanPanel();
        functionBooleanPanel2 = new FunctionBooleanPanel();
        functionBooleanPanel3 = new FunctionBooleanPanel();
        functionBooleanPanel4 = new FunctionBooleanPanel();
        functionBooleanPanel5 = new FunctionBooleanPanel();
        functionBooleanPanel6 = new FunctionBooleanPanel();
        functionBooleanPanel7 = new FunctionBooleanPanel();
        functionBooleanPanel8 = new FunctionBooleanPanel();
        functionBooleanPanel9 = new FunctionBooleanPanel();
        relaisPanel = new JPanel();
        functionBooleanWithCheckboxPanel1 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel2 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel3 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel4 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel5 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel6 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel7 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel9 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel10 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel11 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel12 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel13 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel14 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel15 = new FunctionBooleanWithCheckboxPanel();
        functionBooleanWithCheckboxPanel16 = new FunctionBooleanWithCheckboxPanel();
		jLabel8 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();


        //register tab
        registerTabPanel = new JPanel();
		registerPanel_main = new javax.swing.JPanel();
        registerPanel_factory = new JPanel();
        targetsuperheatPanel = new TargetSuperheatPanel1();
        registerPanel_other = new JPanel();
        registerPanel_basic = new JPanel();
        registerPanel_calib = new JPanel();
        registerPanel_remote = new JPanel();


		// Replaced by DO_NOTHING_ON_CLOSE in the constructor once the device has been found.
		setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

		mainpanel.setBackground(new java.awt.Color(255, 255, 255));

        StatusTabPanel.setBackground(new java.awt.Color(255, 255, 255));

        Temperaturpanel.setBackground(new java.awt.Color(255, 255, 255));
		Temperaturpanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // This call replaces the plain border set on the line above. In the titled border,
        // justification 1 and position 1 are TitledBorder.LEFT and TitledBorder.TOP.
        Temperaturpanel.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Sensors", 1, 1, tickFont, new Color(0, 51, 153)));

        javax.swing.GroupLayout TemperaturPanelLayout = new javax.swing.GroupLayout(Temperaturpanel);
		Temperaturpanel.setLayout(TemperaturPanelLayout);


        // The "Special" panel holds the target superheat panel in its centre and an empty
        // left-aligned legend row below it.
        specialValuesPanel.setBackground(new java.awt.Color(255, 255, 255));
        specialValuesPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        specialValuesPanel.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Special", 1, 1, tickFont, new Color(0, 51, 153)));
        specialValuesPanel.setLayout(new BorderLayout());
        specialValuesPanel.add(targetsuperheatPanel, BorderLayout.CENTER);
        JPanel speciallegend=new JPanel();
        speciallegend.setBackground(Color.WHITE);
        speciallegend.setLayout(new FlowLayout(FlowLayout.LEFT));
        specialValuesPanel.add(speciallegend, BorderLayout.SOUTH);



        // All fifteen sensor panels sit in one horizontal row with related gaps between them. In
        // GroupLayout, -1 is DEFAULT_SIZE, so PREFERRED_SIZE, -1, PREFERRED_SIZE fixes each panel
        // at its own preferred size. The trailing container gap can grow without limit, so extra
        // width collects at the right.
        TemperaturPanelLayout.setHorizontalGroup(
				TemperaturPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(TemperaturPanelLayout.createSequentialGroup().addGroup(TemperaturPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(TemperaturPanelLayout.createSequentialGroup().addComponent(ai01_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(ai02_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(ai03_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(ai04_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(ai05_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(ai06_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(ai07_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(ai08_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(t_ext_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(rh_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(lp_presurePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(hp_presurePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(superheatPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(subcoolPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(coupledPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(-1, Short.MAX_VALUE)));
		// Vertically the sensor panels share one parallel group, so they all start at the same top
		// edge. The order in which they are listed does not affect their placement.
		TemperaturPanelLayout.setVerticalGroup(
				TemperaturPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(TemperaturPanelLayout.createSequentialGroup().addContainerGap().addGroup(TemperaturPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(coupledPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(subcoolPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(superheatPanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(hp_presurePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(lp_presurePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(rh_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(t_ext_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai08_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai07_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai06_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai05_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai04_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai03_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai02_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(ai01_temperaturePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addContainerGap(-1, Short.MAX_VALUE)));

		errorPanel.setBackground(new java.awt.Color(255, 255, 255));
		errorPanel.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Errors", 1, 1, tickFont, new Color(0, 51, 153)));

        javax.swing.GroupLayout ErrorPanelLayout = new javax.swing.GroupLayout(errorPanel);
		errorPanel.setLayout(ErrorPanelLayout);
		// The twenty error panels form a single column at their preferred sizes, with a trailing
		// gap of 60 pixels that can grow.
		ErrorPanelLayout.setHorizontalGroup(
				ErrorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(ErrorPanelLayout.createSequentialGroup().addContainerGap().addGroup(ErrorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(errorPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel15, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel16, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel17, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel18, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel19, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(errorPanel20, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(60, Short.MAX_VALUE)));
		// The error panels are stacked top to bottom from 1 to 20. The last gap can stretch, so
		// any extra height stays below errorPanel20.
		ErrorPanelLayout.setVerticalGroup(
				ErrorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(ErrorPanelLayout.createSequentialGroup().addContainerGap().addComponent(errorPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel15, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel16, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel17, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel18, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel19, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(errorPanel20, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE).addContainerGap()));

		inputsPanel.setBackground(new java.awt.Color(255, 255, 255));
		inputsPanel.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Inputs", 1, 1, tickFont, new Color(0, 51, 153)));

        javax.swing.GroupLayout InputsPanelLayout = new javax.swing.GroupLayout(inputsPanel);
		inputsPanel.setLayout(InputsPanelLayout);
		// In a horizontal parallel group, listing panel 9 before panel 8 does not change anything.
		// Their top-to-bottom order comes from the vertical group, where 8 comes before 9.
		InputsPanelLayout.setHorizontalGroup(
				InputsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(InputsPanelLayout.createSequentialGroup().addContainerGap().addGroup(InputsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(functionBooleanPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(30, Short.MAX_VALUE)));
		InputsPanelLayout.setVerticalGroup(
				InputsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(InputsPanelLayout.createSequentialGroup().addContainerGap().addComponent(functionBooleanPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addContainerGap(-1, Short.MAX_VALUE)));

		relaisPanel.setBackground(new java.awt.Color(255, 255, 255));
		relaisPanel.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Relais", 1, 1, tickFont, new Color(0, 51, 153)));

        javax.swing.GroupLayout RelaisPanelLayout = new javax.swing.GroupLayout(relaisPanel);
		relaisPanel.setLayout(RelaisPanelLayout);
		// Every relay panel is pinned to 380 pixels wide, which keeps the checkbox rows aligned
		// whatever their content.
		RelaisPanelLayout.setHorizontalGroup(
				RelaisPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(RelaisPanelLayout.createSequentialGroup().addContainerGap().addGroup(RelaisPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(functionBooleanWithCheckboxPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel15, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(functionBooleanWithCheckboxPanel16, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(138, Short.MAX_VALUE)));
		RelaisPanelLayout.setVerticalGroup(
				RelaisPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(RelaisPanelLayout.createSequentialGroup().addContainerGap().addComponent(functionBooleanWithCheckboxPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel15, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(functionBooleanWithCheckboxPanel16, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE).addContainerGap()));

		jLabel8.setFont(new Font("Dialog", 1, 10));
		jLabel8.setText("Test description");

		jLabel9.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		jLabel9.setForeground(new java.awt.Color(0, 51, 204));
		jLabel9.setText("ID");

		javax.swing.GroupLayout StatusTabPanelLayout = new javax.swing.GroupLayout(StatusTabPanel);
		StatusTabPanel.setLayout(StatusTabPanelLayout);
		// The status tab has three columns side by side: relays, then errors, then a column with
		// the special values and the inputs.
		StatusTabPanelLayout.setHorizontalGroup(
				StatusTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(StatusTabPanelLayout.createSequentialGroup()
								.addGroup(StatusTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(StatusTabPanelLayout.createSequentialGroup()
												.addComponent(relaisPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(errorPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(StatusTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(specialValuesPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
														.addComponent(inputsPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
														.addGroup(StatusTabPanelLayout.createSequentialGroup()
																.addGap(0, 256, Short.MAX_VALUE))
														.addGroup(StatusTabPanelLayout.createSequentialGroup()
																.addContainerGap(-1, Short.MAX_VALUE))))))
		);
		// On the right, inputs sit above special values. The left-hand group is not resizable and
		// its two panels may stretch up to Short.MAX_VALUE, so the relay and error columns always
		// take the same height, set by the taller of the two.
		StatusTabPanelLayout.setVerticalGroup(
				StatusTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(StatusTabPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(StatusTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(StatusTabPanelLayout.createSequentialGroup()
												.addComponent(inputsPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(specialValuesPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
												.addContainerGap(291, Short.MAX_VALUE))
										.addGroup(StatusTabPanelLayout.createSequentialGroup()
												.addGroup(StatusTabPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(relaisPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
														.addComponent(errorPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addContainerGap(-1, Short.MAX_VALUE)))));


        //register tab
        registerTabPanel.setBackground(new java.awt.Color(255, 255, 255));


		registerPanel_main.setBackground(new java.awt.Color(255, 255, 255));
		registerPanel_main.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Main", 1, 1, tickFont, new Color(0, 51, 153)));
		registerPanel_main.setForeground(new java.awt.Color(204, 204, 204));
		// Axis value 1 is BoxLayout.Y_AXIS. Children are stacked in add order, so the
		// constructor's address-ordered placement loop sets the top-to-bottom order of the
		// register rows.
		registerPanel_main.setLayout(new BoxLayout(registerPanel_main, 1 ));

        registerPanel_basic.setBackground(new java.awt.Color(255, 255, 255));
        registerPanel_basic.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Basic settings", 1, 1, tickFont, new Color(0, 51, 153)));
        registerPanel_basic.setForeground(new java.awt.Color(204, 204, 204));
        registerPanel_basic.setLayout(new BoxLayout(registerPanel_basic, 1 ));

        registerPanel_factory.setBackground(new java.awt.Color(255, 255, 255));
        registerPanel_factory.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Factory settings", 1, 1, tickFont, new Color(0, 51, 153)));
        registerPanel_factory.setForeground(new java.awt.Color(204, 204, 204));
        registerPanel_factory.setLayout(new BoxLayout(registerPanel_factory, 1 ));

        registerPanel_calib.setBackground(new java.awt.Color(255, 255, 255));
        registerPanel_calib.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Calibrate settings", 1, 1, tickFont, new Color(0, 51, 153)));
        registerPanel_calib.setForeground(new java.awt.Color(204, 204, 204));
        registerPanel_calib.setLayout(new BoxLayout(registerPanel_calib, 1 ));

		registerPanel_remote.setBackground(new java.awt.Color(255, 255, 255));
		registerPanel_remote.setBorder(BorderFactory.createTitledBorder(defaultlineborder, "Remote control", 1, 1, tickFont, new Color(0, 51, 153)));
		registerPanel_remote.setForeground(new java.awt.Color(204, 204, 204));
		registerPanel_remote.setLayout(new BoxLayout(registerPanel_remote, 1 ));

        registerPanel_other.setBackground(new java.awt.Color(255, 255, 255));
        registerPanel_other.setBorder(javax.swing.BorderFactory.createTitledBorder(defaultlineborder, "Other", 1, 1, tickFont, new Color(0, 51, 153)));
        registerPanel_other.setForeground(new java.awt.Color(204, 204, 204));
        registerPanel_other.setLayout(new BoxLayout(registerPanel_other, 1 ));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(registerTabPanel);
        registerTabPanel.setLayout(layout);
        // The register tab has three columns of at most 480 pixels each, separated by 18-pixel
        // gaps. Column one holds main, calibrate and remote, column two holds basic and other, and
        // column three holds factory. The first two column groups are not resizable, so their
        // members share one width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(registerPanel_main, javax.swing.GroupLayout.DEFAULT_SIZE, 480, 480)
										.addComponent(registerPanel_calib, javax.swing.GroupLayout.DEFAULT_SIZE, 480, 480)
										.addComponent(registerPanel_remote, javax.swing.GroupLayout.DEFAULT_SIZE, 480, 480))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(registerPanel_basic, javax.swing.GroupLayout.DEFAULT_SIZE, 480, 480)
                                        .addComponent(registerPanel_other, javax.swing.GroupLayout.DEFAULT_SIZE, 480, 480))
                                .addGap(18, 18, 18)
                                .addComponent(registerPanel_factory, javax.swing.GroupLayout.DEFAULT_SIZE, 480, 480)
                                .addContainerGap(117, Short.MAX_VALUE))
        );
        // Within column one, main and calibrate touch with no gap, and a related gap separates
        // calibrate from remote. Every sub-panel may grow vertically to take spare height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(registerPanel_factory, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(registerPanel_basic, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(registerPanel_other, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(registerPanel_main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(registerPanel_calib, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(registerPanel_remote, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap(32, Short.MAX_VALUE))
        );



		setMinimumSize(new Dimension(0, 0));
		// Caps the frame's maximum size at 1920 by 1000 pixels while still allowing the user to
		// resize it.
		setMaximumSize(new Dimension(1920, 1000));
        setResizable(true);

		titlePanel = new JPanel();

		titlePanel.setBackground(new java.awt.Color(0, 0, 0));
		titlePanel.setForeground(new java.awt.Color(255, 255, 255));


		// Class.getResource with a leading slash resolves from the classpath root. If the image is
		// missing, the resource lookup returns null.
		jLabel3.setIcon(new ImageIcon(getClass().getResource("/resources/images/air.png")));
		titlePanel.add(jLabel3);

		javax.swing.GroupLayout TitlePanelLayout = new javax.swing.GroupLayout(titlePanel);
		titlePanel.setLayout(TitlePanelLayout);
		TitlePanelLayout.setHorizontalGroup(
				TitlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(TitlePanelLayout.createSequentialGroup().addComponent(jLabel3).addGap(0, 0, Short.MAX_VALUE)));
		TitlePanelLayout.setVerticalGroup(
				TitlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel3));




		// The graph holder is built here because it needs this window, the port map and the item
		// description. Those fields are set before the constructor calls initComponents.
		parrentGraph = new StatusGraphParrent(this,portmap,itemdescriptiondataholder);



        //add tabs to main tab pane
        tabParrentPanel = new JTabbedPane();

        //status tab
        tabParrentPanel.addTab("Relais, errors and inputs", new JScrollPane(StatusTabPanel));

        //register tab
        tabParrentPanel.addTab("Registers", new JScrollPane(registerTabPanel));

		// Small heading above the graphs, in the same font and blue as the titled borders.
		JLabel title = new JLabel("Realtime Data");
		title.setFont(tickFont);
		title.setForeground(new Color(0, 51, 153));

        //graph
        JPanel toppanelOfGraph = new JPanel();
        toppanelOfGraph.setBackground(Color.WHITE);
        toppanelOfGraph.setLayout(new FlowLayout(FlowLayout.LEFT));
        toppanelOfGraph.add(new JLabel("    "));
        toppanelOfGraph.add(title);

        // The analog and digital graph components are owned by parrentGraph and are only arranged
        // here. Their repaintSizeChanges methods are called whenever their space changes.
        StatusGraph_analog_XY_line analogPanel = parrentGraph.getAnalogPanel();
		StatusGraph_state_BLOCK_line digitalPanel = parrentGraph.getDigitalPanel();

        // The analog graph sits above the digital graph. The divider starts 500 pixels from the
        // top, is 2 pixels thick and can be collapsed with one click. Continuous layout resizes
        // the graphs while the divider is being dragged.
        final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,true, analogPanel, digitalPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setContinuousLayout(true);
        splitPane.setDividerSize(2);
        splitPane.setDividerLocation(500);

        // Each change of divider position makes both graphs recompute for their new sizes.
        // Otherwise they would keep drawing at the old size until some other event repainted them.
        splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				analogPanel.repaintSizeChanges();
				digitalPanel.repaintSizeChanges();
			}
		});

        final JPanel graphtabpanel=new JPanel();
        graphtabpanel.setLayout(new BorderLayout());

        graphtabpanel.add(toppanelOfGraph, BorderLayout.NORTH);
        graphtabpanel.add(splitPane, BorderLayout.CENTER);
        tabParrentPanel.addTab("Data graph", graphtabpanel);


		// Shows the graph-specific bottom buttons only while the graph tab is selected. The
		// listener reads bottomPanel, which is assigned a few lines below. All tabs are added
		// before this point, so the listener runs only on later tab changes.
		tabParrentPanel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                String nameOfSelectedTab = tabParrentPanel.getTitleAt(tabParrentPanel.getSelectedIndex());

				// The tab is recognised by its title, so renaming the "Data graph" tab in addTab
				// without changing this string would stop the graph buttons from appearing.
				if (nameOfSelectedTab != null && nameOfSelectedTab.equals("Data graph")) {
					bottomPanel.setVisbileStatusDatagraphbuttons(true);

                    //check if one of the channels are enabled
                    ChartCommon_Prefs_SelectionClass selectionclass = get_selectionclass();
					// Uses parrentGraph's selection. If none of the eight analog channels and
					// neither coupled signal is enabled, the user is told that the graph will show
					// nothing.
					if (!selectionclass.aio1_ckb && !selectionclass.aio2_ckb && !selectionclass.aio3_ckb && !selectionclass.aio4_ckb &&
							!selectionclass.aio5_ckb && !selectionclass.aio6_ckb && !selectionclass.aio7_ckb && !selectionclass.aio8_ckb &&
							!selectionclass.coupledrh_chk && !selectionclass.coupledtemp_chk) {
                        Util.infoHandler("Please enable some graph signals in 'settings'");
                    }
                } else bottomPanel.setVisbileStatusDatagraphbuttons(false);

            }
        });



		// Created after the tabs and passed this and the port map. It starts with the graph
		// buttons hidden, because the first tab, not the graph tab, is selected.
		bottomPanel = new StatuswindowBottom(this, portmap);
		bottomPanel.setVisbileStatusDatagraphbuttons(false);


		javax.swing.GroupLayout MainPanelLayout = new javax.swing.GroupLayout(mainpanel);
		mainpanel.setLayout(MainPanelLayout);

		getContentPane().setBackground(new java.awt.Color(255, 255, 255));

		tabParrentPanel.setBackground(new java.awt.Color(255, 255, 255));
		// The content pane uses BorderLayout: header and sensor strip at the top, tabs in the
		// centre, bottom bar at the bottom. Only the centre grows when the window is resized.
		getContentPane().setLayout(new BorderLayout());

		JPanel topPanel = new JPanel();

		topPanel.setLayout(new BorderLayout());

		topPanel.add(titlePanel,BorderLayout.NORTH);
		// The title bar and the sensor strip are combined into one north component, so both keep
		// their preferred heights.
		topPanel.add(Temperaturpanel,BorderLayout.SOUTH);

		getContentPane().add(topPanel,BorderLayout.NORTH);
		getContentPane().add(tabParrentPanel,BorderLayout.CENTER);
		getContentPane().add(bottomPanel,BorderLayout.SOUTH);

		//pack gui
		pack();

		//size gui correct
		setSize(Toolkit.getDefaultToolkit().getScreenSize().width-10, Toolkit.getDefaultToolkit().getScreenSize().height-30);

        //display it
		setLocation(0, 20);
		// Shows the frame from inside the constructor's call to initComponents, before the
		// constructor initialises panels and registers observers.
		setVisible(true);


        final StatusGraph_analog_XY_line finalAnalogPanel = analogPanel;
		final StatusGraph_state_BLOCK_line finalDigitalPanel=digitalPanel;
		// Window resizes also change the graph area, so both graphs are told to recompute, just as
		// they are for divider moves.
		addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                finalAnalogPanel.repaintSizeChanges();
				finalDigitalPanel.repaintSizeChanges();
			}
        });

    }



    /**
     * Enables or disables the polling toggle and clear-graph buttons together.
     */
    public void setenablestatusbuttons(boolean b) {
        bottomPanel.togglePollingButton_setEnabled(b);
        bottomPanel.clearGraphButton_setEnabled(b);
    }

	/**
	 * Creates the preferences window once, with the current platform preference, and shows the
	 * same instance again on later calls.
	 */
	public void openPreferences() {
		if (analyseprefswindow==null) analyseprefswindow =new ChartCommon_PrefsWindow(this,SystemPreferences.getInstance().get_platform1(),itemdescriptiondataholder,null);
		analyseprefswindow.setVisible(true);

	}

	/**
	 * Runs when the user closes the frame. It disposes the calibration, preferences and info
	 * windows, detaches from the device holder and the rotary buffer engine, clears the graph
	 * dataset, and then asks the parent to close the log window. Unlike close, it does not call
	 * closeChart.
	 */
	public void closeWindow() {

		if (calwindow!=null) calwindow.dispose();
		if (analyseprefswindow!=null) analyseprefswindow.dispose();
		closeCalibWindow();
        closeInfoWindow();

		MultiTransportHolder airco=MultiTransportEngine.getInstance().getDevice(portmap);
		// The device is looked up again, and a missing device simply skips the release.
		if (airco!=null) airco.release_mainwindow(this) ;

		// Removing the observer stops further pushdataOutOfRotatryBuffer calls for this window.
		RotaryBufferPocessEngine.getInstance().removeObserver(this);

        clearPollingButtonActionPerformed();

        //close parrent
		parrentwindow.closeLogWindow();
	}

    //functions for external command classes
    public void toggleLogButtonPressed() {
		// Reads the engine's current logging state for this device, flips it, and sets the log
		// button text and status label to match.
		boolean currentLogstatus=MultiTransportEngine.getInstance().get_statusLogstatusOfAirco(portmap);
		if (currentLogstatus) {
			MultiTransportEngine.getInstance().set_StatusLogging(false,portmap);
			bottomPanel.toggleLogButton_setText("Start logging");
			bottomPanel.setTextLogStatusLabel("Logging disabled", Color.BLACK,false);

		} else {
			MultiTransportEngine.getInstance().set_StatusLogging(true,portmap);
			bottomPanel.toggleLogButton_setText("Stop logging");
			bottomPanel.setTextLogStatusLabel("Logging to disk", Color.BLACK, true);
		}

    }

	/**
	 * Calibration window. It is only created and cleared through runnables queued on the event
	 * dispatch thread, so those two steps happen there in the order they were queued.
	 */
	private CalibrateRPiWindow calwindow=null;
	/**
	 * closeCalibWindow queues its dispose first and the creation is queued after it. invokeLater
	 * runs runnables in the order posted, so calwindow is already null when the creation runs, and
	 * each call therefore opens a fresh window.
	 */
	public void openCalibrateWindow() {
		closeCalibWindow();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (calwindow==null) {
					calwindow=new CalibrateRPiWindow(Statuswindow.this,portmap);
					calwindow.setVisible(true);
					calwindow.toFront();
				}
			}
		});
	}

	public void closeCalibWindow() {
		// Deferred to the event dispatch thread. It disposes and clears the calibration window
		// there, and does nothing if none is open.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if(calwindow!=null){
					calwindow.dispose();
					calwindow=null;
				}
			}
		});

	}

	/**
	 * Reads the engine's polling state for this device and flips it, with the toggle text
	 * following the new state. When polling starts, it warns if every graph signal in the stored
	 * preferences is off. This check reads SystemPreferences rather than parrentGraph and covers
	 * more signals than the tab listener does.
	 */
	public void togglePollingButtonActionPerformed() {

		boolean currentStateRunningstate=MultiTransportEngine.getInstance().get_statusPollingOfAirco(portmap);
		if (currentStateRunningstate){
			MultiTransportEngine.getInstance().set_StatusPolling(false, portmap);
			bottomPanel.TogglePollingButton_setText("Connect");
			bottomPanel.setTextConnectionStatusLabel("Disconnected", Color.RED);
		}
		else {
			MultiTransportEngine.getInstance().set_StatusPolling(true, portmap);
			bottomPanel.TogglePollingButton_setText("Disconnect");
			//check if graphs are enabled
			ChartCommon_Prefs_SelectionClass selectionclass = SystemPreferences.getInstance().prefs_getSelctionClass();
			// The warning appears only if all fourteen checkboxes are false. Any single enabled
			// signal, for example lp_ckb, suppresses it.
			if (!selectionclass.aio1_ckb && !selectionclass.aio2_ckb && !selectionclass.aio3_ckb && !selectionclass.aio4_ckb && !selectionclass.aio5_ckb && !selectionclass.aio6_ckb
					&& !selectionclass.aio7_ckb && !selectionclass.aio8_ckb && !selectionclass.text_ckb && !selectionclass.rh_ckb && !selectionclass.LPTempCalc_ckb && !selectionclass.HPTempCalc_ckb && !selectionclass.lp_ckb && !selectionclass.hp_ckb) {
				Util.infoHandler("All graphs seems to be turned off. Please go to the preferences to make them visible");
			}

			// Pauses the calling thread through Util.sleep(1000) before the connection label
			// changes to "Idle".
			Util.sleep(1000);
			bottomPanel.setTextConnectionStatusLabel("Idle", Color.BLACK);
		}


    }


	/**
	 * Despite its name, this only empties the graph dataset held by parrentGraph. closeWindow also
	 * calls it while shutting down.
	 */
	public void clearPollingButtonActionPerformed() {
		parrentGraph.clearDataset();
    }

    /**
     * Sets the text of the polling toggle button in the bottom bar, not the log button.
     */
    public void setLogbuttonText(String text) {
        bottomPanel.TogglePollingButton_setText(text);
    }


	/**
	 * Returns the channel selection held by parrentGraph. The graph-tab listener uses it to decide
	 * whether to warn about empty graphs.
	 */
	@Override
	public ChartCommon_Prefs_SelectionClass get_selectionclass() {
		return parrentGraph.get_selectionclass();
	}

	/**
	 * Hands a new channel selection to parrentGraph, which decides which channels are drawn.
	 */
	@Override
	public void setVisibleChannels(ChartCommon_Prefs_SelectionClass s) {
		parrentGraph.setVisibleChannels(s);
	}

    /**
     * Always reports true for this window type.
     */
    @Override
    public boolean isthislogwindow() {
        return true;
    }

    @Override
    public void pushdataOutOfRotatryBuffer(TransportData data) {

		// Null data is ignored. Data is then handled only if it comes from the same connection
		// port, compared with equals, and the same connection address as this window's port map.
		// For example, a packet from this port but another address returns without touching the
		// panels.
		if (data==null) return;

		//only handle data from the device of this window
		if (!data.get_deviceMultiTransportHolder().get_portmap().getConnectionPort().equals(portmap.getConnectionPort()) ||
				data.get_deviceMultiTransportHolder().get_portmap().getConnectionAddress()!=portmap.getConnectionAddress()) return;

		// Converts the raw transport packet into a snapshot that TestSuite can check.
		SnapshotTestData snapshot = TransportCalculations.createSnapshotdatafromTransportdata(data);



		// The snapshot is tested against the model's day parameters, and the outcome is then
		// written to the status label of each analog and pressure panel by its key.
		TestSuite.testDataSnapshot(snapshot, parameters);

		//add error message or allways ok
		TestSuite.addErrorPropsToLabel("ai01", ai01_temperaturePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("ai02", ai02_temperaturePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("ai03", ai03_temperaturePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("ai04", ai04_temperaturePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("ai05", ai05_temperaturePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("ai06", ai06_temperaturePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("ai07", ai07_temperaturePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("ai08", ai08_temperaturePanel.get_statusLabel(), snapshot);
		// The external temperature and RH panels are not tested. Their status labels are set to
		// "-" on every accepted packet.
		t_ext_temperaturePanel.get_statusLabel().setText("-");
		rh_temperaturePanel.get_statusLabel().setText("-");
		TestSuite.addErrorPropsToLabel("lp", lp_presurePanel.get_statusLabel(), snapshot);
		TestSuite.addErrorPropsToLabel("hp", hp_presurePanel.get_statusLabel(), snapshot);
	}


	/**
	 * Ignores polstatus and always makes the logging button visible.
	 */
	@Override
	public void enableLoggineButton_setVisible(boolean polstatus) {
		bottomPanel.enableLoggineButton_setVisible(true);
	}

	/**
	 * Intentionally left without effect in this window.
	 */
	@Override
	public void setConnectStatus(int stat) {

	}


	/**
	 * Shows the given location text, such as a mouse position, in the bottom bar.
	 */
	public void setLocationText(String locationstr) {
		bottomPanel.setmouseLocationLB(locationstr);
	}

	/**
	 * Info window. Only the most recently opened one is held here.
	 */
	private StatuswindowInfoWindow infowindow=null;

	/**
	 * Each call queues the creation of a new info window on the event dispatch thread and
	 * overwrites the field. Earlier windows can no longer be reached by setInfoText or
	 * closeInfoWindow.
	 */
	public void openInfoWindow() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				infowindow = new StatuswindowInfoWindow();
				infowindow.setVisible(true);
			}
		});

	}

	/**
	 * Disposes the current info window but keeps the reference. setInfoText can therefore still
	 * reach the disposed window afterwards.
	 */
	private void closeInfoWindow() {
		if (infowindow!=null) infowindow.dispose();
	}

	/**
	 * Sets the info text only when an info window has been opened; otherwise the text is dropped.
	 */
	public void setInfoText(String s) {
		if (infowindow!=null) infowindow.setInfoText(s);
	}

	/**
	 * Passes on the parent's structure holder, which defines the error, input, relay and register
	 * panels.
	 */
	public LogPanelStructureHolder getLogPanelStructureHolder() {
		return parrentwindow.getLogPanelStructureHolder();
	}


	/**
	 * Closes the window without a window event. It disposes the child windows, shuts down the
	 * chart if one exists, releases the device holder, and asks the parent to close the log
	 * window. Unlike closeWindow, it neither removes the rotary buffer observer nor clears the
	 * dataset.
	 */
	@Override
	public void close() {
		if (calwindow!=null) calwindow.dispose();
		if (analyseprefswindow!=null) analyseprefswindow.dispose();
		closeCalibWindow();
		closeInfoWindow();

		// parrentGraph is only null if initComponents never ran, so the check guards closeChart
		// against that case.
		if (parrentGraph!=null) parrentGraph.closeChart();

		MultiTransportHolder airco=MultiTransportEngine.getInstance().getDevice(portmap);
		if (airco!=null) airco.release_mainwindow(this) ;

			//close parrent
		parrentwindow.closeLogWindow();
	}


	/**
	 * Reports the state of the graph-enable checkbox held by the bottom bar.
	 */
	public boolean isgraphEnabeldCheckBox1() {
		return bottomPanel.isgraphEnabeldCheckBox();
	}

	/**
	 * Turns logging off only if it is currently on and updates the button and label to match. The
	 * final information message is shown whether or not logging was active.
	 */
	public void stoplog() {
		boolean currentLogstatus=MultiTransportEngine.getInstance().get_statusLogstatusOfAirco(portmap);
		if (currentLogstatus) {
			MultiTransportEngine.getInstance().set_StatusLogging(false,portmap);
			bottomPanel.toggleLogButton_setText("Start logging");
			bottomPanel.setTextLogStatusLabel("Logging shutdown", Color.BLACK,false);

		}

		Util.infoHandler("Log stopped with external command");
	}
}
