/*
 * Shows a small always-on-top form where the operator enters a test engineer and four brazers, A
 * to D, pre-filled from the Productiontest_TestDB singleton. The constructor builds the widgets
 * and then copies the five stored names into the text fields. Any edits live only in the fields
 * until exitWindow writes all five back to the singleton. exitWindow runs from the Close button,
 * and also from windowClosed after a title-bar close has disposed the frame. After saving it calls
 * the parent's closeIDWindow.
 */
package nl.bravania.testers.production;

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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * The frame keeps no names of its own: they are owned by the singleton and only copied into the
 * fields when the form opens and copied back when it closes.
 */
public class Productiontest_TestEngineerAndBrazersIDWindow extends javax.swing.JFrame
{

    /**
     * Owner that exitWindow notifies through closeIDWindow on every close, with no null check, so
     * it must be set for closing to complete.
     */
    private Productiontest_TestWindow parrentWindow;

    /**
     * Creates new form Productiontest_TestEngineerAndBrazersIDWindow
     */
    public Productiontest_TestEngineerAndBrazersIDWindow(Productiontest_TestWindow _parrentForm)
    {

        parrentWindow = _parrentForm;
        // Must run before the setText calls below, because the text fields are only created inside
        // initComponents and are null until then.
        initComponents();

        // ClassLoader.getResource takes a path without a leading slash and resolves it from the
        // classpath root. The title image in initComponents uses Class.getResource with a leading
        // slash, which reaches the same root.
        this.setIconImage(getToolkit().getImage(getClass().getClassLoader().getResource("resources/images/icon.png")));

        // Each field shows the singleton's current value, so reopening the form shows whatever the
        // last close saved.
        testengineer_TextField.setText(Productiontest_TestDB.getInstance().GetTestEngineer());
        brazerA_TextField.setText(Productiontest_TestDB.getInstance().GetBrazerA());
        brazerB_TextField.setText(Productiontest_TestDB.getInstance().GetBrazerB());
        brazerC_TextField.setText(Productiontest_TestDB.getInstance().GetBrazerC());
        brazerD_TextField.setText(Productiontest_TestDB.getInstance().GetBrazerD());
    }

