package nl.bravania.airco_statuswindow_graph;

/**
 * Read-only view of the graph panel's mouse state and plot rectangle, in screen pixels. Y grows
 * downward, so get_y_1 (top) is smaller than get_y_0 (bottom). Start and stop press positions can
 * come in either order.
 */
public interface GraphTopLayerInterface {

	//MOUSE INFO//
	/**
	 * The current x location of the mouse on the screen
	 * 
	 * @return Mouse x
	 */
	public int get_mouseX();

	/**
	 * The current y location of the mouse on the screen
	 * 
	 * @return Mouse y
	 */
	public int get_mouseY();

	/**
	 * The rectangle of the graph area 0=bottom-left 1=top-right
	 */
	public int get_x_0();

	/**
	 * The rectangle of the graph area 0=bottom-left 1=top-right
	 */
	public int get_y_0();

	/**
	 * The rectangle of the graph area 0=bottom-left 1=top-right
	 */
	public int get_x_1();

	/**
	 * The rectangle of the graph area 0=bottom-left 1=top-right
	 */
	public int get_y_1();

	/**
	 * Is the mouse inside the graph window
	 * 
	 * @return True if it is inside
	 */
	public boolean get_mouseinside();

	/**
	 * Is the mouse pressed
	 * 
	 * @return True if is pressed
	 */
	public boolean get_mouseIsPressed();

	/**
	 * The last x position the mouse is pressed (zoom function)
	 * 
	 * @return The x stop position
	 */
	public int get_stopX_mousePressed();

	/**
	 * The last y position the mouse is pressed (zoom function)
	 * 
	 * @return The y stop position
	 */
	public int get_stopY_mousePressed();

	/**
	 * The first y position the mouse is pressed (zoom function)
	 * 
	 * @return The y start position
	 */
	public int get_startY_mousePressed();

	/**
	 * The first x position the mouse is pressed (zoom function)
	 * 
	 * @return The x start position
	 */
	public int get_startX_mousePressed();
}
