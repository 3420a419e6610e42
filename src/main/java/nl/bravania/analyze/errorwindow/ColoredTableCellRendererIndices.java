package nl.bravania.analyze.errorwindow;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the error table's cells with alternating row colours by row index, so rows are easy
 * to follow; a selected row keeps the table's selection colours.
 */
public class ColoredTableCellRendererIndices extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private static final Color evenRowColor = Color.white;
	private static final Color oddRowColor = new Color(235, 240, 255);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			cell.setBackground(row % 2 == 0 ? evenRowColor : oddRowColor);
			cell.setForeground(Color.black);
		}
		return cell;
	}
}
