package nl.bravania.configuration;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import nl.bravania.common.Util;
import nl.bravania.drivers.RPI.AnalogEngine;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.preferences.SystemPreferences;

/**
 * GUI + logic: Window to set the calibrate or compensation value for a specific value<br>
 * correction is always done in voltages.<br>
 * a compensation value is always in bar or degrees celcius<br>
 * <p>
 */
public class CalibrationSetwindow extends JFrame {
    private static final long serialVersionUID = 4605075217539566759L;
    
    private int dataID;		//id of the value to calibrate, passed to the analog engine
    /**
     * Compensation in volts, the value handed to the analog engine; the user sees it converted to
     * bar or degrees.
     */
    private double actualCompensation = 0.0;
    /**
     * Measured sensor voltage, set only in the constructor, so every refresh works on this one
     * sample.
     */
    private double currentAnalogValue = 0.0;
    private int mode = 0;                               //0/1: pressure, 3: temperature Celcius, 4: temperature Fahrenheit
    private boolean presuresensornew = true;            //old type is false, new type is true
    private DecimalFormat displayformatter;
    
    //parrent window
    private CalibrateRPiWindow parrent;

    
    /**
     * Creates a reference to the parrent window<br>
     * @param pparrent          parrent window
     * @param ptitle            title to display on the set compensation title
     * @param data              id of the value to calibrate
     * @param current           V the current measured voltage
     * @param m                 0, 1, 3 or 4 depending on data
     */
    public CalibrationSetwindow(CalibrateRPiWindow pparrent, String ptitle, int data, double current, int m) {
        //set reference to parrent window
        parrent = pparrent;
        // These fields must be set before initComponents and refreshValues, because every
        // conversion below reads mode and the voltage.
        dataID = data;
        currentAnalogValue = current;
        mode = m;
        this.setTitle("Opticlimate monitor v0.12.2 Set compensation");
        
        // Three decimals for every displayed value; the tooltips keep the raw voltage unrounded.
        displayformatter = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ROOT));
        
        //load sensor type preference
        presuresensornew = SystemPreferences.getInstance().prefs_get_ispressuresensornew();
        // Creates all labels; the label calls below would hit null fields if this ran later.
        initComponents ();
        
        //set title
        compensationtitleLB.setText(ptitle);
        
        //set the correct measurement unit
        switch(mode)	{
            case 0:				//pressure primary (PRI)
                postLB1.setText("Bar");
                postLB2.setText("Bar");
                postLB3.setText("Bar");
                postLB4.setText("Bar");
                break;
                
            case 1:				//pressure secondary (SEC)
                postLB1.setText("Bar");
                postLB2.setText("Bar");
                postLB3.setText("Bar");
                postLB4.setText("Bar");
                break;
                
            case 3:                             //NTC temperature Celcius
                postLB1.setText("\u2103");
                postLB2.setText("\u2103");
                postLB3.setText("\u2103");
                postLB4.setText("\u2103");
                break;
                
            case 4:                             //NTC temperature Fahrenheit
                postLB1.setText("\u2109");
                postLB2.setText("\u2109");
                postLB3.setText("\u2109");
                postLB4.setText("\u2109");
                break;
                
            // Mode 2 or any unlisted mode shows "?", and every conversion in this class then
            // yields 0.
            default:
                postLB1.setText("?");
                postLB2.setText("?");
                postLB3.setText("?");
                postLB4.setText("?");
                break;
        }
        //refresh all values
        refreshValues();
    }
    
    // //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        mainPanel = new JPanel();
        titlePanel = new JPanel();
        jLabel1 = new JLabel();
        centrePanel = new JPanel();
        jLabel2 = new JLabel();
        measurevalueLB = new JLabel();
        measurevalueAfterCompensationLB = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        compensationLB = new JLabel();
        compensationTextField1 = new JTextField();
        jLabel8 = new JLabel();
        compensateTo0Button = new JButton();
        clearCompensationButton = new JButton();
        compensationtitleLB = new JLabel();
        postLB4 = new JLabel();
        postLB1 = new JLabel();
        postLB2 = new JLabel();
        postLB3 = new JLabel();
        bottompanel = new JPanel();
        exitAndUseButton = new JButton();
        exitAndDiscardButton = new JButton();
        
        // Closing through the title bar disposes only this window, like the discard button.
        setDefaultCloseOperation (javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable (false);
        mainPanel.setBackground (new java.awt.Color (255, 255, 255));
        mainPanel.setLayout (new BorderLayout());
        
        titlePanel.setBackground (new java.awt.Color (0, 0, 0));
        // The image must be on the classpath; otherwise getResource returns null and building the
        // window fails.
        jLabel1.setIcon (new ImageIcon (getClass().getResource("/resources/images/air.png")));
        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(0, 185, Short.MAX_VALUE))
        );
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(0, 0, 0))
        );
        mainPanel.add (titlePanel, BorderLayout.NORTH);
        
        centrePanel.setBackground (new java.awt.Color (255, 255, 255));
        jLabel2.setFont (new java.awt.Font ("Dialog", 1, 10));
        jLabel2.setText ("Measured value:");
        measurevalueLB.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
        measurevalueLB.setText ("-");
        // Replaced with the raw voltage by refreshValues at the end of the constructor.
        measurevalueLB.setToolTipText ("?");
        measurevalueAfterCompensationLB.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
        measurevalueAfterCompensationLB.setText ("-");
        jLabel5.setFont (new java.awt.Font ("Dialog", 1, 10));
        jLabel5.setText ("Value after compensation");
        jLabel6.setFont (new java.awt.Font ("Dialog", 1, 10));
        jLabel6.setText ("Current compensatopm");
        compensationLB.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
        compensationLB.setText ("-");
        // Overwritten with the current compensation by refreshValues at the end of the
        // constructor.
        compensationTextField1.setText ("0.0");
        compensationTextField1.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                compensationTextField1ActionPerformed (evt);
            }
        }

);
jLabel8.setFont (new java.awt.Font ("Dialog", 1, 10));
jLabel8.setText ("New compensation");
	compensateTo0Button.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
	compensateTo0Button.setText ("Compensate to 0");
	compensateTo0Button.addActionListener (new java.awt.event.ActionListener () {
	    public void actionPerformed (java.awt.event.ActionEvent evt) {
		compensateTo0ButtonActionPerformed (evt);
	    }
	}

);
clearCompensationButton.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
clearCompensationButton.setText ("Clear compensation");
clearCompensationButton.addActionListener (new java.awt.event.ActionListener () {
    public void actionPerformed (java.awt.event.ActionEvent evt) {
	clearCompensationButtonActionPerformed (evt);
    }
}

);
compensationtitleLB.setFont (new java.awt.Font ("Dialog", 1, 14));
compensationtitleLB.setText ("-");
postLB4.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
postLB4.setText ("##");
postLB1.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
postLB1.setText ("##");
postLB2.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
postLB2.setText ("##");
postLB3.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
postLB3.setText ("##");
GroupLayout centrePanelLayout = new GroupLayout(centrePanel);
centrePanel.setLayout(centrePanelLayout);
centrePanelLayout.setHorizontalGroup(
    centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(centrePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centrePanelLayout.createSequentialGroup()
                .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel8))
                .addGap(34, 34, 34)
                .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(measurevalueAfterCompensationLB, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                    .addComponent(compensationTextField1, GroupLayout.Alignment.LEADING)
                    .addComponent(measurevalueLB, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(compensationLB, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(34, 34, 34)
                .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(postLB4, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(postLB1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(postLB2, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(postLB3, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)))
            .addGroup(centrePanelLayout.createSequentialGroup()
                .addComponent(compensateTo0Button)
                .addGap(18, 18, 18)
                .addComponent(clearCompensationButton))
            .addComponent(compensationtitleLB, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(139, Short.MAX_VALUE))
);
centrePanelLayout.setVerticalGroup(
    centrePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(GroupLayout.Alignment.TRAILING, centrePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(compensationtitleLB)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 26, Short.MAX_VALUE)
        .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel2)
            .addComponent(measurevalueLB)
            .addComponent(postLB4))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(measurevalueAfterCompensationLB)
            .addComponent(jLabel5)
            .addComponent(postLB1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel6)
            .addComponent(compensationLB)
            .addComponent(postLB2))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(compensationTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel8)
            .addComponent(postLB3))
        .addGap(18, 18, 18)
        .addGroup(centrePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(compensateTo0Button)
            .addComponent(clearCompensationButton))
        .addContainerGap())
);
mainPanel.add (centrePanel, BorderLayout.CENTER);

