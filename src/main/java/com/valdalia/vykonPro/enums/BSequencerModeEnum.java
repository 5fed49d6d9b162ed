/*
 * Fixed enumeration of three sequencer modes (manual, interval and runtime) with ordinals 0 to 2,
 * plus lookup factories by ordinal or tag.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSequencerModeEnum extends BFrozenEnum {

  /**
   * Unlike BCalculationModeEnum, MANUAL is 0 and INTERVAL is 1 here, so ordinals from one enum
   * must not be compared against the other's constants.
   */
  public static final int MANUAL = 0;
  public static final int INTERVAL = 1;
  public static final int RUNTIME = 2;
  
  public static final BSequencerModeEnum manual = new BSequencerModeEnum(MANUAL);
  public static final BSequencerModeEnum interval = new BSequencerModeEnum(INTERVAL);
  public static final BSequencerModeEnum runtime = new BSequencerModeEnum(RUNTIME);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSequencerModeEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BSequencerModeEnum DEFAULT = interval;

  /**
   * Reaches the range through manual, although DEFAULT is interval at ordinal 1. Both belong to
   * the same range, so either gives the same lookup.
   */
  public static final BSequencerModeEnum make(int ordinal) {
    return (BSequencerModeEnum)manual.getRange().get(ordinal, false);
  }
  public static final BSequencerModeEnum make(String tag) {
    return (BSequencerModeEnum)manual.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BSequencerModeEnum(int ordinal) { super(ordinal); }
  
}
