/*
 * Runs a single device logging session from a Swing window. The port and name shown come from
 * SystemPreferences, and the log button toggles on isconnectedAtScreen between connect and
 * disconnect. Those two open or look up the device through MultiTransportEngine and switch its
 * polling and logging on or off. When get_platform1() returns 1, connect may mount USB storage
 * first and disconnect unmounts it afterwards. The interface callbacks update the status text and
 * the running time. setRPiSwitchmode changes the same display state without any device calls.
 * Closing asks for confirmation, stops a running log and tells the parent window.
 */
package nl.bravania.singleLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

import nl.bravania.common.Util;
import nl.bravania.drivers.RPI.MountClass;
import nl.bravania.drivers.RPI.RPIcontrol;
import nl.bravania.drivers.transport.DataTransportInterface;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.multi.airco.StartMultipleMonitor;
import nl.bravania.oldstart.StartWindowInterface;
import nl.bravania.preferences.PreferencesWindowSingleWindow;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.preferences.portmapper.PortScanner;
import nl.bravania.tmp.ItemDescriptionDataHolder;

import start.Start;

public class SingleLog extends JFrame implements StartWindowInterface, DataTransportInterface {

    /**
     * Window that created this one; exitWindow calls its closeSingleLogWindow so it can forget
     * this window.
     */
    private final StartMultipleMonitor parrent;
    /**
     * Epoch milliseconds at which the current log started, read by enableReceiveActivity to show
     * the running time. It is 0 before any start and -1 after a stop.
     */
    private long starttime = 0;

