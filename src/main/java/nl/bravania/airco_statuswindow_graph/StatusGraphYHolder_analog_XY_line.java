/*
 * Holds one vertical axis of an XY line graph: its value range, the mapping between values and
 * screen pixels, and the drawing of its line, ticks, labels, unit and rotated title. The range
 * comes from fixed minimum and maximum preferences in the selection object, or, when that object
 * asks for autoscale, from values passed to instertedValue, which widen it. The constructor passes
 * the selection object to set_selectionclass, which calls resetMinMax to seed the range.
 * determinedValuesDueSizeOfScreen has to run after the range is known and before the pixel
 * conversions or draw_yaxis, because it fills in the pixel geometry they read. draw_yaxis draws on
 * the left or right side according to position, and returns the x offset for the next right-hand
 * axis.
 */
package nl.bravania.airco_statuswindow_graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;

import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;

public class StatusGraphYHolder_analog_XY_line {
    /**
     * Axis kinds. The constructor picks the title from this id, and instertedValue and resetMinMax
     * use it to pick which group of preference fields supplies the range. Any other id gets the
     * title "-" and a range that stays at the default 0..0.
     */
    public static final int temperatureAbsolute_axis = 0;
    public static final int temperatureRelative_axis = 1;
    public static final int pressure_axis            = 2;
    public static final int percentage_axis           = 3;

    
    /**
     * Values for position. draw_yaxis tests only for left, so any other value draws on the right.
     */
    public static final int left   = 0;
    public static final int right = 1;
    
    private int position = left;
    private int indexofaxis = left;
    private final String axisname;
    private int axisID;
    private final String unitname;
    private double minValue;
    private double maxValue;
    
    /**
     * Number of tick steps. It is 10 until determinedValuesDueSizeOfScreen first sizes the axis,
     * and after that one step per 100 pixels, with a floor of 2.
     */
    private int nrOffValuesDisplayedInYaxis = 10;
    /**
     * Pixels per unit of value, derived from the axis height and the range.
     */
    private double yPixel_diff_value =0;
    /**
     * y_0 is the pixel of minValue and y_1 the pixel of the highest tick index; both, with the
     * height y_size, are copied in by determinedValuesDueSizeOfScreen.
     */
    private double y_0;
    private double y_1;
    private double y_size;
    private final DecimalFormat formatter;
    /**
     * Whether the current range is autoscaled. instertedValue and resetMinMax set it from the
     * selection preferences.
     */
    private boolean autoscale = false;
    
    /**
     * Stores the arguments, picks the title from axi and seeds the range through
     * set_selectionclass. For the four known axis ids sel is read at once, so it cannot be null
     * there.
     */
    public StatusGraphYHolder_analog_XY_line(int p,  int i, int axi,
                                 String un, 
                                 ChartCommon_Prefs_SelectionClass sel,
                                 DecimalFormat f) {
        position = p;
        indexofaxis = i;
        axisID = axi;
        unitname = un;
        formatter = f;
        switch (axisID) {
            case temperatureAbsolute_axis:  axisname = "Temperature abs"; break;
            case temperatureRelative_axis:  axisname = "Temperature rel"; break;
            case pressure_axis:             axisname = "Pressure"; break;
            case percentage_axis:           axisname = "Humidity"; break;
            default: axisname = "-";
        }
        set_selectionclass(sel);
    }
    
    public DecimalFormat getFormater() {
        return formatter;
    }
     
    private boolean doIHaveToDraw = true;
    
    public boolean get_doIHaveToDraw() {
        return doIHaveToDraw;
    }
    /**
     * Returns its argument, so a caller can set and test in one expression.
     */
    public boolean set_doIHaveToDraw(boolean b) {
        doIHaveToDraw = b;
        return b;
    }
    
    // getters
    public String getTitle() {
        return axisname;
    }
    public String getUnits() {
        return unitname;
    }
    public int get_nrOffValuesDisplayedInYaxis() {
        return nrOffValuesDisplayedInYaxis;
    }

      
    
