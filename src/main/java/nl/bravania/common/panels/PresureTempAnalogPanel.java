/*
 * Shows one refrigerant pressure reading in bar next to the saturation temperature derived from
 * it, as a Swing panel fed by the transport engine. init must run first. It sets the formatter,
 * unit labels and port map, then registers the panel with the MultiTransportEngine singleton,
 * which calls pushdataDirect with each TransportData. pushdataDirect drops data from other port
 * maps, then takes one of two paths. When platform setting 1 is active and the port map has
 * rpiEnabled, it reads the analog channel at address. Otherwise it reads input register 4 and
 * updates only high-pressure panels.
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

/**
 * Holds a pressure value label and a temperature value label whose text pushdataDirect overwrites;
 * the status label is left for callers to write through get_statusLabel.
 */
public class PresureTempAnalogPanel extends javax.swing.JPanel implements MultiTransportObserverInterface{

    /**
     * Only builds the components, so the panel shows "n/a" and "-" until init has run and a
     * matching push arrives.
     */
    public PresureTempAnalogPanel() {
        initComponents();
        
    }

    /**
     * Index of the analog channel in TransportData.analogData; it stays -1 until init sets it.
     */
    private int address = -1;
    private String fuction = "";
    private boolean mode;
    /**
     * Values for typeOfp: highpressure selects the liquid bubble conversion and the register path,
     * and any other value selects the vapour dew conversion.
     */
    public final static int lowpressure = 0;
    public final static int highpressure = 1;
    private int typeOfp; //switched between low and high pressure
    /**
     * Created in init, so a null value means init has not run yet.
     */
    private DecimalFormat tempformatter;
    private PortMap portmap;
    /**
     * Function name given to init; the analog path writes it back into function_label on each
     * update, replacing the fixed text the register path sets.
     */
    public String prevFunction;
    /**
     * Raw analog value of the last sample taken on the analog path; it is 0.0 until then and the
     * register path does not change it.
     */
    private double currentDisplayValue;
    
    /**
     * Initialize the panel for displaying network device data
     * 
     */
    public void init(final String functionName, final int a, final boolean fahrenheit, final String toolTip, final int typeOfp, final PortMap p, boolean twodigits) {
        this.portmap = p;
        
        // With twodigits false a value of 3.456 shows as 3.5, and with it true as 3.46.
        if(!twodigits){
             this.tempformatter = new java.text.DecimalFormat("0.0");
        }else{
             this.tempformatter = new java.text.DecimalFormat("0.00");
        }
        this.prevFunction = functionName;
        function_label.setText(this.prevFunction);
        this.fuction = functionName;
        address = a;
        // This flag picks the unit symbol shown, and pushdataDirect converts the temperature to
        // Fahrenheit when it is set.
        mode = fahrenheit;
        this.typeOfp = typeOfp;
        // Pressure is always shown in bar; only the temperature unit follows the Fahrenheit flag.
        this.prefixLabel1.setText("Bar");
        if (mode == false) {
            this.prefixLabel2.setText("\u2103");
        } else {
            this.prefixLabel2.setText("\u2109");
        }
        setToolTipText(toolTip);
        // Registering as the last step means the engine reaches pushdataDirect only after the
        // formatter, address and port map are set.
        MultiTransportEngine.getInstance().addObserver(this);
    }

