package nl.bravania.tmp;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;

/**
 * A time series of the analyser's charts that can take a whole list of items at once, keeping
 * items with the same second (TimeSeries.add refuses those, and the charts index all series by
 * the same position), and that shows the value under the cursor in its legend label.
 */
public class TimeSeriesWithDataHolder extends TimeSeries {

	private static final long serialVersionUID = 1L;
	private Double currentPointedValue;

	/** The index is the series' place in its dataset, as its callers count; nothing reads it back. */
	@SuppressWarnings("deprecation")
	public TimeSeriesWithDataHolder(String name, Class<?> periodClass, int index) {
		super(name, periodClass);
	}

	/** The name, followed by the value under the cursor when there is one. */
	public String getLegendLabelData() {
		if (currentPointedValue == null) {
			return getKey().toString();
		}
		return getKey() + ": " + new DecimalFormat("0.0").format(currentPointedValue);
	}

	public void setCurrentPointedValue(Double value) {
		currentPointedValue = value;
	}

	public void resetName() {
		currentPointedValue = null;
	}

	/** Replaces all items by the given ones, in their order. */
	@SuppressWarnings("unchecked")
	public void setData(ArrayList<TimeSeriesDataItem> items, boolean notify) {
		data = new ArrayList<TimeSeriesDataItem>(items);
		if (notify) {
			fireSeriesChanged();
		}
	}

	// TimeSeries keeps its bounds up to date only through add, so they are found from the items.
	@Override
	public double getMinY() {
		double min = Double.NaN;
		for (int i = 0; i < getItemCount(); i++) {
			double value = getValue(i).doubleValue();
			if (!Double.isNaN(value) && (Double.isNaN(min) || value < min)) {
				min = value;
			}
		}
		return min;
	}

	@Override
	public double getMaxY() {
		double max = Double.NaN;
		for (int i = 0; i < getItemCount(); i++) {
			double value = getValue(i).doubleValue();
			if (!Double.isNaN(value) && (Double.isNaN(max) || value > max)) {
				max = value;
			}
		}
		return max;
	}
}
