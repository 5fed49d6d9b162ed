package com.valdalia.vykonPro.energy;

import com.valdalia.vykonPro.enums.BCalculationModeEnum;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Numeric Delta Block can be used to calculate the net change of flow in a pulse
 input. The Numeric Delta BLock should be used when a component must account for rollovers, and therfore,
 cannot use the Delta Block by itself.
 */
public class BNumericDelta extends BComponent
{

    //region Properties (And Actions)

/*@ $vykonPro.BNumericDelta.deltaFacets Static property storing the facets of the delta slot */
    public static final Property deltaFacets = newProperty(0, BFacets.makeNumeric(), null);

    /**
     * Get the {@code deltaFacets} property.
     * Stores the facets of the delta slot
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#deltaFacets
     */
    public BFacets getDeltaFacets() { return (BFacets) get(deltaFacets); }

    /**
     * Set the {@code deltaFacets} property.
     * Stores the facets of the delta slot
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#deltaFacets
     */
    public void setDeltaFacets(BFacets v) { set(deltaFacets, v, null); }

/*@ $com.valdalia.vykonPro.energy.BNumericDelta.delta Static property storing the Status Numeric delta value. */
    public static final Property delta = newProperty(9, new BStatusNumeric(), null);

    /**
     * Get the {@code delta} property.
     * Stores the "BStatusNumeric" value of the delta slot.
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#delta
     */
    public BStatusNumeric getDelta() { return (BStatusNumeric) get(delta); }

    /**
     * Set the {@code delta} property.
     * Stores the "BStatusNumeric" value of the delta slot.
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#delta
     */
    public void setDelta(BStatusNumeric v) { set(delta, v, null); }

/*@ $com.valdalia.vykonPro.energy.BNumericDelta.in Static property storing the Status Numeric in value. */
    public static final Property in = newProperty(8, new BStatusNumeric(), null);

    /**
     * Get the {@code in} property.
     * Stores the "BStatusNumeric" value of the in slot.
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#in
     */
    public BStatusNumeric getIn() { return (BStatusNumeric) get(in); }

    /**
     * Set the {@code in} property.
     * Stores the "BStatusNumeric" value of the in slot.
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#in
     */
    public void setIn(BStatusNumeric v) { set(in, v, null); }

/*@ $com.valdalia.vykonPro.energy.BNumericDelta.lastIn Static property storing the double lastIn value. */
    public static final Property lastIn = newProperty(4, 0.0, null);

    /**
     * Get the {@code lastIn} property.
     * Stores the input value of the last calculation.
     *
     * @see BNumericDelta#lastIn
     */
    public double getLastIn() { return getDouble(lastIn); }

    /**
     * Set the {@code lastIn} property.
     * Store the lastIn value. Passed as a double for ease-of-use.
     *
     * @see BNumericDelta#lastIn
     */
    public void setLastIn(double v) { setDouble(lastIn, v, null); }

/*@ $com.valdalia.vykonPro.energy.BNumericDelta.rollover Static property storing the double rollover value. */
    public static final Property rollover = newProperty(0, 0.0, null);

    /**
     * Get the {@code rollover} property.
     * The value at which the input rolls over.
     *
     * @see BNumericDelta#rollover
     */
    public double getRollover() { return getDouble(rollover); }

    /**
     * Set the {@code rollover} property.
     * Store the rollover value. Passed as a double for ease-of-use.
     *
     * @see BNumericDelta#rollover
     */
    public void setRollover(double v) { setDouble(rollover, v, null); }

/*@ $com.valdalia.vykonPro.energy.BNumericDelta.calculationMode Static property storing the BEnum
  calculationMode value. */
    public static final Property calculationMode = newProperty(
            0,
            BDynamicEnum.make(0),
            BFacets.makeEnum(BEnumRange.make(BCalculationModeEnum.TYPE))
    );

    /**
     * Get the {@code calculationMode} property.
     *
     * @see BNumericDelta#calculationMode
     */
    public BEnum getCalculationMode() { return (BEnum) get(calculationMode); }

    /**
     * Set the {@code calculationMode} property.
     *
     * @see BNumericDelta#calculationMode
     */
    public void setCalculationMode(BEnum v) { set(calculationMode, v, null); }

/*@ $vykonPro.BNumericDelta.executePeriod Static property storing the interval value. */
    public static final Property executePeriod = newProperty(
            0,
            BRelTime.makeMinutes(15),
            BFacets.make("min", BRelTime.make(1L))
    );

    /**
     * Get the {@code executePeriod} property.
     *
     * @see BNumericDelta#executePeriod
     */
    public BRelTime getExecutePeriod() { return (BRelTime) get(executePeriod); }

    /**
     * Set the {@code executePeriod} property.
     *
     * @see BNumericDelta#executePeriod
     */
    public void setExecutePeriod(BRelTime v) { set(executePeriod, v, null); }

    //Read-only
/*@ $com.valdalia.vykonPro.energy.BNumericDelta.lastUpdateTime Static property storing the BAbsTime lastUpdateTime value. */
    public static final Property lastUpdateTime = newProperty(65, BAbsTime.NULL, null);

    /**
     * Get the {@code lastUpdateTime} property.
     * Stores the value of the last run time.
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#lastUpdateTime
     */
    public BAbsTime getLastUpdateTime() { return (BAbsTime) get(lastUpdateTime); }

