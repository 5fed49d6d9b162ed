// Stand-in for Niagara's BBoundTable: only what vykonPro calls.
package javax.baja.ui.table.binding;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;

/** A table of what its bindings resolve to; headless, it shows its place (layout) and each binding. */
public class BBoundTable extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoundTable.class);

  protected String dumpText()
  {
    StringBuilder sb = new StringBuilder(getLayout().toString(null));
    for (BBinding b : getBindings()) sb.append('\n').append(b.getName()).append(": ").append(b.toString(null));
    return sb.toString();
  }
}
