/*
 * Draws one line of status text in a chosen colour on a white panel sized 420 by 30. Callers
 * change it through setTextStatusLabel, which stores the text and colour and requests a repaint
 * that paintComponent serves.
 */
package nl.bravania.common.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class StatusPanel extends JPanel {

    private String statusText = "-";
    private Color statusdisplaycolor = Color.BLACK;

    public  StatusPanel() {
        this.setBackground(Color.white);
        Dimension dim = new Dimension(420,30);
        this.setSize(dim);
        this.setPreferredSize(dim);
    }

    @Override
    public void paintComponent(Graphics g){
            super.paintComponent(g);
            Graphics2D graphics = (Graphics2D)g;
            graphics.setColor(this.statusdisplaycolor);
            // A baseline at y 18 keeps the text inside the 30 pixel height, 10 pixels from the
            // left edge.
            graphics.drawString( statusText, 10, 18);
    }

    public void setTextStatusLabel(String text,Color col){
            this.statusdisplaycolor = col;
            this.statusText = text;
            this.repaint();
    }

}
