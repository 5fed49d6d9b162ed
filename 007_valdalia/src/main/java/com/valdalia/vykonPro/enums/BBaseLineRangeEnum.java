/*
 * Defines five fixed range choices, each a single shared instance. Callers reach an instance
 * through its static field or through make, which looks it up in the enum range by ordinal or by
 * tag. The int constants let code compare ordinals without holding an instance.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBaseLineRangeEnum extends BFrozenEnum
{
    /**
     * Each int constant equals the ordinal given to the same-named instance below, so make(int)
     * called with a constant returns that instance; renumbering only one side breaks this pairing.
     */
    public static final int NONE                                   = 0;
    public static final int WEEK_PRIOR                             = 1;
    public static final int MONTH_PRIOR                            = 2;
    public static final int YEAR_PRIOR                             = 3;
    public static final int CUSTOM                                 = 4;

    public static final BBaseLineRangeEnum none                    = new BBaseLineRangeEnum(0);
    public static final BBaseLineRangeEnum weekPrior               = new BBaseLineRangeEnum(1);
    public static final BBaseLineRangeEnum monthPrior              = new BBaseLineRangeEnum(2);
    public static final BBaseLineRangeEnum yearPrior               = new BBaseLineRangeEnum(3);
    public static final BBaseLineRangeEnum custom                  = new BBaseLineRangeEnum(4);

    public static BBaseLineRangeEnum make(int ordinal) {
        return (BBaseLineRangeEnum) none.getRange().get(ordinal, false);
    }

    public static BBaseLineRangeEnum make(String tag)
    {
        return (BBaseLineRangeEnum) none.getRange().get(tag);
    }

    private BBaseLineRangeEnum(int ordinal) { super(ordinal); }

    /**
     * An alias of none, the very same instance rather than a new one, so it compares equal to none
     * by reference.
     */
    public static final BBaseLineRangeEnum DEFAULT                 = BBaseLineRangeEnum.none;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBaseLineRangeEnum.class);
}
