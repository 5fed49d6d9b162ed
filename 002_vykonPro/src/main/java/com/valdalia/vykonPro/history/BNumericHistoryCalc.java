package com.valdalia.vykonPro.history;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.BNumeric64BitTrendRecord;
import com.valdalia.vykonPro.util.BTimeOfDay;
import com.valdalia.vykonPro.util.BVykonProService;

import java.io.IOException;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BIHistory;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BTrendFlags;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.BTimeRange;
import javax.baja.util.BTypeSpec;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Computes minimum, maximum, total, average and count over one numeric history, limited by a time
 * range and a time-of-day window, and reports problems through status and faultCause.
 */
public class BNumericHistoryCalc extends BComponent
{
	/**
	 * Parts of the last history query, kept between calls; only doCalculate writes them.
	 */
	String deltaSyntax;
	String timeQuery;
	
	/**
	 * The service check runs only at start, so the status it sets stays until a calculation
	 * overwrites it.
	 */
	public void started()  
	{
		checkForService();
	}
	
	/**
	 * Ok status and an empty faultCause mean only that the service was found and enabled at start.
	 */
	private final void checkForService()	
	{
		if(BVykonProService.getInstance() == null)
		{
			setStatus(BStatus.fault);
			setFaultCause("This component requires the VykonPro service in the station");
		}
		else if (BVykonProService.getInstance().isDisabled())
		{
			setStatus(BStatus.fault);
			setFaultCause("The vykonPro service is disabled");
		}
		else // No fault with service
		{
			setStatus(BStatus.ok);
			setFaultCause("");
		}
	}
	
	/**
	 * Only a history name or time range change triggers a recalculation; the filter and
	 * time-of-day properties take effect on the next calculate.
	 */
	public void changed(Property property, Context context)
	{   
		super.changed(property, context);
		// Changes made while the station is still loading are ignored, so restored property values
		// do not each start a query.
		if (!Sys.atSteadyState()) return;
		
		if (!isRunning()) return;
		
		if (property.equals(this.historyName)
				|| property.equals(this.timeRange))
		{
			// Reset runs right away, while calculate is queued on the worker, so old results are
			// cleared before the new ones arrive.
			reset();
			calculate();
		}
	}
	
	/**
	 * The calculate action runs on the service worker rather than the caller's thread, because it
	 * reads a whole history table; every other action goes through the normal path.
	 */
	public IFuture post(Action action, BValue parameter, Context cx)
	{
		if (action == calculate)
		{   
			return BVykonProService.getInstance().getWorker()
					.post(new Invocation(this, action, parameter, cx));
		}
		else
			return super.post(action, parameter, cx);
	}

	/**
	 * Minimum, maximum, average and total share the user's facets, so all four show the same units
	 * and precision.
	 */
	public BFacets getSlotFacets(Slot slot)
	{
		if (slot.equals(this.maximum)
				|| slot.equals(this.minimum)
				|| slot.equals(this.average)
				|| slot.equals(this.total))
		{
			return getFacets();
		}
		
		return super.getSlotFacets(slot);
	}