    // values changed due size host-screen according to actual boundries
    private double previous_y0 = Double.MAX_VALUE;
    private double previous_y1 = Double.MAX_VALUE;
    private double previous_y_size = Double.MAX_VALUE;
    private boolean previouse_autoscale = false;
    private double previous_min = Double.MIN_VALUE;
    private double previous_max = Double.MAX_VALUE;
    
    
    /**
     * Recomputes the pixel scale and tick count only when the size, either reference pixel, the
     * autoscale flag or the range has changed since the last recompute, so it can be called on
     * every repaint. The previous_ fields hold the inputs of that last recompute; their start
     * values make the first call recompute unless every input happens to match them.
     */
    public void determinedValuesDueSizeOfScreen(double size,double y0, double y1) {
        if ((y0 != previous_y0) || (y1 != previous_y1) || (size != previous_y_size) || (previouse_autoscale != autoscale) || (previous_min != minValue) || (previous_max != maxValue)) {
            y_0 = y0;
            previous_y0 = y0;
            y_1 = y1;
            previous_y1 = y1;
            y_size = size;
            previous_y_size = y_size;

            previouse_autoscale = autoscale;
            previous_min = minValue;
            previous_max = maxValue;

            // value pixel diff:
            double diffValue = maxValue - minValue;
            // Example: a size of 400 with a range of 0..40 gives 10 pixels per unit.
            yPixel_diff_value = y_size / diffValue;
            // 100 pixels per value
            nrOffValuesDisplayedInYaxis = (int)y_size /100;
            // The cast applies to y_size before the division, so 450 gives 4 steps, and 150 gives
            // 1, which is raised to 2.
            if (nrOffValuesDisplayedInYaxis < 2) {
                nrOffValuesDisplayedInYaxis = 2;
            }
            
        }
    }
    
    /**
     * Index 0 maps to y_1 + y_size and the last index maps to y_1, in equal steps. With 4 steps, a
     * height of 400 and y_1 of 50, index 1 gives 50 + 100 * 3 = 350.
     */
    public double calcYPixel_fromIndex(int indexNr) {
        //convert an valueindex into a pixel position
        double relIndex = get_nrOffValuesDisplayedInYaxis() - indexNr;
        double diffPixel = (y_size / get_nrOffValuesDisplayedInYaxis()) * relIndex;
        double yPixel =  y_1 + diffPixel;
        return yPixel;
    }
    
    /**
     * minValue maps to y_0, and each unit above it moves up by yPixel_diff_value pixels. With a
     * range of 0..40 and 10 pixels per unit, 15 lands 150 pixels above y_0.
     */
    public double calcYPixel_fromYValue(double yValue) {
        //convert an real Y value into a pixel position
        double relValue = yValue - minValue;
        double yPixel = y_0 - (yPixel_diff_value * relValue);
        return yPixel;
    }
    
    /**
     * Splits the range into equal steps and counts up from minValue. A range of 0..40 with 4 steps
     * gives 0, 10, 20 and 30 for indexes 0 to 3, and 40 for index 4.
     */
    public double calcYValue_fromYIndex(int indexNr) {
        //convert an index into a real value (100,95,90)
        double diffValue = maxValue - minValue;
        double diffRel = diffValue / get_nrOffValuesDisplayedInYaxis();
        double valueRel = diffRel * (get_nrOffValuesDisplayedInYaxis() - indexNr);
        return maxValue - valueRel;
    }

    /**
     * Inverse of calcYPixel_fromYValue. With 10 pixels per unit and a minValue of 5, a pixel 100
     * above y_0 gives 10 + 5 = 15.
     */
    public double calcYValue_fromYPixel(int y) {
        //convert a pixel position into a real Y value
        double value = (y_0 - y)/yPixel_diff_value;
        return (value+minValue);    
    }
    
    /**
     * Kept across loop passes and reset at the start of each draw, so a tick whose rounded value
     * equals the one drawn just before it is skipped.
     */
    private double previousyValue = Double.MAX_VALUE;
        
