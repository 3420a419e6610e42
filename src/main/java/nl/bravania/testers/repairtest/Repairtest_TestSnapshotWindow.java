/*
 * Shows a live set of readings for one repair test type and hands snapshots of them to a parent
 * window until the window is closed. The constructor picks day or night limits from the current
 * model and builds the layout. When the platform preference is not 1 or the port map has no RPi,
 * it hides the outdoor and refrigerant rows and opens a manual-entry window. It then starts a
 * thread that repeatedly runs refreshdata on the event thread. takesnapshot passes the current
 * snapshot to the parent, and exitWindow stops the loop, closes the helper windows and notifies
 * the parent.
 */
package nl.bravania.testers.repairtest;

import nl.bravania.testers.production.Productiontest_TestStartSnapshotWindow;
import nl.bravania.testers.testpack.SnapshotParentInterface;
import nl.bravania.testers.testpack.SnapshotTakerInterface;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.common.LoggerParrentWindowInterface;
import nl.bravania.common.Util;
import nl.bravania.configuration.CheckParameter;
import nl.bravania.configuration.ConfigDB;
import nl.bravania.configuration.DBentry;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.oldstart.LogPanelStructureHolder;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.testers.repairtest_helperclasses.HelperClass_NameCreater;
import nl.bravania.testers.testpack.SnapshotTestData;
import nl.bravania.testers.testpack.TestSuite;
import nl.bravania.tmp.ItemDescriptionDataHolder;

/**
 * Repair test window for one test type (day or night). It polls transport data on a background
 * thread and shows the eight channel temperatures, outdoor and pressure values and five channel
 * differences. It tests each reading against the parameters of the current model and stores
 * snapshots in its test's database on request. It also serves as parent of the status (log) window
 * through LoggerParrentWindowInterface.
 */
