/*
 * Fixed enumeration naming ten outputs, A through J, with ordinals 0 to 9. Each int constant is
 * paired with a singleton instance below. Together those instances form the range that make(int)
 * and make(String) search, and outputA is both the default and the entry point to that range.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BRuntimeBalancerOutputEnum extends BFrozenEnum {

  /**
   * The letters run in ordinal order, so an output's ordinal is its zero-based position: OUTPUT_A
   * is 0, OUTPUT_E is 4 and OUTPUT_J is 9.
   */
  public static final int OUTPUT_A = 0;
  public static final int OUTPUT_B = 1;
  public static final int OUTPUT_C = 2;
  public static final int OUTPUT_D = 3;
  public static final int OUTPUT_E = 4;
  public static final int OUTPUT_F = 5;
  public static final int OUTPUT_G = 6;
  public static final int OUTPUT_H = 7;
  public static final int OUTPUT_I = 8;
  public static final int OUTPUT_J = 9;
  
  /**
   * Each instance receives its matching int, so outputC.getOrdinal() equals OUTPUT_C, which is 2.
   */
  public static final BRuntimeBalancerOutputEnum outputA = new BRuntimeBalancerOutputEnum (OUTPUT_A);
  public static final BRuntimeBalancerOutputEnum outputB = new BRuntimeBalancerOutputEnum (OUTPUT_B);
  public static final BRuntimeBalancerOutputEnum outputC = new BRuntimeBalancerOutputEnum (OUTPUT_C);
  public static final BRuntimeBalancerOutputEnum outputD = new BRuntimeBalancerOutputEnum (OUTPUT_D);
  public static final BRuntimeBalancerOutputEnum outputE = new BRuntimeBalancerOutputEnum (OUTPUT_E);
  public static final BRuntimeBalancerOutputEnum outputF = new BRuntimeBalancerOutputEnum (OUTPUT_F);
  public static final BRuntimeBalancerOutputEnum outputG = new BRuntimeBalancerOutputEnum (OUTPUT_G);
  public static final BRuntimeBalancerOutputEnum outputH = new BRuntimeBalancerOutputEnum (OUTPUT_H);
  public static final BRuntimeBalancerOutputEnum outputI = new BRuntimeBalancerOutputEnum (OUTPUT_I);
  public static final BRuntimeBalancerOutputEnum outputJ = new BRuntimeBalancerOutputEnum (OUTPUT_J);

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@formatter:off*/
  /*@skip@*/

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRuntimeBalancerOutputEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BRuntimeBalancerOutputEnum  DEFAULT = outputA;

  public static final BRuntimeBalancerOutputEnum make(int ordinal) {
    // Resolves by ordinal through the shared range, so make(9) yields outputJ rather than a new
    // object.
    return (BRuntimeBalancerOutputEnum )outputA.getRange().get(ordinal, false);
  }
  public static final BRuntimeBalancerOutputEnum make(String tag) {
    return (BRuntimeBalancerOutputEnum )outputA.getRange().get(tag);
  }

  /*@skip@*/
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BRuntimeBalancerOutputEnum(int ordinal) { super(ordinal); }

}
