// Stand-in for Niagara's TableController: only what vykonPro calls.
package javax.baja.ui.table;

import javax.baja.ui.event.BMouseEvent;

/** Turns mouse events on a table into row selection and double-clicks on cells. */
public class TableController
{
  public BTable getTable() { return table; }

  /** A press selects the row under it; the second press of a double-click also reaches cellDoubleClicked. */
  public void mousePressed(BMouseEvent event)
  {
    int row = (int)((event.getY() - BTable.HEADER_HEIGHT) / BTable.ROW_HEIGHT);
    int col = (int)(event.getX() / BTable.COLUMN_WIDTH);
    if (event.getY() < BTable.HEADER_HEIGHT || row >= table.getModel().getRowCount() || col >= table.getModel().getColumnCount()) return;
    table.setSelectedRow(row);
    if (event.getClickCount() == 2) cellDoubleClicked(event, row, col);
  }

  protected void cellDoubleClicked(BMouseEvent event, int row, int column) {}

  BTable table;
}
