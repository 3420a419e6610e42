// Placeholder so the first commit compiles; replaced by the real class in issue "Monitor window: preferences for ten devices, connect, airco and sensor panels, watchdog, Modbus timings, camera, external control".
package nl.bravania.preferences;

import javax.swing.JFrame;

import nl.bravania.multi.airco.ControlDataMutilpePreferencesHolder;
import nl.bravania.multi.airco.MultipleMonitorParrenWindow;
import nl.bravania.tmp.ItemDescriptionDataHolder;

public class PreferencesWindowMultiWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public PreferencesWindowMultiWindow(MultipleMonitorParrenWindow parent) {
		throw new UnsupportedOperationException("placeholder");
	}

	public ControlDataMutilpePreferencesHolder get_ControlDataMutilpePreferencesHolder(int nr) {
		throw new UnsupportedOperationException("placeholder");
	}

	public ItemDescriptionDataHolder get_itemDescriptionDataHolder(int nr) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void openChannelSelector(int nr, String name, int deviceType) {
		throw new UnsupportedOperationException("placeholder");
	}
}
