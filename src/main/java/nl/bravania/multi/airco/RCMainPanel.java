/*
 * Displays the live state of one air conditioning unit and turns its button presses into register
 * and coil writes on that unit's port. The constructor opens the unit's port through
 * MultiTransportEngine, turns on status polling and monitoring, and subscribes this panel as an
 * observer. Each poll then reaches pushdataDirect, which decodes coils, digital inputs and
 * registers into the shared Struct_ControlDataAirco and redraws everything through updateLegend.
 * The toggle methods write to the device first and update that same structure only when the write
 * returns, so the screen shows the model, which the next poll corrects. closeAll and the
 * ancestor-removed handler detach the panel again.
 */
package nl.bravania.multi.airco;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.common.LoggerParrentWindowInterface;
import nl.bravania.common.Util;
import nl.bravania.drivers.transport.DataTransportInterface;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportHolder;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.oldstart.LogPanelStructureHolder;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ErrorHolder;
import nl.bravania.watchdog.WatchDogEngine;

import start.Start;

/**
 * One panel per unit, playing three roles: observer of the transport engine, main window of the
 * unit's transport holder, and logger parent passed to the Statuswindow it opens.
 */
@SuppressWarnings({"PMD.SystemPrintln", "serial"})
public class RCMainPanel extends javax.swing.JPanel implements MultiTransportObserverInterface, LoggerParrentWindowInterface, DataTransportInterface {

    // The single model this panel reads and writes: pushdataDirect and the toggle methods store
    // into it, updateLegend renders from it, and the error panel is bound to it in the
    // constructor.
    private final Struct_ControlDataAirco multiid;

    // Renders temperatures with exactly one decimal, for example 19.47 becomes "19.5", to which
    // updateLegend appends a degree sign.
    private final DecimalFormat tempformatter;

    // The border shows the connection state: setConnectStatus switches between these three, and
    // black is set at construction before any status arrives.
    private final LineBorder border_black = new LineBorder(new Color(0, 0, 0), 2, true);
    private final LineBorder border_red = new LineBorder(new Color(255, 0, 0), 2, true);
    private final LineBorder border_green = new LineBorder(new Color(0, 180, 0), 2, true);

    // Created lazily on the first Status click and reused after that; closeLogWindow disposes it
    // and nulls it so the next click builds a new one.
    private Statuswindow logwindow;
    // Non-null only when the watchdog preference is on and the constructor got past both null
    // checks, so every use guards against null.
    private WatchDogEngine wdg;

    // initComponents must run before anything else here because setAirco, setBorder and
    // updateLegend all touch components it creates. An early return leaves the panel showing
    // placeholders with no polling, no observer and no watchdog.
    public RCMainPanel(Struct_ControlDataAirco acd) {
        multiid = acd;
        tempformatter = new DecimalFormat("0.0");
        initComponents();
        errorPanel.setAirco(multiid);
        setBorder(border_black);
        // updateLegend dereferences the port map too, so it is only called after this null check.
        PortMap portmap = acd.get_portmap();
        if (portmap == null) {
            Start.logger.fatal("Fatal error portmap NULL");
            return;
        }
        // Shows the values already held in the model before the first poll arrives.
        updateLegend();
        // Opens, or looks up, the device holder for this port map and the unit's acd_rpi value; a
        // null result stops setup before the panel registers anywhere.
        MultiTransportHolder airco = MultiTransportEngine.getInstance().openDevicePort(portmap, multiid.acd_rpi);
        if (airco == null) {
            Start.logger.fatal("Fatal error retirved airco NULL");
            return;
        }
        // Lets the holder reach this panel; formAncestorRemoved undoes this registration when the
        // panel leaves its window.
        airco.register_mainwindow(this);
        airco.set_ItemDescriptionDataHolder(multiid.get_acd_itemdescriptionholder());
        // Polling and monitoring are turned on per port map, and the engine then pushes every
        // device's data to all observers, which is why pushdataDirect filters by port name.
        MultiTransportEngine.getInstance().set_StatusPolling(true, portmap);
        MultiTransportEngine.getInstance().set_StatusMonitor(true, portmap);
        MultiTransportEngine.getInstance().addObserver(this);

        // The watchdog is built only when the system preference is on; otherwise the Watchdog
        // button later reports that it is not enabled.
        if (SystemPreferences.getInstance().prefs_getStatusWatchdog()) {
            wdg = new WatchDogEngine(this,
                    multiid.get_acd_itemdescriptionholder().get_airconame(),
                    multiid.get_acd_itemdescriptionholder(),
                    portmap);
        }

    }

