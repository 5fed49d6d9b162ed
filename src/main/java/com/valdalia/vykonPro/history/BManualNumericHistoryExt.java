/*
 * Records the numeric out value of a parent numeric point only when the manualCollect action is
 * invoked, ignoring point changes, activation and deactivation. On start it copies a positive
 * interval into the history configuration, and it picks the 64-bit trend record when precision is
 * 64 and the standard numeric trend record otherwise. It also mirrors the rollover values and
 * precision into the configuration as read-only slots. changed keeps that configuration in step
 * while running, and updateStatus faults the extension when the interval is not positive. Every
 * collection reuses the single record held in rec, filling it with timestamp, value and status
 * before append.
 */
package com.valdalia.vykonPro.history;

import com.tridium.history.BNumeric64BitTrendRecord;

import java.io.IOException;

import javax.baja.control.BNumericPoint;
import javax.baja.history.BCollectionInterval;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BRolloverValue;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class collects a history value off of the numeric out property of
 * a point at manual intervals.
 */

public class BManualNumericHistoryExt extends BHistoryExt
{
	public BRelTime getInterval() {
		return (BRelTime) get(interval);
	}
	public void setInterval(BRelTime v) {
		set(interval,v,null);
	}
	/////////////////////////////////////////////////////////////////////
	// Properties
	/////////////////////////////////////////////////////////////////////
	@SuppressWarnings("deprecation")
	public static final Property interval = newProperty(0, BRelTime.makeMinutes(15), BFacets.make("min",BRelTime.make(1L)));





	/**
	 * Defaults to 32; only the value 64 selects the 64-bit record type, and every other value uses
	 * the standard numeric trend record.
	 */
	@SuppressWarnings("deprecation")
	public static final Property precision = newProperty(0,32,BFacets.make("fieldEditor",BString.make("history:PrecisionFE")));	
	public int getPrecision() {
		return getInt(precision);
	}
	public void setPrecision(int v) {
		setInt(precision,v,null);
	}

	public BRolloverValue getMinRolloverValue() {
		return (BRolloverValue) get(minRolloverValue);
	}
	public void setMinRolloverValue(BRolloverValue v) {
		set(minRolloverValue,v,null);
	}
	public BRolloverValue getMaxRolloverValue() {
		return (BRolloverValue) get(maxRolloverValue);
	}
	public void setMaxRolloverValue(BRolloverValue v) {
		set(maxRolloverValue,v,null);
	}




	/**
	 * These values are not used to build records here; syncProperties and changed copy them into
	 * the history configuration as read-only slots.
	 */
	public static final Property minRolloverValue = newProperty(0, new BRolloverValue(), null); 
	public static final Property maxRolloverValue = newProperty(0, new BRolloverValue(), null);
	/**
	 * Action without an argument; invoking it runs doManualCollect, which is how this class itself
	 * writes records.
	 */
	public static final Action manualCollect = newAction(0,null);

	public void manualCollect() { 
		invoke(manualCollect, null, null); 
	}

