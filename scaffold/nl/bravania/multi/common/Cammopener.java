// Placeholder so the first commit compiles; replaced by the real class in issue "Monitor window: preferences for ten devices, connect, airco and sensor panels, watchdog, Modbus timings, camera, external control".
package nl.bravania.multi.common;

public class Cammopener {

	public Cammopener() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void opencam() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void closecam() {
		throw new UnsupportedOperationException("placeholder");
	}
}
