package com.valdalia.vykonPro.hvac;

import com.valdalia.vykonPro.util.BVykonProService;

import javax.baja.collection.BIList;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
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
 * Applies logical OR and AND to a number of boolean points in the bms and counts the number of
 * true points
 *
 */
public class BBooleanBql extends BComponent
{
  
////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code status} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getStatus
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setStatus
   */
  public static final Property status = newProperty(3, javax.baja.status.BStatus.ok, null);
  
  /**
   * Get the {@code status} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#status
   */
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the {@code status} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#status
   */
  public void setStatus(BStatus v) { set(status, v, null); }

////////////////////////////////////////////////////////////////
// Property "faultCause"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code faultCause} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getFaultCause
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setFaultCause
   */
  public static final Property faultCause = newProperty(3, "", null);
  
  /**
   * Get the {@code faultCause} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#faultCause
   */
  public String getFaultCause() { return getString(faultCause); }
  
  /**
   * Set the {@code faultCause} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#faultCause
   */
  public void setFaultCause(String v) { setString(faultCause, v, null); }

////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enabled} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getEnabled
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setEnabled
   */
  public static final Property enabled = newProperty(0, true, BFacets.makeBoolean("enabled", "disabled"));
  
  /**
   * Get the {@code enabled} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "pointQuery"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pointQuery} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getPointQuery
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setPointQuery
   */
  public static final Property pointQuery = newProperty(0, javax.baja.naming.BOrd.NULL, null);
  
  /**
   * Get the {@code pointQuery} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#pointQuery
   */
  public BOrd getPointQuery() { return (BOrd)get(pointQuery); }
  
  /**
   * Set the {@code pointQuery} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#pointQuery
   */
  public void setPointQuery(BOrd v) { set(pointQuery, v, null); }

////////////////////////////////////////////////////////////////
// Property "numberOfPoints"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code numberOfPoints} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getNumberOfPoints
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setNumberOfPoints
   */
  public static final Property numberOfPoints = newProperty(11, 0, null);
  
  /**
   * Get the {@code numberOfPoints} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#numberOfPoints
   */
  public int getNumberOfPoints() { return getInt(numberOfPoints); }
  
  /**
   * Set the {@code numberOfPoints} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#numberOfPoints
   */
  public void setNumberOfPoints(int v) { setInt(numberOfPoints, v, null); }

////////////////////////////////////////////////////////////////
// Property "count"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code count} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getCount
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setCount
   */
  public static final Property count = newProperty(11, 0, null);
  
  /**
   * Get the {@code count} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#count
   */
  public int getCount() { return getInt(count); }
  
  /**
   * Set the {@code count} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#count
   */
  public void setCount(int v) { setInt(count, v, null); }

////////////////////////////////////////////////////////////////
// Property "numberOfPointsTrue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code numberOfPointsTrue} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getNumberOfPointsTrue
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setNumberOfPointsTrue
   */
  public static final Property numberOfPointsTrue = newProperty(11, 0, null);
  
  /**
   * Get the {@code numberOfPointsTrue} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#numberOfPointsTrue
   */
  public int getNumberOfPointsTrue() { return getInt(numberOfPointsTrue); }
  
  /**
   * Set the {@code numberOfPointsTrue} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#numberOfPointsTrue
   */
  public void setNumberOfPointsTrue(int v) { setInt(numberOfPointsTrue, v, null); }

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code facets} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getFacets
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setFacets
   */
  public static final Property facets = newProperty(0, javax.baja.sys.BFacets.NULL, null);
  
  /**
   * Get the {@code facets} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  
  /**
   * Set the {@code facets} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

////////////////////////////////////////////////////////////////
// Property "orOut"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code orOut} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getOrOut
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setOrOut
   */
  public static final Property orOut = newProperty(11, new BStatusBoolean(false), null);
  
  /**
   * Get the {@code orOut} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#orOut
   */
  public BStatusBoolean getOrOut() { return (BStatusBoolean)get(orOut); }
  
  /**
   * Set the {@code orOut} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#orOut
   */
  public void setOrOut(BStatusBoolean v) { set(orOut, v, null); }

