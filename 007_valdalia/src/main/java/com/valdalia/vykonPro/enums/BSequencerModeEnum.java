/*
 * Defines three sequencer modes, manual, interval and runtime, at ordinals 0 to 2, as fixed shared
 * instances resolved by ordinal or by tag.
 */
package com.valdalia.vykonPro.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each range entry pins its ordinal explicitly, and defaultValue names interval, which matches
 * DEFAULT below.
 */
@NiagaraEnum(
        range = {
                @Range(value = "manual", ordinal = 0),
                @Range(value = "interval", ordinal = 1),
                @Range(value = "runtime", ordinal = 2)
        },
        defaultValue = "interval"
)

@NiagaraType
public final class BSequencerModeEnum extends BFrozenEnum
{
    public static final int MANUAL                               = 0;
    public static final int INTERVAL                             = 1;
    public static final int RUNTIME                              = 2;

    public static final BSequencerModeEnum manual                = new BSequencerModeEnum(0);
    public static final BSequencerModeEnum interval              = new BSequencerModeEnum(1);
    public static final BSequencerModeEnum runtime               = new BSequencerModeEnum(2);

    public static BSequencerModeEnum make(int ordinal) {
        // The lookup reaches the range through manual, even though the default is interval.
        return (BSequencerModeEnum) manual.getRange().get(ordinal, false);
    }

    public static BSequencerModeEnum make(String tag)
    {
        return (BSequencerModeEnum) manual.getRange().get(tag);
    }

    private BSequencerModeEnum(int ordinal) { super(ordinal); }

    // Unlike most of the enums here, the default is interval at ordinal 1 rather than ordinal 0.
    // This keeps it in step with defaultValue in the annotation.
    public static final BSequencerModeEnum DEFAULT               = BSequencerModeEnum.interval;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSequencerModeEnum.class);

}
