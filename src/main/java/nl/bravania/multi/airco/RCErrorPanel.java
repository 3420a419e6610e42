/*
 * Paints one small coloured tile per error status entry of the attached airco, in a single row
 * from left to right. setAirco stores the airco, and each repaint reads its error status array and
 * picks fill and label colours from each entry's currentStatus. Until an airco is set, the panel
 * shows only its grey background.
 */
package nl.bravania.multi.airco;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.common.ErrorStatusClass;

/**
 * Shows error status bits
 */
public class RCErrorPanel extends javax.swing.JPanel {

    /**
     * Source of the error entries. It stays null until setAirco is called, and paintComponent
     * draws no tiles while it is null.
     */
    private Struct_ControlDataAirco acd = null;

    public RCErrorPanel() {
        // Build the form
        initComponents();
        repaint();
    }

    // Build the form
    private void initComponents() {

        setBackground(new java.awt.Color(204, 204, 204));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 765, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 116, Short.MAX_VALUE));
    }                   

    /**
     * Horizontal step per tile: the 15x15 fill plus its outline covers 16 pixels, and e_spacer
     * adds a 2 pixel gap, so tiles start at x 3, 21, 39 and so on.
     */
    final private int e_width = 16;
    final private int e_height = 16;
    final private int e_spacer = 2;

    /**
     * Maps currentStatus to the tile fill: 0 green, 1 orange, 2 red, and any other value white.
     */
    private Color getBackgroundColorDependingStatus(int status) {
        Color returnColor = Color.WHITE;
        switch (status) {
            case 0:
                returnColor = new Color(0, 160, 0);
                break;
            case 1:
                returnColor = Color.ORANGE;
                break;
            case 2:
                returnColor = Color.RED;
                break;
        }
        return returnColor;
    }

    /**
     * Label colour chosen to stand out on the matching fill: black only on the orange of status 1,
     * white for every other value.
     */
    private Color getForegroundColorDependingStatus(int status) {
        Color returnColor = Color.WHITE;
        switch (status) {
            case 0:
                returnColor = Color.WHITE;
                break;
            case 1:
                returnColor = Color.BLACK;
                break;
            case 2:
                returnColor = Color.WHITE;
                break;
        }
        return returnColor;
    }
    
    /**
     * Draw the error status window. This methode draw each error as a rectangle in the correct color and status on the curren window
     * @param g Graphics component to paint on.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (acd == null) return;

        Graphics2D graphics = (Graphics2D)g;
        graphics.setFont(Statuswindow.errorFont);
        final FontMetrics metrics = graphics.getFontMetrics(Statuswindow.errorFont);

        int x = 3;
        int y = 2;
        for (int n = 0; n < acd.getSizeOfErrorStatusArray(); n ++) {
            ErrorStatusClass erc = acd.getErrorStatusClass(n);
            Color backgoundcolor = getBackgroundColorDependingStatus(erc.currentStatus);
            graphics.setColor(backgoundcolor);
            graphics.fillRect(x + 0, y + 0, 15, 15);
            graphics.setColor(Color.BLACK);
            graphics.drawRect(x + 0, y + 0, 15, 15);
            Color foregroundcolor = getForegroundColorDependingStatus(erc.currentStatus);
            graphics.setColor(foregroundcolor);
            String text = erc.name;
            final int adv = metrics.stringWidth(text);
            // Centres the label over the tile. A label 6 pixels wide on the first tile starts at 3
            // + 8 - 3 = 8, and the baseline at y + 12 keeps it inside the 15 pixel tile.
            graphics.drawString(text, x + (e_width / 2) - (adv / 2), y + 12);
            x += e_width;
            x += e_spacer;
        }
    }

    /**
     * Does not repaint by itself, so the new airco's tiles appear on the panel's next repaint.
     */
    public void setAirco(Struct_ControlDataAirco airco) {
        this.acd = airco;
    }
}
