/*
 * Computes total, average, minimum and maximum of a numeric history over rolling calendar periods
 * and publishes them as status-numeric slots. A periodic clock ticket fires calculate. calculate
 * re-resolves the history ord from the historyName format, checks the VykonPro service, and then
 * posts query to the service's worker. doQuery runs one runQuery per period and copies the shared
 * accumulator fields into that period's slots after each call. Current-period values are
 * recomputed on every pass; the previous-period values are recomputed only after a tracked hour,
 * day, weekday, month or year field changes, or after reset.
 */
package com.valdalia.vykonPro.history;

import com.valdalia.vykonPro.enums.BDateModeEnum;
import com.valdalia.vykonPro.util.BVykonProService;

import java.io.IOException;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.history.BCollectionInterval;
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
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
The BNumericHistoryAnalysis object performs summary calculations on numeric trend records.
Results are positioned on a variety of time frames (current hour, last hour, today so far,
yesterday, current week, last week, etc)
*/

public class BNumericHistoryAnalysis extends BComponent
{
//*********************************************************************************************
// Properties
//*********************************************************************************************


// Component analysis of fault cause
  public static final Property status = newProperty(65, BStatus.ok, null);

// Fault Cause
  public static final Property faultCause = newProperty(65,"", null);

// Specifies the history name to capture data from
  public static final Property historyName = newProperty(0, BFormat.make("%componentSpace.rootComponent.stationName%/%parent.name%"), null);

// Resolved Ord to history
  public static final Property historyOrd = newProperty(65,BOrd.DEFAULT, null);

// Interval of trend being analyzed, pulled from historyOrd
  public static final Property historyInterval = newProperty(69, BRelTime.DEFAULT, null);

// facets applied to the calculated values
  public static final Property facets = newProperty(0, BFacets.makeNumeric(), null);

// indicates whether the history is Delta Logged or not
  public static final Property deltaLogged = newProperty(0, false, null);

// exclude Invalid Values
  public static final Property excludeInvalidValues = newProperty(0, true, BFacets.makeBoolean("exclude", "include"));

// exclude Hidden Values
  public static final Property excludeHiddenValues = newProperty(0, true, BFacets.makeBoolean("exclude", "include"));

// date Mode setting
  public static final Property dateMode = newProperty(256, BDynamicEnum.make(0, BEnumRange.make(BDateModeEnum.TYPE)), null);

// billingCycleStartDay
  public static final Property billingCycleStartDay = newProperty(256, 1, BFacets.makeInt(null, 1, 28));

// interval to recalculate statistics
  public static final Property executePeriod = newProperty(0, BRelTime.makeHours(1), null);

// component busy indicator
  public static final Property calculating = newProperty(65, false, null);

// the next time that statistics will be calculated
  public static final Property nextUpdateTime = newProperty(65, BAbsTime.NULL, null);

// the last time that stats were updated
  public static final Property lastUpdateTime = newProperty(65, BAbsTime.NULL, null);

  // Calculated values
  public static final Property currentHourTotal = newProperty(75, new BStatusNumeric(), null);
  /**
   * Each period has four results (total, average, minimum, maximum). getSlotFacets hands all of
   * them the facets property, so units and precision for every result are configured in one place.
   */
  public static final Property currentHourAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentHourMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentHourMax = newProperty(75, new BStatusNumeric(), null);

  /**
   * This group and the yesterday, lastWeek, lastMonth and lastYear groups below are refreshed only
   * when doQuery detects a rollover or a reset, so between rollovers they keep their previous
   * values.
   */
  public static final Property lastHourTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastHourAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastHourMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastHourMax = newProperty(75, new BStatusNumeric(), null);

  public static final Property currentDayTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentDayAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentDayMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentDayMax = newProperty(75, new BStatusNumeric(), null);

  public static final Property yesterdayTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property yesterdayAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property yesterdayMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property yesterdayMax = newProperty(75, new BStatusNumeric(), null);

  public static final Property currentWeekTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentWeekAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentWeekMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentWeekMax = newProperty(75, new BStatusNumeric(), null);

  public static final Property lastWeekTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastWeekAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastWeekMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastWeekMax = newProperty(75, new BStatusNumeric(), null);

  public static final Property currentMonthTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentMonthAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentMonthMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentMonthMax = newProperty(75, new BStatusNumeric(), null);

  public static final Property lastMonthTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastMonthAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastMonthMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastMonthMax = newProperty(75, new BStatusNumeric(), null);

  public static final Property currentYearTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentYearAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentYearMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property currentYearMax = newProperty(75, new BStatusNumeric(), null);
  
  public static final Property lastYearTotal = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastYearAvg = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastYearMin = newProperty(75, new BStatusNumeric(), null);
  public static final Property lastYearMax = newProperty(75, new BStatusNumeric(), null);
  
  
//*********************************************************************************************
// Actions
//*********************************************************************************************

// Verifies the service and history, then runs the queries
  public static final Action calculate = newAction(0, null);

// Resets all values to the initial state
  public static final Action reset = newAction(0, null);

// runs the history queries on the service worker
  public static final Action query = newAction(20, null);


  
//*********************************************************************************************
// Accessors
//*********************************************************************************************


  public BStatus getStatus() {return (BStatus)get(status);}
  public void setStatus(BStatus v) {set(status,v,null);}

  public String getFaultCause() {return getString(faultCause);}
  public void setFaultCause(String v) {setString(faultCause,v,null);}

  public BFormat getHistoryName() {return (BFormat)get(historyName);}
  public void setHistoryName(BFormat v) {set(historyName,v,null);}

  public BOrd getHistoryOrd() {return (BOrd)get(historyOrd);}
  public void setHistoryOrd(BOrd v) {set(historyOrd,v,null);}

