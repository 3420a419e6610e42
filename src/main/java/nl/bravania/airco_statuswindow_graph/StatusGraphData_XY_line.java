package nl.bravania.airco_statuswindow_graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import nl.bravania.common.GuiUtilities;
import nl.bravania.preferences.SystemPreferences;

/**
 * Double samples drawn as connected line segments, scaled by a shared Y holder. Segments join the
 * previous painted point, so paint left to right after reset().
 */
public class StatusGraphData_XY_line {
	private final ArrayList<Double> list_data;
	private final StatusGraphYHolder_analog_XY_line yHolder;
	private Color drawcolor = Color.RED;
	private boolean havetodraw = true;
	private String name = "";

	/**
	 * The constructor
	 *
	 * @param yh
	 *            The Ymax Ymin holder class
	 * @param n
	 *            The name
	 */
	public StatusGraphData_XY_line(final StatusGraphYHolder_analog_XY_line yh, final String n) {
		this.yHolder = yh;
		this.name = n;
		list_data = new ArrayList<Double>(SystemPreferences.getInstance().prefs_getNrOffDatapoints());
		reset();
	}

	/**
	 * Resets the left over X-Y pixels
	 */
	public void reset() {
		x_p = 0;
		y_p = 0;
	}

	/**
	 * A previous x of 0 means there is no previous point yet.
	 */
	private double x_p = 0;
	private double y_p = 0;

	/**
	 * Draws the graph (line) from the previous to the current
	 */
	public void paint_XYLineGraph(final Graphics2D g2, final int index, final double x) {
		// An out-of-range index leaves the previous point unchanged, so the next valid point is
		// joined to it.
		if (index < 0 || index >= list_data.size()) {
			return;
		}

		double value = list_data.get(index);

		double y = yHolder.calcYPixel_fromYValue(value);

		// The first call after reset only records its point. A step that does not move right draws
		// nothing.
		if (x_p != 0 && x_p < x && havetodraw) {
			g2.setColor(drawcolor);

			/** Draws a line with decimal values (giving a better shape) */
			GuiUtilities.drawLine(g2, x_p, y_p, x, y, 2);
		}
		x_p = x;
		y_p = y;
		return;
	}

	public double getValue(int xAxisValue) {
		// An index at or past the end yields 0.
		if (list_data.size() > xAxisValue) {
			return (list_data.get(xAxisValue));
		} else {
			return (0);
		}
	}

	/**
	 * Inserts a new value
	 *
	 * @param v
	 */
	public void add(final double v) {
		list_data.add(v);
		// Only enabled series feed the Y holder. Values added while disabled never widen the
		// scale, and remove/clear here never notify it.
		if (havetodraw) {
			yHolder.instertedValue(v);
		}
	}

	/**
	 * Remove an element from the list
	 *
	 * @param index
	 *            The index (0...size-1) to remove
	 */
	public void remove(final int index) {
		list_data.remove(index);
	}

	/**
	 * The number of elements in the array
	 *
	 * @return Return int
	 */
	public int size() {
		return (list_data.size());
	}

	/**
	 * Clears the buffer
	 */
	public void clear() {
		list_data.clear();
	}

	/**
	 * Sets the color to draw
	 *
	 * @param c
	 */
	public void setDrawColor(Color c) {
		drawcolor = c;
	}

	/**
	 * Get the color to draw
	 *
	 * @return The draw color
	 */
	public Color getDrawColor() {
		return drawcolor;
	}

	/**
	 * SHould this graph be drawn in the background
	 *
	 * @param b
	 *            True if it have to be drawn
	 */
	public void setDrawEnabled(boolean b) {
		havetodraw = b;
	}

	/**
	 * Will this graph drawn?
	 *
	 * @return True if it have to be drawn
	 */
	public boolean getDrawEnabled() {
		return havetodraw;
	}

	/**
	 * Get the name of the object
	 *
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	public StatusGraphYHolder_analog_XY_line get_yHolder() {
		return yHolder;
	}

}
