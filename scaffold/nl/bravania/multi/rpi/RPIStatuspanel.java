// Placeholder so the first commit compiles; replaced by the real class in issue "Monitor window: preferences for ten devices, connect, airco and sensor panels, watchdog, Modbus timings, camera, external control".
package nl.bravania.multi.rpi;

import javax.swing.JPanel;

public class RPIStatuspanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public RPIStatuspanel() {
		throw new UnsupportedOperationException("placeholder");
	}
}
