// Placeholder so the first commit compiles; replaced by the real class in issue "Modbus engine: device stand-in, polling, writes, logging to disk, analog inputs".
package nl.bravania.drivers.RPI;

public class MountClass {

	public static MountClass getInstance() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void mountUSBonRPI() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void unmountUSBonRPI() {
		throw new UnsupportedOperationException("placeholder");
	}

	public boolean checkDefaultMountpoint() {
		throw new UnsupportedOperationException("placeholder");
	}
}