bottompanel.setBackground (new java.awt.Color (230, 230, 230));
exitAndUseButton.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
exitAndUseButton.setText ("Exit and use");
exitAndUseButton.addActionListener (new java.awt.event.ActionListener () {
    public void actionPerformed (java.awt.event.ActionEvent evt) {
	exitAndUseButtonActionPerformed (evt);
    }
}

);
exitAndDiscardButton.setFont (new java.awt.Font ("DejaVu Serif", 0, 12));
exitAndDiscardButton.setText ("Exit and discard");
exitAndDiscardButton.addActionListener (new java.awt.event.ActionListener () {
    public void actionPerformed (java.awt.event.ActionEvent evt) {
	exitAndDiscardButtonActionPerformed (evt);
    }
}

);
GroupLayout bottompanelLayout = new GroupLayout(bottompanel);
bottompanel.setLayout(bottompanelLayout);
bottompanelLayout.setHorizontalGroup(
    bottompanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(bottompanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(exitAndUseButton)
        .addGap(27, 27, 27)
        .addComponent(exitAndDiscardButton)
        .addContainerGap(209, Short.MAX_VALUE))
);
bottompanelLayout.setVerticalGroup(
    bottompanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(GroupLayout.Alignment.TRAILING, bottompanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(bottompanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(exitAndUseButton)
            .addComponent(exitAndDiscardButton))
        .addContainerGap())
);
mainPanel.add (bottompanel, BorderLayout.PAGE_END);

