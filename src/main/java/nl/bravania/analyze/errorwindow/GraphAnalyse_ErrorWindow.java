/*
 * Lists the moments at which error inputs in recorded transport data switch on. init scans the
 * samples in order and, for each of twenty digital inputs, adds an ErrorHolder when the input goes
 * active while its shadow flag is clear. The flag then stays set until the input reads false
 * again. The collected list goes to the embedded table; a row picked there comes back through
 * aErrorIsSelected, which shows the time and forwards the error to the parent analysis window.
 */
package nl.bravania.analyze.errorwindow;

import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.bravania.analyze.GraphAnalyse_DataAnalyseWindow;
import nl.bravania.common.Util;
import nl.bravania.drivers.transport.TransportData;

public class GraphAnalyse_ErrorWindow extends JFrame 
{
	/**
	 * Errors found by the latest init, in sample order; the table keeps this same list and indexes
	 * it by row.
	 */
	private final ArrayList<ErrorHolder> errorlist;
	/**
	 * One flag per error input, true while that input has been reported and not yet seen false;
	 * sized to match the twenty descriptions.
	 */
	private final boolean[] shadow_error_registers;
	/**
	 * Entry i describes digital input i, which is reported as error number i+1; the array length
	 * also bounds how many inputs createErrorIfPresent reads.
	 */
	private final String[] errordescription = {"Power Protection","Water protection",
	"Reserved / Refrigeration cooling water anti-temperature protection",
	"Reserved / Refrigeration cooling water temperature is too low protection",
	"Room 1 sensor failure / Return air temperature sensor is damaged",
	"Evaporator sensor failure / Fan temperature sensor is damaged",
	"High pressure liquid pipe sensor failure / Cooling return temperature sensor is damaged",
	"Room 2 sensor failure / Condensate sensor short circuit",
	"Compressor overload","Refrigeration anti-freeze protection",
	"Inadequate refrigeration Refrigerant","High-pressure compressor protection",
	"Low pressure compressor protection","Re-power","High temperature alarm",
	"External ambient temperature is too high / Condensate overflow",
	"Return air sensor failure / -","Outlet sensor failure / -",
	"Return pipe sensor fault / -","External environment sensor failure / -"};
	private GraphAnalyse_DataAnalyseWindow parrentwindow = null;
	private JPanel ButtonContainer;
	private JLabel RegistersLabel;
	private JButton closeButtonButton1;
	private GraphAnalyse_ErrorWindowTable graphAnalyse_ErrorWindowTable1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel mainPanel1;
	private JLabel selectedTimeLabel;
	private JPanel titlePanel;

	public GraphAnalyse_ErrorWindow(GraphAnalyse_DataAnalyseWindow parentWindow) {
		super();
		this.parrentwindow = parentWindow;
		this.errorlist = new ArrayList<ErrorHolder>();
		this.shadow_error_registers = new boolean[20];
		// initComponents must run first, because it creates the table that the next line registers
		// this window with.
		initComponents();
		this.graphAnalyse_ErrorWindowTable1.registerParrentwindow(this);
        this.setIconImage(this.getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
	}
	/** This method is called from within the constructor to 
	 * initialize the form.
	 */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainPanel1 = new JPanel();
        titlePanel = new JPanel();
        RegistersLabel = new JLabel();
        ButtonContainer = new JPanel();
        closeButtonButton1 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        selectedTimeLabel = new JLabel();
        graphAnalyse_ErrorWindowTable1 = new GraphAnalyse_ErrorWindowTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Register window");
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        // Title at the top, error table in the center, and the Close button with the selected time
        // at the bottom.
        mainPanel1.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel1.setLayout(new java.awt.BorderLayout());

        titlePanel.setBackground(new java.awt.Color(255, 255, 255));

        RegistersLabel.setFont(new java.awt.Font("Dialog", 1, 24));
        RegistersLabel.setText("Errors");
        titlePanel.add(RegistersLabel);

        mainPanel1.add(titlePanel, java.awt.BorderLayout.PAGE_START);

        ButtonContainer.setBackground(new java.awt.Color(255, 255, 255));
        ButtonContainer.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        closeButtonButton1.setText("Close");
        closeButtonButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonButton1ActionPerformed(evt);
            }
        });
        ButtonContainer.add(closeButtonButton1);

        jLabel1.setText("    ");
        ButtonContainer.add(jLabel1);

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel2.setText("Selected time:");
        ButtonContainer.add(jLabel2);

        selectedTimeLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        selectedTimeLabel.setText("-");
        ButtonContainer.add(selectedTimeLabel);

        mainPanel1.add(ButtonContainer, java.awt.BorderLayout.PAGE_END);
        mainPanel1.add(graphAnalyse_ErrorWindowTable1, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the main panel stays at a fixed 686 width with an empty gap to its right;
        // vertically it starts at 839 and stretches.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 686, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 839, Short.MAX_VALUE)
        );

        pack();
    }
	
    private void closeButtonButton1ActionPerformed(java.awt.event.ActionEvent evt) {
 		exitwindow();
   }    
	private void formWindowClosed(WindowEvent evt) {
		exitwindow();
	}
	private void exitwindow() {
		this.dispose();
	}
	/**
	 * Called by the table when a row is picked. Null is ignored; otherwise the error's time is
	 * shown and the error is passed on to the parent analysis window.
	 */
	public void aErrorIsSelected(ErrorHolder error) {
		if(error!=null) {
			SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			selectedTimeLabel.setText(dateformat.format(error.time));
			this.parrentwindow.aErrorIsSelected(error);
		}
	}
	
	/**
	 * Returns true only when errors were found and handed to the table. It returns false after a
	 * message when there is no data or no error appears in it.
	 */
	public boolean init(ArrayList<TransportData> graphData) {
		if ((graphData == null) || (graphData.isEmpty())) {
			Util.errorHandler("No analysis data is loaded, error window will be empty");
			return false;
		} else {
			// Both the list and the shadow flags are reset, so each call detects errors from
			// scratch rather than continuing from a previous dataset.
			this.errorlist.clear();
			for(int index=0;index<this.shadow_error_registers.length;index++)
			{
				shadow_error_registers[index] = false;
			}
			for(int index=0;index<graphData.size();index++) {
				TransportData data = graphData.get(index);
				createErrorIfPresent(data);
			}
			if(this.errorlist.isEmpty()) {
				Util.infoHandler("No errors aren't found in this dataset");
				return false;
			} else {
				this.graphAnalyse_ErrorWindowTable1.populateTable(this.errorlist);
				return true;
			}
		}
	}
	// Adds an entry only when an error input becomes active; it is re-armed once the input clears.
	private void createErrorIfPresent(TransportData data) {
		long time = data.time;
		for(int error_index=0;error_index<this.errordescription.length;error_index++)
		{
			// Reports only a rising edge, and only when the sample says its digital inputs were
			// refreshed. For example, input 3 reading true, true, false, true over refreshed
			// samples gives two entries numbered 4, at the first and fourth times.
			if(data.digInp[error_index] && data.refresh_digInp == true && shadow_error_registers[error_index] == false) {
				shadow_error_registers[error_index] = true;
				ErrorHolder holder = new ErrorHolder();
				holder.time = time;
				holder.errornr = error_index+1;
				holder.description = this.errordescription[error_index];
				errorlist.add(holder);
			} else if(data.digInp[error_index] == false && shadow_error_registers[error_index] == true) {
					shadow_error_registers[error_index] = false;
			} 
		}
	}
}