  public BRelTime getHistoryInterval() {return (BRelTime)get(historyInterval);}
  public void setHistoryInterval(BRelTime v) {set(historyInterval,v,null);}

  public BFacets getFacets() {return (BFacets)get(facets);}
  public void setFacets(BFacets v) {set(facets,v,null);}

  public boolean getDeltaLogged() {return getBoolean(deltaLogged);}
  public void setDeltaLogged(boolean v) {setBoolean(deltaLogged,v,null);}

  public boolean getExcludeInvalidValues() {return getBoolean(excludeInvalidValues);}
  public void setExcludeInvalidValues(boolean v) {setBoolean(excludeInvalidValues,v,null);}

  public boolean getExcludeHiddenValues() {return getBoolean(excludeHiddenValues);}
  public void setExcludeHiddenValues(boolean v) {setBoolean(excludeHiddenValues,v,null);}

  public BEnum getDateMode() {return (BEnum)get(dateMode);}
  public void setDateMode(BEnum v) {set(dateMode,v,null);}

  public int getBillingCycleStartDay() {return getInt(billingCycleStartDay);}
  public void setBillingCycleStartDay(int v) {setInt(billingCycleStartDay,v,null);}

  public BRelTime getExecutePeriod() {return (BRelTime)get(executePeriod);}
  public void setExecutePeriod(BRelTime v) {set(executePeriod,v,null);}

  public boolean getCalculating() {return getBoolean(calculating);}
  public void setCalculating(boolean v) {setBoolean(calculating,v,null);}

  public BAbsTime getNextUpdateTime() {return (BAbsTime)get(nextUpdateTime);}
  public void setNextUpdateTime(BAbsTime v) {set(nextUpdateTime,v,null);}

  public BAbsTime getLastUpdateTime() {return (BAbsTime)get(lastUpdateTime);}
  public void setLastUpdateTime(BAbsTime v) {set(lastUpdateTime,v,null);}

  /**
   * The query methods never call these setters; they write results by calling setValue on the
   * objects these getters return.
   */
  public BStatusNumeric getCurrentHourTotal() {return (BStatusNumeric)get(currentHourTotal);}
  public void setCurrentHourTotal(BStatusNumeric v) {set(currentHourTotal,v,null);}
  public BStatusNumeric getCurrentHourAvg() {return (BStatusNumeric)get(currentHourAvg);}
  public void setCurrentHourAvg(BStatusNumeric v) {set(currentHourAvg,v,null);}
  public BStatusNumeric getCurrentHourMin() {return (BStatusNumeric)get(currentHourMin);}
  public void setCurrentHourMin(BStatusNumeric v) {set(currentHourMin,v,null);}
  public BStatusNumeric getCurrentHourMax() {return (BStatusNumeric)get(currentHourMax);}
  public void setCurrentHourMax(BStatusNumeric v) {set(currentHourMax,v,null);}

  public BStatusNumeric getLastHourTotal() {return (BStatusNumeric)get(lastHourTotal);}
  public void setLastHourTotal(BStatusNumeric v) {set(lastHourTotal,v,null);}
  public BStatusNumeric getLastHourAvg() {return (BStatusNumeric)get(lastHourAvg);}
  public void setLastHourAvg(BStatusNumeric v) {set(lastHourAvg,v,null);}
  public BStatusNumeric getLastHourMin() {return (BStatusNumeric)get(lastHourMin);}
  public void setLastHourMin(BStatusNumeric v) {set(lastHourMin,v,null);}
  public BStatusNumeric getLastHourMax() {return (BStatusNumeric)get(lastHourMax);}
  public void setLastHourMax(BStatusNumeric v) {set(lastHourMax,v,null);}

  public BStatusNumeric getCurrentDayTotal() {return (BStatusNumeric)get(currentDayTotal);}
  public void setCurrentDayTotal(BStatusNumeric v) {set(currentDayTotal,v,null);}
  public BStatusNumeric getCurrentDayAvg() {return (BStatusNumeric)get(currentDayAvg);}
  public void setCurrentDayAvg(BStatusNumeric v) {set(currentDayAvg,v,null);}
  public BStatusNumeric getCurrentDayMin() {return (BStatusNumeric)get(currentDayMin);}
  public void setCurrentDayMin(BStatusNumeric v) {set(currentDayMin,v,null);}
  public BStatusNumeric getCurrentDayMax() {return (BStatusNumeric)get(currentDayMax);}
  public void setCurrentDayMax(BStatusNumeric v) {set(currentDayMax,v,null);}

  public BStatusNumeric getYesterdayTotal() {return (BStatusNumeric)get(yesterdayTotal);}
  public void setYesterdayTotal(BStatusNumeric v) {set(yesterdayTotal,v,null);}
  public BStatusNumeric getYesterdayAvg() {return (BStatusNumeric)get(yesterdayAvg);}
  public void setYesterdayAvg(BStatusNumeric v) {set(yesterdayAvg,v,null);}
  public BStatusNumeric getYesterdayMin() {return (BStatusNumeric)get(yesterdayMin);}
  public void setYesterdayMin(BStatusNumeric v) {set(yesterdayMin,v,null);}
  public BStatusNumeric getYesterdayMax() {return (BStatusNumeric)get(yesterdayMax);}
  public void setYesterdayMax(BStatusNumeric v) {set(yesterdayMax,v,null);}

