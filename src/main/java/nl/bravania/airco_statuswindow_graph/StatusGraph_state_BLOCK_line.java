/*
 * Shows eight on/off style equipment signals as stacked block lines over a shared time axis, with
 * legends, a crosshair and drag-to-zoom. Samples come in through addDataPoints and are kept in
 * step across all series. The repaint methods redraw the graph into an offscreen image, and paint
 * copies that image to the screen and draws the mouse layers on top. The parent window supplies
 * the horizontal layout, the visible index range, the time labels and the zoom state. This panel
 * supplies the vertical layout and the mouse position and press state through the interface
 * getters.
 */
package nl.bravania.airco_statuswindow_graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import nl.bravania.preferences.SystemPreferences;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;

public class StatusGraph_state_BLOCK_line extends JPanel implements MouseMotionListener, MouseListener, GraphTopLayerInterface {
    private static final long serialVersionUID = 6824040646237271688L;

    /**
     * Shared with every series and the mouse panel; all x pixel and index conversions go through
     * it, so this panel never computes x geometry itself.
     */
    private final StatusGraphParrent parrentWindow;

    /**
     * Each series is kept both as a named field, for direct access in the fixed draw, clear and
     * add sequences, and in graphDataArray for the y holder.
     */
    private final StatusGraphData_BLOCK_line b_humidistat;
    private final StatusGraphData_BLOCK_line b_alarmpresent;
    private final StatusGraphData_BLOCK_line b_currentmode;
    private final StatusGraphData_BLOCK_line b_supperdehumidityrunning;
    private final StatusGraphData_BLOCK_line a_fanspeed;
    private final StatusGraphData_BLOCK_line b_compressorrunning;
    private final StatusGraphData_BLOCK_line b_coolingpump;
    private final StatusGraphData_BLOCK_line b_photocell;

    /**
     * Holds the vertical layout shared by all eight series; each series was built with it and
     * reads its geometry from it.
     */
    private final StatusGraphYHolder_Block_line yholder_digital;
    private final ArrayList<StatusGraphData_BLOCK_line> graphDataArray;
    private final StatusGraphMousefunctionPanel digital_mousePanel;

    /**
     * Offscreen buffer sized once in the constructor and never resized, so a panel larger than the
     * buffer can't be drawn fully; paint clips to the buffer height.
     */
    private final BufferedImage image;
    /**
     * Lower bounds for the buffer; the constructor raises each one to the screen size when the
     * screen is larger, for example 2560x1440 gives a 2560x1440 buffer.
     */
    private int sizeX_buffer = 2048;
    private int sizeY_buffer = 1024;

    public StatusGraph_state_BLOCK_line(StatusGraphParrent parrent) {

        this.parrentWindow = parrent;

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (screenSize.width > sizeX_buffer) {
            sizeX_buffer = screenSize.width;
        }
        if (screenSize.height > sizeY_buffer) {
            sizeY_buffer = screenSize.height;
        }

        // Create all the graphdata classes
        yholder_digital = new StatusGraphYHolder_Block_line();
        this.graphDataArray = new ArrayList<>();
        // The integer passed with each series gives its position in the stack; the order here is
        // not the order of the parameters of addDataPoints.
        this.b_humidistat = new StatusGraphData_BLOCK_line(yholder_digital, "Humidistat", 0);
        graphDataArray.add(this.b_humidistat);
        this.b_alarmpresent = new StatusGraphData_BLOCK_line(yholder_digital, "Alarm", 1);
        graphDataArray.add(this.b_alarmpresent);
        this.b_currentmode = new StatusGraphData_BLOCK_line(yholder_digital, "Mode", 2);
        graphDataArray.add(this.b_currentmode);
        this.b_supperdehumidityrunning = new StatusGraphData_BLOCK_line(yholder_digital, "Super dehumidity", 3);
        graphDataArray.add(this.b_supperdehumidityrunning);
        this.b_compressorrunning = new StatusGraphData_BLOCK_line(yholder_digital, "Compressor", 4);
        graphDataArray.add(this.b_compressorrunning);
        this.b_coolingpump = new StatusGraphData_BLOCK_line(yholder_digital, "Cooling pump", 5);
        graphDataArray.add(this.b_coolingpump);
        this.b_photocell = new StatusGraphData_BLOCK_line(yholder_digital, "Photocell", 6);
        graphDataArray.add(this.b_photocell);
        this.a_fanspeed = new StatusGraphData_BLOCK_line(yholder_digital, "fan speed", 7);
        graphDataArray.add(this.a_fanspeed);

        // Initialize the panel
        setBackground(Color.WHITE);
        setOpaque(true);

        // Must run after all series are added, since the y holder gets the list itself rather than
        // a snapshot taken at this point.
        yholder_digital.setgraphDataArray(graphDataArray);

        image = new BufferedImage(sizeX_buffer, sizeY_buffer, BufferedImage.TYPE_INT_ARGB);

        // Add the mouse functions
        digital_mousePanel = new StatusGraphMousefunctionPanel(this);

        addMouseMotionListener(this);
        addMouseListener(this);

        // Applies the current checkbox and colour choices before the first paint, so disabled
        // series never flash on screen.
        refreshVisiblility();

    }