    /**
     * The y_0 and y_1 parameters hide the fields of the same names, so inside this method they are
     * the caller's box, while calcYPixel_fromYValue still places ticks using the fields. Returns
     * the x offset for the next axis: 0 after a left axis, xOffset plus 60 after a right axis, and
     * xOffset unchanged when drawing is switched off, so hidden axes take no room.
     */
    public  int draw_yaxis(final Graphics2D g2, int x_0,int y_0,int x_1,int y_1,int xOffset) {
        // draws the axis with its ticks and values
        // 2 dimension: left - right
        // dotted lines in the background are only drawn for the axis with id 1
        g2.setColor(Color.LIGHT_GRAY);
        if (this.get_doIHaveToDraw()) {
            previousyValue = Double.MAX_VALUE;
            if (position == left) {
                // draw yaxis
                g2.setColor(Color.LIGHT_GRAY);
                g2.drawLine(x_0 - 2,y_0,x_0 - 2,y_1);
            
                // draw ticks
                for (int valueNr=0;valueNr < get_nrOffValuesDisplayedInYaxis();valueNr++) {
                    // Ticks run upward from minValue, and the loop stops one step below the last
                    // index. Each value is rounded to the nearest half and the tick is placed at
                    // the pixel of the rounded value. In a 0..2 range with 10 steps, 0.2 also
                    // rounds to 0, so the test below skips it.
                    double yValue = determineReadableValue(calcYValue_fromYIndex(valueNr));

                    if (previousyValue != yValue) {
                        previousyValue = yValue;
                        int y = (int) calcYPixel_fromYValue(yValue);

                        g2.drawLine(x_0 - 2,y,x_0 - 4,y);

                        String valueString = getFormater().format(yValue);

                        g2.setColor(Color.BLACK);
                        g2.setFont(StatusGraphParrent.legendFont);
                        int widthOfDateStr = g2.getFontMetrics().stringWidth( valueString );
                        // Right-aligns the label so it ends 5 pixels left of the axis. The extra 5
                        // on y lowers the baseline so the text sits roughly level with the tick.
                        g2.drawString(valueString, x_0 - widthOfDateStr - 5, y + 5);

                        // Grid lines across the plot come only from the axis whose id is 1, and
                        // none is drawn for a tick within 5 pixels of y_1.
                        if ((y > (y_1+5)) && (id == 1)) {
                            // The stroke is saved and restored so the dotted style does not carry
                            // into later drawing.
                            Stroke defaultStroke = g2.getStroke();
                            
                            g2.setStroke(StatusGraphParrent.dotted);
                           
                            g2.setColor(Color.LIGHT_GRAY);
                            g2.drawLine(x_0 + 2,y,x_1 - 2,y);
                            
                            g2.setStroke(defaultStroke);
                        }
                    }
                }

                //draw title
                g2.setFont(StatusGraphParrent.labelfont);
                g2.setColor(Color.BLACK);
                // set unitlabel
                g2.drawString(getUnits(),x_0 - 50,y_1 + 10);

                //rotated thekst
                AffineTransform orig = g2.getTransform();

                g2.setFont(StatusGraphParrent.labelfont);
                g2.setColor(Color.BLACK);
                
                // here comes the text name
                String yaxisTitle = getTitle();

                int w_a_tag = g2.getFontMetrics().stringWidth(yaxisTitle);
                
                // Rotated by -90 degrees, the text runs upward from its anchor, so adding half its
                // width centres it on the axis. A height of 400, y_1 of 50 and a width of 80 give
                // 200 + 50 + 40 = 290, and the text spans from 290 up to 210, around 250.
                int y_midOfGraph = (int)(y_size/2) + y_1 + (w_a_tag/2);
                double angle = Math.toRadians(90.0);
                g2.rotate(-angle,x_0 - 42,y_midOfGraph);
                g2.drawString(yaxisTitle,x_0 - 42,y_midOfGraph );
                // Restoring the saved transform undoes the rotation for everything drawn
                // afterwards.
                g2.setTransform(orig);
                return 0;
                
            } else {
                // draw yaxis same way as in left, but right:
                g2.setColor(Color.LIGHT_GRAY);
                // The right axis line is shifted by xOffset, so several right-hand axes stand side
                // by side.
                g2.drawLine(xOffset + x_1 + 2,y_0,xOffset + x_1 + 2,y_1);
                
                for (int valueNr=0;valueNr < get_nrOffValuesDisplayedInYaxis();valueNr++) {
                    double yValue = determineReadableValue(calcYValue_fromYIndex(valueNr));

                    if (previousyValue != yValue) {
                        previousyValue = yValue;
                        int y = (int) calcYPixel_fromYValue(yValue);

                        g2.drawLine(xOffset + x_1 + 2,y,xOffset + x_1 + 4,y);

                        String valueString = getFormater().format(yValue);

                        g2.setColor(Color.BLACK);
                        // Right-hand labels use tickFont, while the left side uses legendFont.
                        g2.setFont(StatusGraphParrent.tickFont);
                        int widthOfDateStr = g2.getFontMetrics().stringWidth( valueString );
                        g2.drawString(valueString, xOffset + x_1 + widthOfDateStr - 5, y + 5);

                        //draw dotted line set a marker behind the graph
                        if ((y > (y_1+5)) && (id == 1)) {
                            Stroke defaultStroke = g2.getStroke();
                            
                            g2.setStroke(StatusGraphParrent.dotted);
                           
                            g2.setColor(Color.LIGHT_GRAY);
                            // The grid line uses x_0 and x_1 without xOffset, so it spans the plot
                            // area just as the left-side ones do.
                            g2.drawLine(x_0 + 2,y,x_1 - 2,y);
                            
                            g2.setStroke(defaultStroke);
                        }

                        
                    }
                }
                
                g2.setFont(StatusGraphParrent.labelfont);
                g2.setColor(Color.BLACK);
                // set unitlabel
                // now at right side
                g2.drawString(getUnits(),xOffset + x_1 + 30,y_1 + 10);
                
                //rotated thekst
                AffineTransform orig = g2.getTransform();

                g2.setFont(StatusGraphParrent.labelfont);
                g2.setColor(Color.BLACK);
                
                // here comes the text name
                String yaxisTititle = getTitle();

                int w_a_tag = g2.getFontMetrics().stringWidth( yaxisTititle );
                
                int y_midOfGraph = (int)(y_size/2) + y_1 + (w_a_tag/2);
                
                double angle = Math.toRadians(90.0);
                g2.rotate(-angle,  xOffset + x_1 + 42 , y_midOfGraph);
                g2.drawString(yaxisTititle,  xOffset + x_1 + 42 , y_midOfGraph + 10);
                g2.setTransform(orig);
                
               
                // The next right-hand axis starts 60 pixels further out.
                return xOffset + 60;
            }                    
        }
        return xOffset;
    }
    
