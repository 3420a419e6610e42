/*
 * Shows one analog channel as a temperature in Celsius or Fahrenheit, or as relative humidity, in
 * a Swing panel fed by the transport engine. init sets the formatter, unit symbol, channel address
 * and port map, then registers the panel with the MultiTransportEngine singleton, which calls
 * pushdataDirect with each TransportData. pushdataDirect ignores data from other port maps, reads
 * analogData at address, and converts the value according to mode into the value label. Only the
 * port map name is compared, with no platform or connection check.
 */
package nl.bravania.common.panels;

import java.text.DecimalFormat;

import javax.swing.JLabel;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;

/**
 * Keeps one value label and one unit label; the status label is written only by callers, through
 * get_statusLabel.
 */
public class TemperatureOrRHAnalogPanel extends javax.swing.JPanel implements MultiTransportObserverInterface{

    public TemperatureOrRHAnalogPanel() {
        initComponents();
    }

    /**
     * Index into TransportData.analogData; it is -1 until init runs.
     */
    private int address = -1;
    private int mode; // 0 celcius, 1 Fahrenheit, 2 RH
    /**
     * Stays null until init runs, and pushdataDirect uses that to skip pushes that arrive earlier.
     */
    private DecimalFormat displayformatter; 

    /**
     * Display modes accepted by init; any other value is shown and converted as Celsius.
     */
    public final static int mode_temp_celcius = 0;
    public final static int mode_temp_fahrenheid = 1;
    public final static int mode_rh = 2;
    private PortMap portmap;
    /**
     * Raw analog value of the last accepted sample, kept even when it is zero.
     */
    private double currentDisplayValue;
    /**
     * Initialize the panel for displaying network device data
     * 
     */
    public void init(final String func, final int a, final int displaymode,
            final String toolTip, final PortMap p, boolean twodigits) {
        this.portmap = p;
        
        // For example, 21.456 shows as 21.5 without two digits and as 21.46 with them.
        if(!twodigits){
             this.displayformatter = new java.text.DecimalFormat("0.0");
        }else{
             this.displayformatter = new java.text.DecimalFormat("0.00");
        }
        function_label.setText(func);
        address = a;
        mode = displaymode;
        // The unit symbol is fixed here, and pushdataDirect then replaces only the number beside
        // it.
        switch(mode){
            case mode_temp_celcius: this.prefixLabel.setText("\u2103"); break; // Celcius
            case mode_temp_fahrenheid: this.prefixLabel.setText("\u2109"); break; // Fahrenheit
            case mode_rh: this.prefixLabel.setText("%"); break; // RH
            default:this.prefixLabel.setText("\u2103");break;
        }
        setToolTipText(toolTip);
       // Registering as the last step means pushes reach the panel only after every field above is
       // set.
       MultiTransportEngine.getInstance().addObserver(this);
    }

    /**
     * Update the display with data pushed by the transport engine
     * 
     */
    public void pushdataDirect(TransportData data) {

        if(data==null){
            return;
        }

        // This check comes before the port map comparison, so a panel whose init has not run
        // returns before its null portmap is used.
        if(this.displayformatter==null){
            return;
        }
          //We are listing to multiple devices
        //This panel is listing for a specific set of data..
        if(!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(this.portmap.getName())){
            return;
        }

        // Missing analog data, or too few channels for address, leaves the label unchanged.
        if((data.analogData != null) && (address < data.analogData.length)){
            double analogVoltage = data.analogData[address];
            currentDisplayValue = analogVoltage;
            double tempD = 0;
            // A raw value of exactly zero counts as no reading and shows a dash in place of a
            // converted value.
            if(analogVoltage==0){
                valueLabel.setText("-");
            }else{
                switch(mode){
                    case mode_temp_celcius:
                        tempD = TransportCalculations.convertADCDoubleToDoubleForTempCelcius(analogVoltage);
                        valueLabel.setText(displayformatter.format(tempD)); break;
                    case mode_temp_fahrenheid:
                        tempD = TransportCalculations.convertADCDoubleToDoubleForTempCelcius(analogVoltage);
                        // Celsius to Fahrenheit: for example, 25.0 gives 25*1.8+32 = 77.0.
                        tempD = ((tempD*1.8)+32);
                        valueLabel.setText(displayformatter.format(tempD)); break;
                    case mode_rh:
                        // Humidity uses its own conversion from the raw value and is shown next to
                        // the percent sign.
                        double rh = TransportCalculations.convertADCVoltageToRHPrecentage(analogVoltage);
                        valueLabel.setText(displayformatter.format(rh)); break;
                    // Unknown modes show Celsius, which matches the symbol init picks for them.
                    default:
                        tempD = TransportCalculations.convertADCDoubleToDoubleForTempCelcius(analogVoltage);
                          valueLabel.setText(displayformatter.format(tempD)); break;
                }
            }
        }
    }

    /**
     * Returns the raw channel value, not the converted temperature or humidity.
     */
    public double getCurrentAnalogValue(){
        return this.currentDisplayValue;
    }

    public int getCurrentMode(){
        // Returns the mode given to init, or 0 before init has run.
        return this.mode;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        valueLabel = new javax.swing.JLabel();
        prefixLabel = new javax.swing.JLabel();
        function_label = new javax.swing.JLabel();
        status_label = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        valueLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        valueLabel.setText("n/a");

        prefixLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12));
        prefixLabel.setText("-");

        function_label.setFont(new java.awt.Font("Dialog", 1, 10));
        function_label.setText("-");

        status_label.setFont(new java.awt.Font("Dialog", 1, 10));
        status_label.setText("     ");

        // Value and unit sit in one row, with the status and function labels stretched to full
        // width below.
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
                    .addComponent(function_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(status_label, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(prefixLabel)
                    .addComponent(valueLabel))
                .addGap(12, 12, 12)
                .addComponent(status_label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(function_label))
        );
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Gives callers the status label; code here sets its text only in initComponents, to blank
     * spaces.
     */
    public JLabel get_statusLabel(){
        return this.status_label;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel function_label;
    private javax.swing.JLabel prefixLabel;
    private javax.swing.JLabel status_label;
    private javax.swing.JLabel valueLabel;
    // End of variables declaration//GEN-END:variables
}
