/*
 * Fixed enumeration of the two peak interval lengths, fifteen and thirty minutes, with ordinals 0
 * and 1; fifteenMinute is the default.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPeakIntervalEnum extends BFrozenEnum {

  /**
   * The ordinals only identify the choice and are not minute counts, so code that needs the length
   * must map FIFTEEN_MINUTE to 15 and THIRTY_MINUTE to 30 itself.
   */
  public static final int FIFTEEN_MINUTE = 0;
  public static final int THIRTY_MINUTE = 1;

  public static final BPeakIntervalEnum fifteenMinute = new BPeakIntervalEnum(FIFTEEN_MINUTE);
  public static final BPeakIntervalEnum thirtyMinute = new BPeakIntervalEnum(THIRTY_MINUTE);
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPeakIntervalEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BPeakIntervalEnum DEFAULT = fifteenMinute;

  /**
   * Looks the value up in the range shared by both instances, so make(1) returns thirtyMinute
   * itself.
   */
  public static final BPeakIntervalEnum make(int ordinal) {
    return (BPeakIntervalEnum)fifteenMinute.getRange().get(ordinal, false);
  }
  public static final BPeakIntervalEnum make(String tag) {
    return (BPeakIntervalEnum)fifteenMinute.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BPeakIntervalEnum(int ordinal) { super(ordinal); }
  
}
