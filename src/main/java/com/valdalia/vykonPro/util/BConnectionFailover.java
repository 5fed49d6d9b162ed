package com.valdalia.vykonPro.util;

import com.tridium.platform.tcpip.BPingArgs;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Pings pingHost on a schedule and sets pingFail once consecutive failures exceed
 * pingFailureLimit. Pings run on the VykonPro service worker.
 */
public class BConnectionFailover extends BComponent
{ 
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "status"

  /**
   * Slot for the {@code status} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getStatus
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setStatus
   */
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  
  /**
   * Get the {@code status} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#status
   * @return the {@code status} property.
   */
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the {@code status} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#status
   * @param bs the new value for the {@code status} property.
   */
  public void setStatus(BStatus bs) { set(status, bs, null); }
  
  //endregion Property "status"
  
  //region Property "faultCause"
  
  /**
   * Slot for the {@code faultCause} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getFaultCause
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setFaultCause
   */
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  
  /**
   * Get the {@code faultCause} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#faultCause
   * @return the {@code faultCause} property.
   */
  public String getFaultCause() { return getString(faultCause); }
  
  /**
   * Set the {@code faultCause} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#faultCause
   * @param value the new value for the {@code faultCause} property.
   */
  public void setFaultCause(String value) { setString(faultCause, value, null); }
  
  //endregion Property "faultCause"
  
  //region Property "enabled"
  
  /**
   * Slot for the {@code enabled} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getEnabled
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setEnabled
   */
  public static final Property enabled = newProperty(0, true, BFacets.makeBoolean("enabled", "disabled"));
  
  /**
   * Get the {@code enabled} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#enabled
   * @return the {@code enabled} property.
   */
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#enabled
   * @param v the new value for the {@code enabled} property.
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  
  //endregion Property "enabled"
  
  //region Property "restoreMode"
  
  /**
   * Slot for the {@code restoreMode} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getRestoreMode
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setRestoreMode
   */
  public static final Property restoreMode = newProperty(0, 
			false, BFacets.makeBoolean("automatic", "manual"));
  
  /**
   * Get the {@code restoreMode} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#restoreMode
   * @return the {@code restoreMode} property.
   */
  public boolean getRestoreMode() { return getBoolean(restoreMode); }
  
  /**
   * Set the {@code restoreMode} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#restoreMode
   * @param v the new value for the {@code restoreMode} property.
   */
  public void setRestoreMode(boolean v) { setBoolean(restoreMode, v, null); }
  
  //endregion Property "restoreMode"
  
  //region Property "pingFrequency"
  
  /**
   * Slot for the {@code pingFrequency} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getPingFrequency
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setPingFrequency
   */
  public static final Property pingFrequency = newProperty(0, 
		BRelTime.makeMinutes(5), null);
  
  /**
   * Get the {@code pingFrequency} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingFrequency
   * @return the {@code pingFrequency} property.
   */
  public BRelTime getPingFrequency() { return (BRelTime)get(pingFrequency); }
  
  /**
   * Set the {@code pingFrequency} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingFrequency
   * @param v the new value for the {@code pingFrequency} property.
   */
  public void setPingFrequency(BRelTime v) { set(pingFrequency, v, null); }
  
  //endregion Property "pingFrequency"

    //region Property "pingHost"
  
  /**
   * Slot for the {@code pingHost} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getPingHost
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setPingHost
   */
  public static final Property pingHost = newProperty(Flags.SUMMARY | Flags.OPERATOR, 
		"enter host address here", null);
  
  /**
   * Get the {@code pingHost} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingHost
   * @return the {@code pingHost} property.
   */
  public String getPingHost() { return getString(pingHost); }
  
  /**
   * Set the {@code pingHost} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingHost
   * @param v the new value for the {@code pingHost} property.
   */
  public void setPingHost(String v) { setString(pingHost, v, null); }

  //endregion Property "pingHost"

  //region Property "pingTimeout"
  
  /**
   * Slot for the {@code pingTimeout} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getPingTimeout
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setPingTimeout
   */
  public static final Property pingTimeout = newProperty(0, 5,
		BFacets.make(BFacets.UNITS, BUnit.getUnit("second"), BFacets.MIN, BInteger.make(0)));
  
  /**
   * Get the {@code pingTimeout} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingTimeout
   * @return the {@code pingTimeout} property.
   */
  public int getPingTimeout() { return getInt(pingTimeout); }
  
  /**
   * Set the {@code pingTimeout} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingTimeout
   * @param v the new value for the {@code pingTimeout} property.
   */
  public void setPingTimeout(int v) { setInt(pingTimeout, v, null); }
  
  //endregion Property "pingTimeout"

