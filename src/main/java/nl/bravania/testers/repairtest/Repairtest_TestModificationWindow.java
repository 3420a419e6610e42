/*
 * Shows a small Swing form for entering who modified the unit and what was changed. The parent
 * Repairtest_TestWindow passes itself in, can fill the form from a record through refreshdata, and
 * gets closeModificationWindow called back when the user leaves. Both the Close button and the
 * window-closed event go through exitwindow, which copies the two fields into the
 * Repairtest_TestDB singleton before notifying the parent. initComponents lays the form out with
 * GroupLayout: a black title bar with an image, a white data panel with the name field and
 * description area, and a grey bottom bar with the button.
 */
package nl.bravania.testers.repairtest;

import nl.bravania.testers.testpack.AircoTest_TestData;

public class Repairtest_TestModificationWindow extends javax.swing.JFrame
{
    // Variables declaration
	private Repairtest_TestWindow parrentwindow;
    private javax.swing.JPanel BottomPanel;
    private javax.swing.JPanel DataPanel;
    private javax.swing.JPanel TitlePanel;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JTextArea modfiedTextArea;
    private javax.swing.JTextField modifiedByTextfield;
	
	
	
    //constructors
    public Repairtest_TestModificationWindow(Repairtest_TestWindow parentWindow) 
    {
    	// The parent has to be stored here because exitwindow calls back into it.
    	parrentwindow = parentWindow;
        initComponents();
    	// Clears the placeholder text that initComponents puts in the name field, so the form
    	// opens empty.
    	modifiedByTextfield.setText("");
		modfiedTextArea.setText("");
		// The icon goes through the class loader with no leading slash, while the title image uses
		// Class.getResource with a leading slash. Both paths resolve from the classpath root.
		setIconImage(getToolkit().getImage ( this.getClass().getClassLoader().getResource("resources/images/icon.png")));
    }

    /**
     * Fills the form from a record. Closing the window later writes whatever the fields then hold
     * into Repairtest_TestDB.
     */
    public void refreshdata(AircoTest_TestData data)
    {
    	modifiedByTextfield.setText(data.modifiedEngineer);
		modfiedTextArea.setText(data.modifiedDone);
    }
    
    //init components
    private void initComponents()
    {
        mainPanel = new javax.swing.JPanel();
        TitlePanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        DataPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        modfiedTextArea = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();
        modifiedByTextfield = new javax.swing.JTextField();
        BottomPanel = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE makes the title-bar close dispose the frame, which fires windowClosed
        // and so runs the same save path as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Modification form");
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosed(java.awt.event.WindowEvent evt)
            {
                formWindowClosed(evt);
            }
        });

        mainPanel.setLayout(new java.awt.BorderLayout());

        TitlePanel.setBackground(new java.awt.Color(0, 0, 0));

        // If the image is not on the classpath, getResource gives null and building the ImageIcon
        // fails, so construction of the window fails.
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

        javax.swing.GroupLayout TitlePanelLayout = new javax.swing.GroupLayout(TitlePanel);
        TitlePanel.setLayout(TitlePanelLayout);
        // The image sits at its natural size on the left, followed by a gap of minimum 0 and
        // preferred 280 that absorbs extra width.
        TitlePanelLayout.setHorizontalGroup(
            TitlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(TitlePanelLayout.createSequentialGroup()
            .addComponent(jLabel2)
            .addGap(0, 280, Short.MAX_VALUE))
        );
        TitlePanelLayout.setVerticalGroup(
            TitlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(TitlePanelLayout.createSequentialGroup()
            .addComponent(jLabel2)
            .addGap(0, 0, Short.MAX_VALUE))
        );

        mainPanel.add(TitlePanel, java.awt.BorderLayout.PAGE_START);

        DataPanel.setBackground(new java.awt.Color(255, 255, 255));

        // The 20 columns and 5 rows only set the area's preferred size; the vertical layout below
        // gives the scroll pane a fixed height of 439.
        modfiedTextArea.setColumns(20);
        modfiedTextArea.setRows(5);
        modfiedTextArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Modification description"));
        jScrollPane1.setViewportView(modfiedTextArea);

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel1.setText("Modified by:");

        // This placeholder is replaced by the constructor right after initComponents returns.
        modifiedByTextfield.setText("jTextField1");

        BottomPanel.setBackground(new java.awt.Color(230, 230, 230));

        jButton1.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        jButton1.setText("Close");
        // Close only saves and notifies the parent through exitwindow; it does not dispose the
        // frame itself.
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout BottomPanelLayout = new javax.swing.GroupLayout(BottomPanel);
        BottomPanel.setLayout(BottomPanelLayout);
        BottomPanelLayout.setHorizontalGroup(
            BottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(BottomPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        BottomPanelLayout.setVerticalGroup(
            BottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(BottomPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jButton1)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout DataPanelLayout = new javax.swing.GroupLayout(DataPanel);
        DataPanel.setLayout(DataPanelLayout);
        // Horizontally, the scroll pane fills the width between the container gaps. The label sits
        // next to a name field 445 wide, and the bottom panel spans the full width with no gaps.
        DataPanelLayout.setHorizontalGroup(
            DataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(DataPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(DataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addGroup(DataPanelLayout.createSequentialGroup()
            .addComponent(jLabel1)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(modifiedByTextfield, javax.swing.GroupLayout.PREFERRED_SIZE, 445, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(0, 39, Short.MAX_VALUE)))
            .addContainerGap())
            .addComponent(BottomPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, the label and field share a baseline, followed by a 26-pixel gap, the
        // 439-high description area and then the bottom panel, which takes any remaining height.
        DataPanelLayout.setVerticalGroup(
            DataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(DataPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(DataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel1)
            .addComponent(modifiedByTextfield, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(26, 26, 26)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 439, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(BottomPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainPanel.add(DataPanel, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the frame to the preferred sizes these layouts produce.
        pack();
    }
    
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) 
    {                                         
        exitwindow();
    }                                        

    /**
     * Runs once the frame has been disposed, including after the title-bar close.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt)
    {                                  
        exitwindow();
    }                                 
   
    //store the entered modification data and notify the parent window
    private void exitwindow()
    {
    	// The fields are saved through the shared Repairtest_TestDB into its current record, which
    	// init must already have created.
    	Repairtest_TestDB.getInstance().setModifiedAuthor(modifiedByTextfield.getText());
    	Repairtest_TestDB.getInstance().setModificationDone(modfiedTextArea.getText());    	
    	    	
    	// The parent is told only after both values are stored, so it can read them from
    	// Repairtest_TestDB while it handles the close.
    	parrentwindow.closeModificationWindow();
    }    
}
