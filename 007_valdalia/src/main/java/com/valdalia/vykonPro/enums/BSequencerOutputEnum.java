/*
 * Defines ten sequencer outputs, outA through outJ, as fixed shared instances numbered from 1
 * rather than 0. The annotation, the int constants and the constructor arguments all use ordinals
 * 1 to 10. The make methods resolve an ordinal or a tag through the range reached via outA.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each entry pins its ordinal starting at 1, so an output's ordinal equals its position: outC is
 * the third output and has ordinal 3.
 */
@NiagaraEnum(
        range = {
                @Range(value = "outA", ordinal = 1),
                @Range(value = "outB", ordinal = 2),
                @Range(value = "outC", ordinal = 3),
                @Range(value = "outD", ordinal = 4),
                @Range(value = "outE", ordinal = 5),
                @Range(value = "outF", ordinal = 6),
                @Range(value = "outG", ordinal = 7),
                @Range(value = "outH", ordinal = 8),
                @Range(value = "outI", ordinal = 9),
                @Range(value = "outJ", ordinal = 10)
        }
)

@NiagaraType
public final class BSequencerOutputEnum extends BFrozenEnum
{
    // No member has ordinal 0, so code converting a zero-based index must add 1 first. For
    // example, index 4 becomes 5, which is OUT_E.
    public static final int OUT_A                           = 1;
    public static final int OUT_B                           = 2;
    public static final int OUT_C                           = 3;
    public static final int OUT_D                           = 4;
    public static final int OUT_E                           = 5;
    public static final int OUT_F                           = 6;
    public static final int OUT_G                           = 7;
    public static final int OUT_H                           = 8;
    public static final int OUT_I                           = 9;
    public static final int OUT_J                           = 10;

    public static final BSequencerOutputEnum outA           = new BSequencerOutputEnum(1);
    public static final BSequencerOutputEnum outB           = new BSequencerOutputEnum(2);
    public static final BSequencerOutputEnum outC           = new BSequencerOutputEnum(3);
    public static final BSequencerOutputEnum outD           = new BSequencerOutputEnum(4);
    public static final BSequencerOutputEnum outE           = new BSequencerOutputEnum(5);
    public static final BSequencerOutputEnum outF           = new BSequencerOutputEnum(6);
    public static final BSequencerOutputEnum outG           = new BSequencerOutputEnum(7);
    public static final BSequencerOutputEnum outH           = new BSequencerOutputEnum(8);
    public static final BSequencerOutputEnum outI           = new BSequencerOutputEnum(9);
    public static final BSequencerOutputEnum outJ           = new BSequencerOutputEnum(10);

    // Valid ordinals are 1 to 10; both 0 and 11 match no declared instance.
    public static BSequencerOutputEnum make(int ordinal) {
        return (BSequencerOutputEnum) outA.getRange().get(ordinal, false);
    }

    // Resolves the tag against the same range, so the result is the same instance the matching
    // static field holds.
    public static BSequencerOutputEnum make(String tag)
    {
        return (BSequencerOutputEnum) outA.getRange().get(tag);
    }

    private BSequencerOutputEnum(int ordinal) { super(ordinal); }

    // The default is outA, ordinal 1, the lowest ordinal present.
    public static final BSequencerOutputEnum DEFAULT        = BSequencerOutputEnum.outA;

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BSequencerOutputEnum.class);

}
