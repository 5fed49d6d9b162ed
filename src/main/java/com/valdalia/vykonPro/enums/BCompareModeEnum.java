/*
 * Fixed enumeration of five comparison operators, from less than to greater than or equal to, with
 * ordinals 0 to 4. The static instances make up the range, and the make factories return one of
 * them by ordinal or by tag; the default is lessThan.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCompareModeEnum extends BFrozenEnum {

  public static final int LESS_THAN = 0;
  public static final int LESS_THAN_OR_EQUAL_TO = 1;
  public static final int EQUALS = 2;
  public static final int GREATER_THAN = 3;
  public static final int GREATER_THAN_OR_EQUAL_TO = 4;

  public static final BCompareModeEnum lessThan = new BCompareModeEnum (LESS_THAN);
  public static final BCompareModeEnum lessThanOrEqualTo = new BCompareModeEnum (LESS_THAN_OR_EQUAL_TO);
  /**
   * The field is named equals, like Object's method. Java keeps fields and methods apart, so
   * BCompareModeEnum.equals names this instance while equals(...) still calls the method.
   */
  public static final BCompareModeEnum equals = new BCompareModeEnum (EQUALS);
  public static final BCompareModeEnum greaterThan = new BCompareModeEnum (GREATER_THAN);
  public static final BCompareModeEnum greaterThanOrEqualTo = new BCompareModeEnum (GREATER_THAN_OR_EQUAL_TO);
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompareModeEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BCompareModeEnum DEFAULT = lessThan;

  public static final BCompareModeEnum make(int ordinal) {
    return (BCompareModeEnum)lessThan.getRange().get(ordinal, false);
  }
  public static final BCompareModeEnum make(String tag) {
    return (BCompareModeEnum)lessThan.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BCompareModeEnum(int ordinal) { super(ordinal); }
  
}
