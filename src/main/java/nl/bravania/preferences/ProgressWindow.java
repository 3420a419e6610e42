/*
 * A small borderless, always-on-top popup frame that shows a heading and a progress line while
 * slow work runs. Callers pass the heading text, write updates into the label from
 * getProgressLabel, and finish with closeSoft, which pushes the frame back and disposes of it
 * after a pause.
 */
package nl.bravania.preferences;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import nl.bravania.common.Util;

/**
 * A 'PLEASE WAIT' screen for in the gui
 */
public class ProgressWindow extends javax.swing.JFrame {

    private JLabel jLabel1;
    private JPanel mainpanel;
    private JLabel progressLabel;


    /**
     * initComponents sets a default heading first, so txt has to be applied after it to replace
     * that text.
     */
    public ProgressWindow(final String txt) {
        initComponents();
        jLabel1.setText(txt);
    }

    private void initComponents() {

        mainpanel = new JPanel();
        jLabel1 = new JLabel();
        progressLabel = new JLabel();

        // The close control does nothing, so the window only goes away through dispose, as
        // closeSoft does.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        // Fixed screen position at 400,400, not centred on any parent.
        setLocation(new Point(400, 400));
        setUndecorated(true);
        setResizable(false);
        setType(Window.Type.POPUP);

        mainpanel.setBackground(new Color(255, 255, 255));
        mainpanel.setBorder(BorderFactory.createLineBorder(new Color(102, 153, 255)));
        // With opaque set to false, Swing skips painting the white background; only the blue line
        // border and the labels are drawn.
        mainpanel.setOpaque(false);

        // Style 1 is Font.BOLD; the progress label below uses 0, which is Font.PLAIN.
        jLabel1.setFont(new Font("DejaVu Serif", 1, 14));
        jLabel1.setText("Please wait...");

        progressLabel.setFont(new Font("DejaVu Serif", 0, 12));
        progressLabel.setText("-");
        progressLabel.setDoubleBuffered(true);
        progressLabel.setOpaque(true);

        final GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        // The trailing container gap of at least 304 pixels keeps the window wide even when both
        // labels are short.
        mainpanelLayout.setHorizontalGroup(
                mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainpanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(progressLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(304, Short.MAX_VALUE))
                );
        mainpanelLayout.setVerticalGroup(
                mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainpanelLayout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(progressLabel)
                        .addContainerGap(25, Short.MAX_VALUE))
                );

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        // pack sizes the frame to the layout's preferred size, so changing the gaps above changes
        // the window size.
        pack();
    }

    public JLabel getProgressLabel() {
        return progressLabel;
    }

    /**
     * The frame is sent behind other windows first, so it stays open but hidden during the pause
     * before dispose frees it.
     */
    void closeSoft() {
        this.toBack();
        Util.sleep(2000); //2sec sleep before disposing
        dispose();
    }
}
