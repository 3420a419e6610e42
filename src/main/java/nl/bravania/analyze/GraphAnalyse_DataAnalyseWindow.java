/*
 * Builds the analyse frame from a title strip, the analog and digital graph panels in a vertical
 * split, and the status line, then acts as the hub between them. Status line buttons call
 * loadData, showRegisters, showErrors, openPreferences and closeWindow here. Loading goes to the
 * analyzer engine, whose graph data the register and error windows read; register, error and
 * function id lists come from the parent, which also handles closing.
 */
package nl.bravania.analyze;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.analyze.errorwindow.ErrorHolder;
import nl.bravania.analyze.errorwindow.GraphAnalyse_ErrorWindow;
import nl.bravania.common.ChartCommon_PrefsWindow;
import nl.bravania.common.ChartCommon_PrefsWindowParrentInterface;
import nl.bravania.common.panels.ids.ErrorIDs;
import nl.bravania.common.panels.ids.FunctionBoolIDs;
import nl.bravania.drivers.RPI.MountClass;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.ItemDescriptionDataHolder;

import org.jfree.chart.ChartMouseEvent;

public class GraphAnalyse_DataAnalyseWindow extends JFrame
implements ChartCommon_PrefsWindowParrentInterface

{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -442836109393555734L;


	private final AnalyseParrentWindowInterface startWindow;

	private GraphAnalyse_DatanalyzerEngine analyzerEngine = null;
	private GraphAnalyse_GraphAnalogPanel analyserAnalogpanel = null;
	private GraphAnalyse_GraphDigitalPanel analyserDigitalpanel = null;

	/**
	 * One description holder passed to both the analog panel and the preferences window.
	 */
	private final ItemDescriptionDataHolder itemdescription = new ItemDescriptionDataHolder();

	private GraphAnalyse_DataAnalyseStatusLine graphAnalyse_DataAnalyseStatusLine1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel titlepanel;



	public GraphAnalyse_DataAnalyseWindow(AnalyseParrentWindowInterface parent) {

		this.startWindow = parent;

		// initComponents must run first: it creates the status line that init(this) wires up
		// further down.
		initComponents();


		analyzerEngine = new GraphAnalyse_DatanalyzerEngine(this);

		


		// The digital panel is created before the analog panel because the analog panel's
		// constructor takes it.
		analyserDigitalpanel = new GraphAnalyse_GraphDigitalPanel(this);

		analyserAnalogpanel = new GraphAnalyse_GraphAnalogPanel(this, itemdescription, analyserDigitalpanel);


		JLabel title = new JLabel("Data analyzer");
		title.setFont(Statuswindow.tickFont);
		title.setForeground(new Color(0, 51, 153));

		JPanel toppanelOfGraph = new JPanel();
		toppanelOfGraph.setBackground(Color.WHITE);
		toppanelOfGraph.setLayout(new FlowLayout(FlowLayout.LEFT));
		toppanelOfGraph.add(new JLabel("    "));
		toppanelOfGraph.add(title);



		// Analog graph on top, digital graph below, with a 2 pixel divider starting 500 pixels
		// from the top and continuous relayout while dragging.
		final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,
				analyserAnalogpanel.getPanel(), analyserDigitalpanel.getPanel());
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setDividerSize(2);
		splitPane.setDividerLocation(500);


		final JPanel graphtabpanel = new JPanel();
		graphtabpanel.setLayout(new BorderLayout());
		graphtabpanel.add(toppanelOfGraph, BorderLayout.NORTH);


		graphtabpanel.add(splitPane, BorderLayout.CENTER);
		// JFrame.add goes to the content pane, whose NORTH and SOUTH were filled by
		// initComponents, so the graphs take the CENTER.
		this.add(graphtabpanel, BorderLayout.CENTER);





		graphAnalyse_DataAnalyseStatusLine1.init(this);



		final Dimension dim = new Dimension(1000,600);
		setSize(dim);
		setPreferredSize(dim);

		// ClassLoader.getResource takes a path without a leading slash, while the
		// Class.getResource call in initComponents uses one; both resolve from the classpath root.
		setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));




	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		titlepanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		graphAnalyse_DataAnalyseStatusLine1 = new GraphAnalyse_DataAnalyseStatusLine();

		// DO_NOTHING_ON_CLOSE stops Swing from hiding the frame itself; the window listener sends
		// the close through closeWindow so the parent handles it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("OpticlimateMonitor, Analysewindow");
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		titlepanel.setBackground(new java.awt.Color(0, 0, 0));
		titlepanel.setMaximumSize(new java.awt.Dimension(32767, 58));
		titlepanel.setMinimumSize(new java.awt.Dimension(100, 58));
		titlepanel.setPreferredSize(new java.awt.Dimension(848, 40));

		jLabel1.setBackground(new java.awt.Color(0, 0, 0));
		jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png")));

		final javax.swing.GroupLayout titlepanelLayout = new javax.swing.GroupLayout(titlepanel);
		titlepanel.setLayout(titlepanelLayout);
		titlepanelLayout.setHorizontalGroup(
				titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(titlepanelLayout.createSequentialGroup()
						.addComponent(jLabel1)
						.addGap(0, 1123, Short.MAX_VALUE))
		);
		titlepanelLayout.setVerticalGroup(
				titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(titlepanelLayout.createSequentialGroup()
						.addComponent(jLabel1)
						.addGap(14, 14, 14))
		);

		getContentPane().add(titlepanel, BorderLayout.NORTH);
		getContentPane().add(graphAnalyse_DataAnalyseStatusLine1, BorderLayout.SOUTH);

		pack();
	}

	private void formWindowClosing(java.awt.event.WindowEvent evt) {

		closeWindow();

	}


	/**
	 * Maps the header's platform string to the id kept in platform, then passes filename,
	 * airconame and both times to the status line. format gets a long, which SimpleDateFormat
	 * treats as milliseconds since the epoch in the default time zone; timestartl 0 in UTC gives
	 * 01-01-1970 00-00-00.
	 */
	public void setAnalyzeDataheader(AnalyzeDataHeader analyzeDataheader) {



		String platformstr = analyzeDataheader.platfporm;

		platform = SystemPreferences.getPlatformIdDependingPlatformstr(platformstr);


		graphAnalyse_DataAnalyseStatusLine1.setLegend(analyzeDataheader.filename,
				analyzeDataheader.airconame, 
				new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(analyzeDataheader.timestartl),
				new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(analyzeDataheader.timestopl)
				);

	}



	public void refreshGraph() {

		analyserAnalogpanel.refreshGraph();
		analyserDigitalpanel.refreshGraph();

	}


	public void loadData() {

		// First mount the USB when needed.

		if (SystemPreferences.getInstance().get_platform1() == 1)
			MountClass.getInstance().mountUSBonRPI();


		// The mount happens only when get_platform1() returns 1; the engine load runs in every
		// case.
		analyzerEngine.loadData();
	}





	/**
	 * Holds at most one register window; showRegisters disposes the previous one before making a
	 * new one.
	 */
	private GraphAnalyse_RegisterWindow registerWindow;
	
	/**
	 * Creates a register window with parameters from register window
	 */
	public void showRegisters() {
		// Each call rebuilds the window from the graph data loaded at that moment.
		if (registerWindow != null)
			registerWindow.dispose();
		registerWindow = new GraphAnalyse_RegisterWindow(this);
		registerWindow.init(
				startWindow.getLogPanelStructureHolder().get_registerComboBoxArray(),
				startWindow.getLogPanelStructureHolder().get_registerTextfieldArray(),
				getGraphData());
		EventQueue.invokeLater(() -> registerWindow.setVisible(true) );
	}
	
	

	private GraphAnalyse_ErrorWindow errorWindow;

	/**
	 * Creates an error window for the loaded graph data and shows it when there is something to show.
	 */
	public void showErrors() {
		if (errorWindow != null)
			errorWindow.dispose();
		errorWindow = new GraphAnalyse_ErrorWindow(this);
		// init reports whether there is anything to show; when it returns false the window is kept
		// but not made visible, and the next call disposes it.
		boolean showwindow = errorWindow.init( getGraphData());
		if (showwindow)
			EventQueue.invokeLater(() -> errorWindow.setVisible(true) );
	}


	/**
	 * Asking to the parent window.
	 */
	public ArrayList<ErrorIDs> get_errorArray() {
		// These list getters read straight through to the parent's structure holder at call time.
		return startWindow.getLogPanelStructureHolder().get_errorArray();
	}


	public  ArrayList<FunctionBoolIDs> get_functionIdsArray() {
		return startWindow.getLogPanelStructureHolder().get_functionIdsArray();
	}

	public  ArrayList<TransportData> getGraphData() {
		return this.analyzerEngine.getGraphData();
	}

	public 	ArrayList<FunctionBoolIDs> get_functionCheckboxIdsArray() {
		return startWindow.getLogPanelStructureHolder().get_functionCheckboxIdsArray();
	}

	public void closeWindow() {

		// Only the preferences window is disposed here; anything further is up to the parent's
		// closeAnalyseWindow.
		if (analyseprefswindow != null)
			analyseprefswindow.dispose();

		startWindow.closeAnalyseWindow();
	}




	/**
	 * Created on the first openPreferences and reused afterwards; exitPreferences disposes it but
	 * keeps the reference, so a later open shows the same window again.
	 */
	private ChartCommon_PrefsWindow analyseprefswindow;

	/**
	 * Stays 1 until setAnalyzeDataheader sets it; a preferences window already created keeps the
	 * value it was built with.
	 */
	private int platform = 1;

	public void openPreferences() {

		if (analyseprefswindow == null) {
			analyseprefswindow = new ChartCommon_PrefsWindow(this, platform, itemdescription, null);
		}
		analyseprefswindow.setVisible(true);
	}

	public void exitPreferences() {
		analyseprefswindow.dispose();

	}

	/**
	 * Channel selection is read from the analog panel alone, while setVisibleChannels applies the
	 * choice to both panels.
	 */
	@Override
	public ChartCommon_Prefs_SelectionClass get_selectionclass() {
		// Only 1 analog panel.
		return analyserAnalogpanel.get_selectionclass();
	}

	@Override
	public void setVisibleChannels(ChartCommon_Prefs_SelectionClass s) {
		// Only one analogpanel is there
		analyserAnalogpanel.setVisibleChannels(s);
		analyserDigitalpanel.setVisibleChannels(s);
	}



	public void setLocationText(String string) {
		graphAnalyse_DataAnalyseStatusLine1.setLocationData(string);

	}

	void showlegendjCheckBox1ActionPerformed (boolean selected)
	{

		analyserAnalogpanel.showlegendjCheckBox1ActionPerformed(selected);
		analyserDigitalpanel.showlegendjCheckBox1ActionPerformed(selected);
	} 

	/**
	 * Answers the preferences parent interface with false, marking this frame as not the log
	 * window.
	 */
	@Override
	public boolean isthislogwindow() {
		return false;
	}


	/**
	 * Just relay an error to the graph screen to update the graph
	 * @param selectedError
	 */
	public void aErrorIsSelected(ErrorHolder selectedError) {
		analyserAnalogpanel.aErrorIsSelected(selectedError);

	}

	/**
	 * Mouse movement on the digital screen; nothing is done with it.
	 */
	void mouseMovedOnDigitalScreen(ChartMouseEvent event) {
	}

	public void setWarningLb(String s) {
		graphAnalyse_DataAnalyseStatusLine1.setWarningLB(s);
	}
	
}
