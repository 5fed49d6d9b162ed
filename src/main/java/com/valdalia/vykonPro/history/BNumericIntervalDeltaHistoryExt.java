package com.valdalia.vykonPro.history;

import com.tridium.history.BNumeric64BitTrendRecord;

import java.io.IOException;

import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BRolloverValue;
import javax.baja.history.ext.BNumericIntervalHistoryExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An interval history extension that logs either the raw value or its change since the previous
 * sample, with optional counter-rollover handling.
 */
public class BNumericIntervalDeltaHistoryExt
        extends BNumericIntervalHistoryExt {

    ////////////////////////////////////////////////////////////////
    // Property "deltaLogging"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code deltaLogging} property.
     * @see #getDeltaLogging
     * @see #setDeltaLogging
     */
    public static final Property deltaLogging = newProperty(256, false,null);

    /** Get the {@code deltaLogging} property. */
    public boolean getDeltaLogging() { return getBoolean(deltaLogging); }

    /** Set the {@code deltaLogging} property. */
    public void setDeltaLogging(boolean v) { setBoolean(deltaLogging, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "useRollover"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code useRollover} property.
     * @see #getUseRollover
     * @see #setUseRollover
     */
    public static final Property useRollover = newProperty(256, true,null);

    /** Get the {@code useRollover} property. */
    public boolean getUseRollover() { return getBoolean(useRollover); }

    /** Set the {@code useRollover} property. */
    public void setUseRollover(boolean v) { setBoolean(useRollover, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "initialized"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code initialized} property.
     * @see #getInitialized
     * @see #setInitialized
     */
    public static final Property initialized = newProperty(69, false,null);

    /** Get the {@code initialized} property. */
    public boolean getInitialized() { return getBoolean(initialized); }

    /** Set the {@code initialized} property. */
    public void setInitialized(boolean v) { setBoolean(initialized, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "lastCurrent"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code lastCurrent} property.
     * @see #getLastCurrent
     * @see #setLastCurrent
     */
    public static final Property lastCurrent = newProperty(69, 0.0,null);

    /** Get the {@code lastCurrent} property. */
    public double getLastCurrent() { return getDouble(lastCurrent); }

    /** Set the {@code lastCurrent} property. */
    public void setLastCurrent(double v) { setDouble(lastCurrent, v, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BNumericIntervalDeltaHistoryExt.class);

    /**
     * Container for the corresponding {@link javax.baja.history.BITrendRecord}s that are
     * to be sampled.
     */
    private BNumericTrendRecord rec = null;

    public void started() throws Exception
    {
        super.started();

        // A 64-bit precision setting selects the 64-bit record type, and any other value uses the
        // standard one.
        if (getPrecision() == 64)
        {
            rec = new BNumeric64BitTrendRecord();
        }
        else
            rec = new BNumericTrendRecord();

        // The baseline is taken from the point only once. A non-finite value leaves it unset for
        // writeRecord to seed.
        if (!getInitialized())
        {
            double pointValue = ((BStatusNumeric)getParentPoint().getStatusValue()).getValue();
            if (Double.isInfinite(pointValue) ||
                    Double.isNaN(pointValue))
            {
            }
            else
            {
                setLastCurrent(((BStatusNumeric)getParentPoint().getStatusValue()).getValue());
                setInitialized(true);
            }
        }
    }

    protected void writeRecord(BAbsTime timestamp, BStatusValue currentValue)
            throws IOException
    {
        double newRecordValue = ((BStatusNumeric)currentValue).getValue();
        if (getDeltaLogging())
        {
            if (Double.isInfinite(newRecordValue) || Double.isNaN(newRecordValue))
            {

                // Non-finite samples write nothing and keep the baseline, so the next delta covers
                // the skipped interval.
                return;
            }
            // The first finite sample only sets the baseline, so no record is written for it.
            if (!getInitialized())
            {
                setLastCurrent(newRecordValue);
                setInitialized(true);
                return;
            }
            double newDeltaValue = newRecordValue - getLastCurrent();
            // test for a rollover condition
            if (getUseRollover()) {
                // Determine if we are having a rollover condition
                BRolloverValue maxCounts = getMaxRolloverValue();
                BRolloverValue zeroPointCounts = getMinRolloverValue();
                // Without a specified maximum, a drop gives a negative delta.
                if (!maxCounts.getUnspecified()) {
                    double zeroPoint = 0.0;
                    if (!zeroPointCounts.getUnspecified())
                        zeroPoint = zeroPointCounts.getValue();
                    if (newRecordValue < getLastCurrent()) {
                        // A drop below the last value is taken as a counter wrap. For example,
                        // with max 9999, min 0, last 9990 and new 5, the delta is
                        // (9999-9990)+(5-0)+1 = 15, which counts 9991..9999, 0 and 1..5.
                        newDeltaValue = (maxCounts.getValue() - getLastCurrent()) + (newRecordValue - zeroPoint) + 1;
                    }
                }
            }
            // remember the current value and append the delta record
            setLastCurrent(newRecordValue);
            // The same record object is reused for every append, so it holds only the latest
            // sample.
            append(rec.set(timestamp, newDeltaValue, ((BStatusNumeric)currentValue).getStatus()));
        }
        else
        {
            if (Double.isInfinite(newRecordValue) || Double.isNaN(newRecordValue))
            {
            }
            else
            {
                // The baseline is tracked even when delta logging is off, so turning it on later
                // yields a delta from the last finite value.
                setLastCurrent(newRecordValue);
            }
            // Raw mode appends every sample, NaN and infinite values included.
            append(rec.set(timestamp, ((BStatusNumeric)currentValue).getValue(), ((BStatusNumeric)currentValue).getStatus()));
        }
    }
}
