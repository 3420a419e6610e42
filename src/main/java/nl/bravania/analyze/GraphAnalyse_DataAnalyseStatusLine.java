/*
 * Builds the strip at the foot of the analyse window: a button row and location field on the left,
 * and a filename, test name, start and stop time and warning line across the top. Every button and
 * the legend checkbox only forward to the GraphAnalyse_DataAnalyseWindow handed in by init, so
 * init has to run before any event arrives. setLegend fills the four info labels and, through
 * dataIsLoaded, enables the register and error buttons, which start disabled because they need
 * loaded data.
 */
package nl.bravania.analyze;

/**
 * Status line of the analyse window: buttons, file information and location.
 */
public class GraphAnalyse_DataAnalyseStatusLine extends javax.swing.JPanel {
	/**
	 * Only lays out the components; analyzewindow stays null here and is set afterwards by init.
	 */
	public GraphAnalyse_DataAnalyseStatusLine() {
		initComponents();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		bottomPanel1 = new javax.swing.JPanel();
		jLabel9 = new javax.swing.JLabel();
		buttonjPanel1 = new javax.swing.JPanel();
		preferencesButton = new javax.swing.JButton();
		jLabel12 = new javax.swing.JLabel();
		registerButton = new javax.swing.JButton();
		showErrorButton = new javax.swing.JButton();
		jLabel8 = new javax.swing.JLabel();
		loaddataButton = new javax.swing.JButton();
		closeWindowButton = new javax.swing.JButton();
		jLabel11 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		showlegendjCheckBox1 = new javax.swing.JCheckBox();
		locationPanel1 = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		locationLabel = new javax.swing.JLabel();
		infoPanel1 = new javax.swing.JPanel();
		jLabel10 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		filenameLabel = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		testnameLabel = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		starttimeLabel = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		stoptimeLabel = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		warningLB = new javax.swing.JLabel();

		// The panel uses BorderLayout: bottomPanel1 goes to WEST and infoPanel1 to PAGE_START, so
		// the info labels sit above the buttons.
		setBackground(new java.awt.Color(255, 255, 255));
		setLayout(new java.awt.BorderLayout());

		bottomPanel1.setBackground(new java.awt.Color(255, 255, 255));
		bottomPanel1.setLayout(new java.awt.BorderLayout());

		// A label of spaces fills CENTER as a spacer between the button row in WEST and the
		// location panel in EAST.
		jLabel9.setText("          ");
		bottomPanel1.add(jLabel9, java.awt.BorderLayout.CENTER);

		buttonjPanel1.setBackground(new java.awt.Color(255, 255, 255));
		// FlowLayout.LEFT keeps the buttons packed to the left in the order they are added.
		buttonjPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		preferencesButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		preferencesButton.setText("Settings");
		preferencesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				preferencesButtonActionPerformed(evt);
			}
		});
		buttonjPanel1.add(preferencesButton);

		// Labels holding only spaces, here and below, act as fixed gaps between button groups.
		jLabel12.setText("           ");
		buttonjPanel1.add(jLabel12);

		registerButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		registerButton.setText("Show registers");
		// Starts disabled along with showErrorButton; only dataIsLoaded enables them, and nothing
		// in this class disables them again.
		registerButton.setEnabled(false);
		registerButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				registerButtonActionPerformed(evt);
			}
		});
		buttonjPanel1.add(registerButton);

		showErrorButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		showErrorButton.setText("Show errors");
		showErrorButton.setEnabled(false);
		showErrorButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showErrorButtonActionPerformed(evt);
			}
		});
		buttonjPanel1.add(showErrorButton);

		jLabel8.setText("           ");
		buttonjPanel1.add(jLabel8);

		loaddataButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		loaddataButton.setText("Load data");
		loaddataButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loaddataButtonActionPerformed(evt);
			}
		});
		buttonjPanel1.add(loaddataButton);

		closeWindowButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		closeWindowButton.setText("Close");
		closeWindowButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeWindowButtonActionPerformed(evt);
			}
		});
		buttonjPanel1.add(closeWindowButton);

		jLabel11.setText("           ");
		buttonjPanel1.add(jLabel11);

		jLabel4.setFont(new java.awt.Font("Dialog", 1, 10));
		jLabel4.setText("Show legend values:");
		buttonjPanel1.add(jLabel4);

		// Starts selected; the handler passes the state after the click, so the first click sends
		// false.
		showlegendjCheckBox1.setSelected(true);
		showlegendjCheckBox1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showlegendjCheckBox1ActionPerformed(evt);
			}
		});
		buttonjPanel1.add(showlegendjCheckBox1);

		bottomPanel1.add(buttonjPanel1, java.awt.BorderLayout.WEST);

		locationPanel1.setBackground(new java.awt.Color(255, 255, 255));
		locationPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		jLabel2.setFont(new java.awt.Font("DialogInput", 1, 10));
		jLabel2.setText("Location:");
		// Minimum, preferred and maximum are all 54 by 20, which fixes the caption width.
		jLabel2.setMaximumSize(new java.awt.Dimension(54, 20));
		jLabel2.setMinimumSize(new java.awt.Dimension(54, 20));
		jLabel2.setPreferredSize(new java.awt.Dimension(54, 20));
		locationPanel1.add(jLabel2);

		locationLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		locationLabel.setText("  ");
		// Preferred and maximum width 400, minimum 200, so a long location is cut off inside the
		// label rather than widening the row.
		locationLabel.setMaximumSize(new java.awt.Dimension(400, 20));
		locationLabel.setMinimumSize(new java.awt.Dimension(200, 20));
		locationLabel.setPreferredSize(new java.awt.Dimension(400, 20));
		locationPanel1.add(locationLabel);

		bottomPanel1.add(locationPanel1, java.awt.BorderLayout.EAST);

		add(bottomPanel1, java.awt.BorderLayout.WEST);

		infoPanel1.setBackground(new java.awt.Color(255, 255, 255));
		infoPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		jLabel10.setText(" ");
		jLabel10.setMaximumSize(new java.awt.Dimension(5, 15));
		jLabel10.setMinimumSize(new java.awt.Dimension(5, 15));
		jLabel10.setPreferredSize(new java.awt.Dimension(5, 15));
		infoPanel1.add(jLabel10);

		jLabel1.setFont(new java.awt.Font("Dialog", 1, 10));
		jLabel1.setText("Filename:");
		infoPanel1.add(jLabel1);

		filenameLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		// The dash and trailing spaces are placeholder text that setLegend replaces; the spaces
		// give the label some width before data arrives.
		filenameLabel.setText("-               ");
		infoPanel1.add(filenameLabel);

		jLabel3.setFont(new java.awt.Font("Dialog", 1, 10));
		jLabel3.setText("Testname:");
		infoPanel1.add(jLabel3);

		testnameLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		testnameLabel.setText("-             ");
		infoPanel1.add(testnameLabel);

		jLabel5.setFont(new java.awt.Font("Dialog", 1, 10));
		jLabel5.setText("Start time:");
		infoPanel1.add(jLabel5);

		starttimeLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		starttimeLabel.setText("-                  ");
		infoPanel1.add(starttimeLabel);

		jLabel7.setFont(new java.awt.Font("Dialog", 1, 10));
		jLabel7.setText("Stop time:");
		infoPanel1.add(jLabel7);

		stoptimeLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
		stoptimeLabel.setText("-                ");
		infoPanel1.add(stoptimeLabel);

		jLabel6.setText("      ");
		infoPanel1.add(jLabel6);

		// Shown in a red-pink colour; its text is set through setWarningLB.
		warningLB.setForeground(new java.awt.Color(255, 51, 102));
		warningLB.setText("jLabel6");
		infoPanel1.add(warningLB);

		add(infoPanel1, java.awt.BorderLayout.PAGE_START);
	}





	/**
	 * Public so callers can enable the data buttons directly; setLegend also calls it after
	 * filling the labels.
	 */
	public void dataIsLoaded() 
	{
		registerButton.setEnabled(true);
		showErrorButton.setEnabled(true);
	}


	private void loaddataButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// Loading is left entirely to the window, which refreshes these labels through setLegend
		// once it receives a data header.
		analyzewindow.loadData();

	}

	private void registerButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// This and the other handlers hold no logic of their own; they depend on init having set
		// analyzewindow.
		analyzewindow.showRegisters();

	}

	private void closeWindowButtonActionPerformed(java.awt.event.ActionEvent evt) {

		analyzewindow.closeWindow();

	}

	private void preferencesButtonActionPerformed(java.awt.event.ActionEvent evt) {

		analyzewindow.openPreferences();

	}

	private void showlegendjCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {

		// isSelected is read after Swing has toggled the box, so the window receives the new
		// state.
		analyzewindow.showlegendjCheckBox1ActionPerformed(showlegendjCheckBox1.isSelected());

	}

	private void showErrorButtonActionPerformed(java.awt.event.ActionEvent evt) {

		analyzewindow.showErrors();

	}




	/**
	 * The four private setters write one label each and are only used by setLegend.
	 */
	private void set_filenameLabel(String filename) {
		filenameLabel.setText(filename);
	}

	private void set_testnameLabel(String testname) {
		testnameLabel.setText(testname);
	}

	private void set_tartTimeLabel(String starttime) {
		starttimeLabel.setText(starttime);
	}

	private void set_stopTimeLabel(String stoptime) {
		stoptimeLabel.setText(stoptime);
	}
	private javax.swing.JPanel bottomPanel1;
	private javax.swing.JPanel buttonjPanel1;
	private javax.swing.JButton closeWindowButton;
	private javax.swing.JLabel filenameLabel;
	private javax.swing.JPanel infoPanel1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JButton loaddataButton;
	private javax.swing.JLabel locationLabel;
	private javax.swing.JPanel locationPanel1;
	private javax.swing.JButton preferencesButton;
	private javax.swing.JButton registerButton;
	private javax.swing.JButton showErrorButton;
	private javax.swing.JCheckBox showlegendjCheckBox1;
	private javax.swing.JLabel starttimeLabel;
	private javax.swing.JLabel stoptimeLabel;
	private javax.swing.JLabel testnameLabel;
	private javax.swing.JLabel warningLB;

	/**
	 * The window every button forwards to; null until init.
	 */
	private GraphAnalyse_DataAnalyseWindow analyzewindow;

	/**
	 * Package-private; GraphAnalyse_DataAnalyseWindow calls it from its constructor with itself
	 * once both are built.
	 */
	void init(GraphAnalyse_DataAnalyseWindow window) {
		analyzewindow = window;

	}

	/**
	 * Shows the strings exactly as given, so callers format the times first; the window, for
	 * example, passes times formatted as dd-MM-yyyy HH-mm-ss. Setting the legend also enables the
	 * register and error buttons.
	 */
	public void setLegend(String filename, String testname, String starttime, String stoptime) {

		set_filenameLabel(filename);
		set_testnameLabel(testname);
		set_tartTimeLabel(starttime);
		set_stopTimeLabel(stoptime);

		dataIsLoaded();

	}

	/**
	 * Replaces the text beside the Location caption; the label keeps its fixed size.
	 */
	public void setLocationData(String location) {
		locationLabel.setText(location);
	}

	/**
	 * Overwrites the red warning label's text, including its initial placeholder.
	 */
	public void setWarningLB(String warning) {
		warningLB.setText(warning);
	}

}