GroupLayout layout = new GroupLayout(getContentPane());
getContentPane().setLayout(layout);
layout.setHorizontalGroup(
    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
);
layout.setVerticalGroup(
    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
);
pack();
}// </editor-fold>
//GEN-END:initComponents

    /**
     * Set compensation to zero point of sensobox<br>
     * 
     */
    private void compensateTo0ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_compensateTo0ButtonActionPerformed
    {//GEN-HEADEREND:event_compensateTo0ButtonActionPerformed
        //calculate actual compensation
        actualCompensation = currentAnalogValue - whatsVoltageOffset();   //0 voltage has negative pressure
        //refresh all
        refreshValues();
    }  //GEN-LAST:event_compensateTo0ButtonActionPerformed

    /**
     * Calculate the value of the compensation input by the user in voltages
     * used in
     * exitAndUseButtonActionPerformed and compensationTextField1ActionPerformed
     * - 
     * currentvalue = the measured value as displayed (not used)
     * difference = the value printed in the textbox
     * @param currentvalue	displayed measured value
     * @param difference	Bar, Degrees Celcius, Degrees Fahrenheit
     * @return				V correction
     */
    private double calcInverseValue(double currentvalue, double difference)	{
        // the value of the database based on the input value in the textbox, is not the voltage! Input value can be in bar, degrees celcius or fahrenheit
        //calculate the voltage corrections for the database
        double returnvalue = 0;
        
        // Turns the typed difference in display units back into volts. Only mode and sensor type
        // matter; currentvalue plays no part.
        switch(mode)       {
            case 0:    //pressure primary (PRI)
                returnvalue = TransportCalculations.convertInversADCDoubleToDoubleForPresureInBar(difference, presuresensornew);
                break;
                
            case 1:     //pressure secondary (SEC)
                returnvalue = TransportCalculations.convertInversADCDoubleToDoubleForPresureInBar(difference, presuresensornew);
                break;
                
            case 3:     //NTC temperature Celcius
                returnvalue = TransportCalculations.convertiNVERTADCDoubleToDoubleForTempCelcius(difference);
                break;
                
            case 4:     //NTC temperature Fahrenheit
                // The Fahrenheit difference goes through the Celsius conversion and the result is
                // divided by 1.8. No 32 offset is applied, since this is a difference.
                returnvalue = (TransportCalculations.convertiNVERTADCDoubleToDoubleForTempCelcius(difference) / 1.8);
                break;
                
            // An unknown mode gives a 0 V correction.
            default:    //should not be used
                returnvalue = 0;
                break;
        }
        
        return returnvalue;
    }
    
    /**
     * Calculate the value based on the type of mode
     * @param       val correct value
     * @param       absolutevalue when true the offset is not used
     * @return      the converted value
     */
    private double calcCurrentValueDependingMode(double val, boolean absolutevalue) {
        double returnvalue = 0;
        
        // With absolutevalue true the sensor offset is dropped, for compensations that are
        // differences rather than readings.
        switch(mode)    {
            case 0:
                if(!absolutevalue)
                    returnvalue = TransportCalculations.convertADCDoubleToDoubleForPresureInBar(val, presuresensornew);
                else    //no offset, convert to real value(it is ABS value)
                    returnvalue = TransportCalculations.convertADCDoubleToDoubleForPresureInBarABS(val, presuresensornew);
                break;
                
            case 1:
                if(!absolutevalue)
                    returnvalue = TransportCalculations.convertADCDoubleToDoubleForPresureInBar(val, presuresensornew);
                else    //no offset, convert to real value(it is ABS value)
                    returnvalue = TransportCalculations.convertADCDoubleToDoubleForPresureInBarABS(val, presuresensornew);
                break;
                
            case 3:
                // Celsius uses the same conversion whether or not absolutevalue is set.
                returnvalue = TransportCalculations.convertADCDoubleToDoubleForTempCelcius(val);
                break;
                
            case 4:
                // Readings get the +32 offset, compensations only the 1.8 scale: a reading of 5 °C
                // shows as 41 °F, a 5 °C compensation as 9 °F.
                if(!absolutevalue)
                    returnvalue = (TransportCalculations.convertADCDoubleToDoubleForTempCelcius(val) * 1.8) + 32;
                else
                    returnvalue = TransportCalculations.convertADCDoubleToDoubleForTempCelcius(val) * 1.8 ;
                break;
                
            default:
                returnvalue = 0;
                break;
                
        }
        return returnvalue;
    }
    
    /**
     * What'e the voltage offset based on the type.<br>
     * @return      V
     */
    private double whatsVoltageOffset() {
        double returnvalue;
        // Voltage the sensor gives at its zero point; compensate-to-0 subtracts it so the
        // corrected reading lands exactly there.
        switch(mode)        {
            case 0:
                // Example: a 0.62 V reading gives a 0.12 V compensation, leaving 0.5 V, shown as 0
                // bar.
                returnvalue = 0.5;      //0 Bar is  -> 0.5Volt
                break;
                
            case 1:
                returnvalue = 0.5;      //0 Bar is  -> 0.5Volt
                break;
                
            case 3:                     //NTC temperature Celcius
                // With no offset, compensate-to-0 makes the compensation the whole measured
                // voltage, leaving 0 V.
                returnvalue = 0;
                break;
                
            case 4:                     //NTC temperature Fahrenheit
                returnvalue = 0;
                break;
                
            default:
                returnvalue = 0.0;
                break;
        }
        return returnvalue;
    }


