/*
 * Plots measurement records as a JFreeChart time-series chart with five datasets on four range
 * axes: absolute temperature in °C, pressure in bar, relative humidity in percent and temperature
 * differences in K. The constructor creates one series holder per channel and builds the chart.
 * refreshGraph later converts the main window's TransportData records into items for every series
 * and reapplies the channel selection. Visibility and colours come from a shared selection object,
 * and an axis is hidden when none of its series is selected. Moving the mouse turns the pointer
 * position into a time and axis readings for the main window's location text and, if enabled, into
 * legend values, while any change of the time range is passed to the digital panel.
 */
package nl.bravania.analyze;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.analyze.errorwindow.ErrorHolder;
import nl.bravania.common.panels.ids.ErrorIDs;
import nl.bravania.common.panels.ids.FunctionBoolIDs;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.testers.repairtest_helperclasses.HelperClass_NameCreater;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.ItemDescriptionDataHolder;
import nl.bravania.tmp.TimeSeriesWithDataHolder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.labels.StandardXYSeriesLabelGenerator;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

public class GraphAnalyse_GraphAnalogPanel {

    private JFreeChart lineChart = null;
    private final GraphAnalyse_DataAnalyseWindow mainWindow;

    /**
     * Only dataset 0 uses a line-and-shape renderer, and it is the only renderer given the tooltip
     * generator, so tooltips appear only on the single series t_ai01.
     */
    private XYLineAndShapeRenderer temperatureRenderer_1 = null;
    private StandardXYItemRenderer temperatureRenderer_2 = null;
    private StandardXYItemRenderer pressure_renderer = null;
    private StandardXYItemRenderer percentage_renderer = null;
    private StandardXYItemRenderer relativetemp_renderer = null;

    private ChartCommon_Prefs_SelectionClass selectionclass;

    private ChartPanel chartPanel = null;
    private NumberAxis temperature_axis = null;
    private NumberAxis pressure_axis = null;
    private NumberAxis percentage_axis = null;
    private NumberAxis tempRelative_axis = null;
    private DateAxis timeAxis = null;

    // GRAPH channels
    /**
     * <p>
     * Used as legend data,
     */
    public ArrayList<TimeSeriesWithDataHolder> absoluteTempsDataset_1 = new ArrayList<>(1);
    /**
     * Each list holds one dataset's series holders in the order they were added to that dataset,
     * because the legend label generators and the mouse handler pick a holder by series index;
     * reordering only one side would label or fill the wrong series.
     */
    public ArrayList<TimeSeriesWithDataHolder> absoluteTempsDataset_2 = new ArrayList<>(1);
    public ArrayList<TimeSeriesWithDataHolder> relativeTempsDataset = new ArrayList<>(1);
    public ArrayList<TimeSeriesWithDataHolder> percentageDataset = new ArrayList<>(1);

    public ArrayList<TimeSeriesWithDataHolder> pressureDataset = new ArrayList<>(1);

    // ATEMPERATURES        
    private final TimeSeriesWithDataHolder t_ai01;
    /**
     * Holders prefixed t_ are plotted on the °C axis, p_ on the bar axis, r_ on the percent axis
     * and k_ on the K axis, as wired by the create methods and the mapDatasetToRangeAxis calls in
     * createChart.
     */
    private final TimeSeriesWithDataHolder t_ai02;
    private final TimeSeriesWithDataHolder t_ai03;
    private final TimeSeriesWithDataHolder t_ai04;
    private final TimeSeriesWithDataHolder t_ai05;
    private final TimeSeriesWithDataHolder t_ai06;
    private final TimeSeriesWithDataHolder t_ai07;
    private final TimeSeriesWithDataHolder t_ai08;
    private final TimeSeriesWithDataHolder t_Text;
    private final TimeSeriesWithDataHolder t_LPTempCalc;
    private final TimeSeriesWithDataHolder t_HPTempCalc;

    private final TimeSeriesWithDataHolder r_RH;
    private final TimeSeriesWithDataHolder r_CH04;
    private final TimeSeriesWithDataHolder p_PL;
    private final TimeSeriesWithDataHolder p_PH;
    private final TimeSeriesWithDataHolder p_CH04;

    /**
     * Subcool and superheat are not read from a register; refreshGraph derives them per record
     * from a measured temperature and a temperature computed from pressure.
     */
    private final TimeSeriesWithDataHolder k_subcool;        
    private final TimeSeriesWithDataHolder k_superheat;
    private final TimeSeriesWithDataHolder t_coupledTemp;
    private final TimeSeriesWithDataHolder r_coupledRH;

    /**
     * Receives the new time bounds whenever the plot's domain range changes, so the digital panel
     * can follow zooms and pans made here.
     */
    private final GraphAnalyse_GraphDigitalPanel analyserDigitalpanel;
    /**
     * Pattern "#.#" keeps at most one decimal and drops a trailing zero, so 23.46 prints as 23.5
     * and 5.0 prints as 5.
     */
    private final DecimalFormat decimalFormat;

    private XYPlot plot = null;

    private final PortMap portmap = null;

    // dateAxis / chart listener
    private long lowerBound = 0;
    /**
     * Last domain bounds seen by the plot listener, in milliseconds; because both start at 0, the
     * first real range counts as a change.
     */
    private long upperBound = 0;

