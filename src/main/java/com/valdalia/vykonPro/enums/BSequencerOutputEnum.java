/*
 * Defines a frozen enum of ten sequencer output choices with ordinals 1 through 10. Each value is
 * a single instance created here, and both make factories look existing instances up through the
 * range that all of them share. DEFAULT names the first output.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSequencerOutputEnum defines the sequencer output choices.
 */
public final class BSequencerOutputEnum extends BFrozenEnum
{

  /**
   * Ordinals begin at 1, so no value has ordinal 0, and make(0) does not name any of the ten
   * outputs.
   */
  public static final int OUT_A = 1;
  public static final int OUT_B = 2;
  public static final int OUT_C = 3;
  public static final int OUT_D = 4;
  public static final int OUT_E = 5;
  public static final int OUT_F = 6;
  public static final int OUT_G = 7;
  public static final int OUT_H = 8;
  public static final int OUT_I = 9;
  public static final int OUT_J = 10;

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

  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSequencerOutputEnum.class);
  
//////////////////////////////////////////////////////////////////////////
// Constructors
//////////////////////////////////////////////////////////////////////////

  private BSequencerOutputEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////
  
  public static  final BSequencerOutputEnum make(int ordinal)  
  { 
    // Returns an existing instance rather than creating one; outA is used only as a way into the
    // range that every value shares.
    return (BSequencerOutputEnum)outA.getRange().get(ordinal, false); 
  }

  public static final BSequencerOutputEnum make(String tag)
  {
    // Looks up an instance by tag through the same shared range.
    return (BSequencerOutputEnum)outA.getRange().get(tag);
  }


  /**
   * DEFAULT is declared after the values, so outA is already assigned when static initialization
   * reaches this line.
   */
  public static final BSequencerOutputEnum DEFAULT = outA;
  
}
