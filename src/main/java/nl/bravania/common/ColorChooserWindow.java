/*
 * Lets the user pick a colour and hands it back, tagged with a caller-chosen id, to a parent
 * implementing ColorChooserWindowReturnInterface. A change listener tracks the chooser's current
 * colour, Use reports it to the parent without closing, and Exit asks the parent to close the
 * window.
 */
package nl.bravania.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.bravania.airco_statuswindow.Statuswindow;

public class ColorChooserWindow extends JFrame {

    protected JColorChooser tcc;
    /**
     * Starts as the colour passed in, so Use before any change returns that colour.
     */
    private Color selctedColor = Color.black;
    private ColorChooserWindowReturnInterface parrentwindow = null;
    /**
     * Passed back unchanged with each colour so the parent can tell which setting it belongs to.
     */
    private String colorID = "";

    public ColorChooserWindow(ColorChooserWindowReturnInterface parrent, Color color, String id) {
        parrentwindow = parrent;
        selctedColor = color;
        colorID = id;
        setTitle("ColorChooserDemo");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        //Create the color chooser.
        JColorChooser colorChooserPanel = new JColorChooser(color);
        colorChooserPanel.setOpaque(true);
        //Set up a listener for changing color from the chooser's
        //selection model.
        ChangeListener colorChangeListener = (ChangeEvent e) -> {
            selctedColor = colorChooserPanel.getColor();
        };
        ColorSelectionModel model = colorChooserPanel.getSelectionModel();
        model.addChangeListener(colorChangeListener);

        JButton exitButton = new JButton();
        exitButton.setFont(Statuswindow.buttonFont);
        exitButton.setText("Exit");
        exitButton.addActionListener((ActionEvent evt) -> {
            closeWindow();
        });
        
        JButton useButton = new JButton();
        useButton.setFont(Statuswindow.buttonFont);
        useButton.setText("Use");
        useButton.addActionListener((ActionEvent evt) -> {
            use();
        });
        
        JPanel bottompanel = new JPanel();
        bottompanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        bottompanel.add(exitButton);
        bottompanel.add(useButton);
        this.setLayout(new BorderLayout());
        add(colorChooserPanel, BorderLayout.CENTER);
        add(bottompanel, BorderLayout.SOUTH);
        
        this.setResizable(false);
        setIconImage(getToolkit().getImage(this.getClass().getClassLoader().getResource("resources/images/icon.png")));
        pack();
    }
    
    private void use() {
        // Can be called repeatedly; the window stays open after each use.
        parrentwindow.setSelectedColor(selctedColor, colorID);
    }
    
    private void closeWindow() {
        // Closing is left to the parent; this method does not dispose the window itself.
        parrentwindow.closeColorChooserWindow();
    }
}
