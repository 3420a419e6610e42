// Placeholder so the first commit compiles; replaced by the real class in issue "Modbus engine: device stand-in, polling, writes, logging to disk, analog inputs".
package nl.bravania.common;

public class RingBufferFlip {

	public RingBufferFlip(int size) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void put(Object item) {
		throw new UnsupportedOperationException("placeholder");
	}

	public int available() {
		throw new UnsupportedOperationException("placeholder");
	}

	public Object take() {
		throw new UnsupportedOperationException("placeholder");
	}
}
