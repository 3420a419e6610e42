// Placeholder so the first commit compiles; replaced by the real class in issue "Production test: snapshot windows, checklist, hand-filled readings".
package nl.bravania.testers.production;

import javax.swing.JFrame;

import nl.bravania.testers.testpack.AircoTest_TestData;

public class Productiontest_TestChecklistWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public Productiontest_TestChecklistWindow(Productiontest_TestWindow parent) {
		throw new UnsupportedOperationException("placeholder");
	}

	public void refreshdata(AircoTest_TestData data) {
		throw new UnsupportedOperationException("placeholder");
	}
}
