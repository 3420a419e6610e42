/*
 * Runs the start window of the repair and test mode: it builds the form, shows a status message
 * chosen from the platform preference, and opens child windows from its buttons and menu items.
 * Opening the status window or the repair test window disables the test and monitor mode buttons.
 * Each child window later calls back through closeLogWindow, closeAnalyseWindow or
 * closeAircoRepairTestWindow, which dispose it and turn buttons back on. The child windows are
 * kept in fields: the analyse and repair test windows are built once and reused, while the
 * preferences and status windows are disposed and rebuilt on each open. The "Goto monitor mode"
 * button replaces this frame with a StartMultipleMonitor window.
 */
package nl.bravania.testers.repairtest;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.analyze.AnalyseParrentWindowInterface;
import nl.bravania.analyze.GraphAnalyse_DataAnalyseWindow;
import nl.bravania.common.AboutWindow;
import nl.bravania.common.LoggerParrentWindowInterface;
import nl.bravania.common.ReleasenotesWindow;
import nl.bravania.common.Util;
import nl.bravania.common.panels.StatusPanel;
import nl.bravania.drivers.RPI.MountClass;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.multi.airco.StartMultipleMonitor;
import nl.bravania.oldstart.LogPanelStructureHolder;
import nl.bravania.oldstart.StartWindowInterface;
import nl.bravania.preferences.PreferencesWindowSingleWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;

import start.Start;
import start.StarterInterface;

/**
 * Implements four callback interfaces so that child windows and the starter can reach back into
 * this frame to close windows, set status text, toggle buttons, read the log panel structure or
 * shut the program down.
 */
public class StartWindowRepairOrTest extends javax.swing.JFrame implements LoggerParrentWindowInterface, AnalyseParrentWindowInterface, StartWindowInterface, StarterInterface

{
    private static final long serialVersionUID = -1611040062026098200L;
    //LogPanelStructureHolder
    private final LogPanelStructureHolder structureholder;

