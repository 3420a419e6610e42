// Placeholder so the first commit compiles; replaced by the real class in issue "Status window: its five panel types and the chart settings window".
package nl.bravania.common.panels;

import javax.swing.JPanel;

import nl.bravania.drivers.transport.MultiTransportObserverInterface;
import nl.bravania.drivers.transport.TransportData;
import nl.bravania.preferences.portmapper.PortMap;

public class CoupledPanel extends JPanel implements MultiTransportObserverInterface {

	private static final long serialVersionUID = 1L;

	public void init(PortMap portmap) {
		throw new UnsupportedOperationException("placeholder");
	}

	@Override
	public void pushdataDirect(TransportData data) {
		throw new UnsupportedOperationException("placeholder");
	}
}
