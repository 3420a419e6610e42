package nl.bravania.airco_statuswindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nl.bravania.common.Util;

/**
 * Bottom of the bottom border
 * Hold the status lines for connection and logging and a bullet to show serial activity.
 */
public class StatuswindowBottomStatusPanel extends JPanel implements Runnable {

    /**
     * Each instance starts its own background thread. The thread keeps clearing the bullet for as
     * long as keeponrunning stays true.
     */
    public StatuswindowBottomStatusPanel() {
        Dimension dim = new Dimension(420, 30);
        setSize(dim);
        setPreferredSize(dim);
        setBackground(new Color(230, 230, 230));
        // Field initializers run before this body, so the false initializer on the declaration
        // does not undo this. It must be true before start(), or the loop in run() would end on
        // its first check.
        keeponrunning = true;
        Thread thread = new Thread(this); // Create thread
        thread.setName("Status panel");
        thread.setDaemon(true);
        thread.start(); // Start the thread
    }

    private boolean keeponrunning = false;
    private volatile boolean showbullet = false;

    private Color bulletColor = Color.GREEN;
    private String connectionstatusText = "Idle";
    private Color connectionstatusdisplaycolor = Color.BLACK;
    private String disklogstatusText = "Logging disabled";
    private Color disklogstatusdisplaycolor = Color.BLACK;

    /**
     * JPPanel painter
     *
     * @param g graphics l
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g); // Call superclass's paint method
        // Paint the Canvas
        Graphics2D graphics = (Graphics2D) g;

        // Status line for RS485 connection to airco
        graphics.setColor(connectionstatusdisplaycolor);
        graphics.drawString(connectionstatusText, 10, 18);

        // Status line for log connection
        graphics.setColor(disklogstatusdisplaycolor);
        // Log text starts at x 160, so connection text wider than about 150 pixels overlaps it.
        graphics.drawString(disklogstatusText, 160, 18);

        // Bullet show or hide??
        if (!showbullet) {
            // Not show -> color to panel color.
            graphics.setColor(graphics.getBackground());
        } else {
            // Show, color using set color
            graphics.setColor(bulletColor);
        }
        // The bullet spans x 390 to 410 and y 0 to 20, inside the 420 by 30 panel size.
        graphics.fillOval(390, 0, 20, 20);
        graphics.setColor(Color.BLACK);
        graphics.drawOval(390, 0, 20, 20);

    }

     /**
     * Setting status text for the connection
     *
     * @param text Status text
     * @param col Color for text
     */
    public void setTextConnectionStatusLabel(String text, Color col) {
        connectionstatusdisplaycolor = col;
        connectionstatusText = text;
        invalidate();
        validate();
        repaint();
    }

    private boolean logginenabled = false;

    /**
     * Enable/disable logging (receive bullet shows blue instead of green)
     * @param status Enable
     */
    public void enableLogging(boolean status) {
        logginenabled = status;
    }

    /**
     * Setting status string for logging
     *
     * @param text Status text
     * @param col  Color for text
     */
    public void setTextLogStatusLabel(String text, Color col) {
        disklogstatusdisplaycolor = col;
        disklogstatusText = text;
        invalidate();
        validate();
        repaint();
    }

    /**
     * Receive actibity on serial line
     * Show blue bullet when logging, otherwise green
     */
    public void enableReceiveActivity() {
        if (logginenabled) {
            bulletColor = Color.BLUE;
        } else {
            bulletColor = Color.GREEN;
        }
        showbullet = true;

        invalidate();
        validate();
        repaint();
    }

    /**
     * Sending of data to serial port
     * Show red bullet
     */
    public void enableSendActivity() {
        bulletColor = Color.RED;
        showbullet = true;
        invalidate();
        validate();
        repaint();
    }

    /**
     * Periodically hides the activity bullet and repaints.
     */
    public void run() {
        while (keeponrunning) {
            // The bullet stays lit for at most about 250 ms after the last activity call. It can
            // go out sooner if the call lands just before the thread wakes.
            Util.sleep(250);
            showbullet = false;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    invalidate();
                    validate();
                    repaint();
                }
            });
        }
        // Clears the bullet once more after the loop ends.
        showbullet = false;
        invalidate();
        validate();
        repaint();
    }
}
