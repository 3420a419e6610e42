/*
 * Computes a superheat or subcool figure from one device's registers and shows it to one decimal
 * in a small Swing panel. init stores the port map, labels and calculation type and registers the
 * panel with the MultiTransportEngine singleton. Each pushdataDirect call filters by port map
 * name, reads temperature registers and pressure values from the pushed TransportData, and passes
 * them through TransportCalculations. For subcool, a zero analog reading switches the pressure
 * source to register 4 and turns the function label red. A calcType other than the two constants
 * leaves the value label unchanged.
 */
package nl.bravania.common.panels;

import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.JLabel;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;

public class ValueCalculatedPanel extends javax.swing.JPanel implements
        MultiTransportObserverInterface {

    /**
     * Creates calculated value panel
     */
    public ValueCalculatedPanel() {
        initComponents();
        tempformatter = new DecimalFormat("0.0");
    }
    private String fuction = "";
    private int typeOfCalc;
    private final DecimalFormat tempformatter;
    private PortMap portmap;
    /**
     * Values accepted for calcType in init. pushdataDirect compares typeOfCalc against these two
     * constants only.
     */
    public static final int calcSuperheat = 1;
    public static final int calcSubcool = 2;

    public void init(String function, String prefix, String tooltip, PortMap portMap, int calcType) {
        portmap = portMap;
        function_label.setText(function);
        this.fuction = function;
        prefixLabel.setText(prefix);
        this.typeOfCalc = calcType;
        setToolTipText(tooltip);
        MultiTransportEngine.getInstance().addObserver(this);
    }

    @Override
    public void pushdataDirect(TransportData data) {
        if (data == null) {
            return;
        }
        if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
            return;
        }
        // Both calculations need the register and analog arrays, so a push missing either one
        // changes nothing.
        if (data.inputRegisters == null || data.analogData==null) {
            return;
        }
        if (typeOfCalc == calcSuperheat) {
            
            // Superheat reads input register index 6 and analog index 0, so it needs at least 7
            // registers and 1 analog value. Shorter arrays leave the label as it was.
            if (data.inputRegisters.length < 7||data.analogData.length<1) {
                return;
            }
            
            int valueI = data.inputRegisters[6];
            double t_ai07 = TransportCalculations.convertIntToDoubleForTemp(valueI);
            // The sensor-type preference is read on every push, so changing it affects the next
            // result. A negative pressure ends the update with the old value still shown.
            double lowPresure = TransportCalculations.convertADCDoubleToDoubleForPresureInBar(data.analogData[0],SystemPreferences.getInstance().prefs_get_ispressuresensornew());
            if(lowPresure<0){
                return;
            }
            // Superheat takes the temperature from register 6 and the dew temperature derived from
            // the low pressure, in that order.
            double lptemp = TransportCalculations.convertVapourDewPtoTVapourDewTempa(lowPresure);
            double sH = TransportCalculations.calcSuperheat(t_ai07, lptemp);
            valueLabel.setText(tempformatter.format(sH));
        } else {
            if (typeOfCalc == calcSubcool) {
                // Subcool reads input register indexes 3 and 4 and analog index 1. Shorter arrays
                // leave the label unchanged.
                if (data.inputRegisters.length < 5 || data.analogData.length < 2) {
                    return;
                }
                double ch_ai04 = TransportCalculations.convertIntToDoubleForTemp(data.inputRegisters[3]);
                double highPresure;
                // An analog reading of exactly 0 is not used as a pressure. The pressure comes
                // from register 4 through the same temperature-to-pressure conversion
                // TemperaturePanel uses for channel 4.
                if(data.analogData[1]==0){
                    double ch_ai05 = TransportCalculations.convertIntToDoubleForTemp(data.inputRegisters[4]);
                highPresure = TransportCalculations.tempertureToPressureMarkConverter(ch_ai05);
                function_label.setText("Subcool, CH:04");
                // The red label marks that register 4 supplied the pressure. The other branch sets
                // the text and colour back, so the label follows the source on each push.
                function_label.setForeground(Color.RED);                    
                }else{
                function_label.setText("Subcool");
                function_label.setForeground(Color.black);
                highPresure = TransportCalculations.convertADCDoubleToDoubleForPresureInBar(data.analogData[1],SystemPreferences.getInstance().prefs_get_ispressuresensornew());                    
                }
                // The high pressure, from either source, becomes a bubble temperature. Subcool
                // compares it with the temperature from register 3.
                double HPTempCalc = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(highPresure);
                double subcool = TransportCalculations.calcSubcool(ch_ai04, HPTempCalc);
                valueLabel.setText(tempformatter.format(subcool));
            }
        }
    }

    /**
     * Builds the same four-label layout as TemperaturePanel: value and unit on one baseline, with
     * status and function labels stretched below.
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
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addComponent(valueLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(prefixLabel).addContainerGap(35, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(status_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(function_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(prefixLabel).addComponent(valueLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(status_label).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(function_label)));
    }

    /**
     * No method here writes the status label. It is returned so the owner of the panel can set its
     * text.
     */
    public JLabel get_statusLabel() {
        return status_label;
    }
    private javax.swing.JLabel function_label;
    private javax.swing.JLabel prefixLabel;
    private javax.swing.JLabel status_label;
    private javax.swing.JLabel valueLabel;
}
