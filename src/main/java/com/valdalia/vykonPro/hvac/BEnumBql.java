package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.util.BVykonProService;

import javax.baja.collection.BIList;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * A component that runs a point query and checks each resulting point's BStatusEnum `out` value
 * against a given BEnumRange. It counts the matching points and provides 'or' and 'and' outputs
 * over the query result.
 */
public class BEnumBql
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(3, BStatus.ok, null);
  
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

////////////////////////////////////////////////////////////////
// Property "faultCause"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code faultCause} property.
   * @see #getFaultCause
   * @see #setFaultCause
   */
  public static final Property faultCause = newProperty(3, "", null);
  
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

////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  public static final Property enabled = newProperty(0, true, BFacets.makeBoolean("enabled", "disabled"));
  
  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "pointQuery"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pointQuery} property.
   * @see #getPointQuery
   * @see #setPointQuery
   */
  public static final Property pointQuery = newProperty(0, BOrd.NULL,null);
  
  /**
   * Get the {@code pointQuery} property.
   * @see #pointQuery
   */
  public BOrd getPointQuery() { return (BOrd)get(pointQuery); }
  
  /**
   * Set the {@code pointQuery} property.
   * @see #pointQuery
   */
  public void setPointQuery(BOrd v) { set(pointQuery, v, null); }

////////////////////////////////////////////////////////////////
// Property "numberOfPoints"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code numberOfPoints} property.
   * @see #getNumberOfPoints
   * @see #setNumberOfPoints
   */
  public static final Property numberOfPoints = newProperty(11, 0, null);
  
  /**
   * Get the {@code numberOfPoints} property.
   * @see #numberOfPoints
   */
  public int getNumberOfPoints() { return getInt(numberOfPoints); }
  
  /**
   * Set the {@code numberOfPoints} property.
   * @see #numberOfPoints
   */
  public void setNumberOfPoints(int v) { setInt(numberOfPoints, v, null); }

////////////////////////////////////////////////////////////////
// Property "count"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code count} property.
   * @see #getCount
   * @see #setCount
   */
  public static final Property count = newProperty(11, 0, null);
  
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

////////////////////////////////////////////////////////////////
// Property "matchFacets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code matchFacets} property.
   * @see #getMatchFacets
   * @see #setMatchFacets
   */
  public static final Property matchFacets = newProperty(256, BFacets.NULL,null);
  
  /**
   * Get the {@code matchFacets} property.
   * @see #matchFacets
   */
  public BFacets getMatchFacets() { return (BFacets)get(matchFacets); }
  
  /**
   * Set the {@code matchFacets} property.
   * @see #matchFacets
   */
  public void setMatchFacets(BFacets v) { set(matchFacets, v, null); }

////////////////////////////////////////////////////////////////
// Property "matchValues"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code matchValues} property.
   * @see #getMatchValues
   * @see #setMatchValues
   */
  public static final Property matchValues = newProperty(256, BEnumRange.DEFAULT, BFacets.make("fieldEditor", BString.make("alarm:EnumAlarmRangeFE")));
  
  /**
   * Get the {@code matchValues} property.
   * @see #matchValues
   */
  public BEnumRange getMatchValues() { return (BEnumRange)get(matchValues); }
  
  /**
   * Set the {@code matchValues} property.
   * @see #matchValues
   */
  public void setMatchValues(BEnumRange v) { set(matchValues, v, null); }

////////////////////////////////////////////////////////////////
// Property "numberOfPointsMatching"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code numberOfPointsMatching} property.
   * @see #getNumberOfPointsMatching
   * @see #setNumberOfPointsMatching
   */
  public static final Property numberOfPointsMatching = newProperty(11, 0, null);
  
  /**
   * Get the {@code numberOfPointsMatching} property.
   * @see #numberOfPointsMatching
   */
  public int getNumberOfPointsMatching() { return getInt(numberOfPointsMatching); }
  
  /**
   * Set the {@code numberOfPointsMatching} property.
   * @see #numberOfPointsMatching
   */
  public void setNumberOfPointsMatching(int v) { setInt(numberOfPointsMatching, v, null); }

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code facets} property.
   * @see #getFacets
   * @see #setFacets
   */
  public static final Property facets = newProperty(0, BFacets.NULL,null);
  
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

////////////////////////////////////////////////////////////////
// Property "orOut"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code orOut} property.
   * @see #getOrOut
   * @see #setOrOut
   */
  public static final Property orOut = newProperty(11, new BStatusBoolean(false), null);
  
  /**
   * Get the {@code orOut} property.
   * @see #orOut
   */
  public BStatusBoolean getOrOut() { return (BStatusBoolean)get(orOut); }
  
  /**
   * Set the {@code orOut} property.
   * @see #orOut
   */
  public void setOrOut(BStatusBoolean v) { set(orOut, v, null); }

