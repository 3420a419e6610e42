package nl.bravania.drivers.RPI;

import nl.bravania.filter.FilterHandler;
import nl.bravania.preferences.SystemPreferences;
import start.Start;

/**
 * The four analog inputs in volts (0 LP, 1 HP, 2 T outside, 3 RH). On the Pi they are read
 * from the ADS1015, less each channel's calibration value, and smoothed when the RPi filter is
 * on. Elsewhere, and while the converter is not set up, they are zeros.
 */
public class AnalogEngine {

	private static AnalogEngine instance;
	private final double[] calibrateValues = new double[Start.default_analogports];

	public static synchronized AnalogEngine getInstance() {
		if (instance == null) {
			instance = new AnalogEngine();
		}
		return instance;
	}

	private AnalogEngine() {
		for (int channel = 0; channel < calibrateValues.length; channel++) {
			calibrateValues[channel] = SystemPreferences.getInstance().prefs_get_RPICalibrateValue(channel);
		}
	}

	public double[] get_analogData() {
		double[] data = new double[Start.default_analogports];
		if (SystemPreferences.getInstance().get_platform1() != SystemPreferences.platform_rpi) {
			return data;
		}
		double[] volts = ADS1015.getInstance().readVoltages();
		if (volts == null) {
			return data;
		}
		for (int channel = 0; channel < data.length; channel++) {
			data[channel] = volts[channel] - calibrateValues[channel];
			if (SystemPreferences.getInstance().prefs_getRPiFilter()) {
				data[channel] = FilterHandler.getInstance(channel).updateValue(data[channel]);
			}
		}
		return data;
	}

	public double[] get_calibrateValues() {
		return calibrateValues.clone();
	}

	public void setCalibrateValue(double volts, int channel) {
		calibrateValues[channel] = volts;
		SystemPreferences.getInstance().prefs_set_RPICalibrateValue(channel, volts);
	}
}
