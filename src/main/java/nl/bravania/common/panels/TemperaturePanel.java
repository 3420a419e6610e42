/*
 * Shows one input register of a device as a one-decimal reading in a small Swing panel that
 * refreshes itself from transport pushes. init stores the register address, port map and unit
 * choice, fills the labels and registers the panel as an observer of the MultiTransportEngine
 * singleton. Each later pushdataDirect call filters the data by port map name, reads
 * inputRegisters[address], converts it with TransportCalculations and writes the label text.
 * Register 4 is special: a per-port preference picks pressure, relative humidity or temperature,
 * and the function and unit labels are rewritten on every push to match. init must run before
 * pushes arrive, because the filter reads the stored port map.
 */
package nl.bravania.common.panels;

import java.text.DecimalFormat;

import javax.swing.JLabel;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;

public class TemperaturePanel extends javax.swing.JPanel implements
        MultiTransportObserverInterface {

    private ChartCommon_Prefs_SelectionClass selectionclass;

    /**
     * Creates temperature panel
     */
    public TemperaturePanel() {
        initComponents();
        tempformatter = new DecimalFormat("0.0");
    }
    /**
     * Unit text for temperature readings, set from the Fahrenheit flag in init. The channel 4
     * default case uses it to put the unit back after a pressure or humidity reading has replaced
     * it.
     */
    private String degreeprefix = "℃";
    private int address = -1;
    private String function = "";
    private boolean mode;
    /**
     * Formats with exactly one decimal, so a converted value of 21.37 is shown as "21.4" and 20 as
     * "20.0".
     */
    private final DecimalFormat tempformatter;
    private PortMap portmap;

    /**
     * Gives the panel information
     *
     * @param function function text
     * @param address input register address
     * @param fahrenheitMode true for Fahrenheit, false for Celsius
     * @param tooltip tooltip text
     * @param portMap port map of the device
     */
    public void init(String function, int address, boolean fahrenheitMode,
            String tooltip, PortMap portMap) {
        portmap = portMap;
        function_label.setText(function);
        this.function = function;
        this.address = address;
        this.mode = fahrenheitMode;
        // Only the unit text changes with the flag. The number shown is whatever
        // convertIntToDoubleForTemp returns for the register.
        if (!mode) {
            degreeprefix = "℃";
        } else {
            degreeprefix = "℉";
        }
        prefixLabel.setText(degreeprefix);
        setToolTipText(tooltip);
        // Registration comes after portmap, address and degreeprefix are set, so the first push
        // already finds every field that pushdataDirect reads.
        MultiTransportEngine.getInstance().addObserver(this);
        selectionclass = SystemPreferences.getInstance().prefs_getSelctionClass();
    }

    @Override
    public void pushdataDirect(TransportData data) {
        if (data == null) {
            return;
        }
        // Several devices push through the same engine. Data whose port map name differs from this
        // panel's is ignored, so the panel shows only its own device.
        if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
            return;
        }
        if (data.inputRegisters == null) {
            return;
        }

        // Only an address below the array length is read. A shorter register array leaves the
        // previous text in place.
        if (address < data.inputRegisters.length) {
            int valueI = data.inputRegisters[address];
            double tempD = TransportCalculations.convertIntToDoubleForTemp(valueI);

            // A converted value of exactly -40 is shown as "-" instead of a number. The unit and
            // function labels keep their last text.
            if (tempD == -40) {
                valueLabel.setText("-");
            } else {
                // Channel 4 reads the per-port channel type on every push, so a preference change
                // takes effect at the next update without calling init again.
                if (this.address == 4) {
                    switch (SystemPreferences.getInstance().getCh4type(portmap)) {
                        case 1: {

                            // The temperature-style value is passed on to a pressure conversion.
                            // The unit becomes "Bar" and the function label is replaced,
                            // overriding the text given to init.
                            double P = TransportCalculations.tempertureToPressureMarkConverter(tempD);
                            valueLabel.setText(tempformatter.format(P));
                            prefixLabel.setText("Bar");
                            function_label.setText("CH:04: P");
                            break;
                        }
                        case 2: {

                            // Same path as the pressure case, but the value is converted to
                            // relative humidity and shown with a "%" unit.
                            double RH = TransportCalculations.tempertureToRHMarkConverter(tempD);
                            valueLabel.setText(tempformatter.format(RH));
                            prefixLabel.setText("%");
                            function_label.setText("CH:04: RH");
                            break;
                        }
                        // Any channel type other than 1 or 2 shows the plain temperature. The
                        // degree unit is written again here because an earlier push may have set
                        // "Bar" or "%".
                        default: {
                            valueLabel.setText(tempformatter.format(tempD));
                            prefixLabel.setText(degreeprefix);
                            function_label.setText("CH:04: Air in");
                            break;
                        }
                    }
                } else {
                    // Other addresses only update the number, since their unit and function text
                    // were set once in init.
                    valueLabel.setText(tempformatter.format(tempD));
                }
            }
        }
    }

    /**
     * Builds the four labels with placeholder text. The layout puts the value and unit on one
     * baseline, with the status and function labels stretched full width below them.
     */
    private void initComponents() {

        valueLabel = new javax.swing.JLabel();
        prefixLabel = new javax.swing.JLabel();
        function_label = new javax.swing.JLabel();
        status_label = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        valueLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        valueLabel.setText("n/a");

        prefixLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        prefixLabel.setText("-");

        function_label.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        function_label.setText("-");

        status_label.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        status_label.setText("-");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(valueLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(prefixLabel)
                .addContainerGap(35, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(status_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(function_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(prefixLabel)
                    .addComponent(valueLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(status_label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(function_label))
        );
    }

    /**
     * Returns the status label
     *
     * @return label
     */
    public JLabel get_statusLabel() {
        // No method here writes the status label. It is returned so the owner of the panel can set
        // its text.
        return status_label;
    }
    private javax.swing.JLabel function_label;
    private javax.swing.JLabel prefixLabel;
    private javax.swing.JLabel status_label;
    private javax.swing.JLabel valueLabel;
}