    /**
     * Stays at 400 until the first buffer redraw; paint uses it to pick how much of the buffer to
     * copy.
     */
    private int height_totalofscreen = 400;
    /**
     * y_0 is the bottom pixel of the plot and y_1 the top. Both are zero, and y_size too, until
     * the first redraw, so paint draws no legends before then.
     */
    private int y_0 = 0;
    private int y_1 = 0;
    private int y_size = 0;

    private void determinedValuesDueSizeOfScreen() {
        Dimension currentDimension = getSize();
        height_totalofscreen = currentDimension.height;
        // Example: a panel height of 400 with one time axis gives y_0 = 395 - 35 = 360, y_size =
        // 400 - 10 - 35 = 355, and y_1 = 5. With two axes y_0 stays 360 but y_size drops to 320,
        // so y_1 moves down to 40.
        y_0 = height_totalofscreen - 5;
        if (parrentWindow.getNrOffTimeaxis() > 0) {
            y_0 = y_0 - 35;
        }

        y_size = height_totalofscreen - 10 - (35 * parrentWindow.getNrOffTimeaxis());
        y_1 = y_0 - y_size;

        // The y holder must get the new layout before any series paints, because each series reads
        // its geometry from the holder.
        yholder_digital.determinedValuesDueSizeOfScreen(y_size, y_0, y_1);

    }

    private void drawGraphOnImageBuffer() {

        // Recomputes the layout from the current panel size on every redraw, so a resize takes
        // effect at the next redraw.
        determinedValuesDueSizeOfScreen();

        Graphics2D bufg2 = (Graphics2D) image.getGraphics();

        bufg2.setColor(Color.WHITE);
        // Clears the whole buffer, not just the visible part, so no stale pixels from a larger
        // earlier size stay behind.
        bufg2.fillRect(0, 0, sizeX_buffer, sizeY_buffer);

        bufg2.setColor(StatusGraphParrent.color_backgroundgraph);
        bufg2.fillRect(parrentWindow.get_x_0(), y_1, parrentWindow.get_x_size(), y_size);

        parrentWindow.draw_xaxis(bufg2, y_0, y_1);
        // Below 61 pixels of plot height only the background and x axis are drawn; paint uses the
        // same limit to skip the legends.
        if (y_size > 60) {
            yholder_digital.draw_yaxis(bufg2, parrentWindow.get_x_0(), y_0, parrentWindow.get_x_1(), y_1);

            // The stop index is exclusive. Each series draws its own block for the sample at each
            // index, so disabled series are left to paint_BlockGraph to skip.
            for (int index = parrentWindow.getStartIndexX(); index < parrentWindow.getStopIndexX(); index++) {
                double x = parrentWindow.calcX_fromIndex(index);
                b_humidistat.paint_BlockGraph(bufg2, index, x);
                b_alarmpresent.paint_BlockGraph(bufg2, index, x);
                b_currentmode.paint_BlockGraph(bufg2, index, x);
                b_supperdehumidityrunning.paint_BlockGraph(bufg2, index, x);
                b_compressorrunning.paint_BlockGraph(bufg2, index, x);
                b_coolingpump.paint_BlockGraph(bufg2, index, x);
                b_photocell.paint_BlockGraph(bufg2, index, x);
                a_fanspeed.paint_BlockGraph(bufg2, index, x);
            }
        }

        // Releases the Graphics taken from the buffer; a new one is created on each redraw.
        bufg2.dispose();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;

        try {
            BufferedImage subimg;
            // The height is the panel height from the last redraw, so the time axis is included.
            // getSubimage throws if this region is empty or reaches past
            // the buffer, for example before the first layout. The catch lets legends, overlays
            // and the border still be drawn.
            subimg = image.getSubimage(0, 0, parrentWindow.getSizeOfPanelToDraw(), Math.min(height_totalofscreen, sizeY_buffer));

            g2.drawImage(subimg, 0, 0, this);

        } catch (Exception e) {
        }

        // Legends, overlay, crosshair and border are drawn straight onto the screen rather than
        // into the buffer, which is why a mouse move can repaint without a buffer redraw.
        if (y_size > 60) {
            drawLegends(g2);
        }

        digital_mousePanel.drawOverlayIfMouseIsPressed(g2);
        digital_mousePanel.drawCrossHair(g2);

        g2.setColor(Color.BLACK);
        // The border is drawn last so it stays on top of the copied buffer and any overlay.
        g2.drawRect(parrentWindow.get_x_0(), y_1, parrentWindow.get_x_size(), y_size);
    }

