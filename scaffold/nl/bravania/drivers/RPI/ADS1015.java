// Placeholder so the first commit compiles; replaced by the real class in issue "Modbus engine: device stand-in, polling, writes, logging to disk, analog inputs".
package nl.bravania.drivers.RPI;

import nl.bravania.preferences.portmapper.PortMap;

public class ADS1015 {

	public static ADS1015 getInstance() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void init(PortMap portmap) {
		throw new UnsupportedOperationException("placeholder");
	}
}
