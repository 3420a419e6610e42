/*
 * Draws on/off channels and a fan-speed level from the parent analysis window's records as stacked
 * step-area bands on one time chart. The constructor builds the eight series, reads the channel
 * selection from preferences, runs createChart and then refreshVisiblility. refreshVisiblility
 * uses the renderers and axes that createChart creates, so that order must hold. refreshGraph
 * pulls the parent's record list and turns each record into one point per series, raised into that
 * channel's own two-unit band. It then replaces the series contents and reapplies visibility.
 * Mouse moves go to the parent window, and the time range is set from outside through
 * zoomstateChangeInAnalogPanel.
 */
package nl.bravania.analyze;

import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.TimeSeriesWithDataHolder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepAreaRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;

/**
 * Not a Swing component itself; callers place the ChartPanel that getPanel returns.
 */
public class GraphAnalyse_GraphDigitalPanel {
    //GUI  
    private ChartPanel chartPanel = null;
    /**
     * Every channel is mapped to range axis 0. The three extra axes get no dataset and are painted
     * in the plot background colour, so when visible they only take up axis space.
     */
    private org.jfree.chart.axis.NumberAxis main_y_axis = null;
    private org.jfree.chart.axis.NumberAxis dummy1_y_axis = null;
    private org.jfree.chart.axis.NumberAxis dummy3_y_axis = null;
    private org.jfree.chart.axis.NumberAxis dummy2_y_axis = null;
    private org.jfree.chart.axis.DateAxis timeAxis = null;
    //Collection
    public ArrayList<TimeSeriesWithDataHolder> dataset = new ArrayList<TimeSeriesWithDataHolder>(1);
    //Booleans
    private final TimeSeriesWithDataHolder b_humidistat;
    private final TimeSeriesWithDataHolder b_alarmpresent;
    private final TimeSeriesWithDataHolder b_currentmode;
    private final TimeSeriesWithDataHolder b_supperdehumidityrunning;
    private final TimeSeriesWithDataHolder a_fanspeed;
    private final TimeSeriesWithDataHolder b_compressorrunning;
    private final TimeSeriesWithDataHolder b_coolingpump;
    private final TimeSeriesWithDataHolder b_photocell;
    //Renders
    private XYStepAreaRenderer humidiRender1 = null;
    /**
     * One step-area renderer per channel; refreshVisiblility sets each one's visibility and colour
     * from the selection.
     */
    private XYStepAreaRenderer alarmRender1 = null;
    private XYStepAreaRenderer modeRender = null;
    private XYStepAreaRenderer superdehRender = null;
    private XYStepAreaRenderer compressorRender = null;
    private XYStepAreaRenderer coolingRender = null;
    private XYStepAreaRenderer photocellRender = null;
    private XYStepAreaRenderer fanspeedRender = null;
    //Plot
    private XYPlot plot = null;
    /**
     * Supplies the record list in refreshGraph and receives the forwarded mouse moves.
     */
    private final GraphAnalyse_DataAnalyseWindow parrentWindow;
    /**
     * Read on every refreshVisiblility call and replaced by setVisibleChannels, so it must be
     * non-null before the first of those calls.
     */
    private ChartCommon_Prefs_SelectionClass selectionclass;

    public GraphAnalyse_GraphDigitalPanel(GraphAnalyse_DataAnalyseWindow parrent) {
        this.parrentWindow = parrent;
        //Data structuur initialisation   
        b_humidistat = new TimeSeriesWithDataHolder("Humidistat", Second.class, 0);
        b_alarmpresent = new TimeSeriesWithDataHolder("Alarm", Second.class, 1);
        b_currentmode = new TimeSeriesWithDataHolder("Mode", Second.class, 2);
        b_supperdehumidityrunning = new TimeSeriesWithDataHolder("Super dehumidity", Second.class, 3);
        a_fanspeed = new TimeSeriesWithDataHolder("fan speed", Second.class, 4);
        b_compressorrunning = new TimeSeriesWithDataHolder("Compressor", Second.class, 5);
        b_coolingpump = new TimeSeriesWithDataHolder("Cooling pump", Second.class, 6);
        b_photocell = new TimeSeriesWithDataHolder("Photocell", Second.class, 7);

        //Prefs
        selectionclass = SystemPreferences.getInstance().prefs_getSelctionClass();
        //Chart
        createChart();
        refreshVisiblility();
    }