    @Override
    public void pushdataDirect(TransportData data) {

        // Null data, a different port map name and a panel without a formatter each end the call
        // before any label changes.
        if(data == null){
            return;
        }
         //We are listing to multiple devices
        //This panel is listing for a specific set of data..
        if(!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(this.portmap.getName())){
            return;
        }
        
        if (this.tempformatter == null) {
            //init() has not been called yet
            return;
        }
        
        // The analog path runs only when platform setting 1 is selected and this port map has
        // rpiEnabled; any other combination falls through to the register path below.
        if(SystemPreferences.getInstance().get_platform1() == 1 &&
               this.portmap.rpiEnabled){

            // Besides the name, the sending port map must match this one on connection port and
            // connection address; otherwise the sample belongs to another device and is skipped.
            if(!(

            data.get_deviceMultiTransportHolder().get_portmap().getConnectionPort().equals(
            this.portmap.getConnectionPort()) &&

             data.get_deviceMultiTransportHolder().get_portmap().getConnectionAddress() ==
            this.portmap.getConnectionAddress()

            )){

                return;

            }

            // A sample without analog data, or with too few channels for address, leaves every
            // label as it was.
            if ((data.analogData != null) && (address < data.analogData.length)) {

                // For the analog network the address is the analog channel.
                function_label.setText(prevFunction);

                double analogVoltage = data.analogData[address];
                currentDisplayValue = analogVoltage;

                double tempP;
                // Converts the channel value to bar, with the sensor variant chosen by the
                // pressure-sensor preference, which is read again on each call.
                tempP = TransportCalculations.convertADCDoubleToDoubleForPresureInBar(analogVoltage ,
                SystemPreferences.getInstance().prefs_get_ispressuresensornew() );

                // A pressure of exactly zero counts as no reading: both labels show a dash and no
                // temperature is derived.
                if (tempP == 0) {
                    valueLabel1.setText("-");
                    valueLabel2.setText("-");
                } else {
                    valueLabel1.setText(tempformatter.format(tempP));

                    double tempT = 0;
                    // High-pressure panels take the temperature from the liquid bubble conversion,
                    // and low-pressure panels from the vapour dew conversion.
                    if(typeOfp == highpressure){
                        tempT = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(tempP);
                    }else{
                        tempT = TransportCalculations.convertVapourDewPtoTVapourDewTempa(tempP);
                    }
                    if (mode) {
                        // Converts the Celsius result to Fahrenheit: for example, 10.0 gives
                        // 10*9/5+32 = 50.0.
                        tempT = tempT * 9.0 / 5.0 + 32.0;
                    }

                    valueLabel2.setText(tempformatter.format(tempT));

                }
            }else{
                return;
            }
            
        } else {
            //Legacy interface: only the high pressure channel is shown
            if (typeOfp == highpressure) {
                //This function is for red
                function_label.setText("Hpressure, CH:04");
                // The label text and red colour are set again on every push, overwriting the
                // function name from init.
                function_label.setForeground(Color.RED);
                // Register 4 is read as a temperature and converted to a pressure. That pressure
                // then goes through the same liquid bubble conversion as the analog path, and
                // low-pressure panels get no update on this path.
                double ch_ai05 = TransportCalculations.convertIntToDoubleForTemp(data.inputRegisters[4]);
                double p_ch04 = TransportCalculations.tempertureToPressureMarkConverter(ch_ai05);
                valueLabel1.setText(tempformatter.format(p_ch04));

                double tempT = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(p_ch04);
                if (mode) {
                    tempT = tempT * 9.0 / 5.0 + 32.0;
                }
                valueLabel2.setText(tempformatter.format(tempT));
            }
        }

    }

    /**
     * Returns the raw analog value stored by the analog path, not the converted pressure.
     */
    public double getCurrentAnalogValue(){
        return this.currentDisplayValue;
     }

    /**
     * Returns the fixed value 10, whatever typeOfp or the Fahrenheit flag hold.
     */
    public int getCurrentMode(){
        return 10;
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        valueLabel1 = new javax.swing.JLabel();
        prefixLabel1 = new javax.swing.JLabel();
        function_label = new javax.swing.JLabel();
        valueLabel2 = new javax.swing.JLabel();
        prefixLabel2 = new javax.swing.JLabel();
        status_label = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        valueLabel1.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        valueLabel1.setText("n/a");

        prefixLabel1.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        prefixLabel1.setText("-");

        function_label.setFont(new java.awt.Font("Dialog", 1, 10));
        function_label.setText("-");

        valueLabel2.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        valueLabel2.setText("n/a");

        prefixLabel2.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        prefixLabel2.setText("-");

        status_label.setFont(new java.awt.Font("Dialog", 1, 10));
        status_label.setText("-");

        // Places the pressure and temperature value-and-unit pairs in one row, with the status and
        // function labels stretched to full width below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(valueLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(prefixLabel1)
                .addGap(18, 18, 18)
                .addComponent(valueLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(prefixLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(function_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(status_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(prefixLabel1)
                    .addComponent(valueLabel1)
                    .addComponent(valueLabel2)
                    .addComponent(prefixLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addComponent(status_label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(function_label))
        );
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Gives callers the status label to write to; code here sets its text only in initComponents.
     */
    public JLabel get_statusLabel(){
        return this.status_label;
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel function_label;
    private javax.swing.JLabel prefixLabel1;
    private javax.swing.JLabel prefixLabel2;
    private javax.swing.JLabel status_label;
    private javax.swing.JLabel valueLabel1;
    private javax.swing.JLabel valueLabel2;
    // End of variables declaration//GEN-END:variables

}