    /**
     * Every series holder must exist before createChart runs, because the create methods add the
     * holders to datasets and legend lists. The first eight names come from the item description
     * for channels 0 to 7, and the rest are fixed strings.
     */
    public GraphAnalyse_GraphAnalogPanel(
        GraphAnalyse_DataAnalyseWindow m,
        ItemDescriptionDataHolder itemdescription,
        GraphAnalyse_GraphDigitalPanel analog
    ) {
        mainWindow = m;
        analyserDigitalpanel = analog;

        t_ai01 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(0, itemdescription), Second.class, 0);
        t_ai02 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(1, itemdescription), Second.class, 0);
        t_ai03 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(2, itemdescription), Second.class, 1);
        t_ai04 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(3, itemdescription), Second.class, 2);
        t_ai05 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(4, itemdescription), Second.class, 3);
        t_ai06 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(5, itemdescription), Second.class, 4);
        t_ai07 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(6, itemdescription), Second.class, 5);
        t_ai08 = new TimeSeriesWithDataHolder(HelperClass_NameCreater.get_channelName(7, itemdescription), Second.class, 6);
        t_Text = new TimeSeriesWithDataHolder("Text", Second.class, 7);
        t_LPTempCalc = new TimeSeriesWithDataHolder("TLP Calc", Second.class, 8);
        t_HPTempCalc = new TimeSeriesWithDataHolder("THP Calc", Second.class, 9);

        t_coupledTemp = new TimeSeriesWithDataHolder("Coupled Temp", Second.class, 10);
        r_RH = new TimeSeriesWithDataHolder("RH", Second.class, 0);
        r_CH04 = new TimeSeriesWithDataHolder("RH (CH:04)", Second.class, 1);
        r_coupledRH = new TimeSeriesWithDataHolder("Coupled RH", Second.class, 2);
        p_PL = new TimeSeriesWithDataHolder("LPres", Second.class, 0);
        p_PH = new TimeSeriesWithDataHolder("HPres", Second.class, 1);
        p_CH04 = new TimeSeriesWithDataHolder("P (CH:04)", Second.class, 2);

        k_subcool = new TimeSeriesWithDataHolder("sCool", Second.class, 0);
        k_superheat = new TimeSeriesWithDataHolder("sHeat", Second.class, 1);

        // The selection starts as the stored preference object; setVisibleChannels can replace it
        // later.
        selectionclass = SystemPreferences.getInstance().prefs_getSelctionClass();
        String pattern = "#.#";
        decimalFormat = new DecimalFormat(pattern);
        createChart();
    }

    /**
     * Builds the plot in a fixed layout: datasets 0 and 1 go to axis 0 (°C), dataset 2 to axis 1
     * (bar), dataset 3 to axis 2 (%) and dataset 4 to axis 3 (K). Each setDataset comes before the
     * renderer and axis mapping that use the same index. Each label generator reads the holder
     * list that its create method fills at that moment.
     */
    public void createChart() {
        // The arguments are an empty title, the axis labels, dataset 0, and then legend on,
        // tooltips on and URLs off; the tooltips flag must be on for the renderer's tooltip
        // generator to be used.
        lineChart = ChartFactory.createTimeSeriesChart(
                "",
                "Time",
                "Temperature (\u2103)",
                this.createAbsoluteTemperatureDataset_1(),
                true,
                true,
                false);

        plot = lineChart.getXYPlot();
        plot.setBackgroundPaint(new Color(0xffffdd));
        plot.setDomainGridlinePaint(Color.black);
        plot.setRangeGridlinePaint(Color.black);

        // Crosshairs, together with the axis traces set on the panel, mark the pointer position
        // that the mouse handler converts into the location text.
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);

        plot.setRangePannable(true);
        plot.setRangeGridlinesVisible(true);
        // The chart factory creates a NumberAxis as the first range axis, so this cast holds; the
        // axis keeps the °C label passed to the factory.
        temperature_axis = (NumberAxis) plot.getRangeAxisForDataset(0);
        temperature_axis.setStandardTickUnits(new StandardTickUnitSourceAddapted());

        plot.getRangeAxisForDataset(0).setTickLabelFont(Statuswindow.tickFont);
        plot.getRangeAxisForDataset(0).setLabelFont(Statuswindow.labelFont);

        // Dataset 0 holds only t_ai01, so series index 0 is the only one styled here.
        temperatureRenderer_1 = new XYLineAndShapeRenderer();
        temperatureRenderer_1.setSeriesStroke(0, new BasicStroke(1.0f));
        temperatureRenderer_1.setSeriesShapesFilled(0, true);
        this.addTooltips(temperatureRenderer_1);
        temperatureRenderer_1.setLegendItemLabelGenerator(new StandardXYSeriesLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series) {
                // Series index n maps to entry n of absoluteTempsDataset_1, so the legend shows
                // whatever the holder reports, including a pointed value set by the mouse handler.
                String label = absoluteTempsDataset_1.get(series).getLegendLabelData();
                return label;
            }
        });
        // setRenderer without an index sets the renderer for dataset 0 and replaces the one the
        // chart factory created.
        plot.setRenderer(temperatureRenderer_1);
        // Temperature is associated with the first range axis
        plot.mapDatasetToRangeAxis(0, 0);
        plot.setDataset(1, this.createAbsoluteTemperatureDataset_2());
        // This renderer draws the eleven series from t_ai02 to t_coupledTemp without shapes; their
        // colours and visibility are set later by refreshVisiblility.
        temperatureRenderer_2 = new StandardXYItemRenderer();
        temperatureRenderer_2.setSeriesStroke(0, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(0, false);
        temperatureRenderer_2.setSeriesStroke(1, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(1, false);
        temperatureRenderer_2.setSeriesStroke(2, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(2, false);
        temperatureRenderer_2.setSeriesStroke(3, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(3, false);
        temperatureRenderer_2.setSeriesStroke(4, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(4, false);
        temperatureRenderer_2.setSeriesStroke(5, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(5, false);
        temperatureRenderer_2.setSeriesStroke(6, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(6, false);
        temperatureRenderer_2.setSeriesStroke(7, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(7, false);
        temperatureRenderer_2.setSeriesStroke(8, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(8, false);
        temperatureRenderer_2.setSeriesStroke(9, new BasicStroke(1.0f));
        temperatureRenderer_2.setSeriesShapesFilled(9, false);
        temperatureRenderer_2.setLegendItemLabelGenerator(new StandardXYSeriesLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series) {
                String label = absoluteTempsDataset_2.get(series).getLegendLabelData();
                return label;
            }
        });
        plot.setRenderer(1, temperatureRenderer_2);
        // Temperature is associated with the first range axis
        plot.mapDatasetToRangeAxis(1, 0);

        // Pressure gets its own range axis. Because autoRangeIncludesZero is off, the range
        // follows the data, so a reading between 8 and 12 bar is not squeezed against zero.
        pressure_axis = new NumberAxis("Presure (Bar)");
        pressure_axis.setTickLabelFont(Statuswindow.tickFont);
        pressure_axis.setLabelFont(Statuswindow.labelFont);
        pressure_axis.setAutoRangeIncludesZero(false);
        pressure_axis.setStandardTickUnits(new StandardTickUnitSourceAddapted());
        plot.setRangeAxis(1, pressure_axis);

        plot.setDataset(2, this.createPressureDataset());

        pressure_renderer = new StandardXYItemRenderer();        
        pressure_renderer.setSeriesStroke(0, new BasicStroke(1.0f));        
        pressure_renderer.setSeriesStroke(1, new BasicStroke(1.0f));
        pressure_renderer.setSeriesStroke(2, new BasicStroke(1.0f));

        pressure_renderer.setLegendItemLabelGenerator(new StandardXYSeriesLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series) {
                String label = pressureDataset.get(series).getLegendLabelData();
                return label;
            }
        });

        plot.setRenderer(2, pressure_renderer);
        // Dataset 2 is mapped to range axis 1, the pressure axis just added.
        plot.mapDatasetToRangeAxis(2, 1);
        // axis 2,3,4 created:

        percentage_axis = new NumberAxis("Relative Humidity (%)");
        percentage_axis.setTickLabelFont(Statuswindow.tickFont);
        percentage_axis.setLabelFont(Statuswindow.labelFont);
        // Unlike the pressure and K axes, the humidity axis keeps zero in its auto range.
        percentage_axis.setAutoRangeIncludesZero(true);
        percentage_axis.setStandardTickUnits(new StandardTickUnitSourceAddapted());
        plot.setRangeAxis(2, percentage_axis);

        plot.setDataset(3, this.createPercentageDataset());

        percentage_renderer = new StandardXYItemRenderer();
        percentage_renderer.setSeriesStroke(0, new BasicStroke(1.0f));       
        percentage_renderer.setSeriesStroke(1, new BasicStroke(1.0f));
        percentage_renderer.setLegendItemLabelGenerator(new StandardXYSeriesLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series) {
                String label = percentageDataset.get(series).getLegendLabelData();
                return label;
            }
        });

        plot.setRenderer(3, percentage_renderer);
        plot.mapDatasetToRangeAxis(3, 2);

        tempRelative_axis = new NumberAxis("Temperature (K)");
        tempRelative_axis.setTickLabelFont(Statuswindow.tickFont);
        tempRelative_axis.setLabelFont(Statuswindow.labelFont);
        tempRelative_axis.setStandardTickUnits(new StandardTickUnitSourceAddapted());
        tempRelative_axis.setAutoRangeIncludesZero(false);
        plot.setRangeAxis(3, tempRelative_axis);
        plot.setDataset(4, this.createRelativeTemperatureDataset());

        relativetemp_renderer = new StandardXYItemRenderer();
        relativetemp_renderer.setSeriesStroke(0, new BasicStroke(1.0f));      
        relativetemp_renderer.setSeriesStroke(1, new BasicStroke(1.0f));
        relativetemp_renderer.setLegendItemLabelGenerator(new StandardXYSeriesLabelGenerator() {
            @Override
            public String generateLabel(XYDataset dataset, int series) {
                String label = relativeTempsDataset.get(series).getLegendLabelData();
                return label;
            }
        });
        plot.setRenderer(4, relativetemp_renderer);
        plot.mapDatasetToRangeAxis(4, 3);

        // The listener fires on every plot change, including the visibility toggles that redraw
        // the legend. It compares the domain bounds with the last stored pair and notifies the
        // digital panel only when the time window has moved, for example after a zoom or pan. The
        // stored pair is updated on every event.
        plot.addChangeListener((PlotChangeEvent pce) -> {
            // Date-axis bounds are milliseconds since the epoch; casting to long truncates any
            // fractional part before the comparison.
            long lB = (long) lineChart.getXYPlot().getDomainAxis().getLowerBound();
            long uB = (long) lineChart.getXYPlot().getDomainAxis().getUpperBound();
            if (lB != lowerBound || uB != upperBound) {
                analyserDigitalpanel.zoomstateChangeInAnalogPanel(lB, uB);
            }
            lowerBound = lB;
            upperBound = uB;
        });

        // use common seconds layout
        timeAxis = (DateAxis) plot.getDomainAxis();
        // Tick labels show only the weekday and time, with the weekday named in the default
        // locale; the full date appears only in the mouse location text.
        timeAxis.setDateFormatOverride(new SimpleDateFormat("E HH:mm:ss"));
        timeAxis.setTickLabelFont(Statuswindow.tickFont);
        timeAxis.setLabelFont(Statuswindow.labelFont);

        // RENDERING
        chartPanel = new ChartPanel(lineChart);
        // The preferred size is 1400 by 700. With a minimum draw size of 0 and a maximum of 1920
        // by 1200, the chart is drawn at the panel's real size up to that maximum; past it, the
        // chart is drawn at the maximum and scaled.
        chartPanel.setPreferredSize(new Dimension(1400, 700));
        chartPanel.setHorizontalAxisTrace(true);
        chartPanel.setVerticalAxisTrace(true);
        // Tooltips appear after half a second and stay for up to fifty seconds, long enough to
        // read the multi-line HTML tooltip built in addTooltips.
        chartPanel.setInitialDelay(500);
        chartPanel.setDismissDelay(50000);
        chartPanel.setMinimumDrawWidth(0);
        chartPanel.setMinimumDrawHeight(0);
        chartPanel.setMaximumDrawWidth(1920);
        chartPanel.setMaximumDrawHeight(1200);
        chartPanel.setBackground(Color.WHITE);

        // Clicks do nothing; only pointer movement updates the legend and the location text.
        chartPanel.addChartMouseListener(new ChartMouseListener() {
            @Override
            public void chartMouseClicked(ChartMouseEvent event) {
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent event) {
                // With no records loaded there are no series values to look up, so the location
                // text is only a dash.
                if (mainWindow.getGraphData().size() > 0) {
                    // The screen data area is needed to convert pixel coordinates into axis
                    // values.
                    Rectangle2D dataArea = chartPanel.getScreenDataArea();
                    // / Note the horizontal axis is the TimeAxis Axis,Then convert back to Date
                    double dated = timeAxis.java2DToValue(event.getTrigger().getX(), dataArea, RectangleEdge.BOTTOM);
                    // The pixel x is converted to milliseconds on the date axis and then formatted
                    // with the full date, unlike the axis tick labels.
                    String dateStr = new SimpleDateFormat("E dd-MM-yyyy HH:mm:ss").format((long) dated);
                    // Each range axis converts the same pixel y with its own range, giving four
                    // readings at the pointer height; the LEFT edge only tells each axis that it
                    // is vertical.
                    double valueTemp = temperature_axis.java2DToValue(event.getTrigger().getY(), dataArea, RectangleEdge.LEFT);
                    double valuePressure = pressure_axis.java2DToValue(event.getTrigger().getY(), dataArea, RectangleEdge.LEFT);
                    double valueRelativeTemp = tempRelative_axis.java2DToValue(event.getTrigger().getY(), dataArea, RectangleEdge.LEFT);
                    double valueRH = percentage_axis.java2DToValue(event.getTrigger().getY(), dataArea, RectangleEdge.LEFT);

                    // gIndex gives -1 before the first sample and otherwise a record index. Every
                    // series has one item per record, so this single index serves all twenty
                    // holders.
                    int findIndex = gIndex((long) dated);
                    if (showlegendvalues) {
                        // A -1 index or an empty t_ai01 clears the legend values instead, so the
                        // legend does not keep a stale reading for a time outside the data.
                        if ((findIndex > -1) && !t_ai01.isEmpty()) {
                            // Legend list positions follow dataset order: in
                            // absoluteTempsDataset_2, index 0 is t_ai02 and index 10 is
                            // t_coupledTemp, as added in createAbsoluteTemperatureDataset_2.
                            absoluteTempsDataset_1.get(0).setCurrentPointedValue((Double) t_ai01.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(0).setCurrentPointedValue((Double) t_ai02.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(1).setCurrentPointedValue((Double) t_ai03.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(2).setCurrentPointedValue((Double) t_ai04.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(3).setCurrentPointedValue((Double) t_ai05.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(4).setCurrentPointedValue((Double) t_ai06.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(5).setCurrentPointedValue((Double) t_ai07.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(6).setCurrentPointedValue((Double) t_ai08.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(7).setCurrentPointedValue((Double) t_Text.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(8).setCurrentPointedValue((Double) t_LPTempCalc.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(9).setCurrentPointedValue((Double) t_HPTempCalc.getDataItem(findIndex).getValue());
                            absoluteTempsDataset_2.get(10).setCurrentPointedValue((Double) t_coupledTemp.getDataItem(findIndex).getValue());

                            // add subcool and superheat:
                            relativeTempsDataset.get(0).setCurrentPointedValue((Double) k_subcool.getDataItem(findIndex).getValue());
                            relativeTempsDataset.get(1).setCurrentPointedValue((Double) k_superheat.getDataItem(findIndex).getValue());
                            // Pressure entries 0, 1 and 2 are LP, HP and the pressure derived from
                            // CH04.
                            pressureDataset.get(0).setCurrentPointedValue((Double) p_PL.getDataItem(findIndex).getValue());
                            pressureDataset.get(1).setCurrentPointedValue((Double) p_PH.getDataItem(findIndex).getValue());
                            pressureDataset.get(2).setCurrentPointedValue((Double) p_CH04.getDataItem(findIndex).getValue());

                            percentageDataset.get(0).setCurrentPointedValue((Double) r_RH.getDataItem(findIndex).getValue());
                            percentageDataset.get(1).setCurrentPointedValue((Double) r_CH04.getDataItem(findIndex).getValue());
                            percentageDataset.get(2).setCurrentPointedValue((Double) r_coupledRH.getDataItem(findIndex).getValue());

                            // toggling the visibility twice forces the legend to redraw
                            temperatureRenderer_1.setSeriesVisible(0, !temperatureRenderer_1.getSeriesVisible(0));
                            temperatureRenderer_1.setSeriesVisible(0, !temperatureRenderer_1.getSeriesVisible(0));

                        } else {
                            clearLegendsValues();
                        }
                    }
                    // The text always starts with the date and adds a reading only for each
                    // visible axis. For example, with only the temperature and pressure axes
                    // shown, it ends in ", Tabs: 21.4 ℃, P: 9.8 Bar".
                    String locationstr = "";
                    locationstr += dateStr;
                    if (temperature_axis.isVisible()) {
                        locationstr += ", Tabs: " + decimalFormat.format(valueTemp) + " \u2103"; // in Celsius;
                    }
                    if (pressure_axis.isVisible()) {
                        locationstr += ", P: " + decimalFormat.format(valuePressure) + " Bar";
                    }
                    if (tempRelative_axis.isVisible()) {
                        locationstr += ", Trel: " + decimalFormat.format(valueRelativeTemp) + " K";
                    }
                    if (percentage_axis.isVisible()) {
                        locationstr += ", RH: " + decimalFormat.format(valueRH) + " %";
                    }

                    // The assembled text is handed to the main window for display.
                    mainWindow.setLocationText(locationstr);
                } else {
                    mainWindow.setLocationText("-");
                }

            }
        });
    }

    private final int previousfoundindex = 0;

    /**
     * Finds the index of the data item at the current search location
     *
     * @param timeToSearch the current time value that we search
     * @return the index of the item before the searched time, or the last index
     */
    private int gIndex(long timeToSearch) {
        long previous = 1;

        // An empty series gives 0 rather than -1, so callers must test for emptiness themselves,
        // as the mouse handler does.
        if (t_ai01.getItemCount() == 0) {
            return 0;
        }
        int newstartindex = -10;

        if (newstartindex < 1) {
            newstartindex = 1;
        }
        for (int index = 0; index < t_ai01.getItemCount(); index++) {
            TimeSeriesDataItem tsd = t_ai01.getDataItem(index);
            long currentt = tsd.getPeriod().getStart().getTime();
            if ((timeToSearch > previous) && (timeToSearch < currentt)) {
                return index - 1;
            }
        }
        if (newstartindex != 1) {
            for (int index = 1; index < t_ai01.getItemCount(); index++) {
                TimeSeriesDataItem tsd = t_ai01.getDataItem(index);
                long currentt = tsd.getPeriod().getStart().getTime();
                if ((timeToSearch > previous) && (timeToSearch < currentt)) {
                    return index - 1;
                }
            }
        }
        // nothing found: return the index of the last element
        return t_ai01.getItemCount() - 1;

    }

    /**
     * Applies the current selection and then hides the pressure, K and humidity axes regardless of
     * it, so at first only the temperature axis can be visible. The next refreshVisiblility call,
     * from refreshGraph or setVisibleChannels, shows those axes again according to the selection.
     */
    public ChartPanel getPanel() {
        this.refreshVisiblility();
        pressure_axis.setVisible(false);
        tempRelative_axis.setVisible(false);
        percentage_axis.setVisible(false);
        return chartPanel;
    }

    public ChartCommon_Prefs_SelectionClass get_selectionclass() {
        return selectionclass;
    }

    // changes visibility of cjhannels
    private void refreshVisiblility() {
        // Applies each checkbox and colour of the selection to the matching renderer series index.
        // An axis is then shown only if at least one of its series is selected, and that also
        // decides which readings the mouse location text includes.
        temperatureRenderer_1.setSeriesVisible(0, selectionclass.aio1_ckb);
        temperatureRenderer_1.setSeriesPaint(0, selectionclass.ai01_color);
        temperatureRenderer_2.setSeriesVisible(0, selectionclass.aio2_ckb);
        temperatureRenderer_2.setSeriesPaint(0, selectionclass.ai02_color);
        temperatureRenderer_2.setSeriesVisible(1, selectionclass.aio3_ckb);
        temperatureRenderer_2.setSeriesPaint(1, selectionclass.ai03_color);
        temperatureRenderer_2.setSeriesVisible(2, selectionclass.aio4_ckb);
        temperatureRenderer_2.setSeriesPaint(2, selectionclass.ai04_color);
        // CH04 shown as temperature when its type is 0
        if (SystemPreferences.getInstance().getCh4type(portmap) == 0) {
            // The CH04 channel is shown on exactly one axis, chosen by getCh4type: type 0 shows
            // series t_ai05 here at index 3, type 1 shows pressure series 2, and type 2 shows
            // humidity series 1. In each case the aio5 checkbox and colour move with it.
            temperatureRenderer_2.setSeriesVisible(3, selectionclass.aio5_ckb);
            temperatureRenderer_2.setSeriesPaint(3, selectionclass.ai05_color);
        } else {
            temperatureRenderer_2.setSeriesVisible(3, false);
        }
        temperatureRenderer_2.setSeriesVisible(4, selectionclass.aio6_ckb);
        temperatureRenderer_2.setSeriesPaint(4, selectionclass.ai06_color);
        temperatureRenderer_2.setSeriesVisible(5, selectionclass.aio7_ckb);
        temperatureRenderer_2.setSeriesPaint(5, selectionclass.ai07_color);
        temperatureRenderer_2.setSeriesVisible(6, selectionclass.aio8_ckb);
        temperatureRenderer_2.setSeriesPaint(6, selectionclass.ai08_color);
        temperatureRenderer_2.setSeriesVisible(7, selectionclass.text_ckb);
        temperatureRenderer_2.setSeriesPaint(7, selectionclass.text_color);
        temperatureRenderer_2.setSeriesVisible(8, selectionclass.LPTempCalc_ckb);
        temperatureRenderer_2.setSeriesPaint(8, selectionclass.LPTempCalc_color);
        temperatureRenderer_2.setSeriesVisible(9, selectionclass.HPTempCalc_ckb);
        temperatureRenderer_2.setSeriesPaint(9, selectionclass.HPTempCalc_color);
        temperatureRenderer_2.setSeriesVisible(10, selectionclass.coupledtemp_chk);
        temperatureRenderer_2.setSeriesPaint(10, selectionclass.coupledtemp_color);

        // axis rescaling
        boolean boolDueCH4TEMP = false;
        // The CH04 checkbox counts toward the temperature axis only in temperature mode, so
        // ticking it in pressure or humidity mode does not keep this axis visible.
        if (selectionclass.aio5_ckb && SystemPreferences.getInstance().getCh4type(portmap) == 0) {
            boolDueCH4TEMP = true;
        }
        // The temperature axis is hidden only when all twelve temperature selections are off.
        if (!selectionclass.aio1_ckb && !selectionclass.aio2_ckb && !selectionclass.aio3_ckb && !selectionclass.aio4_ckb
                && !boolDueCH4TEMP && !selectionclass.aio6_ckb && !selectionclass.aio7_ckb && !selectionclass.aio8_ckb && !selectionclass.text_ckb
                && !selectionclass.LPTempCalc_ckb && !selectionclass.HPTempCalc_ckb && !selectionclass.coupledtemp_chk) {
            temperature_axis.setVisible(false);
        } else {
            temperature_axis.setVisible(true);
        }

        pressure_renderer.setSeriesVisible(0, selectionclass.lp_ckb);
        pressure_renderer.setSeriesPaint(0, selectionclass.lp_color);

        pressure_renderer.setSeriesVisible(1, selectionclass.hp_ckb);
        pressure_renderer.setSeriesPaint(1, selectionclass.hp_color);
        // Type 1 routes CH04 to p_CH04, the third pressure series, which holds the pressure that
        // refreshGraph derives from that channel.
        if (SystemPreferences.getInstance().getCh4type(portmap) == 1) {
            pressure_renderer.setSeriesVisible(2, selectionclass.aio5_ckb);
            pressure_renderer.setSeriesPaint(2, selectionclass.ai05_color);
        } else {
            pressure_renderer.setSeriesVisible(2, false);
        }
        boolean boolDueCH4P = false;
        if (selectionclass.aio5_ckb && SystemPreferences.getInstance().getCh4type(portmap) == 1) {
            boolDueCH4P = true;
        }
        // The bar axis is shown if LP, HP or CH04 as pressure is selected.
        if (!selectionclass.lp_ckb && !selectionclass.hp_ckb && !boolDueCH4P) {
            pressure_axis.setVisible(false);
        } else {
            pressure_axis.setVisible(true);
        }

        relativetemp_renderer.setSeriesVisible(0, selectionclass.subcool_chk);      
        relativetemp_renderer.setSeriesPaint(0, selectionclass.subcool_color);
        relativetemp_renderer.setSeriesVisible(1, selectionclass.superheat_chk);        
        relativetemp_renderer.setSeriesPaint(1, selectionclass.superheat_color);
        // Only the subcool and superheat selections decide whether the K axis is shown.
        if (!selectionclass.subcool_chk && !selectionclass.superheat_chk) {
            tempRelative_axis.setVisible(false);
        } else {
            tempRelative_axis.setVisible(true);
        }

        percentage_renderer.setSeriesVisible(0, selectionclass.rh_ckb);
        percentage_renderer.setSeriesPaint(0, selectionclass.rh_color);

        // Type 2 routes CH04 to r_CH04, which holds the humidity that refreshGraph derives from
        // that channel.
        if (SystemPreferences.getInstance().getCh4type(portmap) == 2) {
            percentage_renderer.setSeriesVisible(1, selectionclass.aio5_ckb);
            percentage_renderer.setSeriesPaint(1, selectionclass.ai05_color);
        } else {
            percentage_renderer.setSeriesVisible(1, false);
        }
        boolean boolDueCH4RH = false;
        if (selectionclass.aio5_ckb && SystemPreferences.getInstance().getCh4type(portmap) == 2) {
            boolDueCH4RH = true;
        }
        // The coupled RH series does not depend on the CH04 type.
        percentage_renderer.setSeriesVisible(2, selectionclass.coupledrh_chk);
        percentage_renderer.setSeriesPaint(2, selectionclass.coupledrh_color);
        if (!selectionclass.rh_ckb && !boolDueCH4RH && !selectionclass.coupledrh_chk) {
            percentage_axis.setVisible(false);
        } else {
            percentage_axis.setVisible(true);
        }

    }

    /**
     * Replaces the selection object and applies it at once; get_selectionclass then returns the
     * new object.
     */
    public void setVisibleChannels(ChartCommon_Prefs_SelectionClass s) {
        selectionclass = s;
        this.refreshVisiblility();
    }

    // Analogue temperature dataset:
    private XYDataset createAbsoluteTemperatureDataset_1() {
        // Each create method adds a holder to the JFreeChart collection and to its legend list in
        // the same order, which keeps the series index and the list index equal.
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(t_ai01);
        absoluteTempsDataset_1.add(t_ai01);
        return dataset;
    }

    // Analogue temperature dataset:
    private XYDataset createAbsoluteTemperatureDataset_2() {
        // The order here fixes the series indices used by refreshVisiblility, the label generator
        // and the mouse handler: t_ai05 is at 3, t_Text at 7 and t_coupledTemp at 10.
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(t_ai02);
        absoluteTempsDataset_2.add(t_ai02);
        dataset.addSeries(t_ai03);
        absoluteTempsDataset_2.add(t_ai03);
        dataset.addSeries(t_ai04);
        absoluteTempsDataset_2.add(t_ai04);
        dataset.addSeries(t_ai05);
        absoluteTempsDataset_2.add(t_ai05);
        dataset.addSeries(t_ai06);
        absoluteTempsDataset_2.add(t_ai06);
        dataset.addSeries(t_ai07);
        absoluteTempsDataset_2.add(t_ai07);
        dataset.addSeries(t_ai08);
        absoluteTempsDataset_2.add(t_ai08);
        dataset.addSeries(t_Text);
        absoluteTempsDataset_2.add(t_Text);
        dataset.addSeries(t_LPTempCalc);
        absoluteTempsDataset_2.add(t_LPTempCalc);
        dataset.addSeries(t_HPTempCalc);
        absoluteTempsDataset_2.add(t_HPTempCalc);
        dataset.addSeries(t_coupledTemp);
        absoluteTempsDataset_2.add(t_coupledTemp);

        return dataset;
    }

    private XYDataset createPressureDataset() {        
        // Series 0 is LP, 1 is HP and 2 is the pressure derived from CH04.
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(p_PL);
        pressureDataset.add(p_PL);
        dataset.addSeries(p_PH);
        pressureDataset.add(p_PH);
        dataset.addSeries(p_CH04);
        pressureDataset.add(p_CH04);
        return dataset;
    }

    private XYDataset createRelativeTemperatureDataset() {
        // Series 0 is subcool and 1 is superheat.
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(k_subcool);
        relativeTempsDataset.add(k_subcool);
        dataset.addSeries(k_superheat);
        relativeTempsDataset.add(k_superheat); 
        return dataset;
    }

    private XYDataset createPercentageDataset() {
        // Series 0 is RH, 1 is the humidity derived from CH04 and 2 is the coupled RH.
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(r_RH);
        percentageDataset.add(r_RH);
        dataset.addSeries(r_CH04);
        percentageDataset.add(r_CH04);
        dataset.addSeries(r_coupledRH); 
        percentageDataset.add(r_coupledRH);       
        return dataset;
    }

    /**
     * Set by refreshGraph and read by the tooltip generator, which indexes it by item number;
     * while it is still null, tooltips are empty.
     */
    private ArrayList<TransportData> currentGraphdata = null;

    // Add permanent data references
    private ArrayList<TimeSeriesDataItem> dataset_t_ai01 = null;
    /**
     * One reusable item list per series; each list is created on the first refresh and cleared on
     * later ones before it is filled again.
     */
    private ArrayList<TimeSeriesDataItem> dataset_t_ai02 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_ai03 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_ai04 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_ai05 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_ai06 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_ai07 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_ai08 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_text = null;
    private ArrayList<TimeSeriesDataItem> dataset_LPTempCalc = null;
    private ArrayList<TimeSeriesDataItem> dataset_HPTempCalc = null;

    private ArrayList<TimeSeriesDataItem> dataset_p_PL = null;
    private ArrayList<TimeSeriesDataItem> dataset_p_PH = null;

    private ArrayList<TimeSeriesDataItem> dataset_a_SC = null;
    private ArrayList<TimeSeriesDataItem> dataset_a_SH = null;

    private ArrayList<TimeSeriesDataItem> dataset_r_RH = null;
    private ArrayList<TimeSeriesDataItem> dataset_p_ch04 = null;
    private ArrayList<TimeSeriesDataItem> dataset_r_ch04 = null;
    private ArrayList<TimeSeriesDataItem> dataset_t_coupledTemp = null;
    private ArrayList<TimeSeriesDataItem> dataset_r_coupledRH = null;

    // Add the channels
    public void refreshGraph() {
        // Reads the records from the main window, rebuilds every series from scratch and then
        // reapplies visibility. Each record adds exactly one item to each of the twenty lists, so
        // all series keep equal length and matching indices, which gIndex, the mouse handler and
        // the tooltips depend on.
        currentGraphdata = mainWindow.getGraphData();
        // The 1000 is only an initial capacity; the lists grow with the number of records.
        if (dataset_t_ai01 == null) {
            dataset_t_ai01 = new ArrayList<>(1000);
        } else {
            dataset_t_ai01.clear();
        }
        if (dataset_t_ai02 == null) {
            dataset_t_ai02 = new ArrayList<>(1000);
        } else {
            dataset_t_ai02.clear();
        }
        if (dataset_t_ai03 == null) {
            dataset_t_ai03 = new ArrayList<>(1000);
        } else {
            dataset_t_ai03.clear();
        }
        if (dataset_t_ai04 == null) {
            dataset_t_ai04 = new ArrayList<>(1000);
        } else {
            dataset_t_ai04.clear();
        }
        if (dataset_t_ai05 == null) {
            dataset_t_ai05 = new ArrayList<>(1000);
        } else {
            dataset_t_ai05.clear();
        }
        if (dataset_t_ai06 == null) {
            dataset_t_ai06 = new ArrayList<>(1000);
        } else {
            dataset_t_ai06.clear();
        }
        if (dataset_t_ai07 == null) {
            dataset_t_ai07 = new ArrayList<>(1000);
        } else {
            dataset_t_ai07.clear();
        }
        if (dataset_t_ai08 == null) {
            dataset_t_ai08 = new ArrayList<>(1000);
        } else {
            dataset_t_ai08.clear();
        }
        if (dataset_t_text == null) {
            dataset_t_text = new ArrayList<>(1000);
        } else {
            dataset_t_text.clear();
        }
        if (dataset_LPTempCalc == null) {
            dataset_LPTempCalc = new ArrayList<>(1000);
        } else {
            dataset_LPTempCalc.clear();
        }
        if (dataset_HPTempCalc == null) {
            dataset_HPTempCalc = new ArrayList<>(1000);
        } else {
            dataset_HPTempCalc.clear();
        }
        if (dataset_p_PL == null) {
            dataset_p_PL = new ArrayList<>(1000);
        } else {
            dataset_p_PL.clear();
        }
        if (dataset_p_PH == null) {
            dataset_p_PH = new ArrayList<>(1000);
        } else {
            dataset_p_PH.clear();
        }
        if (dataset_a_SC == null) {
            dataset_a_SC = new ArrayList<>(1000);
        } else {
            dataset_a_SC.clear();
        }
        if (dataset_a_SH == null) {
            dataset_a_SH = new ArrayList<>(1000);
        } else {
            dataset_a_SH.clear();
        }
        if (dataset_r_RH == null) {
            dataset_r_RH = new ArrayList<>(1000);
        } else {
            dataset_r_RH.clear();
        }
        if (dataset_p_ch04 == null) {
            dataset_p_ch04 = new ArrayList<>(1000);
        } else {
            dataset_p_ch04.clear();
        }
        if (dataset_r_ch04 == null) {
            dataset_r_ch04 = new ArrayList<>(1000);
        } else {
            dataset_r_ch04.clear();
        }
        if (dataset_t_coupledTemp == null) {
            dataset_t_coupledTemp = new ArrayList<>(1000);
        } else {
            dataset_t_coupledTemp.clear();
        }
        if (dataset_r_coupledRH == null) {
            dataset_r_coupledRH = new ArrayList<>(1000);
        } else {
            dataset_r_coupledRH.clear();
        }

        // Starts false on each refresh, so the warning label can be cleared again when a new data
        // set has HP readings throughout.
        boolean subcoolFromCh04 = false;
        for (int index = 0; index < currentGraphdata.size(); index++) {
            TransportData tpd = currentGraphdata.get(index);
            // We received time in milliseconds
            Date date = new Date(tpd.time);

            // ch_aio01 to ch_aio08 come from input registers 0 to 7, and the Text and RH values
            // come from analog inputs 2 and 3; TransportCalculations does the conversions.
            double ch_aio01 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[0]);
            double ch_aio02 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[1]);
            double ch_aio03 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[2]);
            double ch_aio04 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[3]);
            double ch_aio05 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[4]);
            double ch_aio06 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[5]);
            double ch_aio07 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[6]);
            double ch_aio08 = TransportCalculations.convertIntToDoubleForTemp(tpd.inputRegisters[7]);
            double ch_text = TransportCalculations.convertADCDoubleToDoubleForTempCelcius(tpd.analogData[2]); //Text
            double ch_rh = TransportCalculations.convertADCVoltageToRHPrecentage(tpd.analogData[3]); //RH

            // The value of the fifth register (ch_aio05, labelled CH04) is also mapped to a
            // pressure and a humidity reading. All three forms are stored, so refreshVisiblility
            // can show the one that matches the CH04 type without recomputing.
            double p_ch04 = TransportCalculations.tempertureToPressureMarkConverter(ch_aio05);
            double rh_ch04 = TransportCalculations.tempertureToRHMarkConverter(ch_aio05);
            // LP and HP come from analog inputs 0 and 1; the stored new-pressure-sensor flag
            // selects the conversion for both.
            double ch_lp = TransportCalculations.convertADCDoubleToDoubleForPresureInBar(tpd.analogData[0], SystemPreferences.getInstance().prefs_get_ispressuresensornew()); //LP        
            double ch_hp = TransportCalculations.convertADCDoubleToDoubleForPresureInBar(tpd.analogData[1], SystemPreferences.getInstance().prefs_get_ispressuresensornew());//HP
            
            // The HP pressure is turned into HPTempCalc, which together with ch_aio04 gives
            // subcool; further down, LP gives LPTempCalc, which together with ch_aio07 gives
            // superheat.
            double HPTempCalc = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(ch_hp);
            // pt-saturation:
            double subcool = TransportCalculations.calcSubcool(ch_aio04, HPTempCalc);
            
            // The coupled temperature and humidity values are stored as received, without
            // conversion.
            double ch_coupledTemp = tpd.sensorvalue0;
            double ch_coupledRH = tpd.sensorvalue1;
            
            // A raw HP input of 0 is treated as a missing sensor. In that case HPTempCalc and
            // subcool are recomputed from the pressure derived from CH04, replacing the values
            // just computed, while the plotted HP pressure stays the raw conversion.
            if (tpd.analogData[1]== 0) { //if no HP sensor is deteced:
                HPTempCalc = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(p_ch04);                 
                subcool = TransportCalculations.calcSubcool(ch_aio04, HPTempCalc);
                // Once any record has used CH04, the warning stays set for the rest of the loop.
                subcoolFromCh04 = true;
                mainWindow.setWarningLb("subcool calculated from CH04:P !!");                            
            } else if (!subcoolFromCh04) {
                // With an empty record list the loop never runs, so the label keeps whatever text
                // it had before.
                mainWindow.setWarningLb("");   
            }
            double LPTempCalc =  TransportCalculations.convertVapourDewPtoTVapourDewTempa(ch_lp);
            double superheat = TransportCalculations.calcSuperheat(ch_aio07, LPTempCalc);
            // Each item is keyed by the Second that contains the record time, so milliseconds are
            // dropped.
            dataset_t_ai01.add(new TimeSeriesDataItem(new Second(date), ch_aio01));
            dataset_t_ai02.add(new TimeSeriesDataItem(new Second(date), ch_aio02));
            dataset_t_ai03.add(new TimeSeriesDataItem(new Second(date), ch_aio03));
            dataset_t_ai04.add(new TimeSeriesDataItem(new Second(date), ch_aio04));
            dataset_t_ai05.add(new TimeSeriesDataItem(new Second(date), ch_aio05));
            dataset_t_ai06.add(new TimeSeriesDataItem(new Second(date), ch_aio06));
            dataset_t_ai07.add(new TimeSeriesDataItem(new Second(date), ch_aio07));
            dataset_t_ai08.add(new TimeSeriesDataItem(new Second(date), ch_aio08));
            dataset_t_text.add(new TimeSeriesDataItem(new Second(date), ch_text));
            dataset_t_coupledTemp.add(new TimeSeriesDataItem(new Second(date), ch_coupledTemp));
            dataset_r_RH.add(new TimeSeriesDataItem(new Second(date), ch_rh));
            dataset_r_coupledRH.add(new TimeSeriesDataItem(new Second(date), ch_coupledRH));
            dataset_LPTempCalc.add(new TimeSeriesDataItem(new Second(date), LPTempCalc));
            dataset_HPTempCalc.add(new TimeSeriesDataItem(new Second(date), HPTempCalc));
            dataset_p_PL.add(new TimeSeriesDataItem(new Second(date), ch_lp));
            dataset_p_PH.add(new TimeSeriesDataItem(new Second(date), ch_hp));
            dataset_a_SC.add(new TimeSeriesDataItem(new Second(date), subcool));
            dataset_a_SH.add(new TimeSeriesDataItem(new Second(date), superheat));
            dataset_p_ch04.add(new TimeSeriesDataItem(new Second(date), p_ch04));
            dataset_r_ch04.add(new TimeSeriesDataItem(new Second(date), rh_ch04));
        }

        // Series contents are replaced only after every record has been converted.
        t_ai01.setData(dataset_t_ai01, true);
        t_ai02.setData(dataset_t_ai02, true);
        t_ai03.setData(dataset_t_ai03, true);
        t_ai04.setData(dataset_t_ai04, true);
        t_ai05.setData(dataset_t_ai05, true);
        t_ai06.setData(dataset_t_ai06, true);
        t_ai07.setData(dataset_t_ai07, true);
        t_ai08.setData(dataset_t_ai08, true);
        t_Text.setData(dataset_t_text, true);
        t_coupledTemp.setData(dataset_t_coupledTemp, true);       
        r_RH.setData(dataset_r_RH, true); 
        r_coupledRH.setData(dataset_r_coupledRH, true); 
        t_LPTempCalc.setData(dataset_LPTempCalc, true);
        t_HPTempCalc.setData(dataset_HPTempCalc, true);
        p_PL.setData(dataset_p_PL, true);
        p_PH.setData(dataset_p_PH, true);
        k_subcool.setData(dataset_a_SC, true);
        k_superheat.setData(dataset_a_SH, true);

        p_CH04.setData(dataset_p_ch04, true);
        r_CH04.setData(dataset_r_ch04, true);
        // Reapplies colours and visibility, which also shows again any secondary axis that
        // getPanel hid and the selection asks for.
        refreshVisiblility();

    }

    /**
     * Adds mouse tooltip over datapoints;
     *
     * @param renderer
     */
    private void addTooltips(XYLineAndShapeRenderer renderer) {
        // The generator runs for each hovered item of this renderer, but only series 0 gets text.
        // The item number is used as an index into currentGraphdata, which lines up because t_ai01
        // received one item per record in the same loop order.
        renderer.setBaseToolTipGenerator((XYDataset dataset, int series, int item) -> {
            if (currentGraphdata != null && series == 0) {
                // get the digital values near here
                TransportData data = currentGraphdata.get(item);
                // build tooltip text from the digital alarm values
                StringBuilder sb = new StringBuilder();
                // HTML lets the tooltip span several lines; the first line is the series legend
                // label followed by ℃.
                sb.append("<html><body>");
                sb.append(temperatureRenderer_1.getLegendItem(0, series).getLabel()).append(" \u2103").append("<br>");

                // For each digital input that is on, every ErrorIDs entry with that address adds
                // its function text; inputs that are off add nothing to this block.
                ArrayList<ErrorIDs> errorList = mainWindow.get_errorArray();
                ArrayList<FunctionBoolIDs> functionBoolList = mainWindow.get_functionIdsArray();

                for (int dig_address = 0; dig_address < data.digInp.length; dig_address++) {
                    for (int errorlistindex = 0; errorlistindex < errorList.size(); errorlistindex++) {
                        ErrorIDs id = errorList.get(errorlistindex);
                        if (dig_address == id.address) {
                            if (data.digInp[dig_address]) {
                                sb.append(id.function).append("<br>");
                            }
                        }
                    }
                }
                sb.append("<br>");

                // Function booleans are listed whatever their state, with the on or off text;
                // several entries with the same address each add their own line.
                for (int dig_address = 0; dig_address < data.digInp.length; dig_address++) {
                    for (int functioboolindex = 0; functioboolindex < functionBoolList.size(); functioboolindex++) {
                        FunctionBoolIDs id = functionBoolList.get(functioboolindex);
                        if (dig_address == id.address) {
                            /// append allways..
                            sb.append(id.functionLabel).append(": ");
                            if (data.digInp[dig_address]) {
                                sb.append(id.ontext);
                            } else {
                                sb.append(id.offtext);
                            }
                            sb.append("<br>");
                        }
                    }
                }
                sb.append("<br>");

                //collectcoils:
                ArrayList<FunctionBoolIDs> functionCheckboxids = mainWindow.get_functionCheckboxIdsArray();

                // Coils are matched against the checkbox function list in the same way, using the
                // coil array instead of the digital inputs.
                for (int coil_address = 0; coil_address < data.coils.length; coil_address++) {
                    for (int functioboolindex = 0; functioboolindex < functionCheckboxids.size(); functioboolindex++) {
                        FunctionBoolIDs id = functionCheckboxids.get(functioboolindex);
                        if (coil_address == id.address) {
                             /// append allways..
                            sb.append(id.functionLabel).append(": ");
                            if (data.coils[coil_address]) {
                                sb.append(id.ontext);
                            } else {
                                sb.append(id.offtext);
                            }
                            sb.append("<br>");
                        }
                    }
                }

                sb.append("</body></html>");
                return sb.toString();
            }
            // Any other series, or a chart with no data yet, gets an empty tooltip.
            return "";
        });
    }

    /**
     * Calls resetName on every holder in all five legend lists and then forces a legend redraw. It
     * runs when the pointer is outside the data and when legend values are switched off.
     */
    private void clearLegendsValues() {
        for (int index = 0; index < this.absoluteTempsDataset_1.size(); index++) {
            absoluteTempsDataset_1.get(index).resetName();
        }
        for (int index = 0; index < this.absoluteTempsDataset_2.size(); index++) {
            absoluteTempsDataset_2.get(index).resetName();
        }
        for (int index = 0; index < this.pressureDataset.size(); index++) {
            pressureDataset.get(index).resetName();
        }

        for (int index = 0; index < this.relativeTempsDataset.size(); index++) {
            relativeTempsDataset.get(index).resetName();
        }
        for (int index = 0; index < this.percentageDataset.size(); index++) {
            percentageDataset.get(index).resetName();
        }

        // toggling the visibility twice forces the legend to redraw
        temperatureRenderer_1.setSeriesVisible(0, !temperatureRenderer_1.getSeriesVisible(0));
        temperatureRenderer_1.setSeriesVisible(0, !temperatureRenderer_1.getSeriesVisible(0));

    }

    /**
     * While false, the mouse handler leaves the legend values alone; switching it back on takes
     * effect at the next mouse move.
     */
    private boolean showlegendvalues = true;

    /**
     * Switching legend values off clears the values already shown; otherwise the last pointed
     * readings would stay in the legend.
     */
    public void showlegendjCheckBox1ActionPerformed(boolean selected) {
        showlegendvalues = selected;
        if (!showlegendvalues) {
            clearLegendsValues();
        }
    }

    /**
     * Marks the selected error's time with an orange vertical line labelled E at the top of the
     * plot. Markers build up with each call, because nothing in this class removes them.
     */
    public void aErrorIsSelected(ErrorHolder error) {
        Marker originalEnd = new ValueMarker(error.time);
        originalEnd.setPaint(Color.orange);
        originalEnd.setLabel("E");
        originalEnd.setLabelAnchor(RectangleAnchor.TOP_LEFT);
        originalEnd.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
        plot.addDomainMarker(originalEnd);
    }

}
