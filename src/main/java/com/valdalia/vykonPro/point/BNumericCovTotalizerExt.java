package com.valdalia.vykonPro.point;

import javax.baja.control.BNumericPoint;
import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNumericCovTotalizerExt is a point extension that works like a numeric
 * totalizer.  However, the total is only updated when the value changes - rather than
 * on every execution of the point.
 * 
 */
public class BNumericCovTotalizerExt extends BPointExtension{

    // ----------------------------------------------------------------
    // Property "totalFacets"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code totalFacets} property.
     * The facets used for the total property.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#getTotalFacets
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#setTotalFacets
     */
    public static final Property totalFacets = newProperty(0, BFacets.makeNumeric(), null);

    /**
     * Get the {@code totalFacets} property.
     * The facets used for the total property.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#totalFacets
     */
    public BFacets getTotalFacets() {
        return (BFacets) get(totalFacets);
    }

    /**
     * Set the {@code totalFacets} property.
     * The facets used for the total property.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#totalFacets
     */
    public void setTotalFacets(BFacets v) {
        set(totalFacets, v, null);
    }

    // ----------------------------------------------------------------
    // Property "total"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code total} property.
     * Sum of the point values, added each time the value changes.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#getTotal
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#setTotal
     */
    public static final Property total = newProperty(1, new BStatusNumeric(0.0), null);

    /**
     * Get the {@code total} property.
     * Sum of the point values, added each time the value changes.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#total
     */
    public BStatusNumeric getTotal() {
        return (BStatusNumeric) get(total);
    }

    /**
     * Set the {@code total} property.
     * Sum of the point values, added each time the value changes.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#total
     */
    public void setTotal(BStatusNumeric v) {
        set(total, v, null);
    }

    // ----------------------------------------------------------------
    // Property "timeOfTotalReset"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code timeOfTotalReset} property.
     * Time of the last reset of the total.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#getTimeOfTotalReset
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#setTimeOfTotalReset
     */
    public static final Property timeOfTotalReset = newProperty(1, BAbsTime.make(), null);

    /**
     * Get the {@code timeOfTotalReset} property.
     * Time of the last reset of the total.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#timeOfTotalReset
     */
    public BAbsTime getTimeOfTotalReset() {
        return (BAbsTime) get(timeOfTotalReset);
    }

    /**
     * Set the {@code timeOfTotalReset} property.
     * Time of the last reset of the total.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#timeOfTotalReset
     */
    public void setTimeOfTotalReset(BAbsTime v) {
        set(timeOfTotalReset, v, null);
    }

    // ----------------------------------------------------------------
    // Action "resetTotal"
    // ----------------------------------------------------------------

    /**
     * Slot for the {@code resetTotal} action.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#resetTotal()
     */
    public static final Action resetTotal = newAction(0, null);

    /**
     * Invoke the {@code resetTotal} action.
     * @see com.valdalia.vykonPro.point.BNumericCovTotalizerExt#resetTotal
     */
    public void resetTotal() {
        invoke(resetTotal, null, null);
    }
    // ----------------------------------------------------------------
    // Type
    // ----------------------------------------------------------------

    /** This type - BNumericCovTotalizerExt. */
    public static final Type TYPE = Sys.loadType(BNumericCovTotalizerExt.class);

    /** {@inheritDoc} */
    public Type getType()
    {
        return TYPE;
    }

/**
 * The total is displayed and edited with totalFacets rather than the point's own facets.
 */
public BFacets getSlotFacets(Slot slot)
{
    if (slot.equals(total))
        return getTotalFacets();
    else
        return super.getSlotFacets(slot);
}

/**
 * A subscription keeps onExecute running even when nothing is viewing the point; without it value
 * changes could be missed.
 */
public boolean requiresPointSubscription()
{
    return true;
}

/**
 * Only numeric points are legal parents, which is what allows the cast in onExecute.
 */
public boolean isParentLegal(BComponent parent)
{
    if (!super.isParentLegal(parent)) return false;
    return (parent instanceof BNumericPoint);
}

public void started() throws Exception
{
    super.started();
    // lastValue restarts at 0, so after a restart the first valid value is added again unless it
    // is 0, even if it did not change across the restart.
    lastValue = 0;
}



public void onExecute(BStatusValue out, Context cx)
{
  BStatusNumeric statusNumber = (BStatusNumeric)out;
  // Values with a status that is not valid are neither added nor remembered, so the next valid
  // value is compared with the last valid one.
  if(statusNumber.getStatus().isValid()) {
    double currentValue = statusNumber.getValue();
    // Exact comparison: values 3, 3, 4, 4, 3 add 3 + 4 + 3 = 10, and any tiny change in a float
    // counts as a new value.
    boolean different = (currentValue != lastValue);
    if(different) {
      // The value is changed on the existing total struct instead of a new one being set.
      getTotal().setValue(getTotal().getValue() + currentValue);
    }
    lastValue = currentValue;
  }
}

/**
 * lastValue is not reset, so after a reset the present value is not added again until it changes.
 */
public void doResetTotal(){
	getTotal().setValue(0);
	this.setTimeOfTotalReset(Clock.time());
}
  /**
   * Kept only in memory, not as a slot, so it is lost whenever the station restarts.
   */
  private double lastValue;
}