  public BStatusNumeric getCurrentWeekTotal() {return (BStatusNumeric)get(currentWeekTotal);}
  public void setCurrentWeekTotal(BStatusNumeric v) {set(currentWeekTotal,v,null);}
  public BStatusNumeric getCurrentWeekAvg() {return (BStatusNumeric)get(currentWeekAvg);}
  public void setCurrentWeekAvg(BStatusNumeric v) {set(currentWeekAvg,v,null);}
  public BStatusNumeric getCurrentWeekMin() {return (BStatusNumeric)get(currentWeekMin);}
  public void setCurrentWeekMin(BStatusNumeric v) {set(currentWeekMin,v,null);}
  public BStatusNumeric getCurrentWeekMax() {return (BStatusNumeric)get(currentWeekMax);}
  public void setCurrentWeekMax(BStatusNumeric v) {set(currentWeekMax,v,null);}

  public BStatusNumeric getLastWeekTotal() {return (BStatusNumeric)get(lastWeekTotal);}
  public void setLastWeekTotal(BStatusNumeric v) {set(lastWeekTotal,v,null);}
  public BStatusNumeric getLastWeekAvg() {return (BStatusNumeric)get(lastWeekAvg);}
  public void setLastWeekAvg(BStatusNumeric v) {set(lastWeekAvg,v,null);}
  public BStatusNumeric getLastWeekMin() {return (BStatusNumeric)get(lastWeekMin);}
  public void setLastWeekMin(BStatusNumeric v) {set(lastWeekMin,v,null);}
  public BStatusNumeric getLastWeekMax() {return (BStatusNumeric)get(lastWeekMax);}
  public void setLastWeekMax(BStatusNumeric v) {set(lastWeekMax,v,null);}

  public BStatusNumeric getCurrentMonthTotal() {return (BStatusNumeric)get(currentMonthTotal);}
  public void setCurrentMonthTotal(BStatusNumeric v) {set(currentMonthTotal,v,null);}
  public BStatusNumeric getCurrentMonthAvg() {return (BStatusNumeric)get(currentMonthAvg);}
  public void setCurrentMonthAvg(BStatusNumeric v) {set(currentMonthAvg,v,null);}
  public BStatusNumeric getCurrentMonthMin() {return (BStatusNumeric)get(currentMonthMin);}
  public void setCurrentMonthMin(BStatusNumeric v) {set(currentMonthMin,v,null);}
  public BStatusNumeric getCurrentMonthMax() {return (BStatusNumeric)get(currentMonthMax);}
  public void setCurrentMonthMax(BStatusNumeric v) {set(currentMonthMax,v,null);}

  public BStatusNumeric getLastMonthTotal() {return (BStatusNumeric)get(lastMonthTotal);}
  public void setLastMonthTotal(BStatusNumeric v) {set(lastMonthTotal,v,null);}
  public BStatusNumeric getLastMonthAvg() {return (BStatusNumeric)get(lastMonthAvg);}
  public void setLastMonthAvg(BStatusNumeric v) {set(lastMonthAvg,v,null);}
  public BStatusNumeric getLastMonthMin() {return (BStatusNumeric)get(lastMonthMin);}
  public void setLastMonthMin(BStatusNumeric v) {set(lastMonthMin,v,null);}
  public BStatusNumeric getLastMonthMax() {return (BStatusNumeric)get(lastMonthMax);}
  public void setLastMonthMax(BStatusNumeric v) {set(lastMonthMax,v,null);}

  public BStatusNumeric getCurrentYearTotal() {return (BStatusNumeric)get(currentYearTotal);}
  public void setCurrentYearTotal(BStatusNumeric v) {set(currentYearTotal,v,null);}
  public BStatusNumeric getCurrentYearAvg() {return (BStatusNumeric)get(currentYearAvg);}
  public void setCurrentYearAvg(BStatusNumeric v) {set(currentYearAvg,v,null);}
  public BStatusNumeric getCurrentYearMin() {return (BStatusNumeric)get(currentYearMin);}
  public void setCurrentYearMin(BStatusNumeric v) {set(currentYearMin,v,null);}
  public BStatusNumeric getCurrentYearMax() {return (BStatusNumeric)get(currentYearMax);}
  public void setCurrentYearMax(BStatusNumeric v) {set(currentYearMax,v,null);}
  
  public BStatusNumeric getLastYearTotal() {return (BStatusNumeric)get(lastYearTotal);}
  public void setLastYearTotal(BStatusNumeric v) {set(lastYearTotal,v,null);}
  public BStatusNumeric getLastYearAvg() {return (BStatusNumeric)get(lastYearAvg);}
  public void setLastYearAvg(BStatusNumeric v) {set(lastYearAvg,v,null);}
  public BStatusNumeric getLastYearMin() {return (BStatusNumeric)get(lastYearMin);}
  public void setLastYearMin(BStatusNumeric v) {set(lastYearMin,v,null);}
  public BStatusNumeric getLastYearMax() {return (BStatusNumeric)get(lastYearMax);}
  public void setLastYearMax(BStatusNumeric v) {set(lastYearMax,v,null);}
  
//*********************************************************************************************
// Action Method Shortcuts
//*********************************************************************************************

  public void calculate()                  {invoke(calculate, null, null);}
  /**
   * The query action is routed by the post override to the service worker instead of the default
   * handling.
   */
  public void reset() {invoke(reset, null, null);}
  public void query() {invoke(query, null, null);}


//*********************************************************************************************
// Static Type
//*********************************************************************************************

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericHistoryAnalysis.class);


//*********************************************************************************************
// Constructor
//*********************************************************************************************

  public BNumericHistoryAnalysis()
  {
      // Seeds the private state before any lifecycle call. resetLatch starts true so the first
      // query pass also fills the last-week values.
      initFields();
  }


