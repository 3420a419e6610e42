/*
 * Receives status samples from the rotary buffer engine as an observer and keeps only those whose
 * port map name matches its own. Each accepted sample becomes fourteen analog values and eight
 * block values on two chart panels, plus a timestamp and a stored copy for the tooltip. It also
 * tracks digital error inputs and marks each new one on the analog chart. The class holds the
 * shared X geometry: determinedValuesDueSizeOfScreen turns panel width, axis counts and zoom into
 * cached pixel values, which calcX_fromIndex, calcIndex_fromXpixel and draw_xaxis then read, so it
 * must run before them.
 */
package nl.bravania.airco_statuswindow_graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.common.panels.ids.ErrorIDs;
import nl.bravania.common.panels.ids.FunctionBoolIDs;
import nl.bravania.drivers.transport.RotaryBufferObserverInterface;
import nl.bravania.drivers.transport.RotaryBufferPocessEngine;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.oldstart.LogPanelStructureHolder;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.ItemDescriptionDataHolder;

/**
 * Both panels share this instance's X mapping, so an index in list_date means the same sample on
 * each of them.
 */
public class StatusGraphParrent implements RotaryBufferObserverInterface {

    /**
     * Pixel sizes for the layout: x_size subtracts two bezels, plus one width_ofValueAxis for each
     * left and each right value axis.
     */
    public final static int size_Bezel = 5;
    public final static int heightOfTmeAxis = 35;
    public final static int width_ofValueAxis = 60;

    public final static Color color_backgroundgraph = new Color(255, 255, 221);
    public final static Color color_backgrounfAxis = Color.WHITE;

