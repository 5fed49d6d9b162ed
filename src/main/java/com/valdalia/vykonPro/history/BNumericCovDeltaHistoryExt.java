package com.valdalia.vykonPro.history;

import com.tridium.history.BNumeric64BitTrendRecord;

import java.io.IOException;

import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BRolloverValue;
import javax.baja.history.ext.BNumericCovHistoryExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Can log the change since the previous value instead of the value; lastCurrent and initialized
 * hold that baseline.
 */
public class BNumericCovDeltaHistoryExt
extends BNumericCovHistoryExt
{

	public boolean getDeltaLogging() { return getBoolean(deltaLogging); }
	public boolean getUseRollover() { return getBoolean(useRollover); }
	public boolean getInitialized() { return getBoolean(initialized); }
	/*-
	 * slot accessors
	 */
	public void setDeltaLogging(boolean v) { setBoolean(deltaLogging, v, null); }
	public void setUseRollover( boolean v ) { setBoolean( useRollover, v, null ); }
	public void setInitialized(boolean v) { setBoolean(initialized, v, null); }
	/*-
	 * BNumericCovDeltaHistoryExt.deltaLogging(Operator:false)
	 *
	 * If set to true, it will mean that the only values logged will be the
	 * difference between each logged value.
	 */
	public static final Property deltaLogging = newProperty( 256, false, null );
	/*-
	 * BNumericCovDeltaHistoryExt.useRollover(Operator:true)
	 *
	 * If set to true, it will take into account the max and min rollover
	 * values of this extension.
	 */
	public static final Property useRollover = newProperty( 256, true , null );

	/*-
	 * BNumericCovDeltaHistoryExt.initialized
	 *
	 * Set once lastCurrent has been seeded from a valid parent point value.
	 */
	public static final Property initialized =
			newProperty(69, false, null);


	public double getLastCurrent() { return getDouble(lastCurrent); }
	public void setLastCurrent(double v) { setDouble(lastCurrent, v, null); }

	/*-
	 * for keeping track of the last "current" value received so that it can be compared to the
	 *  "current" value after the poll occurs to calculate consumptions
	 */
	public static final Property lastCurrent =
			newProperty(69, 0.0, null);

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BNumericCovDeltaHistoryExt.class);

	////////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////////

	private BNumericTrendRecord rec;

	////////////////////////////////////////////////////////////////
	// BTrendExt
	////////////////////////////////////////////////////////////////

	/**
	 * Overridden to pick the TrendRecord instance matching the precision
	 * and to seed lastCurrent from the parent point.
	 */
	public void started()
			throws Exception
	{
		super.started();
		// The record instance is picked once here and reused for every append, so writeRecord
		// relies on started having run.
		if (getPrecision() == 64)
		{
			rec = new BNumeric64BitTrendRecord();

		}
		else
		{
			rec = new BNumericTrendRecord();
		}

		if (!getInitialized())
		{
			double theCurrent =
					((BStatusNumeric)(getParentPoint().getStatusValue())).getValue();
			// A NaN or infinite parent value leaves initialized false, so writeRecord seeds the
			// baseline from the first finite value instead.
			if (!(Double.isInfinite(theCurrent) || Double.isNaN(theCurrent)))
			{
			setLastCurrent(((BStatusNumeric)(getParentPoint().getStatusValue())).getValue());
			setInitialized(true);
			}
		}

	}

	/**
	 * The writeRecord method is overridden so that a possible delta logging
	 * mode can be employed for trend records.
	 *
	 */
	protected void writeRecord(BAbsTime ts, BStatusValue sv)
			throws IOException
	{
		double currentValue = ((BStatusNumeric)sv).getValue();
		if(getDeltaLogging())
		{
			// In delta mode a NaN or infinite value appends no record and leaves lastCurrent
			// unchanged.
			if (!(Double.isInfinite(currentValue) || Double.isNaN(currentValue)))
			{
				// Seeding from the value itself makes the first delta after a missing baseline
				// exactly zero.
				if (!getInitialized())
				{
					setLastCurrent(currentValue);
					setInitialized(true);
				}
				double trendValue = currentValue - getLastCurrent();

				// With max specified, any drop below lastCurrent counts as a rollover. With max
				// unspecified, a drop is logged as a negative delta.
				if (getUseRollover())
				{
					BRolloverValue max = getMaxRolloverValue();
					BRolloverValue min = getMinRolloverValue();

					if (!max.getUnspecified()){ // max is set, did it roll over?
						// an unspecified min rolls over to zero
						double minValue = 0.0;
						if (!min.getUnspecified())
						{
							minValue = min.getValue();
						}
						// Example with rollover: max 9999, min unspecified (taken as 0), last
						// 9990, current 5 gives (9999 - 9990) + (5 - 0) + 1 = 15.
						if (currentValue < getLastCurrent()){ // it did roll over, the current value is below the
																// last current value

							trendValue = (max.getValue() - getLastCurrent()) // amount added up to the max
										 + (currentValue - minValue)		// plus the amount added after rolling over
										 + 1;								// plus the step from max back to min
						}
					}
				}
				setLastCurrent(currentValue);
				append(rec.set(ts, trendValue, sv.getStatus()));
			}

		}
		else
		{
			// Non-finite values are still appended here but never become the baseline.
			if (!(Double.isInfinite(currentValue) || Double.isNaN(currentValue)))
			{
			setLastCurrent(currentValue);
			}
			append(rec.set(ts, ((BStatusNumeric)sv).getValue(), sv.getStatus()));
		}
	}

}
