/*
 * Defines ten output selections, outputA through outputJ, at ordinals 0 through 9, as fixed shared
 * instances. The NiagaraEnum annotation lists the same ten tags in the same order, the int
 * constants mirror the ordinals, and the make methods resolve an ordinal or a tag through the
 * range reached via outputA. All three lists must stay aligned when an output is added or removed.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * No entry gives an explicit ordinal, so the tags are listed in the same order as the instances
 * below, with outputA first.
 */
@NiagaraEnum(
        range = {
                @Range("outputA"),
                @Range("outputB"),
                @Range("outputC"),
                @Range("outputD"),
                @Range("outputE"),
                @Range("outputF"),
                @Range("outputG"),
                @Range("outputH"),
                @Range("outputI"),
                @Range("outputJ")
        }
)

@NiagaraType
public final class BRuntimeBalancerOutputEnum extends BFrozenEnum
{
    // Output letters map to zero-based ordinals, A to 0 and J to 9, so the tenth output is
    // OUTPUT_J = 9, one less than its position.
    public static final int OUTPUT_A                              = 0;
    public static final int OUTPUT_B                              = 1;
    public static final int OUTPUT_C                              = 2;
    public static final int OUTPUT_D                              = 3;
    public static final int OUTPUT_E                              = 4;
    public static final int OUTPUT_F                              = 5;
    public static final int OUTPUT_G                              = 6;
    public static final int OUTPUT_H                              = 7;
    public static final int OUTPUT_I                              = 8;
    public static final int OUTPUT_J                              = 9;

    public static final BRuntimeBalancerOutputEnum outputA        = new BRuntimeBalancerOutputEnum (0);
    public static final BRuntimeBalancerOutputEnum outputB        = new BRuntimeBalancerOutputEnum (1);
    public static final BRuntimeBalancerOutputEnum outputC        = new BRuntimeBalancerOutputEnum (2);
    public static final BRuntimeBalancerOutputEnum outputD        = new BRuntimeBalancerOutputEnum (3);
    public static final BRuntimeBalancerOutputEnum outputE        = new BRuntimeBalancerOutputEnum (4);
    public static final BRuntimeBalancerOutputEnum outputF        = new BRuntimeBalancerOutputEnum (5);
    public static final BRuntimeBalancerOutputEnum outputG        = new BRuntimeBalancerOutputEnum (6);
    public static final BRuntimeBalancerOutputEnum outputH        = new BRuntimeBalancerOutputEnum (7);
    public static final BRuntimeBalancerOutputEnum outputI        = new BRuntimeBalancerOutputEnum (8);
    public static final BRuntimeBalancerOutputEnum outputJ        = new BRuntimeBalancerOutputEnum (9);

    // An ordinal outside 0 to 9 matches no declared instance.
    public static BRuntimeBalancerOutputEnum make(int ordinal) {
        return (BRuntimeBalancerOutputEnum) outputA.getRange().get(ordinal, false);
    }

    // Resolves a tag through the same range as make(int), so both lookups return the identical
    // shared instance for a given member.
    public static BRuntimeBalancerOutputEnum make(String tag)
    {
        return (BRuntimeBalancerOutputEnum) outputA.getRange().get(tag);
    }

    private BRuntimeBalancerOutputEnum(int ordinal) { super(ordinal); }

    // The default is outputA, the first output, ordinal 0.
    public static final BRuntimeBalancerOutputEnum DEFAULT        = BRuntimeBalancerOutputEnum.outputA;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BRuntimeBalancerOutputEnum.class);

}
