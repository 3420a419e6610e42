/*
 * Plots up to twenty time series as line graphs against a shared time axis, each series tied to
 * one of four value axes (absolute temperature, relative temperature, pressure, percentage).
 * addDataPoints appends one sample to every series, including values derived with
 * TransportCalculations, and trims all series together so they stay the same length.
 * refreshVisiblility turns the shared selection settings into which series and axes are shown.
 * drawGraphOnImageBuffer renders axes, lines and error markers into an off-screen image, and paint
 * copies part of it to the screen and then draws the legend, mouse overlay and frame on top. The
 * parent window owns the horizontal layout, zoom range and mouse X, while this panel owns the
 * vertical layout and mouse Y. After data, zoom or size changes, one of the repaint methods that
 * rebuilds the buffer must be called.
 */
package nl.bravania.airco_statuswindow_graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

import nl.bravania.drivers.transport.MultiTransportEngine;
import nl.bravania.drivers.transport.TransportCalculations;
import nl.bravania.preferences.SystemPreferences;
import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.testers.repairtest_helperclasses.HelperClass_NameCreater;
import nl.bravania.tmp.ChartCommon_Prefs_SelectionClass;
import nl.bravania.tmp.ItemDescriptionDataHolder;

import start.Start;

/**
 * Acts as its own mouse listener and as the GraphTopLayerInterface that the mouse overlay panel
 * reads positions and press state from.
 */
public class StatusGraph_analog_XY_line extends JPanel implements MouseMotionListener, MouseListener, GraphTopLayerInterface {

	private static final long serialVersionUID = -3803539183328866596L;
	/**
	 * Supplies the horizontal geometry (x_0, x_1, x_size), the index/pixel conversions, the zoom
	 * range, the time strings and the shared selection settings.
	 */
	private final StatusGraphParrent parrentWindow;
	private final PortMap portmap;
	private final ItemDescriptionDataHolder itemdescription;

	// all the different data lists
	private final StatusGraphData_XY_line list_t_ai01;
	private final StatusGraphData_XY_line list_t_ai02;
	private final StatusGraphData_XY_line list_t_ai03;
	private final StatusGraphData_XY_line list_t_ai04;
	private final StatusGraphData_XY_line list_t_ai05;
	private final StatusGraphData_XY_line list_t_ai06;
	private final StatusGraphData_XY_line list_t_ai07;
	private final StatusGraphData_XY_line list_t_ai08;
	private final StatusGraphData_XY_line list_p_PL;
	private final StatusGraphData_XY_line list_p_PH;
	private final StatusGraphData_XY_line list_p_CH04;
	private final StatusGraphData_XY_line list_t_Text;
	private final StatusGraphData_XY_line list_t_LPTempCalc;
	private final StatusGraphData_XY_line list_t_HPTempCalc;
	private final StatusGraphData_XY_line list_k_subcool;
	private final StatusGraphData_XY_line list_k_superheat;
	private final StatusGraphData_XY_line list_r_RH;
	private final StatusGraphData_XY_line list_r_CH04;
	private final StatusGraphData_XY_line list_t_coupledTemp;
	private final StatusGraphData_XY_line list_r_coupledRH;

	// the different y axis
	private final StatusGraphYHolder_analog_XY_line yholder_temperatureAbsolute;
	private final StatusGraphYHolder_analog_XY_line yholder_temperatureRelative;
	private final StatusGraphYHolder_analog_XY_line yholder_pressure;
	private final StatusGraphYHolder_analog_XY_line yholder_percentage;

	/**
	 * Markers that pin an error number to a sample index; addDataPoints shifts those indexes when
	 * old samples are dropped.
	 */
	private final ArrayList<ErrorHolder> errorList;

	private final StatusGraphMousefunctionPanel analog_mousePanel;

	/**
	 * Off-screen buffer, fixed at construction to the buffer size; paint copies only the top-left
	 * region in use.
	 */
	private final BufferedImage image;
	private boolean drawXaxis = true;
	/**
	 * The buffer is at least 1024 by 1024 and grows to the screen size, so a maximized window
	 * still fits inside it.
	 */
	private int sizeX_buffer = 1024;
	private int sizeY_buffer = 1024;

