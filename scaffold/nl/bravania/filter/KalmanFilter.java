// Placeholder so the first commit compiles; replaced by the real class in issue "Modbus engine: device stand-in, polling, writes, logging to disk, analog inputs".
package nl.bravania.filter;

public class KalmanFilter implements FilterInterface {

	public KalmanFilter(int index) {
		throw new UnsupportedOperationException("placeholder");
	}

	public int getIndex() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void resetFilter() {
		throw new UnsupportedOperationException("placeholder");
	}

	@Override
	public double updateValue(double value) {
		throw new UnsupportedOperationException("placeholder");
	}
}
