/*
 * Shows a small Swing settings window for the device location ID and the detected platform, plus a
 * pressure sensor flag on one platform. The constructor builds the form, then loads current values
 * from the SystemPreferences singleton. The Close button and the window's close box both go to
 * shutdownProgram. It writes the values back to SystemPreferences, disposes the frame, passes a
 * restart message to Util.infoHandler and calls System.exit, so closing this window ends the
 * program.
 */
package nl.bravania.oldstart;

import java.awt.Color;

import nl.bravania.common.Util;
import nl.bravania.preferences.SystemPreferences;

import start.StarterInterface;

public class ModeSettingWindow extends javax.swing.JFrame implements StarterInterface {

    /**
     * Order matters: initComponents must create the widgets before the icon, checkbox state and
     * stored values are applied, and the last pack() resizes the frame for the loaded texts.
     */
    public ModeSettingWindow() {
        initComponents();
        // The class loader takes resource names without a leading slash, unlike the
        // Class.getResource call in initComponents; both resolve from the classpath root.
        setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));
        setRPiCheckboxVisibilities();

        // Replaces the "SampleHQ" default set in initComponents with the stored location ID.
        idTextField.setText( SystemPreferences.getInstance().prefs_get_locationid() );
        platformLB.setText( SystemPreferences.getInstance().prefs_getPlatformStr() );
        pack();
    }


    /**
     * Builds the frame in BorderLayout as three bands: a black title strip with an image at the
     * top, a white two-column form in the center and a grey button bar at the bottom.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        titlePanel = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        mainPanel = new javax.swing.JPanel();
        pretextPressuresensornewLabel = new javax.swing.JLabel();
        pressuresensorCheckBox = new javax.swing.JCheckBox();
        idTextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        platformLB = new javax.swing.JLabel();
        buttonPanel2 = new javax.swing.JPanel();
        exitWindowButton = new javax.swing.JButton();

        // Closing is left to the window listener below, so the close box runs the same
        // save-and-exit path as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Please select wanted modes");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        titlePanel.setBackground(new java.awt.Color(0, 0, 0));

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

        javax.swing.GroupLayout titlePanelLayout = new javax.swing.GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        // The trailing gap can grow up to Short.MAX_VALUE, which keeps the image at the left edge
        // while the strip widens.
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(jLabel3)
                .addGap(0, 218, Short.MAX_VALUE))
        );
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(jLabel3)
                .addGap(0, 0, 0))
        );

        getContentPane().add(titlePanel, java.awt.BorderLayout.NORTH);

        mainPanel.setBackground(new java.awt.Color(255, 255, 255));

        pretextPressuresensornewLabel.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        pretextPressuresensornewLabel.setText("Presure senor model new:");

        pressuresensorCheckBox.setToolTipText("Is only selectable when the RPi platform is used");
        pressuresensorCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pressuresensorCheckBoxActionPerformed(evt);
            }
        });

        idTextField.setText("SampleHQ");
        idTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                idTextFieldActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        jLabel4.setText("Device location");

        jLabel5.setFont(new java.awt.Font("DejaVu Serif", 1, 10)); // NOI18N
        jLabel5.setText("Detected platform");

        platformLB.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        platformLB.setText("-");

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Horizontally the form has a label column, a fixed 30 px gap and a control column in
        // which the text field and platform label are held at 200 px.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pretextPressuresensornewLabel)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addGap(30, 30, 30)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(idTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pressuresensorCheckBox)
                    .addComponent(platformLB, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15))
        );
        // Vertically each label shares a baseline-aligned row with its control, and the rows are
        // separated by the layout style's unrelated-component spacing.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pretextPressuresensornewLabel)
                    .addComponent(pressuresensorCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(idTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(platformLB))
                .addContainerGap())
        );

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        buttonPanel2.setBackground(new java.awt.Color(230, 230, 230));
        buttonPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        exitWindowButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        exitWindowButton.setText("Close");
        exitWindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitWindowButtonActionPerformed(evt);
            }
        });
        buttonPanel2.add(exitWindowButton);

        getContentPane().add(buttonPanel2, java.awt.BorderLayout.SOUTH);
        pack();
    }

    private void exitWindowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        shutdownProgram(false);
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        shutdownProgram(false);
    }

    private void pressuresensorCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Stores the flag as soon as the box is toggled; shutdownProgram stores it again when the
        // window is left.
        SystemPreferences.getInstance().prefs_set_ispressuresensornew(pressuresensorCheckBox.isSelected());
    }

    private void idTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void setRPiCheckboxVisibilities(){
        // Only when get_platform1() returns 1 is the checkbox enabled and seeded from the stored
        // flag; otherwise the checkbox and its label are hidden and the stored flag is left as it
        // was.
        if( SystemPreferences.getInstance().get_platform1() == 1 ) {
            pressuresensorCheckBox.setEnabled(true);
            pretextPressuresensornewLabel.setForeground(Color.black);
            pressuresensorCheckBox.setSelected( SystemPreferences.getInstance().prefs_get_ispressuresensornew() );
        }
        else {
            pressuresensorCheckBox.setVisible(false);
            pretextPressuresensornewLabel.setVisible(false);
            pretextPressuresensornewLabel.setForeground(Color.GRAY);
        }
    }

    @SuppressWarnings("Unused")
    private javax.swing.JPanel buttonPanel2;
    /**
     * Widgets created in initComponents and read later by the event handlers and by
     * shutdownProgram.
     */
    private javax.swing.JButton exitWindowButton;
    @SuppressWarnings("Unused")
    private javax.swing.JTextField idTextField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel platformLB;
    private javax.swing.JCheckBox pressuresensorCheckBox;
    private javax.swing.JLabel pretextPressuresensornewLabel;
    private javax.swing.JPanel titlePanel;


    @Override
    public void shutdownProgram(boolean withoutdialog) {

        // Saved only when get_platform1() returns 1, the same case in which the checkbox is shown.
        if( SystemPreferences.getInstance().get_platform1() == 1 )
            SystemPreferences.getInstance().prefs_set_ispressuresensornew( pressuresensorCheckBox.isSelected() );

        // The text field content is saved as it stands, including an empty string; pressing Enter
        // in the field saves nothing, only leaving the window does.
        SystemPreferences.getInstance().prefs_setID(idTextField.getText() );
        // dispose() releases the frame before the message is passed on, and System.exit(0) then
        // stops the JVM together with any other windows or threads.
        dispose();
        Util.infoHandler("Please restart 'OpticlimateMonitor'");
        System.exit(0);
    }


    /**
     * Required by StarterInterface; here it only prints a message to standard error.
     */
    @Override
    public void stoplog() {
        System.err.println("Not implemented");
    }
}
