// Placeholder so the first commit compiles; replaced by the real class in issue "Repair test: the repair test window".
package nl.bravania.testers.repairtest;

import javax.swing.JFrame;

import nl.bravania.preferences.portmapper.PortMap;

public class Repairtest_TestWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public Repairtest_TestWindow(StartWindowRepairOrTest parent) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void setportmapAndStartThread(PortMap portmap) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void init() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void closeModificationWindow() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void closeSnapshotWindow(int type) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void closeCheckListWindow() {
		throw new UnsupportedOperationException("placeholder");
	}
}
