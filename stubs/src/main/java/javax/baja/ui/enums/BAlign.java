// Stand-in for Niagara's BAlign: only what vykonPro calls.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where one thing goes against another: text top of, left of, below, right of, or centred on an icon. */
public final class BAlign extends BFrozenEnum
{
  public static final BAlign top = new BAlign(0);
  public static final BAlign left = new BAlign(1);
  public static final BAlign bottom = new BAlign(2);
  public static final BAlign right = new BAlign(3);
  public static final BAlign center = new BAlign(4);
  public static final BAlign DEFAULT = top;

  private BAlign(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlign.class);
}