    public final static Font tickFont = Statuswindow.tickFont;
    public final static Font legendFont = Statuswindow.legendFont;
    public final static Font labelfont = Statuswindow.labelFont;
    /**
     * The dash pattern draws 1 pixel and skips 2; draw_xaxis uses it for the vertical grid lines.
     */
    public final static Stroke dotted = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[]{1,2}, 0.0f);

    /**
     * Abbreviated weekday and 24-hour time, used for the axis ticks and for the tooltip time.
     */
    public final static SimpleDateFormat dateformat = new SimpleDateFormat("E HH:mm:ss");

    /**
     * Holds one System.currentTimeMillis value per accepted sample; its position is the X index
     * used by all the chart math.
     */
    private final ArrayList<Long> list_date;
    private final Statuswindow parrentWindow;
    private final PortMap portmap;
    private final ItemDescriptionDataHolder itemdescription;

    private final StatusGraph_state_BLOCK_line digital_chartPanel;
    private final StatusGraph_analog_XY_line analog_chartPanel;

    /**
     * Holds copies of the samples in step with list_date, looked up by index in mouseMoved; the
     * constructor replaces this initial list.
     */
    private ArrayList<TransportData> totaldata = new ArrayList<TransportData>();


    /**
     * Registers as an observer at the end, so samples may arrive as soon as the constructor
     * returns; both panels are built first, since pushdataOutOfRotatryBuffer uses them.
     */
    public StatusGraphParrent(Statuswindow parrent, PortMap portMap, ItemDescriptionDataHolder itemDescription) {
        parrentWindow = parrent;
        portmap = portMap;
        itemdescription = itemDescription;

        // The preference count only sets the starting capacity here; trimming to it happens in
        // pushdataOutOfRotatryBuffer.
        list_date = new ArrayList<Long>(SystemPreferences.getInstance().prefs_getNrOffDatapoints());
        totaldata = new ArrayList<TransportData>(SystemPreferences.getInstance().prefs_getNrOffDatapoints());
        errorlist = new ArrayList<StatusGraphParrent.ErrorCl>(10);
        
        digital_chartPanel = new StatusGraph_state_BLOCK_line(this);
        analog_chartPanel = new StatusGraph_analog_XY_line(this, portmap, itemdescription, true);
        // removed again in closeChart()
        RotaryBufferPocessEngine.getInstance().addObserver(this);
    }
    public StatusGraph_analog_XY_line getAnalogPanel() {
    	return analog_chartPanel;
    }
    public StatusGraph_state_BLOCK_line getDigitalPanel() {
    	return digital_chartPanel;
    }

	public boolean isgraphEnabeldCheckBox() {
		return parrentWindow.isgraphEnabeldCheckBox1();
	}

    /**
     * Setting both zoom indexes to -1 makes the next layout show the full range. Clearing
     * errorlist means any error still active at the next sample is marked again.
     */
    public void clearDataset() {
    	zoomIndexXStart = -1;
    	zoomIndexXstop = -1;
    	analog_chartPanel.clearDataset();
    	digital_chartPanel.clearDataset();
    	
    	list_date.clear();
    	errorlist.clear();
    	totaldata.clear();
    }
    private ChartCommon_Prefs_SelectionClass selectionclass;
    /**
     * Loads the selection from preferences on first use only; setVisibleChannels replaces it after
     * that.
     */
    public ChartCommon_Prefs_SelectionClass get_selectionclass() {
        if( selectionclass == null ) {
            selectionclass = SystemPreferences.getInstance().prefs_getSelctionClass();
        }
        return selectionclass;
    }
    /**
     * Stores the new selection first and then asks both panels to refresh their visibility.
     */
    public void setVisibleChannels(ChartCommon_Prefs_SelectionClass selection) {
        selectionclass = selection;
        // refresh all visiblilty
        analog_chartPanel.refreshVisiblility();
        digital_chartPanel.refreshVisiblility();
    }
    /**
	 * called to close the chart
	 */
    public void closeChart() {
        // Ends the registration made in the constructor; without this call the engine keeps
        // pushing samples to this instance.
        RotaryBufferPocessEngine.getInstance().removeObserver(this);
    }
    /**
     * implementation of interface. called by rotarybufferprocessengine
     * @param transportdata
     */
    @Override
    public void pushdataOutOfRotatryBuffer(TransportData transportdata) {
        if (transportdata == null) {
            return;
        }
        // check if the data is for me, otherwise return the method
        if( !transportdata.get_deviceMultiTransportHolder().get_portmap().getName().equals(portmap.getName())) {
            return;
        }

        // Samples are dropped before a timestamp is added, so a rejected sample never shifts
        // list_date.
        if (transportdata.inputRegisters == null) {
        	return;
        }
        if (transportdata.analogData == null) {
        	return;
        }
	
        // The X value is the time of arrival here, not a time carried inside the sample.
        long time = System.currentTimeMillis(); // working with miliseconds (charts panel)
        // With the strict '>' the list holds up to one more timestamp than the configured count
        // before the oldest is dropped. Only one entry is removed per sample, from list_date and
        // totaldata.
        if (list_date.size() > SystemPreferences.getInstance().prefs_getNrOffDatapoints() ) {
            list_date.remove(0);
            // totaldata can hold fewer entries than list_date when the copy below fails, and this
            // check keeps remove(0) off an empty list.
            if (!totaldata.isEmpty()) {
                totaldata.remove(0);
            }
        }
        list_date.add(time);

        // Input registers 0 to 7 become temperatures. Analog channels 0 and 1 become pressures in
        // bar, using the preference for the sensor type, and channels 2 and 3 become a temperature
        // and a humidity percentage. The two raw sensor values are passed as they are, so
        // inputRegisters needs at least 8 entries and analogData at least 4.
        analog_chartPanel.addDataPoints(
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[0]),
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[1]),
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[2]),
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[3]),
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[4]),
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[5]),
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[6]),
                TransportCalculations.convertIntToDoubleForTemp(transportdata.inputRegisters[7]),
                TransportCalculations.convertADCDoubleToDoubleForPresureInBar(transportdata.analogData[0], SystemPreferences.getInstance().prefs_get_ispressuresensornew()),
                TransportCalculations.convertADCDoubleToDoubleForPresureInBar(transportdata.analogData[1], SystemPreferences.getInstance().prefs_get_ispressuresensornew()),
                TransportCalculations.convertADCDoubleToDoubleForTempCelcius(transportdata.analogData[2] ),
                TransportCalculations.convertADCVoltageToRHPrecentage(transportdata.analogData[3]),
                transportdata.sensorvalue0,
                transportdata.sensorvalue1 );

                boolean ch_b_alarmpresent = transportdata.coils[1]; // bit 1 = alarm present flag
                boolean ch_b_humidistat = transportdata.digInp[28]; // re 2
                boolean ch_b_currentmode = transportdata.coils[2]; // bit 2 = current mode flag   
                boolean ch_b_supperdehumidityrunning = transportdata.coils[5]; // bit 5 = super dehumidity
                boolean ch_b_compressorrunning = transportdata.coils[11]; // bit 11 = compressor
                boolean ch_b_coolingpump = transportdata.coils[15]; // bit 15 = cooling valve
                boolean ch_b_photocell = transportdata.digInp[30]; // di 6
                // The three speed coils are checked in order low, medium, high, and the first that
                // is set wins. For example, coils 8 off, 9 on and 10 on give 2; if none is set the
                // value stays 0.
                int ch_a_fanspeed = 0; // 1=low, 2= medium, 3=high // fan speed is workaround,

                if( transportdata.coils[8] ) { // lo fan speed
                	ch_a_fanspeed = 1;
                }
                else if( transportdata.coils[9] ) { // medium speed
                	ch_a_fanspeed = 2;
                }
                else if( transportdata.coils[10] ) { // high speed
                	ch_a_fanspeed = 3;
                }

                // The block panel takes ints, so each flag becomes 0 or 1, while the fan speed
                // passes through as 0 to 3.
                int b_humidistatValue = (ch_b_humidistat) ? 1 : 0;
                int b_alarmPresentValue = (ch_b_alarmpresent) ? 1 : 0;
                int b_currentmodeValue = (ch_b_currentmode) ? 1 : 0;
                int b_supperdehumidityrunningValue = (ch_b_supperdehumidityrunning) ? 1 : 0;
                int compressorrunningValue = (ch_b_compressorrunning) ? 1 : 0;
                int coolingpumpValue = (ch_b_coolingpump) ? 1 : 0;
                int photocellValue = (ch_b_photocell) ? 1 : 0;
                int fanspeedValue = ch_a_fanspeed;
                
                // The argument order differs from the declarations above: the alarm comes first
                // and the humidistat second.
                digital_chartPanel.addDataPoints(
                		b_alarmPresentValue,
                		b_humidistatValue,
                		b_currentmodeValue,
                		b_supperdehumidityrunningValue,
                		fanspeedValue,
                		compressorrunningValue,
                		coolingpumpValue,
                		photocellValue );
		
                // The index passed is the list size after the new timestamp was added. That is the
                // new sample's index plus one, e.g. 1 for the very first sample.
                addErrorPoint( transportdata.digInp, list_date.size() );

                // Any exception from clone or add is swallowed. The sample is still drawn, but
                // totaldata then holds no entry for it.
                try {
                	addData(transportdata.clone(),time);
                }
                catch( Exception ex) {};

                // Both panels are repainted only after their series and any error mark have been
                // updated.
                analog_chartPanel.repaintDueAddedDatapunt();
                digital_chartPanel.repaintDueAddedDatapunt();
    }
    /**
     * add error point if it is a new error
     *
     * @param errordatap
     */
    private void addErrorPoint(boolean[] errordatap, int indexOfDataArray) {
        // check if any error is still happening.
        // so for all digital inputs draw if it is error
        // if error is present and was not present draw it.
        // if error is not present but it was present draw normal (internal arraylist to compare old data

        for (int errorIndex = 0; errorIndex < 20; errorIndex++) {
            boolean error = errordatap[errorIndex];
            boolean doadd = true;

            if (error == false) { // if no error is ON, check if it was and turn if off (remove from list)
                for (int errorListIndex = 0; errorListIndex < errorlist.size(); errorListIndex++) {
                    ErrorCl e = errorlist.get(errorListIndex);
                    if (e.errorindex == errorIndex) {
                        // Entries are only added when absent, so each index appears at most once
                        // and the loop can stop at the first match.
                        errorlist.remove(e);
                        break;
                    }
                }
            } else { // error is ON, add it to list and zoek in lijst of er al een is
                for (int errorListIndex = 0; errorListIndex < errorlist.size(); errorListIndex++) {
                    if (errorlist.get(errorListIndex).errorindex == errorIndex) {
                        doadd = false;
                    }
                }
                if (doadd) { // add error to logging
                    ErrorCl errorstruct = new ErrorCl();
                    errorstruct.errorindex = errorIndex;
                    errorlist.add(errorstruct);
                    // The error number is one-based, so input 0 is passed as error 1.
                    aErrorIsSelected(indexOfDataArray, errorIndex + 1); // make sure the errors start at 1
                }
            }
        }
    }

    private void aErrorIsSelected(int indexOfDataArray, int errornr) {
        analog_chartPanel.aErrorIsSelected(indexOfDataArray, errornr);
    }




    /**
     * Only the index of an input that is currently on is recorded.
     */
    public class ErrorCl {
        public int errorindex;
    }
    private ArrayList<ErrorCl> errorlist = new ArrayList<ErrorCl>();

    /**
     * Appends in step with the timestamp added earlier in the same push.
     */
    private void addData(TransportData data, long time) {
        totaldata.add(data);
    }
    //---------------------------------------------------------------------------
    // determin X and Y stuff
    //---------------------------------------------------------------------------
    private int width_totalOfScreen = 400;
    private int x_0 = 0;
    private int x_1 = 0;
    private int x_size = 0; // x size in total screen
    /**
     * Pixels per index step, set by the layout method and used by both conversion methods.
     */
    private double xPixel_diff_index;

    /**
     * Limited to the range 2 to 10 by the layout method.
     */
    private int nrOffDatesDisplayedInXaxis = 10; // default

    private int sizeTimeOfDisplayGraph = 0; // other name is size time of display graph sizeOfslectedArraylist or startindex?
    private Dimension  previousDimensions;
    private int presousSizeList = -1;
    private int previousStartIndex = -1;
    private int previousStopIndex = -1;
    /**
     * refreshes the screen size definitions if the size, data or zoom changed
     * @param currentDimension
     */
    public void determinedValuesDueSizeOfScreen(Dimension currentDimension) {

        if( previousDimensions == null || previousDimensions.width != currentDimension.width ||
                list_date.size() != presousSizeList ||
                startIndex != previousStartIndex ||
                stopIndex != previousStopIndex ||
                zoomIndexXStart != previous_zoomIndexXStart ||
                zoomIndexXstop != previous_zoomIndexXstop ) {
            previous_zoomIndexXStart = zoomIndexXStart;
            previous_zoomIndexXstop = zoomIndexXstop;
            previousDimensions = currentDimension;
            presousSizeList = list_date.size();
            previousStartIndex = startIndex;
            previousStopIndex = stopIndex;

            width_totalOfScreen = currentDimension.width; // x destination - x start

            // 4 bezels of 5 pixels, 2 to y axis and 2 to end
            x_0 = size_Bezel; // x0 is the startposition (so the bezel width away from start)
            // Only one axis width is added on the left, whatever the left count is.
            if( nrOffValueaxis_left > 0 ) {x_0 = x_0 + width_ofValueAxis; } // if we HAVE an y axis, reserve the space for the axis

            // Example: a width of 800 with one left axis and no right axis gives x_size 800 - 10 -
            // 60 = 730. That means 7 date ticks, x_0 = 65 and x_1 = 795.
            x_size = width_totalOfScreen - 2 * size_Bezel - nrOffValueaxis_left * width_ofValueAxis - nrOffValueaxis_right * width_ofValueAxis;
            nrOffDatesDisplayedInXaxis = x_size / 100;
            if( nrOffDatesDisplayedInXaxis < 2 ) nrOffDatesDisplayedInXaxis = 2;
            else if( nrOffDatesDisplayedInXaxis > 10) nrOffDatesDisplayedInXaxis = 10;

            x_1 = x_0 + x_size;

            // Both zoom indexes at -1 mean no zoom. stopIndex is then the list size, so the span
            // equals the number of samples.
            if( zoomIndexXStart == -1 && zoomIndexXstop == -1 ) {
                startIndex = 0;
                stopIndex = list_date.size();
            }
            else {
                startIndex = zoomIndexXStart;
                stopIndex = zoomIndexXstop;
            }
            sizeTimeOfDisplayGraph = (stopIndex - startIndex);

            // Example: 730 pixels over a span of 146 samples gives 5 pixels per index.
            if( list_date.size() > 0 ) {
                // sizeTimeOfDisplayGraph is updated above, so this division uses the current span.
                xPixel_diff_index = x_size / (double)(sizeTimeOfDisplayGraph);
            }
            else {
                xPixel_diff_index = 0;
            }
        }
    }
    private int startIndex = 0;
    private int stopIndex = 0;
    private int zoomIndexXStart = -1;
    private int zoomIndexXstop = -1;

    private int previous_zoomIndexXStart = -1;
    private int previous_zoomIndexXstop = -1;

    /**
     * The indexes are stored as given and take effect at the next layout call, which compares them
     * with the previous values; -1 for both restores the full view.
     */
    public void setZoomTimeIndexes(int zoomStart, int zoomStop) {
        zoomIndexXStart = zoomStart;
        zoomIndexXstop = zoomStop;
        analog_chartPanel.repaintDuezoom();
        digital_chartPanel.repaintDuezoom();
    }
    public int getStartIndexX() {
        return startIndex;
    }
    public int getStopIndexX() {
        return stopIndex;
    }
    public int get_x_0() { return x_0; }
    public int get_x_1() { return x_1; }
    public int get_x_size() { return x_size; }
    //---------------------------------------------------------------------------
    // X stuff
    //---------------------------------------------------------------------------
    private int nrOffValueaxis_left = 0;
    private int nrOffValueaxis_right = 0;
    private final int nrOffTimeaxis = 1;
    public static final int mouse_none = 0;
    public static final int mouse_analog = 1;
    public static final int mouse_digital = 1;
    public int mouseType = 0; // none mouse_analog mouse_digital
    /**
     * sets the number of value axes left and right of the graph
     *
     * @param left
     * @param right
     */
    public void setNrOfAxis( int left, int right ) {
        nrOffValueaxis_left = left;
        nrOffValueaxis_right = right;
 
    }
    public int getNrOffTimeaxis() { return nrOffTimeaxis; }
    public int getNrOffAxisLeft() { return nrOffValueaxis_left; }
    public int getNrOffAxisRight() { return nrOffValueaxis_right; }

    /**
     * calculate x pixel value rel to graph
     * @param index
     * @return
     */
    public double calcX_fromIndex(int index) {
        double relX = xPixel_diff_index * (index - startIndex);
        return x_0 + relX;
    }
    /**
     * calculate index in axis from pixel value
     *
     * @param pixel   x pixel rel to gpanel (global)
     * @return
     */
    public int calcIndex_fromXpixel(double pixel) {
        double relX = (pixel -  x_0);
        double indexX = (double) relX / xPixel_diff_index;
        return (int) indexX + startIndex;
    }
    /**
     * Ticks are spread evenly over the visible span. With a span of 146 and 7 ticks they fall
     * every 20.857 indexes, rounded to 0, 21, 42 and so on, each offset by startIndex.
     */
    public void draw_xaxis(Graphics2D g2, int y_0, int y_1) {
        g2.setColor(Color.LIGHT_GRAY);
        g2.drawLine(x_0, y_0 + 2, x_1, y_0 + 2);

        int totalOfIndex = stopIndex - startIndex;
        double sizeBetweenIndexes = (double) totalOfIndex / (double) nrOffDatesDisplayedInXaxis;

        for (int dateNr = 0; dateNr < nrOffDatesDisplayedInXaxis; dateNr++) {
            double indexD = (sizeBetweenIndexes * (double)dateNr) + startIndex;
            int x = (int) calcX_fromIndex( (int) Math.round(indexD) );

            // Ticks at or past the right edge of the plot are skipped.
            if (x < x_1) {
                g2.drawLine(x, y_0 + 2, x, y_0 + 4);
                int index = (int)Math.round(indexD);
                // A rounded or zoomed index can reach past the stored timestamps, and such a tick
                // gets no label or grid line.
                if( index < list_date.size() ) {
                    long datel = list_date.get(index);
                    String dateString = dateformat.format(new Date(datel));
                    g2.setColor(Color.BLACK);
                    g2.setFont(tickFont);
                    int widthOfDateStr = g2.getFontMetrics().stringWidth(dateString);
                    g2.drawString(dateString, x - (widthOfDateStr / 2), y_0 + 12);
                    if (x > x_0 + 5) { // no grid line directly on the y axis
                        // The previous stroke is restored so that later drawing is not dotted.
                        Stroke defaultStroke = g2.getStroke();
                        g2.setStroke(dotted);
                        g2.setColor(Color.LIGHT_GRAY);
                        g2.drawLine(x, y_0-2, x, y_1+2);
                        g2.setStroke(defaultStroke);
                    }
                }
            }
        }
        // draw axis lbel
        g2.setFont(labelfont);
        g2.setColor(Color.BLACK);
        String xaxisTitile = "Time";
        int widthOfXaxisStr = g2.getFontMetrics().stringWidth(xaxisTitile);
        // The title is centred under the plot area, not under the whole panel.
        int xOfXaxisTitle = ((x_size / 2) + x_0) - (widthOfXaxisStr / 2);
        g2.drawString(xaxisTitile, xOfXaxisTitle, y_0 + 30);
    }

    /**
     * Returns an empty string for any index outside the stored timestamps, so callers can pass
     * pixel-derived indexes without checking.
     */
    public String getTimeOfIndex(int index) {
    	if( index < 0 || index >= list_date.size() ) {
    		return "";
    	}
        long timeOfAxis = list_date.get(index);
        String dateString = dateformat.format(new Date(timeOfAxis));
        return dateString;
    }
    private int mouseX = -1;
    /**
     * Dragging only moves the cursor position and repaints; the info text is not rebuilt.
     */
    public void mouseDragged(int x) {
        mouseX = x;
        analog_chartPanel.repaintDueMousefunction();
        digital_chartPanel.repaintDueMousefunction();
    }
    /**
     * Builds an HTML info text for the sample under the pointer. The time line is always present;
     * the Errors, Digital in and Other sections appear only when totaldata has an entry at that
     * index.
     */
    public void mouseMoved(int x, int type) {
    	mouseType = type;
        mouseX = x;
        int findIndex = calcIndex_fromXpixel((double)x);
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");
        
    	String dateStr = getTimeOfIndex(findIndex);

        sb.append("Time: ").append(dateStr);  sb.append("<BR>");
        sb.append("<BR>");
        if( findIndex > -1 ) {
         
            if( !totaldata.isEmpty() && totaldata.size() > findIndex ) {

                TransportData data = null;
                if( totaldata != null && !totaldata.isEmpty() && totaldata.size() > findIndex ) {
                    data = totaldata.get(findIndex);
                }

                if( data != null ) {
                    sb.append("<br>");
                    LogPanelStructureHolder strholder = parrentWindow.getLogPanelStructureHolder();

                    ArrayList<ErrorIDs> errorList = strholder.get_errorArray();

                    ArrayList<FunctionBoolIDs> functionBoolList = strholder.get_functionIdsArray();


                    sb.append("<strong>Errors</strong><BR>");
                        
                    // Lists the error name of each active input whose address matches an entry in
                    // the error list, in input order.
                    for (int dig_address = 0; dig_address < data.digInp.length; dig_address++) {
                        for (int errorlistindex = 0; errorlistindex < errorList.size(); errorlistindex++) {
                            ErrorIDs id = errorList.get(errorlistindex);
                            if( dig_address == id.address && data.digInp[dig_address] ) {
                                sb.append(id.function).append("<br>");
                            }
                        }
                    }
                    sb.append("<br>");
                    sb.append("<strong>Digital in</strong><BR>");
                        
                    // Each configured input prints its label with the on or off text, so inactive
                    // inputs are shown as well.
                    for (int dig_address = 0; dig_address < data.digInp.length; dig_address++) {
                            
                        for (int functioboolindex = 0; functioboolindex < functionBoolList.size(); functioboolindex++) {
                            FunctionBoolIDs id = functionBoolList.get(functioboolindex);
                            if( dig_address == id.address) {
                                sb.append(id.functionLabel).append(": ");
                                if (data.digInp[dig_address]) {
                                    sb.append(id.ontext);
                                } 
                                else {
                                    sb.append(id.offtext);
                                }
                                sb.append("<br>");
                            }
                        }
                    }
                    sb.append("<br>");


                    ArrayList<FunctionBoolIDs> functionCheckboxids = strholder.get_functionCheckboxIdsArray();
                    sb.append("<strong>Other</strong><BR>");

                    // Coils are matched the same way, against the checkbox id list.
                    for (int coil_address = 0; coil_address < data.coils.length; coil_address++) {

                        for (int functioboolindex = 0; functioboolindex < functionCheckboxids.size(); functioboolindex++) {
                            FunctionBoolIDs id = functionCheckboxids.get(functioboolindex);

                            if( coil_address == id.address) {
                                sb.append(id.functionLabel).append(": ");
                                if (data.coils[coil_address]) {
                                    sb.append(id.ontext);
                                } 
                                else {
                                    sb.append(id.offtext);
                                }
                                sb.append("<br>");
                            }
                        }
                    }
                }
            }
        }
        sb.append("</body></html>");
        
        // The text is handed to the window first, then both panels repaint to show the cursor at
        // mouseX.
        parrentWindow.setInfoText( sb.toString() );
        // redraw
        analog_chartPanel.repaintDueMousefunction();
        digital_chartPanel.repaintDueMousefunction();
    }
    public int get_mouseX() {
    	return mouseX;
    }
    public void setLocationText(String mouseString) {
        parrentWindow.setLocationText(mouseString);
    }
 
    
    /**
     * The size is taken from the analog panel only.
     */
    public int getSizeOfPanelToDraw() {
    	return analog_chartPanel.get_sizeOfPanelToDraw();
    }
}