	/**
	 * This runs on the service worker, so the component may have stopped by the time it runs; that
	 * case is skipped.
	 */
	public void doCalculate()
	{
  	
		if (!isRunning()) return;
				
		try
		{
			// The resolved ord is stored before the query so the "no records" fault message can
			// name the history that was read.
			BOrd ord = BOrd.make("history:/" + this.resolveHistoryName());
			setHistory(ord);

			BIHistory bihist = (BIHistory)ord.resolve(this).get();

			// Ensure we have some valid data to work with
			BHistoryConfig bhc = bihist.getConfig();

			// Only the two numeric trend record types are accepted, because the loop below reads
			// column 3 as a number; any other type faults and clears the results.
			if (!bhc.getRecordType().equals(BTypeSpec.make(BNumericTrendRecord.TYPE)) &&
					!bhc.getRecordType().equals(BTypeSpec.make(BNumeric64BitTrendRecord.TYPE)))
			{
				setStatus(BStatus.fault);
				setFaultCause("Must specify a valid numeric type history.");
				this.reset();
				return;
			}
			
			if (getDeltaLogged())
			{
				deltaSyntax = ";delta=false;";
			}
			else
				deltaSyntax = ";delta=true;";
			
			timeQuery = getTimeRange().toOrdParams();
			
			// For example, with deltaLogged off, the ord becomes the history ord, then "?", the
			// time range parameters and ";delta=true;", followed by "|bql:select *".
			BITable bitable = (BITable) BOrd.make(ord+"?"+timeQuery+deltaSyntax+"|bql:select *").resolve(this).get();
			
			// From here on, every exit path sets calculating back to false.
			setCalculating(true);
			
			ColumnList cl = bitable.getColumns();
			
			// These indexes assume the column order of select * on a numeric trend record:
			// timestamp, flags, status, value. Any other layout would break the casts below.
			Column avcol = cl.get(3); // avColumn
	  	Column stcol = cl.get(2); // statusColumn
	  	Column flcol = cl.get(1); // flagsColumn
	  	Column tmcol = cl.get(0); // timestamp column

			boolean excludeInvalidValues = getExcludeInvalidValues();
			boolean excludeHiddenValues = getExcludeHiddenValues();
			
			BAbsTime currentTimeStamp = BAbsTime.NULL;
			BStatus prevStatus = BStatus.nullStatus;
			BTrendFlags prevFlags = null;
	  							
			
			// The time-of-day window is applied to each record's timestamp inside the loop, not in
			// the query.
			BTimeRange range = getIncludeTimeOfDay().getTimeRange();
			
			// Minimum and maximum start at opposite infinities, so the first accepted value
			// replaces both.
			double minim = Double.POSITIVE_INFINITY;
			double maxim = Double.NEGATIVE_INFINITY;
			double total = 0;
			int count = 0;
			double avrge = 0;
			
			boolean onlyRec = false;
			// A table with exactly one record is read here before the loop, but only when
			// deltaLogged is off.
			if (bitable.size()==1)
			{
				onlyRec = true;
			}
			
			TableCursor cur = (TableCursor)bitable.cursor();
			try
			{
			// This consumes the only row, so the loop below finds no further rows.
			if (onlyRec & !getDeltaLogged())
			{
				cur.next();
				double value = ((BINumeric)cur.get(avcol)).getNumeric();
				BStatus status = ((BStatus)cur.get(stcol)).getStatus();
				BTrendFlags flags = (BTrendFlags)cur.get(flcol);
				
				// check validity.
				if (excludeInvalidValues & !status.isValid())
					{}
				else if (excludeHiddenValues & flags.getBit("hidden"))
					{}
				else if (BDouble.make(value)!=BDouble.NaN)
				{
					count++;
					minim = value;
					maxim = value;
					total += value;
				}
				
			}
			
			while (cur.next())
			{
				currentTimeStamp = (BAbsTime)cur.get(tmcol);
				double value = ((BINumeric)cur.get(avcol)).getNumeric();
				BStatus status = ((BStatus)cur.get(stcol)).getStatus();
				BTrendFlags flags = (BTrendFlags)cur.get(flcol);
									
				// check validity.
				if (excludeInvalidValues &!status.isValid())
					continue;
				if (excludeHiddenValues & flags.getBit("hidden"))
					continue;
				if (BDouble.make(value)==BDouble.NaN)
					continue;
				if (!range.includes(currentTimeStamp))
					continue;
				
				if (value < minim)
					minim = value;
				if (value > maxim)
					maxim = value;
				total += value;
				count++;
			}
			}
			finally
			{
				// The cursor is closed even if a cast or read fails partway through the table.
				cur.close();
			}
						
			// Now update the props
			if (count > 0)
			{
				getMinimum().setValue(minim);
				getMaximum().setValue(maxim);
				getTotal().setValue(total);
				getAverage().setValue(total/count);
				setCount(count);
				setCalculating(false);
				setLastUpdateTime(Clock.time());
				setStatus(BStatus.ok);
				setFaultCause("");
			}
			else
			{
				// With nothing accepted, reset sets the outputs to their empty values, so no
				// division by a zero count happens.
				reset();
				setCalculating(false);
				setStatus(BStatus.fault);
				setFaultCause("No records found for "+this.getHistory() + " for the configured timeOfDay");
			}
		}
		catch (Exception e)
		{
			// Any failure, including resolving the ord, the casts or the query, clears the results
			// and puts the component in fault with the exception message.
			this.reset();
			System.out.println(this.getSlotPath() + " - " + e);
			setCalculating(false);
			setStatus(BStatus.fault);
			setFaultCause("Failed to calcualte values. " + e.getMessage());
		}
	}

