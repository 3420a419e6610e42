// Placeholder so the first commit compiles; replaced by the real class in issue "Monitor window: preferences for ten devices, connect, airco and sensor panels, watchdog, Modbus timings, camera, external control".
package nl.bravania.preferences;

import javax.swing.JFrame;

public class ModbusTweakWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public ModbusTweakWindow() {
		throw new UnsupportedOperationException("placeholder");
	}
}
