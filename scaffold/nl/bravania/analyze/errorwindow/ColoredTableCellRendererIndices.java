// Placeholder so the first commit compiles; replaced by the real class in issue "Single log, preferences window, model picker, analyser, release notes".
package nl.bravania.analyze.errorwindow;

import javax.swing.table.DefaultTableCellRenderer;

public class ColoredTableCellRendererIndices extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ColoredTableCellRendererIndices() {
		throw new UnsupportedOperationException("placeholder");
	}
}
