// Stand-in for Niagara's TableModel: only what vykonPro calls.
package javax.baja.ui.table;

/** The rows and columns a table shows; read each time the table is shown. */
public abstract class TableModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int col);
  public abstract Object getValueAt(int row, int col);

  public boolean isColumnSortable(int col) { return false; }
  public void sortByColumn(int col, boolean ascending) {}
  public void updateTable() { if (table != null) table.repaint(); }

  public BTable getTable() { return table; }

  BTable table;
}
