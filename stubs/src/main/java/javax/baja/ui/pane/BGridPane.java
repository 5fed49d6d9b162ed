// Stand-in for Niagara's BGridPane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/** Widgets in rows of a number of columns, in the order added. */
public class BGridPane extends BPane
{
  public BGridPane() { this(1); }
  public BGridPane(int columnCount) { this.columnCount = columnCount; }

  public int getColumnCount() { return columnCount; }
  /**
   * Setters here only store; no layout happens, unlike Niagara's.
   */
  public void setStretchColumn(int column) { stretchColumn = column; }
  public void setRowGap(double gap) { rowGap = gap; }
  public void setColumnGap(double gap) { columnGap = gap; }
  public void setColumnAlign(BHalign align) { columnAlign = align; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);

  private final int columnCount;
  private int stretchColumn = -1;
  private double rowGap, columnGap;
  private BHalign columnAlign = BHalign.left;
}
