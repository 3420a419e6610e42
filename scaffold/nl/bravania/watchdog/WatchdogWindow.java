// Placeholder so the first commit compiles; replaced by the real class in issue "Monitor window: preferences for ten devices, connect, airco and sensor panels, watchdog, Modbus timings, camera, external control".
package nl.bravania.watchdog;

import javax.swing.JFrame;

import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ItemDescriptionDataHolder;

public class WatchdogWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public WatchdogWindow(WatchDogEngine engine, String name, ItemDescriptionDataHolder item, PortMap portmap) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void refreshLog() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setStatus(String status) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setTimeoutEQU(String timeout) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setFreeMemory(int freeMemory) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setEvapOutTemp(double temp) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setEvaparatorTemp(double temp) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setRoomTemp(double temp) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setTempOut(double temp) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setSuperDehumidifyMode(boolean on) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setCompressor(boolean on) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setSuperDehumidify(boolean on) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setCompressorTimer(long time) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setnrOffEqualisationsLB(int count) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setSetTemps(double day, double night) {
		throw new UnsupportedOperationException("placeholder");
	}
}
