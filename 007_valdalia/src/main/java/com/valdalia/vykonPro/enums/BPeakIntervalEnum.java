/*
 * Defines the two peak interval lengths, fifteen and thirty minutes, as fixed shared instances at
 * ordinals 0 and 1. The ordinal is a label, not a duration, so code that needs minutes must map
 * the ordinal itself.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPeakIntervalEnum extends BFrozenEnum
{
    public static final int FIFTEEN_MINUTE                             = 0;
    public static final int THIRTY_MINUTE                              = 1;

    public static final BPeakIntervalEnum fifteenMinute                = new BPeakIntervalEnum(0);
    public static final BPeakIntervalEnum thirtyMinute                 = new BPeakIntervalEnum(1);

    public static BPeakIntervalEnum make(int ordinal) {
        return (BPeakIntervalEnum) fifteenMinute.getRange().get(ordinal, false);
    }

    public static BPeakIntervalEnum make(String tag)
    {
        return (BPeakIntervalEnum) fifteenMinute.getRange().get(tag);
    }

    private BPeakIntervalEnum(int ordinal) { super(ordinal); }

    /**
     * The default is fifteen minutes, ordinal 0.
     */
    public static final BPeakIntervalEnum DEFAULT                      = BPeakIntervalEnum.fifteenMinute;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPeakIntervalEnum.class);
}
