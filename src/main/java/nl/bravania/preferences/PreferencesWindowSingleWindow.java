/*
 * Shows and edits the settings kept in the SystemPreferences singleton: modbus port, polling time,
 * log-window datapoints, log and PDF paths, preferred airco model, airco name, RPi analog filter,
 * pressure sensor model and device location. The constructor fills most fields from the stored
 * preferences. It then starts a background port scan through PortScanner, and once that scan
 * returns, the port list and the remaining fields are filled on the event thread. Path choices,
 * the pressure-sensor checkbox, Enter in the polling or datapoints field, and model choices made
 * in the ItemDescriptionWindow are stored right away. The modbus ID, serial port, name, RPi filter
 * and location id are stored only by exitWindow, which runs from both the Close button and the
 * title-bar close. exitWindow also re-enables the start window's status buttons.
 */
package nl.bravania.preferences;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nl.bravania.common.Util;
import nl.bravania.oldstart.StartWindowInterface;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.preferences.portmapper.PortScanner;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import nl.bravania.tmp.ItemDescriptionParrentInterface;
import nl.bravania.tmp.ItemDescriptionWindow;

/**
 * Acts as the parent of an ItemDescriptionWindow through ItemDescriptionParrentInterface. For both
 * get and set, the preferred holder in SystemPreferences is the single item involved, whatever
 * item id is passed.
 */
public class PreferencesWindowSingleWindow extends javax.swing.JFrame implements ItemDescriptionParrentInterface{

    
    /**
     * Stays null while the constructor runs, because it is assigned on its last line. If null is
     * passed in, exitWindow skips updating the start window.
     */
    private StartWindowInterface startwindow = null;
    /**
     * Defaults to true but is always overwritten from the constructor argument. False hides the
     * PDF path row, and setPDFpath can then no longer be reached from the UI.
     */
    private boolean doihavetousepdf = true;
    /**
     * Besides hiding the name row, this flag decides whether exitWindow writes nameTF back to the
     * preferences. A hidden name field is never saved.
     */
    private boolean doihavetousename = false;
    /**
     * Holds the progress window of the most recent scan. refreshUI disposes the previous one
     * before replacing it, so pressing Refresh several times does not pile up windows.
     */
    private ProgressWindow pogresswindow;
    
    /**
     * Created lazily on the first click of the preferred-model button and reused on later clicks.
     * exitWindow disposes it together with this frame.
     */
    private ItemDescriptionWindow testModelDescriptionWindow;
    
    
    /** Creates new form PreferencesWindowSingleWindow */
    public PreferencesWindowSingleWindow(StartWindowInterface start, boolean dopdf, boolean usename, boolean usedatapoints) {
        // Must run before refreshUI, because the scan results are written into these components.
        initComponents();
        // These two flags are stored before the visibility checks below, which read them.
        // usedatapoints is not kept, so it only affects the initial visibility.
        doihavetousepdf = dopdf;
        doihavetousename = usename;
        // A first pack with every component visible. The second pack further down resizes the
        // frame after rows have been hidden.
        pack();
        // Returns at once. The combo box, paths, polling time, datapoints and model label are
        // filled later, once the scan has finished.
        refreshUI();
        
        // GroupLayout skips invisible components by default, so hiding the label, path and button
        // together removes the whole PDF row from the layout.
        if (!doihavetousepdf) {
          pdfpathPreLabel.setVisible(false);
          pdfpathLabel.setVisible(false);
          pdfpathButton.setVisible(false);
        }
        // The name is loaded even when the field is hidden, which keeps the component in step with
        // the stored value.
        nameTF.setText(SystemPreferences.getInstance().prefs_getName());
        if (!doihavetousename) {
          nameTF.setVisible(false);
          nameOfAircoPreLB.setVisible(false);
        }
        // The filter checkbox is loaded here on every platform, even when it is then hidden below.
        // exitWindow stores its state on close whether or not it is visible.
        filterCB.setSelected(SystemPreferences.getInstance().prefs_getRPiFilter());
        // The datapoints field is only hidden. exitWindow still parses and stores its text, which
        // refreshUI fills from the preferences after the scan.
        if (!usedatapoints) {
          datapointsTF.setVisible(false);
          pretextdatavisblepoints.setVisible(false);
        }
        // platform 1 is the RPi
        if (SystemPreferences.getInstance().get_platform1()!= 1) {
            // On other platforms both the filter label and the checkbox are hidden, so the filter
            // row drops out of the layout.
            nameOfAircoPreLB1.setVisible(false);
            filterCB.setVisible(false);
        }
        // This replaces the placeholder text set in initComponents with the stored location id.
        idTextField.setText(SystemPreferences.getInstance().prefs_get_locationid());
        // The checkbox reflects the stored flag. From here on, every click stores the new state
        // through pressuresensorCheckBoxActionPerformed.
        pressuresensorCheckBox.setSelected(SystemPreferences.getInstance().prefs_get_ispressuresensornew());
        
         // The path has no leading slash because ClassLoader.getResource always resolves from the
         // classpath root. Class.getResource in initComponents needs the slash to reach the same
         // root.
         this.setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
        // A second pack, so the frame shrinks to the rows that are still visible after the hiding
        // above.
        pack();
        startwindow = start;
    }
    
