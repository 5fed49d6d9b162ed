/*
 * Defines two date modes, firstOfMonth at ordinal 0 and billingCycle at 1, as fixed shared
 * instances resolved by ordinal or by tag through the range of firstOfMonth.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDateModeEnum extends BFrozenEnum
{
    /**
     * These values must match the constructor arguments of the instances below.
     */
    public static final int FIRST_OF_MONTH = 0;
    public static final int BILLING_CYCLE  = 1;

    public static final BDateModeEnum firstOfMonth                 = new BDateModeEnum(0);
    public static final BDateModeEnum billingCycle                 = new BDateModeEnum(1);

    public static BDateModeEnum make(int ordinal) {
        return (BDateModeEnum) firstOfMonth.getRange().get(ordinal, false);
    }

    public static BDateModeEnum make(String tag)
    {
        return (BDateModeEnum) firstOfMonth.getRange().get(tag);
    }

    private BDateModeEnum(int ordinal) { super(ordinal); }

    /**
     * The same instance as firstOfMonth, so the default compares equal to it by reference.
     */
    public static final BDateModeEnum DEFAULT                      = BDateModeEnum.firstOfMonth;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BDateModeEnum.class);
}
