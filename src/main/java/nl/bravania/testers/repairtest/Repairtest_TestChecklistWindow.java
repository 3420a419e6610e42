/*
 * Shows a Swing checklist frame for a repair test, where the user enters heater currents and
 * pressure readings and answers yes/no wiring checks, and writes those answers into the shared
 * Repairtest_TestDB singleton when the frame closes. Data comes in only through refreshdata, which
 * copies an AircoTest_TestData record into the text fields and check boxes. Data goes out only
 * through exitwindow, which runs from both the Close button and the window's close box, stores
 * every field and then calls back the owning Repairtest_TestWindow. The item type held by
 * Repairtest_TestDB decides, at construction and again at close, whether the refrigerant-amount
 * and tube-length row is shown and whether the tube length is stored. Until refreshdata runs, each
 * text field holds "0" and each check box is cleared.
 */
package nl.bravania.testers.repairtest;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import nl.bravania.common.Util;
import nl.bravania.testers.testpack.AircoTest_TestData;

/**
 * Each instance is bound to one Repairtest_TestWindow for its whole life. It holds no copy of the
 * test data: what the user types lives only in the Swing components until exitwindow reads them.
 * It reads and writes the Repairtest_TestDB singleton directly rather than a reference passed in.
 */
public class Repairtest_TestChecklistWindow extends javax.swing.JFrame {

    /** Creates new form Repairtest_TestChecklistWindow */
    public Repairtest_TestChecklistWindow(Repairtest_TestWindow parent) {
        // The parent is stored before initComponents so that it is already set by the time any
        // listener that initComponents registers can fire. exitwindow dereferences it, so a null
        // parent makes closing fail at the callback, after all values are already stored.
        this.parrentWindow = parent;
        // Builds and lays out every component. It must run before the visibility calls below,
        // because those calls use fields that initComponents assigns.
        initComponents();

        // The item type is read once, here. It is read again in exitwindow, so the rows shown and
        // the values stored follow whatever type the singleton holds at each moment. The match
        // ignores case, so "split" and "SPLIT" also count as a split.
        if (Repairtest_TestDB.getInstance().getItemDescriptionDataHolder().getItemType().equalsIgnoreCase("Split") == false) {
            //deze zijn alleen voor split en mogen dus niet worden gegeven
            this.prespllittext.setVisible(false);
            // Hiding only changes the view: refreshdata still writes into these fields, and
            // exitwindow still stores the refri amount from refriAmountTextField1 for every item
            // type. Only the tube length is skipped for non-split items. GroupLayout leaves out
            // invisible components by default, so the whole row collapses instead of leaving a
            // blank line.
            this.refriAmountTextField1.setVisible(false);
            this.pre2splottext.setVisible(false);
            this.meterstunejTextField.setVisible(false);
            this.postsplittxt.setVisible(false);
        }


    }

  


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created first, because the GroupLayout calls further down refer to
        // every one of them and would get nulls if a component were created later.
        mainPanel1 = new javax.swing.JPanel();
        titlepanel = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        instellingenPanel = new javax.swing.JPanel();
        d30is27CheckBox = new javax.swing.JCheckBox();
        jLabel14 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        heater_km5_jTextField = new javax.swing.JTextField();
        prespllittext = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        refriAmountTextField1 = new javax.swing.JTextField();
        nitrogenpresuretestTextfield = new javax.swing.JTextField();
        pre2splottext = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        meterstunejTextField = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        postsplittxt = new javax.swing.JLabel();
        sensorsOnRightPosistionCheckBox1 = new javax.swing.JCheckBox();
        softwareupdateCheckBox = new javax.swing.JCheckBox();
        ai03conntosensor08CheckBox = new javax.swing.JCheckBox();
        do06_do08twistedCheckBox = new javax.swing.JCheckBox();
        ai04conntosensor03CheckBox = new javax.swing.JCheckBox();
        jLabel11 = new javax.swing.JLabel();
        ai08connectedtosuctionevapCheckBox = new javax.swing.JCheckBox();
        jLabel12 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        gasleagageAfterremovingQuickCouplersCheckbox = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        outdoorsensorputonelbowjCheckBox = new javax.swing.JCheckBox();
        heater_km3_jTextField = new javax.swing.JTextField();
        d31is1CheckBox = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        heater_km4_jTextField = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        manometerMPA_jTextField = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        bottomPanel1 = new javax.swing.JPanel();
        exitbutton = new javax.swing.JButton();