////////////////////////////////////////////////////////////////
// Property "andOut"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code andOut} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getAndOut
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setAndOut
   */
  public static final Property andOut = newProperty(11, new BStatusBoolean(false), null);
  
  /**
   * Get the {@code andOut} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#andOut
   */
  public BStatusBoolean getAndOut() { return (BStatusBoolean)get(andOut); }
  
  /**
   * Set the {@code andOut} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#andOut
   */
  public void setAndOut(BStatusBoolean v) { set(andOut, v, null); }

////////////////////////////////////////////////////////////////
// Property "updateValuesInterval"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code updateValuesInterval} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getUpdateValuesInterval
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setUpdateValuesInterval
   */
  public static final Property updateValuesInterval = newProperty(256, BRelTime.makeSeconds(15), BFacets.make("min", BRelTime.makeSeconds(1)));
  
  /**
   * Get the {@code updateValuesInterval} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#updateValuesInterval
   */
  public BRelTime getUpdateValuesInterval() { return (BRelTime)get(updateValuesInterval); }
  
  /**
   * Set the {@code updateValuesInterval} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#updateValuesInterval
   */
  public void setUpdateValuesInterval(BRelTime v) { set(updateValuesInterval, v, null); }

////////////////////////////////////////////////////////////////
// Property "refreshQueryInterval"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code refreshQueryInterval} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getRefreshQueryInterval
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setRefreshQueryInterval
   */
  public static final Property refreshQueryInterval = newProperty(256, BRelTime.makeHours(12), BFacets.make("min", javax.baja.sys.BRelTime.makeMinutes(1)));
  
  /**
   * Get the {@code refreshQueryInterval} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#refreshQueryInterval
   */
  public BRelTime getRefreshQueryInterval() { return (BRelTime)get(refreshQueryInterval); }
  
  /**
   * Set the {@code refreshQueryInterval} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#refreshQueryInterval
   */
  public void setRefreshQueryInterval(BRelTime v) { set(refreshQueryInterval, v, null); }

