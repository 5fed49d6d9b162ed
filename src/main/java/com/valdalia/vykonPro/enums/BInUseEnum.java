/*
 * A frozen enum with exactly two values, notInUse (ordinal 0) and inUse (ordinal 1), with notInUse
 * as the default; both make factories look the value up in the enum's range, by ordinal or by tag.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BInUseEnum extends BFrozenEnum {

  public static final int NOT_IN_USE = 0;
  public static final int IN_USE = 1;

  /**
   * The constructor is private and the class final, so these two constants are the only instances
   * ever created.
   */
  public static final BInUseEnum notInUse = new BInUseEnum(NOT_IN_USE);
  public static final BInUseEnum inUse = new BInUseEnum(IN_USE);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInUseEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BInUseEnum DEFAULT = notInUse;

  /**
   * Both factories go through notInUse's range, so they hand back one of the two shared constants
   * rather than a new object.
   */
  public static final BInUseEnum make(int ordinal) {
    return (BInUseEnum)notInUse.getRange().get(ordinal, false);
  }
  public static final BInUseEnum make(String tag) {
    return (BInUseEnum)notInUse.getRange().get(tag);
  }

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BInUseEnum(int ordinal) { super(ordinal); }

}
