// Placeholder so the first commit compiles; replaced by the real class in issue "Status window: its five panel types and the chart settings window".
package nl.bravania.common.panels;

import javax.swing.JPanel;

import nl.bravania.common.panels.ids.ComboboxID;
import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;

public class ComboboxPanel extends JPanel implements DatafieldGetter, MultiTransportObserverInterface {

	private static final long serialVersionUID = 1L;

	public void init(ComboboxID id, String defaultSelection, PortMap portmap, int pos) {
		throw new UnsupportedOperationException("placeholder");
	}

	public int getAddress() {
		throw new UnsupportedOperationException("placeholder");
	}

	public int getPanelPos() {
		throw new UnsupportedOperationException("placeholder");
	}

	@Override
	public int getValue() {
		throw new UnsupportedOperationException("placeholder");
	}

	@Override
	public void pushdataDirect(TransportData data) {
		throw new UnsupportedOperationException("placeholder");
	}
}
