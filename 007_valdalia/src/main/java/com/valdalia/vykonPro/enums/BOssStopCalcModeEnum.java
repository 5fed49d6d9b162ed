/*
 * Defines three heat and cool mode choices as fixed shared instances. make resolves an ordinal or
 * a tag to one of them through the range reached via heatAndCool.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOssStopCalcModeEnum extends BFrozenEnum
{
    /**
     * Ordinal 0 covers both heating and cooling and is also the default. The two single-direction
     * modes follow at 1 and 2.
     */
    public static final int HEAT_AND_COOL                   = 0;
    public static final int COOL_ONLY                       = 1;
    public static final int HEAT_ONLY                       = 2;

    public static final BOssStopCalcModeEnum heatAndCool       = new BOssStopCalcModeEnum(0);
    public static final BOssStopCalcModeEnum coolOnly          = new BOssStopCalcModeEnum(1);
    public static final BOssStopCalcModeEnum heatOnly          = new BOssStopCalcModeEnum(2);

    /**
     * Looks the ordinal up in the shared range instead of creating an instance, since the
     * constructor is private.
     */
    public static BOssStopCalcModeEnum make(int ordinal) {
        return (BOssStopCalcModeEnum) heatAndCool.getRange().get(ordinal, false);
    }

    public static BOssStopCalcModeEnum make(String tag)
    {
        return (BOssStopCalcModeEnum) heatAndCool.getRange().get(tag);
    }

    private BOssStopCalcModeEnum(int ordinal) { super(ordinal); }

    public static final BOssStopCalcModeEnum DEFAULT           = BOssStopCalcModeEnum.heatAndCool;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BOssStopCalcModeEnum.class);
}