    public ChartPanel getPanel() {
        // Built once during construction, so the same panel comes back on every call.
        return chartPanel;
    }
    /**
     * Kept so zoomstateChangeInAnalogPanel can reach the plot's time axis.
     */
    private JFreeChart chart = null;

    private void createChart() {
        // The factory chart starts with the humidistat series as dataset 0, so renderer 0 below
        // belongs to it. Title and axis labels are blank or a single space, the legend is on, and
        // tooltips and URLs are off.
        chart = ChartFactory.createTimeSeriesChart("", "", " ", createDataset(b_humidistat), true, false, false);
        plot = chart.getXYPlot();
        plot.setBackgroundPaint(new Color(0x00FFFFDD));
        plot.setDomainGridlinePaint(Color.black);
        plot.setRangeGridlinePaint(Color.black);
        // Crosshairs show on both axes and the value axis can be panned, while mouse zooming is
        // switched off at the end of this method.
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);
        plot.setRangePannable(true);
        plot.setRangeGridlinesVisible(true);


        // Channel n's band starts at 2*n: humidistat 0, alarm 2, mode 4, super dehumidity 6,
        // compressor 8, cooling pump 10, photocell 12, fan speed 14. refreshGraph repeats these
        // offsets, so both places must change together.
        int b_humidistatBase = 0;
        //Create renders, each channel stacked 2 units above the previous one
        humidiRender1 = createRender(0, b_humidistatBase);
        int b_alarmpresentBase = b_humidistatBase + 2;
        // 0 + 18 leaves room for the top band, fan speed, whose values reach 14 + 3 = 17.
        int maxYaxis = b_humidistatBase + 18;
        // Datasets 1 to 7 are added here; dataset 0 already holds the humidistat series from the
        // factory call.
        alarmRender1 = createRenderWithDataset(1, b_alarmpresentBase, b_alarmpresent);
        int b_currentmodeBase = b_alarmpresentBase + 2;
        modeRender = createRenderWithDataset(2, b_currentmodeBase, b_currentmode);
        int b_supperdehumidityrunningBase = b_currentmodeBase + 2;
        superdehRender = createRenderWithDataset(3, b_supperdehumidityrunningBase, b_supperdehumidityrunning);
        int b_compressorrunningBase = b_supperdehumidityrunningBase + 2;
        compressorRender = createRenderWithDataset(4, b_compressorrunningBase, b_compressorrunning);
        int b_coolingpumpBase = b_compressorrunningBase + 2;
        coolingRender = createRenderWithDataset(5, b_coolingpumpBase, b_coolingpump);
        int b_photocellBase = b_coolingpumpBase + 2;
        photocellRender = createRenderWithDataset(6, b_photocellBase, b_photocell);
        int a_fanspeedBase = b_photocellBase + 2;
        fanspeedRender = createRenderWithDataset(7, a_fanspeedBase, a_fanspeed);

        //Timeaxis
        plot.getDomainAxis().setVisible(false);
        // The cast holds because createTimeSeriesChart installs a DateAxis. The axis is hidden,
        // but its day-and-time format and the status window fonts apply whenever it is shown.
        timeAxis = (org.jfree.chart.axis.DateAxis) plot.getDomainAxis();
        timeAxis.setDateFormatOverride(new SimpleDateFormat("E HH:mm:ss"));
        timeAxis.setTickLabelFont(Statuswindow.tickFont);
        timeAxis.setLabelFont(Statuswindow.labelFont);



        // This is the factory's value axis, which createRender mapped every dataset to.
        main_y_axis = (NumberAxis) plot.getRangeAxisForDataset(0);
        main_y_axis.setStandardTickUnits(new StandardTickUnitSourceAddapted());
        // Label, ticks and line share the plot background colour, so the axis keeps its width
        // without standing out.
        main_y_axis.setLabelPaint(new Color(0x00FFFFDD));
        main_y_axis.setTickLabelPaint(new Color(0x00FFFFDD));
        main_y_axis.setAxisLinePaint(new Color(0x00FFFFDD));

