// Stand-in for Niagara's BValign: only what vykonPro calls.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Vertical alignment. */
public final class BValign extends BFrozenEnum
{
  public static final BValign top = new BValign(0);
  public static final BValign center = new BValign(1);
  public static final BValign bottom = new BValign(2);
  public static final BValign DEFAULT = center;

  private BValign(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValign.class);
}