	public void doManualCollect()
	{
		// Reads the parent point's current out value and records a copy, so the record is built
		// from a snapshot taken at invoke time.
		BStatusValue value = (BStatusValue)getParentPoint().getOutStatusValue();
		value = (BStatusValue)value.newCopy( true );
		try {
			// Timestamped with the current clock time; a write failure is printed and otherwise
			// dropped, so the action itself does not fail.
			writeRecord(Clock.time(),value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Restricting parents to numeric points keeps the BStatusNumeric cast in writeRecord valid.
	 */
	public boolean isParentLegal(BComponent component) {
		return component instanceof BNumericPoint;
	}

	public void started() throws Exception
	{
		super.started();
		// Set the collection interval...
		if (isValidInterval(getInterval()))
		{
			BCollectionInterval ci = BCollectionInterval.make(getInterval());
			if (!getHistoryConfig().getInterval().equals(ci))
			{
				getHistoryConfig().setInterval(ci);
			}
		}
		// rec must be set before any collection, because writeRecord fills and appends it
		// directly.
		if(getPrecision() == 64){
			rec = new com.tridium.history.BNumeric64BitTrendRecord();
		} else {
			rec = new BNumericTrendRecord();
		}
		syncProperties();

	}

	private BNumericTrendRecord rec;

	@Override
	public void activated(BAbsTime timestamp, BAbsTime alarmTime, BStatusValue value)
	throws IOException {
		if (log.isTraceOn())
		{
			log.trace(getSlotPath() + ": activated (start=" +
					timestamp.toString(BHistoryRecord.TIMESTAMP_FACETS) +
					", current=" + alarmTime.toString(BHistoryRecord.TIMESTAMP_FACETS) + ")");

		}

	}

	@Override
	public void changed(Property property, Context context)
	{
		super.changed(property, context);

		// Skip decoding
		if (context == Context.decoding) return;

		// ..and while we are offline 
		if (!isRunning()) return;

		if (property.equals(interval))
		{
			if (isValidInterval(getInterval()))
			{
				getHistoryConfig().setInterval(BCollectionInterval.make(getInterval()));
			}
		}
		else
			if (property.equals(minRolloverValue))
			{
				BHistoryConfig historyConfig = getHistoryConfig();
				// Adds a read-only copy when the configuration lacks the slot, otherwise
				// overwrites it; unlike syncProperties this writes even when the values already
				// match.
				Property tooluseProp = historyConfig.loadSlots().getProperty(minRolloverValue.getName());
				if (tooluseProp == null)
				{
					historyConfig.add(minRolloverValue.getName(), getMinRolloverValue().newCopy(), Flags.READONLY);
				}
				else
				{
					historyConfig.set(tooluseProp,getMinRolloverValue().newCopy());
				}
			}
			else
				if (property.equals(maxRolloverValue))
				{
					BHistoryConfig historyConfig = getHistoryConfig();
					Property tooluseProp = historyConfig.loadSlots().getProperty(maxRolloverValue.getName());
					if (tooluseProp == null)
					{
						historyConfig.add(maxRolloverValue.getName(), getMaxRolloverValue().newCopy(), Flags.READONLY);
					}
					else
					{
						historyConfig.set(tooluseProp,getMaxRolloverValue().newCopy());
					}
				} else if (property.equals(precision)) {
					BHistoryConfig historyConfig = getHistoryConfig();
					Property tooluseProp = historyConfig.loadSlots().getProperty(precision.getName());
					if (tooluseProp == null)
					{
						historyConfig.add(precision.getName(), BInteger.make(	getPrecision()), Flags.READONLY,
								BFacets.make("fieldEditor",BString.make("history:PrecisionFE")), null);
					}
					else
					{
						historyConfig.set(tooluseProp,BInteger.make(	getPrecision()));
					}
					// Swaps the reused record to suit the new precision, then updates the
					// configuration's record type if it differs from getRecordType; changing 32 to
					// 64 moves it to the 64-bit type.
					if(getPrecision() == 64){
						rec = new com.tridium.history.BNumeric64BitTrendRecord();
					} else {
						rec = new BNumericTrendRecord();
					}

					if(!historyConfig.getRecordType().equals(getRecordType().getTypeSpec()))
						historyConfig.setRecordType(getRecordType().getTypeSpec());
				}

	}

	/**
	 * Point value changes never produce a record here; collection happens only through
	 * manualCollect.
	 */
	public void pointChanged(BAbsTime timestamp, BStatusValue status) 
	throws Exception
	{
		//No-Op, we don't care
	}

	protected void writeRecord(BAbsTime timestamp, BStatusValue status) throws IOException
	{    	
		// Requires started to have run so rec is set; the value and status are written into the
		// shared rec and then appended.
		append(rec.set(timestamp, (((BStatusNumeric)status).getValue()), ((BStatusNumeric)status).getStatus()));
	}

	public void deactivated(BAbsTime timestamp, BStatusValue status) {
		// We don't care about this specially.
	}

	public void updateStatus() {
		// Builds on the base status, and a fault already set there is left unchanged. A
		// non-positive interval, such as 0 ms, yields a fault status with the cause "Invalid
		// interval: " plus the interval. Status and cause are written only when the status
		// actually changes, and a valid interval clears the cause.
		super.updateStatus();
		// Don't continue if we're fault
		if (getStatus().isFault())
			return;

		// Check to make sure we have a positive increment
		if (!isValidInterval(getInterval()))
		{
			BStatus s = BStatus.makeFault(getStatus(),true);

			if (!getStatus().equals(s))
			{
				setStatus(s);
				setFaultCause("Invalid interval: " + getInterval().toString());
			}
		}
		else
		{
			setFaultCause("");
		}
	}

	private final boolean isValidInterval(BRelTime test)
	{
		// The default 15 minutes is 900000 ms and passes; zero or any negative span fails.
		return test.getMillis() > 0; 
	}

	/**
	 * Make sure the properties we are interested in have been
	 * added to the history configuration in the correct order
	 */
	private final void syncProperties()
	{
		// Each slot is added read-only when absent and otherwise written only when its value
		// differs, so a restart with unchanged settings does not modify the configuration.
		BHistoryConfig historyConfig = getHistoryConfig();

		Property minProp = historyConfig.loadSlots().getProperty(minRolloverValue.getName());
		if (minProp == null)
		{
			historyConfig.add(minRolloverValue.getName(), getMinRolloverValue().newCopy(), Flags.READONLY);
		}
		else
		{
			if (!((BRolloverValue)historyConfig.get(minProp)).equivalent(getMinRolloverValue()))
				historyConfig.set(minProp,getMinRolloverValue().newCopy());
		}

		Property maxProp = historyConfig.loadSlots().getProperty(maxRolloverValue.getName());
		if (maxProp == null)
		{
			historyConfig.add(maxRolloverValue.getName(), getMaxRolloverValue().newCopy(), Flags.READONLY);
		}
		else
		{
			if (!((BRolloverValue)historyConfig.get(maxProp)).equivalent(getMaxRolloverValue()))
				historyConfig.set(maxProp,getMaxRolloverValue().newCopy());
		}

		// minProp is reused here for the precision slot, whose stored value is compared as an int.
		minProp = historyConfig.loadSlots().getProperty(precision.getName());
		if (minProp == null)
		{

			historyConfig.add(precision.getName(), BInteger.make(	getPrecision()), Flags.READONLY,
					BFacets.make("fieldEditor",BString.make("history:PrecisionFE")), null);

		}
		else
		{
			int iproto = ((BInteger)historyConfig.get(minProp)).getInt();        	
			if ( iproto != getPrecision())
				historyConfig.set(minProp,BInteger.make(	getPrecision()));
		}


	}

	public Type getRecordType()	{
		// 64 picks the 64-bit record type; any other precision, including the default 32, picks
		// the standard numeric trend record.
		if(this.getPrecision() == 64) {
			return com.tridium.history.BNumeric64BitTrendRecord.TYPE;
		} else {
			return BNumericTrendRecord.TYPE;
		}
	}

	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE;


	static Class manualNumericHistoryExtClass;

	static
	{
		// Same lookup as in the bypass record: the array class is loaded by name and its component
		// type is registered as this class's type.
		TYPE = Sys.loadType(manualNumericHistoryExtClass == null ? (manualNumericHistoryExtClass = loadClass("[Lcom.valdalia.vykonPro.history.BManualNumericHistoryExt;", false)) : manualNumericHistoryExtClass);
	}


	static Class loadClass( String className, boolean isInterface )
	{
		try
		{
			Class cls = Class.forName( className );
			return isInterface ? cls : cls.getComponentType();
		}
		catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() ); 
		}
	}
}