public class Repairtest_TestSnapshotWindow
        extends JFrame
        implements Runnable, LoggerParrentWindowInterface, SnapshotTakerInterface {
    /**
     * Receives every accepted snapshot through addSnapshotData and, once, the closing notice
     * through closeSnapshotWindow; both calls carry typeoftest, so each one is tagged with this
     * window's test type.
     */
    private final    SnapshotParentInterface parrentWindow;
    /**
     * Loop flag for run(). The constructor sets it to true just before the thread starts, and
     * exitWindow clears it. Being volatile, that write is visible to the polling thread, which
     * reads the flag once per pass, so the loop ends after the pass that is in progress.
     */
    private volatile boolean               keeponrunning   = false;
    /**
     * Chooses the limits in the constructor: 0 selects the day parameters and any other value
     * selects the night parameters. The same number tags each snapshot and the close notice sent
     * to the parent.
     */
    private final int                      typeoftest;
    /**
     * Trigger window created in init with this window passed to it; exitWindow disposes it
     * together with this window.
     */
    private          Productiontest_TestStartSnapshotWindow knop        = null;
    /**
     * Holds the latest snapshot. refreshdata assigns a new object on every pass. takesnapshot
     * hands the current object to the parent and then assigns a fresh SnapshotTestData, so this
     * window keeps no reference to the object it handed over.
     */
    private SnapshotTestData            snapshotdata = null;
    /**
     * Limits the snapshot is tested against in refreshdata. They are taken once in the constructor
     * from the current model's entry, and this class never reassigns them after that.
     */
    public  ArrayList<CheckParameter>   parameters;
    /**
     * Selects which transport data refreshdata reads. Through rpiEnabled it also decides whether
     * the outdoor and refrigerant rows are shown, and it is passed on to the log window.
     */
    private final PortMap                     portmap;
    /**
     * Identifies the unit under test. It is used to look up the current model, to name the eight
     * channel rows and to build the log window.
     */
    private final ItemDescriptionDataHolder itemDescriptionDataHolder;

    /**
     * The order of steps matters. The labels must exist before rows are hidden, and init must name
     * the channels and reset the counter before the polling thread exists. snapshotdata must be
     * set before the thread starts, so the first pass never finds it null. Starting the thread
     * last also makes every field written above visible to that thread.
     */
    public Repairtest_TestSnapshotWindow(final SnapshotParentInterface parent,
                                         final int                   typeOfTest,
                                         final ItemDescriptionDataHolder description,
                                         final PortMap               port) {
        // These four assignments come first, because the model lookup, the row hiding and init all
        // read them.
        parrentWindow = parent;
        typeoftest = typeOfTest;
        portmap = port;
        itemDescriptionDataHolder = description;
        // The model entry carries both a day and a night parameter list; only the one chosen by
        // typeoftest is kept.
        final DBentry entry = ConfigDB.getInstance().getCurrentModel(itemDescriptionDataHolder);

        // For example, typeOfTest 0 keeps entry.dayparameters, while 1, or any other non-zero
        // value, keeps entry.nightparameters.
        if (this.typeoftest == 0) {
            parameters = entry.dayparameters;

        } else {
            parameters = entry.nightparameters;
        }

        // Creates every label, panel and button. Each statement below that touches a label relies
        // on this call having run first.
        this.initComponents();

        // The outdoor, humidity, pressure, superheat and subcool rows stay visible only when the
        // platform preference is exactly 1 and rpiEnabled is set. Either condition failing is
        // enough to hide them; for example, platform 1 with rpiEnabled false still hides them.
        if (SystemPreferences.getInstance().get_platform1() != 1 ||
                !portmap.rpiEnabled) {
            // GroupLayout leaves no room for invisible components by default, so the hidden rows
            // also give up their space in the value panel.
            this.T1_idlb.setVisible(false);
            this.TdbOutdoor_vallb.setVisible(false);
            this.T2_idlb.setVisible(false);
            this.RH_vallb.setVisible(false);
            this.LP_idlb.setVisible(false);
            this.LP_vallb.setVisible(false);
            // The low and high pressure status labels are hidden with their rows. refreshdata
            // still sets their text on every pass.
            this.LP_statuslb.setVisible(false);
            this.LPT_idlb.setVisible(false);
            this.LPT_vallb.setVisible(false);
            this.HP_idlb.setVisible(false);
            this.HP_vallb.setVisible(false);
            this.HP_statuslb.setVisible(false);
            this.HPT_idlb.setVisible(false);
            this.HPT_vallb.setVisible(false);
            this.SH_idlb.setVisible(false);
            this.SH_vallb.setVisible(false);
            this.SC_idlb.setVisible(false);
            this.SC_vallb.setVisible(false);
            // From here on refreshdata sends the outdoor and refrigerant values to this window
            // instead of the hidden labels. It decides which path to take by checking whether this
            // field is null.
            this.fillinbyhandwindow = new Repairtest_TestWindowFillInByHandBecozNoRPi();
            this.fillinbyhandwindow.setVisible(true);
        }

        // Class loader resource names take no leading slash. The title image in initComponents
        // uses Class.getResource with a leading slash, and both resolve from the root of the class
        // path.
        this.setIconImage(this.getToolkit().getImage(this.getClass().getClassLoader().getResource
                ("resources/images/icon.png")));

        // Packs a second time, after rows may have been hidden, so the frame size follows only the
        // content that is still visible.
        this.pack();
        this.init(itemDescriptionDataHolder);
        // Gives takesnapshot and refreshdata a non-null object until the first poll assigns a
        // converted snapshot.
        this.snapshotdata = new SnapshotTestData();

        // Must be set before the thread starts; otherwise run would find it false at once and
        // return without a single refresh.
        keeponrunning = true;

        // The thread keeps a reference to this window and runs until exitWindow clears
        // keeponrunning.
        final Thread thread = new Thread(this);
        thread.setName("Repaitest snapshot");
        thread.start();
    }

    /**
     * Runs once from the constructor, after initComponents. It replaces the placeholder name texts
     * with the names HelperClass_NameCreater returns for channels 0 to 7. It then opens the
     * trigger window and resets the snapshot counter display.
     */
    private void init(final ItemDescriptionDataHolder itemDescriptionDataHolder) {
        // Channel index N names the row whose value refreshdata fills from t_ai0(N+1)_. So index 0
        // names the row that shows t_ai01_, and index 7 names the row that shows t_ai08_.
        this.ch0_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(0, itemDescriptionDataHolder)
                                      );
        this.ch1_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(1, itemDescriptionDataHolder)
                                      );
        this.ch2_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(2, itemDescriptionDataHolder)
                                      );
        this.ch3_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(3, itemDescriptionDataHolder)
                                      );
        this.ch4_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(4, itemDescriptionDataHolder)
                                      );
        this.ch5_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(5, itemDescriptionDataHolder)
                                      );
        this.ch6_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(6, itemDescriptionDataHolder)
                                      );
        this.ch7_idlb.setText(HelperClass_NameCreater
                                      .get_channelName(7, itemDescriptionDataHolder)
                                      );

        // Receives this window as its SnapshotTakerInterface. exitWindow disposes it, provided the
        // field is not null.
        this.knop = new Productiontest_TestStartSnapshotWindow(this);
        this.knop.setVisible(true);

        // The counter starts at zero and is shown as a red none, replacing the 0 that
        // initComponents set. takesnapshot turns it black with the count, and exitWindow asks for
        // confirmation while it is still zero.
        this.nroffsnapshotstaken = 0;
        this.nrOffSnapshotsTakenLb.setText("none");
        this.nrOffSnapshotsTakenLb.setForeground(Color.RED);
    }

    /**
     * Builds the whole frame: a black title strip with an image, a scrollable value panel, and a
     * grey bottom bar with two buttons and the snapshot counter. Most texts set here are
     * placeholders. init renames the channel rows, and the first pass of refreshdata overwrites
     * the value and status labels.
     */
    private void initComponents() {
        this.mainpanel = new JPanel();
        this.titlepanel = new JPanel();
        this.jLabel1 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.valuepanel = new JPanel();
        this.ch0_idlb = new JLabel();
        this.P2_idlb = new JLabel();
        this.P3_idlb = new JLabel();
        this.ai01_statuslb = new JLabel();
        this.ch0_vallb = new JLabel();
        this.ch1_idlb = new JLabel();
        this.ch1_vallb = new JLabel();
        this.ai02_statuslb = new JLabel();
        this.ch2_vallb = new JLabel();
        this.ch2_idlb = new JLabel();
        this.ch3_idlb = new JLabel();
        this.ch3_vallb = new JLabel();
        this.ch4_idlb = new JLabel();
        this.ch4_vallb = new JLabel();
        this.ch5_idlb = new JLabel();
        this.ch5_vallb = new JLabel();
        this.ch6_idlb = new JLabel();
        this.ch6_vallb = new JLabel();
        this.ch7_vallb = new JLabel();
        this.ch7_idlb = new JLabel();
        this.ai03_statuslb = new JLabel();
        this.ai04_statuslb = new JLabel();
        this.ai05_statuslb = new JLabel();
        this.ai06_statuslb = new JLabel();
        this.ai07_statuslb = new JLabel();
        this.ai08_statuslb = new JLabel();
        this.T1_idlb = new JLabel();
        this.T2_idlb = new JLabel();
        this.TdbOutdoor_vallb = new JLabel();
        this.RH_vallb = new JLabel();
        this.LP_idlb = new JLabel();
        this.LPT_idlb = new JLabel();
        this.LP_vallb = new JLabel();
        this.LPT_vallb = new JLabel();
        this.LP_statuslb = new JLabel();
        this.HP_idlb = new JLabel();
        this.HPT_idlb = new JLabel();
        this.HP_vallb = new JLabel();
        this.HPT_vallb = new JLabel();
        this.HP_statuslb = new JLabel();
        this.SH_idlb = new JLabel();
        this.SC_idlb = new JLabel();
        this.P1_idlb18 = new JLabel();
        this.SH_vallb = new JLabel();
        this.SC_vallb = new JLabel();
        this.P4_idlb = new JLabel();
        this.P5_idlb = new JLabel();
        this.P1_vallb = new JLabel();
        this.P2_vallb = new JLabel();
        this.P3_vallb = new JLabel();
        this.P4_vallb = new JLabel();
        this.P5_vallb = new JLabel();
        this.bottomjPanel1 = new JPanel();
        this.closeButton = new JButton();
        this.openlogwindow = new JButton();
        this.jLabel2 = new JLabel();
        this.nrOffSnapshotsTakenLb = new JLabel();

        // The close box does nothing by itself. The windowClosing listener below routes through
        // exitWindow(), which disposes the frame.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setTitle("Current Airco data");
        this.setBackground(new Color(255, 255, 255));
        // Places the frame at the top-left corner of the screen.
        this.setLocation(new Point(0, 0));
        // Sends the close box into exitWindow. exitWindow can leave the frame open when no
        // snapshot was taken and the user cancels.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(final java.awt.event.WindowEvent evt) {
                Repairtest_TestSnapshotWindow.this.formWindowClosing(evt);
            }
        });

        this.mainpanel.setBackground(new Color(255, 255, 255));
        this.mainpanel.setLayout(new BorderLayout());

        // The black strip is the background behind the title image.
        this.titlepanel.setBackground(new Color(0, 0, 0));

        this.jLabel1
                .setIcon(new ImageIcon(this.getClass().getResource("/resources/images/air.png")));

        // The title image sits at the left, with a flexible trailing gap that takes any extra
        // width. Vertically, a flexible leading gap pushes the image to the bottom edge of the
        // strip.
        final GroupLayout titlepanelLayout = new GroupLayout(this.titlepanel);
        this.titlepanel.setLayout(titlepanelLayout);
        titlepanelLayout.setHorizontalGroup(
                titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        titlepanelLayout.createSequentialGroup().addComponent(jLabel1)
                                .addGap(0, 0, Short.MAX_VALUE)));
        titlepanelLayout.setVerticalGroup(
                titlepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        GroupLayout.Alignment.TRAILING,
                        titlepanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel1)));

        // BorderLayout places the title at the top, the scroll pane in the centre and the button
        // bar at the bottom of mainpanel.
        this.mainpanel.add(this.titlepanel, BorderLayout.NORTH);

        this.valuepanel.setBackground(new Color(255, 255, 255));

        // Font style 1 is Font.BOLD and style 0, used for the status labels and buttons, is
        // Font.PLAIN; the sizes are in points.
        this.ch0_idlb.setFont(new Font("Dialog", 1, 10));
        // Placeholder text that init replaces with the name of channel 0.
        this.ch0_idlb.setText("Pressure manometer:");

        // Difference labels use zero-based row numbers. CH:01-CH:03 means the row 1 value minus
        // the row 3 value, which refreshdata computes as t_ai02_ minus t_ai04_.
        this.P2_idlb.setFont(new Font("Dialog", 1, 10));
        this.P2_idlb.setText("CH:01-CH:03");

        // Row 4 minus row 5, which refreshdata computes as t_ai05_ minus t_ai06_.
        this.P3_idlb.setFont(new Font("Dialog", 1, 10));
        this.P3_idlb.setText("CH:04-CH:05");

        // Status labels start as a dash; TestSuite.addErrorPropsToLabel sets them again on every
        // refresh.
        this.ai01_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai01_statuslb.setText("-");

        this.ch0_vallb.setFont(new Font("Dialog", 1, 10));
        // Placeholder that refreshdata overwrites with t_ai01_ in degrees Celsius on its first
        // pass.
        this.ch0_vallb.setText("T_ai08");

        this.ch1_idlb.setFont(new Font("Dialog", 1, 10));
        this.ch1_idlb.setText("Pressure manometer:");

        this.ch1_vallb.setFont(new Font("Dialog", 1, 10));
        this.ch1_vallb.setText("T_ai08");

        this.ai02_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai02_statuslb.setText("-");

        this.ch2_vallb.setFont(new Font("Dialog", 1, 10));
        this.ch2_vallb.setText("T_ai08");

        this.ch2_idlb.setFont(new Font("Dialog", 1, 10));
        this.ch2_idlb.setText("Pressure manometer:");

        this.ch3_idlb.setFont(new Font("Dialog", 1, 10));
        this.ch3_idlb.setText("Pressure manometer:");

        this.ch3_vallb.setFont(new Font("Dialog", 1, 10));
        this.ch3_vallb.setText("T_ai08");

        this.ch4_idlb.setFont(new Font("Dialog", 1, 10));
        this.ch4_idlb.setText("Pressure manometer:");

        this.ch4_vallb.setFont(new Font("Dialog", 1, 10));
        this.ch4_vallb.setText("T_ai08");

        this.ch5_idlb.setFont(new Font("Dialog", 1, 10));
        this.ch5_idlb.setText("Pressure manometer:");

        this.ch5_vallb.setFont(new Font("Dialog", 1, 10));
        this.ch5_vallb.setText("T_ai08");

        this.ch6_idlb.setFont(new Font("Dialog", 1, 10));
        this.ch6_idlb.setText("Pressure manometer:");

        this.ch6_vallb.setFont(new Font("Dialog", 1, 10));
        this.ch6_vallb.setText("T_ai08");

        this.ch7_vallb.setFont(new Font("Dialog", 1, 10));
        this.ch7_vallb.setText("T_ai08");

        this.ch7_idlb.setFont(new Font("Dialog", 1, 10));
        this.ch7_idlb.setText("Pressure manometer:");

        this.ai03_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai03_statuslb.setText("-");

        this.ai04_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai04_statuslb.setText("-");

        this.ai05_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai05_statuslb.setText("-");

        this.ai06_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai06_statuslb.setText("-");

        this.ai07_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai07_statuslb.setText("-");

        this.ai08_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.ai08_statuslb.setText("-");

        // The outdoor, humidity, pressure, superheat and subcool rows from here down are the ones
        // the constructor hides when no RPi is available.
        this.T1_idlb.setFont(new Font("Dialog", 1, 10));
        this.T1_idlb.setText("T DB outdoor");

        this.T2_idlb.setFont(new Font("Dialog", 1, 10));
        this.T2_idlb.setText("RH");

        this.TdbOutdoor_vallb.setFont(new Font("Dialog", 1, 10));
        this.TdbOutdoor_vallb.setText("T_ai08");

        this.RH_vallb.setFont(new Font("Dialog", 1, 10));
        this.RH_vallb.setText("T_ai08");

        this.LP_idlb.setFont(new Font("Dialog", 1, 10));
        this.LP_idlb.setText("Low presure");

        this.LPT_idlb.setFont(new Font("Dialog", 1, 10));
        this.LPT_idlb.setText("Low presure temperature");

        this.LP_vallb.setFont(new Font("Dialog", 1, 10));
        this.LP_vallb.setText("T_ai08");

        this.LPT_vallb.setFont(new Font("Dialog", 1, 10));
        this.LPT_vallb.setText("T_ai08");

        this.LP_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.LP_statuslb.setText("-");

        this.HP_idlb.setFont(new Font("Dialog", 1, 10));
        this.HP_idlb.setText("High presure");

        this.HPT_idlb.setFont(new Font("Dialog", 1, 10));
        this.HPT_idlb.setText("High presure temperature");

        this.HP_vallb.setFont(new Font("Dialog", 1, 10));
        this.HP_vallb.setText("T_ai08");

        this.HPT_vallb.setFont(new Font("Dialog", 1, 10));
        this.HPT_vallb.setText("T_ai08");

        this.HP_statuslb.setFont(new Font("DejaVu Serif", 0, 12));
        this.HP_statuslb.setText("-");

        this.SH_idlb.setFont(new Font("Dialog", 1, 10));
        this.SH_idlb.setText("Super heat");

        this.SC_idlb.setFont(new Font("Dialog", 1, 10));
        this.SC_idlb.setText("Sub cool");

        // First difference row: row 2 minus row 3, which refreshdata computes as t_ai03_ minus
        // t_ai04_.
        this.P1_idlb18.setFont(new Font("Dialog", 1, 10));
        this.P1_idlb18.setText("CH:02-CH:03");

        this.SH_vallb.setFont(new Font("Dialog", 1, 10));
        this.SH_vallb.setText("T_ai08");

        this.SC_vallb.setFont(new Font("Dialog", 1, 10));
        this.SC_vallb.setText("T_ai08");

        this.P4_idlb.setFont(new Font("Dialog", 1, 10));
        // Row 1 minus row 6, which refreshdata computes as t_ai02_ minus t_ai07_.
        this.P4_idlb.setText("CH:01:CH:06");

        this.P5_idlb.setFont(new Font("Dialog", 1, 10));
        // Row 6 minus row 7, which refreshdata computes as t_ai07_ minus t_ai08_.
        this.P5_idlb.setText("CH:06-CH:07");

        this.P1_vallb.setFont(new Font("Dialog", 1, 10));
        this.P1_vallb.setText("T_ai08");

        this.P2_vallb.setFont(new Font("Dialog", 1, 10));
        this.P2_vallb.setText("T_ai08");

        this.P3_vallb.setFont(new Font("Dialog", 1, 10));
        this.P3_vallb.setText("T_ai08");

        this.P4_vallb.setFont(new Font("Dialog", 1, 10));
        this.P4_vallb.setText("T_ai08");

        this.P5_vallb.setFont(new Font("Dialog", 1, 10));
        this.P5_vallb.setText("T_ai08");

        // The horizontal layout stacks two groups. One holds the five difference names, with a
        // container gap of at least 470 pixels to their right. The other is a three-column block
        // of names, values and status labels. Every row in the vertical layout is aligned on the
        // text baseline.
        final GroupLayout valuepanelLayout = new GroupLayout(this.valuepanel);
        this.valuepanel.setLayout(valuepanelLayout);
        // The value column starts 56 pixels right of the widest name, and each value label is
        // fixed at 92 pixels. The status column is a parallel group built with resizable false, so
        // it keeps its preferred width. Its ai02 label asks for 170 pixels preferred, and the
        // flexible gap before the column pushes the statuses to the right.
        valuepanelLayout.setHorizontalGroup(
                valuepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        valuepanelLayout.createSequentialGroup().addContainerGap()
                                .addGroup(valuepanelLayout
                                                  .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                  .addGroup(valuepanelLayout.createSequentialGroup()
                                                                    .addGroup(valuepanelLayout
                                                                                      .createParallelGroup(
                                                                                              GroupLayout.Alignment.LEADING)
                                                                                      .addComponent(P2_idlb)
                                                                                      .addComponent(P1_idlb18)
                                                                                      .addComponent(P3_idlb)
                                                                                      .addComponent(P4_idlb)
                                                                                      .addComponent(P5_idlb))
                                                                    .addContainerGap(470, Short.MAX_VALUE))
                                                  .addGroup(valuepanelLayout.createSequentialGroup()
                                                                    .addGroup(valuepanelLayout
                                                                                      .createParallelGroup(
                                                                                              GroupLayout.Alignment.LEADING)
                                                                                      .addComponent(ch0_idlb)
                                                                                      .addComponent(ch1_idlb)
                                                                                      .addComponent(ch2_idlb)
                                                                                      .addComponent(ch3_idlb)
                                                                                      .addComponent(ch4_idlb)
                                                                                      .addComponent(ch5_idlb)
                                                                                      .addComponent(ch6_idlb)
                                                                                      .addComponent(ch7_idlb)
                                                                                      .addComponent(T1_idlb)
                                                                                      .addComponent(T2_idlb)
                                                                                      .addComponent(LPT_idlb)
                                                                                      .addComponent(LP_idlb)
                                                                                      .addComponent(HP_idlb)
                                                                                      .addComponent(HPT_idlb)
                                                                                      .addComponent(SH_idlb)
                                                                                      .addComponent(SC_idlb))
                                                                    .addGap(56, 56, 56)
                                                                    .addGroup(valuepanelLayout
                                                                                      .createParallelGroup(
                                                                                              GroupLayout.Alignment.LEADING)
                                                                                      .addGroup(
                                                                                              valuepanelLayout
                                                                                                      .createSequentialGroup()
                                                                                                      .addGroup(
                                                                                                              valuepanelLayout
                                                                                                                      .createParallelGroup(
                                                                                                                              GroupLayout.Alignment.LEADING)
                                                                                                                      .addComponent(
                                                                                                                              SC_vallb,
                                                                                                                              GroupLayout.PREFERRED_SIZE,
                                                                                                                              92,
                                                                                                                              GroupLayout.PREFERRED_SIZE)
                                                                                                                      .addComponent(
                                                                                                                              SH_vallb,
                                                                                                                              GroupLayout.PREFERRED_SIZE,
                                                                                                                              92,
                                                                                                                              GroupLayout.PREFERRED_SIZE))
                                                                                                      .addGap(0, 0, Short.MAX_VALUE))
                                                                                      .addGroup(GroupLayout.Alignment.TRAILING,
                                                                                                valuepanelLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addGroup(
                                                                                                                valuepanelLayout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                        .addComponent(
                                                                                                                                ch2_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                TdbOutdoor_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                RH_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                LP_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                LPT_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                HP_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                HPT_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                ch0_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                ch3_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                ch4_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                ch5_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                ch6_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                ch7_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                P1_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                P2_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                P3_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                P4_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                P5_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                ch1_vallb,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                92,
                                                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED,
                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                Short.MAX_VALUE)
                                                                                                        .addGroup(
                                                                                                                valuepanelLayout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.LEADING,
                                                                                                                                false)
                                                                                                                        .addComponent(
                                                                                                                                ai02_statuslb,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                170,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                ai03_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                ai04_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                ai05_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                ai06_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                ai07_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                ai08_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                LP_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                HP_statuslb,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE)
                                                                                                                        .addComponent(
                                                                                                                                ai01_statuslb,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                Short.MAX_VALUE))))))));
        // Each row pairs a name with a value label fixed at 13 pixels high; the channel and
        // pressure rows also carry a status label. The block starts 18 pixels below the top. The
        // blocks are separated by 31 pixels after the last channel, 28 after RH, 8 between the low
        // and high pressure pairs, and 31 before the differences.
        valuepanelLayout.setVerticalGroup(
                valuepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        valuepanelLayout.createSequentialGroup().addGap(18, 18, 18)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch0_idlb).addComponent(ai01_statuslb)
                                                  .addComponent(ch0_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch1_idlb).addComponent(ch1_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(ai02_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch2_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE).addComponent(ch2_idlb)
                                                  .addComponent(ai03_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch3_idlb).addComponent(ch3_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(ai04_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch4_idlb).addComponent(ch4_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(ai05_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch5_idlb).addComponent(ch5_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(ai06_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch6_idlb).addComponent(ch6_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(ai07_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(ch7_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE).addComponent(ch7_idlb)
                                                  .addComponent(ai08_statuslb)).addGap(31, 31, 31)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(T1_idlb).addComponent(TdbOutdoor_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(T2_idlb)
                                                  .addComponent(RH_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)).addGap(28, 28, 28)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(LP_idlb).addComponent(LP_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(LP_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(LPT_idlb).addComponent(LPT_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addGap(8, 8, 8)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(HP_idlb)
                                                  .addComponent(HP_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(HP_statuslb))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(HPT_idlb).addComponent(HPT_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(SH_idlb)
                                                  .addComponent(SH_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(SC_idlb)
                                                  .addComponent(SC_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)).addGap(31, 31, 31)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(P1_idlb18).addComponent(P1_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(P2_idlb)
                                                  .addComponent(P2_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(P3_idlb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(P3_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(P4_idlb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(P4_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(valuepanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(P5_idlb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
                                                  .addComponent(P5_vallb, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 22, Short.MAX_VALUE)));
        // Placing the value panel in a scroll pane keeps every row reachable when the frame is
        // smaller than the panel.
        this.jScrollPane1.setViewportView(this.valuepanel);

        this.mainpanel.add(this.jScrollPane1, BorderLayout.CENTER);

        // Light grey separates the button bar from the white value area.
        this.bottomjPanel1.setBackground(new Color(230, 230, 230));

        this.closeButton.setFont(new Font("DejaVu Serif", 0, 12));
        // Done goes through exitWindow exactly as the close box does.
        this.closeButton.setText("Done");
        this.closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                Repairtest_TestSnapshotWindow.this.closeButtonActionPerformed(evt);
            }
        });

        this.openlogwindow.setFont(new Font("DejaVu Serif", 0, 12));
        this.openlogwindow.setText("Open logwindow");
        this.openlogwindow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                Repairtest_TestSnapshotWindow.this.openlogwindowActionPerformed(evt);
            }
        });

        this.jLabel2.setFont(new Font("DejaVu Serif", 1, 10));
        this.jLabel2.setText("Nr off snapshots taken:");

        // The 0 set here is replaced with none by init before the frame is shown.
        this.nrOffSnapshotsTakenLb.setFont(new Font("DejaVu Serif", 0, 12));
        this.nrOffSnapshotsTakenLb.setText("0");

        final GroupLayout bottomjPanel1Layout = new GroupLayout(this.bottomjPanel1);
        this.bottomjPanel1.setLayout(bottomjPanel1Layout);
        // The counter label is fixed at 33 pixels wide, with a 120-pixel gap after it. The gap
        // before it is at least 27 pixels and stretches with the bar.
        bottomjPanel1Layout.setHorizontalGroup(
                bottomjPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        bottomjPanel1Layout.createSequentialGroup().addContainerGap()
                                .addComponent(closeButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(openlogwindow)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                                .addComponent(nrOffSnapshotsTakenLb, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(120, 120, 120)));
        bottomjPanel1Layout.setVerticalGroup(
                bottomjPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        bottomjPanel1Layout.createSequentialGroup().addContainerGap()
                                .addGroup(bottomjPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(closeButton)
                                                  .addComponent(openlogwindow)
                                                  .addComponent(nrOffSnapshotsTakenLb).addComponent(jLabel2))
                                .addContainerGap()));

        this.mainpanel.add(this.bottomjPanel1, BorderLayout.SOUTH);

        // mainpanel fills the content pane in both directions and grows without limit.
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup()
                                .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0, 0, 0)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // This pack sizes the frame before any rows are hidden; the constructor packs again
        // afterwards.
        this.pack();
    }

    private void formWindowClosing(final java.awt.event.WindowEvent evt) {
        this.exitWindow();
    }

    /**
     * Creates the Statuswindow on the first click only and keeps the reference. Later clicks reuse
     * that same instance, including after closeLogWindow has disposed it. Showing and raising the
     * window are queued with invokeLater, so they run after the current click event has finished.
     */
    private void openlogwindowActionPerformed(final java.awt.event.ActionEvent evt) {
        if (this.logwindow == null) {
            // Receives this window, the item description and the port map, so it is built for the
            // same unit and port as this window.
            this.logwindow = new Statuswindow(this, false, this.itemDescriptionDataHolder,  this.portmap);
        }

        java.awt.EventQueue.invokeLater(() -> {
            Repairtest_TestSnapshotWindow.this.logwindow.setVisible(true);
            Repairtest_TestSnapshotWindow.this.logwindow.toFront();
        });
    }

    private void closeButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        this.exitWindow();
    }

    /**
     * Null until the log button is first used; closeLogWindow checks for that before disposing.
     */
    private Statuswindow logwindow           = null;
    /**
     * Counts the snapshots handed to the parent. Only takesnapshot increments it, and exitWindow
     * asks for a snapshot while it is zero.
     */
    private int                nroffsnapshotstaken = 0;

    /**
     * Accepts the current snapshot only when its isvalid flag is set. Otherwise it reports a
     * communication error and leaves the counter and label unchanged. Example: with two snapshots
     * already taken, a valid third one goes to the parent tagged with typeoftest, and the label
     * changes from 2 to 3.
     */
    public void takesnapshot() {
        if (!this.snapshotdata.isvalid) {
            Util.errorHandler("Snapshot data not taken. Error with communication");

        } else {
            // Hands over the same object that refreshdata last filled and tested, so the parent
            // receives the values currently shown in the labels.
            this.parrentWindow.addSnapshotData(this.snapshotdata, this.typeoftest);
            this.nroffsnapshotstaken++;
            // Appending the int to an empty string gives its decimal text, so 3 shows as 3.
            this.nrOffSnapshotsTakenLb.setText(this.nroffsnapshotstaken + "");
            this.nrOffSnapshotsTakenLb.setForeground(Color.black);
            // Replacing the reference means later refreshes and snapshots work on other objects
            // and never modify the one now held by the parent.
            this.snapshotdata = new SnapshotTestData();
        }
    }

    /**
     * Non-null only while the outdoor and refrigerant rows are hidden. refreshdata branches on it,
     * and exitWindow closes it and sets it back to null.
     */
    private Repairtest_TestWindowFillInByHandBecozNoRPi fillinbyhandwindow   = null;
    private JLabel                              HPT_idlb;
    private JLabel                              HPT_vallb;
    private JLabel                              HP_idlb;
    private JLabel                              HP_statuslb;
    private JLabel                              HP_vallb;
    private JLabel                              LPT_idlb;
    private JLabel                              LPT_vallb;
    private JLabel                              LP_idlb;
    private JLabel                              LP_statuslb;
    private JLabel                              LP_vallb;
    private JLabel                              P1_idlb18;
    private JLabel                              P1_vallb;
    private JLabel                              P2_idlb;
    private JLabel                              P2_vallb;
    private JLabel                              P3_idlb;
    private JLabel                              P3_vallb;
    private JLabel                              P4_idlb;
    private JLabel                              P4_vallb;
    private JLabel                              P5_idlb;
    private JLabel                              P5_vallb;
    private JLabel                              RH_vallb;
    private JLabel                              SC_idlb;
    private JLabel                              SC_vallb;
    private JLabel                              SH_idlb;
    private JLabel                              SH_vallb;
    private JLabel                              T1_idlb;
    private JLabel                              T2_idlb;
    private JLabel                              TdbOutdoor_vallb;
    private JLabel                              ai01_statuslb;
    private JLabel                              ai02_statuslb;
    private JLabel                              ai03_statuslb;
    private JLabel                              ai04_statuslb;
    private JLabel                              ai05_statuslb;
    private JLabel                              ai06_statuslb;
    private JLabel                              ai07_statuslb;
    private JLabel                              ai08_statuslb;
    private JPanel bottomjPanel1;
    private JLabel                              ch0_idlb;
    private JLabel                              ch0_vallb;
    private JLabel                              ch1_idlb;
    private JLabel                              ch1_vallb;
    private JLabel                              ch2_idlb;
    private JLabel                              ch2_vallb;
    private JLabel                              ch3_idlb;
    private JLabel                              ch3_vallb;
    private JLabel                              ch4_idlb;
    private JLabel                              ch4_vallb;
    private JLabel                              ch5_idlb;
    private JLabel                              ch5_vallb;
    private JLabel                              ch6_idlb;
    private JLabel                              ch6_vallb;
    private JLabel                              ch7_idlb;
    private JLabel                              ch7_vallb;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    private JLabel                              nrOffSnapshotsTakenLb;
    private javax.swing.JButton openlogwindow;
    private javax.swing.JPanel titlepanel;
    private javax.swing.JPanel valuepanel;

    /**
     * Shared by the close box and the Done button. When no snapshot has been taken it asks first:
     * OK takes one and continues closing, while Cancel or dismissing the dialog returns with the
     * window still open. After that it stops polling, closes the trigger, manual-entry and log
     * windows, notifies the parent and disposes the frame.
     */
    public void exitWindow() {
        if (this.nroffsnapshotstaken == 0) {
            final int response =
                    javax.swing.JOptionPane
                            .showConfirmDialog(this,
                                               "Must I take a snapshot and exit?",
                                               "Forgot to take a snapshot",
                                               javax.swing.JOptionPane.OK_CANCEL_OPTION);

            // showConfirmDialog returns OK_OPTION only for OK. Cancel and closing the dialog
            // return other values, so both keep this window open.
            if (response != javax.swing.JOptionPane.OK_OPTION) {
                return;
            } else {
                this.takesnapshot();
            }
        }

        // Cleared before any window is disposed. The polling thread leaves its loop at its next
        // check of the flag.
        this.keeponrunning = false;
        // This last refresh runs directly on the calling thread while the manual-entry window
        // still exists, so that window receives this update too.
        this.refreshdata();

        if (this.knop != null) {
            this.knop.dispose();
        }

        // Closed through its own exitWindow and then dropped, so any later refresh would fill this
        // window's own labels.
        if (this.fillinbyhandwindow != null) {
            this.fillinbyhandwindow.exitWindow();
            this.fillinbyhandwindow = null;
        }

        // Disposes the log window only if it was ever opened.
        this.closeLogWindow();

        // Notifies the parent with the same test type that each snapshot carried; the frame is
        // disposed afterwards.
        this.parrentWindow.closeSnapshotWindow(this.typeoftest);
        this.dispose();
    }

    /**
     * Latest transport data read by refreshdata; it is used only for the conversion that follows
     * the read.
     */
    private TransportData  transportdata = null;
    /**
     * Pattern 0.0 always shows one decimal and at least one integer digit. For example, 21.37
     * shows as 21.4, 5 shows as 5.0, and -3.04 shows as -3.0.
     */
    private DecimalFormat  tempformatter = new DecimalFormat("0.0");

    /**
     * Reads the latest transport data for this port map and converts it into a new snapshot. It
     * writes every value label, runs the parameter test and sets the status labels, then shows
     * five channel differences. Because it changes Swing labels, it belongs on the event thread.
     * run() reaches it through invokeAndWait, and exitWindow calls it directly.
     */
    public void refreshdata() {
        // Uses the engine singleton, so every window with the same port map reads from the same
        // source.
        this.transportdata = MultiTransportEngine
                .getInstance()
                .get_last_transportdata(this.portmap);

        // Creates a new snapshot object on every pass. The previous object is dropped unless
        // takesnapshot has already handed it to the parent.
        this.snapshotdata =
                TransportCalculations.createSnapshotdatafromTransportdata
                        (this.transportdata);

        // Label chN shows t_ai0(N+1)_; for example, a reading of 21.37 appears as 21.4 ℃.
        this.ch0_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai01_) + " ℃");

        this.ch1_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai02_) + " ℃");

        this.ch2_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai03_) + " ℃");

        this.ch3_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai04_) + " ℃");

        this.ch4_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai05_) + " ℃");

        this.ch5_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai06_) + " ℃");

        this.ch6_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai07_) + " ℃");

        this.ch7_vallb.setText(this.tempformatter.format(this.snapshotdata.t_ai08_) + " ℃");

        // Without a manual-entry window, the outdoor and refrigerant values go to their own
        // labels. Otherwise those labels are hidden, and the manual-entry window receives the
        // snapshot together with the ai04 and ai07 temperatures.
        if (this.fillinbyhandwindow == null) {
            this.TdbOutdoor_vallb.setText(this.tempformatter.format(this.snapshotdata.t_text) +
                                                  " ℃");

            this.RH_vallb.setText(this.tempformatter.format(this.snapshotdata.r_RH) + " %");

            // Pressures are shown in bar, superheat and subcool in kelvin, and the other values in
            // degrees Celsius, each with one decimal.
            this.LP_vallb.setText(this.tempformatter.format(this.snapshotdata.lowPresure) + " " +
                                          "Bar");

            this.HP_vallb.setText(this.tempformatter.format(this.snapshotdata.highpresure) +
                                          " Bar");

            this.LPT_vallb.setText(this.tempformatter.format(this.snapshotdata.lptemp) + " ℃");

            this.HPT_vallb.setText(this.tempformatter.format(this.snapshotdata.hptemp) + " ℃");

            this.SH_vallb.setText(this.tempformatter.format(this.snapshotdata.superheat) + " " +
                                          "K");

            this.SC_vallb.setText(this.tempformatter.format(this.snapshotdata.subcool) + " " +
                                          "K");

        } else {
            // Receives the whole snapshot and also the t_ai04_ and t_ai07_ readings as separate
            // arguments.
            this.fillinbyhandwindow.refreshdata(this.snapshotdata,
                                                this.snapshotdata.t_ai04_,
                                                this.snapshotdata.t_ai07_);
        }

        //test them
        TestSuite.testDataSnapshot(this.snapshotdata, this.parameters);

        // Runs after the parameter test, so each status label is filled from the snapshot that was
        // just tested. Keys ai01 to ai08 match rows ch0 to ch7.
        TestSuite.addErrorPropsToLabel("ai01", this.ai01_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("ai02", this.ai02_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("ai03", this.ai03_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("ai04", this.ai04_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("ai05", this.ai05_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("ai06", this.ai06_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("ai07", this.ai07_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("ai08", this.ai08_statuslb, this.snapshotdata);

        // lp and hp set the two pressure status labels, even when the constructor has hidden those
        // labels.
        TestSuite.addErrorPropsToLabel("lp", this.LP_statuslb, this.snapshotdata);
        TestSuite.addErrorPropsToLabel("hp", this.HP_statuslb, this.snapshotdata);

        // temperature differences between channels
        double p1 = this.snapshotdata.t_ai03_ - this.snapshotdata.t_ai04_;
        // Each difference is a plain subtraction of the raw doubles, rounded only for display. For
        // example, t_ai03_ 45.2 and t_ai04_ 30.0 give 15.2 K, and a negative result keeps its
        // minus sign.
        this.P1_vallb.setText(this.tempformatter.format(p1) + " K");

        double p2 = this.snapshotdata.t_ai02_ - this.snapshotdata.t_ai04_;
        // Row 1 minus row 3; t_ai02_ 40.0 and t_ai04_ 30.0 show 10.0 K.
        this.P2_vallb.setText(this.tempformatter.format(p2) + " K");

        double p3 = this.snapshotdata.t_ai05_ - this.snapshotdata.t_ai06_;
        this.P3_vallb.setText(this.tempformatter.format(p3) + " K");

        double p4 = this.snapshotdata.t_ai02_ - this.snapshotdata.t_ai07_;
        // Row 1 minus row 6, matching the CH:01:CH:06 label.
        this.P4_vallb.setText(this.tempformatter.format(p4) + " K");

        double p5 = this.snapshotdata.t_ai07_ - this.snapshotdata.t_ai08_;
        // Row 6 minus row 7; with t_ai07_ 12.0 and t_ai08_ 14.5 the label reads -2.5 K.
        this.P5_vallb.setText(this.tempformatter.format(p5) + " K");

        // Requests one repaint of the whole frame after all the labels have changed.
        this.repaint();
    }

    /**
     * Loop body of the thread started in the constructor. Each pass waits until refreshdata has
     * finished on the event thread, so passes never overlap. It then sleeps for half the
     * configured polling time.
     */
    @Override
    public void run() {
        while (this.keeponrunning) {
            // An exception from either call ends only the current pass. When invokeAndWait throws,
            // the sleep is skipped and the next refresh starts at once, and the loop continues
            // while keeponrunning is true.
            try {
                // invokeAndWait makes the label updates run on the event dispatch thread, as Swing
                // requires, while this thread blocks until they are done.
                java.awt.EventQueue.invokeAndWait(this::refreshdata);
                // Thread.sleep takes a long, so the preference is an integer and halving it
                // truncates. For example, 1000 gives 500 ms and 1001 also gives 500 ms.
                Thread.sleep(SystemPreferences.getInstance().prefs_getPollingtime() / 2);

            } catch (final Exception e) {
            }
        }
    }

    /**
     * Disposes the log window if one was created, and is called from exitWindow. The reference is
     * kept, so the log button shows the same instance again later.
     */
    @Override
    public void closeLogWindow() {
        if (this.logwindow != null) {
            this.logwindow.dispose();
        }
    }

    /**
     * Created on the first request and reused for every later call.
     */
    private LogPanelStructureHolder logPanelStructureHolder = null;

    /**
     * Builds the holder on the first call and initialises it once, with the water-cooled flag set
     * to true. Every call returns that same instance.
     */
    @Override
    public LogPanelStructureHolder getLogPanelStructureHolder() {

        if (logPanelStructureHolder == null) {
            logPanelStructureHolder = new LogPanelStructureHolder();
            // Fixed to true: this class passes no other value to initdata.
            final boolean isWatercoolded = true;
            logPanelStructureHolder.initdata(isWatercoolded);
        }

        return logPanelStructureHolder;
    }
}
