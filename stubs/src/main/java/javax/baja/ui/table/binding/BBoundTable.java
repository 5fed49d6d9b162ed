// Stand-in for Niagara's BBoundTable: only what vykonPro calls.
package javax.baja.ui.table.binding;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;

/** A table of what its bindings resolve to; headless, it shows its place (layout) and each binding. */
public class BBoundTable extends BWidget
{
  public static final Property layout = newProperty(0, "", null);
  public String getLayout() { return getString(layout); }
  public void setLayout(String v) { setString(layout, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoundTable.class);

  protected String dumpText()
  {
    StringBuilder sb = new StringBuilder(getLayout());
    for (BBinding b : getBindings()) sb.append('\n').append(b.getName()).append(": ").append(b.toString(null));
    return sb.toString();
  }
}
