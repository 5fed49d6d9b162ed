/*
 * Defines a frozen Niagara enum with ten values, tagged outA to outJ, whose ordinals 0 to 9 follow
 * the order of the @Range entries. Callers reach a value either through the static constants or
 * through the two make methods, which look up an ordinal or a tag in the enum's range. The
 * constructor is private, so the ten constants are the only instances.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The order of these tags sets the ordinals, so outA is 0 and outJ is 9, matching the int
 * constants below.
 */
@NiagaraType
@NiagaraEnum(
  range =
    {
    @Range("outA"),
    @Range("outB"),
    @Range("outC"),
    @Range("outD"),
    @Range("outE"),
    @Range("outF"),
    @Range("outG"),
    @Range("outH"),
    @Range("outI"),
    @Range("outJ")
    }
)
public final class BSequencerOutputEnum extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.valdalia.vykonPro.enums.BSequencerOutputEnum(2979906276)1.0$ @*/

  public static final int OUT_A = 0;
  public static final int OUT_B = 1;
  public static final int OUT_C = 2;
  public static final int OUT_D = 3;
  public static final int OUT_E = 4;
  public static final int OUT_F = 5;
  public static final int OUT_G = 6;
  public static final int OUT_H = 7;
  public static final int OUT_I = 8;
  public static final int OUT_J = 9;

  // Each constant is built once from its int ordinal; reordering the @Range list without
  // regenerating this block would pair tags with the wrong ordinals.
  public static final BSequencerOutputEnum outA = new BSequencerOutputEnum(OUT_A);
  public static final BSequencerOutputEnum outB = new BSequencerOutputEnum(OUT_B);
  public static final BSequencerOutputEnum outC = new BSequencerOutputEnum(OUT_C);
  public static final BSequencerOutputEnum outD = new BSequencerOutputEnum(OUT_D);
  public static final BSequencerOutputEnum outE = new BSequencerOutputEnum(OUT_E);
  public static final BSequencerOutputEnum outF = new BSequencerOutputEnum(OUT_F);
  public static final BSequencerOutputEnum outG = new BSequencerOutputEnum(OUT_G);
  public static final BSequencerOutputEnum outH = new BSequencerOutputEnum(OUT_H);
  public static final BSequencerOutputEnum outI = new BSequencerOutputEnum(OUT_I);
  public static final BSequencerOutputEnum outJ = new BSequencerOutputEnum(OUT_J);

  // Resolves an ordinal through the range shared by the type, reached here through outA; for
  // example, 3 gives outD.
  public static BSequencerOutputEnum make(int ordinal)
  {
    return (BSequencerOutputEnum)outA.getRange().get(ordinal, false);
  }

  // Looks up by tag, which must match the @Range spelling exactly; for example, "outC" gives the
  // constant with ordinal 2.
  public static BSequencerOutputEnum make(String tag)
  {
    return (BSequencerOutputEnum)outA.getRange().get(tag);
  }

  private BSequencerOutputEnum(int ordinal)
  {
    super(ordinal);
  }
  // DEFAULT is the same instance as outA, with ordinal 0.
  public static final BSequencerOutputEnum DEFAULT = outA;

  public Type getType() { return TYPE; }
  // TYPE registers the class with Sys, and getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BSequencerOutputEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*@ $com.valdalia.vykonPro.enums.BSequencerOutputEnum(2979906276)1.0$ @*/
}