	/**
	 * These are the empty values: the infinite minimum and maximum match the starting values in
	 * doCalculate, and NaN total and average with a count of 0 mean that no data was accepted.
	 */
	public void doReset()
	{
		getMinimum().setValue(Double.POSITIVE_INFINITY);
		getMaximum().setValue(Double.NEGATIVE_INFINITY);
		getTotal().setValue(Double.NaN);
		getAverage().setValue(Double.NaN);
		setCount(0);
	}

	/**
	 * Builds the history id from the historyName format. If it contains a slash, the part before
	 * the first slash and the part after it are each formatted against this component. For
	 * example, the default gives the station name, a slash, and the parent's name.
	 */
	private final String resolveHistoryName()
	{
		BFormat hfmt = getHistoryName();

		try
		{
			String val = hfmt.encodeToString();

			if (val.indexOf("/")>-1)
			{
				int i = val.indexOf("/");

				BFormat firstPart = BFormat.make(val.substring(0,i));
				BFormat secondPart = BFormat.make(val.substring(i+1));

				String firstvalue = firstPart.format(this);
				String secondvalue = secondPart.format(this);

				// Unescaping before escaping means a name that is already escaped is not escaped a
				// second time.
				firstvalue = SlotPath.unescape(firstvalue);
				firstvalue = SlotPath.escape(firstvalue);

				secondvalue = SlotPath.unescape(secondvalue);
				secondvalue = SlotPath.escape(secondvalue);

				val = firstvalue + "/" + secondvalue;
			}

			// Without a slash, the encoded text is returned as it is, with no formatting applied.
			return val;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// This placeholder is not a usable history id, so doCalculate then faults when it resolves
		// the ord.
		return "couldn't resolve the historyName";		
	}



	
	@Override
	public BIcon getIcon() {
		return icon;
	}
	private static final BIcon icon = BIcon.std("historyDatabase.png");
	

///////////////////////////////////////////////////////////////
// Property "status"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>status</code> property.
	* @see #getStatus
	* @see #setStatus
	*/
	public static final Property status = newProperty(65, BStatus.ok, null);
	
	/**
	* Get the <code>status</code> property.
	* @see #status
	*/
	public BStatus getStatus() { return (BStatus)get(status); }
	
	/**
	* Set the <code>status</code> property.
	* @see #status
	*/
	public void setStatus(BStatus v) { set(status,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "faultCause"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>faultCause</code> property.
	* @see #getFaultCause
	* @see #setFaultCause
	*/
	public static final Property faultCause = newProperty(65, "", null);
	
	/**
	* Get the <code>faultCause</code> property.
	* @see #faultCause
	*/
	public String getFaultCause() { return getString(faultCause); }
	
	/**
	* Set the <code>faultCause</code> property.
	* @see #faultCause
	*/
	public void setFaultCause(String v) { setString(faultCause,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "historyName"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>historyName</code> property.
	* @see #getHistoryName
	* @see #setHistoryName
	*/
	public static final Property historyName = newProperty(256, BFormat.make("%componentSpace.rootComponent.stationName%/%parent.name%"), null);
	
	/**
	* Get the <code>historyName</code> property.
	* @see #historyName
	*/
	public BFormat getHistoryName() { return (BFormat)get(historyName); }
	
	/**
	* Set the <code>historyName</code> property.
	* @see #historyName
	*/
	public void setHistoryName(BFormat v) { set(historyName,v,null); }
	
///////////////////////////////////////////////////////////////
// Property "history"
///////////////////////////////////////////////////////////////

	/**
	* Slot for the <code>history</code> property.
	* @see #getHistory
	* @see #setHistory
	*/
	public static final Property history = newProperty(1, BOrd.make("history:/"), null);
	
	/**
	* Get the <code>history</code> property.
	* @see #history
	*/
	public BOrd getHistory() { return (BOrd)get(history); }
	
	/**
	* Set the <code>history</code> property.
	* @see #history
	*/
	public void setHistory(BOrd v) { set(history,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "deltaLogged"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>deltaLogged</code> property.
	* @see #getDeltaLogged
	* @see #setDeltaLogged
	*/
	public static final Property deltaLogged = newProperty(320, true, null);
	
	/**
	* Get the <code>deltaLogged</code> property.
	* @see #deltaLogged
	*/
	public boolean getDeltaLogged() { return getBoolean(deltaLogged); }
	
	/**
	* Set the <code>deltaLogged</code> property.
	* @see #deltaLogged
	*/
	public void setDeltaLogged(boolean v) { setBoolean(deltaLogged,v,null); }
	
	

	///////////////////////////////////////////////////////////////
	// Property "excludeInvalidValues"
	///////////////////////////////////////////////////////////////
		
		/**
		* Slot for the <code>excludeInvalidValues</code> property.
		* @see #getExcludeInvalidValues
		* @see #setExcludeInvalidValues
		*/
		public static final Property excludeInvalidValues = newProperty(0, true, BFacets.makeBoolean("exclude","include"));
		
		/**
		* Get the <code>excludeInvalidValues</code> property.
		* @see #excludeInvalidValues
		*/
		public boolean getExcludeInvalidValues() { return getBoolean(excludeInvalidValues); }
		
		/**
		* Set the <code>excludeInvalidValues</code> property.
		* @see #excludeInvalidValues
		*/
		public void setExcludeInvalidValues(boolean v) { setBoolean(excludeInvalidValues,v,null); }
		
		

	///////////////////////////////////////////////////////////////
	// Property "excludeHiddenValues"
	///////////////////////////////////////////////////////////////
		
		/**
		* Slot for the <code>excludeHiddenValues</code> property.
		* @see #getExcludeHiddenValues
		* @see #setExcludeHiddenValues
		*/
		public static final Property excludeHiddenValues = newProperty(0, true, BFacets.makeBoolean("exclude","include"));
		
		/**
		* Get the <code>excludeHiddenValues</code> property.
		* @see #excludeHiddenValues
		*/
		public boolean getExcludeHiddenValues() { return getBoolean(excludeHiddenValues); }
		
		/**
		* Set the <code>excludeHiddenValues</code> property.
		* @see #excludeHiddenValues
		*/
		public void setExcludeHiddenValues(boolean v) { setBoolean(excludeHiddenValues,v,null); }
		
	
	

	///////////////////////////////////////////////////////////////
	// Property "includeTimeOfDay"
	///////////////////////////////////////////////////////////////
		
		/**
		* Slot for the <code>includeTimeOfDay</code> property.
		* @see #getIncludeTimeOfDay
		* @see #setIncludeTimeOfDay
		*/
		public static final Property includeTimeOfDay = newProperty(256, new BTimeOfDay(), null);
		
		/**
		* Get the <code>includeTimeOfDay</code> property.
		* @see #includeTimeOfDay
		*/
		public BTimeOfDay getIncludeTimeOfDay() { return (BTimeOfDay)get(includeTimeOfDay); }
		
		/**
		* Set the <code>includeTimeOfDay</code> property.
		* @see #includeTimeOfDay
		*/
		public void setIncludeTimeOfDay(BTimeOfDay v) { set(includeTimeOfDay,v,null); }
		
	
	
///////////////////////////////////////////////////////////////
// Property "timeRange"
///////////////////////////////////////////////////////////////

	/**
	* Slot for the <code>timeRange</code> property.
	* @see #getTimeRange
	* @see #setTimeRange
	*/
	public static final Property timeRange = newProperty(256, BDynamicTimeRange.DEFAULT, BFacets.make("fieldEditor", "workbench:DynamicTimeRangeFE"));
	
	/**
	* Get the <code>timeRange</code> property.
	* @see #timeRange
	*/
	public BDynamicTimeRange getTimeRange() { return (BDynamicTimeRange)get(timeRange); }
	
	/**
	* Set the <code>timeRange</code> property.
	* @see #timeRange
	*/
	public void setTimeRange(BDynamicTimeRange v) { set(timeRange,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "facets"
///////////////////////////////////////////////////////////////

	/**
	* Slot for the <code>facets</code> property.
	* @see #getFacets
	* @see #setFacets
	*/
	public static final Property facets = newProperty(0, BFacets.makeNumeric(), null);
	
	/**
	* Get the <code>facets</code> property.
	* @see #facets
	*/
	public BFacets getFacets() { return (BFacets)get(facets); }
	
	/**
	* Set the <code>facets</code> property.
	* @see #facets
	*/
	public void setFacets(BFacets v) { set(facets,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "total"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>total</code> property.
	* @see #getTotal
	* @see #setTotal
	*/
	public static final Property total = newProperty(73, new BStatusNumeric(), null);
	
	/**
	* Get the <code>total</code> property.
	* @see #total
	*/
	public BStatusNumeric getTotal() { return (BStatusNumeric)get(total); }
	
	/**
	* Set the <code>total</code> property.
	* @see #total
	*/
	public void setTotal(BStatusNumeric v) { set(total,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "average"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>average</code> property.
	* @see #getAverage
	* @see #setAverage
	*/
	public static final Property average = newProperty(73, new BStatusNumeric(), null);
	
	/**
	* Get the <code>average</code> property.
	* @see #average
	*/
	public BStatusNumeric getAverage() { return (BStatusNumeric)get(average); }
	
	/**
	* Set the <code>average</code> property.
	* @see #average
	*/
	public void setAverage(BStatusNumeric v) { set(average,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "maximum"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>maximum</code> property.
	* @see #getMaximum
	* @see #setMaximum
	*/
	public static final Property maximum = newProperty(65, new BStatusNumeric(), null);
	
	/**
	* Get the <code>maximum</code> property.
	* @see #maximum
	*/
	public BStatusNumeric getMaximum() { return (BStatusNumeric)get(maximum); }
	
	/**
	* Set the <code>maximum</code> property.
	* @see #maximum
	*/
	public void setMaximum(BStatusNumeric v) { set(maximum,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "minimum"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>minimum</code> property.
	* @see #getMinimum
	* @see #setMinimum
	*/
	public static final Property minimum = newProperty(65, new BStatusNumeric(), null);
	
	/**
	* Get the <code>minimum</code> property.
	* @see #minimum
	*/
	public BStatusNumeric getMinimum() { return (BStatusNumeric)get(minimum); }
	
	/**
	* Set the <code>minimum</code> property.
	* @see #minimum
	*/
	public void setMinimum(BStatusNumeric v) { set(minimum,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Property "count"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>count</code> property.
	* @see #getCount
	* @see #setCount
	*/
	public static final Property count = newProperty(65, 0, null);
	
	/**
	* Get the <code>count</code> property.
	* @see #count
	*/
	public int getCount() { return getInt(count); }
	
	/**
	* Set the <code>count</code> property.
	* @see #count
	*/
	public void setCount(int v) { setInt(count,v,null); }
	
	
	

	///////////////////////////////////////////////////////////////
	// Property "calculating"
	///////////////////////////////////////////////////////////////
		
		/**
		* Slot for the <code>calculating</code> property.
		* @see #getCalculating
		* @see #setCalculating
		*/
		public static final Property calculating = newProperty(1, false, null);
		
		/**
		* Get the <code>calculating</code> property.
		* @see #calculating
		*/
		public boolean getCalculating() { return getBoolean(calculating); }
		
		/**
		* Set the <code>calculating</code> property.
		* @see #calculating
		*/
		public void setCalculating(boolean v) { setBoolean(calculating,v,null); }
		
		
	
	
///////////////////////////////////////////////////////////////
// Property "lastUpdateTime"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>lastUpdateTime</code> property.
	* @see #getLastUpdateTime
	* @see #setLastUpdateTime
	*/
	public static final Property lastUpdateTime = newProperty(65, BAbsTime.NULL, null);
	
	/**
	* Get the <code>lastUpdateTime</code> property.
	* @see #lastUpdateTime
	*/
	public BAbsTime getLastUpdateTime() { return (BAbsTime)get(lastUpdateTime); }
	
	/**
	* Set the <code>lastUpdateTime</code> property.
	* @see #lastUpdateTime
	*/
	public void setLastUpdateTime(BAbsTime v) { set(lastUpdateTime,v,null); }
	
	
///////////////////////////////////////////////////////////////
// Action "calculate"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>calculate</code> action.
	* @see #calculate()
	*/
	public static final Action calculate = newAction(16, null);
	
	/**
	* Invoke the <code>calculate</code> action.
	* @see #calculate
	*/
	public void calculate() { invoke(calculate, null, null); }
	
	
///////////////////////////////////////////////////////////////
// Action "reset"
///////////////////////////////////////////////////////////////
	
	/**
	* Slot for the <code>reset</code> action.
	* @see #reset()
	*/
	public static final Action reset = newAction(0, null);
	
	/**
	* Invoke the <code>reset</code> action.
	* @see #reset
	*/
	public void reset() { invoke(reset, null, null); }
	
	
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BNumericHistoryCalc.class);

}
