/*
 * Read-only three-column table of errors (time, error code, description) inside a scroll pane.
 * populateTable keeps a reference to the error list and appends one formatted row per entry, so
 * table row i corresponds to list entry i. A selection listener turns a newly selected row back
 * into its ErrorHolder and passes it to the window registered through registerParrentwindow.
 */
package nl.bravania.analyze.errorwindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import nl.bravania.airco_statuswindow.Statuswindow;

public class GraphAnalyse_ErrorWindowTable extends JPanel 
{
    private JTableModel tm = null;
    private JTable table = null;
    /**
     * Last selected row, -1 for none; used to ignore repeated events for a row that is already
     * selected.
     */
    private int previousSelected = -1; 
    private final SimpleDateFormat dateformat = new SimpleDateFormat ("dd-MM-yyyy HH:mm:ss");
    private GraphAnalyse_ErrorWindow parrentWindown;
    private ArrayList<ErrorHolder> tempStorageVector;

    public GraphAnalyse_ErrorWindowTable()
    {
        super (new GridLayout (1, 0));
        tm = new JTableModel();
        table = new ToolTipTable (tm);  
        table.setPreferredScrollableViewportSize (new Dimension (500, 70));
        table.setFillsViewportHeight (true);
        table.setFont (Statuswindow.windowFont15);
        table.setRowHeight (16);
        ListSelectionModel cellSelectionModel = table.getSelectionModel();
        // Reports a row only when it differs from the previous selection, is a real row, and
        // errors have been loaded. Clearing the selection gives -1, which just resets
        // previousSelected.
        cellSelectionModel.addListSelectionListener(e -> 
        {
            int currentSelected = table.getSelectedRow();
            if (previousSelected != currentSelected && currentSelected >= 0 && tempStorageVector != null)
            {
            	// The row index is used directly as a list index, which holds because rows are
            	// appended in list order and no sorter is installed.
            	ErrorHolder holder = tempStorageVector.get(currentSelected);
                if (parrentWindown != null)
                {
                	parrentWindown.aErrorIsSelected(holder);
                }
            }
            previousSelected = currentSelected;
        });
        JTableHeader header = table.getTableHeader();
        // Header height is fixed at 30 pixels, and column reordering is off so column indexes keep
        // matching the row arrays.
        header.setPreferredSize (new Dimension (header.getSize().width, 30));
        header.setReorderingAllowed (false);
        // Preferred widths for Time, Error and Description; the first two columns cannot be
        // resized.
        int[] preferedwidth =
        {
            40, 10, 200
        };
        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            TableColumn column = table.getColumnModel().getColumn (i);
            column.setCellRenderer (new ColoredTableCellRendererIndices());
            column.setPreferredWidth (preferedwidth[i]);
            column.setWidth (preferedwidth[i]);
            if (i == 0 || i == 1)
            {
                column.setResizable (false);
            }
        }
        // Tooltips are turned off for both the table body and its header.
        ToolTipManager.sharedInstance().unregisterComponent (table);
        ToolTipManager.sharedInstance().unregisterComponent (table.getTableHeader());
        JScrollPane scrollPane = new JScrollPane (table); 
        add (scrollPane);
    }

    /* Registers the window that is told which error is selected.*/
    public void registerParrentwindow (GraphAnalyse_ErrorWindow parentWindow)
    {
        this.parrentWindown = parentWindow;
    }

    /**
     * Appends one row per error without clearing existing rows or firing a model event;
     * refreshCalculatedData does both around this call.
     */
    public void populateTable (ArrayList<ErrorHolder> errors)
    {
		tempStorageVector = errors;
		for (int index = 0; index < tempStorageVector.size(); index++)
		{
			ErrorHolder holder = tempStorageVector.get (index);
			String timeStr = dateformat.format (holder.time);
			String errorStr = "E:";
			// Pads the number to two digits, so error 4 shows as "E:04" and error 12 as "E:12".
			if (holder.errornr < 10)
			{
				errorStr = errorStr + "0";
			}
			errorStr = errorStr + holder.errornr;
			Object[] obj =
			{
				timeStr,errorStr,holder.description
			};
			tm.rowsVector.add (obj);
		}
	}
    /**
     * Replaces all rows with the given errors and then fires a full data change so the table shows
     * them.
     */
    public void refreshCalculatedData (ArrayList<ErrorHolder> results)
    {
        tm.rowsVector.clear();
        this.table.repaint();
        populateTable (results);
        tm.fireTableDataChanged();
    }
  
    class JTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = -670202401329252568L;
        /**
         * Each row is an Object[] of time text, error code and description, in column order.
         */
        private ArrayList<Object[]> rowsVector = new ArrayList<Object[]> (100);
        public String[] columnsArray =
        {
        	"<html><font size =-1>Time</font></html>",
        	"<html><font size =-1>Error</font></html>",
        	"<html><font size =-1>Description</font></html>"
        };

        @Override
		public String getColumnName (int column)
        {
            return columnsArray[column];
        }

        @Override
		public int getRowCount()
        {
            return rowsVector.size();
        }

        @Override
		public int getColumnCount()
        {
            return columnsArray.length;
        }

        @Override
		public Object getValueAt (int row, int column)
        {
            Object[] obj = rowsVector.get (row);
            return obj[column];
        }
        
        @Override
		public boolean isCellEditable (int row, int column)
        {
            return false;
        }

        /**
         * Takes each column's class from the value in row 0; populateTable only ever stores
         * Strings there.
         */
        @Override
		public Class<? extends Object> getColumnClass (int column)
        {
            return getValueAt (0, column).getClass();
        }

        /**
         * Adds one row and notifies listeners that all data changed, not just the inserted row.
         */
        public void addRow (Object[] row)
        {
            rowsVector.add (row);
            this.fireTableDataChanged();
        }
    }

   public class ToolTipTable extends JTable
    {
        private ToolTipTable (JTableModel tm)
        {
            super (tm);
        }

        @Override
		public Component prepareRenderer (TableCellRenderer renderer, int row, int column)
        {
        	// Returns the renderer's component unchanged, so cells look exactly as the column
        	// renderer draws them.
        	Component c = super.prepareRenderer (renderer, row, column);
            return c;
        }
    }
}