       /**
        * Called from the constructor and from the Refresh button. The scan runs on a separate
        * thread, so this method returns while the progress window stays open.
        */
       private void refreshUI() {
       if ( pogresswindow != null) pogresswindow.dispose();
        pogresswindow = new ProgressWindow("scanning computer for new devices");
        pogresswindow.setVisible(true);
          while(pogresswindow == null){}
        
            // Running the scan off the event thread keeps Swing free to repaint the progress label
            // during the scan. The named thread makes it easy to identify in a thread dump.
            Thread thread = new Thread (new UpdatertUIClass(pogresswindow));
            thread.setName("Single thread progress window");
            thread.start();
        
      }
    
       /**
        * The worker for refreshUI. It scans on its own thread, then queues every component update
        * onto the event dispatch thread with invokeLater, because Swing components must only be
        * touched there.
        */
       public class UpdatertUIClass implements Runnable{
           /**
            * This is the progress window that was current when the scan started. Each worker
            * therefore closes its own window, even if a later refresh has since replaced
            * pogresswindow.
            */
           private final ProgressWindow pw;
            public UpdatertUIClass(ProgressWindow pw){
                this.pw = pw;
            }
        @Override
         public void run(){
            // This call blocks the worker thread. The lambda below is queued only after it
            // returns, so the combo box always reflects a finished scan.
            PortScanner.getInstance().scanAllPorts(pw.getProgressLabel());
            EventQueue.invokeLater(() -> {
                                  
              // Clearing first keeps a repeated refresh from adding the same port names twice.
              mappedModbusComboBox1.removeAllItems();
              
              ArrayList<PortMap> communcationports = PortScanner.getInstance().getMappedPorts();
              
              // With no ports the combo box stays empty. exitWindow then gets a null selection and
              // closes without saving anything.
              if(communcationports == null || communcationports.isEmpty()) {
                  Util.errorHandler("No modbus ports found!\nPlease connect a port and refresh\n\nIs there a second OC-monitor running?\nOnly 1 OC-monitor can be active...");
              }else{
                 // Only the port names go into the combo box. exitWindow later passes the selected
                 // name back to PortScanner to look up its modbus ID and serial port.
                 for (int i=0; i < communcationports.size(); i++) {
                    PortMap pm = communcationports.get(i);
                    mappedModbusComboBox1.addItem(pm.getName());
                }
              }
                              
              // For this non-editable combo box, setSelectedItem with a name that is not in the
              // list leaves the selection unchanged. If the stored map has no match, the first
              // added port stays selected.
              try {
                // The name of the stored PortMap is what ties a saved port to an entry in the
                // freshly scanned list.
                PortMap pm = SystemPreferences.getInstance().prefs_getPortMap();
                if ( pm!= null) mappedModbusComboBox1.setSelectedItem(pm.getName());
             } catch(Exception e) { mappedModbusComboBox1.setSelectedIndex(0); }
             
             
             // These text fields are filled only here, after the scan, so a refresh also discards
             // any unsaved edits in the polling and datapoints fields.
             logdatapathLabel.setText(SystemPreferences.getInstance().prefs_get_logdatapath());
             pdfpathLabel.setText(SystemPreferences.getInstance().prefs_get_pdfpath());
             
             // String concatenation turns the stored number into text. For example, a stored
             // polling time of 1000 shows as "1000".
             pollingTextfield.setText(""+ SystemPreferences.getInstance().prefs_getPollingtime());
             datapointsTF.setText(""+ SystemPreferences.getInstance().prefs_getNrOffDatapoints());
             // The label shows the model description of the preferred holder.
             // set_itemDescriptionDataHolder updates it later when the choice changes.
             preferedAircoModelLb.setText(SystemPreferences.getInstance().get_prefered_itemDescriptionDataHolder().getItemModelDescription()); 
             
              // The final status text is set before closeSoft is called on the same progress
              // window.
              pw.getProgressLabel().setText("Scanning complete");
              pw.closeSoft();
            });
              
         }
    }
    
    
    
  

