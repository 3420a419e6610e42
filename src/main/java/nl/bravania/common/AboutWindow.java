package nl.bravania.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.common.common_license.LicenseEngine;
import nl.bravania.preferences.SystemPreferences;

public final class AboutWindow extends Window {
    private static final long serialVersionUID = 1L;

    /**
     * Created only when open is asked for progress; while it stays null, setSizeOfProgressBar and
     * setStatus do nothing.
     */
    private JProgressBar jProgressBar = null;
    /**
     * Set only on the text path of open, where no picture name is given.
     */
    private Label textlabel = null;
    /**
     * Filled only by getInstance(boolean, boolean); the public constructors do not store
     * themselves here.
     */
    private static AboutWindow instance = null;

    /**
     * Creates the shared window on the first call only; later calls return it unchanged and ignore
     * both arguments.
     */
    public static AboutWindow getInstance(boolean progress, boolean closeButton) {
        if (instance == null) {
            instance = new AboutWindow(progress, closeButton);
        }
        return instance;
    }

    /**
     * Returns null until getInstance(boolean, boolean) has run once.
     */
    public static AboutWindow getInstance() {
        return instance;
    }

    public AboutWindow(boolean progress, boolean closeButton) {
        // A Window needs an owner frame, so each instance creates its own JFrame as owner.
        super(new JFrame());
        final String platform = SystemPreferences.getInstance().prefs_getPlatformStr();

        open("Opticlimate monitor", "v0.12.2, " + platform,
                "© Example Vendor", "", progress, "startup.jpg", null, closeButton);
    }

    public AboutWindow(final String title, boolean progress, final Point loc) {
        super(new JFrame());
        open(title, null, null, null, progress, null, loc, false);
    }

    public AboutWindow(final String title, final Point loc) {
        super(new JFrame());
        open(title, null, null, null, false, null, loc, false);
    }

    
    public void open(final String title, final String version, final String copyright, final String note, boolean progress, String pictureName, final Point loc, boolean closeButton) {
        super.setBackground(new Color(255, 255, 200, 255));
        // On top only while being shown; the end of open turns this off again so other windows can
        // cover it later.
        super.setAlwaysOnTop(true);
        super.setFont(Statuswindow.labelFont);
        int width, height;
        if (pictureName != null) {
            // MediaTracker blocks until the image is loaded, so its size is known before drawing;
            // an interrupt just ends the wait early.
            final MediaTracker mt = new MediaTracker(this);
            Image splashImage = getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/" + pictureName));
            mt.addImage(splashImage, 0);
            try {
                mt.waitForID(0);
            } catch (final InterruptedException ie) {
            }

            width = splashImage.getWidth(null);
            height = splashImage.getHeight(null);
            // getWidth and getHeight return -1 when the size is not known, for example after a
            // failed load; then no image and no close button are added.
            if ((width != -1) && (height != -1)) {
                //
                // Create the image so that we can get the graphics context
                // and draw on it.
                //
                final BufferedImage bimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                final Graphics2D g = bimg.createGraphics();
                //
                // Draw the splash image into the buffered image.
                //

                g.drawImage(splashImage, 0, 0, this);

                //
                // Draw the title and, if a version is supplied, the other
                // texts into the buffered image.
                //
                g.setFont(Statuswindow.windowFont25B);
                g.setColor(Color.BLACK);

                g.drawString(title, 20, height - 70);
                if (version != null) {
                    g.setFont(Statuswindow.windowFont15);
                    g.drawString(version, 20, height - 50);
                    g.setFont(Statuswindow.labelFont);
                    g.drawString(copyright, 20, height - 30);
                    g.drawString(note, 20, height - 15);
                    // The license holder and expiry date are read from the license engine each
                    // time the window opens.
                    g.drawString("Licensed to: " + LicenseEngine.get_instance().getLicenseHolder() + " till: " + LicenseEngine.get_instance().getExpirationDate(), 20, height - 5);
                }

                //
                // Convert the buffered image into icon image.
                //
                final ImageIcon iconImage = new ImageIcon(bimg);
                //
                // Create a label to display the icon image.
                //
                final JLabel jImage = new JLabel();
                jImage.setIcon(iconImage);
                add(jImage, BorderLayout.NORTH);

                if (closeButton) {
                    JButton closeBut = new JButton("Close");
                    closeBut.setSize(new Dimension(50, 15));
                    closeBut.setPreferredSize(new Dimension(width, 15));
                    add(closeBut, BorderLayout.EAST);
                    // Close only disposes this window; the shared instance field still refers to
                    // it.
                    closeBut.addActionListener((ActionEvent event) -> {
                        dispose();
                    });
                }
            }
        } else {
            // The text-only popup has a fixed 200 by 80 size.
            width = 200;
            height = 80;
            textlabel = new Label(title);
            textlabel.setAlignment(Label.CENTER);
            textlabel.setFont(Statuswindow.labelFont);
            add(textlabel, BorderLayout.CENTER);
        }
        if (progress) {
            jProgressBar = new JProgressBar();
            jProgressBar.setSize(new Dimension(width, 15));
            jProgressBar.setPreferredSize(new Dimension(width, 15));
            jProgressBar.setFont(Statuswindow.labelFont);
            jProgressBar.setStringPainted(true);
            add(jProgressBar, BorderLayout.SOUTH);
            jProgressBar.setString("-");
            // With the default 0 to 100 range this shows a half-full bar labelled with a dash
            // until setStatus or setSizeOfProgressBar changes it.
            jProgressBar.setValue(50);
        }

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle frame = this.getBounds();

        // Without a location the window is centred: a screen centre of (960, 540) and a 200 by 80
        // window give a top-left of (860, 500).
        if (loc == null) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            Point p = ge.getCenterPoint();
            p.x -= width / 2;
            p.y -= height / 2;
            setLocation(p.x, p.y);
        } else {
            // loc is an offset from a point a quarter across and halfway down the free screen:
            // screen 1920 by 1080, bounds 400 by 200 and loc (10, 20) give (390, 460).
            setLocation((screen.width - frame.width) / 4 + loc.x, (screen.height - frame.height) / 2 + loc.y);
        }

        setVisible(true);
        toFront();
        // The size is set after showing; the extra 15 pixels leave room for the 15-pixel progress
        // bar row.
        this.setSize(new Dimension(width, height + 15));
        super.setAlwaysOnTop(false);
    }

    /**
     * Later setStatus values are read against this maximum.
     */
    public void setSizeOfProgressBar(int value) {
        if (jProgressBar != null) {
            jProgressBar.setMaximum(value);
        }
    }

    /**
     * Underscores become spaces, so "loading_data" shows as "loading data", and the bar moves to
     * value.
     */
    public void setStatus(String msg, int value) {
        if (jProgressBar != null) {
            msg = msg.replaceAll("_", " ");
            jProgressBar.setString(msg);
            jProgressBar.setValue(value);
        }
    }

    /**
     * Replaces the text of the label made on the text-only path.
     */
    public void setNewTextInLabel(String text) {
        textlabel.setText(text);
    }
}
