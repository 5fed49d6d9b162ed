package com.valdalia.vykonPro.timer;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Fires the trigger topic on the configured day of the week at the configured
 * time, once every triggerWeekInterval weeks.
 */
public class BWeeklyTrigger extends BComponent
{

////////////////////////////////////////////////////////////////
// Property "triggerTime"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>triggerTime</code> property.
   * @see #getTriggerTime
   * @see #setTriggerTime
   */
  public static final Property triggerTime = newProperty(256, BTime.DEFAULT, null);
   
  /**
   * Get the <code>triggerTime</code> property.
   * @see #triggerTime
   */
  public BTime getTriggerTime() { return (BTime)get(triggerTime); }
   
  /**
   * Set the <code>triggerTime</code> property.
   * @see #triggerTime
   */
  public void setTriggerTime(BTime v) { set(triggerTime, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "triggerDayOfWeek"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>triggerDayOfWeek</code> property.
   * @see #getTriggerDayOfWeek
   * @see #setTriggerDayOfWeek
   */
  public static final Property triggerDayOfWeek = newProperty(256, 
          BWeekday.make(1), null);
   
  /**
   * Get the <code>triggerDayOfWeek</code> property.
   * @see #triggerDayOfWeek
   */
  public BWeekday getTriggerDayOfWeek() { return (BWeekday)get(triggerDayOfWeek); }
   
  /**
   * Set the <code>triggerDayOfWeek</code> property.
   * @see #triggerDayOfWeek
   */
  public void setTriggerDayOfWeek(BWeekday v) { set(triggerDayOfWeek, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "triggerWeekInterval"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>triggerWeekInterval</code> property.
   * @see #getTriggerWeekInterval
   * @see #setTriggerWeekInterval
   */
  public static final Property triggerWeekInterval = newProperty(256, 
          1, null);
   
  /**
   * Get the <code>triggerWeekInterval</code> property.
   * @see #triggerWeekInterval
   */
  public int getTriggerWeekInterval() { return getInt(triggerWeekInterval); }
   
  /**
   * Set the <code>triggerWeekInterval</code> property.
   * @see #triggerWeekInterval
   */
  public void setTriggerWeekInterval(int v) { setInt(triggerWeekInterval, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "lastTrigger"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>lastTrigger</code> property.
   * @see #getLastTrigger
   * @see #setLastTrigger
   */
  public static final Property lastTrigger = newProperty(1, BAbsTime.NULL, null);
   
  /**
   * Get the <code>lastTrigger</code> property.
   * @see #lastTrigger
   */
  public BAbsTime getLastTrigger() { return (BAbsTime)get(lastTrigger); }
   
  /**
   * Set the <code>lastTrigger</code> property.
   * @see #lastTrigger
   */
  public void setLastTrigger(BAbsTime v) { set(lastTrigger, v, null); }
   
////////////////////////////////////////////////////////////////
// Property "nextTrigger"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>nextTrigger</code> property.
   * @see #getNextTrigger
   * @see #setNextTrigger
   */
  public static final Property nextTrigger = newProperty(1, BAbsTime.END_OF_TIME, null);
   
  /**
   * Get the <code>nextTrigger</code> property.
   * @see #nextTrigger
   */
  public BAbsTime getNextTrigger() { return (BAbsTime)get(nextTrigger); }
   
  /**
   * Set the <code>nextTrigger</code> property.
   * @see #nextTrigger
   */
  public void setNextTrigger(BAbsTime v) { set(nextTrigger, v, null); }
   
////////////////////////////////////////////////////////////////
// Action "presetNextTrigger"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>presetNextTrigger</code> action.
   * @see #presetNextTrigger(BAbsTime)
   */
  public static final Action presetNextTrigger = newAction(256, BAbsTime.make(), null);
   
  /**
   * Invoke the <code>presetNextTrigger</code> action.
   * @see #presetNextTrigger
   */
  public void presetNextTrigger(BAbsTime v) { invoke(presetNextTrigger, v, null); }
   
////////////////////////////////////////////////////////////////
// Action "ticketExpired"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>ticketExpired</code> action.
   * @see #ticketExpired()
   */
  public static final Action ticketExpired = newAction(4, null);
   
  /**
   * Invoke the <code>ticketExpired</code> action.
   * @see #ticketExpired
   */
  public void ticketExpired() { invoke(ticketExpired, null, null); }
   
////////////////////////////////////////////////////////////////
// Topic "trigger"
////////////////////////////////////////////////////////////////   
   
  /**
   * Slot for the <code>trigger</code> topic.
   * @see #fireTrigger
   */
  public static final Topic trigger = newTopic(0, null);
   
  /**
   * Fire an event for the <code>trigger</code> topic.
   * @see #trigger
   */
  public void fireTrigger(BValue event) { fire(trigger, event, null); }
   
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////   
   
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklyTrigger.class);
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  
  Clock.Ticket ticket;
  
////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
   
  @Override
  public void atSteadyState()
  {    

    // init runs once, at whichever comes last: component start or system steady state. This keeps
    // the first schedule from being computed before the station is fully up.
    if(isRunning())
    {
      init();
    }
  }
  
  @Override
  public void started()
  {    

    if(Sys.atSteadyState())
    {
      init();
    }
  }
  
  @Override
  public void stopped()
  {    
    // Cancels the pending ticket so a stopped component never receives ticketExpired.
    if (ticket != null)
    {
      ticket.cancel();
    }
  }
  
  @Override
  public void changed(Property prop, Context cx)
  {    
    if(!isRunning())
    {
      return;
    }

    // Clearing nextTrigger makes init recompute the schedule from lastTrigger or from today,
    // instead of keeping the old time.
    if(prop.equals(triggerDayOfWeek)||prop.equals(triggerTime)||prop.equals(triggerWeekInterval))
    {
      setNextTrigger(BAbsTime.NULL);
      init();
    }
  }
  
  public void clockChanged(BRelTime delta)
  {
    // nextTrigger is kept. After a clock jump the same time is rescheduled, or fired at once if it
    // has already passed.
    init();
  }
  
  public void init()
  {
    // Cancelled first so that at most one ticket is pending after init.
    if(ticket!=null) ticket.cancel();

    BAbsTime now = Clock.time();
//get current weekday ordinal
    int todayAsInt = now.getWeekday().getOrdinal();
    int targetDayInt = getTriggerDayOfWeek().getOrdinal();
//an interval below one week disables the trigger
    if(getTriggerWeekInterval()<1)
    {
      return;
    }
    // A stored future nextTrigger is rescheduled as is. A past one fires once immediately through
    // ticketExpired, which also advances the schedule.
    if((getNextTrigger() != BAbsTime.NULL) && (getNextTrigger() != BAbsTime.END_OF_TIME))
    {
      if(now.isAfter(getNextTrigger()))
      {
        ticketExpired();
      }
      else
      {
        ticket = Clock.schedule(this, getNextTrigger(), ticketExpired, null);
      }
      return;
    }
    else if(getLastTrigger() != BAbsTime.NULL)
    {
      BAbsTime next = getLastTrigger();
//set last trigger to target weekday if not already
      if(next.getWeekday().getOrdinal() != targetDayInt)
      {
        // Moves forward at most 7 days to land on the target weekday.
        for(int i = 0; i < 7; i++)
        {
          next = next.nextDay();
          if(next.getWeekday().getOrdinal() == targetDayInt)
          {
            break;
          }
        }
      }//find next weekly iteration, if still before now
      // Steps forward by interval weeks until the date is no longer before now. For example, with
      // interval 2, a Monday 1st and now on the 20th give the 15th, then the 29th. The time of day
      // checked here is still the one carried from lastTrigger. triggerTime is only applied after
      // the loop.
      while(true)
      {
        next = findNextWeek(next);
        if(now.isAfter(next))
        {
          continue;
        }

        break;
      }
      next = BAbsTime.make(next, getTriggerTime());
      setNextTrigger(next);
      ticket = Clock.schedule(this, next, ticketExpired, null);
      return;
    }
    else if((todayAsInt == targetDayInt) && (getTriggerTime().getTimeOfDayMillis() > now.getTimeOfDayMillis()))
    {
      //trigger time today has not passed yet
      BAbsTime next = BAbsTime.make(now, getTriggerTime());
      setNextTrigger(next);
      ticket = Clock.schedule(this, next, ticketExpired, null);
      return;
    }
    else
    {
      //otherwise use the next occurrence of the target weekday
      BAbsTime next = now;
      // Starts from tomorrow. If today is the target day but its time has passed, the result is
      // the same weekday 7 days later.
      for(int i = 0; i < 7; i++)
      {
        next = next.nextDay();
        if(next.getWeekday().getOrdinal() == targetDayInt)
        {
          break;
        }
      }
      next = BAbsTime.make(next, getTriggerTime());
      setNextTrigger(next);
      ticket = Clock.schedule(this, next, ticketExpired, null);
      return;
    }
  }
  
  /**
   * Advances by one occurrence of the target weekday per step, once for each week of the interval.
   */
  private final BAbsTime findNextWeek(BAbsTime startWeek)
  {
    BAbsTime target = startWeek;
    for(int i = 0; i < getTriggerWeekInterval(); i++)
    {
      target = target.next(getTriggerDayOfWeek());
    }
    return target;
  }
  
  public void doTicketExpired()
  {
    if(!isRunning())
    {
      return;
    }
    BAbsTime now = Clock.time();
    BAbsTime newNextTrigger = getNextTrigger();
    // An early ticket fires nothing and just reschedules the same time. Advancing starts from the
    // due time rather than from now, so the configured time of day is kept.
    if(now.isAfter(getNextTrigger()))
    {
      fireTrigger(null);
      for(int i = 0; i < getTriggerWeekInterval(); i++)
      {
        newNextTrigger = newNextTrigger.next(getTriggerDayOfWeek());
      }
      // lastTrigger records the time that was due, not when the trigger actually fired.
      setLastTrigger(getNextTrigger());
      setNextTrigger(newNextTrigger);
    }
    if(ticket != null)
    {
      ticket.cancel();
    }

    ticket = Clock.schedule(this, newNextTrigger, ticketExpired, null);
  }
  
//presetNextTrigger
  public void doPresetNextTrigger(BAbsTime time)
  {
    setNextTrigger(time);
    // A preset time already in the past fires once immediately through init.
    init();
  }
  
////////////////////////////////////////////////////////////////
// BIcon
////////////////////////////////////////////////////////////////
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("control/trigger.png");
}