    /**
     * Creates new form SingleLog
     */
    public SingleLog(StartMultipleMonitor parent) {
        this.parrent = parent;
        initComponents();

        // Port and name stay "-" until setenablestatusbuttons fills them in from the preferences.
        portLB.setText("-");
        nameLB.setText("-");
        setIconImage(this.getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
    }

    /**
     * Runs only on an OK answer; Cancel or dismissing the dialog returns another value and leaves
     * the log and window untouched. The log is stopped first, while the device can still be looked
     * up, before the port scanner window is closed, the parent is told and the frame is disposed.
     */
    private void exitWindow() {

        int response = JOptionPane.showConfirmDialog(this, "Really close this window?\nCurrent log will stop!", "Close airco window", JOptionPane.OK_CANCEL_OPTION);

        if (response == JOptionPane.OK_OPTION) {
            stoplog();
            PortScanner.getInstance().closeWindowIfAvailble();
            this.parrent.closeSingleLogWindow();
            this.dispose();
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new JPanel();
        titplePanel = new JPanel();
        jLabel2 = new JLabel();
        centrepanel = new JPanel();
        middlePanel = new JPanel();
        logbutton = new JButton();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        portLB = new JLabel();
        nameLB = new JLabel();
        statusLB = new JLabel();
        jLabel5 = new JLabel();
        DtimeLB = new JLabel();
        jLabel6 = new JLabel();
        logPathLB = new JLabel();
        bottomPanel = new JPanel();
        closeButton = new JButton();
        preferencesButton = new JButton();

        // closing is handled by formWindowClosing after confirmation
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setLocation(new java.awt.Point(50, 50));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainPanel.setLayout(new BorderLayout());

        titplePanel.setBackground(new java.awt.Color(0, 0, 0));

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/images/air.png"))); // NOI18N

        GroupLayout titplePanelLayout = new GroupLayout(titplePanel);
        titplePanel.setLayout(titplePanelLayout);
        titplePanelLayout.setHorizontalGroup(
            titplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titplePanelLayout.createSequentialGroup()
                .addComponent(jLabel2)
                .addContainerGap())
        );
        titplePanelLayout.setVerticalGroup(
            titplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titplePanelLayout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(0, 0, 0))
        );

        mainPanel.add(titplePanel, BorderLayout.NORTH);

        centrepanel.setBackground(new java.awt.Color(255, 255, 255));

        middlePanel.setBackground(new java.awt.Color(255, 255, 255));
        middlePanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        logbutton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        logbutton.setText("Start log");
        // The log button starts disabled and can only be used after setenablestatusbuttons(true).
        logbutton.setEnabled(false);
        logbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logbuttonActionPerformed(evt);
            }
        });

        // Font style 1 is bold, used for the captions; style 0 is plain, used for the value
        // labels.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        jLabel1.setText("status:");

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        jLabel3.setText("port:");

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        jLabel4.setText("name:");

        portLB.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        portLB.setText("-");

        nameLB.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        nameLB.setText("-");

        statusLB.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        // The status starts in red and asks for preferences; setTextStatusLabel later sets both
        // its text and its color.
        statusLB.setForeground(new java.awt.Color(255, 0, 0));
        statusLB.setText("Please set your preferences");

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        jLabel5.setText("running time:");

        DtimeLB.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        DtimeLB.setText("--");

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        jLabel6.setText("log path");

        logPathLB.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        logPathLB.setText("--");

        GroupLayout middlePanelLayout = new GroupLayout(middlePanel);
        middlePanel.setLayout(middlePanelLayout);
        middlePanelLayout.setHorizontalGroup(
            middlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(middlePanelLayout.createSequentialGroup()
                .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(middlePanelLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(logbutton, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                    .addGroup(middlePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel1)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6))
                        .addGap(18, 18, 18)
                        .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(logPathLB, GroupLayout.PREFERRED_SIZE, 529, GroupLayout.PREFERRED_SIZE)
                            .addComponent(DtimeLB, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                            .addComponent(statusLB, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE)
                            .addComponent(nameLB, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE)
                            .addComponent(portLB, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(30, Short.MAX_VALUE))
        );
        middlePanelLayout.setVerticalGroup(
            middlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, middlePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(logbutton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(portLB))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(nameLB))
                .addGap(18, 18, 18)
                .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(statusLB))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(DtimeLB))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(middlePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(logPathLB, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        GroupLayout centrepanelLayout = new GroupLayout(centrepanel);
        centrepanel.setLayout(centrepanelLayout);
        centrepanelLayout.setHorizontalGroup(
            centrepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centrepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(middlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        centrepanelLayout.setVerticalGroup(
            centrepanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centrepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(middlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        mainPanel.add(centrepanel, BorderLayout.CENTER);

        bottomPanel.setBackground(new java.awt.Color(255, 255, 255));

        closeButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        preferencesButton.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        preferencesButton.setText("Preferences");
        preferencesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preferencesButtonActionPerformed(evt);
            }
        });

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(closeButton)
                .addGap(33, 33, 33)
                .addComponent(preferencesButton)
                .addContainerGap(471, Short.MAX_VALUE))
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, bottomPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(preferencesButton))
                .addContainerGap())
        );

        mainPanel.add(bottomPanel, BorderLayout.SOUTH);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The Close button and the window's close gesture both lead to the same confirmation in
     * exitWindow.
     */
    private void closeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
    {//GEN-HEADEREND:event_closeButtonActionPerformed
        exitWindow();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void logbuttonActionPerformed(ActionEvent evt)//GEN-FIRST:event_logbuttonActionPerformed
    {//GEN-HEADEREND:event_logbuttonActionPerformed
        connectDisConnectPressed();
    }//GEN-LAST:event_logbuttonActionPerformed

    private void preferencesButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_preferencesButtonActionPerformed
    {//GEN-HEADEREND:event_preferencesButtonActionPerformed
        openPreferencesWindow();
    }//GEN-LAST:event_preferencesButtonActionPerformed

    private void formWindowClosing(WindowEvent evt)//GEN-FIRST:event_formWindowClosing
    {//GEN-HEADEREND:event_formWindowClosing
        exitWindow();
    }//GEN-LAST:event_formWindowClosing

    /**
     * At most one preferences window is kept; a new request disposes the old one before creating
     * another.
     */
    private PreferencesWindowSingleWindow prefswindow = null;

    private void openPreferencesWindow() {

        if (this.prefswindow != null) {
            this.prefswindow.dispose();
        }

        this.prefswindow = new PreferencesWindowSingleWindow(this, false, true, false);
        // The frame is shown later on the event queue. The lambda reads the field when it runs, so
        // it shows whichever window is current at that moment.
        java.awt.EventQueue.invokeLater(() -> {
            PreferencesWindowSingleWindow wind = this.prefswindow;
            wind.setVisible(true);
            wind.setLocation(100, 100);
        });

    }
    /**
     * True while the screen shows a running log. It decides whether the log button connects or
     * disconnects and whether stoplog does anything. connect, disconnect and setRPiSwitchmode set
     * it.
     */
    private boolean isconnectedAtScreen = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel DtimeLB;
    private JPanel bottomPanel;
    private JPanel centrepanel;
    private JButton closeButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel logPathLB;
    private JButton logbutton;
    private JPanel mainPanel;
    private JPanel middlePanel;
    private JLabel nameLB;
    private JLabel portLB;
    private JButton preferencesButton;
    private JLabel statusLB;
    private JPanel titplePanel;
    // End of variables declaration//GEN-END:variables

    private void connectDisConnectPressed() {

        // Toggle: a running display stops the log, and a stopped display starts it.
        if (isconnectedAtScreen) {
            disconnect();
        } else {
            connect();
        }

    }

    /**
     * Stops a running log. The device is looked up again by the current preferences port map.
     * Because the Preferences button is disabled while logging, this is normally the port map that
     * connect opened. If no device is found, the engine calls are skipped, but the display is
     * still reset to the stopped state.
     */
    private void disconnect() {

        PortMap portmap = SystemPreferences.getInstance().prefs_getPortMap();
        MultiTransportHolder airco = MultiTransportEngine.getInstance().getDevice(portmap);

        if (airco != null) {

            // Logging is switched off before polling, the reverse of the order connect uses.
            MultiTransportEngine.getInstance().set_StatusLogging(false, portmap);
            MultiTransportEngine.getInstance().set_StatusPolling(false, portmap);

        }

        // When get_platform1() returns 1 (the case connect treats as isarpi), the USB storage is
        // unmounted after the Util.sleep(2000) call and after logging has been stopped above.
        if (SystemPreferences.getInstance().get_platform1() == 1) {
            Util.sleep(2000);
            MountClass.getInstance().unmountUSBonRPI();
        }

        // -1 marks that no run is in progress.
        this.starttime = -1;

        setTextStatusLabel("Logging stoped", Color.BLACK);
        logbutton.setText("Start logging");
        // Preferences become editable again only once logging has stopped.
        this.preferencesButton.setEnabled(true);
        isconnectedAtScreen = false;

    }

    /**
     * Starts a log on the port map from the preferences. The steps are: prepare the mount if
     * needed, open the port, attach the device description and this window, turn on polling and
     * logging, then update the display. The flag is set last.
     */
    private void connect() {
        PortMap portmap = SystemPreferences.getInstance().prefs_getPortMap();

        boolean isarpi = false;

        if (SystemPreferences.getInstance().get_platform1() == 1) {
            //mounting usb on rpi
            isarpi = true;

            if (SystemPreferences.getInstance().get_platform1() == 1) {
                // The mount happens only when checkDefaultMountpoint reports false, followed by
                // Util.sleep(1000) before the port is opened.
                if (!MountClass.getInstance().checkDefaultMountpoint()) {
                    MountClass.getInstance().mountUSBonRPI();
                    Util.sleep(1000);
                }
            }

        }

        // isarpi passes on to the engine whether get_platform1() returned 1.
        MultiTransportHolder airco = MultiTransportEngine.getInstance().openDevicePort(portmap, isarpi);

        // On a null device, the method logs and returns before any display change. The button
        // keeps its start text and isconnectedAtScreen stays false.
        if (airco == null) {
            Start.logger.fatal("Fatal error retirved airco NULL");
            return;
        }

        // The device name from the preferences is written into the preferred item description, and
        // that description is then attached to the device holder.
        String name = SystemPreferences.getInstance().prefs_getName();
        ItemDescriptionDataHolder acd_itemdescriptionholder = SystemPreferences.getInstance().get_prefered_itemDescriptionDataHolder();
        acd_itemdescriptionholder.set_nameOfDevice(name);

        airco.set_ItemDescriptionDataHolder(acd_itemdescriptionholder);

        // Registers this window with the device holder; the callbacks below come from that
        // interface.
        airco.register_mainwindow(this);

        MultiTransportEngine.getInstance().set_StatusPolling(true, portmap);
        MultiTransportEngine.getInstance().set_StatusLogging(true, portmap);

        // The start time is taken after polling and logging have been turned on.
        this.starttime = System.currentTimeMillis();
        // Locks the preferences, so the port map cannot change under a running log.
        this.preferencesButton.setEnabled(false);

        setTextStatusLabel("Logging started", Color.BLUE);
        logbutton.setText("Stop logging");

        // Shows the absolute path of the file the device logs to.
        logPathLB.setText(airco.get_logdatatodisk_file().getAbsolutePath());

        isconnectedAtScreen = true;

    }

    /**
     * Builds "D HH:MM:SS": days are not padded, and hours, minutes and seconds below 10 get a
     * leading zero. For example (1, 2, 5, 30) gives "1 02:05:30" and (0, 12, 45, 9) gives "0
     * 12:45:09".
     */
    private String formatTimeTxt(long days, long hours, long minutes, long seconds) {

        String retunString = "";

        retunString += days;
        retunString += " ";
        if (hours < 10) {
            retunString += "0";
        }

        retunString += hours;
        retunString += ":";
        if (minutes < 10) {
            retunString += "0";
        }

        retunString += minutes;
        retunString += ":";
        if (seconds < 10) {
            retunString += "0";
        }

        retunString += seconds;

        return retunString;

    }

    private final PortMap previousportmap = null;

    /**
     * Enables or disables the log button and refreshes the port and name labels from the current
     * preferences. The port shows as "port @ address".
     */
    @Override
    public void setenablestatusbuttons(boolean enable) {
        logbutton.setEnabled(enable);

        PortMap portmap = SystemPreferences.getInstance().prefs_getPortMap();

        if (previousportmap != null && previousportmap != portmap) {
            MultiTransportEngine.getInstance().closeRS485Port(previousportmap, false);
        }

        portLB.setText(portmap.getConnectionPort() + " @ " + portmap.getConnectionAddress());

        String name = SystemPreferences.getInstance().prefs_getName();
        nameLB.setText(name);

        // Registers this window as a listener with RPIcontrol.
        RPIcontrol.getInstance().addListner(this);

    }

    /**
     * Sets the status text and its color together, so every message chooses its own color: blue
     * for started, black for stopped.
     */
    @Override
    public void setTextStatusLabel(String txt, Color color) {
        statusLB.setText(txt);
        statusLB.setForeground(color);
    }

    @Override
    public void enableReceiveActivity() {

        // Milliseconds since starttime, split into whole days, hours, minutes and seconds. Each
        // step divides by the unit and keeps the remainder for the next. For example 93,784,000 ms
        // gives 1 day, a remainder of 7,384,000, then 2 hours, 184,000, then 3 minutes, 4,000,
        // then 4 seconds, shown as "1 02:03:04". Leftover milliseconds are dropped.
        long different = System.currentTimeMillis() - starttime;

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        DtimeLB.setText(formatTimeTxt(elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds));

    }

    /**
     * No send indicator exists in this window, so this callback does nothing.
     */
    @Override
    public void enableSendActivity() {

    }

    /**
     * Does nothing here, like the other empty interface callbacks below.
     */
    @Override
    public void enableLoggineButton_setVisible(boolean polstatus) {

    }

    @Override
    public void setConnectStatus(int stat) {

    }

    /**
     * Puts the display in the running or stopped state without calling the transport engine or the
     * mount code. false matches disconnect's display reset. true starts a fresh running time,
     * locks the preferences and sets isconnectedAtScreen, so a later press of the log button calls
     * disconnect. The log path label is not updated here.
     */
    public void setRPiSwitchmode(boolean switchMode) {

        if (!switchMode) {
            this.starttime = -1;
            setTextStatusLabel("Logging stoped", Color.BLACK);
            logbutton.setText("Start logging");
            this.preferencesButton.setEnabled(true);
            isconnectedAtScreen = false;
        } else {
            this.starttime = System.currentTimeMillis();
            this.preferencesButton.setEnabled(false);
            setTextStatusLabel("Logging started", Color.BLUE);
            logbutton.setText("Stop logging");
            isconnectedAtScreen = true;
        }

    }

    @Override
    public void close() {

    }

    /**
     * Calls disconnect only while the screen shows a running log; calling it while stopped does
     * nothing.
     */
    public void stoplog() {
        
        if (isconnectedAtScreen) {
            disconnect();
        }
        
    }

}
