/*
 * Defines three calculation modes as fixed shared instances, looked up by ordinal or by tag
 * through the range reached via interval.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCalculationModeEnum extends BFrozenEnum
{
    /**
     * These ordinals are also read as plain ints. The numeric delta component schedules periodic
     * calculation when its mode ordinal is 0 and recalculates on each input change when it is 1,
     * so mode 2 gets neither and renumbering would change that component's behavior.
     */
    public static final int INTERVAL                                   = 0;
    public static final int COV                                        = 1;
    public static final int MANUAL                                     = 2;

    public static final BCalculationModeEnum interval                  = new BCalculationModeEnum(0);
    public static final BCalculationModeEnum cov                       = new BCalculationModeEnum(1);
    public static final BCalculationModeEnum manual                    = new BCalculationModeEnum(2);

    public static BCalculationModeEnum make(int ordinal) {
        return (BCalculationModeEnum) interval.getRange().get(ordinal, false);
    }

    public static BCalculationModeEnum make(String tag)
    {
        return (BCalculationModeEnum) interval.getRange().get(tag);
    }

    private BCalculationModeEnum(int ordinal) { super(ordinal); }

    public static final BCalculationModeEnum DEFAULT                   = BCalculationModeEnum.interval;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCalculationModeEnum.class);
}