    /**
     * Only the value 1 turns on grid lines in draw_yaxis. It is set through the package-private
     * setID.
     */
    private int id = 99;
    void setID(int i) {
        id = i;
    }
    
    private final double threshhold = 0.4;
    
    private ChartCommon_Prefs_SelectionClass selectionclass; 
 
    /**
     * Called for each incoming value. With autoscale on for this axis kind, the range only grows
     * to take in the value. With it off, the range is reloaded from the preferences, so a change
     * there shows with the next value. Turning autoscale on here keeps the current range as the
     * starting point; only resetMinMax clears it.
     */
    public void instertedValue(double value) {
        switch (axisID) {
            case temperatureAbsolute_axis:
                if (selectionclass.autoscale_Tabs) {
                    autoscale = true;
                    updateMinMax(value);
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Tabs;
                    maxValue = selectionclass.max_Tabs;                 
                }
                break;
                    
            case temperatureRelative_axis:
                if (selectionclass.autoscale_Trel) {
                    autoscale = true;
                    updateMinMax(value);
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Trel;
                    maxValue = selectionclass.max_Trel;                 
                }
                break;
            
            case pressure_axis:             
                if (selectionclass.autoscale_Pres) {
                    autoscale = true;
                    updateMinMax(value);
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Pres;
                    maxValue = selectionclass.max_Pres;                 
                }
                break;

            case percentage_axis:           
                if (selectionclass.autoscale_Hum) {
                    autoscale = true;
                    updateMinMax(value);
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Hum;
                    maxValue = selectionclass.max_Hum;                 
                }
                break;  
            // Other axis ids leave the range untouched.
            default: 
                
        }
    }
    /**
     * Each bound only moves outward, so the range covers every value passed in since the last
     * reset.
     */
    private void updateMinMax(double value) {
        // Widens the range by 40% of the value on each side, e.g. 20 gives 12..28. For a negative
        // value the size of the value is used: -10 gives -14..-6. A value of 0 gives 0 for both.
        if (minValue > (value - (Math.abs(value) * threshhold))) {
            minValue = value - (Math.abs(value) * threshhold);
        }
        if (maxValue < (value + (Math.abs(value) * threshhold))) {
            maxValue = value + (Math.abs(value) * threshhold);
        }        
    }
    
