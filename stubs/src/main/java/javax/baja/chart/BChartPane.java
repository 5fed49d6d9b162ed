// Stand-in for Niagara's BChartPane: only what vykonPro calls.
package javax.baja.chart;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;

/** A chart of what its bindings resolve to; headless, it shows each binding (nothing is drawn). */
public class BChartPane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BChartPane.class);

  protected String dumpText()
  {
    StringBuilder sb = new StringBuilder();
    for (BBinding b : getBindings()) sb.append('\n').append(b.getName()).append(": ").append(b.toString(null));
    return sb.toString();
  }
}