    private void initComponents()
    {

        mainpanel = new JPanel();
        titlepanel = new JPanel();
        jLabel5 = new JLabel();
        centrepanel = new JPanel();
        jLabel1 = new JLabel();
        testengineer_TextField = new JTextField();
        jLabel2 = new JLabel();
        brazerB_TextField = new JTextField();
        brazerA_TextField = new JTextField();
        brazerC_TextField = new JTextField();
        brazerD_TextField = new JTextField();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        bottompanel = new JPanel();
        exitButton = new JButton();
        jLabel4 = new JLabel();

        // A title-bar close disposes the frame, and disposal then fires windowClosed. The listener
        // below relies on that to save the fields.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Order form");
        setAlwaysOnTop(true);
        setBackground(new Color(255, 255, 255));
        setLocation(new Point(250, 100));
        // Uses windowClosed rather than windowClosing: it fires after disposal, when the widgets
        // still hold the last typed text, so exitWindow can still read and save it.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        mainpanel.setBackground(new Color(255, 255, 255));
        mainpanel.setName("");
        mainpanel.setLayout(new BorderLayout());

        titlepanel.setBackground(new Color(0, 0, 0));

        jLabel5.setIcon(new ImageIcon(getClass().getResource("/resources/images/air.png")));

        GroupLayout titlepanelLayout = new GroupLayout(titlepanel);
        titlepanel.setLayout(titlepanelLayout);
        titlepanelLayout.setHorizontalGroup(
            titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titlepanelLayout.createSequentialGroup()
                .addComponent(jLabel5)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        titlepanelLayout.setVerticalGroup(
            titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel5)
        );

        mainpanel.add(titlepanel, BorderLayout.NORTH);

        centrepanel.setBackground(new Color(255, 255, 255));
        centrepanel.setBorder(BorderFactory.createTitledBorder("Technicians"));

        // Style 1 is Font.BOLD. All five row labels share this bold 10-point font.
        jLabel1.setFont(new Font("DejaVu Serif", 1, 10));
        jLabel1.setText("Test engineer");

        jLabel2.setFont(new Font("DejaVu Serif", 1, 10));
        jLabel2.setText("Brazer A");

        jLabel3.setFont(new Font("DejaVu Serif", 1, 10));
        jLabel3.setText("Brazer B");

        jLabel6.setFont(new Font("DejaVu Serif", 1, 10));
        jLabel6.setText("Brazer C");

        jLabel7.setFont(new Font("DejaVu Serif", 1, 10));
        jLabel7.setText("Brazer D");

        GroupLayout centrepanelLayout = new GroupLayout(centrepanel);
        centrepanel.setLayout(centrepanelLayout);
        // Two columns: the labels, a fixed 100-pixel gap, then the text fields. Minimum and
        // maximum are both PREFERRED_SIZE with a preferred width of 350, so every field stays
        // exactly 350 pixels wide however the window is resized.
        centrepanelLayout.setHorizontalGroup(
            centrepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centrepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centrepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addGap(100, 100, 100)
                .addGroup(centrepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(brazerD_TextField, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brazerC_TextField, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brazerB_TextField, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                    .addComponent(testengineer_TextField, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brazerA_TextField, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Each row is a baseline group that pairs a label with its field. Only the last container
        // gap can stretch, up to Short.MAX_VALUE, so extra height collects below the last row
        // instead of spreading the rows apart.
        centrepanelLayout.setVerticalGroup(
            centrepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centrepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centrepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(testengineer_TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(brazerA_TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(brazerB_TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(brazerC_TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centrepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(brazerD_TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(centrepanel, BorderLayout.CENTER);

        bottompanel.setBackground(new Color(230, 230, 230));

        // Style 0 is Font.PLAIN.
        exitButton.setFont(new Font("DejaVu Serif", 0, 12));
        exitButton.setText("Close");
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("Please enter all technicians");

        GroupLayout bottompanelLayout = new GroupLayout(bottompanel);
        bottompanel.setLayout(bottompanelLayout);
        // Close button fixed at 107 pixels, then a 32-pixel gap and the hint label. The trailing
        // gap starts at 219 and absorbs any extra width, so the button and label stay on the left.
        bottompanelLayout.setHorizontalGroup(
            bottompanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottompanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                .addGap(32, 32, 32)
                .addComponent(jLabel4)
                .addContainerGap(219, Short.MAX_VALUE))
        );
        bottompanelLayout.setVerticalGroup(
            bottompanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottompanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bottompanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(exitButton)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        mainpanel.add(bottompanel, BorderLayout.SOUTH);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The main panel's preferred height of 321 sets the content height that pack() produces.
        // The Short.MAX_VALUE maximum lets it grow without limit when the window is resized.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred sizes above and keeps the location set earlier.
        pack();
    }

    /**
     * Runs only once the frame has been disposed, which DISPOSE_ON_CLOSE does for a title-bar
     * close.
     */
    private void formWindowClosed(WindowEvent evt)
    {
        exitWindow();
    }

    /**
     * Saves the fields and notifies the parent through exitWindow. This method does not dispose
     * the frame itself.
     */
    private void exitButtonActionPerformed(ActionEvent evt)
    {
        exitWindow();
    }
    
    /**
     * Writes all five fields to the singleton first and only then notifies the parent, so any read
     * of the singleton inside closeIDWindow already sees the new names. Text is stored exactly as
     * typed, with no trimming or check for empty fields.
     */
    private void exitWindow()
    {
        Productiontest_TestDB.getInstance().setTestEngineer(testengineer_TextField.getText());
        Productiontest_TestDB.getInstance().setBrazerA(brazerA_TextField.getText());
        Productiontest_TestDB.getInstance().setBrazerB(brazerB_TextField.getText());
        Productiontest_TestDB.getInstance().setBrazerC(brazerC_TextField.getText());
        Productiontest_TestDB.getInstance().setBrazerD(brazerD_TextField.getText());
        parrentWindow.closeIDWindow();
    }

    private JPanel bottompanel;
    /**
     * These fields are read only twice: when the constructor fills them and when exitWindow saves
     * them. Nothing checks their contents in between.
     */
    private JTextField brazerA_TextField;
    private JTextField brazerB_TextField;
    private JTextField brazerC_TextField;
    private JTextField brazerD_TextField;
    private JPanel centrepanel;
    private JButton exitButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel mainpanel;
    private JTextField testengineer_TextField;
    private JPanel titlepanel;
}
