// Stand-in for Niagara's BButtonStyle: only what vykonPro calls.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How a button is drawn: a normal push button, or flat as on a tool bar. */
public final class BButtonStyle extends BFrozenEnum
{
  public static final BButtonStyle normal = new BButtonStyle(0);
  public static final BButtonStyle toolBar = new BButtonStyle(1);
  public static final BButtonStyle DEFAULT = normal;

  public static BButtonStyle make(String tag) { return (BButtonStyle)normal.getRange().get(tag); }
  private BButtonStyle(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonStyle.class);
}