    /**
     * Empties every series in one go, so the series lengths stay equal.
     */
    public void clearDataset() {
        b_humidistat.clear();
        b_alarmpresent.clear();
        b_currentmode.clear();
        b_supperdehumidityrunning.clear();
        b_compressorrunning.clear();
        b_coolingpump.clear();
        b_photocell.clear();
        a_fanspeed.clear();
    }

    public void addDataPoints(int ch_b_alarmpresent,
                              int ch_b_humidistat,
                              int ch_b_currentmode,
                              int ch_b_supperdehumidityrunning,
                              int ch_a_fanspeed,
                              int ch_b_compressorrunning,
                              int ch_b_coolingpump,
                              int ch_b_photocell) {

        // Nothing is recorded while the graph checkbox is off, so those samples are lost rather
        // than queued.
        if (parrentWindow.isgraphEnabeldCheckBox() == false) {
            return;
        }
        try {

            // The trim test looks only at the humidistat series and relies on all series having
            // the same length. The test is a strict greater-than and runs before the add, so with
            // a limit of 100 a series of 101 drops to 100 and grows back to 101, which keeps it at
            // limit plus one.
            if (b_humidistat.size() > SystemPreferences.getInstance().prefs_getNrOffDatapoints()) {
                // Kill first value
                b_humidistat.remove(0);
                b_alarmpresent.remove(0);
                b_currentmode.remove(0);
                b_supperdehumidityrunning.remove(0);
                b_compressorrunning.remove(0);
                b_coolingpump.remove(0);
                b_photocell.remove(0);
                a_fanspeed.remove(0);
            }

            // Parameters are mapped by name, not by position; the first argument is the alarm
            // value even though humidistat is stacked first.
            b_humidistat.add(ch_b_humidistat);
            b_alarmpresent.add(ch_b_alarmpresent);
            b_currentmode.add(ch_b_currentmode);
            b_supperdehumidityrunning.add(ch_b_supperdehumidityrunning);
            b_compressorrunning.add(ch_b_compressorrunning);
            b_coolingpump.add(ch_b_coolingpump);
            b_photocell.add(ch_b_photocell);
            a_fanspeed.add(ch_a_fanspeed);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Component getPanel() {
        return this;
    }

    /**
     * Reads the shared selection object each time it is called, so it must be called again after
     * the user changes a checkbox or colour.
     */
    public void refreshVisiblility() {

        ChartCommon_Prefs_SelectionClass selectionclass = parrentWindow.get_selectionclass();

        this.b_humidistat.setDrawEnabled(selectionclass.dig_humidistat_chk);
        b_humidistat.setDrawColor(selectionclass.dig_humidistatcolor);
        this.b_alarmpresent.setDrawEnabled(selectionclass.dig_alarm_chk);
        b_alarmpresent.setDrawColor(selectionclass.dig_alarm_color);
        this.b_currentmode.setDrawEnabled(selectionclass.dig_mode_chk);
        b_currentmode.setDrawColor(selectionclass.dig_modecolor);
        this.b_supperdehumidityrunning.setDrawEnabled(selectionclass.dig_superdehumidity_chk);
        b_supperdehumidityrunning.setDrawColor(selectionclass.dig_superdehumidity_color);
        this.b_compressorrunning.setDrawEnabled(selectionclass.dig_compressor_chk);
        b_compressorrunning.setDrawColor(selectionclass.dig_compressorcolor);
        this.b_coolingpump.setDrawEnabled(selectionclass.dig_coolingpump_chk);
        b_coolingpump.setDrawColor(selectionclass.dig_coolingpump_color);
        this.b_photocell.setDrawEnabled(selectionclass.dig_photocell_chk);
        b_photocell.setDrawColor(selectionclass.dig_photocell_color);
        this.a_fanspeed.setDrawEnabled(selectionclass.dig_fanspeed_chk);
        a_fanspeed.setDrawColor(selectionclass.dig_fanspeed_color);

        // The y axis is drawn only when the parent reports at least one left axis.
        if (parrentWindow.getNrOffAxisLeft() > 0) {
            yholder_digital.set_doIHaveToDraw(true);
        } else {
            yholder_digital.set_doIHaveToDraw(false);
        }
    }

    /**
     * Returns the x offset for the next legend. A disabled series returns it unchanged, so the
     * enabled legends pack to the left with no gaps.
     */
    private int drawSingleLegend(Graphics2D g2, StatusGraphData_BLOCK_line data, int xoffset, int index) {
        if (data.getDrawEnabled()) {

            g2.setFont(StatusGraphParrent.legendFont);
            g2.setColor(data.getDrawColor());
            // The 8x8 colour swatch sits 5 pixels inside the top left corner of the plot; the name
            // and value are at the fixed baselines 19 and 34, which don't follow y_1.
            g2.fillRect(parrentWindow.get_x_0() + 5 + xoffset, y_1 + 5, 8, 8);
            String name = data.getName();
            int widthOfDateStr = g2.getFontMetrics().stringWidth(name);
            g2.setColor(Color.BLACK);
            g2.drawString(name, parrentWindow.get_x_0() + 5 + 16 + xoffset, 19);

            // The value is read at the sample under the mouse, and the bound is checked against
            // the alarm series length; when the mouse is outside the plot a dash is drawn.
            if (index < b_alarmpresent.size() && this.mouseinside) {
                String valueI = "" + data.getValue(parrentWindow.calcIndex_fromXpixel(parrentWindow.get_mouseX()));
                g2.drawString(valueI, parrentWindow.get_x_0() + 5 + xoffset, 34);
            } else {
                g2.drawString("-", parrentWindow.get_x_0() + 5 + xoffset, 34);
            }

            g2.drawRect(parrentWindow.get_x_0() + 5 + xoffset, y_1 + 5, 8, 8);

            // Example: a name 60 pixels wide moves the next legend 85 pixels to the right, 16 for
            // the swatch and gap plus 9 spare.
            xoffset = xoffset + widthOfDateStr + 25;
        }
        return xoffset;
    }

    private void drawLegends(Graphics2D g2) {

        int xoffset = 0;
        // The mouse index is computed once and shared by all eight legends.
        int index = parrentWindow.calcIndex_fromXpixel(parrentWindow.get_mouseX());
        String mouseString = "";
        // The location text is updated as a side effect of painting, and only while the mouse is
        // over existing data.
        if (index < b_humidistat.size() && mouseinside) {
            String dateString = parrentWindow.getTimeOfIndex(index);
            parrentWindow.setLocationText(dateString);
        }

        xoffset = drawSingleLegend(g2, b_humidistat, xoffset, index);
        xoffset = drawSingleLegend(g2, b_alarmpresent, xoffset, index);
        xoffset = drawSingleLegend(g2, b_currentmode, xoffset, index);
        xoffset = drawSingleLegend(g2, b_supperdehumidityrunning, xoffset, index);
        xoffset = drawSingleLegend(g2, b_compressorrunning, xoffset, index);
        xoffset = drawSingleLegend(g2, b_coolingpump, xoffset, index);
        xoffset = drawSingleLegend(g2, b_photocell, xoffset, index);
        xoffset = drawSingleLegend(g2, a_fanspeed, xoffset, index);

    }

    private int mouseY = -1;

    /**
     * Extends the zoom selection. The start point was set in mousePressed, so a drag without a
     * press keeps the old start.
     */
    public void mouseDragged(MouseEvent e) {
        this.stopX_mousePressed = e.getX();
        this.stopY_mousePressed = e.getY();
        this.mouseY = e.getY();
        parrentWindow.mouseDragged(e.getX());
    }

    public void mouseMoved(MouseEvent e) {
        int mouseX = e.getX();
        this.mouseY = e.getY();

        // Inside means between the plot's left and right edges, whatever the y position; the 1 or
        // 0 passed to the parent tells it whether to track the mouse.
        if (mouseX >= parrentWindow.get_x_0() && mouseX <= parrentWindow.get_x_1()) {
            mouseinside = true;

            parrentWindow.mouseMoved(mouseX, 1);
        } else {
            // disabled the tracking this one
            mouseinside = false;
            parrentWindow.mouseMoved(mouseX, 0);
            parrentWindow.setLocationText("-");
        }

    }

    private boolean mouseinside = false;

    public void mouseClicked(MouseEvent e) {
    }

    private boolean mouseIsPressed = false;
    private int startX_mousePressed = -1;
    private int startY_mousePressed = -1;
    private int stopX_mousePressed = -1;
    private int stopY_mousePressed = -1;

    public void mousePressed(MouseEvent e) {
        // Records the start only on the first press; stop equals start, so a release without a
        // drag gives a zero width.
        if (mouseIsPressed == false) {
            this.mouseIsPressed = true;
            this.startX_mousePressed = e.getX();
            this.startY_mousePressed = e.getY();
            this.stopX_mousePressed = this.startX_mousePressed;
            this.stopY_mousePressed = this.startY_mousePressed;
        }
    }

    public void mouseReleased(MouseEvent e) {
        this.mouseIsPressed = false;

        // Acts on the last drag point, not the release event's own position.
        setZoomValues(this.startX_mousePressed, this.startY_mousePressed, this.stopX_mousePressed, this.stopY_mousePressed);

    }

    public void mouseEntered(MouseEvent e) {
        mouseinside = true;
    }

    public void mouseExited(MouseEvent e) {
        mouseinside = false;
        // Repaints so the legend values go back to dashes once the mouse has left.
        repaint();
    }

    /**
     * Only a drag to the right, where width is above zero, sets a zoom range from the two pixel
     * positions converted to indexes. A click or a drag to the left passes -1, -1 to the parent
     * instead. Example: a drag from x = 100 to x = 300 zooms to the indexes under those two
     * pixels.
     */
    private void setZoomValues(int xzoom1, int yzoom1, int xzoom2, int yzoom2) {
        int height = yzoom2 - yzoom1;
        int width = xzoom2 - xzoom1;
        if (width > 0) {
            int startx = parrentWindow.calcIndex_fromXpixel(xzoom1);
            int stopx = parrentWindow.calcIndex_fromXpixel(xzoom2);
            parrentWindow.setZoomTimeIndexes(startx, stopx);

        } else {
            parrentWindow.setZoomTimeIndexes(-1, -1);
        }
    }

    /**
     * These getters expose the mouse and layout state to the mouse function panel created in the
     * constructor; y_0 and y_1 are the values from the last buffer redraw.
     */
    @Override
    public int get_mouseX() {
        return parrentWindow.get_mouseX();
    }

    @Override
    public int get_mouseY() {
        return this.mouseY;
    }

    @Override
    public int get_x_0() {
        return parrentWindow.get_x_0();
    }

    @Override
    public int get_y_0() {
        return y_0;
    }

    @Override
    public int get_x_1() {
        return parrentWindow.get_x_1();
    }

    @Override
    public int get_y_1() {
        return y_1;
    }

    @Override
    public boolean get_mouseinside() {
        return mouseinside;
    }

    @Override
    public boolean get_mouseIsPressed() {
        return mouseIsPressed;
    }

    /**
     * Data, zoom and size changes all affect the buffer, so these three redraw it before
     * repainting.
     */
    public void repaintDueAddedDatapunt() {
        drawGraphOnImageBuffer();
        repaint();

    }

    public void repaintDuezoom() {
        drawGraphOnImageBuffer();
        repaint();
    }

    public void repaintSizeChanges() {
        drawGraphOnImageBuffer();
        repaint();
    }

    /**
     * A mouse change only affects the layers drawn in paint, so the buffer is reused as it is.
     */
    public void repaintDueMousefunction() {
        repaint();
    }

    @Override
    public int get_stopX_mousePressed() {
        return stopX_mousePressed;
    }

    @Override
    public int get_stopY_mousePressed() {
        return stopY_mousePressed;
    }

    @Override
    public int get_startY_mousePressed() {
        return startY_mousePressed;
    }

    @Override
    public int get_startX_mousePressed() {
        return startX_mousePressed;
    }

}
