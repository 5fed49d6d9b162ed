// Stand-in for Niagara's BTable: only what vykonPro calls.
package javax.baja.ui.table;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;

/**
 * A table drawn from its model: a 20-pixel header, then 20-pixel rows, 100-pixel columns. Mouse presses go to its
 * controller.
 */
public class BTable extends BWidget
{
  public static final double HEADER_HEIGHT = 20;
  public static final double ROW_HEIGHT = 20;
  public static final double COLUMN_WIDTH = 100;

  public BTable() { setController(new TableController()); }

  public TableModel getModel() { return model; }
  public void setModel(TableModel m) { model = m; m.table = this; }
  public void setController(TableController c) { controller = c; c.table = this; }
  public void setMultipleSelection(boolean multiple) { this.multiple = multiple; }
  public void setSelectedRow(int row) { selected = row; }
  public void sortByColumn(int col, boolean ascending) { model.sortByColumn(col, ascending); }

  public void mouseEvent(BMouseEvent event)
  {
    if (event.getId() == BMouseEvent.MOUSE_PRESSED && getEnabled() && model != null) controller.mousePressed(event);
  }

  /** The header line, then a line a row, cells between bars. */
  protected String dumpText()
  {
    if (model == null) return "";
    StringBuilder sb = new StringBuilder();
    for (int c = 0; c < model.getColumnCount(); c++) sb.append(c > 0 ? " | " : "").append(model.getColumnName(c));
    for (int r = 0; r < model.getRowCount(); r++)
    {
      sb.append('\n');
      for (int c = 0; c < model.getColumnCount(); c++) sb.append(c > 0 ? " | " : "").append(cellText(r, c));
    }
    return sb.toString();
  }

  /** A cell's text: a Baja value's text form, or the object's. */
  public String cellText(int row, int col)
  {
    Object v = model.getValueAt(row, col);
    return v instanceof BObject ? ((BObject)v).toString(null) : String.valueOf(v);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTable.class);

  private TableModel model;
  private TableController controller;
  private boolean multiple = true;
  private int selected = -1;
}