////////////////////////////////////////////////////////////////
// Property "andOut"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code andOut} property.
   * @see #getAndOut
   * @see #setAndOut
   */
  public static final Property andOut = newProperty(11, new BStatusBoolean(false), null);
  
  /**
   * Get the {@code andOut} property.
   * @see #andOut
   */
  public BStatusBoolean getAndOut() { return (BStatusBoolean)get(andOut); }
  
  /**
   * Set the {@code andOut} property.
   * @see #andOut
   */
  public void setAndOut(BStatusBoolean v) { set(andOut, v, null); }

////////////////////////////////////////////////////////////////
// Property "updateValuesInterval"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code updateValuesInterval} property.
   * @see #getUpdateValuesInterval
   * @see #setUpdateValuesInterval
   */
  public static final Property updateValuesInterval = newProperty(256, BRelTime.makeSeconds(15), BFacets.make("min", BRelTime.makeSeconds(1)));
  
  /**
   * Get the {@code updateValuesInterval} property.
   * @see #updateValuesInterval
   */
  public BRelTime getUpdateValuesInterval() { return (BRelTime)get(updateValuesInterval); }
  
  /**
   * Set the {@code updateValuesInterval} property.
   * @see #updateValuesInterval
   */
  public void setUpdateValuesInterval(BRelTime v) { set(updateValuesInterval, v, null); }

////////////////////////////////////////////////////////////////
// Property "refreshQueryInterval"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code refreshQueryInterval} property.
   * @see #getRefreshQueryInterval
   * @see #setRefreshQueryInterval
   */
  public static final Property refreshQueryInterval = newProperty(256, BRelTime.makeHours(12), BFacets.make("min", BRelTime.makeMinutes(1)));
  
  /**
   * Get the {@code refreshQueryInterval} property.
   * @see #refreshQueryInterval
   */
  public BRelTime getRefreshQueryInterval() { return (BRelTime)get(refreshQueryInterval); }
  
  /**
   * Set the {@code refreshQueryInterval} property.
   * @see #refreshQueryInterval
   */
  public void setRefreshQueryInterval(BRelTime v) { set(refreshQueryInterval, v, null); }

