/*
 * Static drawing helpers for java.awt Graphics that take double or int coordinates, turn them into
 * whole pixels, and draw thick lines, thick arcs, rectangles and polygons. Lines of width 1 use a
 * plain drawLine. Thicker lines are filled rectangles when they are horizontal or vertical, and a
 * filled four-corner polygon otherwise. Thick arcs are built from nested one-pixel arcs. The two
 * shared strokes are swapped in and out around a line by the dashed-line helpers.
 */
package nl.bravania.common;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class GuiUtilities 
{

	/**
	 * A one-element dash array repeats as both the drawn and the skipped length, so dashes are 10
	 * on and 10 off.
	 */
	static final float dash1[] = {10.0f};
	/**
	 * One pixel wide, butt caps, miter joins with limit 10, dash phase 0.
	 */
	static final BasicStroke dashed = new BasicStroke(1.0f,
	                                       BasicStroke.CAP_BUTT,
	                                       BasicStroke.JOIN_MITER,
	                                       10.0f, dash1, 0.0f);
	static final BasicStroke solid = new BasicStroke();
	
	/**
	 * Math.round on a double returns a long, which is cast to int; halves round up, so 2.5 gives 3
	 * and -2.5 gives -2.
	 */
	public static final int Round ( double d )
	{
		return ( int ) ( Math.round ( d ) );
	}
	
	public static void drawLineStroked(Graphics2D g, double x1, double y1, double x2, double y2, int lineWidth)
	{
		g.setStroke(dashed);
		drawLine(g, x1, y1, x2, y2, lineWidth);
		// Restores a fresh default solid stroke, not whatever stroke the caller had set before.
		g.setStroke(solid);
	}

	/**
	 * The int coordinates widen to double and go through the same drawLine.
	 */
	public static void drawLineStroked(Graphics2D g, int x1, int y1, int x2, int y2, int lineWidth)
	{
		g.setStroke(dashed);
		drawLine(g, x1, y1, x2, y2, lineWidth);
		g.setStroke(solid);
	}

	public static void drawLine(Graphics g, double x1, double y1, double x2, double y2, int lineWidth)
	{
		// Only width 1 takes this path; any other width, including 0 or negative, goes to the fill
		// branches below.
		if(lineWidth==1)
		{
			g.drawLine(Round(x1), Round(y1), Round(  x2), Round(  y2));
		}
		else
		{
			// Exact double comparison decides the vertical case; a zero-length line also lands
			// here and gives a zero-height bar.
			if(x1==x2)
			{
				if(y2>y1)
				{
					// Integer halving: lineWidth 5 gives a bar 5 pixels wide starting 2 pixels
					// left of x1.
					g.fillRect(Round(x1-(lineWidth/2)), Round(y1), Round(lineWidth), Round(y2 - y1));
				}
				else
				{
					g.fillRect(Round(x1-(lineWidth/2)), Round(y2), Round(lineWidth), Round(y1 - y2));
				}
			}
			else if(y1==y2)
			{
				if(x2>x1)
				{
					// Horizontal bars grow upward from y1: lineWidth 3 at y1 = 10 fills rows 8, 9
					// and 10.
					g.fillRect(Round(x1), Round(y1-lineWidth)+1, Round(x2 - x1), Round(lineWidth));
				}
				else
				{
					g.fillRect(Round(x2), Round(y1-lineWidth)+1, Round(x1 - x2), Round(lineWidth));
				}
			}
			else
			{	
				// The offsets use half of lineWidth on each side, so the polygon spans about
				// lineWidth across.
				double halfWidth = lineWidth/2.0;
				double angle;
				double deltaX = x2-x1;
				double deltaY = y2-y1;
				if(x1==x2)
				{
					angle = Math.PI;
				}
				else
				{
					// atan gives the line's slope angle in (-PI/2, PI/2), and adding PI/2 turns it
					// perpendicular to the line; a 45-degree line gives 3PI/4.
					angle = Math.atan(deltaY/deltaX)+(Math.PI/2);
				}
				// The casts truncate toward zero: lineWidth 4 on a 45-degree line gives halfWidth
				// 2, xOffset (int)(-1.414) = -1 and yOffset 1.
				int xOffset = (int)(halfWidth*Math.cos(angle));
				int yOffset = (int)(halfWidth*Math.sin(angle));
				// Corners run along one side from start to end and back along the other side, so
				// the polygon's edges do not cross.
				int[] xCorners = {(int)(x1-xOffset),(int)(x2-xOffset+1),(int)(x2+xOffset+1),(int)(x1+xOffset)};
				int[] yCorners = {(int)(y1-yOffset),(int)(y2-yOffset)  ,(int)(y2+yOffset)  ,(int)(y1+yOffset)};
				g.fillPolygon(xCorners, yCorners, 4);
			}
		}
	}
	public static void draw180Arc(Graphics2D g, double x0, double y0,double  x1, double y1, int lineWidth)
	{
		draw180Arc(g, Round(x0), Round(y0), Round(x1), Round(y1),lineWidth);
	}
	
	/**
	 * Draws half an ellipse whose ends are at height y0 and whose far point is at y1. The box is
	 * twice as wide as x1 - x0 and twice as tall as the gap in y. For x0 = 0, y0 = 10, x1 = 5, y1
	 * = 14 the box is (0, 6, 10, 8), and the lower half runs from (0, 10) to (10, 10), reaching y
	 * = 14.
	 */
	public static  void draw180Arc(Graphics2D g, int x0, int y0, int x1, int y1,int lineWidth)
	{	
		if(lineWidth<1)lineWidth=1;
		int deltaAngle=180;
		int temp;
		int height;
		int width=(x1-x0)*2;
		if(width<0)
		{
			width=width*-1;
			temp = x0;
			x0 = x1;
			x1 = temp;	
		}
		height = y1-y0;
		if (height<0)
		{
			height=height*-1;
			temp = y0;
			y0 = y1;
			y1 = temp;
			// When y1 is above y0, y0 becomes the box top and the negative sweep draws the upper
			// half instead.
			deltaAngle=-180;
		}
		else
		{
			// Moves the box top up by the gap so the ellipse is centred on y0.
			y0 = y0 - height;
		}
		height=height*2;
		drawArc(g, x0, y0,  width, height, 180, deltaAngle,lineWidth);	
	}
	
	public static void drawArc(Graphics2D g, double left, double top, double width, double height, double startAngle, double deltaAngle, double lineWidth)
	{
		// Widths below 1 are drawn as width 1, since truncation would otherwise give 0 and
		// drawArcI would draw nothing.
		if(lineWidth<1) lineWidth=1;
		// Angles are rounded to whole degrees as well as the coordinates.
		drawArcI(g, Round( left), Round( top), Round( width), Round( height),Round(startAngle), Round(deltaAngle), (int)lineWidth);
	}
	
	/**
	 * Widens the box by lineWidth, then draws lineWidth rings, each 1 pixel further in on every
	 * side. The four extra arcs, shrunk by 1 and shifted by one pixel, fill gaps between rings.
	 * Width 3 on box (10, 10, 20, 20) draws (9, 9, 23, 23), (10, 10, 21, 21) and (11, 11, 19, 19).
	 */
	public static void drawArcI(Graphics2D g, int left, int top, int width, int height, int startAngle, int deltaAngle, int lineWidth)
	{
		left=left-(lineWidth/2);
		top=top-(lineWidth/2);
		width=width+lineWidth;
		height=height+lineWidth;
		for(int i=0;i<lineWidth;i++)
		{
			g.drawArc(left, top, width, height, startAngle, deltaAngle );
			// The last ring gets no gap fillers and no further shrink.
			if((i+1)<lineWidth)
			{
				g.drawArc(left,   top,   width-1, height-1, startAngle, deltaAngle );
				g.drawArc(left+1, top,   width-1, height-1, startAngle, deltaAngle );
				g.drawArc(left,   top+1, width-1, height-1, startAngle, deltaAngle );
				g.drawArc(left+1, top+1, width-1, height-1, startAngle, deltaAngle );
				
				left++;
				top++;
				width=width-2;
				height=height-2;
			}
		}
	}
	
	public static void drawRect (Graphics2D g, double x0, double y0, double x1, double y1, int lineWidth)
	{
		drawRect(g, Round(x0), Round(y0), Round(x1), Round(y1), lineWidth);
	}
	
	/**
	 * Each edge is a separate drawLine, so with widths above 1 horizontal edges thicken upward
	 * while vertical edges are centred on x.
	 */
	public static void drawRect (Graphics2D g, int x0, int y0, int x1, int y1, int lineWidth)
	{
		drawLine(g, x0, y0,x1, y0,lineWidth);
		drawLine(g, x0, y1,x1, y1,lineWidth);
		drawLine(g, x0, y0,x0, y1,lineWidth);
		drawLine(g, x1, y0,x1, y1,lineWidth);
	}
	
	/**
	 * These casts truncate rather than round, so 2.7 becomes 2 here but 3 through Round.
	 */
	public static void drawRect(Graphics2D g,double x0, double y0, double witdh, double height)
	{
		g.drawRect((int)x0, (int)y0, (int)witdh, (int)height);
	}
	
	public static void fillRect(Graphics g,double x0, double y0, double witdh, double height)
	{
		g.fillRect((int)x0, (int)y0, (int)witdh, (int)height);
	}
	
	public static void fillPolygon(Graphics2D g,double[] xPoints, double[] yPoints, int nrOffPoints)
	{
		g.fillPolygon(convertArrayDoubleToInt(xPoints), convertArrayDoubleToInt(yPoints), nrOffPoints);
	}
	
	public static void drawPolygon(Graphics2D g,double[] xPoints, double[] yPoints, int nrOffPoints)
	{
		g.drawPolygon(convertArrayDoubleToInt(xPoints), convertArrayDoubleToInt(yPoints), nrOffPoints);
	}
	
	/**
	 * Each element is truncated toward zero, so -1.5 becomes -1.
	 */
	public static int[] convertArrayDoubleToInt(double[] doubleArray)
	{
		int[] intArray = new int[doubleArray.length];
		for(int i=0;i<doubleArray.length;i++)
		{
			intArray[i]=(int)doubleArray[i];
		}
		return intArray;
	}

}
