/*
 * Fixed Niagara enumeration of five baseline ranges (none, week prior, month prior, year prior and
 * custom) with ordinals 0 to 4. The static instances below form the type's range, and the make
 * factories look values up in that range by ordinal or by tag instead of building new objects.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBaseLineRangeEnum extends BFrozenEnum {

  /**
   * Ordinals are stored and compared as plain ints, so each number must stay unique and keep its
   * meaning once values are saved.
   */
  public static final int NONE = 0;
  public static final int WEEK_PRIOR = 1;
  public static final int MONTH_PRIOR = 2;
  public static final int YEAR_PRIOR = 3;
  public static final int CUSTOM = 4;

  public static final BBaseLineRangeEnum none = new BBaseLineRangeEnum(NONE);
  public static final BBaseLineRangeEnum weekPrior = new BBaseLineRangeEnum(WEEK_PRIOR);
  public static final BBaseLineRangeEnum monthPrior = new BBaseLineRangeEnum(MONTH_PRIOR);
  public static final BBaseLineRangeEnum yearPrior = new BBaseLineRangeEnum(YEAR_PRIOR);
  public static final BBaseLineRangeEnum custom = new BBaseLineRangeEnum(CUSTOM);
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBaseLineRangeEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BBaseLineRangeEnum DEFAULT = none;

  public static final BBaseLineRangeEnum make(int ordinal) {
    // Every instance shares one range, so asking none for it reaches all five values.
    return (BBaseLineRangeEnum)none.getRange().get(ordinal, false);
  }
  public static final BBaseLineRangeEnum make(String tag) {
    return (BBaseLineRangeEnum)none.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BBaseLineRangeEnum(int ordinal) { super(ordinal); }

  
}