/**
 * Exit this window without save -> dispose!
 */
private void exitAndDiscardButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_exitAndDiscardButtonActionPerformed
{//GEN-HEADEREND:event_exitAndDiscardButtonActionPerformed
    // Nothing is sent to the analog engine, so any compensation set in this window is dropped.
    dispose();
}//GEN-LAST:event_exitAndDiscardButtonActionPerformed

/**
 * Exit this window with update to compensation value
 */
private void exitAndUseButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_exitAndUseButtonActionPerformed
{//GEN-HEADEREND:event_exitAndUseButtonActionPerformed
    //convert the measured value back to a correct compensation
    try	{
        
        // Re-reads the text field, so a value typed without pressing Enter is still used.
        double difference = Double.parseDouble(compensationTextField1.getText());
        // measurevalue does not change the result, but if it fails to parse, the assignment below
        // is skipped as well.
        double measurevalue = Double.parseDouble(measurevalueLB.getText());
        actualCompensation = calcInverseValue(measurevalue, difference);
    }
    catch(Exception e)	{
        // After a parse failure nothing is sent to the analog engine and the window stays open.
        e.printStackTrace();
        Util.errorHandler("Please enter a valid compensantion value");
        return;
    }
    
    //update the compensation for the analogue engine
    AnalogEngine.getInstance().setCalibrateValue(actualCompensation, dataID); 
    //update parrent window
    parrent.closeSetwindowrefresh();
}//GEN-LAST:event_exitAndUseButtonActionPerformed

