/*
 * Edits free-text remarks on behalf of a parent window. After the form is built, the text area is
 * loaded from get_remarks. The Done button and the title-bar close both end in exitWindow, which
 * stores the text through set_remarks and then disposes the window. Edits reach the parent only at
 * that moment, not while typing.
 */
package nl.bravania.common;

import nl.bravania.tmp.TestParrentWindowInterface;

public class CommonTest_RemarksWindow extends javax.swing.JFrame {

    /**
     * Supplies the starting remarks and takes the edited ones; the constructor calls it
     * immediately, so it cannot be null.
     */
    private final TestParrentWindowInterface parrentWindow;
    private javax.swing.JPanel bottomjPanel1;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JTextArea remarksTextArea;
    private javax.swing.JLabel titlelabel;
    private javax.swing.JPanel titlepanel;

    /**
     * Creates new form CommonTest_RemarksWindow
     * @param parent window that supplies and receives the remarks
     */
    public CommonTest_RemarksWindow(TestParrentWindowInterface parent) {
        parrentWindow = parent;
        // The text area only exists after initComponents, so the text is loaded afterwards.
        initComponents();
        remarksTextArea.setText(parrentWindow.get_remarks());
        setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
        // Second pack, after the remarks are loaded, so the preferred size includes them.
        pack();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        titlepanel = new javax.swing.JPanel();
        titlelabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        remarksTextArea = new javax.swing.JTextArea();
        bottomjPanel1 = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Remarks Window");
        setBackground(new java.awt.Color(255, 255, 255));
        // Placed at the screen's top-left corner when shown.
        setLocation(new java.awt.Point(0, 0));
        // Closing from the title bar goes through formWindowClosing, so remarks are saved there
        // too, not only on Done.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainpanel.setBackground(new java.awt.Color(255, 255, 255));
        mainpanel.setLayout(new java.awt.BorderLayout());

        titlepanel.setBackground(new java.awt.Color(0, 0, 0));

        // Absolute classpath path, resolved through the class rather than the class loader used
        // for the frame icon.
        titlelabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

        javax.swing.GroupLayout titlepanelLayout = new javax.swing.GroupLayout(titlepanel);
        titlepanel.setLayout(titlepanelLayout);
        // Keeps the title image at the left edge; leftover width goes to the trailing gap.
        titlepanelLayout.setHorizontalGroup(
            titlepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(titlepanelLayout.createSequentialGroup()
                .addComponent(titlelabel)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Keeps the image against the bottom of the black title panel.
        titlepanelLayout.setVerticalGroup(
            titlepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, titlepanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(titlelabel))
        );

        mainpanel.add(titlepanel, java.awt.BorderLayout.NORTH);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Remarks"));

        // Gives a least visible size of 5 rows of 20 columns; longer remarks scroll.
        remarksTextArea.setColumns(20);
        remarksTextArea.setRows(5);
        jScrollPane1.setViewportView(remarksTextArea);

        mainpanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        bottomjPanel1.setBackground(new java.awt.Color(255, 255, 255));

        closeButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        closeButton.setText("Done");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        jLabel2.setText("Please enter the remarks");

        javax.swing.GroupLayout bottomjPanel1Layout = new javax.swing.GroupLayout(bottomjPanel1);
        bottomjPanel1.setLayout(bottomjPanel1Layout);
        // The 362-pixel growable gap on the right holds the label and button at the left and sets
        // the panel's preferred width.
        bottomjPanel1Layout.setHorizontalGroup(
            bottomjPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomjPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bottomjPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(closeButton)
                    .addComponent(jLabel2))
                .addContainerGap(362, Short.MAX_VALUE))
        );
        // Puts the instruction label above the Done button, with flexible space above both.
        bottomjPanel1Layout.setVerticalGroup(
            bottomjPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bottomjPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        mainpanel.add(bottomjPanel1, java.awt.BorderLayout.SOUTH);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        // 509 pixels is the main panel's preferred height; it can grow with the window.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 509, Short.MAX_VALUE)
        );

        pack();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        exitWindow();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        exitWindow();
    }
 
    /**
     * Saves the remarks to the parent first, then disposes; callable from outside to close the
     * window with the same effect as Done.
     */
    public void exitWindow() {
        parrentWindow.set_remarks(remarksTextArea.getText());
        dispose();
    }                  
}
