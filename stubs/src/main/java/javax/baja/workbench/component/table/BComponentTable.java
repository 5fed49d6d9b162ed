// Stand-in for Niagara's BComponentTable: only what vykonPro calls.
package javax.baja.workbench.component.table;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;

/** A table of components. */
public class BComponentTable extends BTable
{
  public BComponent getComponentAt(int row) { return ((ComponentTableModel)getModel()).getComponentAt(row); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentTable.class);
}