//*********************************************************************************************
// Lifecycle
//*********************************************************************************************

  @Override
  public void started() throws Exception
  {
      // billDay mirrors billingCycleStartDay; changed keeps it in sync afterwards, and doQuery
      // compares today's day against it.
      billDay = getBillingCycleStartDay();
      
      // lastOrd holds the ord saved with the component, so updateHistory can tell whether a newly
      // resolved ord differs and the results must be reset.
      lastOrd = getHistoryOrd();
      // Nothing is checked or scheduled unless the component is running; started resumes here once
      // it is.
      if (!isRunning()) return;
      checkForService();
      updateHistory();
      initClockTicket();
  }
  
  @Override
  public void stopped() throws Exception
  {
      // Cancelling the ticket stops the periodic calculate calls once the component leaves the
      // running state.
      if (ticket != null) ticket.cancel();
      super.stopped();
  }
    
  @Override
  public void atSteadyState()
  {
    // One calculation runs as soon as the station reaches steady state, without waiting for the
    // first ticket.
    calculate();
  }

//*********************************************************************************************
// Service Verification
//*********************************************************************************************

  private final void checkForService()
  {
      // serviceFound is cleared first, so each of the two failure branches leaves it false; only
      // the last branch marks the service as present.
      serviceFound = false; 
      if(BVykonProService.getInstance()==null)
      {
          serviceFault = "This component requires the VykonPro service in the station";
      }
      else if(BVykonProService.getInstance().isDisabled())
      {
          serviceFault = "The vykonPro service is disabled";
      }
      else
      {
          serviceFound = true;
          serviceFault = "";
      } 
      // updateStatus folds the new service state together with the last history check into status
      // and faultCause.
      updateStatus();
  }
      
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    // Any slot whose name starts with one of these prefixes takes the facets property, including
    // lastUpdateTime, which also starts with "last".
    String n = slot.getName();
    if (n.startsWith("current") || n.startsWith("last") || n.startsWith("yesterday"))
      return getFacets();
    else
      return super.getSlotFacets(slot);
  }
    
//*********************************************************************************************
// Query Mechanics
//*********************************************************************************************
  

  public void clockChanged(BRelTime time)
  {
    // A clock change invalidates the scheduled wall-clock times, so the ticket is rebuilt from the
    // new time.
    initClockTicket();
  }
  
  private final void initClockTicket()
  {
    // Any earlier ticket is cancelled first, so at most one periodic schedule exists for this
    // component.
    if (ticket != null) ticket.cancel();
    
    BAbsTime now = Clock.time();
    // Scheduling is anchored at midnight of the current day, so run times fall on multiples of
    // executePeriod counted from midnight.
    BAbsTime d = BAbsTime.make(now, BTime.make(0,0,0));
    while (!(d.isAfter(now))) d = d.add(getExecutePeriod());
    // Example: with executePeriod one hour and now at 10:25, the loop above steps from 00:00 up to
    // 11:00, so calculate fires at 11:00 and then every hour.
    ticket = Clock.schedulePeriodically(this, d, getExecutePeriod(), calculate, null);
    // In the example above this stores 12:00, one period after the first firing time; doCalculate
    // overwrites it with now plus one period on each run.
    setNextUpdateTime(d.add(getExecutePeriod()));
  } 
  
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    // Property changes before steady state or while stopped are ignored; started and atSteadyState
    // handle the initial work.
    if (!Sys.atSteadyState() || !this.isRunning()) return;
   
    if (prop.equals(executePeriod))
    {
      // A new period triggers an immediate calculation only; the periodic ticket is rebuilt only
      // by initClockTicket, in started or clockChanged.
      calculate();
    }
    else if(prop.equals(historyName))
    {
      // A new name is resolved and checked at once; if it maps to a different ord, updateHistory
      // resets all results.
      updateHistory();
    }
    else if (prop.equals(billingCycleStartDay))
    {
      // The new start day takes effect on the next query pass, where doQuery rebuilds firstOfMonth
      // and firstOfYear.
      billDay = getBillingCycleStartDay();
    }        
  }

  
  //*********************************************************************************************
  // History Verification
  //*********************************************************************************************
  
  
  
  private final String resolveHistoryName()
  {
      // The name is split at its first "/" into a base part and an id part. Each part is formatted
      // against this component so %...% scripts resolve, then unescaped and escaped again, so
      // already-escaped text is not escaped twice. A name without "/" yields an empty string,
      // which updateHistory reports as a blank name.
      BFormat format = getHistoryName();
      try
      {
          String histName = format.encodeToString();
          if(histName.indexOf("/")>-1)
          {
              int index = histName.indexOf("/");
              BFormat baseName = BFormat.make(histName.substring(0,index));
              BFormat id = BFormat.make(histName.substring(index+1));
              
              // With the default format this resolves the station name taken from the root
              // component and this component's parent name, giving "stationName/parentName" in
              // escaped form.
              String resolvedBaseName = SlotPath.escape(SlotPath.unescape(baseName.format(this)));
              String resolvedIdName = SlotPath.escape(SlotPath.unescape(id.format(this)));             
              
              return resolvedBaseName+'/'+resolvedIdName;
          }
          else return "";
      }
      catch (IOException e)
      {             
        e.printStackTrace();
        
        // This text is not empty, so updateHistory still tries to resolve "history:/" plus it,
        // which does not resolve to a history and ends in the history fault.
        return "couldn't resolve the historyName";
      }      
  }
  
  private final void updateHistory()
  {
      // ordOkay starts false so every path that does not fully resolve the history leaves the
      // component in fault.
      ordOkay = false;
      
      String ordName = resolveHistoryName();
      if(ordName.length()>0)
      {         
          BOrd ord = BOrd.make("history:/"+ordName);
          try
          {
              // The history counts as found only if the ord resolves to a non-null object; any
              // exception from resolving goes to the catch below.
              if(ord.resolve(this).get()!=null)
              {
                  ordOkay = true;
                  ordFault = "";
                  setHistoryOrd(ord);
                  // A changed ord means the stored results belong to another history, so lastOrd
                  // is updated and reset zeroes every result and recalculates.
                  if(!getHistoryOrd().equals(lastOrd))
                  {
                      lastOrd = BOrd.make(getHistoryOrd().toString());
                      reset();
                  }
                    //capture historyInterval

                  BCollectionInterval collectionInterval = ((BIHistory)ord.resolve(this).get()).getConfig().getInterval();
                  // Irregular (change-of-value) histories have no fixed interval, so
                  // historyInterval falls back to BRelTime.DEFAULT.
                  if(!collectionInterval.isIrregular())
                      setHistoryInterval(collectionInterval.getInterval());
                  else 
                      setHistoryInterval(BRelTime.DEFAULT);
              } 
              else
              {
                  ordFault = "history:/"+ordName+" | History Ord does not resolve to an actual history"; 
              }
          }
          catch(Exception e)
          {
              System.out.println(this.getSlotPath()+" - exception resolving history");
              System.out.println(e);
              ordFault = "history:/"+ordName+" | History Ord does not resolve to an actual history";
          }       
      }
      else
      {
          ordFault = "History Name was blank";
      }   
      // Status is refreshed on every outcome, so faultCause always shows the latest reason.
      updateStatus();
  }
    
  private final void updateStatus()
  {
      // Status is ok only when both checks passed. Otherwise the service fault takes priority over
      // the history fault in faultCause.
      if(serviceFound && ordOkay)
      {
          setStatus(BStatus.ok);
          setFaultCause("");
      }
      else
      {
          setStatus(BStatus.fault);
          if(!serviceFound) setFaultCause(serviceFault);
          else if(!ordOkay) setFaultCause(ordFault);
          else setFaultCause("unknown fault");
      }
  }
  
  
