/*
 * Two-valued fixed enumeration that chooses between first of month and billing cycle, with
 * ordinals 0 and 1. firstOfMonth is the default and the instance used to reach the range that the
 * make factories search by ordinal or tag.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDateModeEnum extends BFrozenEnum {

  public static final int FIRST_OF_MONTH = 0;
  public static final int BILLING_CYCLE = 1;
  
  public static final BDateModeEnum firstOfMonth = new BDateModeEnum(FIRST_OF_MONTH);
  public static final BDateModeEnum billingCycle = new BDateModeEnum(BILLING_CYCLE);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDateModeEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BDateModeEnum DEFAULT = firstOfMonth;

  /**
   * Returns the shared instance for the ordinal rather than a new object, so results can be
   * compared by reference.
   */
  public static final BDateModeEnum make(int ordinal) {
    return (BDateModeEnum)firstOfMonth.getRange().get(ordinal, false);
  }
  public static final BDateModeEnum make(String tag) {
    return (BDateModeEnum)firstOfMonth.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BDateModeEnum(int ordinal) { super(ordinal); }
  
}
