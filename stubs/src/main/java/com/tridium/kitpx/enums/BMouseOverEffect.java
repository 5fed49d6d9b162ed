// Stand-in for Niagara's BMouseOverEffect: only what vykonPro calls.
package com.tridium.kitpx.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How a bound label shows the mouse over it. */
public final class BMouseOverEffect extends BFrozenEnum
{
  public static final BMouseOverEffect none = new BMouseOverEffect(0);
  public static final BMouseOverEffect outline = new BMouseOverEffect(1);
  public static final BMouseOverEffect highlight = new BMouseOverEffect(2);
  public static final BMouseOverEffect DEFAULT = none;

  private BMouseOverEffect(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseOverEffect.class);
}
