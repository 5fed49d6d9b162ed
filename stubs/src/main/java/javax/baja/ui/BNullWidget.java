// Stand-in for Niagara's BNullWidget: only what vykonPro calls.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An empty place in a pane: shows nothing. */
public class BNullWidget extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullWidget.class);
}