/**
 * reset the compensation value to 0 Volt!
 */
private void clearCompensationButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_clearCompensationButtonActionPerformed
{//GEN-HEADEREND:event_clearCompensationButtonActionPerformed
    // Zero volts means no correction; the value after compensation then equals the raw reading.
    actualCompensation = 0.0;
    refreshValues();
}//GEN-LAST:event_clearCompensationButtonActionPerformed

/**
 * Enter is pressed, update compensation value to the values in Volt!<br>
 */
private void compensationTextField1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_compensationTextField1ActionPerformed
{//GEN-HEADEREND:event_compensationTextField1ActionPerformed
    //calculate the new compensation value
    try   {
        //get the difference value in bar or temperature
        double difference = Double.parseDouble(compensationTextField1.getText());
        //get the measured bar or temperature value
        double measurevalue = Double.parseDouble(measurevalueLB.getText());
        //storeage value for the new compensation
        actualCompensation = calcInverseValue(measurevalue, difference);
        //refresh all
        refreshValues();
    }
    catch(Exception e)   {
        // Invalid input resets the compensation to 0 V instead of keeping the previous value.
        Util.errorHandler("Please enter a valid compensantion value");
        actualCompensation = 0.0;
        //refresh all
        refreshValues();
    }
}//GEN-LAST:event_compensationTextField1ActionPerformed

/**
 * Refresh everyting based on the current compensation and measured voltage
 * 
 */
private void refreshValues()	{
    //set the measured value of the sensor
    measurevalueLB.setToolTipText("" + currentAnalogValue + " V");
    // The reading keeps the sensor offset, so it shows an absolute bar or degree value.
    measurevalueLB.setText(displayformatter.format(calcCurrentValueDependingMode(currentAnalogValue, false)));
    //set the voltage to compensate
    compensationLB.setToolTipText("" + actualCompensation + " V");
    // Shown without offset because it is a difference: a 0.12 V compensation appears as a bar
    // delta, not an absolute pressure.
    compensationLB.setText(displayformatter.format(calcCurrentValueDependingMode(actualCompensation, true)));
    //calculate voltage to show as the measured value after the compensation
    double valueaftercompensation = currentAnalogValue - actualCompensation; 
    // Corrected voltage is the reading minus the compensation, e.g. 0.62 V - 0.12 V = 0.5 V.
    measurevalueAfterCompensationLB.setToolTipText("" + valueaftercompensation + " V");
    // The input field is overwritten next with the formatted compensation, so after Enter it shows
    // the round-tripped three-decimal value.
    measurevalueAfterCompensationLB.setText(displayformatter.format(calcCurrentValueDependingMode(valueaftercompensation, false)));
    
    //set text of inputfield to bar, temperature etc..
    compensationTextField1.setText(displayformatter.format(calcCurrentValueDependingMode(actualCompensation, true)));
}
// Variables declaration - do not modify//GEN-BEGIN:variables
private JPanel bottompanel;
private JPanel centrePanel;
private JButton clearCompensationButton;
private JButton compensateTo0Button;
private JLabel compensationLB;
private JTextField compensationTextField1;
private JLabel compensationtitleLB;
private JButton exitAndDiscardButton;
private JButton exitAndUseButton;
private JLabel jLabel1;
private JLabel jLabel2;
private JLabel jLabel5;
private JLabel jLabel6;
private JLabel jLabel8;
private JPanel mainPanel;
private JLabel measurevalueAfterCompensationLB;
private JLabel measurevalueLB;
private JLabel postLB1;
private JLabel postLB2;
private JLabel postLB3;
private JLabel postLB4;
private JPanel titlePanel;
// End of variables declaration//GEN-END:variables

}
