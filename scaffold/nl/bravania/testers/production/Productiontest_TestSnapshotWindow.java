// Placeholder so the first commit compiles; replaced by the real class in issue "Production test: snapshot windows, checklist, hand-filled readings".
package nl.bravania.testers.production;

import javax.swing.JFrame;

import nl.bravania.preferences.portmapper.PortMap;
import nl.bravania.tmp.ItemDescriptionDataHolder;

public class Productiontest_TestSnapshotWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public Productiontest_TestSnapshotWindow(Productiontest_TestWindow parent, int type, ItemDescriptionDataHolder item, PortMap portmap) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void takesnapshot() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void exitWindow() {
		throw new UnsupportedOperationException("placeholder");
	}
}
