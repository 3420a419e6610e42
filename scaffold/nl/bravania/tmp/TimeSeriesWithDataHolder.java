// Placeholder so the first commit compiles; replaced by the real class in issue "Single log, preferences window, model picker, analyser, release notes".
package nl.bravania.tmp;

import java.util.ArrayList;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;

public class TimeSeriesWithDataHolder extends TimeSeries {

	private static final long serialVersionUID = 1L;

	public TimeSeriesWithDataHolder(String name, Class<?> periodClass, int index) {
		super(name);
		throw new UnsupportedOperationException("placeholder");
	}

	public String getLegendLabelData() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setCurrentPointedValue(Double value) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void resetName() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setData(ArrayList<TimeSeriesDataItem> items, boolean notify) {
		throw new UnsupportedOperationException("placeholder");
	}
}
