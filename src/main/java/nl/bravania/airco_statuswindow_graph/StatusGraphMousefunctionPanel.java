package nl.bravania.airco_statuswindow_graph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Draws mouse-driven overlays, a cross-hair and a drag-selection box, from the state reported by
 * the parent.
 */
public class StatusGraphMousefunctionPanel {

	private final GraphTopLayerInterface parrent;

	public StatusGraphMousefunctionPanel(GraphTopLayerInterface p) {
		this.parrent = p;
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.BLACK);
		g2.drawString("WHAAAA",10,10);
	}
	
	
	/**
	 * Legend band height in pixels. The vertical line starts this far below the plot's top edge.
	 */
	private final int hoogtelegend=20;

	/**
	 * Draw a cross-hair over the graph at the position of the mouse
	 */
	public void drawCrossHair(Graphics2D g2) {
		//Draw the cross-hair (vertical line)
		if(parrent.get_mouseX()>parrent.get_x_0() && parrent.get_mouseX()<parrent.get_x_1()) {
			g2.setColor(Color.BLACK);

			// Drawn only while mouse x is strictly inside the plot. The horizontal line also needs
			// mouse y strictly inside the plot and below the first 20 screen pixels.
			g2.drawLine(parrent.get_mouseX(), parrent.get_y_1()+hoogtelegend, parrent.get_mouseX(), parrent.get_y_0() );

			/** Draw a horizontal line only if the mouse is inside the graph area. */
			if( parrent.get_mouseinside() 
				&& parrent.get_mouseY() > parrent.get_y_1() 
				&& parrent.get_mouseY() < parrent.get_y_0()
				&& parrent.get_mouseY() > hoogtelegend
				)
				{
				g2.drawLine(parrent.get_x_0(),parrent.get_mouseY(),parrent.get_x_1(),parrent.get_mouseY()); //Horizontal line
			}
		}
	}

	/**
	 * While the mouse is pressed, the selected area is painted blueish, with half transparency.
	 */
	public void drawOverlayIfMouseIsPressed(Graphics2D g2) {
		if (parrent.get_mouseIsPressed()) {

			// Alpha 127 of 255 gives about half opacity.
			int alpha = 127; // 50% transparent
			Color myColour = new Color(0, 0, 200, alpha);
			g2.setColor(myColour);
			// Absolute sizes plus the smaller start/stop corner keep fillRect positive when
			// dragging left or up. Example: start 100, stop 40 gives x 40 and width 60.
			int width = Math.abs(parrent.get_stopX_mousePressed() - parrent.get_startX_mousePressed());
			int height = Math.abs(parrent.get_stopY_mousePressed() - parrent.get_startY_mousePressed());
			int startx = parrent.get_stopX_mousePressed();
			int starty = parrent.get_stopY_mousePressed();

			if (parrent.get_startX_mousePressed() < parrent.get_stopX_mousePressed()) {
				startx = parrent.get_startX_mousePressed();
			}
			if (parrent.get_startY_mousePressed() < parrent.get_stopY_mousePressed()) {
				starty = parrent.get_startY_mousePressed();
			}

			g2.fillRect(startx, starty, width, height);
		}
	}
}