        // JFrame passes windowClosing to the listeners before it applies DISPOSE_ON_CLOSE. The
        // listener below can therefore read the fields and store them while the frame is still
        // intact, and the frame is disposed afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Checklist");
        setBackground(new java.awt.Color(255, 255, 255));
        // The position is set before pack(). pack() only changes the size, so the frame opens with
        // its top-left corner at (200, 200) on the screen.
        setLocation(new java.awt.Point(200, 200));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainPanel1.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel1.setLayout(new java.awt.BorderLayout());

        titlepanel.setBackground(new java.awt.Color(0, 0, 0));

        // The icon is loaded from the classpath. If /resources/images/air.png is not packaged,
        // getResource returns null and building the ImageIcon fails, so the constructor does not
        // complete.
        jLabel23.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

        // The icon sits at the left edge of the black title bar, and the trailing gap (0 up to
        // Short.MAX_VALUE, preferred 265) absorbs any extra width.
        GroupLayout titlepanelLayout = new GroupLayout(titlepanel);
        titlepanel.setLayout(titlepanelLayout);
        titlepanelLayout.setHorizontalGroup(
            titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titlepanelLayout.createSequentialGroup()
                .addComponent(jLabel23)
                .addGap(0, 265, Short.MAX_VALUE))
        );
        titlepanelLayout.setVerticalGroup(
            titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel23)
        );

        mainPanel1.add(titlepanel, java.awt.BorderLayout.NORTH);

        instellingenPanel.setBackground(new java.awt.Color(255, 255, 255));

        // Font style 1 is Font.BOLD. Every caption and unit label in the panel uses this bold
        // 10-point Dialog font.
        jLabel14.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel14.setText("D:30=27?");

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel4.setText("A");

        jLabel15.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel15.setText("D:31=1?");

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel5.setText("Heater KM5:");

        jLabel16.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel16.setText("Outdoor sensor put ont the elbow with insululation?");

        // Each value field starts at "0". That text is what exitwindow stores if the window is
        // closed before refreshdata has filled the fields in.
        heater_km5_jTextField.setText("0");

        // The split-only captions are built to read as one sentence across two columns:
        // "Refrigeranto amount for", the refri field, "meters tube = ", the meters field, then
        // "Kg".
        prespllittext.setFont(new java.awt.Font("Dialog", 1, 10));
        prespllittext.setText("Refrigeranto amount for");

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel6.setText("A");

        jLabel18.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel18.setText("Gas leakage test after removing quickcouplers?");

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel7.setText("Nitrogen presure test");

        refriAmountTextField1.setText("0");

        nitrogenpresuretestTextfield.setText("0");
        // The listener fires when Enter is pressed in the field. The handler it calls has an empty
        // body, so the typed value is only read when the window closes.
        nitrogenpresuretestTextfield.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nitrogenpresuretestTextfieldActionPerformed(evt);
            }
        });

        pre2splottext.setFont(new java.awt.Font("Dialog", 1, 10));
        pre2splottext.setText("meters tube = ");

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel8.setText("Bar");

        meterstunejTextField.setText("0");
        meterstunejTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                meterstunejTextFieldActionPerformed(evt);
            }
        });

        jLabel9.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel9.setText("All sensors on the right posistion?");

        postsplittxt.setFont(new java.awt.Font("Dialog", 1, 10));
        postsplittxt.setText("Kg");

        jLabel11.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel11.setText("Software update (split) ?");

        jLabel12.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel12.setText("DO:06 and DO:08 twisted?");

        jLabel21.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel21.setText("Is AI04 connected to temp sensor 03?");

        jLabel13.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel13.setText("Is AI03 connected to temp sensor 08?");

        jLabel22.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel22.setText("Is AI08 connected to temp sensor suction evap in?");

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel1.setText("Heater KM3:");

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel2.setText("Heater KM4:");

        heater_km3_jTextField.setText("0");

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel3.setText("A");

        heater_km4_jTextField.setText("0");
        heater_km4_jTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heater_km4_jTextFieldActionPerformed(evt);
            }
        });

        jLabel17.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel17.setText("Pressure Manometer");

        manometerMPA_jTextField.setText("0");

        jLabel19.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel19.setText("Bar");

        GroupLayout instellingenPanelLayout = new GroupLayout(instellingenPanel);
        instellingenPanel.setLayout(instellingenPanelLayout);
        // Horizontally, the panel stacks two sequential groups from the same left edge. The first
        // holds a column of captions (including the split sentence start), a column of value
        // fields and a column of unit labels. The second places jLabel16 and jLabel18 and then, 68
        // px past the wider of those two, the column of check boxes with the meters field. All
        // captions except jLabel16 and jLabel18 sit in the first column, so the check-box column
        // lines up with their rows only through the vertical group.
        instellingenPanelLayout.setHorizontalGroup(
            instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(instellingenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(instellingenPanelLayout.createSequentialGroup()
                        .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(jLabel15)
                            .addComponent(jLabel7)
                            .addComponent(jLabel5)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel9)
                            .addComponent(jLabel12)
                            .addComponent(jLabel11)
                            .addComponent(jLabel13)
                            .addComponent(jLabel21)
                            .addComponent(jLabel22)
                            .addComponent(jLabel17)
                            .addGroup(instellingenPanelLayout.createSequentialGroup()
                                .addComponent(prespllittext)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(refriAmountTextField1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pre2splottext)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(heater_km5_jTextField)
                            .addComponent(heater_km4_jTextField)
                            .addComponent(manometerMPA_jTextField)
                            .addComponent(heater_km3_jTextField, GroupLayout.Alignment.TRAILING)
                            .addComponent(nitrogenpresuretestTextfield))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel4)
                            .addComponent(jLabel3)
                            .addComponent(jLabel19)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)))
                    .addGroup(instellingenPanelLayout.createSequentialGroup()
                        .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel16)
                            .addComponent(jLabel18))
                        .addGap(68, 68, 68)
                        .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ai08connectedtosuctionevapCheckBox)
                            .addComponent(ai04conntosensor03CheckBox)
                            .addComponent(do06_do08twistedCheckBox)
                            .addComponent(ai03conntosensor08CheckBox)
                            .addComponent(softwareupdateCheckBox)
                            .addComponent(sensorsOnRightPosistionCheckBox1)
                            .addComponent(d30is27CheckBox)
                            .addComponent(d31is1CheckBox)
                            .addComponent(outdoorsensorputonelbowjCheckBox)
                            .addComponent(gasleagageAfterremovingQuickCouplersCheckbox)
                            .addGroup(instellingenPanelLayout.createSequentialGroup()
                                .addComponent(meterstunejTextField, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(postsplittxt)))
                        .addGap(0, 20, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, each parallel group is one row that pairs a caption with its field or check
        // box, in this top-to-bottom order: manometer, KM3, KM4, KM5, nitrogen, then the ten check
        // boxes. The last row puts the refri sentence and the meters field with "Kg" in one
        // parallel group. Because the meters field is horizontally in the check-box column, the
        // two halves read as one line.
        instellingenPanelLayout.setVerticalGroup(
            instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, instellingenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(manometerMPA_jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(heater_km3_jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(heater_km4_jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(heater_km5_jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nitrogenpresuretestTextfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(sensorsOnRightPosistionCheckBox1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(softwareupdateCheckBox, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ai03conntosensor08CheckBox, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel21, GroupLayout.Alignment.TRAILING)
                    .addComponent(ai04conntosensor03CheckBox, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel22, GroupLayout.Alignment.TRAILING)
                    .addComponent(ai08connectedtosuctionevapCheckBox, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(do06_do08twistedCheckBox)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING)
                    .addComponent(d30is27CheckBox, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                    .addComponent(d31is1CheckBox, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING)
                    .addComponent(outdoorsensorputonelbowjCheckBox, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(gasleagageAfterremovingQuickCouplersCheckbox)
                    .addComponent(jLabel18))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(prespllittext)
                        .addComponent(refriAmountTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pre2splottext))
                    .addGroup(instellingenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(meterstunejTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(postsplittxt)))
                .addGap(14, 14, 14))
        );

        // Wrapping the panel in a scroll pane lets the rows scroll when the frame is made shorter
        // than the panel's preferred height.
        jScrollPane1.setViewportView(instellingenPanel);

        mainPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // The bottom strip is light grey (230, 230, 230). It sits below the white scrolling panel
        // in the SOUTH slot of mainPanel1.
        bottomPanel1.setBackground(new java.awt.Color(230, 230, 230));

        exitbutton.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        exitbutton.setText("Close");
        // The Close button goes through the same exitwindow path as the close box. Both ways of
        // leaving therefore store the values and notify the parent in the same way.
        exitbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitbuttonActionPerformed(evt);
            }
        });

        // The button is pinned to the left. The trailing container gap grows without limit, so
        // extra width goes to its right and extra height below it.
        GroupLayout bottomPanel1Layout = new GroupLayout(bottomPanel1);
        bottomPanel1.setLayout(bottomPanel1Layout);
        bottomPanel1Layout.setHorizontalGroup(
            bottomPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(exitbutton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomPanel1Layout.setVerticalGroup(
            bottomPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(exitbutton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainPanel1.add(bottomPanel1, java.awt.BorderLayout.SOUTH);

        // With PREFERRED_SIZE as minimum and maximum and 519 as preferred, mainPanel1 stays
        // exactly 519 px wide. Its height prefers 674 px and may grow up to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel1, GroupLayout.PREFERRED_SIZE, 519, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE)
        );

        // pack() sizes the frame to the preferred sizes above, so it opens 519 px wide plus the
        // frame insets.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Delegates to exitwindow. Nothing here disposes the frame; what happens to the window after
     * the values are stored is left to the parent's closeCheckListWindow.
     */
    private void exitbuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitbuttonActionPerformed
        exitwindow();
    }//GEN-LAST:event_exitbuttonActionPerformed

    /**
     * Runs before the frame disposes itself (DISPOSE_ON_CLOSE), so the fields are read while their
     * components still exist.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        exitwindow();
    }//GEN-LAST:event_formWindowClosing

    /**
     * These three Enter-key handlers are wired in initComponents but do nothing. Values typed into
     * these fields are taken only by exitwindow.
     */
    private void nitrogenpresuretestTextfieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nitrogenpresuretestTextfieldActionPerformed
    }//GEN-LAST:event_nitrogenpresuretestTextfieldActionPerformed

    private void heater_km4_jTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_heater_km4_jTextFieldActionPerformed
    }//GEN-LAST:event_heater_km4_jTextFieldActionPerformed

    private void meterstunejTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_meterstunejTextFieldActionPerformed
    }//GEN-LAST:event_meterstunejTextFieldActionPerformed

    /**
     * Copies every field into the Repairtest_TestDB singleton, then notifies the parent. The five
     * numeric fields and the refri amount pass through Util.convertvalue, the ten check boxes go
     * over as plain booleans, and the tube length is stored only for split items. Nothing is
     * validated here, so whatever convertvalue makes of the text is what gets stored.
     */
    private void exitwindow() {
        // Each setter calls getInstance() again instead of caching it. Every value therefore goes
        // to whichever instance the singleton returns at that moment.
        Repairtest_TestDB.getInstance().setManoMeter(Util.convertvalue(this.manometerMPA_jTextField.getText()));
        Repairtest_TestDB.getInstance().setHeaterKm3(Util.convertvalue(this.heater_km3_jTextField.getText()));
        Repairtest_TestDB.getInstance().setHeaterKm4(Util.convertvalue(this.heater_km4_jTextField.getText()));
        Repairtest_TestDB.getInstance().setHeaterKm5(Util.convertvalue(this.heater_km5_jTextField.getText()));
        Repairtest_TestDB.getInstance().setNitrogenpresuretest(Util.convertvalue(this.nitrogenpresuretestTextfield.getText()));
        // Check-box states are stored as they stand: an unticked box stores false, even when
        // refreshdata was never called.
        Repairtest_TestDB.getInstance().SetSensorsOnRightPosistion(this.sensorsOnRightPosistionCheckBox1.isSelected());
        Repairtest_TestDB.getInstance().SetSoftwareupdate(this.softwareupdateCheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetAi03conntosensor08(this.ai03conntosensor08CheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetAi04conntosensor03(this.ai04conntosensor03CheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetAi08conntosensorsuctionevap(this.ai08connectedtosuctionevapCheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetDo06_do08twisted(this.do06_do08twistedCheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetD30is27(this.d30is27CheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetD31is1(this.d31is1CheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetOutdoorsensorputonelbow(this.outdoorsensorputonelbowjCheckBox.isSelected());
        Repairtest_TestDB.getInstance().SetGasleagageAfterRemovingQuickcouplers(this.gasleagageAfterremovingQuickCouplersCheckbox.isSelected());
                
        


        //save the refri amount
        Repairtest_TestDB.getInstance().SetRefriAmount(Util.convertvalue(this.refriAmountTextField1.getText()));

        //al meters tabe toevoegen als het een split is.
        if (Repairtest_TestDB.getInstance().getItemDescriptionDataHolder().getItemType().equalsIgnoreCase("Split")) {
            // Runs only when the item type is split, tested again here just as in the constructor.
            // For other types the stored tube length keeps whatever value it had before; the
            // field's text is ignored.
            Repairtest_TestDB.getInstance().SetMetersTube(Util.convertvalue(this.meterstunejTextField.getText()));

        }
        // The callback comes last, after every setter, so the parent reads up-to-date values from
        // Repairtest_TestDB when it is notified.
        parrentWindow.closeCheckListWindow();
    }

    /**
     * Fills the window from one AircoTest_TestData record: five numbers and the refri and tube
     * values as text with one decimal, and ten booleans as check-box states. It writes nothing to
     * Repairtest_TestDB; the data only goes there when the window closes. The decimal separator
     * comes from the default locale of DecimalFormat, so the round trip through exitwindow relies
     * on Util.convertvalue reading that same separator.
     */
    public void refreshdata(AircoTest_TestData data) {

        //set the data
        DecimalFormat formatter = new DecimalFormat("0.0");
        // Shown with one decimal like the heater fields. Because exitwindow reads this text back,
        // closing the window stores the shown value.
        this.manometerMPA_jTextField.setText(formatter.format(data.presureManoMPa));
        // "0.0" rounds to one decimal place: a heater current of 12.34 shows as "12.3", and that
        // shorter value is what closing stores. A value of 0 shows as "0.0".
        this.heater_km3_jTextField.setText(formatter.format(data.heaterKm3));
        this.heater_km4_jTextField.setText(formatter.format(data.heaterKm4));
        this.heater_km5_jTextField.setText(formatter.format(data.heaterKm5));
        // Same format as the manometer: a stored 7.8 comes back as 7.8 after the window closes.
        this.nitrogenpresuretestTextfield.setText(formatter.format(data.nitrogenpresuretestMPa));
        // Each check box mirrors one boolean of the record. Calling setSelected does not fire the
        // text-field action handlers, so refreshing has no side effects beyond the display.
        this.sensorsOnRightPosistionCheckBox1.setSelected(data.sensorsOnRightPosistion);
        this.softwareupdateCheckBox.setSelected(data.softwareupdate);
        this.ai03conntosensor08CheckBox.setSelected(data.isai03conntempsensor08);
        this.ai04conntosensor03CheckBox.setSelected(data.isai04conntempsensor03);
        this.ai08connectedtosuctionevapCheckBox.setSelected(data.isai08tempsensorsuctionevapin);
        this.do06_do08twistedCheckBox.setSelected(data.isdo06tandd08twisted);
        this.d30is27CheckBox.setSelected(data.isd30_27);
        this.d31is1CheckBox.setSelected(data.isd31_1);
        this.outdoorsensorputonelbowjCheckBox.setSelected(data.outdoorsensoronelbowwithinsolation);
        this.gasleagageAfterremovingQuickCouplersCheckbox.setSelected(data.gasleakagetestafterremovalquickcouplers);


       
        //show the refri amount
        this.refriAmountTextField1.setText(formatter.format(data.refriAmount));

        // The tube length is filled in for every item type, even though the field is hidden and
        // not stored unless the item is a split.
        this.meterstunejTextField.setText(formatter.format(data.metersTube));



    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox ai03conntosensor08CheckBox;
    private javax.swing.JCheckBox ai04conntosensor03CheckBox;
    private javax.swing.JCheckBox ai08connectedtosuctionevapCheckBox;
    private javax.swing.JPanel bottomPanel1;
    private javax.swing.JCheckBox d30is27CheckBox;
    private javax.swing.JCheckBox d31is1CheckBox;
    private javax.swing.JCheckBox do06_do08twistedCheckBox;
    private javax.swing.JButton exitbutton;
    private javax.swing.JCheckBox gasleagageAfterremovingQuickCouplersCheckbox;
    private javax.swing.JTextField heater_km3_jTextField;
    private javax.swing.JTextField heater_km4_jTextField;
    private javax.swing.JTextField heater_km5_jTextField;
    /**
     * The single white panel holding every checklist row. It is the view of jScrollPane1 rather
     * than a direct child of mainPanel1.
     */
    private javax.swing.JPanel instellingenPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainPanel1;
    /**
     * Its text is shown by refreshdata and read by exitwindow, which passes it to setManoMeter.
     * The caption next to it shows "Bar".
     */
    private javax.swing.JTextField manometerMPA_jTextField;
    /**
     * This field and the refri field are the only inputs whose visibility depends on the item type
     * set in the constructor.
     */
    private javax.swing.JTextField meterstunejTextField;
    private javax.swing.JTextField nitrogenpresuretestTextfield;
    private javax.swing.JCheckBox outdoorsensorputonelbowjCheckBox;
    private javax.swing.JLabel postsplittxt;
    private javax.swing.JLabel pre2splottext;
    private javax.swing.JLabel prespllittext;
    /**
     * It is hidden for non-split items, yet exitwindow still stores its text through
     * SetRefriAmount for every item type.
     */
    private javax.swing.JTextField refriAmountTextField1;
    private javax.swing.JCheckBox sensorsOnRightPosistionCheckBox1;
    private javax.swing.JCheckBox softwareupdateCheckBox;
    private javax.swing.JPanel titlepanel;
    // End of variables declaration//GEN-END:variables
    private Repairtest_TestWindow parrentWindow;
}
