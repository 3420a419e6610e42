// Placeholder so the first commit compiles; replaced by the real class in issue "Modbus engine: device stand-in, polling, writes, logging to disk, analog inputs".
package nl.bravania.tmp;

public class OurTimertask {

	public OurTimertask(String serialPortName) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void start() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void stop() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setPollingSilentDueSending(int ms) {
		throw new UnsupportedOperationException("placeholder");
	}
}
