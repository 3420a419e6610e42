// Placeholder so the first commit compiles; replaced by the real class in issue "Monitor window: preferences for ten devices, connect, airco and sensor panels, watchdog, Modbus timings, camera, external control".
package nl.bravania.multi.rhtempsensor;

import javax.swing.JPanel;

import nl.bravania.multi.airco.Struct_ControlDataTempRHsensor;

public class RHTempPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public RHTempPanel(Struct_ControlDataTempRHsensor sensor) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void closeAll() {
		throw new UnsupportedOperationException("placeholder");
	}
}
