// Placeholder so the first commit compiles; replaced by the real class in issue "Modbus engine: device stand-in, polling, writes, logging to disk, analog inputs".
package nl.bravania.drivers.RPI;

public class AnalogEngine {

	public static AnalogEngine getInstance() {
		throw new UnsupportedOperationException("placeholder");
	}

	public double[] get_analogData() {
		throw new UnsupportedOperationException("placeholder");
	}

	public double[] get_calibrateValues() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setCalibrateValue(double volts, int channel) {
		throw new UnsupportedOperationException("placeholder");
	}
}