    /**
     * Creates every component, links each listener to its handler method, and places three panels
     * in BorderLayout regions: the title at the north, the settings at the centre and the close
     * button at the south.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        titlePanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        centrepanel = new javax.swing.JPanel();
        mappedModbusComboBox1 = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        pollingTextfield = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        logdatapathLabel = new javax.swing.JLabel();
        pdfpathPreLabel = new javax.swing.JLabel();
        pdfpathLabel = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        preferedAircoModelLb = new javax.swing.JLabel();
        dataPathButton = new javax.swing.JButton();
        pdfpathButton = new javax.swing.JButton();
        changePreferedAirco = new javax.swing.JButton();
        refreshButton1 = new javax.swing.JButton();
        datapointsTF = new javax.swing.JTextField();
        pretextdatavisblepoints = new javax.swing.JLabel();
        nameTF = new javax.swing.JTextField();
        nameOfAircoPreLB = new javax.swing.JLabel();
        nameOfAircoPreLB1 = new javax.swing.JLabel();
        filterCB = new javax.swing.JCheckBox();
        pressuresensorCheckBox = new javax.swing.JCheckBox();
        pretextPressuresensornewLabel1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        idTextField = new javax.swing.JTextField();
        bottompanel = new javax.swing.JPanel();
        exitButton = new javax.swing.JButton();

        // Swing runs the windowClosing listener before it applies DISPOSE_ON_CLOSE. Closing from
        // the title bar therefore runs exitWindow and then disposes the frame, even when
        // exitWindow returned early on invalid input.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OpticlimateMonitor, Preferences");
        // The frame opens near the top-left corner of the screen, 10 pixels in from each edge.
        setLocation(new java.awt.Point(10, 10));
        setResizable(false);
        // This routes the title-bar close through the same save path as the Close button.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // BorderLayout lets the centre panel take the space between the fixed title and bottom
        // panels.
        mainpanel.setBackground(new java.awt.Color(230, 230, 230));
        mainpanel.setLayout(new java.awt.BorderLayout());

        titlePanel.setBackground(new java.awt.Color(0, 0, 0));

        // ImageIcon throws a NullPointerException when this resource is missing, so the image must
        // be on the classpath.
        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

        javax.swing.GroupLayout titlePanelLayout = new javax.swing.GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        // The elastic gap after the image stretches the black title bar to the frame width, while
        // the image stays at the left.
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(jLabel5)
                .addGap(0, 255, Short.MAX_VALUE))
        );
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel5)
        );

        mainpanel.add(titlePanel, java.awt.BorderLayout.NORTH);

        centrepanel.setBackground(new java.awt.Color(255, 255, 255));

        // In these Font constructors, style 0 is Font.PLAIN and 1 is Font.BOLD. Labels are bold at
        // size 10, and buttons are plain at size 12.
        mappedModbusComboBox1.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N

        jLabel1.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        jLabel1.setText("Mapped modbus port");

        // A JTextField action fires on Enter. The polling time is stored as soon as Enter is
        // pressed, not just on close.
        pollingTextfield.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pollingTextfieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        jLabel3.setText("Polling time");

        jLabel4.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        jLabel4.setText("Logdata path");

        logdatapathLabel.setText("..");

        pdfpathPreLabel.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        pdfpathPreLabel.setText("PDF path");

        pdfpathLabel.setText("..");

        jLabel7.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        // This unit label sits next to the polling field, so the value typed there is read as
        // milliseconds.
        jLabel7.setText("mS");

        jLabel8.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        jLabel8.setText("Prefered airco model");

        preferedAircoModelLb.setText("..");

        dataPathButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        // All four side buttons show ".." and are told apart only by their row and tooltip.
        dataPathButton.setText("..");
        dataPathButton.setToolTipText("Set datapath. Location where the XML-data files are stored");
        dataPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataPathButtonActionPerformed(evt);
            }
        });

        pdfpathButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        pdfpathButton.setText("..");
        pdfpathButton.setToolTipText("Set the path where the PDF reports are stored");
        pdfpathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfpathButtonActionPerformed(evt);
            }
        });

        changePreferedAirco.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        changePreferedAirco.setText("..");
        changePreferedAirco.setToolTipText("Set the prefered Airco. Can be overriden at a test");
        changePreferedAirco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePreferedAircoActionPerformed(evt);
            }
        });

        refreshButton1.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        refreshButton1.setText("..");
        refreshButton1.setToolTipText("Rescans the computer for attached devices");
        refreshButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButton1ActionPerformed(evt);
            }
        });

        // Like the polling field, the datapoints value is stored when Enter is pressed.
        datapointsTF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                datapointsTFActionPerformed(evt);
            }
        });

        pretextdatavisblepoints.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        pretextdatavisblepoints.setText("Datapoints in logwindow");

        nameOfAircoPreLB.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        nameOfAircoPreLB.setText("Name of Airco");

        nameOfAircoPreLB1.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        nameOfAircoPreLB1.setText("Filter analog RPi values");

        pressuresensorCheckBox.setToolTipText("Is only selectable when the RPi platform is used");
        pressuresensorCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pressuresensorCheckBoxActionPerformed(evt);
            }
        });

        pretextPressuresensornewLabel1.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        pretextPressuresensornewLabel1.setText("Presure senor model new:");

        jLabel6.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        jLabel6.setText("Device location");

        // This placeholder is always replaced in the constructor by the stored location id.
        idTextField.setText("BravaniaHQ");
        idTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                idTextFieldActionPerformed(evt);
            }
        });

        // The layout uses two columns: the captions on the left, then 41 pixels, then the fields,
        // with the row's button after a further 14 pixels.
        javax.swing.GroupLayout centrepanelLayout = new javax.swing.GroupLayout(centrepanel);
        centrepanel.setLayout(centrepanelLayout);
        centrepanelLayout.setHorizontalGroup(
            centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(centrepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameOfAircoPreLB)
                    .addComponent(jLabel8)
                    .addComponent(pdfpathPreLabel)
                    .addComponent(jLabel4)
                    .addComponent(pretextdatavisblepoints)
                    .addComponent(jLabel3)
                    .addComponent(jLabel1)
                    .addComponent(nameOfAircoPreLB1)
                    .addComponent(pretextPressuresensornewLabel1)
                    .addComponent(jLabel6))
                .addGap(41, 41, 41)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(idTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pressuresensorCheckBox)
                    .addGroup(centrepanelLayout.createSequentialGroup()
                        .addComponent(pollingTextfield, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7))
                    .addGroup(centrepanelLayout.createSequentialGroup()
                        .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(pdfpathLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(logdatapathLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(preferedAircoModelLb, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(datapointsTF, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(mappedModbusComboBox1, 0, 308, Short.MAX_VALUE))
                        .addGap(14, 14, 14)
                        .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(changePreferedAirco)
                            .addComponent(pdfpathButton)
                            .addComponent(dataPathButton)
                            .addComponent(refreshButton1)))
                    .addComponent(nameTF, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterCB))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // From top to bottom, the rows are: port, polling, datapoints, log path, PDF path, model,
        // name, filter, pressure sensor and location. Each caption shares a row with its field.
        centrepanelLayout.setVerticalGroup(
            centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(centrepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mappedModbusComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(refreshButton1))
                .addGap(18, 18, 18)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(pollingTextfield, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pretextdatavisblepoints)
                    .addComponent(datapointsTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dataPathButton, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(logdatapathLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pdfpathPreLabel)
                    .addComponent(pdfpathButton)
                    .addComponent(pdfpathLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(changePreferedAirco)
                        .addComponent(preferedAircoModelLb)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameOfAircoPreLB))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameOfAircoPreLB1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(filterCB, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pretextPressuresensornewLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pressuresensorCheckBox, javax.swing.GroupLayout.Alignment.TRAILING))
                .addGap(9, 9, 9)
                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(idTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(38, Short.MAX_VALUE))
        );

        mainpanel.add(centrepanel, java.awt.BorderLayout.CENTER);

        exitButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        exitButton.setText("Close");
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        // The Close button is pinned to the left. A gap of at least 508 pixels fills the rest of
        // the bottom bar.
        javax.swing.GroupLayout bottompanelLayout = new javax.swing.GroupLayout(bottompanel);
        bottompanel.setLayout(bottompanelLayout);
        bottompanelLayout.setHorizontalGroup(
            bottompanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottompanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(exitButton)
                .addContainerGap(508, Short.MAX_VALUE))
        );
        bottompanelLayout.setVerticalGroup(
            bottompanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bottompanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(exitButton)
                .addContainerGap())
        );

        mainpanel.add(bottompanel, java.awt.BorderLayout.SOUTH);

        // The main panel keeps its preferred width. The final pack sizes the frame from it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainpanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * The full scan runs again, and all path, polling, datapoint and model fields are reloaded
     * from the stored preferences.
     */
    private void refreshButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                               
                                              
       
      refreshUI();
      
    }                                              

    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
       exitWindow();
    }                                          

    /**
     * Saves in a fixed order and returns at the first invalid value. Values stored before that
     * point stay stored. For example, a valid port with polling text "abc" saves the modbus ID and
     * serial port, but not the datapoints, name, pressure sensor, RPi filter or location id.
     */
    private void exitWindow() {
       // The model window is disposed first, so it also closes when a validation error below stops
       // the method early.
       if ( testModelDescriptionWindow != null ) testModelDescriptionWindow.dispose();
       
         try {
            // The cast is valid because the combo box only ever receives port name Strings.
            String selectedconnection = (String)mappedModbusComboBox1.getSelectedItem() ;
            
            // A null selection happens when the scan found no ports or has not filled the list
            // yet. The frame is disposed without saving any setting, and the start window is not
            // updated.
            if (selectedconnection == null) {
                Util.errorHandler("No valid modbusport set");
                this.dispose();
                return;
            }
            
            //grab the iD code
            int IDi = PortScanner.getInstance().getIDofSelectedport(selectedconnection);
            SystemPreferences.getInstance().prefs_setModbusID(IDi);
            String serialport = PortScanner.getInstance().get_selectedConnectionPort(selectedconnection);
            SystemPreferences.getInstance().prefs_setSerialPortName(serialport);
        } catch (Exception e) {
            Util.errorHandler("Unknown modbus selection error");
            return;
        }          
        try {
            // parseInt fails on empty text, non-digits, or values beyond the int range such as
            // "3000000000". The field is then reset to 1000, which is not stored, and everything
            // below is skipped.
            int time =  Integer.parseInt(pollingTextfield.getText());
            SystemPreferences.getInstance().prefs_setPollingtime(time);
        } catch(Exception e) {
             Util.errorHandler("Enter a valid polling time") ; 
             pollingTextfield.setText("1000");
             return;
        }
        
        //datapoints
        try {
            // The same rule applies to datapoints, but the modbus settings and polling time stored
            // above remain saved. For example, text "x" leaves the port and polling time stored
            // and the field showing 1000.
            int points =  Integer.parseInt(datapointsTF.getText());
            SystemPreferences.getInstance().prefs_setNrOffDatapoints(points);
        } catch(Exception e) {
             Util.errorHandler("Enter valid nr of datapoints") ; 
             datapointsTF.setText("1000");
             return;
        }
        
        // The name is only written when its field is shown, so a stored name survives a close with
        // the row hidden.
        if (doihavetousename) {
          SystemPreferences.getInstance().prefs_setName(nameTF.getText());
        }        
       
        
        SystemPreferences.getInstance().prefs_printPreferences();
        
         // The start window's status buttons are enabled only when every check above has passed.
         if (startwindow != null) {
            startwindow.setenablestatusbuttons(true);   
            startwindow.setTextStatusLabel("Configuration ready, please select an option",Color.black);
        }
       
        // The checkbox handler already stores each click. This stores the final state once more on
        // close.
        SystemPreferences.getInstance().prefs_set_ispressuresensornew(pressuresensorCheckBox.isSelected());
        // Stored only here, on close.
        SystemPreferences.getInstance().prefs_setRPiFiler(filterCB.isSelected());
        
        // A failure while storing the location id is printed, but closing carries on.
        try {
                SystemPreferences.getInstance().prefs_setID(idTextField.getText());
        } catch (Exception e ) {
            e.printStackTrace();
        }
        
        PortScanner.getInstance().closeWindowIfAvailble();
        
        // The frame is disposed only when the method reaches its end. The early returns above keep
        // it open, unless closing came from the title bar.
        this.dispose();
    }                                          

    private void dataPathButtonActionPerformed(java.awt.event.ActionEvent evt) {                                               
       setLogDatapath();
    }                                              

    /**
     * An invalid entry shows an error and resets the field to 1000. The stored polling time keeps
     * its earlier value until a valid number is entered.
     */
    private void pollingTextfieldActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        try {
            int time =  Integer.parseInt(pollingTextfield.getText());
            SystemPreferences.getInstance().prefs_setPollingtime(time);
        } catch(Exception e) {
             Util.errorHandler("Enter a valid polling time") ; 
             pollingTextfield.setText("1000");
        }
    }                                                

    private void formWindowClosing(java.awt.event.WindowEvent evt) {                                   
        exitWindow();
    }                                  

    private void pdfpathButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        setPDFpath();
    }                                             

    private void changePreferedAircoActionPerformed(java.awt.event.ActionEvent evt) {    
        openItemDescriptionWindow();
    }                                    

    /**
     * Unlike exitWindow, an invalid entry here resets the field to 1200. Only the field changes,
     * and the stored count keeps its earlier value.
     */
    private void datapointsTFActionPerformed(java.awt.event.ActionEvent evt) {                                             
        //datapoints
        try {
            int points =  Integer.parseInt(datapointsTF.getText());
            SystemPreferences.getInstance().prefs_setNrOffDatapoints(points);
        } catch(Exception e) {
             Util.errorHandler("Enter valid number of datapoints") ; 
             datapointsTF.setText("1200");
             
        }
    }                                            

    /**
     * The flag is stored on every toggle, so the current state is saved even before the window
     * closes.
     */
    private void pressuresensorCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        SystemPreferences.getInstance().prefs_set_ispressuresensornew(pressuresensorCheckBox.isSelected());
    }                                                      

    /**
     * Pressing Enter in the location field does nothing. Its text is stored only when exitWindow
     * runs.
     */
    private void idTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                            
       //not to be used
    }                                           

    /**
     * On platform 1 the user is first offered a fixed log directory. Choosing No or closing that
     * dialog falls through to the directory chooser.
     */
    private void setLogDatapath(){
        // platform 1 is the RPi
        if (SystemPreferences.getInstance().get_platform1() == 1) {
          int response = JOptionPane.showConfirmDialog(this, "Should I map the log directory to the USB stick location\nWhich is on the RPi: '/media/usbstick'", "Map log directory",JOptionPane.YES_NO_OPTION );
          if (response == JOptionPane.YES_OPTION) {
              SystemPreferences.getInstance().prefs_set_logdatapath("/media/usbstick");
              Util.infoHandler("Log directory mapped to: " + SystemPreferences.getInstance().prefs_get_logdatapath());
              return;
          }
        }
            
        JFileChooser fileChooser = new JFileChooser("Please enter location where the log data is stored");
        // The chooser starts browsing at the stored log path. This replaces the directory the
        // constructor derived from its string argument.
        fileChooser.setCurrentDirectory(new File(SystemPreferences.getInstance().prefs_get_logdatapath()));
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setApproveButtonText("Select directory");
        // Cancel or closing the dialog returns a value other than APPROVE_OPTION, so the stored
        // path and the label stay unchanged.
        int returnVal = fileChooser.showDialog(this, "Set log-datapath" );
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File enteredfile = fileChooser.getSelectedFile();
            // The absolute path is stored, and the label is then refreshed from the preferences,
            // so it shows what was actually saved.
            SystemPreferences.getInstance().prefs_set_logdatapath(enteredfile.getAbsolutePath());
            logdatapathLabel.setText(SystemPreferences.getInstance().prefs_get_logdatapath());
        }
    }
    
    private void setPDFpath(){
        JFileChooser fileChooser = new JFileChooser("Please enter location to save your pdf reports");
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setApproveButtonText("Select directory");
        int returnVal = fileChooser.showDialog(this, "Set Pdfpath" );
        // As with the log path, only an approved selection changes the stored PDF path and its
        // label.
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            File enteredfile = fileChooser.getSelectedFile();
            SystemPreferences.getInstance().prefs_set_pdfpath(enteredfile.getAbsolutePath());
            pdfpathLabel.setText(SystemPreferences.getInstance().prefs_get_pdfpath());
        }
    }
    
    /**
     * The window is created once and kept, so repeated clicks bring back the same instance.
     * Showing it is queued on the event thread with invokeLater.
     */
    private void openItemDescriptionWindow() {
      if ( testModelDescriptionWindow == null ) {
          testModelDescriptionWindow =  new ItemDescriptionWindow(this, 0, false, true, 0);
          
      }  
      EventQueue.invokeLater (() -> {
           // A window that was disposed can become displayable again through setVisible(true).
           // This is why the kept reference can be reused after closeModelDescriptionWindow.
           testModelDescriptionWindow.setVisible(true); 
           testModelDescriptionWindow.toFront();
      });
    }

    // Variables declaration - do not modify                     
    private javax.swing.JPanel bottompanel;
    private javax.swing.JPanel centrepanel;
    private javax.swing.JButton changePreferedAirco;
    private javax.swing.JButton dataPathButton;
    private javax.swing.JTextField datapointsTF;
    private javax.swing.JButton exitButton;
    private javax.swing.JCheckBox filterCB;
    private javax.swing.JTextField idTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel logdatapathLabel;
    private javax.swing.JPanel mainpanel;
    /**
     * The combo box holds the port names from PortMap.getName, in the order the scanner returned
     * them.
     */
    private javax.swing.JComboBox<String> mappedModbusComboBox1;
    private javax.swing.JLabel nameOfAircoPreLB;
    private javax.swing.JLabel nameOfAircoPreLB1;
    private javax.swing.JTextField nameTF;
    private javax.swing.JButton pdfpathButton;
    private javax.swing.JLabel pdfpathLabel;
    private javax.swing.JLabel pdfpathPreLabel;
    private javax.swing.JTextField pollingTextfield;
    private javax.swing.JLabel preferedAircoModelLb;
    private javax.swing.JCheckBox pressuresensorCheckBox;
    private javax.swing.JLabel pretextPressuresensornewLabel1;
    private javax.swing.JLabel pretextdatavisblepoints;
    private javax.swing.JButton refreshButton1;
    private javax.swing.JPanel titlePanel;
    // End of variables declaration                   

   

    
    
    
    @Override
    public ItemDescriptionDataHolder get_itemDescriptionDataHolder (int itemID) {
        // The itemID argument is ignored. This frame always reports the preferred holder from the
        // preferences.
        return SystemPreferences.getInstance().get_prefered_itemDescriptionDataHolder();
    } 

    @Override
    public void set_itemDescriptionDataHolder (ItemDescriptionDataHolder itemdescriptionholder, int itemid) {
      // The chosen holder is stored as the preferred one at once, and the label now shows its
      // model description. itemid is not used.
      SystemPreferences.getInstance().set_prefered_itemDescriptionDataHolder(itemdescriptionholder);
      preferedAircoModelLb.setText(itemdescriptionholder.getItemModelDescription());
      
    }
    
    /**
     * The window is disposed but its reference is kept, so the next click on the model button
     * shows the same window again.
     */
    @Override
    public void closeModelDescriptionWindow() { testModelDescriptionWindow.dispose();}
    
     
    
     
    
}
