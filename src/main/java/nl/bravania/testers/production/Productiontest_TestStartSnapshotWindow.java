/*
 * Shows an always-on-top prompt with a Take snapshot button that calls back into a
 * SnapshotTakerInterface owner. The owner carries out both actions: takesnapshot on each snapshot
 * press, and exitWindow when the user leaves by the Close button or the title-bar close. Close
 * starts hidden and appears only after the first snapshot press. The frame is packed again after
 * each visibility change, so its size follows the visible buttons.
 */
package nl.bravania.testers.production;

import nl.bravania.testers.testpack.SnapshotTakerInterface;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Productiontest_TestStartSnapshotWindow extends javax.swing.JFrame {

    /**
     * Receives every user action. This frame never disposes itself, so leaving depends entirely on
     * the owner's exitWindow.
     */
    private final SnapshotTakerInterface parrentwindow;

    /**
     * Creates new form Productiontest_TestStartSnapshotWindow
     */
    public Productiontest_TestStartSnapshotWindow(SnapshotTakerInterface _window) {
        
        parrentwindow = _window;
        initComponents();
        
        this.setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));        

        // Hides Close until a snapshot has been requested. GroupLayout leaves invisible components
        // out by default, so the second pack() shrinks the frame to fit without the button.
        closeButton1.setVisible(false);
        pack();
    }
    

    /**
     * Public hook for the owner. Nothing in this class disables the button, so this call changes
     * something only if the button was disabled elsewhere.
     */
    public void enableSnapshotButton(){
        snapshotButton.setEnabled(true);
    }

    private void initComponents() {

        mainpanel = new JPanel();
        centrePanel = new JPanel();
        snapshotButton = new JButton();
        jLabel1 = new JLabel();
        bottompanel = new JPanel();
        closeButton1 = new JButton();

        // The title-bar close does nothing by itself. formWindowClosing calls the parent's
        // exitWindow, which disposes this window, or keeps it when the user cancels.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        // Screen position in pixels; the later pack() calls change the size but keep this
        // position.
        setLocation(new Point(500, 500));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainpanel.setBackground(new Color(255, 255, 255));
        mainpanel.setBorder(BorderFactory.createLineBorder(new Color(255, 51, 51)));
        mainpanel.setLayout(new BorderLayout());

        centrePanel.setBackground(new Color(255, 255, 255));

        snapshotButton.setFont(new Font("DejaVu Serif", 0, 18));
        snapshotButton.setText("Take snapshot");
        snapshotButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                snapshotButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("DejaVu Serif", 0, 14));
        jLabel1.setText("Take a snapshot when the data is valid");

        GroupLayout centrePanelLayout = new GroupLayout(centrePanel);
        centrePanel.setLayout(centrePanelLayout);
        // The label is indented 70 pixels and the button 113 pixels, with the button fixed at 183
        // pixels wide; both share one column. Only the 69-pixel trailing gap can grow, so extra
        // width piles up on the right.
        centrePanelLayout.setHorizontalGroup(
            centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centrePanelLayout.createSequentialGroup()
                .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(centrePanelLayout.createSequentialGroup()
                        .addGap(70, 70, 70)
                        .addComponent(jLabel1))
                    .addGroup(centrePanelLayout.createSequentialGroup()
                        .addGap(113, 113, 113)
                        .addComponent(snapshotButton, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(69, Short.MAX_VALUE))
        );
        // At preferred size the column is 24 + 77 + 18 + 28 + 25 = 172 pixels tall. Only the last
        // gap can grow, so extra height appears below the label.
        centrePanelLayout.setVerticalGroup(
            centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, centrePanelLayout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(snapshotButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(25, Short.MAX_VALUE))
        );

        mainpanel.add(centrePanel, BorderLayout.CENTER);

        bottompanel.setBackground(new Color(230, 230, 230));

        closeButton1.setFont(new Font("DejaVu Serif", 0, 12));
        closeButton1.setText("Close");
        closeButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButton1ActionPerformed(evt);
            }
        });

        GroupLayout bottompanelLayout = new GroupLayout(bottompanel);
        bottompanel.setLayout(bottompanelLayout);
        // At preferred size the close row is 148 + 114 + 144 = 406 pixels wide. Only the left gap
        // can grow, so a wider window pushes the button to the right.
        bottompanelLayout.setHorizontalGroup(
            bottompanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, bottompanelLayout.createSequentialGroup()
                .addContainerGap(148, Short.MAX_VALUE)
                .addComponent(closeButton1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addGap(144, 144, 144))
        );
        bottompanelLayout.setVerticalGroup(
            bottompanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, bottompanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(closeButton1)
                .addContainerGap())
        );

        mainpanel.add(bottompanel, BorderLayout.SOUTH);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Reveals Close before handing the snapshot to the owner, then packs so the frame grows to
     * show the button. The snapshot button stays enabled, so each further press calls takesnapshot
     * again.
     */
    private void snapshotButtonActionPerformed(ActionEvent evt) {
        
        closeButton1.setVisible(true);
        parrentwindow.takesnapshot();
        pack();
    }

    /**
     * Leaves through the parent's exitWindow without closing this frame itself, like the title-bar
     * close.
     */
    private void closeButton1ActionPerformed(ActionEvent evt) {
        
        parrentwindow.exitWindow();        
    }

    /**
     * Triggered by the title-bar close. With DO_NOTHING_ON_CLOSE, this call to the owner is the
     * only effect of that click.
     */
    private void formWindowClosing(WindowEvent evt) {
        parrentwindow.exitWindow();   
    }

    private JPanel bottompanel;
    private JPanel centrePanel;
    private JButton closeButton1;
    private JLabel jLabel1;
    private JPanel mainpanel;
    private JButton snapshotButton;
}