    // Refreshes the labels, buttons and status panel from the current airco data
    private void updateLegend() {
        // Redraws every label, button colour and status indicator from the model alone. It runs
        // after every decoded poll and after every button action, so the screen always mirrors the
        // model rather than a fresh device read.
        nameLabel.setText(multiid.get_acd_itemdescriptionholder().get_airconame());
        nameLabel.setToolTipText(multiid.get_acd_itemdescriptionholder().getItemSerialFullNr());
        screennrLabelLabel.setText(multiid.get_screennr());

        modelLabel.setText(multiid.get_acd_itemdescriptionholder().getItemModelDescription());
        rs485IDLabel.setText("Address=" + multiid.get_portmap().getConnectionAddress());
        interfacelabel.setText(multiid.get_portmap().getConnectionPort());

        // Room, day setpoint and night setpoint, formatted with the one-decimal formatter.
        actualTempLabel.setText(tempformatter.format(multiid.acs_actualTemperature) + "°");
        setDayTemperatureLabel.setText(tempformatter.format(multiid.acs_setDayTemperature) + "°");
        setNightTemperatueLabel.setText(tempformatter.format(multiid.acs_setNightTemperature) + "°");
        // Setting the statuspanel
        statusPanel1.setSatusCompressor(multiid.acs_statusCompressor);
        statusPanel1.setStatusOutdoorFan(multiid.acs_statusOutdoorFan);
        statusPanel1.setStatusHeater(multiid.acs_statusHeater);
        statusPanel1.setStatusFan(multiid.acs_statusFanSpeed, multiid.acs_statusFanMode);
        statusPanel1.setStatusRunnning(multiid.acs_statusRunning); // 0 = off, 1 = on
        // Only the stored value 1 lights the Auto mode button.
        updateLightSensorControl(multiid.acs_automodebysensor);

        // updateMode also writes its argument back into acs_mode; here that stores the same value
        // again.
        updateMode(multiid.acs_mode);
        updateErrors(multiid.acs_history_errors);
    }

    // Passes the shared history list itself, the same list setErrorInMulti adds to and removes
    // from.
    private void updateErrors(ArrayList<ErrorHolder> currenterrorlist) {
        historyErrorPanel1.updateErrors(currenterrorlist);
    }

    // A value of 1 paints the button green with white text; 0 or any other value paints it grey
    // with black text.
    private void updateLightSensorControl(int stat) {

        if (stat == 1) {
            autoModeButton.setBackground(new Color(0, 120, 0));
            autoModeButton.setForeground(Color.WHITE);
            autoModeButton.repaint();
        } else {
            autoModeButton.setBackground(new Color(220, 220, 220));
            autoModeButton.setForeground(Color.BLACK);
            autoModeButton.repaint();
        }

    }

    // A value of 0 highlights Day and greys Night, and any other value does the reverse. The value
    // is then stored in acs_mode, so a caller passing a raw value also updates the model.
    private void updateMode(int stat) {

        if (stat == 0) {
            dayModeButton.setBackground(new Color(0, 120, 0));
            dayModeButton.setForeground(Color.WHITE);
            dayModeButton.repaint();
            nightModeButton.setBackground(new Color(220, 220, 220));
            nightModeButton.setForeground(Color.BLACK);
            nightModeButton.repaint();
        } else {
            dayModeButton.setBackground(new Color(220, 220, 220));
            dayModeButton.setForeground(Color.BLACK);
            dayModeButton.repaint();
            nightModeButton.setBackground(new Color(0, 120, 0));
            nightModeButton.setForeground(Color.WHITE);
            nightModeButton.repaint();
        }
        multiid.acs_mode = stat;

    }

