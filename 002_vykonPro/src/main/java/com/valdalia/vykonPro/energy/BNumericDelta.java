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
 * Outputs the change in the numeric input since the previous calculation, and keeps the last good
 * reading in lastIn. In interval mode a calculation runs on each execute-period boundary. In COV
 * mode it runs on every change of "in". Otherwise it runs only through manualCalculate.
 */
public class BNumericDelta extends BComponent {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/*@skip@*/

  // Property "deltaFacets"

  /**
   * Slot for the {@code deltaFacets} property.
   * The current facets for the "delta" property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getDeltaFacets
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setDeltaFacets
   */
  public static final Property deltaFacets = newProperty(0, BFacets.makeNumeric(), null);

  /**
   * Get the {@code deltaFacets} property.
   * The current facets for the "delta" property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#deltaFacets
   */
  public BFacets getDeltaFacets() { return (BFacets)get(deltaFacets); }

  /**
   * Set the {@code deltaFacets} property.
   * The current facets for the "delta" property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#deltaFacets
   */
  public void setDeltaFacets(BFacets v) { set(deltaFacets, v, null); }

  //region Property "delta"

  /**
   * Slot for the {@code delta} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getDelta
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setDelta
   */
  public static final Property delta = newProperty(9, new BStatusNumeric(), null);

  /**
   * Get the {@code delta} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#delta
   */
  public BStatusNumeric getDelta() { return (BStatusNumeric)get(delta); }

  /**
   * Set the {@code delta} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#delta
   */
  public void setDelta(BStatusNumeric v) { set(delta, v, null); }

  //endregion Property "delta"

  //region Property "in"

  /**
   * Slot for the {@code in} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getIn
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setIn
   */
  public static final Property in = newProperty(8, new BStatusNumeric(), null);

  /**
   * Get the {@code in} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#in
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

  /**
   * Set the {@code in} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#in
   */
  public void setIn(BStatusNumeric v) { set(in, v, null); }

  //endregion Property "in"

  //region Property "lastIn"

  /**
   * Slot for the {@code lastIn} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getLastIn
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setLastIn
   */
  public static final Property lastIn = newProperty(4, 0.0, null);

  /**
   * Get the {@code lastIn} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#lastIn
   */
  public double getLastIn() { return getDouble(lastIn); }

  /**
   * Set the {@code lastIn} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#lastIn
   */
  public void setLastIn(double v) { setDouble(lastIn, v, null); }

  //endregion Property "lastIn"

  //region Property "rollover"

  /**
   * Slot for the {@code rollover} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getRollover
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setRollover
   */
  public static final Property rollover = newProperty(0, 0.0, null);

  /**
   * Get the {@code rollover} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#rollover
   */
  public double getRollover() { return getDouble(rollover); }

  /**
   * Set the {@code rollover} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#rollover
   */
  public void setRollover(double v) { setDouble(rollover, v, null); }

  //endregion Property "rollover"

  //region Property "calculationMode"

  /**
   * Slot for the {@code calculationMode} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getCalculationMode
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setCalculationMode
   */
  public static final Property calculationMode = newProperty(0, BDynamicEnum.make(0), BFacets.makeEnum(BEnumRange.make(BCalculationModeEnum.TYPE)));

  /**
   * Get the {@code calculationMode} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#calculationMode
   */
  public BEnum getCalculationMode() { return (BEnum)get(calculationMode); }

  /**
   * Set the {@code calculationMode} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#calculationMode
   */
  public void setCalculationMode(BEnum v) { set(calculationMode, v, null); }

  //endregion Property "calculationMode"

  //region Property "executePeriod"

  /**
   * Slot for the {@code executePeriod} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getExecutePeriod
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setExecutePeriod
   */
  public static final Property executePeriod = newProperty(0, BRelTime.makeMinutes(15), BFacets.make("min", BRelTime.make(1L)));

  /**
   * Get the {@code executePeriod} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#executePeriod
   */
  public BRelTime getExecutePeriod() { return (BRelTime)get(executePeriod); }

  /**
   * Set the {@code executePeriod} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#executePeriod
   */
  public void setExecutePeriod(BRelTime v) { set(executePeriod, v, null); }

  //endregion Property "executePeriod"

  //region Property "lastUpdateTime"

  /**
   * Slot for the {@code lastUpdateTime} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#getLastUpdateTime
   * @see com.valdalia.vykonPro.energy.BNumericDelta#setLastUpdateTime
   */
  public static final Property lastUpdateTime = newProperty(65, BAbsTime.NULL, null);

  /**
   * Get the {@code lastUpdateTime} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#lastUpdateTime
   */
  public BAbsTime getLastUpdateTime() { return (BAbsTime)get(lastUpdateTime); }

  /**
   * Set the {@code lastUpdateTime} property.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#lastUpdateTime
   */
  public void setLastUpdateTime(BAbsTime v) { set(lastUpdateTime, v, null); }

  //endregion Property "lastUpdateTime"

  //region Action "calculate"

  /**
   * Slot for the {@code calculate} action.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#calculate()
   */
  public static final Action calculate = newAction(4, null);

  /**
   * Invoke the {@code calculate} action.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#calculate
   */
  public void calculate() { invoke(calculate, null, null); }

  //endregion Action "calculate"

