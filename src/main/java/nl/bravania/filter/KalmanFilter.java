package nl.bravania.filter;

/**
 * A one-dimensional Kalman filter that smooths the readings of one analog channel, taking the
 * value as constant with a little process noise.
 */
public class KalmanFilter implements FilterInterface {

	private static final double processNoise = 0.01;
	private static final double measurementNoise = 0.5;

	private final int index;
	private double estimate;
	private double errorCovariance;
	private boolean started;

	public KalmanFilter(int index) {
		this.index = index;
		resetFilter();
	}

	public int getIndex() {
		return index;
	}

	/** Forgets the history: the next value is taken as it is. */
	public void resetFilter() {
		started = false;
		estimate = 0;
		errorCovariance = 1;
	}

	@Override
	public double updateValue(double newValue) {
		if (!started) {
			started = true;
			estimate = newValue;
			return estimate;
		}
		errorCovariance += processNoise;
		double gain = errorCovariance / (errorCovariance + measurementNoise);
		estimate += gain * (newValue - estimate);
		errorCovariance *= (1 - gain);
		return estimate;
	}
}
