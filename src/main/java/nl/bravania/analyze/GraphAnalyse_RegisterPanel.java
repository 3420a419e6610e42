/*
 * Shows one reading as a white row: a bold function name on the left, the value right-aligned in
 * the stretchable middle and a postfix on the right. The setters only replace label text, so a row
 * can be updated again and again without being rebuilt.
 */
package nl.bravania.analyze;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GraphAnalyse_RegisterPanel extends JPanel {

    private JLabel functionLabel;
    private JLabel postFixlabel;
    private JLabel valueLabel;

    /** Creates new form GraphAnalyse_RegisterPanel */
    public GraphAnalyse_RegisterPanel() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">  
    private void initComponents() {

        functionLabel = new JLabel();
        valueLabel = new JLabel();
        postFixlabel = new JLabel();

        setBackground(new Color(255, 255, 255));

        // Style 1 is Font.BOLD; the value and postfix labels below use 0, Font.PLAIN.
        functionLabel.setFont(new Font("Dialog", 1, 10)); // NOI18N
        functionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        functionLabel.setText("function");

        valueLabel.setFont(new Font("DejaVu Serif", 0, 12)); // NOI18N
        valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        valueLabel.setText("value");

        postFixlabel.setFont(new Font("DejaVu Serif", 0, 12)); // NOI18N
        postFixlabel.setHorizontalAlignment(SwingConstants.LEFT);
        postFixlabel.setText("postfix");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The 18-pixel gap may grow up to Short.MAX_VALUE, so any extra width goes between the
        // function name and the value, while the value stays 23 pixels from the postfix.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(functionLabel)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(valueLabel)
                .addGap(23, 23, 23)
                .addComponent(postFixlabel)
                .addContainerGap())
        );
        // All three labels share one baseline row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(functionLabel)
                .addComponent(valueLabel)
                .addComponent(postFixlabel))
        );
    }
    // </editor-fold>      

    public void setFunction(String function) {
        functionLabel.setText(function);
    }

    public void setPostfix(String postfix) {
        // A null or empty postfix becomes four spaces, so the label keeps some width instead of
        // collapsing.
        if (postfix == null || postfix.equals("")) {
            postFixlabel.setText("    ");
        } else {
            postFixlabel.setText(postfix);
        }

    }

    void setValuetxt(String valuestr) {
        // Package-private, unlike the other setters; the text is shown as given, with no
        // formatting.
        valueLabel.setText(valuestr);
    }
}