//*********************************************************************************************
// Worker Mechanics
//*********************************************************************************************
  
  public IFuture post(Action action, BValue arg, Context cx)
  {
    if (action == query)
    {
          // Only query is handed to the VykonPro service worker as an Invocation, so the history
          // reads run there rather than on the caller's thread; every other action uses the
          // default posting.
          return BVykonProService.getInstance().getWorker().post(new Invocation(this, action, arg, cx));
    }
    else return super.post(action, arg, cx);
  }
  
  public void doCalculate()
    throws Exception
  {
      // nextUpdateTime is reported as one execute period from now, whichever caller started this
      // calculation.
      setNextUpdateTime(Clock.time().add(getExecutePeriod()));
      // Without a stored ord the history is resolved from scratch. Otherwise the name is resolved
      // again and updateHistory runs only if the result no longer matches the stored ord.
      if(getHistoryOrd().equals(BOrd.NULL)) updateHistory();
      else
      {
          String resName = resolveHistoryName();
          BOrd tempOrd = BOrd.make("history:/"+resName);
       // if the current Ord is different than the ord resulting from resolving the current HistoryName, 
       // re-resolve the ord
          if(!tempOrd.equals(getHistoryOrd()))
              updateHistory();
      }
      
      // A faulted component retries the service check and then the history check before giving up.
      // The query is posted only when status ends ok.
      if(!getStatus().isOk())
      {
          checkForService();
          if(!getStatus().isOk())
          {
              updateHistory();
              if(!getStatus().isOk())
              {
                  return;
              }
          }
      }
      query();
  }
  
  public void doQuery()
    throws Exception
  {
    // The status is checked again on the worker, because it may have changed between posting and
    // running.
    if(!getStatus().isOk()) return;
        
    setCalculating(true);

    // The clock fields are snapshotted once, so all rollover checks in this pass use the same
    // instant.
    now = Clock.time();
    currentHour = now.getHour();
    day = now.getDayOfYear();
    currentDay = now.getDay();
    month = now.getMonth().getMonthOfYear();
    year = now.getYear();
    
    // Ordinal 1 selects billing-cycle dates. firstOfMonth is this month's billing start day and
    // firstOfYear is that day in the first month of this year. Example: billing day 15 on 10 March
    // makes firstOfMonth 15 March; because 10 < 15 it moves back to 15 February.
    if (getDateMode().getOrdinal() == 1)
    {
      firstOfMonth = BAbsTime.make(year, now.getMonth(), getBillingCycleStartDay(), 0,0,0,0);
      firstOfYear = BAbsTime.make(year, BMonth.make(0), getBillingCycleStartDay(), 0,0,0,0);
      if (currentDay < billDay)
      {
        firstOfMonth = firstOfMonth.prevMonth();
      }
    }
    // The flag is inverted into the query text: a delta-logged history is queried with
    // delta=false, and any other history with delta=true.
    if(getDeltaLogged()) deltaSyntax = ";delta=false";
    else deltaSyntax = ";delta=true";
    
    // Current-period results are recomputed on every pass. Each call overwrites the shared
    // accumulators, so each value is copied out before the next query.
    currentHourQuery();
    currentDayQuery();
    currentWeekQuery();
    currentMonthQuery();
    currentYearQuery();
    
    // lastHour starts at 0 and is zeroed by reset; after this pass it holds the hour whose
    // previous hour has already been summarised.
    if (currentHour != lastHour)
    {
      lastHourQuery();
      lastHour = currentHour;
    }
    
    // The day-of-year comparison handles year boundaries, because any change of day, including 31
    // December to 1 January, differs from the stored value.
    if (day != lastDay)
    {
      yesterdayQuery();
      lastDay = day;
    }
    
    // This parses as resetLatch OR (today is resetDay AND latch is clear). Last week is queried
    // after a reset or on first start, and once on each Sunday. Example: on Sunday the first pass
    // queries and sets latch, later Sunday passes skip, and Monday clears latch for the next week.
    if (resetLatch || now.getWeekday().equals(resetDay) && !latch)
    {
      lastWeekQuery();
      latch = true;
      resetLatch = false;
    }
    
    if(!now.getWeekday().equals(resetDay)) latch = false;
    
    // previousMonth and previousYear start at 0 after reset, so the first pass always fills last
    // month and last year.
    if (now.getMonth().getMonthOfYear() != previousMonth)
    {
      lastMonthQuery();
      previousMonth = month;
    }
    
    if (now.getYear() != previousYear)
    {
      lastYearQuery();
      previousYear = year;
    }
    
    // calculating is cleared only when the pass completes; an exception from a query leaves it set
    // and skips the lastUpdateTime update.
    setCalculating(false);
    setLastUpdateTime(Clock.time());
  }

  public void doReset()
    throws Exception
  {
    // Results are zeroed in place, and each rollover tracker is reset next to its group so that
    // group is recomputed on the next pass.
    getCurrentHourTotal().setValue(0.0);
    getCurrentHourAvg().setValue(0.0);
    getCurrentHourMin().setValue(0.0);
    getCurrentHourMax().setValue(0.0);
    getLastHourTotal().setValue(0.0);
    getLastHourAvg().setValue(0.0);
    getLastHourMin().setValue(0.0);
    getLastHourMax().setValue(0.0);
    lastHour = 0;
    getCurrentDayTotal().setValue(0.0);
    getCurrentDayAvg().setValue(0.0);
    getCurrentDayMin().setValue(0.0);
    getCurrentDayMax().setValue(0.0);
    getYesterdayTotal().setValue(0.0);
    getYesterdayAvg().setValue(0.0);
    getYesterdayMin().setValue(0.0);
    getYesterdayMax().setValue(0.0);
    lastDay = 0;
    getCurrentWeekTotal().setValue(0.0);
    getCurrentWeekAvg().setValue(0.0);
    getCurrentWeekMin().setValue(0.0);
    getCurrentWeekMax().setValue(0.0);
    getLastWeekTotal().setValue(0.0);
    getLastWeekAvg().setValue(0.0);
    getLastWeekMin().setValue(0.0);
    getLastWeekMax().setValue(0.0);
    getCurrentMonthTotal().setValue(0.0);
    getCurrentMonthAvg().setValue(0.0);
    getCurrentMonthMin().setValue(0.0);
    getCurrentMonthMax().setValue(0.0);
    getLastMonthTotal().setValue(0.0);
    getLastMonthAvg().setValue(0.0);
    getLastMonthMin().setValue(0.0);
    getLastMonthMax().setValue(0.0);
    previousMonth = 0;
    getCurrentYearTotal().setValue(0.0);
    getCurrentYearAvg().setValue(0.0);
    getCurrentYearMin().setValue(0.0);
    getCurrentYearMax().setValue(0.0);
    getLastYearTotal().setValue(0.0);
    getLastYearAvg().setValue(0.0);
    getLastYearMin().setValue(0.0);
    getLastYearMax().setValue(0.0);
    previousYear = 0;
    // Forces the last-week query on the next pass even when today is not resetDay.
    resetLatch = true;
    
    // Recalculation starts at once, so the zeroed values are replaced as soon as the history can
    // be queried.
    calculate();
  }

  public void currentHourQuery()
    throws Exception
  {
    // The range runs from the top of the current hour to the present moment.
    StringBuffer b = new StringBuffer();
    b.append("?period=timeRange;start=");
    
    BAbsTime now = Clock.time();
    BAbsTime startHour = null;
    // This local now shadows the field and is read fresh, so it can be slightly later than the
    // snapshot doQuery took.
    BAbsTime endHour = now;
    
    startHour = BAbsTime.make(now, BTime.make(now.getHour(), 0, 0));
    
    // For non-delta histories logged every 60 minutes or less, the start moves back one interval
    // and ch is set. runQuery then uses the first valid record as a baseline and replaces it with
    // the next one. Example: 15-minute interval at 10:37 gives 09:45 to 10:37. A two-hour interval
    // reads as 120 minutes and gets no shift.
    if (!getDeltaLogged() && getHistoryInterval().getMinutes() <= 60)
    {
      startHour = startHour.subtract(getHistoryInterval());
      ch = true;
    }
    
    b.append(startHour.encodeToString());
    b.append(";end=");
    b.append(endHour.encodeToString());
    
    // runQuery consumes ch and clears it, so the baseline setting affects only this one query.
    runQuery(b.toString());
    getCurrentHourTotal().setValue(total);
    getCurrentHourMin().setValue(min);
    getCurrentHourMax().setValue(max);
    getCurrentHourAvg().setValue(avg);
  }


  public void lastHourQuery()
    throws Exception
  {
    StringBuffer b = new StringBuffer();
    b.append("?period=timeRange;start=");
    
    BAbsTime startHour = null;
    BAbsTime endHour = null;
    BAbsTime tempStartHour = null;
    
    BAbsTime now = Clock.time();
    
    // Example: at 10:37 hour is 10:00, the range is 09:00 to 09:59:59, and the start becomes 08:45
    // with a 15-minute non-delta interval.
    BAbsTime hour = BAbsTime.make(now, BTime.make(now.getHour(), 0, 0));
    BRelTime hourLength = BRelTime.makeHours(1);
    BRelTime rewind = BRelTime.makeSeconds(1);
    
    tempStartHour = hour.subtract(hourLength);
    
      startHour = tempStartHour;
      // Ending one second before the hour keeps records stamped exactly on the hour out of the
      // last-hour result.
      endHour =  hour.subtract(rewind);
      
      if (!getDeltaLogged() && getHistoryInterval().getMinutes() <= 60)
      {
          startHour = startHour.subtract(getHistoryInterval());
          ch = true;
      }
    
    b.append(startHour.encodeToString());
    b.append(";end=");
    b.append(endHour.encodeToString());
    
    runQuery(b.toString());
    getLastHourTotal().setValue(total);
    getLastHourMin().setValue(min);
    getLastHourMax().setValue(max);
    getLastHourAvg().setValue(avg);
  }



  public void currentDayQuery()
    throws Exception
  {
    // The period keyword is handed to the history query unchanged, so the history query decides
    // the day boundaries.
    String res = "?period=today";

    runQuery(res);
    getCurrentDayTotal().setValue(total);
    getCurrentDayMin().setValue(min);
    getCurrentDayMax().setValue(max);
    getCurrentDayAvg().setValue(avg);
  }

  public void yesterdayQuery()
    throws Exception
  {
    // Runs only when doQuery sees the day of year change, or after a reset.
    String res = "?period=yesterday";

    runQuery(res);
    getYesterdayTotal().setValue(total);
    getYesterdayMin().setValue(min);
    getYesterdayMax().setValue(max);
    getYesterdayAvg().setValue(avg);
  }

  public void currentWeekQuery()
    throws Exception
  {
    // The week-to-date range is decided by the history query's period handling, not by resetDay in
    // this class.
    String res = "?period=weekToDate";

    runQuery(res);
    getCurrentWeekTotal().setValue(total);
    getCurrentWeekMin().setValue(min);
    getCurrentWeekMax().setValue(max);
    getCurrentWeekAvg().setValue(avg);
  }

  public void lastWeekQuery()
    throws Exception
  {
    // Runs on the schedule set by the latch logic in doQuery, not whenever the week boundary of
    // the period keyword passes.
    String res = "?period=lastWeek";

    runQuery(res);
    getLastWeekTotal().setValue(total);
    getLastWeekMin().setValue(min);
    getLastWeekMax().setValue(max);
    getLastWeekAvg().setValue(avg);
  }

  public void currentMonthQuery()
    throws Exception
  {
    // Calendar mode (ordinal 0) uses the built-in period. Billing mode queries from firstOfMonth
    // with no end, so the range runs up to the present.
    if (getDateMode().getOrdinal() == 0)
    {
      runQuery("?period=monthToDate");
    }
    else
    {
      runQuery("?period=timeRange;start="+firstOfMonth.encodeToString());
    }

    
    getCurrentMonthTotal().setValue(total);
    getCurrentMonthMin().setValue(min);
    getCurrentMonthMax().setValue(max);
    getCurrentMonthAvg().setValue(avg);
  }

  public void lastMonthQuery()
    throws Exception
  {
    if (getDateMode().getOrdinal() == 0)
    {
      runQuery("?period=lastMonth");
    }
    else
    {
      // The billing range spans one cycle before firstOfMonth. Example: with firstOfMonth 15
      // February it queries 15 January to 15 February.
      StringBuffer b = new StringBuffer();
      b.append("?period=timeRange;start=");
      b.append(firstOfMonth.prevMonth().encodeToString());
      b.append(";end=");
      b.append(firstOfMonth.encodeToString());
      runQuery(b.toString());
    }

    getLastMonthTotal().setValue(total);
    getLastMonthMin().setValue(min);
    getLastMonthMax().setValue(max);
    getLastMonthAvg().setValue(avg);
  }
  
  public void currentYearQuery()
    throws Exception
  {
    if (getDateMode().getOrdinal() == 0)
    {
      runQuery("?period=yearToDate");
    }
    else
    {
      // Billing year-to-date starts at firstOfYear, the billing day of the first month, and has no
      // end time.
      StringBuffer b = new StringBuffer();
      b.append("?period=timeRange;start=");
      b.append(firstOfYear.encodeToString());
      runQuery(b.toString());
    }

    getCurrentYearTotal().setValue(total);
    getCurrentYearMin().setValue(min);
    getCurrentYearMax().setValue(max);
    getCurrentYearAvg().setValue(avg);
  }

  public void lastYearQuery()
    throws Exception
  {
    if (getDateMode().getOrdinal() == 0)
    {
      runQuery("?period=lastYear");
    }
    else
    {
      // The previous billing year runs from firstOfYear one year back up to firstOfYear.
      StringBuffer b = new StringBuffer();
      b.append("?period=timeRange;start=");
      b.append(firstOfYear.prevYear().encodeToString());
      b.append(";end=");
      b.append(firstOfYear.encodeToString());
      runQuery(b.toString());
    }
    
    getLastYearTotal().setValue(total);
    getLastYearMin().setValue(min);
    getLastYearMax().setValue(max);
    getLastYearAvg().setValue(avg);
  }

  private final void runQuery(String ordQuery)
  {
    // Query text is appended to the history ord and piped to BQL. Example:
    // "history:/Site/Meter?period=today;delta=true|bql:select *". The ord is resolved without a
    // base and the result is cast straight to a table.
    BITable table = (BITable)BOrd.make(getHistoryOrd().toString()+ordQuery+deltaSyntax+"|bql:select *").resolve().get();
    ColumnList cols = table.getColumns();
    
    // Columns are taken by position from the select * result, so a different column order would
    // read the wrong fields.
    Column historyValue = cols.get(3);
    Column historyStatus = cols.get(2);
    Column historyFlags = cols.get(1);
    
    TableCursor c = (TableCursor)table.cursor();

    // These fields are the only output of this method; every caller copies them into result slots
    // right after it returns.
    total = 0;
    min = 0;
    max = 0;
    records = 0;
    avg = 0;
    
    double minTest = 0;
    boolean first = true;
    BStatus status = BStatus.nullStatus;
    BINumeric value = null;
    
    boolean excludeInvalid = this.getExcludeInvalidValues();
    boolean excludeHidden = this.getExcludeHiddenValues();
    
    boolean singleRecord = false;
    // A lone record in a non-delta history is handled before the loop and counted directly,
    // without the ch baseline rule.
    if(table.size()==1) singleRecord = true;

    if (singleRecord & !getDeltaLogged())
    {
               
          c.next();
          double logValue = 0.0;
          value = (BINumeric)c.get(historyValue);
          logValue = value.getNumeric();
          status = ((BStatus)c.get(historyStatus)).getStatus();
          BTrendFlags trFlags = (BTrendFlags)c.get(historyFlags);

          // skip invalid, hidden and NaN records as configured
          if(!(excludeInvalid & !status.isValid()) && !(excludeHidden & trFlags.getBit("hidden")) && (BDouble.make(logValue) != BDouble.NaN))
          {
            records++;
            min = logValue;
            max = logValue;
            total+=logValue;
          }
    }
    
    // When the single-record block ran, the cursor has already consumed the only row.
    while(c.next())
    {
      double logValue = 0.0;
      value = (BINumeric)c.get(historyValue);
      logValue = value.getNumeric();
      status = ((BStatus)c.get(historyStatus)).getStatus();
      BTrendFlags trFlags = (BTrendFlags)c.get(historyFlags);
          
        // skip invalid, hidden and NaN records as configured
        if(!(excludeInvalid & !status.isValid()) && !(excludeHidden & trFlags.getBit("hidden")) && (BDouble.make(logValue) != BDouble.NaN))
        {
          // With ch set, the baseline record is not counted. records increases only for records
          // that contribute to the result.
          if(!ch) records++;
          
          // Example with ch set and values 1, 2, 4, 6: 1 seeds min, max and total, and 2 then
          // replaces them. The result is total 12 from three records, min 2, max 6.
          if(first)
          {
            // when ch is set, the first record is only a baseline and is replaced by the next one
            min = logValue;
            max = logValue;
            total = logValue;
            
            if (!ch) first = false;
            else ch = false;
          }
          else                 
          {
            if (logValue < min)
            {
              min = logValue;
            }
            
            if (logValue > max)
            {
              max = logValue;
            }
            
            total += logValue;
          }
        } 
     
    }
    
    // ch is cleared whether or not any record matched, so a baseline request never carries over to
    // the next query.
    ch = false;
    // With no matching records every result stays 0. Example: values 2, 4, 6 give total 12 and
    // records 3, so avg is 4.
    if(records>0) avg = total/records;
  }
