// Placeholder so the first commit compiles; replaced by the real class in issue "Production test: snapshot windows, checklist, hand-filled readings".
package nl.bravania.testers.repairtest;

import javax.swing.JFrame;

public class Repairtest_TestStartSnapshotWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public Repairtest_TestStartSnapshotWindow(Repairtest_TestSnapshotWindow parent) {
		throw new UnsupportedOperationException("placeholder");
	}
}