////////////////////////////////////////////////////////////////
// Property "startDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startDelay} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getStartDelay
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setStartDelay
   */
  public static final Property startDelay = newProperty(256, BRelTime.makeMinutes(1), BFacets.make("min", javax.baja.sys.BRelTime.makeSeconds(1)));
  
  /**
   * Get the {@code startDelay} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#startDelay
   */
  public BRelTime getStartDelay() { return (BRelTime)get(startDelay); }
  
  /**
   * Set the {@code startDelay} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#startDelay
   */
  public void setStartDelay(BRelTime v) { set(startDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "nextRefreshTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code nextRefreshTime} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#getNextRefreshTime
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#setNextRefreshTime
   */
  public static final Property nextRefreshTime = newProperty(5, javax.baja.sys.BAbsTime.NULL, null);
  
  /**
   * Get the {@code nextRefreshTime} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#nextRefreshTime
   */
  public BAbsTime getNextRefreshTime() { return (BAbsTime)get(nextRefreshTime); }
  
  /**
   * Set the {@code nextRefreshTime} property.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#nextRefreshTime
   */
  public void setNextRefreshTime(BAbsTime v) { set(nextRefreshTime, v, null); }

////////////////////////////////////////////////////////////////
// Action "calculate"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code calculate} action.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#calculate()
   */
  public static final Action calculate = newAction(4, null);
  
  /**
   * Invoke the {@code calculate} action.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#calculate
   */
  public void calculate() { invoke(calculate, null, null); }

////////////////////////////////////////////////////////////////
// Action "initializeList"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code initializeList} action.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#initializeList()
   */
  public static final Action initializeList = newAction(0, null);
  
  /**
   * Invoke the {@code initializeList} action.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#initializeList
   */
  public void initializeList() { invoke(initializeList, null, null); }

////////////////////////////////////////////////////////////////
// Action "refreshQuery"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code refreshQuery} action.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#refreshQuery()
   */
  public static final Action refreshQuery = newAction(20, null);
  
  /**
   * Invoke the {@code refreshQuery} action.
   * @see com.valdalia.vykonPro.hvac.BBooleanBql#refreshQuery
   */
  public void refreshQuery() { invoke(refreshQuery, null, null); }

  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanBql.class);

  
  
  /**
   * Three independent timers: ticket repeats refreshQuery every refreshQueryInterval, calcTicket
   * fires calculate once and is re-armed by each calculation, and startTicket fires initializeList
   * once after startDelay.
   */
  Clock.Ticket ticket;
  Clock.Ticket calcTicket;
  Clock.Ticket startTicket;
  /**
   * result and comps are replaced together in doRefreshQuery; comps is sized from result so
   * result.list(comps) can fill it on each calculation.
   */
  BIList result;  //cached on refresh
  BComponent[] comps;
  
  /**
   * Set when refreshQueryInterval changes so the next initClockTicket drops the stored
   * nextRefreshTime and counts a full interval from now.
   */
  boolean refreshChanged;

  /**
   * The service check runs first because status gates every timer. If the service is missing or
   * disabled at start, nothing is scheduled.
   */
  public void started() {
    checkForService();

    
    if(getEnabled() && getStatus().isOk()) {
      // The first query waits for startDelay (one minute by default). The periodic refresh and the
      // first calculation are armed now; calculations that run before a result is cached only
      // reschedule themselves.
      initStartTicket();
      initClockTicket();
      initCalcTicket();
    }
    
  }

  /**
   * Cancels every timer so no action fires on a stopped component.
   */
  public void stopped() {

    if(ticket != null){
      ticket.cancel();
    }

    if(calcTicket != null) {
      calcTicket.cancel();
    }
    
    if(startTicket != null) {
      startTicket.cancel();
    }

  }
  
  /**
   * Derives status and faultCause from the VykonPro service. The ok branch also clears any earlier
   * fault, including the missing point query fault.
   */
  private final void checkForService() {
    if (BVykonProService.getInstance() == null) {
      setStatus(BStatus.fault);
      setFaultCause("This component requires the VykonPro service in the station");
    }
    else if(BVykonProService.getInstance().isDisabled()) {
      setStatus(BStatus.fault);
      setFaultCause("The vykonPro service is disabled");
    }
    else {
      setStatus(BStatus.ok);
      setFaultCause("");
    }
  }
  
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    // orOut and andOut are shown with the user-set facets, for example custom true and false text.
    if(slot.equals(orOut) || slot.equals(andOut)) {
      return getFacets();
    }
    return super.getSlotFacets(slot);
  }
  
  
  /**
   * After a clock change the stored refresh time is realigned against the new time and the
   * calculation timer is restarted.
   */
  public void clockChanged(BRelTime oldTime) {
    if(getEnabled()) {
      initClockTicket();
      initCalcTicket();
    }
  }


  public void changed(Property p, Context cx) {
    super.changed(p, cx);

    // Ignores changes during station load and while stopped, so decoding saved properties
    // schedules nothing.
    if(Sys.atSteadyState() && isRunning()) {


      // A new query is resolved at once instead of waiting for the next periodic refresh;
      // doInitializeList returns early when disabled.
      if(p.equals(pointQuery)) {
        initializeList();
      }
  
      if(getEnabled()) {
  
        if(p.equals(refreshQueryInterval)) {
          //recompute the next refresh time from now with the new interval
          refreshChanged = true;
          initClockTicket();
          
        }
        else if (p.equals (updateValuesInterval)) {

          initCalcTicket();
          
        }
      }
  
      if(p.equals(enabled)) {
        if(getEnabled()) {

          // refreshQuery is posted to the service worker, so this calculate can run before the new
          // result is cached. With no cached result it only reschedules itself.
          initializeList(); //refresh query
          calculate();
          initClockTicket();
          
        }
        else {
          // Disabling stops the refresh and calculation timers; orOut, andOut and the counts keep
          // their last values.
          if(ticket != null) {
            ticket.cancel();
          }
  
          if (calcTicket != null) {
            calcTicket.cancel();
          }
        }
      }
    
    }
  }

  public IFuture post(Action a, BValue argument, Context cx)
  {
    // refreshQuery resolves the point query, so it is handed to the VykonPro service worker
    // instead of the default dispatch.
    if (a == refreshQuery)
    {
      Invocation job = new Invocation(this, a, argument, cx);
      return BVykonProService.getInstance().getWorker().post(job);
    }
    return super.post(a, argument, cx);
  }

  /**
   * Validates the service and the point query, then requests a query refresh. Any enabled, healthy
   * call also replaces the pending delayed start.
   */
  public void doInitializeList() {
    
    if(!getEnabled()) {
      return;
    }
  
    // A faulted status gets one service recheck before giving up, so a service that was added or
    // enabled later clears the fault here.
    if(!getStatus().isOk()) {
      checkForService();
      if(!getStatus().isOk()) {
        return;
      }
    }

    // A manual or change-triggered initialize replaces the pending delayed one, so the query does
    // not run twice.
    if(startTicket != null) {
      startTicket.cancel();
    }
    
    // With no query there is nothing to count; the fault stays until a query is set and this runs
    // again.
    if(getPointQuery().isNull()) {
      setStatus(BStatus.fault);
      setFaultCause("must specify a point query");
      return;
    } else {
      setStatus(BStatus.ok);
      setFaultCause("");
    }

    refreshQuery();


    
  }
  
  private final void initStartTicket() {
    
    if(startTicket != null) {
      startTicket.cancel();
    }
    startTicket = Clock.schedule(this, getStartDelay(), initializeList,null);
    
  }
  
  /**
   * Aligns the periodic refresh with the stored nextRefreshTime so the refresh phase survives
   * restarts. The result is always a time at or after now and no more than one interval ahead.
   */
  void initClockTicket() {
    BAbsTime nextTime = getNextRefreshTime();
    

    if(refreshChanged) {
      nextTime = BAbsTime.NULL;
      refreshChanged = false;
    }
  
    BAbsTime now = Clock.time();
  
    // The identity check matches only the BAbsTime.NULL instance, which is the property default
    // and the value forced by refreshChanged.
    if(nextTime == BAbsTime.NULL) { //no refresh time yet, or the refresh interval changed
    
      setNextRefreshTime(now.add(getRefreshQueryInterval()));
    
      nextTime = getNextRefreshTime();     //requery the next time to put the next tick in the future
    
    }
    else if(now.isAfter(nextTime)) {
      
      // Steps forward in whole intervals to keep the original phase. With a 12h interval, stored
      // 08:00 and now 21:00, it goes 20:00 and then 08:00 the next day. This relies on a positive
      // interval; the slot facet sets a one-minute minimum.
      while(nextTime.isBefore(now)) { //keep adding a refresh interval to get the next start time
      
        nextTime = nextTime.add(getRefreshQueryInterval());
        
      }
    
      setNextRefreshTime(nextTime);
      
    }
    else if(now.add(getRefreshQueryInterval()).isBefore(getNextRefreshTime())) { //the next refresh is more than one interval away
      
      // Reached when the stored time is more than one interval ahead, for example after the clock
      // was set back. The time is pulled in to one interval from now.
      setNextRefreshTime(now.add(getRefreshQueryInterval()));
      
      nextTime = getNextRefreshTime();
      
    }
  
    // The old periodic ticket is cancelled so only one refresh schedule exists.
    if (ticket != null)
    {
      ticket.cancel();
    }
  
    //reset the timer to refresh the query values
    ticket = Clock.schedulePeriodically(this, nextTime, getRefreshQueryInterval(), refreshQuery, null);
    
  }
  
  /**
   * One-shot timer; each doCalculate re-arms it, so calculations repeat only while doCalculate
   * keeps running.
   */
  void initCalcTicket() {
  
  
    if(calcTicket != null) {
      calcTicket.cancel();
    }
    
    calcTicket = Clock.schedule(this, getUpdateValuesInterval(), calculate, null);  //schedule the next calc
    
  }
  
  /**
   * Counts valid true points in the cached result and sets orOut and andOut. Every path except the
   * disabled one re-arms the calculation timer.
   */
  public void doCalculate() throws Exception
  {
    
    // No reschedule here: calculation stops until enabled is set again, and that change calls
    // calculate directly.
    if(!getEnabled()) {    //if the prop is disabled then don't refresh the params
      
      return;
      
    }
    
    if(!getStatus().isOk()) { //if there is a fault then attempt to recover (clear fault reason)
      
      checkForService();
  
      if(!getStatus().isOk()) {
        initCalcTicket();
        return;
      }
      
    }
  
    if(getPointQuery().isNull()) {
      
      initCalcTicket();
      
      return;
    }
  
    // result stays null until the first doRefreshQuery completes on the worker.
    if(result == null) {
      initCalcTicket();
    
      return; //dont attempt to set out if the result is null
    }
    
    int trueCount = 0;
    int valid     = 0;
    
    // Re-armed before the loop so an exception while reading points does not end the calculation
    // cycle.
    initCalcTicket();  //schedule the next calc

    result.list(comps);
    
    // Keeps the points subscribed a little longer than one calculation period. With the 15s
    // default the lease is 16000 ms, which covers the next calculate.
    BComponent.lease(comps, 0, getUpdateValuesInterval().getMillis() + 1000L);
    
    // Only points whose out is a BStatusBoolean with a valid status count; missing, other-typed or
    // invalid outputs are skipped.
    for(int i = 0; i < result.size(); i++) {
      
      if(comps[i].get("out") == null)
      {
        continue;
      }
      
      if(comps[i].get("out").getType().is(BStatusBoolean.TYPE)) {
        BStatusBoolean sb = (BStatusBoolean)comps[i].get("out");
        if(sb.getStatus().isValid()) {
          valid++;
          if (sb.getValue()){
            trueCount++;
          }
        }

      }
      
      
    }


    setNumberOfPointsTrue(trueCount);

    // count is the number of valid boolean points, while numberOfPoints is every point the query
    // returned.
    setCount(valid);
    
    
    if(trueCount > 0) {
      getOrOut().setValue(true);
    }
    else {
      getOrOut().setValue(false);
    }
    
    // andOut is true only when the true count equals every point returned. One invalid or
    // non-boolean point keeps it false. An empty result gives 0 == 0, so andOut is true.
    if(trueCount == getNumberOfPoints()) {
      getAndOut().setValue(true);
    }
    else {
      getAndOut().setValue(false);
    }
    
  }
  
  /**
   * Resolves the ord and caches the list; the cast assumes the query yields a BIList. If
   * nextRefreshTime is not in the future it advances one interval, for example 08:00 at 08:00
   * becomes 20:00 with 12h.
   */
  public void doRefreshQuery() {
    result = (BIList)getPointQuery().get(); //cache
    comps = new BComponent[result.size()];
    setNumberOfPoints(result.size());
    BAbsTime nextTime = getNextRefreshTime();
    if(!nextTime.isAfter(Clock.time()))
      nextTime = nextTime.add(getRefreshQueryInterval());
    setNextRefreshTime(nextTime);
    
  }
  
  public BIcon getIcon() {
    return icon;
  }
  private static final BIcon icon = BIcon.std("control/booleanPoint.png");
  

}
