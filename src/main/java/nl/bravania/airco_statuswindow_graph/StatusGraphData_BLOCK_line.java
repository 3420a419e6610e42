package nl.bravania.airco_statuswindow_graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import nl.bravania.preferences.SystemPreferences;

/**
 * Integer samples drawn as filled blocks above a fixed vertical offset. Painting carries the
 * previous point (x_p, y_p) from one call to the next, so points must be painted left to right
 * after reset().
 */
public class StatusGraphData_BLOCK_line {
	private final ArrayList<Integer> list_data;
	private final StatusGraphYHolder_Block_line yHolder;
	private Color drawcolor = Color.RED;
	private boolean havetodraw = true;
	private String name = "";
	private final int offset;

	/**
	 * Constructor will take care for yHolder of this dataset
	 * 
	 * @param yh
	 *            The Y holder class (have all the y min / max values)
	 * @param n
	 *            Name (to display)
	 * @param offset
	 *            The blockoffet (to display multiple)
	 */
	public StatusGraphData_BLOCK_line(StatusGraphYHolder_Block_line yh, String n, int offset) {
		this.yHolder = yh;
		name = n;
		this.offset = offset;
		// The capacity is only a starting size; the list still grows past the configured number of
		// datapoints.
		list_data = new ArrayList<Integer>(SystemPreferences.getInstance().prefs_getNrOffDatapoints());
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

	/*
	 * Draws the graph (block) from the previous to the current
	 */
	public void paint_BlockGraph(Graphics2D g2, int xAxisValue, double x) {
		if (list_data == null || list_data.size() <= xAxisValue) {
			return;
		}

		double value = list_data.get(xAxisValue);

		// The block's base sits at the offset and its top at offset + value, so height = base
		// pixel - top pixel.
		double y = yHolder.calcYPixel_fromYValue(offset);
		double y_top = yHolder.calcYPixel_fromYValue(offset + value);

		int nroffpixelsWidth = (int) (x - x_p);
		int nroffpixelsHeight = (int) (y - y_top);

		/** Add 1 if a fraction of a pixel is left, FIX FOR FLOAT TO INT CONVERT ERROR */
		if (x_p + nroffpixelsWidth < x) {
			nroffpixelsWidth += 1;
		}

		// The first call after reset only records its point, and a step that does not move right
		// draws nothing.
		if (x_p != 0 && x_p < x && y_p != 0 && havetodraw) {
			g2.setColor(drawcolor);
			g2.drawLine((int) x_p, (int) y_p - nroffpixelsHeight, (int) x, (int) (y_p - nroffpixelsHeight));
			g2.fillRect((int) x_p, (int) y_p - nroffpixelsHeight, nroffpixelsWidth, nroffpixelsHeight - 2);
		}
		// Stored even when drawing is disabled, so re-enabling continues from the latest point.
		x_p = x;
		y_p = y;

	}

	/**
	 * Inserts a new value
	 * 
	 * @param v
	 */
	public void add(int v) {
		list_data.add(v);
	}

	/**
	 * Remove an element from the list
	 * 
	 * @param index
	 *            The index (0...size-1) to remove
	 */
	public void remove(int index) {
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

	public StatusGraphYHolder_Block_line get_yHolder() {
		return yHolder;
	}

	public double getOffset() {
		return offset;
	}

	public int getValue(int index) {
		// An index past the end, or -1, yields 0.
		if (list_data.size() > index && index != -1) {
			return list_data.get(index);
		} else {
			return (0);
		}
	}

}