  //region Property "pingFailureLimit"
  
  /**
   * Slot for the {@code pingFailureLimit} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getPingFailureLimit
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setPingFailureLimit
   */
  public static final Property pingFailureLimit = newProperty(0, 3, 
		BFacets.make(BFacets.MIN, BInteger.make(1)));
  
  /**
   * Get the {@code pingFailureLimit} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingFailureLimit
   * @return the {@code pingFailureLimit} property.
   */
  public int getPingFailureLimit() { return getInt(pingFailureLimit); }
  
  /**
   * Set the {@code pingFailureLimit} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingFailureLimit
   * @param v the new value for the {@code pingFailureLimit} property.
   */
  public void setPingFailureLimit(int v) { setInt(pingFailureLimit, v, null); }
  
  //endregion Property "pingFailureLimit"

  //region Property "numberOfPingFails"
  
  /**
   * Slot for the {@code numberOfPingFails} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getNumberOfPingFails
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setNumberOfPingFails
   */
  public static final Property numberOfPingFails = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the {@code numberOfPingFails} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#numberOfPingFails
   * @return the {@code numberOfPingFails} property.
   */
  public int getNumberOfPingFails() { return getInt(numberOfPingFails); }
  
  /**
   * Set the {@code numberOfPingFails} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#numberOfPingFails
   * @param v the new value for the {@code numberOfPingFails} property.
   */
  public void setNumberOfPingFails(int v) { setInt(numberOfPingFails, v, null); }
  
  //endregion Property "numberOfPingFails"

  //region Property "pingStatus"
  