    /**
     * Creates new form StartWindowRepairOrTest
     */
    public StartWindowRepairOrTest() {
        // The holder is filled with the watercooled flag fixed to true before the Swing components
        // are created.
        structureholder = new LogPanelStructureHolder();
        boolean isWatercoolded = true;
        structureholder.initdata(isWatercoolded);
        initComponents();
        // Runs after initComponents, so it replaces the "Airco snif" title that initComponents
        // sets.
        setTitle("Opticlimate monitor v0.12.2 Repair");
        // Must come after initComponents because setTextStatusLabel writes into
        // startWindowStatusPanel1. Any platform value other than 1 gets the red message; only 1
        // gets the black one.
        if (SystemPreferences.getInstance().get_platform1() != 1) {

            setTextStatusLabel("Please set your preferences before testing an airco or goto monitormode or analyse", Color.RED);
        } else {

            setTextStatusLabel("Please check the configuration (in preferences) or analyse", Color.BLACK);
        }
        // The path has no leading slash because ClassLoader.getResource always resolves from the
        // classpath root. Class.getResource, used for the title image, needs the leading slash to
        // do the same.
        this.setIconImage(this.getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
        // Disposes the shared AboutWindow instance once this frame is built; the About menu item
        // creates its own new AboutWindow instead.
        AboutWindow.getInstance().dispose();

    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        titlepanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        exitButton = new javax.swing.JButton();
        centrepanel = new javax.swing.JPanel();
        preferencesButton = new javax.swing.JButton();
        logwindowButton = new javax.swing.JButton();
        analyseWindowButton = new javax.swing.JButton();
        testaircoRepairButton = new javax.swing.JButton();
        startWindowStatusPanel1 = new StatusPanel();
        monitorModeButton = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        exitjMenuItem = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        AboutjMenuItem = new javax.swing.JMenuItem();
        releasenotesjMenuItem = new javax.swing.JMenuItem();
        manualjMenuItem = new javax.swing.JMenuItem();

        // Closing from the title bar ends the JVM at once, skipping the confirmation dialog that
        // the Exit button and menu item show through shutdownProgram(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Airco snif");
        setLocation(new java.awt.Point(50, 50));
        setResizable(false);

        mainpanel.setBackground(new java.awt.Color(255, 255, 255));
        mainpanel.setLayout(new java.awt.BorderLayout());

        titlepanel.setBackground(new java.awt.Color(0, 0, 0));
        titlepanel.setMaximumSize(new java.awt.Dimension(32767, 40));
        titlepanel.setMinimumSize(new java.awt.Dimension(100, 40));
        titlepanel.setPreferredSize(new java.awt.Dimension(867, 40));

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/images/air.png")));

        javax.swing.GroupLayout titlepanelLayout = new javax.swing.GroupLayout(titlepanel);
        titlepanel.setLayout(titlepanelLayout);
        titlepanelLayout.setHorizontalGroup(
                titlepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(titlepanelLayout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(0, 384, Short.MAX_VALUE))
        );
        titlepanelLayout.setVerticalGroup(
                titlepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(titlepanelLayout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addContainerGap(- 1, Short.MAX_VALUE))
        );

        mainpanel.add(titlepanel, java.awt.BorderLayout.NORTH);

        jPanel3.setBackground(new java.awt.Color(230, 230, 230));
        jPanel3.setMaximumSize(new java.awt.Dimension(32767, 50));
        jPanel3.setMinimumSize(new java.awt.Dimension(100, 50));
        jPanel3.setPreferredSize(new java.awt.Dimension(401, 50));

        exitButton.setText("Exit");
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(exitButton)
                                .addContainerGap(642, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(exitButton)
                                .addContainerGap())
        );

        mainpanel.add(jPanel3, java.awt.BorderLayout.SOUTH);

        centrepanel.setBackground(new java.awt.Color(255, 255, 255));

        preferencesButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        preferencesButton.setText("Preferences");
        preferencesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preferencesButtonActionPerformed(evt);
            }
        });

        logwindowButton.setText("Status window");
        // Starts disabled; setenablestatusbuttons(true) or closeAircoRepairTestWindow turns it on.
        logwindowButton.setEnabled(false);
        logwindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logwindowButtonActionPerformed(evt);
            }
        });

        analyseWindowButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        analyseWindowButton.setText("Analyse log file");
        analyseWindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analyseWindowButtonActionPerformed(evt);
            }
        });

        testaircoRepairButton.setFont(new java.awt.Font("DejaVu Sans Semi-Condensed", 1, 15)); // NOI18N
        testaircoRepairButton.setText("Test airco repair");
        // Starts disabled like the status window button; setenablestatusbuttons, closeLogWindow
        // and closeAircoRepairTestWindow can enable it.
        testaircoRepairButton.setEnabled(false);
        testaircoRepairButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testaircoRepairButtonActionPerformed(evt);
            }
        });

        // The status panel gets an empty GroupLayout, 30 pixels high and stretchable in width; its
        // text comes only from setTextStatusLabel.
        javax.swing.GroupLayout startWindowStatusPanel1Layout = new javax.swing.GroupLayout(startWindowStatusPanel1);
        startWindowStatusPanel1.setLayout(startWindowStatusPanel1Layout);
        startWindowStatusPanel1Layout.setHorizontalGroup(
                startWindowStatusPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        startWindowStatusPanel1Layout.setVerticalGroup(
                startWindowStatusPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 30, Short.MAX_VALUE)
        );

        monitorModeButton.setText("Goto monitor mode");
        monitorModeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                monitorModeButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout centrepanelLayout = new javax.swing.GroupLayout(centrepanel);
        centrepanel.setLayout(centrepanelLayout);
        centrepanelLayout.setHorizontalGroup(
                centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(centrepanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(startWindowStatusPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 668,
                                                Short.MAX_VALUE)
                                        .addGroup(centrepanelLayout.createSequentialGroup()
                                                .addGroup(centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(analyseWindowButton)
                                                        .addComponent(preferencesButton)
                                                        .addComponent(monitorModeButton)
                                                        .addComponent(testaircoRepairButton)
                                                        .addComponent(logwindowButton))
                                                .addGap(0, 513, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        centrepanelLayout.setVerticalGroup(
                centrepanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(centrepanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(preferencesButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(testaircoRepairButton, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(logwindowButton)
                                .addGap(12, 12, 12)
                                .addComponent(monitorModeButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(analyseWindowButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(startWindowStatusPanel1, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        mainpanel.add(centrepanel, java.awt.BorderLayout.CENTER);

        jMenu1.setText("File");

        exitjMenuItem.setText("Exit");
        exitjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitjMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(exitjMenuItem);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Info");

        AboutjMenuItem.setText("About");
        AboutjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AboutjMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(AboutjMenuItem);

        releasenotesjMenuItem.setText("Release notes");
        releasenotesjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                releasenotesjMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(releasenotesjMenuItem);

        manualjMenuItem.setText("Manual");
        manualjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manualjMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(manualjMenuItem);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, 692, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainpanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void preferencesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        openPreferencesWindow();
    }

    /**
     * Holds the last preferences window; each open disposes it and creates a fresh one.
     */
    private PreferencesWindowSingleWindow prefswindow = null;

    /**
     * Disposes any previous preferences window first, so repeated clicks leave only the newest one
     * open. Also called from openLogWindow when no log data path is set.
     */
    private void openPreferencesWindow() {
        if (prefswindow != null) {
            prefswindow.dispose();
        }

        prefswindow = new PreferencesWindowSingleWindow(this, true, false, true);
        prefswindow.setVisible(true);
        prefswindow.setLocation(100, 100);
    }

    private Statuswindow logwindow = null;

    /**
     * Runs its steps in this order: read the port map, open the device port, attach the preferred
     * item description holder, then check the log data path. A null holder from openDevicePort is
     * logged as fatal and the method returns with the buttons unchanged. An empty path shows an
     * error and opens preferences, after the port request has already been made.
     */
    private void openLogWindow() {
        PortMap portmap = SystemPreferences.getInstance().prefs_getPortMap();

        MultiTransportHolder airco = MultiTransportEngine.getInstance().openDevicePort(portmap, true);
        if (airco == null) {
            Start.logger.fatal("Fatal error retirved airco NULL");
            return;
        }
        airco.set_ItemDescriptionDataHolder(SystemPreferences.getInstance().get_prefered_itemDescriptionDataHolder());

        if (SystemPreferences.getInstance().prefs_get_logdatapath().equals("")) {
            Util.errorHandler("Datapath not set. Please enter valid path to log to in the Preferences!!!");
            openPreferencesWindow();
            return;
        }

        // These stay off until the status window calls closeLogWindow.
        testaircoRepairButton.setEnabled(false);
        monitorModeButton.setEnabled(false);

        if (logwindow != null) {
            logwindow.dispose();
        }
        // The Statuswindow is created inside the queued task, so the logwindow field points to the
        // new window only after this task has run on the event thread. The port map captured above
        // is passed in.
        EventQueue.invokeLater(() -> {
            logwindow = new Statuswindow(this, true, SystemPreferences.getInstance().get_prefered_itemDescriptionDataHolder(), portmap);
            logwindow.setVisible(true);
            logwindow.toFront();
        });
    }

    /**
     * Expects logwindow to be set. It re-enables the test and monitor buttons but leaves the
     * status window button as it is.
     */
    @Override
    public void closeLogWindow() {
        logwindow.dispose();
        toFront();
        testaircoRepairButton.setEnabled(true);
        monitorModeButton.setEnabled(true);
    }

    private GraphAnalyse_DataAnalyseWindow analysewindow = null;

    /**
     * The analyse window is created once and kept. Since closeAnalyseWindow only disposes it, the
     * next open shows the same instance again through setVisible.
     */
    private void openAnalyseWindow() {
        if (analysewindow == null) {
            analysewindow = new GraphAnalyse_DataAnalyseWindow(this);
        }
        EventQueue.invokeLater(() -> {
            analysewindow.setVisible(true);
            analysewindow.toFront();
        });
    }

    @Override
    public void closeAnalyseWindow() {
        analysewindow.dispose();
        toFront();
    }

    /**
     * Created on the first repair test open and reused; closeAircoRepairTestWindow disposes it but
     * keeps the reference.
     */
    private Repairtest_TestWindow repairTest_TestWindow = null;
    /**
     * Swing components created in initComponents and used by the event handlers below.
     */
    private javax.swing.JMenuItem AboutjMenuItem;
    private javax.swing.JButton analyseWindowButton;
    private javax.swing.JPanel centrepanel;
    private javax.swing.JButton exitButton;
    private javax.swing.JMenuItem exitjMenuItem;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton logwindowButton;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JMenuItem manualjMenuItem;
    private javax.swing.JButton monitorModeButton;
    private javax.swing.JButton preferencesButton;
    private javax.swing.JMenuItem releasenotesjMenuItem;
    private StatusPanel startWindowStatusPanel1;
    private javax.swing.JButton testaircoRepairButton;
    private javax.swing.JPanel titlepanel;

    // End of variables declaration
    private void openAircoRepairTestWindow() {
        // The port map is read before any waiting or unmounting, and the lambda below uses this
        // same value.
        PortMap portmap = SystemPreferences.getInstance().prefs_getPortMap();

        logwindowButton.setEnabled(false);
        // On platform 1 the calling thread sleeps 2000 ms and then unmounts USB on the RPI before
        // the test window is touched. Called from the button, that thread is the Swing event
        // thread.
        if (SystemPreferences.getInstance().get_platform1() == 1) {
            Util.sleep(2000);
            MountClass.getInstance().unmountUSBonRPI();
        }

        if (repairTest_TestWindow == null) {
            repairTest_TestWindow = new Repairtest_TestWindow(this);
        }
        // In the queued task the port map is set and the thread started before the window is made
        // visible, and init runs last, after toFront.
        EventQueue.invokeLater(() -> {
            repairTest_TestWindow.setportmapAndStartThread(portmap);
            testaircoRepairButton.setEnabled(false);
            monitorModeButton.setEnabled(false);
            repairTest_TestWindow.setVisible(true);
            repairTest_TestWindow.toFront();
            repairTest_TestWindow.init();
        });
    }

    /**
     * Re-enables the test, monitor mode and status window buttons that openAircoRepairTestWindow
     * turned off. It expects repairTest_TestWindow to have been created already.
     */
    public void closeAircoRepairTestWindow() {
        repairTest_TestWindow.dispose();
        testaircoRepairButton.setEnabled(true);
        monitorModeButton.setEnabled(true);
        toFront();
        logwindowButton.setEnabled(true);
    }

    @Override
    public void shutdownProgram(boolean withoutdialog) {
        if (withoutdialog) {
            System.exit(0);
        } else {
            int response = JOptionPane.showConfirmDialog(this, "Really close this OpticlimateMonitor?", "Close application", JOptionPane.OK_CANCEL_OPTION);
            if (response == JOptionPane.OK_OPTION) {
                System.exit(0);
            }
        }
    }

    private void analyseWindowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        openAnalyseWindow();
    }

    private void testaircoRepairButtonActionPerformed(java.awt.event.ActionEvent evt) {
        openAircoRepairTestWindow();
    }

    private void logwindowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        openLogWindow();
    }

    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {
        shutdownProgram(false);
    }

    private void exitjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        shutdownProgram(false);
    }

    private void AboutjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Each click constructs a new AboutWindow with these two flags; nothing is kept in a
        // field.
        new AboutWindow(false, true);
    }

    private void releasenotesjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // If the resource is missing, getResourceAsStream returns null and available() throws a
        // NullPointerException. The catch block prints it, and no window is shown.
        try (InputStream resourcestream = this.getClass().getResourceAsStream("/resources/documents/releasenote.txt")) {
            ReleasenotesWindow releasewindow = new ReleasenotesWindow();
            // The buffer is sized by available(), and readFully then demands exactly that many
            // bytes, throwing EOFException if the stream ends sooner. The text is decoded with the
            // platform default charset.
            byte[] buf = new byte[resourcestream.available()];
            new java.io.DataInputStream(resourcestream).readFully(buf);
            String releasenotestring = new String(buf);

            releasewindow.settext(releasenotestring);
            releasewindow.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void manualjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Copy the bundled manual to a temporary file and open it with the desktop viewer
        try {
            // When the desktop API is unsupported the method does nothing and shows no message.
            if (Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();

                try (InputStream resource = getClass().getClassLoader().getResourceAsStream("resources/documents/manual.pdf")) {
                    // The PDF is copied to a temp file because the desktop viewer needs a real
                    // file path; deleteOnExit removes the file when the JVM ends.
                    File file = File.createTempFile("tmp_manual", ".pdf");
                    file.deleteOnExit();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[256];
                        int bytesRead;
                        // Copies in 256-byte chunks until read returns -1. If the PDF resource is
                        // missing, resource is null and the first read throws, so the outer catch
                        // shows "Unable to open manual".
                        while ((bytesRead = resource.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                    }
                    desktop.open(file);
                }

            }
        } catch (Exception re) {
            Util.errorHandler("Unable to open manual");
        }
    }

    private void monitorModeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Builds the monitor window before disposing this frame. dispose does not trigger the
        // EXIT_ON_CLOSE operation, so the program continues in the new window.
        StartMultipleMonitor starterclass = new StartMultipleMonitor();
        dispose();
        starterclass.setVisible(true);
    }

    @Override
    public void setenablestatusbuttons(boolean b) {
        logwindowButton.setEnabled(b);
        testaircoRepairButton.setEnabled(b);
    }

    @Override
    public void setTextStatusLabel(String txt, Color color) {
        startWindowStatusPanel1.setTextStatusLabel(txt, color);
    }

    /**
     * Forwards the text only while a status window exists; before the first openLogWindow the call
     * does nothing.
     */
    public void setLogbuttonText(String txt) {
        if (logwindow != null) {
            logwindow.setLogbuttonText(txt);
        }
    }

    public StartWindowRepairOrTest getInstanceStartWindow() {
        return this;
    }

    @Override
    public LogPanelStructureHolder getLogPanelStructureHolder() {
        return structureholder;
    }

    @Override
    public void stoplog() {
        System.err.println("Not implemented");
    }

}
