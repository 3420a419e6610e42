package nl.bravania.airco_statuswindow_graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Maps the digital block lines to pixels over a fixed value range of 0 to 12, and draws their
 * names on the value axis.
 */
public class StatusGraphYHolder_Block_line {

        
        private double yPixel_diff_value = 0;
        private double y_0;
        private double y_1;
        private double y_size;

        private final double min = 0;
        private final double max = 12;
        /**
         * Starts true so the first paint always happens.
         */
        private boolean doIHaveToDraw = true; // to be sure the first time it is painted under all situations
        public boolean get_doIHaveToDraw() {
            return doIHaveToDraw;
        }
        public boolean set_doIHaveToDraw(boolean value) {
            doIHaveToDraw = value;
            return value;
        }
        /**
         * adjust the size of the views
         * 
         * @param size
         */
        public void determinedValuesDueSizeOfScreen(double size, double y0, double y1) {
            y_0 = y0;
            y_1 = y1;
            y_size = size;
            // The range is fixed, so the scale depends only on height. For example, size 240 gives
            // 20 px per unit.
            double diffValue = 12; // fixed value range of the block lines
            yPixel_diff_value = y_size / diffValue;
        }
        /**
         * calculate y to draw axis in pixels
         * 
         * @param yValue
         * @return
         */
        public double calcYPixel_fromYValue(double yValue ) {
            double relValue = yValue - min;
            // Screen y grows downward, so values rise from y_0. For example, offset 3 at 20 px per
            // unit with y_0 = 300 gives 240.
            double yPixel = y_0 - (yPixel_diff_value * relValue);
            return yPixel;
        }
        public double calcYValue_fromYPixel( int y ) {
            double yrel = y - y_1;
            double value = yrel / yPixel_diff_value;
            return (max - value);
        }        
       /**
        * draw the y axis
        * 
        * @param g2
        * @param x_0
        * @param y_0
        * @param x_1
        * @param y_1
        */
        public  void draw_yaxis(Graphics2D g2, int x_0, int y_0, int x_1, int y_1) {

            g2.setColor(Color.LIGHT_GRAY);
            g2.drawLine(x_0 - 2, y_0, x_0 - 2, y_1);

            // draw the lines in the axis
            g2.setColor(Color.BLACK);
            g2.setFont(StatusGraphParrent.tickFont);
            
            // Nothing is labelled until setgraphDataArray has been called.
            if( graphDataArray != null) {

                for( int index = 0;index < graphDataArray.size(); index++ ) {                    
                    StatusGraphData_BLOCK_line data = graphDataArray.get(index);
                    if( data.getDrawEnabled() ) {
                    	double y = calcYPixel_fromYValue(data.getOffset());
	                    String str = data.getName();
	                    
	                    // Names longer than 9 characters are cut to their first 8.
	                    if( str.length() > 9) {
	                        str = str.substring(0, 8);
	                    }
	                    // Starts the label 60 px left of the axis, the width reserved per value
	                    // axis.
	                    g2.drawString(str, x_0 - 60, (int)y);
	                    g2.drawLine(x_0 - 2, (int)y, x_0 - 4, (int)y);
                    }
                }
            }
        }
        
        
        private ArrayList<StatusGraphData_BLOCK_line> graphDataArray;
        public void setgraphDataArray(ArrayList<StatusGraphData_BLOCK_line> data) {
        	graphDataArray = data;
        }
}
