/*
 * Enumeration of the three ways a calculating component is triggered, with ordinals 0 to 2.
 * BNumericDelta compares the ordinal of its calculationMode against these ints. INTERVAL schedules
 * a periodic clock ticket, and COV recalculates when the in property changes. MANUAL starts no
 * trigger, so calculation runs only when an action is invoked.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEnum describing how an Energy Component will be triggered to calculate.
 *
 */
public final class BCalculationModeEnum extends BFrozenEnum {

  /**
   * BNumericDelta's calculationMode defaults to a dynamic enum of ordinal 0, so new components
   * start in INTERVAL mode, matching DEFAULT below.
   */
  public static final int INTERVAL = 0;
  public static final int COV = 1;
  public static final int MANUAL = 2;

  public static final BCalculationModeEnum interval = new BCalculationModeEnum(INTERVAL);
  public static final BCalculationModeEnum cov = new BCalculationModeEnum(COV);
  public static final BCalculationModeEnum manual = new BCalculationModeEnum(MANUAL);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCalculationModeEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BCalculationModeEnum DEFAULT = interval;

  public static final BCalculationModeEnum make(int ordinal) {
    return (BCalculationModeEnum)interval.getRange().get(ordinal, false);
  }
  public static final BCalculationModeEnum make(String tag) {
    return (BCalculationModeEnum)interval.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BCalculationModeEnum(int ordinal) { super(ordinal); }
  
}
