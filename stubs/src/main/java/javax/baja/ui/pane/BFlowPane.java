// Stand-in for Niagara's BFlowPane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** Lays its child widgets out in a row, wrapping as needed. */
public class BFlowPane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlowPane.class);
}