//*********************************************************************************************
// Icon
//*********************************************************************************************
    
  private static final BIcon icon = BIcon.std("historyDatabase.png");

  public BIcon getIcon() { return icon; }



//*********************************************************************************************
// Fields
//*********************************************************************************************
  private boolean serviceFound;
  private String serviceFault;
  private boolean ordOkay;
  private String ordFault;
  /**
   * The ticket holds the periodic calculate schedule; initClockTicket and stopped cancel it.
   */
  Clock.Ticket ticket;
  /**
   * Snapshot and billing boundaries from the latest doQuery. firstOfMonth and firstOfYear are set
   * only in billing mode.
   */
  BAbsTime now, firstOfMonth, firstOfYear;
  /**
   * The ord last accepted by updateHistory; comparing against it decides whether results are
   * reset.
   */
  BOrd lastOrd;
  /**
   * Accumulators written by runQuery and read by the query methods. records is a double, so the
   * average is computed in floating point.
   */
  double min, max, total, records, avg;
  /**
   * Current and previous hour, day, month and year values compared in doQuery to detect rollovers;
   * reset sets the previous values to 0.
   */
  int day, currentHour, lastHour, currentDay, lastDay, month, previousMonth, year, previousYear, billDay;
  /**
   * The weekday on which the last-week query fires once per week.
   */
  BWeekday resetDay;
  String deviceName;
  /**
   * latch stops repeated last-week queries during resetDay; resetLatch forces one after a reset.
   */
  boolean latch, resetLatch, serviceExists;
  /**
   * The delta option appended to every history query. doQuery sets it from deltaLogged before any
   * runQuery call.
   */
  String deltaSyntax;
  /**
   * Set by the hour queries to ask runQuery to treat the first valid record as a baseline;
   * runQuery always clears it.
   */
  boolean ch;
  private final void initFields()
  {
      serviceFound = false;
      serviceFault = "vykonPro service fault";
      ordOkay = false;
      ordFault = "historyOrd fault";
      ticket = null;
      now = null;
      firstOfMonth = null;
      firstOfYear = null;
      lastOrd = null;
      min = 0;
      max = 0;
      total = 0;
      records = 0;
      avg = 0;
      day = 0;
      currentHour = 0;
      lastHour = 0;
      currentDay = 0;
      lastDay = 0;
      month = 0;
      previousMonth = 0;
      year = 0;
      previousYear = 0;
      billDay = 0;
      resetDay = BWeekday.make("sunday");
      latch = false;
      // Starting true makes the first query pass compute last-week values without waiting for
      // resetDay.
      resetLatch = true;
      serviceExists = false;
      deltaSyntax = "";
      ch = false;
  }
}