        main_y_axis.setVisible(true);
        // A fixed 0 to 18 span keeps all eight bands in view.
        main_y_axis.setRange(0, maxYaxis);

        dummy1_y_axis = new NumberAxis("--");
        dummy1_y_axis.setLabelPaint(new Color(0x00FFFFDD));
        dummy1_y_axis.setTickLabelPaint(new Color(0x00FFFFDD));
        dummy1_y_axis.setAxisLinePaint(new Color(0x00FFFFDD));
        dummy1_y_axis.setVisible(true);
        // Axis index 1; refreshVisiblility shows it only when lp_ckb or hp_ckb is set.
        plot.setRangeAxis(1, dummy1_y_axis);

        dummy3_y_axis = new NumberAxis("--");
        dummy3_y_axis.setLabelPaint(new Color(0x00FFFFDD));
        dummy3_y_axis.setTickLabelPaint(new Color(0x00FFFFDD));
        dummy3_y_axis.setAxisLinePaint(new Color(0x00FFFFDD));
        dummy3_y_axis.setVisible(true);
        // Axis index 2; shown only when rh_ckb is set.
        plot.setRangeAxis(2, dummy3_y_axis);

        dummy2_y_axis = new NumberAxis("--");
        dummy2_y_axis.setLabelPaint(new Color(0x00FFFFDD));
        dummy2_y_axis.setTickLabelPaint(new Color(0x00FFFFDD));
        dummy2_y_axis.setAxisLinePaint(new Color(0x00FFFFDD));
        dummy2_y_axis.setVisible(true);
        // Axis index 3; shown when subcool_chk or superheat_chk is set.
        plot.setRangeAxis(3, dummy2_y_axis);

