// Placeholder so the first commit compiles; replaced by the real class in issue "Production test: snapshot windows, checklist, hand-filled readings".
package nl.bravania.testers.repairtest;

import javax.swing.JFrame;

import nl.bravania.testers.testpack.SnapshotTestData;

public class Repairtest_TestWindowFillInByHandBecozNoRPi extends JFrame {

	private static final long serialVersionUID = 1L;

	public Repairtest_TestWindowFillInByHandBecozNoRPi() {
		throw new UnsupportedOperationException("placeholder");
	}

	public void refreshdata(SnapshotTestData snap, double t_ai04, double t_ai07) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void exitWindow() {
		throw new UnsupportedOperationException("placeholder");
	}
}