    /**
     * Replaces the preferences and at once reseeds the range from them, which drops any autoscaled
     * extent.
     */
    public void set_selectionclass(ChartCommon_Prefs_SelectionClass s) {
        selectionclass = s;
        resetMinMax();
    }
    
    /**
     * With autoscale on, the range is made empty, with min above max, so later values set it.
     * Otherwise it is loaded from the preference fields for this axis kind.
     */
    public void resetMinMax() {
        switch (axisID) {
            case temperatureAbsolute_axis:
                if (selectionclass.autoscale_Tabs) {
                    autoscale = true;
                    // -Double.MAX_VALUE is the most negative double, so the first updateMinMax
                    // always sets both minValue and maxValue.
                    minValue = Double.MAX_VALUE;
                    maxValue = -Double.MAX_VALUE;
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Tabs;
                    maxValue = selectionclass.max_Tabs;                 
                }
                break;
                    
            case temperatureRelative_axis:
                if (selectionclass.autoscale_Trel) {
                    autoscale = true;
                    minValue = Double.MAX_VALUE;
                    maxValue = -Double.MAX_VALUE;
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Trel;
                    maxValue = selectionclass.max_Trel;                 
                }
                break;
            
            case pressure_axis:             
                if (selectionclass.autoscale_Pres) {
                    autoscale = true;
                    minValue = Double.MAX_VALUE;
                    maxValue = -Double.MAX_VALUE;
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Pres;
                    maxValue = selectionclass.max_Pres;                 
                }
                break;

            case percentage_axis:           
                if (selectionclass.autoscale_Hum) {
                    autoscale = true;
                    minValue = Double.MAX_VALUE;
                    maxValue = -Double.MAX_VALUE;
                } else {
                    autoscale = false;
                    minValue = selectionclass.min_Hum;
                    maxValue = selectionclass.max_Hum;                 
                }
                break;  
            default: 
                
        }
    }
    
    /**
     * Rounds a positive value to the nearest half, e.g. 12.1 gives 12, 12.3 gives 12.5 and 12.8
     * gives 13. A negative value is rounded the same way: -12.3 gives -12.5 and -12.8 gives -13.
     */
    private double determineReadableValue(double value) {
        // rounds to the nearest half
        double returnValue = 0;
        // The cast truncates toward zero, so diff has the sign of value: 12.3 gives 12 and 0.3,
        // and -12.3 gives -12 and -0.3.
        int valueI = (int) value;
        double diff = value - valueI;
        // This is also true for a diff of zero, so whole numbers take the first branch and come
        // back unchanged.
        if (Math.abs(diff) == diff) {
            // positive
            if (diff < 0.25) {
                returnValue = valueI;
            } else if (diff < 0.75) {
                returnValue = valueI + 0.5;
            } else {
                returnValue = valueI + 1;
            }
        } else {
            // neg
            if (diff > -0.25) {
                returnValue = valueI;
            } else if (diff > -0.75) {
                returnValue = valueI - 0.5;
            } else {
                returnValue = valueI - 1;
            }
        }
        return returnValue;
    }
}