    // Unsubscribes from the engine first so no pushdataDirect call arrives while the windows
    // close, and stops the watchdog before closing its window. The holder registration is released
    // separately, in formAncestorRemoved.
    public void closeAll() {

        MultiTransportEngine.getInstance().removeObserver(this);
        if (this.wdg != null) {
            this.wdg.stop();
        }

        if (logwindow != null) {
            logwindow.closeWindow();
        }
        if (this.wdg != null) {
            wdg.closeWDGwindow();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonpannel = new JPanel();
        autoModeButton = new JButton();
        dayModeButton = new JButton();
        nightModeButton = new JButton();
        upButton = new JButton();
        downButton = new JButton();
        resetButton = new JButton();
        powerbutton = new JButton();
        valuepanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        actualTempLabel = new JLabel();
        setDayTemperatureLabel = new JLabel();
        setNightTemperatueLabel = new JLabel();
        activityLabel = new JLabel();
        historyErrorPanel1 = new RCHistoryPanel();
        monitorLB = new JLabel();
        errorPanel = new RCErrorPanel();
        statusPanel1 = new RCStatusPanel();
        buttonPanel = new JPanel();
        openStatusButton = new JButton();
        rs485IDLabel = new JLabel();
        interfacelabel = new JLabel();
        statusLB = new JLabel();
        WDGButton = new JButton();
        jPanel1 = new JPanel();
        screennrLabelLabel = new JLabel();
        nameLabel = new JLabel();
        modelLabel = new JLabel();

        setBackground(new Color(204, 204, 204));
        // Only removal matters here: formAncestorRemoved releases this panel from its device
        // holder when the panel is taken out of its window.
        addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent evt) {
            }

            public void ancestorRemoved(AncestorEvent evt) {
                formAncestorRemoved(evt);
            }

            public void ancestorMoved(AncestorEvent evt) {
            }
        });

        buttonpannel.setBackground(new Color(204, 204, 204));

        // Each button handler only delegates to a public toggle method, so the same actions can be
        // triggered from code without a click.
        autoModeButton.setFont(new Font("DejaVu Serif", 0, 10)); // NOI18N
        autoModeButton.setText("Auto mode");
        autoModeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoModeButtonActionPerformed(evt);
            }
        });

        dayModeButton.setFont(new Font("DejaVu Serif", 0, 10)); // NOI18N
        dayModeButton.setText("Day Mode");
        dayModeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dayModeButtonActionPerformed(evt);
            }
        });

        nightModeButton.setFont(new Font("DejaVu Serif", 0, 10)); // NOI18N
        nightModeButton.setText("Night mode");
        nightModeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nightModeButtonActionPerformed(evt);
            }
        });

        upButton.setFont(new Font("DejaVu Serif", 1, 14)); // NOI18N
        upButton.setText("⇧");
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });

        downButton.setFont(new Font("DejaVu Serif", 1, 14)); // NOI18N
        downButton.setText("⇩");
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                downButtonActionPerformed(evt);
            }
        });

        resetButton.setFont(new Font("DejaVu Serif", 0, 14)); // NOI18N
        resetButton.setText("R");
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        // The power icon is loaded from the classpath resources.
        powerbutton.setIcon(new ImageIcon(getClass().getResource("/resources/images/power-icon.png"))); // NOI18N
        powerbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                powerbuttonActionPerformed(evt);
            }
        });

        GroupLayout buttonpannelLayout = new GroupLayout(buttonpannel);
        buttonpannel.setLayout(buttonpannelLayout);
        buttonpannelLayout.setHorizontalGroup(
            buttonpannelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(buttonpannelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonpannelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(buttonpannelLayout.createSequentialGroup()
                        .addComponent(upButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(downButton)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(resetButton))
                    .addGroup(buttonpannelLayout.createSequentialGroup()
                        .addGroup(buttonpannelLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(autoModeButton, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dayModeButton, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(nightModeButton, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(powerbutton)))
                .addContainerGap())
        );
        buttonpannelLayout.setVerticalGroup(
            buttonpannelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(buttonpannelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(buttonpannelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(buttonpannelLayout.createSequentialGroup()
                        .addComponent(autoModeButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dayModeButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(nightModeButton))
                    .addComponent(powerbutton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(buttonpannelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(upButton)
                    .addComponent(downButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );

        valuepanel.setBackground(new Color(204, 204, 204));

        jLabel1.setFont(new Font("DejaVu Serif", 0, 8)); // NOI18N
        jLabel1.setText("Troom");

        jLabel2.setFont(new Font("DejaVu Serif", 0, 8)); // NOI18N
        jLabel2.setText("Tset Day");

        jLabel3.setFont(new Font("DejaVu Serif", 0, 8)); // NOI18N
        jLabel3.setText("Tset Night");

        actualTempLabel.setFont(new Font("DejaVu Serif", 0, 36)); // NOI18N
        // Placeholder text, replaced by updateLegend once the constructor reaches it.
        actualTempLabel.setText("99.9°");

        setDayTemperatureLabel.setText("99.9°");

        setNightTemperatueLabel.setText("99.9°");

        // Filled by setActivity with alternating characters as a heartbeat for each poll received.
        activityLabel.setText(" ");

        historyErrorPanel1.setBackground(new Color(204, 204, 204));

        // Filled by setMonitor.
        monitorLB.setText("   ");

        GroupLayout valuepanelLayout = new GroupLayout(valuepanel);
        valuepanel.setLayout(valuepanelLayout);
        valuepanelLayout.setHorizontalGroup(
            valuepanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(valuepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(valuepanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addGroup(valuepanelLayout.createSequentialGroup()
                        .addComponent(activityLabel)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(monitorLB)))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(valuepanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(setNightTemperatueLabel, Alignment.TRAILING)
                    .addComponent(setDayTemperatureLabel, Alignment.TRAILING)
                    .addComponent(actualTempLabel, Alignment.TRAILING))
                .addContainerGap())
            .addComponent(historyErrorPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        valuepanelLayout.setVerticalGroup(
            valuepanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(valuepanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(valuepanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(valuepanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(activityLabel)
                        .addComponent(monitorLB))
                    .addGroup(valuepanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(actualTempLabel)
                        .addComponent(jLabel1)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(valuepanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(setDayTemperatureLabel)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(valuepanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(setNightTemperatueLabel)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(historyErrorPanel1, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE))
        );

        GroupLayout errorPanelLayout = new GroupLayout(errorPanel);
        errorPanel.setLayout(errorPanelLayout);
        errorPanelLayout.setHorizontalGroup(
            errorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        errorPanelLayout.setVerticalGroup(
            errorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 22, Short.MAX_VALUE)
        );

        statusPanel1.setBackground(new Color(204, 204, 204));
        statusPanel1.setForeground(new Color(204, 204, 204));

        GroupLayout statusPanel1Layout = new GroupLayout(statusPanel1);
        statusPanel1.setLayout(statusPanel1Layout);
        statusPanel1Layout.setHorizontalGroup(
            statusPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 157, Short.MAX_VALUE)
        );
        statusPanel1Layout.setVerticalGroup(
            statusPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 129, Short.MAX_VALUE)
        );

        buttonPanel.setBackground(new Color(204, 204, 204));

        openStatusButton.setFont(new Font("DejaVu Serif", 0, 12)); // NOI18N
        openStatusButton.setText("Status");
        openStatusButton.setToolTipText("Please wait untill airco is connected");
        // Stays disabled until pushdataDirect receives the first data for this port; the tooltip
        // tells the user to wait.
        openStatusButton.setEnabled(false);
        openStatusButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openStatusButtonActionPerformed(evt);
            }
        });

        rs485IDLabel.setFont(new Font("DejaVu Serif", 0, 10)); // NOI18N
        // updateLegend replaces this with "Address=" and the port map's connection address.
        rs485IDLabel.setText("Port=--");

        interfacelabel.setFont(new Font("DejaVu Serif", 0, 8)); // NOI18N
        // Placeholder replaced by the port map's connection port in updateLegend.
        interfacelabel.setText("jLabel4");

        statusLB.setFont(new Font("DejaVu Serif", 0, 12)); // NOI18N
        statusLB.setText("Idle");

        WDGButton.setFont(new Font("DejaVu Serif", 0, 12)); // NOI18N
        WDGButton.setText("Watchdog");
        // Enabled together with the Status button when this port's first data arrives.
        WDGButton.setEnabled(false);
        WDGButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                WDGButtonActionPerformed(evt);
            }
        });

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addComponent(interfacelabel, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(rs485IDLabel))
                    .addComponent(statusLB))
                .addPreferredGap(ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
                .addComponent(openStatusButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(WDGButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(buttonPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(openStatusButton)
                            .addComponent(WDGButton)))
                    .addComponent(rs485IDLabel)
                    .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addComponent(interfacelabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(statusLB)))
                .addContainerGap())
        );

        jPanel1.setBackground(new Color(204, 204, 204));

        screennrLabelLabel.setFont(new Font("DejaVu Serif", 1, 12)); // NOI18N
        screennrLabelLabel.setHorizontalAlignment(SwingConstants.LEFT);
        screennrLabelLabel.setText("--");

        nameLabel.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        nameLabel.setForeground(new Color(0, 0, 204));
        nameLabel.setText("--");

        modelLabel.setFont(new Font("Dialog", 0, 10)); // NOI18N
        modelLabel.setText("--");
        modelLabel.setToolTipText("Model");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(screennrLabelLabel)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(modelLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 12, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(screennrLabelLabel)
                    .addComponent(nameLabel)
                    .addComponent(modelLabel, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)))
        );

        // Stacks the header row, then the button and status panels beside the value panel, then
        // the error strip, then the bottom button row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1))
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(buttonpannel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(statusPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(valuepanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(errorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(7, 7, 7))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonpannel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(statusPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(valuepanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addComponent(errorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Builds the Statuswindow once, then shows it later on the event queue and syncs its logging
    // button with the engine's current polling state for this port.
    private void openStatusButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openStatusButtonActionPerformed

        if (logwindow == null) {
            logwindow = new Statuswindow(this,
                    false,
                    multiid.get_acd_itemdescriptionholder(),
                    multiid.get_portmap());
        }

        // Shows, raises and syncs the window after the current click event has been handled.
        EventQueue.invokeLater(() -> {
            logwindow.setVisible(true);
            logwindow.toFront();

            // Asks the engine whether polling is active for this port map and forwards that to the
            // status window.
            enableLoggineButton_setVisible(MultiTransportEngine.getInstance().get_statusPollingOfAirco(multiid.get_portmap()));
        });

    }//GEN-LAST:event_openStatusButtonActionPerformed

    // The up and down arrows change the setpoint of whichever mode acs_mode currently selects.
    private void upButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_upButtonActionPerformed
        toggleTempUpBt();
    }//GEN-LAST:event_upButtonActionPerformed

    private void autoModeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sensorButtonActionPerformed
        toggleAutoModeBt();
    }//GEN-LAST:event_sensorButtonActionPerformed

    private void dayModeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dayButtonActionPerformed
        toggleDayModeBt();
    }//GEN-LAST:event_dayButtonActionPerformed

    private void nightModeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nightButtonActionPerformed
        toggleNightModeBt();
    }//GEN-LAST:event_nightButtonActionPerformed

    private void downButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_downButtonActionPerformed
        toggleTempDownBt();
    }//GEN-LAST:event_downButtonActionPerformed
    // Toggle state for the heartbeat label; only setActivity flips it.
    private boolean activity = false;

    // Alternates the label on each call: the first call shows "." because the flag starts false,
    // the second shows "*", and so on. It is called at the end of every pushdataDirect for this
    // port.
    public void setActivity() {
        if (activity == true) {
            activityLabel.setText("*");
            activity = false;
        } else {
            activityLabel.setText(".");
            activity = true;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton WDGButton;
    private JLabel activityLabel;
    private JLabel actualTempLabel;
    private JButton autoModeButton;
    private JPanel buttonPanel;
    private JPanel buttonpannel;
    private JButton dayModeButton;
    private JButton downButton;
    // Bound to the model through setAirco in the constructor and repainted after the errors
    // change.
    private RCErrorPanel errorPanel;
    // Receives the shared history list through updateErrors and free text through addMsg.
    private RCHistoryPanel historyErrorPanel1;
    private JLabel interfacelabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JLabel modelLabel;
    private JLabel monitorLB;
    private JLabel nameLabel;
    private JButton nightModeButton;
    private JButton openStatusButton;
    private JButton powerbutton;
    private JButton resetButton;
    private JLabel rs485IDLabel;
    private JLabel screennrLabelLabel;
    private JLabel setDayTemperatureLabel;
    private JLabel setNightTemperatueLabel;
    private JLabel statusLB;
    private RCStatusPanel statusPanel1;
    private JButton upButton;
    private JPanel valuepanel;
    // End of variables declaration//GEN-END:variables

    private boolean monitor = false;

    // False blanks the label without touching the toggle state. True alternates between "." and
    // "M", starting with ".", so repeated true calls blink the label.
    public void setMonitor(boolean stat) {
        if (stat == false) {
            monitorLB.setText(" ");
        } else {
            if (monitor == true) {
                monitorLB.setText("M");
                monitor = false;
            } else {
                monitorLB.setText(".");
                monitor = true;
            }
        }
    }

    // Passing true asks for confirmation before the history is cleared and the reset is sent.
    private void resetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed

        toggleResetBt(true);

    }//GEN-LAST:event_resetButtonActionPerformed

    private void powerbuttonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_powerbuttonActionPerformed
        togglePowerBt();
    }//GEN-LAST:event_powerbuttonActionPerformed

    // Looks the holder up again by port map rather than keeping a reference; if none is found
    // there is nothing to release.
    private void formAncestorRemoved(AncestorEvent evt) {//GEN-FIRST:event_formAncestorRemoved        
        MultiTransportHolder airco = MultiTransportEngine.getInstance().getDevice(multiid.get_portmap());
        if (airco != null) {
            airco.release_mainwindow(this);
        }

    }//GEN-LAST:event_formAncestorRemoved

    // Reachable only after data arrives, but wdg is still null when the watchdog preference is
    // off, so the user gets an error message instead.
    private void WDGButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_WDGButtonActionPerformed

        if (wdg != null) {
            wdg.openWDGwindow();
        } else {
            Util.errorHandler("Watchdog not enabled !!");
        }
    }//GEN-LAST:event_WDGButtonActionPerformed

    // True only when all four arrays are present; any null makes pushdataDirect skip decoding,
    // though the buttons are still enabled and the heartbeat still ticks.
    private boolean isTransportdatavalid(TransportData data) {
        if (data.coils == null) {
            return false;
        }
        if (data.digInp == null) {
            return false;
        }
        if (data.inputRegisters == null) {
            return false;
        }
        if (data.holdingRegisters == null) {
            return false;
        }
        return true;
    }

    @Override
    public void pushdataDirect(final TransportData transportdata) {

        if (transportdata == null) {
            return;
        }

        // Port maps are matched by name, so two panels sharing a name would both take the same
        // data.
        if (!transportdata.get_deviceMultiTransportHolder().get_portmap().getName().equals(multiid.get_portmap().getName())) {
            return;
        }

        boolean isItIsDayMode;
        if (isTransportdatavalid(transportdata)) {

            // Update temps
            multiid.acs_actualTemperature = TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[0]);
            // Day and night setpoints come from holding registers 2 and 4, the same registers the
            // arrow buttons write, so a setpoint change shows up on the next poll.
            multiid.acs_setDayTemperature = TransportCalculations.convertIntToDoubleForTemp(transportdata.holdingRegisters[2]);
            multiid.acs_setNightTemperature = TransportCalculations.convertIntToDoubleForTemp(transportdata.holdingRegisters[4]);

            // Digital inputs 0 to 19 map to error numbers 1 to 20: for example, digInp[4] set
            // means error 5 gets status 2 and enters the history if it is not already there.
            int errornr;
            // Update errors
            for (int index = 0; index < 20; index++) {
                errornr = index + 1;
                // A set input gives status 2 and a clear input gives status 0, and each input also
                // updates the history list.
                boolean error = (boolean) transportdata.digInp[index];
                if (error == true) {
                    multiid.setErrorStatus(errornr, 2);
                } else {
                    multiid.setErrorStatus(errornr, 0);
                }
                setErrorInMulti(errornr, error);
            }

            // Update type and model
            multiid.get_acd_itemdescriptionholder().setTypeDependingJP1(transportdata.digInp[31]);
            // Digital inputs 31 and 32 are handed to the item description holder, whose type later
            // decides the water-cooled flag in getLogPanelStructureHolder.
            multiid.get_acd_itemdescriptionholder().setModelDependingJP2(transportdata.digInp[32]);

            // Update airco running
            boolean boolRunning = (boolean) transportdata.coils[0];
            // The running flag mirrors coil 0, the same coil togglePowerBt writes; that method
            // reads this cached value to choose on or off.
            if (boolRunning == true) {
                multiid.acs_statusRunning = 1;
            } else {
                multiid.acs_statusRunning = 0;
            }

            // update compressor
            boolean boolCompressor = (boolean) transportdata.coils[11];
            if (boolCompressor == true) {
                multiid.acs_statusCompressor = 1;
            } else {
                multiid.acs_statusCompressor = 0;
            }
            // The compressor, outdoor fan and heater indicators are pushed at once, and
            // updateLegend sets them again from the model.
            statusPanel1.setSatusCompressor(multiid.acs_statusCompressor);

            // update outdoor fan
            boolean boolOutdoorFan = (boolean) transportdata.coils[15];
            if (boolOutdoorFan == true) {
                multiid.acs_statusOutdoorFan = 1;
            } else {
                multiid.acs_statusOutdoorFan = 0;
            }
            statusPanel1.setStatusOutdoorFan(multiid.acs_statusOutdoorFan);

            // The heater counts as on when any one of coils 12, 13 or 14 is set.
            boolean boolHeater = (((boolean) transportdata.coils[12]
                    || (boolean) transportdata.coils[13]
                    || (boolean) transportdata.coils[14]));
            if (boolHeater == true) {
                multiid.acs_statusHeater = 1;
            } else {
                multiid.acs_statusHeater = 0;
            }
            statusPanel1.setStatusHeater(multiid.acs_statusHeater);

            // update indoorfan           
            if (transportdata.coils[8]) {
                // The first set coil among 8, 9 and 10 gives speed 2, 3 or 4, and none set gives
                // 0; if coils 9 and 10 are both set, the speed is 3 because 9 is tested first.
                multiid.acs_statusFanSpeed = 2;
            } else if (transportdata.coils[9]) {
                multiid.acs_statusFanSpeed = 3;
            } else if (transportdata.coils[10]) {
                multiid.acs_statusFanSpeed = 4;
            } else {
                multiid.acs_statusFanSpeed = 0;
            }

            // update automode
            if (transportdata.holdingRegisters[1] == 1) {
                // Auto mode is on only when holding register 1 equals exactly 1, the value
                // toggleAutoModeBt writes there.
                multiid.acs_automodebysensor = 1;
            } else {
                multiid.acs_automodebysensor = 0;
            }

            // update day mode set
            isItIsDayMode = false;
            // Coil 2 clear means day mode (0) and coil 2 set means night mode (1); the flag
            // selects which fan register is read below.
            if (transportdata.coils[2] == false) {
                multiid.acs_mode = 0;
                isItIsDayMode = true;
            } else {
                multiid.acs_mode = 1;
            }
            // Repaints the Day and Night buttons for the decoded mode; updateLegend does the same
            // again below.
            updateMode(multiid.acs_mode);

            // update fan
            if (isItIsDayMode == true) {
                // Day mode reads holding register 5 and night mode reads register 7; a value of 0
                // gives fan mode 1 and any other value gives 0, so night with register 7 at 3
                // gives 0.
                int valueI = transportdata.holdingRegisters[5];
                if (valueI == 0) {
                    multiid.acs_statusFanMode = 1;
                } else {
                    multiid.acs_statusFanMode = 0;
                }
            } else {
                int valueI = transportdata.holdingRegisters[7];
                if (valueI == 0) {
                    multiid.acs_statusFanMode = 1;
                } else {
                    multiid.acs_statusFanMode = 0;
                }
            }
            statusPanel1.setStatusFan(multiid.acs_statusFanSpeed, multiid.acs_statusFanMode);
            // A full redraw also pushes the temperatures, the auto-mode colour and the error
            // history to the screen.
            updateLegend();

        }

        // Runs for any data from this port, even data that failed the check, so the first arrival
        // unlocks the Status and Watchdog buttons once and for all.
        if (openStatusButton.isEnabled() == false) {
            openStatusButton.setEnabled(true);
            WDGButton.setEnabled(true);
            openStatusButton.setToolTipText("Press to go to the status screen");
            WDGButton.setToolTipText("Press to go to the watchdog screen");
        }

        // One heartbeat tick per poll received for this port.
        setActivity();
    }

    @Override
    public void setConnectStatus(int stat) {
        // Status 0 gives a green border, 22 gives red, and any other value resets it to black.
        switch (stat) {
            case 0: // ok
                setBorder(border_green);
                break;

            case 22:
                setBorder(border_red);
                break;

            default: // all other status
                setBorder(border_black);
                break;
        }
    }

    @Override
    public void closeLogWindow() {
        // After disposal the reference is cleared so openStatusButtonActionPerformed builds a
        // fresh window next time.
        if (logwindow != null) {
            logwindow.dispose();
            logwindow = null;
        }
    }

    // Built once by getLogPanelStructureHolder and returned on every later call.
    private LogPanelStructureHolder logPanelStructureHolder = null;

    @Override
    public LogPanelStructureHolder getLogPanelStructureHolder() {
        boolean isWatercoolded = false;
        // Any item type containing "water", ignoring case, counts as water cooled. For example
        // "Water Cooled" gives true, but the flag only matters when the holder is first created,
        // so later type changes have no effect.
        String itemtype = this.multiid.get_acd_itemdescriptionholder().getItemType().toLowerCase();
        if (itemtype.contains("water")) {
            isWatercoolded = true;
        }

        if (logPanelStructureHolder == null) {
            logPanelStructureHolder = new LogPanelStructureHolder();
            logPanelStructureHolder.initdata(isWatercoolded);
        }
        return logPanelStructureHolder;
    }

    // Empty here; the visible activity indicator is driven by setActivity from pushdataDirect.
    @Override
    public void enableReceiveActivity() {
    }

    @Override
    public void setTextStatusLabel(String polling_active, Color color) {
    }

    @Override
    public void enableSendActivity() {

    }

    // Looks the error up by number: a present error that is set again is left alone and keeps its
    // first timestamp; a present error that clears is removed; an absent error that is set is
    // added with the current time; an absent error that is clear changes nothing. The repaint is
    // reached only on the paths that finish the loop without a match.
    private void setErrorInMulti(int errornr, boolean isItAnErrorStatus) {
        //isItAnErrorStatus == true :set a error, false :remove a error. 
        for (int index = 0; index < multiid.acs_history_errors.size(); index++) {
            ErrorHolder e = multiid.acs_history_errors.get(index);
            if (e.errornr == errornr) {
                if (isItAnErrorStatus == true) {
                    return;
                } else {
                    // Returning right after the removal means the loop never continues over the
                    // shifted indices.
                    multiid.acs_history_errors.remove(e);// remove the error.
                    return;
                }
            }
        }

        // the error is not found add this error to the list
        if (isItAnErrorStatus == true) {
            // The timestamp records when this panel first saw the error active, in milliseconds
            // since the epoch.
            final ErrorHolder e = new ErrorHolder(System.currentTimeMillis(), errornr);
            multiid.acs_history_errors.add(e);
        }
        errorPanel.repaint();
    }

    @Override
    public void enableLoggineButton_setVisible(boolean polstatus) {
        // Forwards only when a status window exists; otherwise the polling state is applied when
        // the window is next opened.
        if (logwindow != null) {
            logwindow.enableLoggineButton_setVisible(polstatus);
        }
    }

    @Override
    public void close() {
    }

    // Forwards to the status window, if one is open.
    public void stoplog() {
        if (logwindow != null) {
            logwindow.stoplog();
        }
    }

    // The null check covers calls made before initComponents has created the panel.
    public void addMsg(String msg) {
        if (historyErrorPanel1 != null) {
            historyErrorPanel1.addMsg(msg);
        }
    }

    // Writes 1 to holding register 1, the register pushdataDirect reads for auto mode. The model
    // and screen change only when the write returns; if it throws, the catch leaves both
    // untouched.
    public void toggleAutoModeBt() {
        try {
// enable auto mode
            MultiTransportEngine.getInstance().writeHoldingregister(1, 1, multiid.get_portmap(), 2000);
            multiid.acs_automodebysensor = 1;
            updateLegend();
        } catch (Exception e) {
        }
    }

    // Writes 1 to holding register 0 and then clears register 1 to leave auto mode. If the second
    // write throws, the first has already been sent, and the model keeps its old mode until the
    // next poll.
    public void toggleDayModeBt() {
        try {
            MultiTransportEngine.getInstance().writeHoldingregister(0, 1, multiid.get_portmap(), 2000);
//Set auto mode air to false
            MultiTransportEngine.getInstance().writeHoldingregister(1, 0, multiid.get_portmap(), 2000);
            multiid.acs_mode = 0;
            multiid.acs_automodebysensor = 0;
            updateLegend();
        } catch (Exception e) {
        }
    }

    // Same sequence as day mode, but writes 8 to holding register 0 and records mode 1.
    public void toggleNightModeBt() {
        try {
            MultiTransportEngine.getInstance().writeHoldingregister(0, 8, multiid.get_portmap(), 2000);
            // Set auto mode air to false
            MultiTransportEngine.getInstance().writeHoldingregister(1, 0, multiid.get_portmap(), 2000);
            multiid.acs_mode = 1;
            multiid.acs_automodebysensor = 0;
            updateLegend();
        } catch (Exception e) {
        }
    }

    // Steps the active setpoint up by exactly 1.0 from the cached model value, for example 21.5 to
    // 22.5. Day mode (0) writes register 2 and any other mode writes register 4, converting
    // through TransportCalculations. The model changes only when the write returns, while the
    // redraw after the try runs either way.
    public void toggleTempUpBt() {
        try {
            if (multiid.acs_mode == 0) {
                double previous_setTempDay = multiid.acs_setDayTemperature;
                previous_setTempDay = previous_setTempDay + 1.0;
                MultiTransportEngine.getInstance().writeHoldingregister(2, TransportCalculations.convertDoubleToIntForTempRegisterstor(previous_setTempDay), multiid.get_portmap(), 2000);
                multiid.acs_setDayTemperature = previous_setTempDay;

            } else {
                double previous_setTempNight = multiid.acs_setNightTemperature;
                previous_setTempNight = previous_setTempNight + 1.0;
                MultiTransportEngine.getInstance().writeHoldingregister(4, TransportCalculations.convertDoubleToIntForTempRegisterstor(previous_setTempNight), multiid.get_portmap(), 2000);
                multiid.acs_setNightTemperature = previous_setTempNight;
            }
        } catch (Exception ex1) {
        }
        updateLegend();
    }

    // Mirror of toggleTempUpBt: subtracts 1.0, for example 18.0 to 17.0, and writes the same
    // register for the active mode.
    public void toggleTempDownBt() {
        try {
            if (multiid.acs_mode == 0) {
                double previous_setTempDay = multiid.acs_setDayTemperature;
                previous_setTempDay = previous_setTempDay - 1.0;
                MultiTransportEngine.getInstance().writeHoldingregister(2, TransportCalculations.convertDoubleToIntForTempRegisterstor(previous_setTempDay), multiid.get_portmap(), 2000);
                multiid.acs_setDayTemperature = previous_setTempDay;

            } else {
                double previous_setTempNight = multiid.acs_setNightTemperature;
                previous_setTempNight = previous_setTempNight - 1.0;
                MultiTransportEngine.getInstance().writeHoldingregister(4, TransportCalculations.convertDoubleToIntForTempRegisterstor(previous_setTempNight), multiid.get_portmap(), 2000);
                multiid.acs_setNightTemperature = previous_setTempNight;
            }
        } catch (Exception ex2) {
        }
        updateLegend();
    }

    // Active error statuses are reset and repainted before the question is asked, so Cancel still
    // clears them locally. OK returns 0 and clears the history, and passing false skips the
    // dialog, leaving response at 0 so the history is cleared without asking. Cancel or closing
    // the dialog returns a nonzero value, which skips both the history clear and the device write.
    public void toggleResetBt(boolean domsg) {
        int response = 0;
        multiid.resetErrors();
        errorPanel.repaint();
        // A failed write of coil 1 is reported to the user, while the local history has already
        // been cleared.
        if (domsg == true) {
            response = JOptionPane.showConfirmDialog(RCMainPanel.this, "Do you want to clear the error history?",
                    "Reset history",
                    JOptionPane.OK_CANCEL_OPTION);
        }
        if (response == 0) {
            historyErrorPanel1.clearErrors();
            try {
//Reset alarm button
                MultiTransportEngine.getInstance().writeCoil(1, true, multiid.get_portmap(), 2000);
            } catch (Exception ex3) {
                Util.errorHandler("Reset alarm could not be sent to the airco !!");
            }
        }
    }

    // Chooses on or off from the cached running status: 0 writes true to coil 0 and anything else
    // writes false. The model is not changed here; the next poll's coil 0 updates it.
    public void togglePowerBt() {
        try {
            if (multiid.acs_statusRunning == 0) {
                MultiTransportEngine.getInstance().writeCoil(0, true, multiid.get_portmap(), 2000);
            } else {
                MultiTransportEngine.getInstance().writeCoil(0, false, multiid.get_portmap(), 2000);
            }
        } catch (Exception ex4) {
        }

    }
}