  //region Action "manualCalculate"

  /**
   * Slot for the {@code manualCalculate} action.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#manualCalculate()
   */
  public static final Action manualCalculate = newAction(0, null);

  /**
   * Invoke the {@code manualCalculate} action.
   * @see com.valdalia.vykonPro.energy.BNumericDelta#manualCalculate
   */
  public void manualCalculate() { invoke(manualCalculate, null, null); }

  //endregion Action "manualCalculate"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericDelta.class);

  //endregion Type

/*@skip@*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BFacets getSlotFacets(Slot slot)
  {
    // Facets for delta come from the editable deltaFacets property, so its units and precision can
    // be set per instance.
    if (slot.equals(delta))
      return getDeltaFacets();

    return super.getSlotFacets(slot);
  }

  public void started() throws Exception {

    // The periodic ticket is made only in interval mode; COV and manual modes rely on changed()
    // and the action instead.
    if (getCalculationMode().getOrdinal() == BCalculationModeEnum.INTERVAL) {
      initClockTicket();
    }

    super.started();

    if (!Sys.atSteadyState()) return;

  }

  public void stopped() throws Exception {
    // The ticket is cancelled but not cleared, so a later initClockTicket() cancels it again
    // before replacing it.
    if (ticket != null)
    {
      ticket.cancel();
    }

    super.stopped();
  }

  @Override
  public void clockChanged(BRelTime oldTimeZoneOffset) {
    // Boundaries are counted from local midnight, so a clock or time zone shift rebuilds the
    // schedule to realign them.
    if (getCalculationMode().getOrdinal() == BCalculationModeEnum.INTERVAL) {
      initClockTicket();
    }
  }

  /**
   * Null until the first interval schedule is made; afterwards holds the one periodic calculate
   * ticket for this component.
   */
  Clock.Ticket ticket;
  {
    resetTicket();
  }
  private void resetTicket()
  {
    ticket = null;
  }

  /**
   * Cancels any earlier ticket first so no more than one schedule fires calculate. The loop needs
   * a positive executePeriod. With 15 minutes and now at 10:07 the first run is 10:15; at exactly
   * 10:15 it is 10:30, because the boundary must be strictly after now.
   */
  private final void initClockTicket()
  {
    if (ticket != null)
      ticket.cancel();

    // first period boundary after now, counted from midnight
    BAbsTime now = Clock.time();
    BAbsTime nextUpdate = BAbsTime.make(now, BTime.make(0, 0, 0));
    while(nextUpdate.isAfter(now) == false)
    {
      nextUpdate = nextUpdate.add(getExecutePeriod());
    }

    // Fires the calculate action on this component every period from nextUpdate onward.
    ticket = Clock.schedulePeriodically(this, nextUpdate, getExecutePeriod(), calculate, null);
  }

  public void changed(Property prop, Context cx) {
    super.changed(prop, cx);

    // Changes made while loading or while stopped are ignored; started() makes the schedule once
    // the component runs.
    if (!Sys.atSteadyState() || !isRunning())
      return;

    if (prop.equals(executePeriod)) {
      if (getCalculationMode().getOrdinal() == BCalculationModeEnum.INTERVAL)
        initClockTicket();
    }

    // Leaving interval mode stops the periodic calculation; entering it starts a fresh schedule
    // aligned to midnight.
    if (prop.equals(calculationMode)) {
      if (getCalculationMode().getOrdinal() == BCalculationModeEnum.INTERVAL)
        initClockTicket();
      else if (ticket != null)
        ticket.cancel();

    }

    // In COV mode every change of "in", including a status-only change, runs a calculation.
    if (getCalculationMode().getOrdinal() == BCalculationModeEnum.COV)  {
      if  (prop.equals(in)) {
        calculate();
      }
    }

  }

  /**
   * An invalid input leaves delta and lastIn untouched. Because lastIn defaults to 0, the first
   * valid reading yields the whole input value as the delta. A NaN input matches neither branch
   * and changes nothing. A drop in the input is taken as a wrap: rollover 1000, lastIn 990, in 5
   * gives 1000 - 990 + 5 = 15. With rollover left at 0 the same rule gives a negative delta:
   * lastIn 50, in 20 gives -30.
   */
  public void doCalculate() throws Exception  {
    if (getIn().getStatus().isValid()) {
      if (getIn().getValue() >= getLastIn()) {
        // Delta must be written before lastIn is overwritten, since both formulas read the old
        // lastIn. Example: lastIn 100, in 130 gives delta 30.
        getDelta().setValue(getIn().getValue() - getLastIn());
        setLastIn(getIn().getValue());
      }
      else if (getIn().getValue() < getLastIn()) {
        // input wrapped around at the rollover value
        getDelta().setValue(getRollover() - getLastIn() + getIn().getValue());
        setLastIn(getIn().getValue());
      }
    }
    // The timestamp advances on every run, even when the input was invalid and nothing was
    // computed.
    setLastUpdateTime(Clock.time());
  }

  /**
   * Goes through the calculate action, so it works in any calculation mode, including manual.
   */
  public void doManualCalculate() {
    calculate();
  }

  @Override
  public BIcon getIcon() {
    return icon;
  }
  private static final BIcon icon = BIcon.std("delta.png");
}