////////////////////////////////////////////////////////////////
// Property "startDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startDelay} property.
   * @see #getStartDelay
   * @see #setStartDelay
   */
  public static final Property startDelay = newProperty(256, BRelTime.makeMinutes(1), BFacets.make("min", BRelTime.makeSeconds(1)));
  
  /**
   * Get the {@code startDelay} property.
   * @see #startDelay
   */
  public BRelTime getStartDelay() { return (BRelTime)get(startDelay); }
  
  /**
   * Set the {@code startDelay} property.
   * @see #startDelay
   */
  public void setStartDelay(BRelTime v) { set(startDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "nextRefreshTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code nextRefreshTime} property.
   * @see #getNextRefreshTime
   * @see #setNextRefreshTime
   */
  public static final Property nextRefreshTime = newProperty(5, BAbsTime.NULL, null);
  
  /**
   * Get the {@code nextRefreshTime} property.
   * @see #nextRefreshTime
   */
  public BAbsTime getNextRefreshTime() { return (BAbsTime)get(nextRefreshTime); }
  
  /**
   * Set the {@code nextRefreshTime} property.
   * @see #nextRefreshTime
   */
  public void setNextRefreshTime(BAbsTime v) { set(nextRefreshTime, v, null); }

////////////////////////////////////////////////////////////////
// Action "calculate"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code calculate} action.
   * @see #calculate()
   */
  public static final Action calculate = newAction(4, null);
  
  /**
   * Invoke the {@code calculate} action.
   * @see #calculate
   */
  public void calculate() { invoke(calculate, null, null); }

////////////////////////////////////////////////////////////////
// Action "initializeList"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code initializeList} action.
   * @see #initializeList()
   */
  public static final Action initializeList = newAction(0, null);
  
  /**
   * Invoke the {@code initializeList} action.
   * @see #initializeList
   */
  public void initializeList() { invoke(initializeList, null, null); }

////////////////////////////////////////////////////////////////
// Action "refreshQuery"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code refreshQuery} action.
   * @see #refreshQuery()
   */
  public static final Action refreshQuery = newAction(20, null);
  
  /**
   * Invoke the {@code refreshQuery} action.
   * @see #refreshQuery
   */
  public void refreshQuery() { invoke(refreshQuery, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * @return the <code>Type</code> for this object.
   */
  public Type getType() { return TYPE; }
  
  /**
   * The <code>Type</code> for this object.
   */
  public static final Type TYPE = Sys.loadType(BEnumBql.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  Clock.Ticket ticket;
  /**
   * calcTicket is a one-shot timer re-armed by each doCalculate; startTicket fires initializeList
   * once after startDelay; ticket repeats refreshQuery.
   */
  Clock.Ticket calcTicket;
  Clock.Ticket startTicket;
  
  /**
   * Set only by doRefreshQuery; comps is sized from it so result.list(comps) fills it.
   */
  BIList result;
  BComponent[] comps;
  
  /**
   * Forces initClockTicket to discard the stored refresh time after the interval changes.
   */
  boolean refreshChanged;
  
  /**
   * No timer is armed unless the service check passes at start.
   */
  public void started()
  {
    checkForService();
    if(getEnabled() && getStatus().isOk())
    {
      // The first query is delayed by startDelay, while the refresh and calculation timers start
      // now.
      initStartTicket();

      initClockTicket();
      initCalcTicket();
    }
  }
  
  /**
   * Cancels all timers so no action runs on a stopped component.
   */
  public void stopped()
  {
    if(ticket != null)
      ticket.cancel();
    if(calcTicket != null)
      calcTicket.cancel();
    if(startTicket != null)
      startTicket.cancel();
  }
  
  /**
   * Checks for the presence of the vykonPro service in the station and for the status of that service.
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
    else
    {
      setStatus(BStatus.ok);
      setFaultCause("");
    }
  }
  
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    if(slot.equals(orOut) || slot.equals(andOut))
      return getFacets();
    else if(slot.equals(matchValues))
    {
      // Combines matchFacets with the slot's own facets, so the range editor keeps its fieldEditor
      // and can learn the enum the points use.
      return BFacets.make(getMatchFacets(), super.getSlotFacets(slot));
    }
    return super.getSlotFacets(slot);
    
  }
  
  /**
   * A clock change realigns the stored refresh time and restarts the calculation timer.
   */
  public void clockChanged(BRelTime interval)
  {
        
    if(getEnabled())
    {
      initClockTicket();
      initCalcTicket();
    }
  }
  
  @Override
  public void changed(Property property, Context cx)
  {
    super.changed(property, cx);
    // Skips changes during station load and while stopped, so restoring saved properties schedules
    // nothing.
    if(!Sys.atSteadyState() || !isRunning())
      return;

    // A new query is resolved at once; doInitializeList returns early when disabled.
    if (property.equals(pointQuery))
      this.initializeList();
       
    if(getEnabled())
    {
      if(property.equals(refreshQueryInterval))
      {
        refreshChanged = true;
        initClockTicket();
      }
      else if(property.equals(updateValuesInterval))
        initCalcTicket();
      

    }

    if (property.equals(enabled))
    {
      if(getEnabled())
      {
        initializeList();
        // The query runs on the service worker, so this calculate may run before a result is
        // cached; without one it only reschedules.
        calculate();
        initClockTicket();
      }
      else
      {
        // Disabling stops refresh and calculation; the outputs hold their last values.
        if(ticket != null)
          ticket.cancel();
        if(calcTicket != null)
          calcTicket.cancel();
      }
    }
  }
  
  /**
   * refreshQuery is handed to the VykonPro service worker so query resolution runs there instead
   * of the default dispatch.
   */
  public IFuture post(Action action, BValue value, Context cx)
  {
    if (action == refreshQuery)
      return BVykonProService.getInstance().getWorker().post(new Invocation(this, action, value, cx));
    return super.post(action, value, cx);
  }
  
  public void doInitializeList()
  {
    if(!getEnabled())
      return;
    
    // One service recheck lets a fault clear once the service is present and enabled.
    if(!getStatus().isOk())
    {
      checkForService();
      if(!getStatus().isOk())
        return;
    }
    
    // Replaces the pending delayed initialize so the query does not run twice.
    if(startTicket != null)
      startTicket.cancel();
    
    if (getPointQuery().isNull())
    {
      setStatus(BStatus.fault);
      setFaultCause("must specify a point query");
      return;
    }
    else
    {
      setStatus(BStatus.ok);
      setFaultCause("");
    }
    
    this.refreshQuery();
  }
  
  private final void initStartTicket()
  {
    if(startTicket != null)
      startTicket.cancel();
    
    startTicket = Clock.schedule(this, getStartDelay(), initializeList, null);
  }
  
  /**
   * Keeps refreshes in phase with the stored nextRefreshTime across restarts and clock changes.
   */
  void initClockTicket()
  {
    BAbsTime runTime = this.getNextRefreshTime();
    BAbsTime curTime;
    
    if(refreshChanged)
    {
      refreshChanged = false;
      runTime = BAbsTime.NULL;
    }
    
    curTime = Clock.time();//curTime is current time...
    if(runTime == BAbsTime.NULL)
    {
      //Interval just changed or next time not set yet. Set next time to current + interval.
      setNextRefreshTime(curTime.add(getRefreshQueryInterval()));
      runTime = getNextRefreshTime();
    }
    else if(curTime.isAfter(runTime))
    {
      // Advances in whole intervals, for example stored 08:00, now 21:00, 12h interval gives 08:00
      // the next day. This needs a positive interval; the facet minimum is one minute.
      while(runTime.isBefore(curTime))
        runTime = runTime.add(getRefreshQueryInterval());
      setNextRefreshTime(runTime);
    }
    else if(curTime.add(getRefreshQueryInterval()).isBefore(getNextRefreshTime()))
    {
      //stored next refresh time lies beyond one interval from now; pull it in
      setNextRefreshTime(curTime.add(getRefreshQueryInterval()));
    }
    
    // Cancels the old periodic ticket so only one refresh schedule exists.
    if(ticket != null) 
      ticket.cancel();

    ticket = Clock.schedulePeriodically(this, runTime, getRefreshQueryInterval(), refreshQuery, null);
  }
  
  void initCalcTicket()
  {
    if(calcTicket != null)
      calcTicket.cancel();
    
    calcTicket = Clock.schedule(this, getUpdateValuesInterval(), calculate, null);
  }
  
  /**
   * Counts valid enum points whose ordinal is in matchValues and sets orOut and andOut. Every path
   * except the disabled one re-arms the calculation timer.
   */
  public void doCalculate() throws Exception
  {
    if(!getEnabled())
      return;
    
    if(!getStatus().isOk())
    {
      checkForService();
      if(!getStatus().isOk())
      {
        initCalcTicket();
        return;
      }
    }
    
    if (getPointQuery().isNull())
    {
      initCalcTicket();
      return;
    }
    
    // No cached result until the first doRefreshQuery completes.
    if (result == null)
    {
      initCalcTicket();
      return;
    }
    
    int match = 0;
    int count = 0;
    
    // Re-armed before reading points so an exception in the loop does not end the cycle.
    initCalcTicket();
    
    result.list(comps);
    // Lease of the update interval plus one second, for example 16000 ms at the 15s default, keeps
    // points subscribed until the next calculation.
    BComponent.lease(comps, 0, getUpdateValuesInterval().getMillis() + 1000);
    
    int[] matchVals = getMatchValues().getOrdinals();
    
    
    
    for(int i = 0; i < result.size(); i++)
    {
      // Points whose out is missing, not a BStatusEnum, or invalid are left out of both count and
      // match.
      if(comps[i].get("out") != null && comps[i].get("out").getType().is(BStatusEnum.TYPE))
      {//If point is not null and it has a status Enum output...
        
        BStatusEnum statusEnum = (BStatusEnum)comps[i].get("out");
        
        if(statusEnum.getStatus().isValid())
        {
          count++;
          for(int a = 0; a < matchVals.length; a++)
          {//go through the match values and see if the point's enum matches any of them...
            if(statusEnum.getEnum().getOrdinal() == matchVals[a])
            {
              match++;
              // break counts a point once even if its ordinal appears more than once in
              // matchValues.
              break;
            }
          }
        }
      }
    }
    
    setNumberOfPointsMatching(match);
    setCount(count);
    
    if(match > 0)
      getOrOut().setValue(true);
    else
      getOrOut().setValue(false);

    // Compared against every point returned, so any invalid or non-enum point keeps andOut false.
    // An empty result gives 0 == 0, so andOut is true.
    if(match == this.getNumberOfPoints())
      getAndOut().setValue(true);
    else
      getAndOut().setValue(false);
  }

  /**
   * Caches the resolved list; the cast assumes the query yields a BIList. A stored refresh time
   * that is not in the future moves one interval ahead so it tracks the periodic ticket.
   */
  public void doRefreshQuery()
  {
    result = (BIList)this.getPointQuery().get();
    comps = new BComponent[result.size()];
    
    setNumberOfPoints(result.size());
    
    BAbsTime nxtRfshTm = this.getNextRefreshTime();
    if(!nxtRfshTm.isAfter(Clock.time()))
      nxtRfshTm = nxtRfshTm.add(getRefreshQueryInterval());
    
    setNextRefreshTime(nxtRfshTm);
  }
  
  ////////////////////////////////////////////////////////////////
  // BIcon
  ////////////////////////////////////////////////////////////////

  private static final BIcon icon = BIcon.std("control/enumPoint.png");

  public BIcon getIcon() { return icon; }

  /**
   * Clears the cached result so doCalculate only reschedules until a query has been resolved.
   */
  private final void initialize()
  {
    result = null;
    refreshChanged = false;
  }
  /**
   * Default constructor.
   */
  public BEnumBql()
  {
    initialize();
  }
}