        chartPanel = new ChartPanel(chart);
        // With a minimum draw size of 0 and a maximum of 1920x1200, the chart is drawn at the
        // panel's real size up to that bound; past it, ChartPanel scales the drawing.
        chartPanel.setPreferredSize(new java.awt.Dimension(1400, 700));
        chartPanel.setHorizontalAxisTrace(true);
        chartPanel.setVerticalAxisTrace(true);
        // Tooltips appear after 500 ms and stay for up to 50 seconds.
        chartPanel.setInitialDelay(500);
        chartPanel.setDismissDelay(50000);
        chartPanel.setMinimumDrawWidth(0);
        chartPanel.setMinimumDrawHeight(0);
        chartPanel.setMaximumDrawWidth(1920);
        chartPanel.setMaximumDrawHeight(1200);
        chartPanel.setRangeZoomable(false);
        chartPanel.setBackground(Color.WHITE);
        // Clicks are ignored; only moves are passed on.
        chartPanel.addChartMouseListener(new ChartMouseListener() {

            public void chartMouseClicked(ChartMouseEvent event) {
            }

            public void chartMouseMoved(ChartMouseEvent event) {
                mouseMoved(event);
            }
        });
        //Disable zooming
        chartPanel.setZoomTriggerDistance(Integer.MAX_VALUE);
        chartPanel.setFillZoomRectangle(false);
        chartPanel.setZoomOutlinePaint(new Color(0, 0, 0, 0));  //Fully transparent to prevent drawing
    }

    private void mouseMoved(ChartMouseEvent event) {
        // The event goes on unchanged; this panel takes no action of its own on it.
        parrentWindow.mouseMovedOnDigitalScreen(event);
    }

    /**
     * Wraps one series so it can become the factory chart's dataset 0.
     */
    private XYDataset createDataset(TimeSeriesWithDataHolder timserie) {
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(timserie);
        return dataset;
    }

    /**
     * Installs the series as plot dataset id and then builds the renderer at the same index, so
     * the dataset, renderer and band base share one number.
     */
    private XYStepAreaRenderer createRenderWithDataset(int id, int bottomrange, TimeSeriesWithDataHolder series) {
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(series);
        plot.setDataset(id, dataset);
        return createRender(id, bottomrange);
    }

    /**
     * rangeBase is the level the step area fills from, which gives each band its own floor. Every
     * index is mapped to range axis 0, so all bands share one 0 to 18 scale.
     */
    private XYStepAreaRenderer createRender(int id, int bottomrange) {
        XYStepAreaRenderer rend = new XYStepAreaRenderer();
        rend.setShapesFilled(true);
        rend.setRangeBase(bottomrange);
        plot.setRenderer(id, rend);
        plot.mapDatasetToRangeAxis(id, 0);
        return rend;
    }

    /**
     * Empties all eight series and leaves axes, renderers and the selection untouched;
     * refreshGraph fills them again.
     */
    public void clearDataset() {


        this.b_alarmpresent.clear();

        this.b_currentmode.clear();

        this.b_supperdehumidityrunning.clear();

        this.a_fanspeed.clear();

        this.b_compressorrunning.clear();

        this.b_coolingpump.clear();

        this.b_humidistat.clear();

        this.b_photocell.clear();

    }

    public void update(Date date, TransportData data) {
        // Null data returns early; chart content comes only through refreshGraph.
        if (data == null) {
            return;
        }
        //No buffering function yet

    }

    public void setVisibleChannels(ChartCommon_Prefs_SelectionClass s) {
        // The new selection is applied at once, so the next repaint shows its checkboxes and
        // colours.
        selectionclass = s;
        refreshVisiblility();


    }

    /**
     * Axis visibility follows groups of selection flags. Each channel renderer takes its
     * visibility and colour from the matching dig_* flag and colour.
     */
    private void refreshVisiblility() {
        //Y-Axis
        if (!selectionclass.aio1_ckb
                && !selectionclass.aio2_ckb
                && !selectionclass.aio3_ckb
                && !selectionclass.aio4_ckb
                && !selectionclass.aio5_ckb
                && !selectionclass.aio6_ckb
                && !selectionclass.aio7_ckb
                && !selectionclass.aio8_ckb
                && !selectionclass.text_ckb
                && !selectionclass.LPTempCalc_ckb
                && !selectionclass.HPTempCalc_ckb) {
            // Reached only when all eleven flags above are false.
            main_y_axis.setVisible(false);
        } else {
            main_y_axis.setVisible(true);
        }
        // Either flag alone is enough to show axis 1.
        if (!selectionclass.lp_ckb && !selectionclass.hp_ckb) {
            dummy1_y_axis.setVisible(false);
        } else {
            dummy1_y_axis.setVisible(true);
        }
        if (!selectionclass.subcool_chk && !selectionclass.superheat_chk) {
            dummy2_y_axis.setVisible(false);
        } else {
            dummy2_y_axis.setVisible(true);
        }
        if (!selectionclass.rh_ckb && !selectionclass.rh_ckb) {
            dummy3_y_axis.setVisible(false);
        } else {
            dummy3_y_axis.setVisible(true);
        }

        //Renderers   
        alarmRender1.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_alarm_chk));

        // Per-series and renderer-wide visibility get the same value. In JFreeChart a
        // renderer-wide flag, once set, takes precedence over the per-series one, so setting both
        // keeps them from disagreeing.
        alarmRender1.setSeriesPaint(0, selectionclass.dig_alarm_color);
        alarmRender1.setSeriesVisible(Boolean.valueOf(selectionclass.dig_alarm_chk));


        // Renderer 0 draws dataset 0, the humidistat series supplied to the chart factory.
        humidiRender1.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_humidistat_chk));

        humidiRender1.setSeriesPaint(0, selectionclass.dig_humidistatcolor);
        humidiRender1.setSeriesVisible(Boolean.valueOf(selectionclass.dig_humidistat_chk));


        modeRender.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_mode_chk));

        modeRender.setSeriesPaint(0, selectionclass.dig_modecolor);
        modeRender.setSeriesVisible(Boolean.valueOf(selectionclass.dig_mode_chk));


        superdehRender.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_superdehumidity_chk));

        superdehRender.setSeriesPaint(0, selectionclass.dig_superdehumidity_color);
        superdehRender.setSeriesVisible(Boolean.valueOf(selectionclass.dig_superdehumidity_chk));



        compressorRender.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_compressor_chk));
        compressorRender.setSeriesPaint(0, selectionclass.dig_compressorcolor);
        compressorRender.setSeriesVisible(Boolean.valueOf(selectionclass.dig_compressor_chk));

        coolingRender.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_coolingpump_chk));

        coolingRender.setSeriesPaint(0, selectionclass.dig_coolingpump_color);
        coolingRender.setSeriesVisible(Boolean.valueOf(selectionclass.dig_coolingpump_chk));


        photocellRender.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_photocell_chk));

        photocellRender.setSeriesPaint(0, selectionclass.dig_photocell_color);
        photocellRender.setSeriesVisible(Boolean.valueOf(selectionclass.dig_photocell_chk));


        fanspeedRender.setSeriesVisible(0, Boolean.valueOf(selectionclass.dig_fanspeed_chk));

        fanspeedRender.setSeriesPaint(0, selectionclass.dig_fanspeed_color);
        fanspeedRender.setSeriesVisible(Boolean.valueOf(selectionclass.dig_fanspeed_chk));

    }

    public void showlegendjCheckBox1ActionPerformed(boolean selected) {
    }

    public void zoomstateChangeInAnalogPanel(double lB, double uB) {
        // A DateAxis reads the bounds as epoch milliseconds. lB must be strictly below uB: Range
        // throws when lower exceeds upper, and the axis rejects a zero-length range.
        this.chart.getXYPlot().getDomainAxis().setRange(new Range(lB, uB));
    }
    /**
     * Last record list fetched from the parent window, replaced on each refreshGraph call.
     */
    private ArrayList<nl.bravania.drivers.transport.TransportData> currentGraphdata = null;
    /**
     * Working lists for refreshGraph, created on first use with room for 1000 items and cleared on
     * later calls.
     */
    private ArrayList<TimeSeriesDataItem> dataset_b_alarmpresent;

    private ArrayList<TimeSeriesDataItem> dataset_b_humidistat;
    private ArrayList<TimeSeriesDataItem> dataset_b_currentmode;
    private ArrayList<TimeSeriesDataItem> dataset_b_supperdehumidityrunning;
    private ArrayList<TimeSeriesDataItem> dataset_a_fanspeed;
    private ArrayList<TimeSeriesDataItem> dataset_b_compressorrunning;
    private ArrayList<TimeSeriesDataItem> dataset_b_coolingpump;
    private ArrayList<TimeSeriesDataItem> dataset_b_photocell;

    public void refreshGraph() {       
        // getGraphData must not return null, since the loop below reads its size.
        this.currentGraphdata = parrentWindow.getGraphData();               
        //Create ArrayLists if ncessary else reuse

        if (dataset_b_alarmpresent == null) {
            dataset_b_alarmpresent = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_b_alarmpresent.clear();
        }
        if (dataset_b_humidistat == null) {
            dataset_b_humidistat = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_b_humidistat.clear();
        }


        if (dataset_b_currentmode == null) {
            dataset_b_currentmode = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_b_currentmode.clear();
        }

        if (dataset_b_supperdehumidityrunning == null) {
            dataset_b_supperdehumidityrunning = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_b_supperdehumidityrunning.clear();
        }

        if (dataset_a_fanspeed == null) {
            dataset_a_fanspeed = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_a_fanspeed.clear();
        }

        if (dataset_b_compressorrunning == null) {
            dataset_b_compressorrunning = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_b_compressorrunning.clear();
        }

        if (dataset_b_coolingpump == null) {
            dataset_b_coolingpump = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_b_coolingpump.clear();
        }

        if (dataset_b_photocell == null) {
            dataset_b_photocell = new ArrayList<TimeSeriesDataItem>(1000);
        } else {
            dataset_b_photocell.clear();
        }


        for (int index = 0; index < currentGraphdata.size(); index++) {
            TransportData tpd = currentGraphdata.get(index);
            // tpd.time is taken as epoch milliseconds; Second(date) truncates it to the whole
            // second in the default time zone.
            Date date = new Date(tpd.time);
            // Fixed coil and input indexes are read, so coils needs at least 16 entries and digInp
            // at least 31.
            boolean b_alarmpresent = tpd.coils[1];
            boolean b_humidistat = tpd.digInp[28];
            boolean ch_b_currentmode = tpd.coils[2];
            boolean ch_b_supperdehumidityrunning = tpd.coils[5];
            boolean ch_b_compressorrunning = tpd.coils[11];
            boolean ch_b_coolingpump = tpd.coils[15];
            boolean ch_b_photocell = tpd.digInp[30];
            // Coils 8, 9 and 10 give levels 1, 2 and 3. They are tested in that order, so the
            // lowest set coil wins: with coils 9 and 10 both set the level is 2. None set gives 0.
            int ch_a_fanspeed = 0;
            if (tpd.coils[8]) {
                ch_a_fanspeed = 1;
            } else if (tpd.coils[9]) {
                ch_a_fanspeed = 2;
            } else if (tpd.coils[10]) {
                ch_a_fanspeed = 3;
            }

            // Same offsets as createChart. Each base must equal its renderer's range base for the
            // area to fill from its own floor.
            int b_humidistatBase = 0;
            int b_alarmpresentBase = b_humidistatBase + 2;
            int b_currentmodeBase = b_alarmpresentBase + 2;
            int b_supperdehumidityrunningBase = b_currentmodeBase + 2;
            int b_compressorrunningBase = b_supperdehumidityrunningBase + 2;
            int b_coolingpumpBase = b_compressorrunningBase + 2;
            int b_photocellBase = b_coolingpumpBase + 2;
            int a_fanspeedBase = b_photocellBase + 2;


            // On/off channels sit 0.1 or 1.1 above their base, e.g. alarm off at 2.1 and on at
            // 3.1, so even the off state fills a thin strip above the floor.
            double humidistatValue = b_humidistatBase + (b_humidistat ? 1 : 0) + 0.1;
            double alarmPresentValue = b_alarmpresentBase + (b_alarmpresent ? 1 : 0) + 0.1;
            double currentmodeValue = b_currentmodeBase + (ch_b_currentmode ? 1 : 0) + 0.1;
            double supperdehumidityrunningValue = b_supperdehumidityrunningBase + (ch_b_supperdehumidityrunning ? 1 : 0) + 0.1;
            double compressorrunningValue = b_compressorrunningBase + (ch_b_compressorrunning ? 1 : 0) + 0.1;
            double coolingpumpValue = b_coolingpumpBase + (ch_b_coolingpump ? 1 : 0) + 0.1;
            double photocellValue = b_photocellBase + (ch_b_photocell ? 1 : 0) + 0.1;
            // No 0.1 offset here: level 0 sits at 14 and level 3 at 17.
            double fanspeedValue = a_fanspeedBase + ch_a_fanspeed;


            // All eight points of one record share the same Second.
            dataset_b_humidistat.add(new TimeSeriesDataItem(new Second(date), humidistatValue));
            dataset_b_alarmpresent.add(new TimeSeriesDataItem(new Second(date), alarmPresentValue));
            dataset_b_currentmode.add(new TimeSeriesDataItem(new Second(date), currentmodeValue));
            dataset_b_supperdehumidityrunning.add(new TimeSeriesDataItem(new Second(date), supperdehumidityrunningValue));
            dataset_b_compressorrunning.add(new TimeSeriesDataItem(new Second(date), compressorrunningValue));
            dataset_b_coolingpump.add(new TimeSeriesDataItem(new Second(date), coolingpumpValue));
           dataset_b_photocell.add(new TimeSeriesDataItem(new Second(date), photocellValue));
            dataset_a_fanspeed.add(new TimeSeriesDataItem(new Second(date), fanspeedValue));       
        }


        // The series contents are replaced only after the loop has built every list, one setData
        // call per channel.
        b_humidistat.setData(dataset_b_humidistat, true);
        b_alarmpresent.setData(dataset_b_alarmpresent, true);
        b_currentmode.setData(dataset_b_currentmode, true);
        b_supperdehumidityrunning.setData(dataset_b_supperdehumidityrunning, true);
        a_fanspeed.setData(dataset_a_fanspeed, true);
        b_compressorrunning.setData(dataset_b_compressorrunning, true);
        b_coolingpump.setData(dataset_b_coolingpump, true);
        b_photocell.setData(dataset_b_photocell, true);

        // Reapplies the selection once the new data is in place.
        refreshVisiblility();
    }
}
