// Stand-in for Niagara's BPane: only what vykonPro calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A widget that lays out child widgets. */
public class BPane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPane.class);
}
