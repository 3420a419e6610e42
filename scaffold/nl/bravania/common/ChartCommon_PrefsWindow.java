// Placeholder so the first commit compiles; replaced by the real class in issue "Status window: its five panel types and the chart settings window".
package nl.bravania.common;

import javax.swing.JFrame;

import nl.bravania.tmp.ItemDescriptionDataHolder;

public class ChartCommon_PrefsWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public ChartCommon_PrefsWindow(ChartCommon_PrefsWindowParrentInterface parent, int platform, ItemDescriptionDataHolder item, Object unused) {
		throw new UnsupportedOperationException("placeholder");
	}
}
