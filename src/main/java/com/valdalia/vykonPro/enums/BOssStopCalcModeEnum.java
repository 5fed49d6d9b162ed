/*
 * Fixed enumeration of three modes (heat and cool, cool only, heat only) with ordinals 0 to 2. The
 * instances form the range that the make factories search. heatAndCool serves both as the default
 * and as the instance used to reach that range.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOssStopCalcModeEnum extends BFrozenEnum {

  /**
   * The int constants let callers compare getOrdinal() results directly, as BNumericDelta does for
   * calculation modes; each must equal the ordinal passed to its instance below.
   */
  public static final int HEAT_AND_COOL = 0;
  public static final int COOL_ONLY = 1;
  public static final int HEAT_ONLY = 2;

  public static final BOssStopCalcModeEnum heatAndCool = new BOssStopCalcModeEnum(HEAT_AND_COOL);
  public static final BOssStopCalcModeEnum coolOnly = new BOssStopCalcModeEnum(COOL_ONLY);
  public static final BOssStopCalcModeEnum heatOnly = new BOssStopCalcModeEnum(HEAT_ONLY);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOssStopCalcModeEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BOssStopCalcModeEnum DEFAULT = heatAndCool;

  public static final BOssStopCalcModeEnum make(int ordinal) {
    return (BOssStopCalcModeEnum)heatAndCool.getRange().get(ordinal, false);
  }
  public static final BOssStopCalcModeEnum make(String tag) {
    return (BOssStopCalcModeEnum)heatAndCool.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BOssStopCalcModeEnum(int ordinal) { super(ordinal); }
  
}