    /**
     * Set the {@code lastUpdateTime} property.
     * Stores the value of the last run time.
     *
     * @see com.valdalia.vykonPro.energy.BNumericDelta#lastUpdateTime
     */
    public void setLastUpdateTime(BAbsTime v) { set(lastUpdateTime, v, null); }

/*@ $com.valdalia.vykonPro.energy.BNumericDelta.calculate Static action storing
  the calculate action. Calculate is
  hidden because it is used by the clock to trigger evaluation. */
    public static final Action calculate = newAction(4, null);

    /**
     * Invoke the {@code calculate} action.
     *
     * @see BNumericDelta#calculate
     */
    public void calculate() { invoke(calculate, null, null); }

/*@ $com.valdalia.vykonPro.energy.BNumericDelta.manualCalculate Static action storing the manualCalculate action. */
    public static final Action manualCalculate = newAction(0, null);

    /**
     * Invoke the {@code manualCalculate} action.
     *
     * @see BNumericDelta#manualCalculate
     */
    public void manualCalculate() { invoke(manualCalculate, null, null); }
    //endregion

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BNumericDelta.class);

    /**
     * Only the delta slot takes its facets from the deltaFacets property, so its units and
     * precision can be set per instance. All other slots keep their default facets.
     */
    @Override
    public BFacets getSlotFacets(Slot slot)
    {
        if (slot.equals(delta))
        {
            return getDeltaFacets();
        } else return super.getSlotFacets(slot);
    }


    /**
     * In interval mode the periodic ticket is created before super.started(). In change-of-value
     * mode no ticket exists, and changed() drives the calculation instead.
     */
    @Override
    public void started() throws Exception
    {
        if (getCalculationMode().getOrdinal() == INTERVAL)
        {
            initClockTicket();
        }

        super.started();

        if (!Sys.atSteadyState())
        {
            return;
        }
    }

    @Override
    public void stopped() throws Exception
    {
        // Cancelling keeps the clock from invoking calculate on a stopped component.
        if (ticket != null)
        {
            ticket.cancel();
        }

        super.stopped();
    }

    /**
     * A clock change moves wall time, so the midnight-aligned schedule is rebuilt.
     */
    public void clockChanged(BRelTime oldTime)
    {
        if (getCalculationMode().getOrdinal() == INTERVAL)
        {
            initClockTicket();
        }
    }

    // Schedules calculate periodically, aligned to midnight plus whole periods
    private void initClockTicket()
    {
        // Only one ticket may be live, otherwise each reschedule would add another periodic
        // calculate.
        if (ticket != null)
        {
            ticket.cancel();
        }

        BAbsTime now = Clock.time();
        // The first run is midnight today plus whole periods, taking the first such time strictly
        // after now. With a 15 minute period, now at 10:07 gives 10:15, and now at exactly 10:15
        // gives 10:30.
        BAbsTime start = BAbsTime.make(now, BTime.make(0, 0, 0));
        BRelTime interval = getExecutePeriod();
        // Periods under one second fall back to one minute. This also keeps the loop below from
        // stepping by zero or a negative amount forever.
        if (interval.getMillis() < 1000) interval = BRelTime.MINUTE;

        while (start.isAfter(now) == false)
        {
            start = start.add(interval);
        }

        ticket = Clock.schedulePeriodically(this, start, interval, BNumericDelta.calculate, null);
    }


    @Override
    public void changed(Property property, Context context)
    {
        super.changed(property, context);

        // Changes during station load or while not running are ignored, because started() sets up
        // the schedule.
        if (Sys.atSteadyState() == false || isRunning() == false)
        {
            return;
        }

        if (property.equals(executePeriod))
        {
            if (getCalculationMode().getOrdinal() == INTERVAL)
            {
                initClockTicket();
            }
        }

        // Leaving interval mode cancels the ticket so the periodic calculate stops.
        if (property.equals(calculationMode))
        {
            if (getCalculationMode().getOrdinal() == INTERVAL)
            {
                initClockTicket();
            } else if (ticket != null)
            {
                ticket.cancel();
            }
        }

        // calculate the output if the in property changes
        if (getCalculationMode().getOrdinal() == COV)
        {
            if (property.equals(in))
            {
                calculate();
            }
        }
    }


    /**
     * Delta is how far in has risen since the previous calculation, with rollover used when the
     * input has wrapped. An invalid in leaves delta and lastIn unchanged, but lastUpdateTime is
     * still stamped.
     */
    public void doCalculate() throws Exception
    {

        if (getIn().getStatus().isValid())
        {
            if (getIn().getValue() >= getLastIn())
            {
                // Equal readings give a delta of 0. The value is set on the existing delta object,
                // which keeps its status.
                getDelta().setValue(getIn().getValue() - getLastIn());
                setLastIn(getIn().getValue());
            }
            else if (getIn().getValue() < getLastIn())
            {
                // An input below lastIn is treated as one wrap past rollover. For example,
                // rollover 10000, lastIn 9990 and in 5 give a delta of 10000 - 9990 + 5 = 15.
                getDelta().setValue(getRollover() - getLastIn() + getIn().getValue());
                setLastIn(getIn().getValue());
            }
        }

        setLastUpdateTime(Clock.time());
    }


    /**
     * Goes through the calculate action, so the same handler runs as for scheduled and
     * change-of-value triggers.
     */
    public void doManualCalculate()
    {
        calculate();
    }

    //////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////
    private static final int INTERVAL = 0;
    /**
     * INTERVAL and COV are compared against the calculationMode ordinal.
     */
    private static final int COV = 1;
    Clock.Ticket ticket = null;

    public BIcon getIcon() { return icon; }
    private static final BIcon icon = BIcon.std("delta.png");
}