  /**
   * Slot for the {@code pingStatus} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getPingStatus
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setPingStatus
   */
  public static final Property pingStatus = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusString(), null);
  
  /**
   * Get the {@code pingStatus} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingStatus
   * @return the {@code pingStatus} property.
   */
  public BStatusString getPingStatus() { return (BStatusString)get(pingStatus); }
  
  /**
   * Set the {@code pingStatus} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingStatus
   * @param v the new value for the {@code pingStatus} property.
   */
  public void setPingStatus(BStatusString v) { set(pingStatus, v, null); }
  
  //endregion Property "pingStatus"

  //region Property "pingFail"
  
  /**
   * Slot for the {@code pingFail} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getPingFail
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setPingFail
   */
  public static final Property pingFail = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusBoolean(), null);
  
  /**
   * Get the {@code pingFail} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingFail
   * @return the {@code pingFail} property.
   */
  public BStatusBoolean getPingFail() { return (BStatusBoolean)get(pingFail); }
  
  /**
   * Set the {@code pingFail} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#pingFail
   * @param v the new value for the {@code pingFail} property.
   */
  public void setPingFail(BStatusBoolean v) { set(pingFail, v, null); }
  
  //endregion Property "pingFail"

  //region Property "lastPingTime"
  
  /**
   * Slot for the {@code lastPingTime} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#getLastPingTime
   * @see com.valdalia.vykonPro.util.BConnectionFailover#setLastPingTime
   */
  public static final Property lastPingTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  
  /**
   * Get the {@code lastPingTime} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#lastPingTime
   * @return the {@code lastPingTime} property.
   */
  public BAbsTime getLastPingTime() { return (BAbsTime)get(lastPingTime); }
  
  /**
   * Set the {@code lastPingTime} property.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#lastPingTime
   * @param v the new value for the {@code lastPingTime} property.
   */
  public void setLastPingTime(BAbsTime v) { set(lastPingTime, v, null); }
  
  //endregion Property "lastPingTime"

  //region Action "ping"
  
  /**
   * Slot for the {@code ping} action.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#ping()
   */
  public static final Action ping = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the {@code ping} action.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#ping
   */
  public void ping() { invoke(ping, null, null); }
  
  //endregion Action "ping"

  //region Action "resetFail"
  
  /**
   * Slot for the {@code resetFail} action.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#resetFail()
   */
  public static final Action resetFail = newAction(0, null);
  
  /**
   * Invoke the {@code resetFail} action.
   * @see com.valdalia.vykonPro.util.BConnectionFailover#resetFail
   */
  public void resetFail() { invoke(resetFail, null, null); }
  
  //endregion Action "resetFail"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectionFailover.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //region Fields

  private static final BIcon icon = BIcon.std("gears.png");
  
  /**
   * The pending ping schedule. It stays null until first scheduled, and initClockTicket cancels it
   * before replacing it.
   */
  Clock.Ticket ticket;
  
  //endregion Fields
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/  
  
  //region Lifecycle

  public void started() {
    // Sets status and faultCause only; scheduling below goes ahead whatever the outcome. The check
    // runs only at start.
    checkForService();
    if(getEnabled()) {
      initClockTicket();
    }
  }
  
  public void stopped()
  {
    // Null when the component was never enabled while running.
    if (ticket != null)
    {
      ticket.cancel();
    }
  }
  
  private final void checkForService()
  {
    if (BVykonProService.getInstance() == null)
    {
      setStatus(BStatus.fault);
      setFaultCause("This component requires the VykonPro service in the station");
      return;
    }
    else if (BVykonProService.getInstance().isDisabled())
    {
      setStatus(BStatus.fault);
      setFaultCause("The vykonPro service is disabled");
      return;
    }
    else
    {
      setStatus(BStatus.ok);
      setFaultCause("");
      return;
    }
  }
  
  /**
   * Reschedules from the pingFrequency property, not from the argument.
   */
  public void clockChanged(BRelTime pingFrequency) {
    if(getEnabled()) {
    initClockTicket();
    }
  }
  
  public void changed(Property p, Context c) {
    super.changed(p, c);
    // Ignores changes during station load or while stopped; started() does the initial scheduling.
    if (!Sys.atSteadyState() || !isRunning())
        return;
    if(p.equals(pingFrequency) && getEnabled()) {
      initClockTicket();
    }
    
    // Enabling reschedules; disabling cancels the pending ping so no further pings run.
    if(p.equals(enabled) && getEnabled()) {
      initClockTicket();
    }
    else if(p.equals(enabled) && ticket != null) {
      ticket.cancel();
    }
  }
  
  /**
   * Clock.schedule fires once. doPing calls this again on every run, which is what makes pinging
   * repeat every pingFrequency.
   */
  void initClockTicket() 
  {
    // Cancelling first keeps at most one ping pending.
    if(ticket != null)
        ticket.cancel();
    ticket = Clock.schedule(this, getPingFrequency(), ping, null);
  }

  //endregion Lifecycle

  //region Actions

  @Override
  public IFuture post(Action action, BValue arg, Context cxt)
  {
	  
      // ping is an ASYNC action because a ping can block for up to pingTimeout seconds. Routing it
      // to the service worker keeps that wait off the caller's thread. This needs the VykonPro
      // service instance to exist.
      if (action == ping) 
      {
    	// Run pings on the VykonPro service worker
    	return BVykonProService.getInstance().getWorker().post(new Invocation(this, action, arg, cxt));
      }
    
      return super.post(action, arg, cxt);
  }
  
  /**
   * Rescheduling comes first, so the timer keeps running even when the host is unset or the ping
   * throws.
   */
  public void doPing() throws Exception
  {
  // Make sure timer continues
    if(getEnabled())
      initClockTicket();
    
    // An unset host changes only the status text: the fail count and lastPingTime stay as they
    // were. The default host text is not empty, so it passes this check.
    if(getPingHost().length() == 0) 
    {
    	// Changes the pingStatus struct in place rather than replacing the property value.
    	getPingStatus().setValue("ping host not set");
    	return;
    } 
    
    BTcpIpPlatformService ip = ((BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE));
    
    try 
    {
      BPingArgs args = new BPingArgs();
      args.setDestHost(getPingHost());
      // Seconds, per the property's units facet; the minimum is 0.
      args.setTimeout(getPingTimeout());
      // Failure is signalled by an exception, and any exception counts as one failed ping.
      ip.ping(args);
      
      //ping succeeded set ping status
      getPingStatus().setValue("ping successfull " + getPingHost());
      
      //and reset the ping fail in automatic restore mode
      if ( (getPingFail().getValue() == true) && (getRestoreMode() == true) )
      {
        // restoreMode true means automatic. In manual mode pingFail stays set after a successful
        // ping until resetFail is invoked.
        getPingFail().setValue(false);  
      }
      
      // Any success restarts the consecutive-failure count.
      setNumberOfPingFails(0);
    } 
    catch(Exception e) //ping failed so count it
    {
      getPingStatus().setValue("ping failed " + getPingHost());
      setNumberOfPingFails(getNumberOfPingFails() + 1);           
      
      // set ping fail once the number of ping fails exceeds the fail limit
      if ( getNumberOfPingFails() > getPingFailureLimit() )
      {
        getPingFail().setValue(true);
      }
      
    }
    // Recorded after both success and failure, but not when the host is unset.
    setLastPingTime(Clock.time());
  }
  
  public void doResetFail()
  {
    // Clears the latch whatever restoreMode is set to.
    getPingFail().setValue(false);
    setNumberOfPingFails(0);
    getPingStatus().setValue("cleared ping fail state at time - " + Clock.time());
  }
  
  //endregion Actions

  //region Icon

  public BIcon getIcon() { return icon; }

  //endregion Icon
}
