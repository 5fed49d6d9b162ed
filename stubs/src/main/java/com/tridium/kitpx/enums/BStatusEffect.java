// Stand-in for Niagara's BStatusEffect: only what vykonPro calls.
package com.tridium.kitpx.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How a bound widget shows its value's status: not at all, in colour, or in colour and blinking on an unacked alarm. */
public final class BStatusEffect extends BFrozenEnum
{
  public static final BStatusEffect none = new BStatusEffect(0);
  public static final BStatusEffect color = new BStatusEffect(1);
  public static final BStatusEffect colorAndBlink = new BStatusEffect(2);
  public static final BStatusEffect DEFAULT = colorAndBlink;

  private BStatusEffect(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusEffect.class);
}
