/*
 * Binds one holding register of a device to an editable text field in a Swing panel. init copies
 * the address, labels, conversion type and optional allowed range from a TextfieldID and registers
 * the panel with the MultiTransportEngine singleton. pushdataDirect then shows the register's
 * current value whenever the field is not focused. Pressing Enter runs the path the other way:
 * isdatavalid checks the typed text against the range, getValue turns it into a register integer,
 * and the engine writes it to the device. Temperature fields use TransportCalculations to convert
 * in both directions, and other fields show the raw integer.
 */
package nl.bravania.common.panels;

import nl.bravania.common.Util;
import nl.bravania.common.panels.ids.TextfieldID;
import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;

public class TextfieldPanel extends javax.swing.JPanel implements
        DatafieldGetter,
        MultiTransportObserverInterface {

    /**
     * Creates new text field panel
     */
    public TextfieldPanel() {
        initComponents();
    }

    private void initComponents() {

        functionLabel = new javax.swing.JLabel();
        textfield = new javax.swing.JTextField();
        postfixLabel = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        functionLabel.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        functionLabel.setText("Function");
        add(functionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 280, -1));

        textfield.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        textfield.setText("n/a");
        // A JTextField fires its action listener when Enter is pressed, so a write happens only on
        // Enter and not on each keystroke.
        textfield.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textfieldActionPerformed(evt);
            }
        });
        add(textfield, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 0, 75, -1));

        postfixLabel.setFont(new java.awt.Font("DejaVu Serif", 0, 12)); // NOI18N
        postfixLabel.setText("S");
        add(postfixLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 10, 80, -1));
    }

    /**
     * Returns -1 when the text cannot be parsed, after showing an error. Normal data must be a
     * whole number, so "12.5" fails here while "12" gives 12. Temperature data accepts decimals
     * and converts them to the register integer.
     */
    @Override
    public int getValue() {
        String valueStr = textfield.getText();
        int valueI = -1;
        try {
            if (convertType == tempData) {
                double valueDbl = Double.parseDouble(valueStr);
                valueI = TransportCalculations.convertDoubleToIntForTemp(valueDbl);
            } else {
                valueI = Integer.parseInt(valueStr);
            }
        } catch (Exception e) {
            Util.errorHandler("please enter a valid value");
        }


        return valueI;
    }

    /**
     * is the data valid?
     *
     * @return true when the value lies within the allowed range
     */
    public boolean isdatavalid() {

        // A highest value of -1 turns the range check off. It stays -1 when the init overload
        // without limits is used, and then any text passes to getValue.
        if (higestvalue == -1) {
            return true;
        }
        try {
            String valueStr = textfield.getText();
            double valueDbl = Double.parseDouble(valueStr);

            // Both limits are inclusive. With low 0 and high 50, "50" passes, while "50.1" and
            // "-1" fail. Text that is not a number returns false from the catch.
            if (lowestvalue <= valueDbl && valueDbl <= higestvalue) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;


    }

    private void textfieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (isdatavalid()) {
            try {
                int valueI = getValue();
                // A result of -1 is treated as "no value", so nothing is written, whether it came
                // from a parse failure or was typed.
                if (valueI != -1) {

                    // The write goes to this panel's register on its own port map. A failure is
                    // caught below, printed and reported to the user.
                    MultiTransportEngine.getInstance().writeHoldingregister(address, valueI, portmap, 2000);
                    textfield.setEnabled(false);
                    //make sure the textfield is updated from the refeshloop.
                    textfield.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Util.errorHandler("could not write the value");
            }
        }
    }
    /**
     * The -1 defaults mark a panel that has not been initialised. The range pair stays -1, with
     * the check off, unless the limited init overload sets it.
     */
    private int address = -1;
    private int convertType = normalData;
    private double higestvalue = -1;
    private double lowestvalue = -1;
    private int position = 0;
    private PortMap portmap;
    /**
     * Values for convertType. Only tempData changes behaviour; every other value is handled as a
     * plain integer.
     */
    public static final int normalData = 0;
    public static final int tempData = 1;

    /**
     * init panel
     *
     * @param textfieldID field description
     * @param editable whether the field is editable
     * @param low lowest allowed value
     * @param high highest allowed value
     * @param portMap port map of the device
     * @param panelPos panel position
     * @return this panel
     */
    public TextfieldPanel init(TextfieldID textfieldID, boolean editable,
            double low, double high, PortMap portMap, int panelPos) {
        // Sets the same fields as the overload below, plus the inclusive low and high limits that
        // isdatavalid checks before a write.
        portmap = portMap;
        functionLabel.setText(textfieldID.function);
        postfixLabel.setText(textfieldID.postfix);
        address = textfieldID.address;
        convertType = textfieldID.convertType;
        this.setToolTipText(textfieldID.tooltiptxt);
        textfield.setEditable(editable);
        higestvalue = high;
        lowestvalue = low;
        position = panelPos;

        MultiTransportEngine.getInstance().addObserver(this);
        return this;
    }

    /**
     * Leaves the range fields unchanged, so on a new panel they stay -1 and no range check is
     * made.
     */
    public TextfieldPanel init(TextfieldID textfieldID, boolean editable,
            PortMap portMap, int panelPos) {
        portmap = portMap;
        functionLabel.setText(textfieldID.function);
        postfixLabel.setText(textfieldID.postfix);
        address = textfieldID.address;
        convertType = textfieldID.convertType;
        this.setToolTipText(textfieldID.tooltiptxt);
        textfield.setEditable(editable);
        position = panelPos;
        MultiTransportEngine.getInstance().addObserver(this);
        return this;
    }

    /**
     * Returns the panel position
     *
     * @return panel position
     */
    public int getPanelPos() {
        return position;
    }

    public int getAddress() {
        return address;
    }

    @Override
    public void pushdataDirect(TransportData data) {
        if (data == null) {
            return;
        }
        // While the user is typing, pushes are skipped so the refresh does not replace the text
        // being edited.
        if (textfield.hasFocus()) {
            return;
        }
        if (!data.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
            return;
        }

        if (data.holdingRegisters == null) {
            return;
        }
        // Only an address below the array length is read. Otherwise the field keeps its current
        // text.
        if (address < data.holdingRegisters.length) {
            int valueI = data.holdingRegisters[address];
            if (convertType == tempData) {
                // Temperature values are shown with Double's default text, for example "21.5", and
                // no fixed-decimal formatting. getValue parses that text back when Enter is
                // pressed.
                double tempD = TransportCalculations.convertIntToDoubleForTemp(valueI);
                textfield.setText("" + tempD);
            } else {
                textfield.setText("" + valueI);
            }
        }
    }
    // Variables declaration - do not modify
    private javax.swing.JLabel functionLabel;
    private javax.swing.JLabel postfixLabel;
    private javax.swing.JTextField textfield;
    // End of variables declaration
}
