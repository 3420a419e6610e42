/*
 * Paints a fixed status board on a light green panel: four on/off rows (Running, Compressor,
 * Outdoor Fan, Heater) and a two-line Fan block with auto, low, mid and high boxes. Each setter
 * stores one int and calls repaint. paintComponent then redraws every row from the stored values,
 * stacking rows downward by passing each row's returned y into the next. Status codes share one
 * colour scheme: 0 is off, 1 is on, and 2 to 4 are the fan speeds low, mid and high.
 */
package nl.bravania.multi.airco;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.GroupLayout;

/**
 * When interested you can see the current status of the device (instead of only the order)
 * For each there are colors which tell you something about 'on/off' and what the automode is.
 */
public class RCStatusPanel extends javax.swing.JPanel {

    /**
     * Font for every label. As usual in Java, if this family is not installed, a default family is
     * used instead.
     */
    private static final Font windowFont = new Font("DejaVu Serif", Font.PLAIN, 10);

    // Constructor.
    public RCStatusPanel() {
        // Create the form.
        initComponents();
    }

    // Graphic layout.
    private void initComponents() {

        setBackground(new Color(204, 255, 204));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 272, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 148, Short.MAX_VALUE));
    }

    /**
     * Grey used for row backgrounds and also for a status box showing 0, so an item that is off
     * blends into its row.
     */
    final private Color backgoundColor = new Color(200, 200, 200);

    /**
     * Text colour for the "auto" label when auto mode is on. It matches the fill for status 0, is
     * green for 1 and white on the darker greens of 2 to 4; any other value gives black.
     */
    private Color getDrawColorDependingStatus(int status, boolean offisred) {
        Color returnColor = Color.BLACK;
        switch (status) {
            case 0:
                if (offisred) {
                    returnColor = Color.RED;
                } else {
                    returnColor = backgoundColor;
                }
                break;
            case 1:
                returnColor = new Color(0, 160, 0);
                break;
            case 2:
                returnColor = Color.WHITE;
                break;
            case 3:
                returnColor = Color.WHITE;
                break;
            case 4:
                returnColor = Color.WHITE;
                break;
        }
 
        return returnColor;
    }
    
    /**
     * Fill colour for a status box. Status 0 is red when offisred is true and grey otherwise, 1 is
     * bright green, 2 to 4 run from dark to bright green, and any other value is white.
     */
    private Color getColorDependingStatus(int status, boolean offisred) {
        Color returnColor = Color.WHITE;
        switch (status) {
            case 0:
                if (offisred) {
                    returnColor = Color.RED;
                } else {
                    returnColor = backgoundColor;
                }
                break;
            case 1:
                returnColor = new Color(0, 160, 0);
                break;
            case 2:
                returnColor = new Color(0, 80, 0);
                break;
            case 3:
                returnColor = new Color(0, 120, 0);
                break;
            case 4:
                returnColor = new Color(0, 160, 0);
                break;
        }
 
        return returnColor;
    }

    /**
     * What the board shows before any setter runs: Compressor, Outdoor Fan and Heater on, Running
     * off, and the fan at high with auto off.
     */
    private int statusCompressor = 1;
    private int statusOutdoorFan = 1;
    private int statusHeater = 1;
    private int statusRunning = 0;
    private int statusFan = 4;
    private int automodeFan = 0;

    /**
     * Draws one 150 by 15 row with the name on the left and a 50 pixel status box spanning x 102
     * to 152. It returns y + 20, leaving a small gap before the next row.
     */
    private int drawStatusBoolean(Graphics2D graphics, String name, int status, int x, int y, boolean offisred) {
        graphics.setFont(windowFont);
        graphics.setColor(backgoundColor);
        graphics.fillRect(x, y, 150, 15);
        graphics.setColor(Color.BLACK);
        graphics.drawRect(x, y, 150, 15);
        graphics.setColor(Color.BLACK);
        graphics.drawString(name, x + 3, y + 10);
        Color statusColor = getColorDependingStatus(status, offisred);
        graphics.setColor(statusColor);
        graphics.fillRect(100+2, y, 50, 15);
        graphics.setColor(Color.BLACK);
        graphics.drawRect(100+2, y, 50, 15);
        y += 20;
        return y;
    }

    /**
     * The top line holds the name and an "auto" box, which takes the status colour only when mode
     * is 1. The bottom line holds three 50 pixel boxes, and only the one matching status 2, 3 or 4
     * is filled.
     */
    private int drawStatusMode(Graphics2D graphics, String name, int status, int x, int y, int mode) {
        graphics.setFont(windowFont);
        graphics.setColor(backgoundColor);
        graphics.fillRect(x, y, 150, 30);
        graphics.setColor(Color.BLACK);
        graphics.drawRect(x, y, 150, 15);
        graphics.setColor(Color.BLACK);
        graphics.drawString(name, x + 3, y + 10);

        // "auto"
        if (mode == 1) {
            graphics.setColor(getColorDependingStatus(status, false));
            graphics.fillRect(100+2, y, 50, 15);
            graphics.setColor(Color.BLACK);
            graphics.drawRect(100+2, y, 50, 15);
            graphics.setColor(getDrawColorDependingStatus(status, false));
            graphics.drawString("auto", x + 3 + 100 + 2, y + 10);
        }
        else {
            graphics.setColor(backgoundColor);
            graphics.fillRect(100+2, y, 50, 15);
            graphics.setColor(Color.BLACK);
            graphics.drawRect(100+2, y, 50, 15);
            graphics.setColor(Color.BLACK);
            graphics.drawString("auto", x + 3 + 100 + 2, y + 10);
        }
        // "low"
        if (status == 2) {
            graphics.setColor(getColorDependingStatus(status, false));
            graphics.fillRect(x, y + 15, 50, 15);
            graphics.setColor(Color.BLACK);
            graphics.drawRect(x+0, y + 15, 50, 15);
            graphics.setColor(Color.WHITE);
            graphics.drawString("low", x + 3 + 0, y + 10 + 15);    
        }
        else{
            graphics.setColor(Color.BLACK);
            graphics.drawRect(x+0, y+15, 50, 15);
            graphics.drawString("low", x + 3 + 0, y + 10 + 15);
        }
        // "mid"
        if (status == 3) {
            graphics.setColor(getColorDependingStatus(status, false));
            graphics.fillRect(x+50, y + 15, 50, 15);
            graphics.setColor(Color.BLACK);
            graphics.drawRect(x+50, y + 15, 50, 15);
            graphics.setColor(Color.WHITE);
            graphics.drawString("mid", x + 3 + 50, y + 10 + 15);    
        }
        else{
            graphics.setColor(Color.BLACK);
            graphics.drawRect(x+50, y+15, 50, 15);
            graphics.drawString("mid", x + 3 + 0 + 50, y + 10 + 15);
        }
        // "high"
        if (status == 4) {
            graphics.setColor(getColorDependingStatus(status, false));
            graphics.fillRect(x+100, y + 15, 50, 15);
            graphics.setColor(Color.BLACK);
            graphics.drawRect(x+100, y + 15, 50, 15);
            graphics.setColor(Color.WHITE);
            graphics.drawString("high", x + 3 + 100, y + 10 + 15);    
        }
        else{
            graphics.setColor(Color.BLACK);
            graphics.drawRect(x+100, y+15, 50, 15);
            graphics.drawString("high", x + 3 + 100, y + 10 + 15);
        }
        y += 20;
        return y;
    }

    // Override the paint event.
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D graphics = (Graphics2D) g;
        graphics.setFont(windowFont);

        // Rows start at y 4, 24, 44 and 64, so the fan block begins at 84 and its second line ends
        // near 114, inside the 148 pixel preferred height.
        int x = 2;
        int y = 4;

        // Only Running passes offisred true, so only its off state shows red; the other rows show
        // grey when off.
        y = drawStatusBoolean(graphics,"Running",statusRunning,x,y,true);
        y = drawStatusBoolean(graphics,"Compressor",statusCompressor,x,y,false);
        y = drawStatusBoolean(graphics,"Outdoor Fan",statusOutdoorFan,x,y,false);
        y = drawStatusBoolean(graphics,"Heater",statusHeater,x,y,false);
        drawStatusMode(graphics,"Fan",statusFan,x,y,automodeFan);
    }

    /**
     * Each setter stores the code as given; values outside 0 to 4 paint as white boxes.
     */
    public void setStatusRunnning(int status) {
        statusRunning = status;
        repaint();
    }
    public void setSatusCompressor(int status) {
        statusCompressor = status;
        repaint();
    }
    public void setStatusOutdoorFan(int status) {
        statusOutdoorFan = status;
        repaint();
    }
    public void setStatusHeater(int status) {
        statusHeater = status;
        repaint();
    }
    /**
     * An automode of 1 turns on the auto highlight; any other value leaves the auto box grey.
     */
    public void setStatusFan(int status, int automode) {
        statusFan = status;
        automodeFan = automode;
        repaint();
    }

}
