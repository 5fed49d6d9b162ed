package com.valdalia.vykonPro.history;

import com.tridium.bql.util.BDynamicTimeRange;
import com.valdalia.vykonPro.util.BTimeOfDay;
import com.valdalia.vykonPro.util.BVykonProService;

import java.io.IOException;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BIHistory;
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
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Reads a numeric history over the configured time range and keeps its minimum, maximum, total,
 * average and record count. Each output carries the component's numeric facets.
 */
public class BNumericHistoryCalc
  extends BComponent 
{
  
/*+ ------------------------------------------------------------
    BEGIN GENERATED
  ------------------------------------------------------------ */

// BEGIN SLOT ACCESSORS: status

  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(65, BStatus.ok, null);

  /**
   * Get the {@code status} property.
   * @see #status
   */
  public BStatus getStatus() { return (BStatus)get(status); }

  /**
   * Set the {@code status} property.
   * @see #status
   */
  public void setStatus(BStatus v) { set(status, v, null); }

// END SLOT ACCESSORS: status


// BEGIN SLOT ACCESSORS: faultCause

  /**
   * Slot for the {@code faultCause} property.
   * @see #getFaultCause
   * @see #setFaultCause
   */
  public static final Property faultCause = newProperty(65, "", null);

  /**
   * Get the {@code faultCause} property.
   * @see #faultCause
   */
  public String getFaultCause() { return getString(faultCause); }

  /**
   * Set the {@code faultCause} property.
   * @see #faultCause
   */
  public void setFaultCause(String v) { setString(faultCause, v, null); }

// END SLOT ACCESSORS: faultCause


// BEGIN SLOT ACCESSORS: historyName

  /**
   * Slot for the {@code historyName} property.
   * @see #getHistoryName
   * @see #setHistoryName
   */
  public static final Property historyName = newProperty(256, 
	BFormat.make("%componentSpace.rootComponent.stationName%/%parent.name%"), 
	null);

  /**
   * Get the {@code historyName} property.
   * @see #historyName
   */
  public BFormat getHistoryName() { return (BFormat)get(historyName); }

  /**
   * Set the {@code historyName} property.
   * @see #historyName
   */
  public void setHistoryName(BFormat v) { set(historyName, v, null); }

// END SLOT ACCESSORS: historyName


// BEGIN SLOT ACCESSORS: history

  /**
   * Slot for the {@code history} property.
   * @see #getHistory
   * @see #setHistory
   */
  public static final Property history = newProperty(1, 
	BOrd.make("history:/"), 
	null);

  /**
   * Get the {@code history} property.
   * @see #history
   */
  public BOrd getHistory() { return (BOrd)get(history); }

  /**
   * Set the {@code history} property.
   * @see #history
   */
  public void setHistory(BOrd v) { set(history, v, null); }

// END SLOT ACCESSORS: history


// BEGIN SLOT ACCESSORS: deltaLogged

  /**
   * Slot for the {@code deltaLogged} property.
   * @see #getDeltaLogged
   * @see #setDeltaLogged
   */
  public static final Property deltaLogged = newProperty(320, 
	true, 
	null);

  /**
   * Get the {@code deltaLogged} property.
   * @see #deltaLogged
   */
  public boolean getDeltaLogged() { return getBoolean(deltaLogged); }

  /**
   * Set the {@code deltaLogged} property.
   * @see #deltaLogged
   */
  public void setDeltaLogged(boolean v) { setBoolean(deltaLogged, v, null); }

// END SLOT ACCESSORS: deltaLogged


// BEGIN SLOT ACCESSORS: useTimestamp

  /**
   * Slot for the {@code useTimestamp} property.
   * @see #getUseTimestamp
   * @see #setUseTimestamp
   */
  public static final Property useTimestamp = newProperty(320, true, BFacets.makeBoolean("first", "last"));

  /**
   * Get the {@code useTimestamp} property.
   * @see #useTimestamp
   */
  public boolean getUseTimestamp() { return getBoolean(useTimestamp); }

  /**
   * Set the {@code useTimestamp} property.
   * @see #useTimestamp
   */
  public void setUseTimestamp(boolean v) { setBoolean(useTimestamp, v, null); }

// END SLOT ACCESSORS: useTimestamp


// BEGIN SLOT ACCESSORS: excludeInvalidValues

  /**
   * Slot for the {@code excludeInvalidValues} property.
   * @see #getExcludeInvalidValues
   * @see #setExcludeInvalidValues
   */
  public static final Property excludeInvalidValues = newProperty(0, true, BFacets.makeBoolean("exclude", "include"));

  /**
   * Get the {@code excludeInvalidValues} property.
   * @see #excludeInvalidValues
   */
  public boolean getExcludeInvalidValues() { return getBoolean(excludeInvalidValues); }

  /**
   * Set the {@code excludeInvalidValues} property.
   * @see #excludeInvalidValues
   */
  public void setExcludeInvalidValues(boolean v) { setBoolean(excludeInvalidValues, v, null); }

// END SLOT ACCESSORS: excludeInvalidValues


// BEGIN SLOT ACCESSORS: excludeHiddenValues

  /**
   * Slot for the {@code excludeHiddenValues} property.
   * @see #getExcludeHiddenValues
   * @see #setExcludeHiddenValues
   */
  public static final Property excludeHiddenValues = newProperty(0, true, BFacets.makeBoolean("exclude", "include"));

  /**
   * Get the {@code excludeHiddenValues} property.
   * @see #excludeHiddenValues
   */
  public boolean getExcludeHiddenValues() { return getBoolean(excludeHiddenValues); }

  /**
   * Set the {@code excludeHiddenValues} property.
   * @see #excludeHiddenValues
   */
  public void setExcludeHiddenValues(boolean v) { setBoolean(excludeHiddenValues, v, null); }

// END SLOT ACCESSORS: excludeHiddenValues


// BEGIN SLOT ACCESSORS: includeTimeOfDay

  /**
   * Slot for the {@code includeTimeOfDay} property.
   * @see #getIncludeTimeOfDay
   * @see #setIncludeTimeOfDay
   */
  public static final Property includeTimeOfDay = newProperty(256, new BTimeOfDay(), null);

  /**
   * Get the {@code includeTimeOfDay} property.
   * @see #includeTimeOfDay
   */
  public BTimeOfDay getIncludeTimeOfDay() { return (BTimeOfDay)get(includeTimeOfDay); }

  /**
   * Set the {@code includeTimeOfDay} property.
   * @see #includeTimeOfDay
   */
  public void setIncludeTimeOfDay(BTimeOfDay v) { set(includeTimeOfDay, v, null); }

// END SLOT ACCESSORS: includeTimeOfDay


// BEGIN SLOT ACCESSORS: timeRange

  /**
   * Slot for the {@code timeRange} property.
   * @see #getTimeRange
   * @see #setTimeRange
   */
  public static final Property timeRange = newProperty(256, BDynamicTimeRange.DEFAULT, BFacets.make("fieldEditor", "workbench:DynamicTimeRangeFE"));

  /**
   * Get the {@code timeRange} property.
   * @see #timeRange
   */
  public BDynamicTimeRange getTimeRange() { return (BDynamicTimeRange)get(timeRange); }

  /**
   * Set the {@code timeRange} property.
   * @see #timeRange
   */
  public void setTimeRange(BDynamicTimeRange v) { set(timeRange, v, null); }

// END SLOT ACCESSORS: timeRange


// BEGIN SLOT ACCESSORS: facets

  /**
   * Slot for the {@code facets} property.
   * @see #getFacets
   * @see #setFacets
   */
  public static final Property facets = newProperty(0, BFacets.makeNumeric(), null);

  /**
   * Get the {@code facets} property.
   * @see #facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }

  /**
   * Set the {@code facets} property.
   * @see #facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

// END SLOT ACCESSORS: facets


// BEGIN SLOT ACCESSORS: total

  /**
   * Slot for the {@code total} property.
   * @see #getTotal
   * @see #setTotal
   */
  public static final Property total = newProperty(73, new BStatusNumeric(), null);

  /**
   * Get the {@code total} property.
   * @see #total
   */
  public BStatusNumeric getTotal() { return (BStatusNumeric)get(total); }

  /**
   * Set the {@code total} property.
   * @see #total
   */
  public void setTotal(BStatusNumeric v) { set(total, v, null); }

// END SLOT ACCESSORS: total


// BEGIN SLOT ACCESSORS: average

  /**
   * Slot for the {@code average} property.
   * @see #getAverage
   * @see #setAverage
   */
  public static final Property average = newProperty(73, new BStatusNumeric(), null);

  /**
   * Get the {@code average} property.
   * @see #average
   */
  public BStatusNumeric getAverage() { return (BStatusNumeric)get(average); }

  /**
   * Set the {@code average} property.
   * @see #average
   */
  public void setAverage(BStatusNumeric v) { set(average, v, null); }

// END SLOT ACCESSORS: average


// BEGIN SLOT ACCESSORS: maximum

  /**
   * Slot for the {@code maximum} property.
   * @see #getMaximum
   * @see #setMaximum
   */
  public static final Property maximum = newProperty(65, new BStatusNumeric(), null);

  /**
   * Get the {@code maximum} property.
   * @see #maximum
   */
  public BStatusNumeric getMaximum() { return (BStatusNumeric)get(maximum); }

  /**
   * Set the {@code maximum} property.
   * @see #maximum
   */
  public void setMaximum(BStatusNumeric v) { set(maximum, v, null); }

// END SLOT ACCESSORS: maximum


// BEGIN SLOT ACCESSORS: maxTimestamp

  /**
   * Slot for the {@code maxTimestamp} property.
   * @see #getMaxTimestamp
   * @see #setMaxTimestamp
   */
  public static final Property maxTimestamp = newProperty(65, BAbsTime.NULL, null);

  /**
   * Get the {@code maxTimestamp} property.
   * @see #maxTimestamp
   */
  public BAbsTime getMaxTimestamp() { return (BAbsTime)get(maxTimestamp); }

  /**
   * Set the {@code maxTimestamp} property.
   * @see #maxTimestamp
   */
  public void setMaxTimestamp(BAbsTime v) { set(maxTimestamp, v, null); }

// END SLOT ACCESSORS: maxTimestamp


// BEGIN SLOT ACCESSORS: minimum

  /**
   * Slot for the {@code minimum} property.
   * @see #getMinimum
   * @see #setMinimum
   */
  public static final Property minimum = newProperty(65, new BStatusNumeric(), null);

  /**
   * Get the {@code minimum} property.
   * @see #minimum
   */
  public BStatusNumeric getMinimum() { return (BStatusNumeric)get(minimum); }

  /**
   * Set the {@code minimum} property.
   * @see #minimum
   */
  public void setMinimum(BStatusNumeric v) { set(minimum, v, null); }

// END SLOT ACCESSORS: minimum


// BEGIN SLOT ACCESSORS: minTimestamp

  /**
   * Slot for the {@code minTimestamp} property.
   * @see #getMinTimestamp
   * @see #setMinTimestamp
   */
  public static final Property minTimestamp = newProperty(65, BAbsTime.NULL, null);

  /**
   * Get the {@code minTimestamp} property.
   * @see #minTimestamp
   */
  public BAbsTime getMinTimestamp() { return (BAbsTime)get(minTimestamp); }

  /**
   * Set the {@code minTimestamp} property.
   * @see #minTimestamp
   */
  public void setMinTimestamp(BAbsTime v) { set(minTimestamp, v, null); }

// END SLOT ACCESSORS: minTimestamp


// BEGIN SLOT ACCESSORS: count

  /**
   * Slot for the {@code count} property.
   * @see #getCount
   * @see #setCount
   */
  public static final Property count = newProperty(65, 0, null);

  /**
   * Get the {@code count} property.
   * @see #count
   */
  public int getCount() { return getInt(count); }

  /**
   * Set the {@code count} property.
   * @see #count
   */
  public void setCount(int v) { setInt(count, v, null); }

// END SLOT ACCESSORS: count


// BEGIN SLOT ACCESSORS: calculating

  /**
   * Slot for the {@code calculating} property.
   * @see #getCalculating
   * @see #setCalculating
   */
  public static final Property calculating = newProperty(1, false, null);

  /**
   * Get the {@code calculating} property.
   * @see #calculating
   */
  public boolean getCalculating() { return getBoolean(calculating); }

  /**
   * Set the {@code calculating} property.
   * @see #calculating
   */
  public void setCalculating(boolean v) { setBoolean(calculating, v, null); }

// END SLOT ACCESSORS: calculating


// BEGIN SLOT ACCESSORS: lastUpdateTime

  /**
   * Slot for the {@code lastUpdateTime} property.
   * @see #getLastUpdateTime
   * @see #setLastUpdateTime
   */
  public static final Property lastUpdateTime = newProperty(65, BAbsTime.NULL, null);

  /**
   * Get the {@code lastUpdateTime} property.
   * @see #lastUpdateTime
   */
  public BAbsTime getLastUpdateTime() { return (BAbsTime)get(lastUpdateTime); }

  /**
   * Set the {@code lastUpdateTime} property.
   * @see #lastUpdateTime
   */
  public void setLastUpdateTime(BAbsTime v) { set(lastUpdateTime, v, null); }

// END SLOT ACCESSORS: lastUpdateTime


// BEGIN ACTION INVOKERS

  /**
   * Slot for the {@code calculate} action.
   * @see #calculate()
   */
  public static final Action calculate = newAction(16, null);

  /**
   * Invoke the {@code calculate} action.
   * @see #calculate
   */
  public void calculate() { invoke(calculate, null, null); }

  /**
   * Slot for the {@code reset} action.
   * @see #reset()
   */
  public static final Action reset = newAction(0, null);

  /**
   * Invoke the {@code reset} action.
   * @see #reset
   */
  public void reset() { invoke(reset, null, null); }

// END ACTION INVOKERS


// BEGIN TYPE
  
  /**
   * The {@code TYPE} instance of this class
   * can be used to dynamically invoke data model
   * elements on an instance of this type.
   */
  @Override
  public Type getType() { return TYPE; }
  
  /**
   * This static field holds the
   * {@code baja.Type} instance for
   * this class. It can be used to dynamically
   * invoke data model elements on an instance of
   * this class.
   */
  public static final Type TYPE = Sys.loadType(BNumericHistoryCalc.class);
  
// END TYPE 


/* ------------------------------------------------------------
    END GENERATED
  ------------------------------------------------------------ */  
  
 ////////////////////////////////////////////////////////////////
 //Component Interface
 ////////////////////////////////////////////////////////////////

  @Override
  public void started()
  {
    // The component is put in fault when started without an enabled VykonPro service.
    checkForService();
  }

  /**
   * Sets the fault status when the VykonPro service is missing or disabled.
   */
  private final void checkForService()
  {
    // A missing service is checked before the disabled flag, because isDisabled() needs an
    // instance.
    if (BVykonProService.getInstance() == null)
    {
      setStatus(BStatus.fault);
      setFaultCause("This component requires the VykonPro service in the station");
    }
    else if (BVykonProService.getInstance().isDisabled())
    {
      setStatus(BStatus.fault);
      setFaultCause("The vykonPro service is disabled");
    }
    else
    {
      setStatus(BStatus.ok);
      setFaultCause("");
    }
  }


 ////////////////////////////////////////////////////////////////
 //Property Callbacks
 ////////////////////////////////////////////////////////////////

  /**
   * This method is called whenever a property value has changed.
   */
  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);
    
    // Recalculation is limited to a running component after the station reaches steady state. This
    // keeps property loading at startup from triggering queries.
    if (Sys.atSteadyState() && isRunning())
    {
      if (property.equals(historyName) || property.equals(timeRange))
      {
        // Outputs are cleared first so the values of the previous history or range do not linger
        // while the new calculation is queued.
        reset();
        calculate();
      }
    }
  }  
  
  /**
   * Only calculate is rerouted. Its invocation is queued on the VykonPro service's worker, so the
   * history query runs there instead of on the caller's thread. Other actions post as usual.
   */
  @Override
  public IFuture post(Action action, BValue arg, Context cx)
  {
    if (action == calculate)
      return BVykonProService.getInstance().getWorker().post(new Invocation(this, action, arg, cx));
    
    return super.post(action, arg, cx);
  }
  
  
 ////////////////////////////////////////////////////////////////
 //BComplex Slots
 ////////////////////////////////////////////////////////////////  
  
  @Override 
  public BFacets getSlotFacets(Slot slot) 
  { 
      
    // The four numeric outputs are shown with the configured facets, for example units and
    // precision. Other slots keep their default facets.
    if (slot.equals(maximum)  ||
        slot.equals(minimum)  ||
        slot.equals(average)  ||
        slot.equals(total))
    return getFacets(); 
    
    return super.getSlotFacets(slot); 
    
  }
  
 ////////////////////////////////////////////////////////////////
 //Methods
 ////////////////////////////////////////////////////////////////
  
  public void doCalculate() 
  {
    // A calculation queued before the component stopped does nothing.
    if (!isRunning()) return;
    
    try
    {
      // The resolved name is kept in the history slot, which the no-records fault message reports.
      BOrd hord = BOrd.make("history:/" + resolveHistoryName());
      setHistory(hord);
      
      // A missing history or a bad ord throws here. The catch block then resets the outputs and
      // reports the exception as the fault cause.
      BIHistory history = (BIHistory)hord.resolve(this).get();
      BHistoryConfig config = history.getConfig();
      
      // The value column is cast to BINumeric for every row, so any other record type is rejected
      // here before the query.
      if (!(config.makeRecord() instanceof BINumeric))
      {
        setStatus(BStatus.fault);
        setFaultCause("Must specify a valid numeric type history.");
        reset();
        return;
      }
      
      // The delta query parameter is the inverse of deltaLogged: true sends delta=false, false
      // sends delta=true.
      if (getDeltaLogged())
      {
        deltaSyntax = ";delta=false;"; 
      }
      else
      {
        deltaSyntax = ";delta=true;";
      }

      // The time range supplies the ord query parameters. deltaSyntax begins with ';' to separate
      // its parameter from these.
      timeQuery = getTimeRange().toOrdParams();

      // The ord has the form "history:/Station/Point?<time range params>;delta=false;|bql:select
      // timestamp, trendFlags, status, value". The column indexes read below depend on this select
      // order.
      BOrd qord = BOrd.make(hord + "?" + timeQuery + deltaSyntax + "|bql:select timestamp, trendFlags, status, value");
      
      
      BITable result = (BITable)qord.resolve(this).get();
      
      // calculating is set only after the query resolves. Every path below that finishes without
      // an exception clears it again, and the catch block clears it too.
      setCalculating(true);            

      // column order follows the bql select above
      ColumnList columns = result.getColumns();
      
      Column valueColumn = columns.get(3);
      Column statusColumn = columns.get(2);
      Column trendColumn = columns.get(1);
      Column tsColumn = columns.get(0);
      // The options are read once so that a change during the loop cannot apply to only part of
      // the rows.
      boolean useTimestamp = getUseTimestamp();
      boolean excInvalid = getExcludeInvalidValues();
      boolean excHidden = getExcludeHiddenValues();
      
      BAbsTime ts = BAbsTime.NULL;
      BStatus status = BStatus.nullStatus;
      BTrendFlags flags = null;

      // Records are additionally limited to this time-of-day window inside the queried range.
      BTimeRange tr = getIncludeTimeOfDay().getTimeRange();
      
      BAbsTime tsMin = BAbsTime.NULL;
      BAbsTime tsMax = BAbsTime.NULL;
      
      // The infinite starting points mean the first accepted value becomes both the minimum and
      // the maximum. These are also the values doReset writes.
      double min = Double.POSITIVE_INFINITY;
      double max = Double.NEGATIVE_INFINITY;
      // The float literal widens to exactly 0.0, so the sum starts at zero.
      double total = 0.0f;
      int cnt = 0;
      
      double value = 0.0d;
      
      try (TableCursor c = result.cursor())
      {        
        while(c.next())
        {
          ts = (BAbsTime)c.cell(tsColumn);
          value = ((BINumeric)c.cell(valueColumn)).getNumeric();
          status = ((BStatus)c.cell(statusColumn)).getStatus();
          flags = (BTrendFlags)c.cell(trendColumn);
          
          // Both operands of each & are always evaluated, so getBit("hidden") runs on every row
          // even when hidden values are included.
          if ((excInvalid & !status.isValid()) ||
              (excHidden & flags.getBit("hidden")))
            continue; 
          
          BDouble checkValue = BDouble.make(value);
          
          // Only rows passing this check feed minimum, maximum, total and count. Records whose
          // timestamp falls outside the includeTimeOfDay window are skipped.
          if (checkValue != BDouble.NaN &&
              checkValue != BDouble.NEGATIVE_INFINITY &&
              checkValue != BDouble.POSITIVE_INFINITY &&
              tr.includes(ts))
          {
            // Ties depend on useTimestamp ("first"/"last"). With true, a repeated minimum keeps
            // its earliest timestamp. With false, each later equal value replaces it. For 5 at
            // 10:00 and 5 at 11:00, "first" gives 10:00 and "last" gives 11:00.
            if (value < min || (value == min && !useTimestamp ))
            {
              min = value;
              tsMin = ts;
            }
            
            // Same tie rule as the minimum: equal maxima keep the first timestamp unless
            // useTimestamp is false.
            if (value > max || (value == max && !useTimestamp)) 
            {
              max = value;
              tsMax = ts;
            }
            
            // Example: accepted values 2, 4 and 9 give total 15, count 3 and average 5.
            total += value;
            
            cnt++;             
          }          
        }
      }
  
      // With no accepted rows the outputs are reset and the component faults, so total/cnt is
      // never evaluated with cnt at zero.
      if (cnt>0)
      {
        getMinimum().setValue(min);
        setMinTimestamp(tsMin);
        
        getMaximum().setValue(max);
        setMaxTimestamp(tsMax);

        getTotal().setValue(total);
        getAverage().setValue(total/cnt);
        
        setCount(cnt);
        // calculating is cleared only after all results are written, so the results are complete
        // once it reads false.
        setCalculating(false);
        // lastUpdateTime changes only on a successful calculation.
        setLastUpdateTime(Clock.time());
        
        setStatus(BStatus.ok);
        setFaultCause("");
      }
      else
      {
        reset();
        
        setCalculating(false);

        setStatus(BStatus.fault);
        setFaultCause("No records found for " + getHistory() + " for the configured timeOfDay");
      }
    }
    catch (Exception e)
    {
      // If e.getMessage() is null, the fault cause ends in "null".
      reset();
      
      System.out.println(getSlotPath() + " - " +e);
      
      setCalculating(false);
      setStatus(BStatus.fault);
      setFaultCause("Failed to calcualte values. " + e.getMessage());
    }
  }
  
  /**
   * Only the outputs and their timestamps are cleared. Status, faultCause, calculating and
   * lastUpdateTime keep their values.
   */
  public void doReset()
  {
    getMinimum().setValue(Double.POSITIVE_INFINITY);
    setMinTimestamp(BAbsTime.NULL);

    getMaximum().setValue(Double.NEGATIVE_INFINITY);
    setMaxTimestamp(BAbsTime.NULL);

    // Float.NaN widens to a double NaN.
    getTotal().setValue(Float.NaN);
    getAverage().setValue(Float.NaN);
    
    setCount(0);
  }
  
  /**
   * Splits the pattern at the first slash only. The station part and the history part are
   * formatted separately. Everything after the first slash is treated as one history segment.
   */
  private String resolveHistoryName()
  {   
    BFormat pattern = getHistoryName();
    
    try
    {
      String p = pattern.encodeToString();

      if (p.indexOf("/")>-1)
      {
        int firstSlash = p.indexOf("/");

        BFormat station = BFormat.make(p.substring(0, firstSlash));
        BFormat history = BFormat.make(p.substring(firstSlash+1));

        // Unescaping before escaping means an already escaped result is not escaped twice. For
        // example, "Zone Temp" and "Zone$20Temp" both become "Zone$20Temp".
        String s = SlotPath.escape(SlotPath.unescape(station.format(this)));
        String h = SlotPath.escape(SlotPath.unescape(history.format(this)));

        return s + "/" + h;
      }
      else
      {
        // Without a slash the pattern is returned as written, so any %...% placeholders are not
        // substituted.
        return p;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // This text becomes part of the history ord, so resolving it in doCalculate fails and ends
      // in the fault branch.
      return "couldn't resolve the historyName";
    }
  }
  
  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  
  
 ////////////////////////////////////////////////////////////////
 //Fields
 ////////////////////////////////////////////////////////////////  
  
  private static final BIcon icon = BIcon.std( "historyDatabase.png" );
  /**
   * Set on each calculation and used only to build that calculation's query.
   */
  String deltaSyntax;
  String timeQuery;
}