	public StatusGraph_analog_XY_line(StatusGraphParrent parrent, PortMap portMap, ItemDescriptionDataHolder itemDescription,
			boolean drawXAxis) {
		parrentWindow = parrent;
		portmap = portMap;
		itemdescription = itemDescription;
		drawXaxis = drawXAxis;

		// get max size of the screen in pixels, the buffer for drawing will be
		// this big. Otherwise the graph cannot be expanded
		// when the screen is maximized
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Example: on a 1920 by 1080 screen the buffer becomes 1920 by 1080; on an 800 by 600
		// screen it stays 1024 by 1024.
		if (screenSize.width > sizeX_buffer) {
			sizeX_buffer = screenSize.width;
		}
		if (screenSize.height > sizeY_buffer) {
			sizeY_buffer = screenSize.height;
		}

		// create holders for the different y axis
		yholder_temperatureAbsolute = new StatusGraphYHolder_analog_XY_line(0, 0, 0, "(\u2103)",
				parrentWindow.get_selectionclass(), new DecimalFormat("0.0"));
		yholder_temperatureRelative = new StatusGraphYHolder_analog_XY_line(1, 0, 1, "(K)",
				parrentWindow.get_selectionclass(), new DecimalFormat("0.0"));
		yholder_pressure = new StatusGraphYHolder_analog_XY_line(1, 1, 2, "(Bar)", parrentWindow.get_selectionclass(), new DecimalFormat(
				"0.0"));
		yholder_percentage = new StatusGraphYHolder_analog_XY_line(1, 2, 3, "(%)", parrentWindow.get_selectionclass(), new DecimalFormat(
				"0.0"));
		// create a new data list for each data set
		// use a yHolder to indicate which Y axis to use
		// and HelperClass_NameCreater.get_channelName to get the name of this
		// datapoint/channel
		list_t_ai01 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(0, itemdescription));
		// Channel names for the eight analog inputs come from indexes 0 to 7 in the item
		// description.
		list_t_ai02 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(1, itemdescription));
		list_t_ai03 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(2, itemdescription));
		list_t_ai04 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(3, itemdescription));
		list_t_ai05 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(4, itemdescription));
		list_t_ai06 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(5, itemdescription));
		list_t_ai07 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(6, itemdescription));
		list_t_ai08 = new StatusGraphData_XY_line(yholder_temperatureAbsolute, HelperClass_NameCreater.get_channelName(7, itemdescription));
		list_p_PL = new StatusGraphData_XY_line(yholder_pressure, "LPres");
		list_p_PH = new StatusGraphData_XY_line(yholder_pressure, "HPres");
		list_p_CH04 = new StatusGraphData_XY_line(yholder_pressure, "P (CH:04)");
		list_t_Text = new StatusGraphData_XY_line(yholder_temperatureAbsolute, "Text");
		list_t_LPTempCalc = new StatusGraphData_XY_line(yholder_temperatureAbsolute, "TLP Calc");
		list_t_HPTempCalc = new StatusGraphData_XY_line(yholder_temperatureAbsolute, "THP Calc");
		list_k_subcool = new StatusGraphData_XY_line(yholder_temperatureRelative, "sCool");
		list_k_superheat = new StatusGraphData_XY_line(yholder_temperatureRelative, "sHeat");
		list_r_RH = new StatusGraphData_XY_line(yholder_percentage, "RH");
		list_r_CH04 = new StatusGraphData_XY_line(yholder_percentage, "RH (CH:04)");
		list_t_coupledTemp = new StatusGraphData_XY_line(yholder_temperatureAbsolute, "Coupled temp");
		list_r_coupledRH = new StatusGraphData_XY_line(yholder_percentage, "Coupled RH");
		// Error markers go into a separate list, because they are added one at a time by
		// aErrorIsSelected rather than once per sample.
		errorList = new ArrayList<ErrorHolder>(20);

		this.setBackground(Color.WHITE);
		this.setOpaque(true);

		// do this after defining the datalists, otherwise a nullpointer
		// exception will occur
		refreshVisiblility();

		// Created after refreshVisiblility but before the first drawGraphOnImageBuffer, which
		// writes into it.
		image = new BufferedImage(sizeX_buffer, sizeY_buffer, BufferedImage.TYPE_INT_ARGB);

		// The mouse panel receives this object and later reads the mouse and press state back
		// through the interface getters.
		analog_mousePanel = new StatusGraphMousefunctionPanel(this);

		this.addMouseMotionListener(this);
		this.addMouseListener(this);

		// Renders once at construction, so paint has a buffer even before any data arrives; with
		// no samples only the background and axes appear.
		drawGraphOnImageBuffer(false);
	}

	/**
	 * Vertical layout in panel pixels: y_0 is the bottom of the plot area, y_1 the top and y_size
	 * the height between them, all recomputed in determinedValuesDueSizeOfScreen2.
	 */
	private int height_totalofscreen = 400;
	private int y_0 = 0;
	private int y_1 = 0;
	private int y_size = 0;
	/**
	 * Last size used for the vertical layout; null until the first layout, which forces the first
	 * calculation.
	 */
	private Dimension previousDimensions;

	/**
	 * Numbers the visible axes and reports the left and right counts to the parent, which needs
	 * them to place the plot horizontally.
	 */
	private void determineNrOfAxis() {
		int nrOffValueaxis_left = 0;
		int nrOffValueaxis_right = 0;

		// Absolute temperature always takes ID 1 when shown; the right-hand axes take the next
		// free numbers in the fixed order relative, pressure, percentage.
		if (yholder_temperatureAbsolute.get_doIHaveToDraw() == true) {
			nrOffValueaxis_left++;
			yholder_temperatureAbsolute.setID(nrOffValueaxis_left);
		}
		if (yholder_temperatureRelative.get_doIHaveToDraw() == true) {
			nrOffValueaxis_right++;
			// Example: absolute hidden and relative and pressure shown gives relative ID 1 and
			// pressure ID 2, with left 0 and right 2; absolute and pressure shown gives IDs 1 and
			// 2 with left 1 and right 1.
			yholder_temperatureRelative.setID(nrOffValueaxis_left + nrOffValueaxis_right);
		}
		if (yholder_pressure.get_doIHaveToDraw() == true) {
			nrOffValueaxis_right++;
			yholder_pressure.setID(nrOffValueaxis_left + nrOffValueaxis_right);
		}
		if (yholder_percentage.get_doIHaveToDraw() == true) {
			nrOffValueaxis_right++;
			yholder_percentage.setID(nrOffValueaxis_left + nrOffValueaxis_right);
		}
		// send values to the parent for calculation the position of the x axis
		parrentWindow.setNrOfAxis(nrOffValueaxis_left, nrOffValueaxis_right);
	}

	/**
	 * Computes the vertical layout from the panel height, then passes it to every axis holder; the
	 * horizontal part is delegated to the parent unless only the height needs updating.
	 */
	private void determinedValuesDueSizeOfScreen2(Dimension currentDimension, boolean onlyHeight) {
		if (onlyHeight == false) { // when the height changes the x pos also
									// changes, so only call this when onlyhight
									// is false
			parrentWindow.determinedValuesDueSizeOfScreen(currentDimension);
		}
		if (previousDimensions == null || previousDimensions.height != currentDimension.height) { // no
																									// need
																									// to
																									// calculate
																									// all
																									// constants
																									// when
																									// the
																									// height
																									// does
																									// not
																									// change
				previousDimensions = currentDimension;
				// Example with height 400, one time axis and drawXaxis true: y_0 = 395 - 35 = 360,
				// y_size = 390 - 35 = 355, y_1 = 5.
				height_totalofscreen = currentDimension.height;
				y_0 = height_totalofscreen - 5; // -5 for blank at bottom
				if (parrentWindow.getNrOffTimeaxis() > 0 && drawXaxis == true) {
					// Only one 35-pixel band is taken off the bottom for the time axes.
					y_0 -= 35; // offset for the time x axis
				}

				y_size = height_totalofscreen - 10; // -5 for blank and top

				if (drawXaxis == true) {
					// Each extra time axis shortens the plot by 35 pixels from the top, so with
					// two time axes and height 400, y_size is 320 and y_1 is 40.
					y_size -= (parrentWindow.getNrOffTimeaxis() * 35); // distance
																		// between
																		// x
																		// axis.
																		// shot
																		// off
																		// the
																		// y axis
				}

				// Without time axes this gives y_0 395, y_size 390 and y_1 5, which leaves 5
				// pixels blank at the top and the bottom.
				y_1 = y_0 - y_size;
		}

		// determined values for each axis
		yholder_temperatureAbsolute.determinedValuesDueSizeOfScreen(y_size, y_0, y_1);
		// Runs on every call even when the height is unchanged, so each holder always gets the
		// current range.
		yholder_temperatureRelative.determinedValuesDueSizeOfScreen(y_size, y_0, y_1);
		yholder_pressure.determinedValuesDueSizeOfScreen(y_size, y_0, y_1);
		yholder_percentage.determinedValuesDueSizeOfScreen(y_size, y_0, y_1);
	}

	/**
	 * Rebuilds the whole off-screen image; onlyHeight true skips the parent's horizontal
	 * recalculation.
	 */
	private void drawGraphOnImageBuffer(boolean onlyHeight) {
		// we have to calculate the position of the x axis
		// because we have to know how much x axis we have!
		determineNrOfAxis();
		// getSize() is the current panel size, so the layout follows the last layout pass of the
		// component.
		determinedValuesDueSizeOfScreen2(this.getSize(), onlyHeight);

		Graphics2D bufg2 = (Graphics2D) image.getGraphics();

		// clear the buffer
		bufg2.setColor(Color.WHITE);
		// The full buffer is cleared, not only the visible region, so nothing from a larger
		// earlier size remains.
		bufg2.fillRect(0, 0, sizeX_buffer, sizeY_buffer);

		// draw background and the rectagle
		bufg2.setColor(StatusGraphParrent.color_backgroundgraph);
		bufg2.fillRect(parrentWindow.get_x_0(), y_1, parrentWindow.get_x_size(), y_size);

		// draw x axis and grid
		if (drawXaxis == true) {
			parrentWindow.draw_xaxis(bufg2, y_0, y_1);
		}

		// With 60 pixels or less only the background and time axis are drawn; no y axes, lines or
		// errors. The legend in paint uses the same limit.
		if (y_size > 60) { // if the graphe is too short to draw the y axis, do
							// not draw it
			// draw the Y axis and the grid
			yholder_temperatureAbsolute.draw_yaxis(bufg2, parrentWindow.get_x_0(), y_0, parrentWindow.get_x_1(), y_1, 0);

			// draw all the graphs, linked to the Y axis
			// calc index of data only once (and also Math.round)
			for (int index = parrentWindow.getStartIndexX(); index < parrentWindow.getStopIndexX(); index++) {
				double x = Math.round(parrentWindow.calcX_fromIndex(index));
				// x values (scale) and y values (data) have been set, draw data
				list_t_ai01.paint_XYLineGraph(bufg2, index, x);
				list_t_ai02.paint_XYLineGraph(bufg2, index, x);
				list_t_ai03.paint_XYLineGraph(bufg2, index, x);
				list_t_ai04.paint_XYLineGraph(bufg2, index, x);
				list_t_ai05.paint_XYLineGraph(bufg2, index, x);
				list_t_ai06.paint_XYLineGraph(bufg2, index, x);
				list_t_ai07.paint_XYLineGraph(bufg2, index, x);
				list_t_ai08.paint_XYLineGraph(bufg2, index, x);
				list_p_PL.paint_XYLineGraph(bufg2, index, x);
				list_p_PH.paint_XYLineGraph(bufg2, index, x);
				list_p_CH04.paint_XYLineGraph(bufg2, index, x);
				list_t_Text.paint_XYLineGraph(bufg2, index, x);
				list_t_LPTempCalc.paint_XYLineGraph(bufg2, index, x);
				list_t_HPTempCalc.paint_XYLineGraph(bufg2, index, x);
				list_k_subcool.paint_XYLineGraph(bufg2, index, x);
				list_k_superheat.paint_XYLineGraph(bufg2, index, x);
				list_r_RH.paint_XYLineGraph(bufg2, index, x);
				list_r_CH04.paint_XYLineGraph(bufg2, index, x);
				list_t_coupledTemp.paint_XYLineGraph(bufg2, index, x);
				list_r_coupledRH.paint_XYLineGraph(bufg2, index, x);
			}
			// Error labels are drawn over the lines but under the right-hand axes.
			drawErrors(bufg2);
			// draw the other Y axis
			int xOffsetRight = 0;
			// Each right-hand axis returns the x offset at which the next one starts, so axes that
			// are shown sit side by side in the order relative, pressure, percentage.
			xOffsetRight = yholder_temperatureRelative.draw_yaxis(bufg2, parrentWindow.get_x_0(), y_0, parrentWindow.get_x_1(), y_1, 0);
			xOffsetRight = yholder_pressure.draw_yaxis(bufg2, parrentWindow.get_x_0(), y_0, parrentWindow.get_x_1(), y_1, xOffsetRight);
			xOffsetRight = yholder_percentage.draw_yaxis(bufg2, parrentWindow.get_x_0(), y_0, parrentWindow.get_x_1(), y_1, xOffsetRight);
		}
	}

	// the size of the panel to draw, based on the number of the y axis
	private int sizeOfPanelToDraw = 1000;

	public int get_sizeOfPanelToDraw() {
		return sizeOfPanelToDraw;
	}

	/**
	 * Adds 60 pixels per visible axis to the plot width. Example: x_size 800 with absolute and
	 * pressure shown gives 920.
	 */
	private void deterMineSizeOfPanelToDraw() {
		int tmpsize = parrentWindow.get_x_size();
		if (yholder_temperatureAbsolute.get_doIHaveToDraw() == true) {
			tmpsize += 60;
		}
		if (yholder_temperatureRelative.get_doIHaveToDraw() == true) {
			tmpsize += 60;
		}
		if (yholder_pressure.get_doIHaveToDraw() == true) {
			tmpsize += 60;
		}
		if (yholder_percentage.get_doIHaveToDraw() == true) {
			tmpsize += 60;
		}
		sizeOfPanelToDraw = tmpsize;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		
		// paint the buffer
		deterMineSizeOfPanelToDraw();
		try {
			BufferedImage subimg;
			if (drawXaxis == true) {
				// Height is the plot height plus 35 pixels for the time axis, or 50 without it.
				// Example: y_0 360 and y_1 5 give 35 + 355 = 390 rows.
				subimg = image.getSubimage(0, 0, sizeOfPanelToDraw, 35 + (Math.abs((get_y_1() - get_y_0()))));
			} else {
				subimg = image.getSubimage(0, 0, sizeOfPanelToDraw, 50 + (Math.abs((get_y_1() - get_y_0()))));
			}
			g2.drawImage(subimg, 0, 0, this);
		} catch (Exception e) {
			// ignored, the buffer is simply not painted
		}
		if (y_size > 60) { // if the graphe is too short to draw the y axis, do
							// not draw it
			// draw the legend
			drawLegends(g2);
		}

		analog_mousePanel.drawOverlayIfMouseIsPressed(g2);
		analog_mousePanel.drawCrossHair(g2);

		g2.setColor(Color.BLACK);
		// The frame is drawn last so that it stays on top of the copied image and the overlays.
		g2.drawRect(parrentWindow.get_x_0(), y_1, parrentWindow.get_x_size(), y_size);
	}

	/**
	 * Empties every series and all error markers together, which keeps the equal-length rule
	 * between the series.
	 */
	public void clearDataset() {
		list_t_ai01.clear();
		list_t_ai02.clear();
		list_t_ai03.clear();
		list_t_ai04.clear();
		list_t_ai05.clear();
		list_t_ai06.clear();
		list_t_ai07.clear();
		list_t_ai08.clear();
		list_p_PL.clear();
		list_p_PH.clear();
		list_t_LPTempCalc.clear();
		list_t_HPTempCalc.clear();
		list_k_subcool.clear();
		list_k_superheat.clear();
		list_t_Text.clear();
		list_r_RH.clear();
		list_r_CH04.clear();
		list_p_CH04.clear();
		list_t_coupledTemp.clear();
		list_r_coupledRH.clear();
		errorList.clear();
	}

	/**
	 * Samples arrive in this fixed argument order; ch_ai05 is also converted to pressure and
	 * humidity here, so channel 5 always fills three series.
	 */
	public void addDataPoints(double ch_ai01, double ch_ai02, double ch_ai03, double ch_ai04, double ch_ai05, double ch_ai06,
			double ch_ai07, double ch_ai08, double ch_PL, double ch_PH, double ch_Text, double ch_RH, double coupled_temp,
			double coupled_rh) {
		boolean systemSTatus = parrentWindow.isgraphEnabeldCheckBox();
		// With the graph checkbox off the sample is dropped entirely, so the series simply have a
		// gap in time and not a marked hole.
		if (systemSTatus == false) {
			return;
		}

		try {
			// Trimming looks only at list_t_ai01 and then removes from all series, which relies on
			// every series having the same length. Removing before adding keeps the count at the
			// limit plus one; with limit 100, a size of 101 is cut to 100 and grows back to 101.
			if (list_t_ai01.size() > SystemPreferences.getInstance().prefs_getNrOffDatapoints()) {
				list_t_ai01.remove(0);
				list_t_ai02.remove(0);
				list_t_ai03.remove(0);
				list_t_ai04.remove(0);
				list_t_ai05.remove(0);
				list_t_ai06.remove(0);
				list_t_ai07.remove(0);
				list_t_ai08.remove(0);
				list_p_PL.remove(0);
				list_p_PH.remove(0);
				list_p_CH04.remove(0);
				list_t_Text.remove(0);
				list_t_LPTempCalc.remove(0);
				list_t_HPTempCalc.remove(0);
				list_k_subcool.remove(0);
				list_k_superheat.remove(0);
				list_r_RH.remove(0);
				list_r_CH04.remove(0);
				list_t_coupledTemp.remove(0);
				list_r_coupledRH.remove(0);
				// keep the error markers on the same samples after the first sample is removed
				for (int i = errorList.size() - 1; i >= 0; i--) {
					ErrorHolder holder = errorList.get(i);
					holder.indexOfArray--;
					if (holder.indexOfArray < 0) {
						errorList.remove(i);
					}
				}
			}
			// update local buffer
			list_t_ai01.add(ch_ai01);
			list_t_ai02.add(ch_ai02);
			list_t_ai03.add(ch_ai03);
			list_t_ai04.add(ch_ai04);
			list_t_ai05.add(ch_ai05);
			list_t_ai06.add(ch_ai06);
			list_t_ai07.add(ch_ai07);
			list_t_ai08.add(ch_ai08);
			list_p_PL.add(ch_PL);
			list_p_PH.add(ch_PH);
			list_t_Text.add(ch_Text);

			// The channel 5 value is converted to both a humidity and a pressure for every sample,
			// whatever the channel 4 type, so all series keep their length; refreshVisiblility
			// decides which one is shown.
			double rh_ch04 = TransportCalculations.tempertureToRHMarkConverter(ch_ai05);
			double p_ch04 = TransportCalculations.tempertureToPressureMarkConverter(ch_ai05);

			double HPTempCalc;
			// When ch_PH is exactly Double.MIN_VALUE, the high-pressure temperature is taken from
			// the channel 5 pressure instead of ch_PH.
			if (ch_PH == Double.MIN_VALUE) {
				HPTempCalc = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(p_ch04);
			} else {
				HPTempCalc = TransportCalculations.convertLiquidBubblePtoTLiquidBubbleTempe(ch_PH);
			}
			double LPTempCalc = TransportCalculations.convertVapourDewPtoTVapourDewTempa(ch_PL);

			// Subcooling pairs ch_ai04 with the high-pressure temperature, and superheat pairs
			// ch_ai07 with the low-pressure temperature.
			double subcool = TransportCalculations.calcSubcool(ch_ai04, HPTempCalc);
			double superheat = TransportCalculations.calcSuperheat(ch_ai07, LPTempCalc);
			list_t_LPTempCalc.add(LPTempCalc);
			list_t_HPTempCalc.add(HPTempCalc);
			list_k_subcool.add(subcool);
			list_k_superheat.add(superheat);
			list_r_RH.add(ch_RH);
			list_p_CH04.add(p_ch04);
			list_r_CH04.add(rh_ch04);

			list_t_coupledTemp.add(coupled_temp);
			list_r_coupledRH.add(coupled_rh);
		} catch (Exception e) {
			// The exception is only printed; any series already appended keep their new value.
			e.printStackTrace();
		}

	}

	public Component getPanel() {
		return this;
	}

	/**
	 * Applies the shared selection settings to every series and sets each axis to be shown when at
	 * least one of its series is. It only changes flags and colors; the buffer is redrawn on the
	 * next drawGraphOnImageBuffer.
	 */
	public void refreshVisiblility() {
		// update the visibility
		ChartCommon_Prefs_SelectionClass selectionclass = parrentWindow.get_selectionclass();
		// no use of rpi on this platform->turn of all measuring points that
		// need rpi
		if (SystemPreferences.getInstance().get_platform1() != 1 || portmap.rpiEnabled == false) {
			// These flags are cleared in the shared selection object itself, so other users of it
			// see the same forced-off settings.
			selectionclass.text_ckb = false;
			selectionclass.LPTempCalc_ckb = false;
			selectionclass.lp_ckb = false;
			selectionclass.superheat_chk = false;
			selectionclass.rh_ckb = false;
		}
		// Coupled values are hidden unless the transport engine reports a coupled device for this
		// port map.
		if (MultiTransportEngine.getInstance().doIHaveAcoupledDevice(portmap) == false) {
			selectionclass.coupledrh_chk = false;
			selectionclass.coupledtemp_chk = false;
		}

		list_t_ai01.setDrawEnabled(selectionclass.aio1_ckb);
		list_t_ai01.setDrawColor(selectionclass.ai01_color);

		list_t_ai02.setDrawEnabled(selectionclass.aio2_ckb);
		list_t_ai02.setDrawColor(selectionclass.ai02_color);

		list_t_ai03.setDrawEnabled(selectionclass.aio3_ckb);
		list_t_ai03.setDrawColor(selectionclass.ai03_color);

		list_t_ai04.setDrawEnabled(selectionclass.aio4_ckb);
		list_t_ai04.setDrawColor(selectionclass.ai04_color);

		// ch4 type 0: temperature, 1: pressure, 2: humidity
		if (SystemPreferences.getInstance().getCh4type(portmap) == 0) {
			list_t_ai05.setDrawEnabled(selectionclass.aio5_ckb);
			list_t_ai05.setDrawColor(selectionclass.ai05_color);
		} else {
			list_t_ai05.setDrawEnabled(false);
		}

		list_t_ai06.setDrawEnabled(selectionclass.aio6_ckb);
		list_t_ai06.setDrawColor(selectionclass.ai06_color);

		list_t_ai07.setDrawEnabled(selectionclass.aio7_ckb);
		list_t_ai07.setDrawColor(selectionclass.ai07_color);

		list_t_ai08.setDrawEnabled(selectionclass.aio8_ckb);
		list_t_ai08.setDrawColor(selectionclass.ai08_color);

		// special channels
		list_t_Text.setDrawEnabled(selectionclass.text_ckb);
		list_t_Text.setDrawColor(selectionclass.text_color);
		list_t_LPTempCalc.setDrawEnabled(selectionclass.LPTempCalc_ckb);
		list_t_LPTempCalc.setDrawColor(selectionclass.LPTempCalc_color);
		list_t_HPTempCalc.setDrawEnabled(selectionclass.HPTempCalc_ckb);
		list_t_HPTempCalc.setDrawColor(selectionclass.HPTempCalc_color);

		// The aio5 checkbox only counts towards the temperature axis when channel 5 is of the
		// temperature type.
		boolean boolDueCH4TEMP = false;
		if (selectionclass.aio5_ckb == true && SystemPreferences.getInstance().getCh4type(portmap) == 0) {
			boolDueCH4TEMP = true;
		}

		// The absolute axis is hidden only when none of its twelve possible sources is selected.
		if (selectionclass.aio1_ckb == false && selectionclass.aio2_ckb == false && selectionclass.aio3_ckb == false
				&& selectionclass.aio4_ckb == false && boolDueCH4TEMP == false && selectionclass.aio6_ckb == false
				&& selectionclass.aio7_ckb == false && selectionclass.aio8_ckb == false && selectionclass.text_ckb == false
				&& selectionclass.LPTempCalc_ckb == false && selectionclass.HPTempCalc_ckb == false
				&& selectionclass.coupledtemp_chk == false) {
			yholder_temperatureAbsolute.set_doIHaveToDraw(false);
		} else {
			yholder_temperatureAbsolute.set_doIHaveToDraw(true);
		}

		list_p_PL.setDrawEnabled(selectionclass.lp_ckb);
		list_p_PL.setDrawColor(selectionclass.lp_color);

		list_p_PH.setDrawEnabled(selectionclass.hp_ckb);
		list_p_PH.setDrawColor(selectionclass.hp_color);

		if (SystemPreferences.getInstance().getCh4type(portmap) == 1) {
			list_p_CH04.setDrawEnabled(selectionclass.aio5_ckb);
			list_p_CH04.setDrawColor(selectionclass.ai05_color);
		} else {
			list_p_CH04.setDrawEnabled(false);
		}
		boolean boolDueCH4P = false;
		if (selectionclass.aio5_ckb == true && SystemPreferences.getInstance().getCh4type(portmap) == 1) {
			boolDueCH4P = true;
		}
		// The pressure axis shows for low pressure, high pressure or a pressure-type channel 5.
		if (selectionclass.lp_ckb == false && selectionclass.hp_ckb == false && boolDueCH4P == false) {
			yholder_pressure.set_doIHaveToDraw(false);
		} else {
			yholder_pressure.set_doIHaveToDraw(true);
		}

		list_k_subcool.setDrawEnabled(selectionclass.subcool_chk);
		list_k_subcool.setDrawColor(selectionclass.subcool_color);

		list_k_superheat.setDrawEnabled(selectionclass.superheat_chk);
		list_k_superheat.setDrawColor(selectionclass.superheat_color);
		if (selectionclass.subcool_chk == false && selectionclass.superheat_chk == false) {
			yholder_temperatureRelative.set_doIHaveToDraw(false);
		} else {
			yholder_temperatureRelative.set_doIHaveToDraw(true);
		}

		list_r_RH.setDrawEnabled(selectionclass.rh_ckb);
		list_r_RH.setDrawColor(selectionclass.rh_color);

		if (SystemPreferences.getInstance().getCh4type(portmap) == 2) {
			list_r_CH04.setDrawEnabled(selectionclass.aio5_ckb);
			list_r_CH04.setDrawColor(selectionclass.ai05_color);
		} else {
			list_r_CH04.setDrawEnabled(false);
		}
		boolean boolDueCH4RH = false;
		if (selectionclass.aio5_ckb == true && SystemPreferences.getInstance().getCh4type(portmap) == 2) {
			boolDueCH4RH = true;
		}

		// The percentage axis shows for RH, a humidity-type channel 5 or coupled RH.
		if (selectionclass.rh_ckb == false && boolDueCH4RH == false && selectionclass.coupledrh_chk == false) {
			yholder_percentage.set_doIHaveToDraw(false);
		} else {
			yholder_percentage.set_doIHaveToDraw(true);
		}

		list_t_coupledTemp.setDrawEnabled(selectionclass.coupledtemp_chk);
		list_t_coupledTemp.setDrawColor(selectionclass.coupledtemp_color);
		list_r_coupledRH.setDrawEnabled(selectionclass.coupledrh_chk);
		list_r_coupledRH.setDrawColor(selectionclass.coupledrh_color);

		// Only the absolute axis receives the updated selection object here; the others keep the
		// one given at construction.
		yholder_temperatureAbsolute.set_selectionclass(selectionclass);
	}

	// helping method to draw legend
	private int drawSingleLegend(Graphics2D g2, StatusGraphData_XY_line data, int xoffset, int index) {
		if (data.getDrawEnabled()) {
			g2.setFont(StatusGraphParrent.legendFont);
			g2.setColor(data.getDrawColor());
			g2.fillRect(parrentWindow.get_x_0() + 5 + xoffset, y_1 + 5, 8, 8);

			// draw label
			String name = data.getName();
			int widthOfDateStr = g2.getFontMetrics().stringWidth(name);
			g2.setColor(Color.BLACK);
			// Names are drawn at baseline 19 and values at baseline 34, both fixed from the top of
			// the panel, not from y_1.
			g2.drawString(name, parrentWindow.get_x_0() + 5 + 16 + xoffset, 19);

			// draw value if within time range
			if (index < list_t_ai01.size() && mouseinside == true) { // only
																		// draw
																		// value
																		// when
																		// mouse
																		// inside
																		// the
																		// graph
				double valueD = data.getValue(parrentWindow.calcIndex_fromXpixel(parrentWindow.get_mouseX()));
				String valueStr = data.get_yHolder().getFormater().format(valueD);
				String value = valueStr + " " + data.get_yHolder().getUnits();
				g2.drawString(value, parrentWindow.get_x_0() + 5 + xoffset, 34);

			} else {
				g2.drawString("-", parrentWindow.get_x_0() + 5 + xoffset, 34);
			}
			g2.drawRect(parrentWindow.get_x_0() + 5 + xoffset, y_1 + 5, 8, 8);

			// Only the name width plus 25 pixels is reserved, so a long value text can reach under
			// the next entry.
			xoffset = xoffset + widthOfDateStr + 25;
		}
		return xoffset;
	}

	/**
	 * Builds the location text for the parent and then draws one legend entry per visible series,
	 * in the same fixed order as the series fields.
	 */
	private void drawLegends(Graphics2D g2) {
		// set font
		g2.setFont(StatusGraphParrent.legendFont);
		g2.setColor(Color.BLACK);

		// LABEL AND UNIT...
		int index = parrentWindow.calcIndex_fromXpixel(parrentWindow.get_mouseX());
		if (index < list_t_ai01.size() && mouseinside == true) { // only draw
																	// value
																	// when
																	// mouse
																	// inside
																	// the graph
			String dateString = parrentWindow.getTimeOfIndex(index);
			String mouseString = dateString;
			// The location text is updated only when the mouse is strictly between the top and
			// bottom of the plot, so the parent keeps its last text outside that band.
			if ((mouseinside == true) && (mouseY > y_1) && (mouseY < y_0)) {
				// get values depending on te position of the mouse
				if (yholder_temperatureAbsolute.get_doIHaveToDraw() == true) {
					String valueStr = yholder_temperatureAbsolute.getFormater().format(
							yholder_temperatureAbsolute.calcYValue_fromYPixel(mouseY));
					// Example: with time string D and the temperature and pressure axes shown, the
					// text becomes "D , 21.3 (℃) , 4.5 (Bar)", each value taken at the mouse
					// height on that axis's own scale.
					valueStr = ", " + valueStr + " " + yholder_temperatureAbsolute.getUnits();
					mouseString = mouseString + " " + valueStr;
				}
				if (yholder_temperatureRelative.get_doIHaveToDraw() == true) {
					String valueStr = yholder_temperatureRelative.getFormater().format(
							yholder_temperatureRelative.calcYValue_fromYPixel(mouseY));
					valueStr = ", " + valueStr + " " + yholder_temperatureRelative.getUnits();
					mouseString = mouseString + " " + valueStr;
				}
				if (yholder_pressure.get_doIHaveToDraw() == true) {
					String valueStr = yholder_pressure.getFormater().format(yholder_pressure.calcYValue_fromYPixel(mouseY));
					valueStr = ", " + valueStr + " " + yholder_pressure.getUnits();
					mouseString = mouseString + " " + valueStr;
				}
				if (yholder_percentage.get_doIHaveToDraw() == true) {
					String valueStr = yholder_percentage.getFormater().format(yholder_percentage.calcYValue_fromYPixel(mouseY));
					valueStr = ", " + valueStr + " " + yholder_percentage.getUnits();
					mouseString = mouseString + " " + valueStr;
				}

				parrentWindow.setLocationText(mouseString);
			}
		}

		int xoffset = 0;
		xoffset = drawSingleLegend(g2, list_t_ai01, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_ai02, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_ai03, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_ai04, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_ai05, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_ai06, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_ai07, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_ai08, xoffset, index);

		xoffset = drawSingleLegend(g2, list_p_PL, xoffset, index);
		xoffset = drawSingleLegend(g2, list_p_PH, xoffset, index);
		xoffset = drawSingleLegend(g2, list_p_CH04, xoffset, index);

		xoffset = drawSingleLegend(g2, list_t_Text, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_LPTempCalc, xoffset, index);
		xoffset = drawSingleLegend(g2, list_t_HPTempCalc, xoffset, index);

		xoffset = drawSingleLegend(g2, list_k_subcool, xoffset, index);
		xoffset = drawSingleLegend(g2, list_k_superheat, xoffset, index);

		xoffset = drawSingleLegend(g2, list_r_RH, xoffset, index);
		xoffset = drawSingleLegend(g2, list_r_CH04, xoffset, index);

		xoffset = drawSingleLegend(g2, list_t_coupledTemp, xoffset, index);
		drawSingleLegend(g2, list_r_coupledRH, xoffset, index); // no xoffset
																// it is the
																// last
	}

	// *********************************************************************************************************
	// mouse events
	// *********************************************************************************************************
	private int mouseY = -1;

	@Override
	public void mouseDragged(MouseEvent e) {
		// Only the end point of the drag is updated; the start stays as mousePressed recorded it.
		stopX_mousePressed = e.getX();
		stopY_mousePressed = e.getY();
		mouseY = e.getY();

		parrentWindow.mouseDragged(e.getX());
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		int mouseX = e.getX();
		mouseY = e.getY();

		// Inside means horizontally within the plot, x_0 to x_1 inclusive; the parent gets 1 or 0
		// along with the X position.
		if ((mouseX >= parrentWindow.get_x_0()) && (mouseX <= parrentWindow.get_x_1())) {
			mouseinside = true;
			parrentWindow.mouseMoved(mouseX, 1);
		} else {
			mouseinside = false;
			parrentWindow.mouseMoved(mouseX, 0);
			// Outside the plot the parent's location text is reset to a dash.
			parrentWindow.setLocationText("-");
		}
	}

	/**
	 * Set by mouseMoved from the horizontal range and by mouseEntered and mouseExited from the
	 * panel bounds; the legend and location text are read only while it is true.
	 */
	private boolean mouseinside = false;

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	private boolean mouseIsPressed = false;
	private int startX_mousePressed = -1;
	private int startY_mousePressed = -1;
	private int stopX_mousePressed = -1;
	private int stopY_mousePressed = -1;

	@Override
	public void mousePressed(MouseEvent e) {
		// The guard keeps the first press point until release, so a second button pressed during a
		// drag does not move the start.
		if (mouseIsPressed == false) {
			mouseIsPressed = true;
			startX_mousePressed = e.getX();
			startY_mousePressed = e.getY();
			stopX_mousePressed = startX_mousePressed;
			stopY_mousePressed = startY_mousePressed;
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		mouseIsPressed = false;
		// Applies the drag as a zoom; the stop point is whatever mouseDragged last stored, or the
		// press point if no drag happened.
		setZoomValues(startX_mousePressed, startY_mousePressed, stopX_mousePressed, stopY_mousePressed);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		mouseinside = true;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		mouseinside = false;

		// Repaints so the legend values switch to dashes once the mouse has left.
		repaint();
	}

	/**
	 * Height of the last drag that was applied; a different drag height resets the min and max of
	 * every axis.
	 */
	double previousHeight = 0.0d;

	private void setZoomValues(int xzoom1, int yzoom1, int xzoom2, int yzoom2) {
		int height = yzoom2 - yzoom1;
		int width = xzoom2 - xzoom1;

		// Only a left-to-right drag zooms; a click or a right-to-left drag passes -1, -1 to the
		// parent. Example: a drag from x 100 to x 300 zooms to the indexes under those two pixels.
		if (width > 0) { // do not change when the mouse is pressed only.
			int startx = parrentWindow.calcIndex_fromXpixel(xzoom1);
			int stopx = parrentWindow.calcIndex_fromXpixel(xzoom2);
			Start.logger.fatal("xzoom1: " + xzoom1 + " xzoom2: " + xzoom2 + " startx: " + startx + " stopx: " + stopx);
			parrentWindow.setZoomTimeIndexes(startx, stopx);
		} else {
			parrentWindow.setZoomTimeIndexes(-1, -1);
		}

		// enable recalculation of min/max of axis when the hight of the graph
		// changes
		if (previousHeight != height) {
			yholder_temperatureAbsolute.resetMinMax();
			yholder_temperatureRelative.resetMinMax();
			yholder_pressure.resetMinMax();
			yholder_percentage.resetMinMax();
			previousHeight = height;
		}
	}

	// for the errors
	public void aErrorIsSelected(int indexOfDataArray, int errornr) {
		errorList.add(new ErrorHolder(indexOfDataArray, errornr));
	}

	/**
	 * Draws each error marker as a label above its sample. Labels of samples close together are
	 * stacked 15 pixels apart, starting at y 50 below the legend rows.
	 */
	private void drawErrors(Graphics2D g2) {
		int previousIndex = -1;
		int y = 0;
		for (int index = 0; index < errorList.size(); index++) {
			ErrorHolder holder = errorList.get(index);
			int timeindex = holder.get_index();
			int x = (int) parrentWindow.calcX_fromIndex(timeindex);
			// A marker less than two samples after the previous marker moves down one row.
			// Example: indexes 10, 11, 12, 20 are drawn at y 50, 65, 80 and 50.
			if (timeindex < (previousIndex + 2) && previousIndex != -1) {
				y += 15; // shift down to prevent overlapping of text
			} else {
				y = 50; // 15..50 gives space for legend
			}
			previousIndex = timeindex;

			// Markers outside the visible time range still update the stacking state but are not
			// drawn; the bounds are strict, so a marker on the frame line is skipped.
			if (x > (parrentWindow.get_x_0()) && x < parrentWindow.get_x_1()) {
				g2.setFont(StatusGraphParrent.legendFont);
				g2.setColor(new Color(255, 0, 0, 127)); // red, transparant
				g2.drawString("E:" + holder.get_error(), x, y);
			}
		}
	}

	@Override
	public int get_mouseX() {
		return parrentWindow.get_mouseX();
	}

	@Override
	public int get_mouseY() {
		return mouseY;
	}

	@Override
	public int get_x_0() {
		return parrentWindow.get_x_0();
	}

	@Override
	public int get_y_0() {
		return y_0;
	}

	@Override
	public int get_x_1() {
		return parrentWindow.get_x_1();
	}

	@Override
	public int get_y_1() {
		return y_1;
	}

	@Override
	public boolean get_mouseinside() {
		return mouseinside;
	}

	@Override
	public boolean get_mouseIsPressed() {
		return mouseIsPressed;
	}

	/**
	 * Rebuilds the buffer, including the horizontal layout, before repainting, so a new sample
	 * shows on the next paint.
	 */
	public void repaintDueAddedDatapunt() {
		drawGraphOnImageBuffer(false);
		this.repaint();// always send repaint
	}

	public void repaintDuezoom() {
		drawGraphOnImageBuffer(false);
		this.repaint();// always send repaint
	}

	/**
	 * Repaints without rebuilding the buffer, because the crosshair, overlay and legend are drawn
	 * live in paint.
	 */
	public void repaintDueMousefunction() {
		this.repaint(); // always send repaint
	}

	@Override
	public int get_stopX_mousePressed() {
		return stopX_mousePressed;
	}

	@Override
	public int get_stopY_mousePressed() {
		return stopY_mousePressed;
	}

	@Override
	public int get_startY_mousePressed() {
		return startY_mousePressed;
	}

	@Override
	public int get_startX_mousePressed() {
		return startX_mousePressed;
	}

	// ***********************************************************************************************************************************************
	// holder class to store error arraylist index and error
	// ***********************************************************************************************************************************************
	public class ErrorHolder {
		/**
		 * Index of the sample in the series lists, not a time value; it moves with trimming and
		 * goes below 0 only just before removal.
		 */
		private int indexOfArray = -1;
		private int error = 0;

		public ErrorHolder(int index, int errorNr) {
			indexOfArray = index;
			error = errorNr;
		}

		public int get_error() {
			return error;
		}

		public int get_index() {
			return indexOfArray;
		}
	}

	/**
	 * Passes true, so the parent's horizontal layout is not recalculated; only the vertical layout
	 * follows the new height.
	 */
	public void repaintSizeChanges() {
		drawGraphOnImageBuffer(true);
		this.repaint();
	}

}
